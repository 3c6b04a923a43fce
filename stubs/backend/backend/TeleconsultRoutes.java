/*
 * Answers the teleconsultation routes from static in-memory maps seeded with a fixed catalogue, so
 * all users, consultations and codes are lost when the process ends, and every handler runs under
 * one lock on this class.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.function.Predicate;

/**
 * Part teleconsult: online consultations. The server holds a catalogue of specialities (the app
 * calls them clinics), hospitals and specialists with their rules and schedules, and per user the
 * patient profiles, consultations (with payment, chat, calls, uploads, feedback), referral codes
 * and the mobile OTP. Every answer is built from that state or from what the app sent.
 *
 * Test paths (/__test/teleconsult/...): a session for a user, a consultation's state, marking a
 * payment paid (the billing stand-in answers unpaid until then), ringing a call, the issued OTP.
 */
public final class TeleconsultRoutes implements Routes {

    static final int PAGE_SIZE = 10;
    static final String MERCHANT_KEY = "tc-merchant";
    static final String MERCHANT_SALT = "tc-salt";

    // ---------------------------------------------------------------- the server's data

    static final class Speciality {
        final String name, permalink, color, pic;
        final int textFee, videoFee;
        final List<String> keywords = new ArrayList<>();

        Speciality(String name, String permalink, String color, int videoFee, int textFee, String... keywords) {
            this.name = name;
            this.permalink = permalink;
            this.color = color;
            this.pic = "media/clinics/" + permalink + ".png";
            this.videoFee = videoFee;
            this.textFee = textFee;
            this.keywords.addAll(List.of(keywords));
        }
    }

    static final class Hospital {
        final String name, address, city, pincode, phone;

        Hospital(String name, String address, String city, String pincode, String phone) {
            this.name = name;
            this.address = address;
            this.city = city;
            this.pincode = pincode;
            this.phone = phone;
        }
    }

    static final class Specialist {
        final String slug, fullName, qualifications, typeName, typeSlug, speciality, hospital;
        final boolean call, video, text, talkNow;
        final int audioRate, videoRate, textRate;

        Specialist(String slug, String fullName, String qualifications, String typeName, String typeSlug,
                   String speciality, String hospital, boolean call, boolean video, boolean text, boolean talkNow,
                   int audioRate, int videoRate, int textRate) {
            this.slug = slug;
            this.fullName = fullName;
            this.qualifications = qualifications;
            this.typeName = typeName;
            this.typeSlug = typeSlug;
            this.speciality = speciality;
            this.hospital = hospital;
            this.call = call;
            this.video = video;
            this.text = text;
            this.talkNow = talkNow;
            this.audioRate = audioRate;
            this.videoRate = videoRate;
            this.textRate = textRate;
        }
    }

    static final class Profile {
        final String slug;
        String fullName, gender, dob, height, weight;
        boolean isDefault;

        Profile(String slug) {
            this.slug = slug;
        }
    }

    static final class Chat {
        final int id;
        final String comment, createdAt;
        final boolean fromSpecialist;

        Chat(int id, String comment, boolean fromSpecialist) {
            this.id = id;
            this.comment = comment;
            this.fromSpecialist = fromSpecialist;
            this.createdAt = now();
        }
    }

    static final class CallRecord {
        final String sessionId, token, type;
        String status = "ringing";
        int duration;
        final String createdAt = now();

        CallRecord(String sessionId, String token, String type) {
            this.sessionId = sessionId;
            this.token = token;
            this.type = type;
        }
    }

    static final class Consultation {
        final String slug, user, patientSlug, specialistSlug, type, txnId;
        String startTime, question = "", status = "Booked", paymentStatus = "unpaid", referralCode;
        String amount, finalAmount;
        boolean talkNow;
        JsonArray answers = new JsonArray();
        final List<Chat> chats = new ArrayList<>();
        final List<CallRecord> calls = new ArrayList<>();
        final List<String> uploads = new ArrayList<>();
        JsonObject feedback;
        final String createdAt = now();

        Consultation(String slug, String user, String patientSlug, String specialistSlug, String type, String txnId) {
            this.slug = slug;
            this.user = user;
            this.patientSlug = patientSlug;
            this.specialistSlug = specialistSlug;
            this.type = type;
            this.txnId = txnId;
        }
    }

    static final Map<String, Speciality> specialities = new LinkedHashMap<>();
    static final Map<String, Hospital> hospitals = new LinkedHashMap<>();
    static final Map<String, Specialist> specialists = new LinkedHashMap<>();
    static final Map<String, List<Profile>> profilesByUser = new LinkedHashMap<>();
    static final Map<String, Consultation> consultations = new LinkedHashMap<>();
    static final Map<String, List<String>> referralCodesByUser = new LinkedHashMap<>();
    static final Map<String, Integer> referralDiscount = new LinkedHashMap<>();
    static final Map<String, String> otpByUser = new LinkedHashMap<>();
    static final Map<String, Boolean> mobileVerified = new LinkedHashMap<>();
    static final List<String> reminderAcks = new ArrayList<>();
    static final SecureRandom random = new SecureRandom();
    static int nextId = 1;

    static {
        speciality(new Speciality("General Medicine", "general-medicine", "1565C0", 299, 199, "fever", "cold", "cough", "headache"));
        speciality(new Speciality("Cardiology", "cardiology", "C62828", 799, 499, "chest pain", "heart", "blood pressure"));
        speciality(new Speciality("Dermatology", "dermatology", "6A1B9A", 599, 399, "skin", "rash", "acne"));
        speciality(new Speciality("Paediatrics", "paediatrics", "2E7D32", 499, 299, "child", "vaccination"));
        hospital(new Hospital("City Care Hospital", "12 MG Road", "Bengaluru", "560001", "080 4000 1000"));
        hospital(new Hospital("Lakeside Clinic", "4 Lake View Street", "Chennai", "600028", "044 2400 2800"));
        specialist(new Specialist("dr-asha-rao", "Asha Rao", "MBBS, MD", "General Physician", "general-physician",
                "general-medicine", "City Care Hospital", true, true, true, true, 299, 299, 199));
        specialist(new Specialist("dr-vikram-shah", "Vikram Shah", "MBBS, DM Cardiology", "Cardiologist", "cardiologist",
                "cardiology", "City Care Hospital", true, true, false, false, 799, 799, 0));
        specialist(new Specialist("dr-meera-iyer", "Meera Iyer", "MBBS, MD Dermatology", "Dermatologist", "dermatologist",
                "dermatology", "Lakeside Clinic", false, true, true, false, 0, 599, 399));
        specialist(new Specialist("dr-kiran-das", "Kiran Das", "MBBS, DCH", "Paediatrician", "paediatrician",
                "paediatrics", "Lakeside Clinic", true, false, false, false, 499, 0, 0));
        referralDiscount.put("DRWELCOME", 100);
    }

    static void speciality(Speciality s) {
        specialities.put(s.permalink, s);
    }

    static void hospital(Hospital h) {
        hospitals.put(h.name, h);
    }

    static void specialist(Specialist s) {
        specialists.put(s.slug, s);
    }

    // ---------------------------------------------------------------- routes

    @Override
    public void register(Router r) {
        // catalogue and search
        post(r, "/api/hospital-app/patient/talk_now_details/", signedIn(this::talkNowDetails));
        post(r, "/api/hospital-app/clinics/get_list/", signedIn((call, user) -> Reply.json(
                jsonOf(new ArrayList<>(specialities.values()), TeleconsultRoutes::specialityJson))));
        post(r, "/api/hospital-app/clinics/filter_clinics/", signedIn(this::filterClinics));
        post(r, "/api/hospital-app/clinics/clinic_search_list/", signedIn(this::clinicSearchList));
        post(r, "/api/hospital-app/clinics/specialists_by_specialty/", signedIn(this::specialistsBySpecialty));
        post(r, "/api/hospital-app/clinics/specialists_by_clinic/", signedIn(this::specialistsByHospital));
        post(r, "/api/hospital-app/clinics/filters/", signedIn(this::filters));
        post(r, "/api/hospital-app/search/{key}/", signedIn(this::searchKeywords));
        get(r, "/api/hospital-app/search/{key}/", signedIn(this::searchKeywords));
        post(r, "/api/hospital-app/specialists/", signedIn(this::specialistsBySpecialty));
        post(r, "/api/hospital-app/specialist/{slug}/", signedIn(this::specialistDetails));
        post(r, "/api/hospital-app/specialist/{slug}/date_schedule/", signedIn(this::dateSchedule));
        // profiles and verification
        post(r, "/api/hospital-app/patient/profile/get_list/", signedIn(this::profileList));
        post(r, "/api/hospital-app/patient/profile/create/", signedIn(this::profileCreate));
        post(r, "/api/hospital-app/patient/profile/update/", signedIn(this::profileUpdate));
        post(r, "/api/hospital-app/patient/user_account_verification_status/", signedIn(this::verificationStatus));
        get(r, "/api/hospital-app/patient/user_account_verification_status/", signedIn(this::verificationStatus));
        post(r, "/api/hospital-app/patient/otp_verification/", signedIn(this::otpVerification));
        post(r, "/api/hospital-app/patient/resend_mobile_otp/", signedIn(this::resendOtp));
        get(r, "/api/hospital-app/patient/resend_mobile_otp/", signedIn(this::resendOtp));
        // booking
        post(r, "/api/hospital-app/patient/registered_referral_codes/list/", signedIn(this::referralCodes));
        post(r, "/api/hospital-app/patient/register_referral_code/", signedIn(this::registerReferralCode));
        post(r, "/api/hospital-app/consultations/fetch_additional_charges/", signedIn(this::additionalCharges));
        post(r, "/api/hospital-app/consultations/create/mobile/", signedIn(this::createConsultation));
        post(r, "/api/hospital-app/consultations/update_question/", ownConsultation(this::updateQuestion));
        post(r, "/api/hospital-app/consultations/update_patient_health_information/", ownConsultation(this::updateHealthInfo));
        post(r, "/api/hospital-app/patient/questions_list_all/", signedIn(this::healthQuestions));
        post(r, "/api/hospital-app/consultations/upload/{slug}/", ownConsultation(this::upload));
        r.any("/api/hospital-app/patient/consultations/pay-success/{txn}/", locked(call -> paymentReturn(call, true)));
        r.any("/api/hospital-app/patient/consultations/pay-failure/{txn}/", locked(call -> paymentReturn(call, false)));
        // my consultations
        post(r, "/api/hospital-app/patient/consultations/profiles/all_new/", signedIn(this::consultationList));
        get(r, "/api/hospital-app/patient/consultations/{slug}/", ownConsultation(this::consultationDetails));
        post(r, "/api/hospital-app/patient/consultations/{slug}/", ownConsultation(this::sendComment));
        post(r, "/api/hospital-app/patient/consultations/fetch_chat_messages/{slug}/", ownConsultation(this::chatMessages));
        post(r, "/api/hospital-app/patient/consultations/{slug}/feedback/", ownConsultation(this::feedback));
        post(r, "/api/hospital-app/common/feedback/get_questions/vcpostconsultation/", signedIn(this::feedbackQuestions));
        get(r, "/api/hospital-app/patient/consultation_reminder/push_acknowledgement/{slug}/", ownConsultation(this::reminderAck));
        get(r, "/api/hospital-app/patient/consultation_reminder/push_acknowledgement/{slug}", ownConsultation(this::reminderAck));
        // calls
        post(r, "/opentok/hospital-app/patient/reject_call/{slug}/{patient}/", ownConsultation(this::rejectCall));
        post(r, "/opentok/hospital-app/patient/end_call/{slug}/{patient}/", ownConsultation(this::endCall));
        post(r, "/opentok/hospital-app/patient/call_validity/{slug}/{patient}/", signedIn(this::callValidity));

        // the tests' own paths
        r.get("/__test/teleconsult/session/{user}", call -> Reply.text(Sessions.issue(call.pathParam("user"))));
        r.get("/__test/teleconsult/consultation/{slug}", testOn(this::testConsultation));
        r.post("/__test/teleconsult/pay/{txn}", locked(this::testPay));
        r.post("/__test/teleconsult/ring/{slug}", testOn(this::testRing));
        r.post("/__test/teleconsult/specialist_message/{slug}", testOn((call, c) -> {
            if (call.body().trim().isEmpty()) {
                return Reply.status(404, "{\"message\":\"no text\"}");
            }
            c.chats.add(new Chat(nextId++, call.body().trim(), true));
            return Reply.json(ok());
        }));
        r.get("/__test/teleconsult/otp/{user}", locked(call -> {
            String otp = otpByUser.get(call.pathParam("user"));
            return otp == null ? Reply.status(404, "{\"message\":\"no OTP issued\"}") : Reply.text(otp);
        }));
        r.get("/__test/teleconsult/reminders", locked(call -> Reply.json(toArray(reminderAcks))));
    }

    /**
     * Registers the path as the app spells it in its URLs: plain, after a doubled slash
     * ("//api/...") and with "api//hospital-app".
     */
    static void post(Router r, String path, Router.Handler h) {
        for (String p : variants(path)) {
            r.post(p, locked(h));
        }
    }

    static void get(Router r, String path, Router.Handler h) {
        for (String p : variants(path)) {
            r.get(p, locked(h));
        }
    }

    static List<String> variants(String path) {
        List<String> out = new ArrayList<>();
        out.add(path);
        out.add("/" + path);
        if (path.startsWith("/api/hospital-app/")) {
            out.add(path.replace("/api/hospital-app/", "/api//hospital-app/"));
        }
        return out;
    }

    static Router.Handler locked(Router.Handler h) {
        return call -> {
            synchronized (TeleconsultRoutes.class) {
                return h.handle(call);
            }
        };
    }

    // ---------------------------------------------------------------- helpers

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(new Date());
    }

    static JsonArray toArray(List<String> values) {
        JsonArray a = new JsonArray();
        values.forEach(a::add);
        return a;
    }

    static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("SUCCESS", true);
        return o;
    }

    static Reply fail(int status, String message) {
        return Reply.status(status, failBody(message));
    }

    static Reply unauthorized() {
        return fail(401, "Authentication credentials were not provided.");
    }

    /** The signed-in user, or null. */
    static String user(Call call) {
        return Sessions.user(call);
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int page(JsonObject body) {
        try {
            return Math.max(1, Integer.parseInt(str(body, "page")));
        } catch (RuntimeException e) {
            return 1;
        }
    }

    static boolean contains(String value, String term) {
        return term == null || term.trim().isEmpty()
                || (value != null && value.toLowerCase(Locale.ROOT).contains(term.trim().toLowerCase(Locale.ROOT)));
    }

    static <T> List<T> where(Collection<T> all, Predicate<T> p) {
        List<T> out = new ArrayList<>();
        for (T t : all) {
            if (p.test(t)) {
                out.add(t);
            }
        }
        return out;
    }

    static <T> JsonArray jsonOf(List<T> items, Function<T, JsonElement> json) {
        JsonArray a = new JsonArray();
        items.forEach(t -> a.add(json.apply(t)));
        return a;
    }

    /** The strings of a JSON array field of the body (none when it is absent). */
    static List<String> strings(JsonObject body, String key) {
        List<String> out = new ArrayList<>();
        if (body.has(key) && body.get(key).isJsonArray()) {
            body.getAsJsonArray(key).forEach(e -> out.add(e.getAsString()));
        }
        return out;
    }

    static <T> List<T> pageOf(List<T> all, int page) {
        int from = Math.min(all.size(), (page - 1) * PAGE_SIZE);
        return all.subList(from, Math.min(all.size(), from + PAGE_SIZE));
    }

    static int totalPages(int count) {
        return Math.max(1, (count + PAGE_SIZE - 1) / PAGE_SIZE);
    }

    /** Adds the paging fields of a list of count records, of which the page was asked for. */
    static JsonObject paged(JsonObject o, int page, int count) {
        o.addProperty("current_page", page);
        o.addProperty("total_pages", totalPages(count));
        o.addProperty("total_records", count);
        return o;
    }

    /** The page of what was found that the body asks for, under the key, with the paging fields. */
    static <T> Reply pageReply(JsonObject body, List<T> found, String key, Function<T, JsonElement> json) {
        int page = page(body);
        JsonObject out = paged(ok(), page, found.size());
        out.add(key, jsonOf(pageOf(found, page), json));
        return Reply.json(out);
    }

    static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return hex(b);
    }

    static String sha512(String s) throws Exception {
        return hex(MessageDigest.getInstance("SHA-512").digest(s.getBytes(StandardCharsets.UTF_8)));
    }

    static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte x : bytes) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    static List<Profile> profiles(String user) {
        return profilesByUser.computeIfAbsent(user, u -> {
            List<Profile> list = new ArrayList<>();
            Profile self = new Profile(u);
            self.fullName = u;
            self.isDefault = true;
            // the member's own profile: the name, gender and date of birth of the login account
            synchronized (LoginRoutes.class) {
                for (LoginRoutes.User a : LoginRoutes.users) {
                    if (a.id.equals(u)) {
                        self.fullName = a.fullName == null || a.fullName.isEmpty() ? u : a.fullName;
                        self.gender = a.gender == null || a.gender.isEmpty() ? null : a.gender.substring(0, 1).toUpperCase(Locale.ROOT);
                        self.dob = a.dob;
                    }
                }
            }
            list.add(self);
            return list;
        });
    }

    static Profile profile(String user, String slug) {
        for (Profile p : profiles(user)) {
            if (p.slug.equals(slug)) {
                return p;
            }
        }
        return null;
    }

    /** A handler of a signed-in user's call. */
    interface UserHandler {
        Reply handle(Call call, String user) throws Exception;
    }

    /** A handler of a call on one consultation. */
    interface ConsultationHandler {
        Reply handle(Call call, Consultation c) throws Exception;
    }

    /** Refuses a call without a valid token, else hands on the signed-in user. */
    static Router.Handler signedIn(UserHandler h) {
        return call -> {
            String user = user(call);
            return user == null ? unauthorized() : h.handle(call, user);
        };
    }

    /** The user's own consultation, named in the path ("slug") or else sent as "consultation_slug". */
    static Router.Handler ownConsultation(ConsultationHandler h) {
        return signedIn((call, user) -> {
            String slug = call.pathParam("slug");
            Consultation c = consultations.get(slug != null ? slug : call.param("consultation_slug"));
            return c == null || !c.user.equals(user) ? Reply.json(failBody("No such consultation.")) : h.handle(call, c);
        });
    }

    /** The test paths' consultation of the path's slug, whoever's it is. */
    static Router.Handler testOn(ConsultationHandler h) {
        return locked(call -> {
            Consultation c = consultations.get(call.pathParam("slug"));
            return c == null ? Reply.status(404, "{\"message\":\"no such consultation\"}") : h.handle(call, c);
        });
    }

    // ---------------------------------------------------------------- JSON of the catalogue

    static JsonObject specialityJson(Speciality s) {
        JsonObject o = new JsonObject();
        o.addProperty("clinic_name", s.name);
        o.addProperty("clinic_permalink", s.permalink);
        o.addProperty("clinic_pic", s.pic);
        o.addProperty("active_color", s.color);
        o.addProperty("default_color", s.color);
        o.addProperty("clinic_video_consultation_fee", s.videoFee);
        o.addProperty("clinic_text_consultation_fee", s.textFee);
        o.addProperty("is_active", true);
        o.addProperty("specialist_count", specialistsOf(s.permalink).size());
        return o;
    }

    static List<Specialist> specialistsOf(String speciality) {
        return where(specialists.values(), sp -> sp.speciality.equals(speciality));
    }

    static JsonObject hospitalJson(Hospital h) {
        JsonObject o = new JsonObject();
        o.addProperty("clinic_name", h.name);
        o.addProperty("clinic_address", h.address);
        o.addProperty("clinic_city", h.city);
        o.addProperty("clinic_pincode", h.pincode);
        return o;
    }

    static JsonObject specialistJson(Specialist s) {
        JsonObject o = new JsonObject();
        o.addProperty("full_name", s.fullName);
        o.addProperty("user_slug_id", s.slug);
        o.addProperty("specialist_permalink", s.slug);
        o.addProperty("qualifications", s.qualifications);
        o.addProperty("clinic_name", s.hospital);
        o.addProperty("profile_pic_thumbnail", "media/specialists/" + s.slug + ".png");
        o.addProperty("is_call", s.call);
        o.addProperty("is_video", s.video);
        o.addProperty("is_text", s.text);
        o.addProperty("is_doctor", true);
        o.addProperty("talk_now", s.talkNow);
        JsonObject type = new JsonObject();
        type.addProperty("specialist_type_name", s.typeName);
        type.addProperty("specialist_type_slug", s.typeSlug);
        o.add("specialist_type", type);
        return o;
    }

    static JsonObject ruleJson(Specialist s) {
        JsonObject rule = new JsonObject();
        JsonObject audio = new JsonObject();
        audio.addProperty("duration", 15);
        audio.addProperty("rate", String.valueOf(s.audioRate));
        audio.addProperty("talk_now", s.talkNow);
        JsonObject video = new JsonObject();
        video.addProperty("duration", 15);
        video.addProperty("rate", String.valueOf(s.videoRate));
        video.addProperty("talk_now", s.talkNow);
        JsonObject text = new JsonObject();
        text.addProperty("rate", String.valueOf(s.textRate));
        rule.add("audio", audio);
        rule.add("video", video);
        rule.add("text", text);
        JsonObject o = new JsonObject();
        o.addProperty("specialist_type", s.typeName);
        o.addProperty("specialist_type_permalink", s.typeSlug);
        o.addProperty("description", s.typeName + " consultation");
        o.addProperty("talk_now", s.talkNow);
        o.addProperty("conditions_1", "Consult from home");
        o.addProperty("conditions_2", "Prescription after the call");
        o.addProperty("conditions_3", "Follow-up chat for 7 days");
        o.add("rule", rule);
        return o;
    }

    static int rate(Specialist s, String type) {
        if (type == null) {
            return 0;
        }
        switch (type.toLowerCase(Locale.ROOT)) {
            case "video":
                return s.videoRate;
            case "text":
                return s.textRate;
            default:
                return s.audioRate;
        }
    }

    static boolean offers(Specialist s, String type) {
        if (type == null) {
            return true;
        }
        switch (type.toLowerCase(Locale.ROOT)) {
            case "video":
                return s.video;
            case "text":
                return s.text;
            case "phone":
            case "followup_phone":
                return s.call;
            default:
                return true;
        }
    }

    // ---------------------------------------------------------------- catalogue and search

    Reply talkNowDetails(Call call, String user) {
        JsonArray list = new JsonArray();
        for (Specialist s : specialists.values()) {
            if (!s.talkNow) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("specialist_type_name", s.typeName);
            o.addProperty("specialist_type_permalink", s.typeSlug);
            o.addProperty("talk_now_price", String.valueOf(s.audioRate));
            o.addProperty("consultation_type", "Phone");
            o.addProperty("talk_now", "true");
            o.addProperty("talk_now_cartoon", "media/talk_now/" + s.typeSlug + ".png");
            list.add(o);
        }
        JsonObject out = ok();
        out.add("talk_now_details", list);
        return Reply.json(out);
    }

    Reply filterClinics(Call call, String user) {
        JsonObject body = call.jsonObject();
        String term = str(body, "search_term");
        List<Speciality> found = where(specialities.values(), s -> contains(s.name, term));
        return pageReply(body, found, "clinics_list_data", TeleconsultRoutes::specialityJson);
    }

    Reply clinicSearchList(Call call, String user) {
        JsonObject body = call.jsonObject();
        String term = str(body, "c_search_term");
        List<Hospital> found = where(hospitals.values(),
                h -> contains(h.name, term) || contains(h.city, term) && term != null && !term.isEmpty());
        return pageReply(body, found, "spec_clinic", TeleconsultRoutes::hospitalJson);
    }

    /** Specialists of a speciality ("clinic") or matching a keyword, optionally of some hospitals. */
    Reply specialistsBySpecialty(Call call, String user) {
        JsonObject body = call.jsonObject();
        String filterType = str(body, "filter_type");
        String value = str(body, "filter_value");
        if (filterType == null || value == null || value.trim().isEmpty()) {
            return fail(400, "filter_type and filter_value are required.");
        }
        String term = str(body, "specialist_search_term");
        List<String> hospitalFilter = strings(body, "hospital_filters");
        List<Specialist> found = new ArrayList<>();
        String title = value;
        for (Specialist s : specialists.values()) {
            boolean match;
            if ("clinic".equalsIgnoreCase(filterType)) {
                match = s.speciality.equals(value);
                Speciality sp = specialities.get(value);
                if (sp != null) {
                    title = sp.name;
                }
            } else {
                Speciality sp = specialities.get(s.speciality);
                match = contains(s.typeName, value) || contains(s.fullName, value)
                        || (sp != null && (contains(sp.name, value) || sp.keywords.stream().anyMatch(k -> contains(k, value))));
            }
            if (match && contains(s.fullName, term) && (hospitalFilter.isEmpty() || hospitalFilter.contains(s.hospital))
                    && offers(s, str(body, "consultation_type"))) {
                found.add(s);
            }
        }
        int page = page(body);
        JsonArray rules = new JsonArray();
        List<String> ruleTypes = new ArrayList<>();
        for (Specialist s : found) {
            if (!ruleTypes.contains(s.typeName)) {
                ruleTypes.add(s.typeName);
                rules.add(ruleJson(s));
            }
        }
        JsonObject details = paged(new JsonObject(), page, found.size());
        details.addProperty("page_title", title);
        details.addProperty("talk_now_phone_title", "Talk now");
        details.addProperty("talk_now_phone_sub_title", "Speak to the next available doctor");
        details.addProperty("talk_now_video_title", "Video now");
        details.addProperty("talk_now_video_sub_title", "See the next available doctor");
        details.add("specialist_list", jsonOf(pageOf(found, page), TeleconsultRoutes::specialistJson));
        details.add("consultation_rules", rules);
        JsonObject out = paged(ok(), page, found.size());
        out.add("specialists_details", details);
        return Reply.json(out);
    }

    /** Specialists of one hospital, optionally of some specialist types. */
    Reply specialistsByHospital(Call call, String user) {
        JsonObject body = call.jsonObject();
        String hospital = str(body, "hospital_search_term");
        if (hospital == null || hospital.trim().isEmpty()) {
            return fail(400, "hospital_search_term is required.");
        }
        String term = str(body, "specialist_search_term");
        List<String> types = strings(body, "specialist_type_filter");
        List<Specialist> found = where(specialists.values(), s -> s.hospital.equalsIgnoreCase(hospital.trim())
                && contains(s.fullName, term) && (types.isEmpty() || types.contains(s.typeSlug)));
        return pageReply(body, found, "specialist_details", TeleconsultRoutes::specialistJson);
    }

    /**
     * The drawer filters: the hospitals of a speciality ("clinic_permalink") or the specialist
     * types of a hospital ("hospital_name").
     */
    Reply filters(Call call, String user) {
        JsonObject body = call.jsonObject();
        String speciality = str(body, "clinic_permalink");
        String hospital = str(body, "hospital_name");
        if (speciality == null && hospital == null) {
            return fail(400, "clinic_permalink or hospital_name is required.");
        }
        int page = page(body);
        JsonArray hospitalFilters = new JsonArray();
        JsonArray typeFilters = new JsonArray();
        if (speciality != null) {
            List<Hospital> found = new ArrayList<>();
            for (Hospital h : hospitals.values()) {
                boolean has = false;
                for (Specialist s : specialists.values()) {
                    has |= s.hospital.equals(h.name) && s.speciality.equals(speciality);
                }
                if (has) {
                    found.add(h);
                }
            }
            for (Hospital h : pageOf(found, page)) {
                JsonObject o = new JsonObject();
                o.addProperty("clinic_name", h.name);
                hospitalFilters.add(o);
            }
        } else {
            List<Specialist> types = new ArrayList<>();
            List<String> seen = new ArrayList<>();
            for (Specialist s : specialists.values()) {
                if (s.hospital.equalsIgnoreCase(hospital) && !seen.contains(s.typeSlug)) {
                    seen.add(s.typeSlug);
                    types.add(s);
                }
            }
            for (Specialist s : pageOf(types, page)) {
                JsonObject o = new JsonObject();
                o.addProperty("specialist_type_name", s.typeName);
                o.addProperty("specialist_type_slug", s.typeSlug);
                typeFilters.add(o);
            }
        }
        JsonObject out = ok();
        out.add("hospital_filters", hospitalFilters);
        out.add("specialist_type_filters", typeFilters);
        return Reply.json(out);
    }

    Reply searchKeywords(Call call, String user) {
        String key = call.pathParam("key");
        List<String> names = new ArrayList<>();
        for (Speciality s : specialities.values()) {
            if (contains(s.name, key) && !names.contains(s.name)) {
                names.add(s.name);
            }
            for (String k : s.keywords) {
                if (contains(k, key) && !names.contains(k)) {
                    names.add(k);
                }
            }
        }
        for (Specialist s : specialists.values()) {
            if (contains(s.typeName, key) && !names.contains(s.typeName)) {
                names.add(s.typeName);
            }
        }
        JsonArray keywords = new JsonArray();
        for (String n : names) {
            JsonObject o = new JsonObject();
            o.addProperty("name", n);
            keywords.add(o);
        }
        JsonObject out = ok();
        out.add("keywords", keywords);
        return Reply.json(out);
    }

    Reply specialistDetails(Call call, String user) {
        Specialist s = specialists.get(call.pathParam("slug"));
        if (s == null) {
            return fail(404, "No such specialist.");
        }
        JsonObject d = specialistJson(s);
        Hospital h = hospitals.get(s.hospital);
        d.addProperty("specialist_type", s.typeName);
        d.addProperty("profile_pic", d.get("profile_pic_thumbnail").getAsString());
        d.addProperty("experience", "10");
        d.addProperty("languages", "English, Hindi");
        d.addProperty("long_description", s.fullName + " is a " + s.typeName + " at " + s.hospital + ".");
        d.addProperty("areas_of_specialization", s.typeName);
        d.addProperty("listed_specialist", true);
        d.addProperty("is_book_appointment", false);
        d.addProperty("specialist_availability_status", "available");
        d.addProperty("consultation_call_duration", "15");
        d.addProperty("hospital", s.hospital);
        d.addProperty("clinic_address", h.address + ", " + h.city);
        d.addProperty("clinic_phone_number", h.phone);
        JsonObject out = ok();
        out.add("specialist_details", d);
        out.add("consultation_rule", ruleJson(s));
        // the user's patients who consulted this specialist before
        out.add("patient_profile_slugs", toArray(where(consultations.values(), c -> c.user.equals(user)
                && c.specialistSlug.equals(s.slug)).stream().map(c -> c.patientSlug).distinct().collect(Collectors.toList())));
        return Reply.json(out);
    }

    /** The consulting hours of the next seven days, from today: morning, afternoon and evening. */
    static JsonArray schedule() {
        JsonArray days = new JsonArray();
        for (int i = 0; i < 7; i++) {
            JsonArray blocks = new JsonArray();
            for (String[] b : new String[][]{{"09:00", "12:00"}, {"14:00", "17:00"}, {"18:00", "20:00"}}) {
                JsonObject block = new JsonObject();
                block.addProperty("start_time", b[0]);
                block.addProperty("end_time", b[1]);
                blocks.add(block);
            }
            JsonObject day = new JsonObject();
            day.add("time_blocks", blocks);
            days.add(day);
        }
        return days;
    }

    /** The specialist's consulting hours in slots, and the start times already booked. */
    Reply dateSchedule(Call call, String user) {
        Specialist s = specialists.get(call.pathParam("slug"));
        if (s == null) {
            return fail(404, "No such specialist.");
        }
        JsonArray occupied = new JsonArray();
        for (Consultation c : consultations.values()) {
            if (c.specialistSlug.equals(s.slug) && c.startTime != null) {
                occupied.add(c.startTime.trim().replace(' ', 'T'));
            }
        }
        JsonObject out = ok();
        out.addProperty("server_date_time", now());
        out.addProperty("specialist_slot_duration", 30);
        out.add("date_schedules", schedule());
        out.add("occupied_slots", occupied);
        return Reply.json(out);
    }

    // ---------------------------------------------------------------- profiles and verification

    /** A profile; what was never given is empty (the app reads every field). */
    static JsonObject profileJson(Profile p) {
        JsonObject o = new JsonObject();
        o.addProperty("user_slug_id", p.slug);
        o.addProperty("full_name", p.fullName);
        o.addProperty("gender", Objects.toString(p.gender, ""));
        o.addProperty("dob", Objects.toString(p.dob, ""));
        o.addProperty("height", Objects.toString(p.height, ""));
        o.addProperty("weight", Objects.toString(p.weight, ""));
        o.addProperty("default_profile", p.isDefault);
        o.addProperty("has_consulted_before", consultations.values().stream().anyMatch(c -> c.patientSlug.equals(p.slug)));
        return o;
    }

    Reply profileList(Call call, String user) {
        JsonObject out = ok();
        out.addProperty("add_member", true);
        out.add("patient_profile_details", jsonOf(profiles(user), TeleconsultRoutes::profileJson));
        JsonObject invite = new JsonObject();
        synchronized (LoginRoutes.class) {
            LoginRoutes.users.stream().filter(u -> u.id.equals(user)).forEach(u -> invite.addProperty("invite_code", u.username));
        }
        invite.addProperty("message_to_display", "Invite your family with your code " + str(invite, "invite_code"));
        out.add("invite_code_and_message", invite);
        return Reply.json(out);
    }

    Reply profileCreate(Call call, String user) {
        JsonObject body = call.jsonObject();
        String name = str(body, "full_name");
        if (name == null || name.trim().isEmpty()) {
            return fail(400, "full_name is required.");
        }
        Profile p = new Profile(user + "-" + (nextId++));
        p.fullName = name.trim();
        p.gender = str(body, "gender");
        p.dob = str(body, "dob");
        p.height = str(body, "height");
        p.weight = str(body, "weight");
        profiles(user).add(p);
        JsonObject out = ok();
        out.addProperty("new_profile_slug", p.slug);
        out.addProperty("message", "Profile added.");
        return Reply.json(out);
    }

    Reply profileUpdate(Call call, String user) {
        JsonObject body = call.jsonObject();
        String slug = str(body, "patient_slug_id");
        Profile p = profile(user, slug == null ? user : slug);
        if (p == null) {
            return fail(404, "No such profile.");
        }
        for (String k : new String[]{"full_name", "gender", "dob", "height", "weight"}) {
            String v = str(body, k);
            if (v == null) {
                continue;
            }
            switch (k) {
                case "full_name":
                    if (v.trim().split("\\s+").length < 2) {
                        return fail(400, "Please enter both First Name and Last Name in Full Name.");
                    }
                    p.fullName = v.trim();
                    break;
                case "gender":
                    p.gender = v;
                    break;
                case "dob":
                    p.dob = v;
                    break;
                case "height":
                    p.height = v;
                    break;
                default:
                    p.weight = v;
            }
        }
        JsonObject out = ok();
        out.add("patient", profileJson(p));
        return Reply.json(out);
    }

    Reply verificationStatus(Call call, String user) {
        boolean verified = Boolean.TRUE.equals(mobileVerified.get(user));
        if (!verified && !otpByUser.containsKey(user)) {
            otpByUser.put(user, newOtp());
        }
        // the app reads SUCCESS as "the mobile number is verified"
        JsonObject out = new JsonObject();
        out.addProperty("SUCCESS", verified);
        return Reply.json(out);
    }

    static String newOtp() {
        return String.format("%06d", random.nextInt(1_000_000));
    }

    Reply resendOtp(Call call, String user) {
        // The reply says the OTP was sent to the mobile number, but here it is only stored for the
        // user; nothing is sent anywhere, and a test reads it through the
        // /__test/teleconsult/otp/{user} path.
        otpByUser.put(user, newOtp());
        JsonObject out = ok();
        out.addProperty("message", "OTP sent to your mobile number.");
        return Reply.json(out);
    }

    Reply otpVerification(Call call, String user) {
        String otp = call.param("otp");
        String issued = otpByUser.get(user);
        if (otp == null || issued == null || !issued.equals(otp.trim())) {
            return Reply.json(failBody("Invalid OTP. Please try again."));
        }
        otpByUser.remove(user);
        mobileVerified.put(user, true);
        JsonObject out = ok();
        out.addProperty("message", "Mobile number verified.");
        return Reply.json(out);
    }

    static JsonObject failBody(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("SUCCESS", false);
        o.addProperty("message", message);
        return o;
    }

    // ---------------------------------------------------------------- booking

    Reply referralCodes(Call call, String user) {
        JsonArray list = new JsonArray();
        for (String code : referralCodesByUser.getOrDefault(user, List.of())) {
            JsonObject o = new JsonObject();
            o.addProperty("referral_code", code);
            o.addProperty("code", code);
            o.addProperty("name", code);
            o.addProperty("description", "Rs " + referralDiscount.get(code) + " off your consultation");
            list.add(o);
        }
        JsonObject out = ok();
        out.add("referral_codes_list", list);
        return Reply.json(out);
    }

    Reply registerReferralCode(Call call, String user) {
        String code = call.param("referral_code");
        if (code == null || !referralDiscount.containsKey(code.trim().toUpperCase(Locale.ROOT))) {
            return Reply.json(failBody("Invalid referral code."));
        }
        code = code.trim().toUpperCase(Locale.ROOT);
        List<String> codes = referralCodesByUser.computeIfAbsent(user, u -> new ArrayList<>());
        if (codes.contains(code)) {
            return Reply.json(failBody("This referral code is already registered."));
        }
        codes.add(code);
        JsonObject out = ok();
        out.addProperty("message", "Referral code registered.");
        return Reply.json(out);
    }

    static int amountOf(String amount) {
        try {
            return (int) Math.round(Double.parseDouble(amount));
        } catch (RuntimeException e) {
            return -1;
        }
    }

    /** The charges on top of the amount and the amount to pay, less an offer code's discount. */
    static JsonObject charges(int amount, String offerCode) {
        int gst = Math.round(amount * 0.18f);
        int discount = offerCode == null ? 0 : referralDiscount.getOrDefault(offerCode, 0);
        int total = Math.max(0, amount + gst - discount);
        JsonArray list = new JsonArray();
        JsonObject tax = new JsonObject();
        tax.addProperty("charge_name", "GST (18%)");
        tax.addProperty("charge_value", String.valueOf(gst));
        list.add(tax);
        if (discount > 0) {
            JsonObject off = new JsonObject();
            off.addProperty("charge_name", "Offer " + offerCode);
            off.addProperty("charge_value", "-" + discount);
            list.add(off);
        }
        JsonObject out = ok();
        out.add("consultation_additional_charges", list);
        out.addProperty("final_consultation_amount", String.valueOf(total));
        return out;
    }

    /** Whether an offer code was sent that the user has not registered. */
    static boolean unregistered(String user, String code) {
        return code != null && !referralCodesByUser.getOrDefault(user, List.of()).contains(code);
    }

    Reply additionalCharges(Call call, String user) {
        int amount = amountOf(call.param("consultation_amount"));
        if (amount < 0) {
            return fail(400, "consultation_amount is required.");
        }
        String code = call.param("offer_code");
        if (unregistered(user, code)) {
            return Reply.json(failBody("This offer code is not registered for you."));
        }
        return Reply.json(charges(amount, code));
    }

    Reply createConsultation(Call call, String user) throws Exception {
        JsonObject body = call.jsonObject();
        String type = str(body, "consultation_type");
        String patientSlug = str(body, "patient_slug_id");
        if (type == null || patientSlug == null) {
            return Reply.json(failBody("consultation_type and patient_slug_id are required."));
        }
        Profile patient = profile(user, patientSlug);
        if (patient == null) {
            return Reply.json(failBody("This patient profile is not yours."));
        }
        boolean talkNow = "true".equalsIgnoreCase(str(body, "talk_now"));
        Specialist specialist = null;
        if (talkNow) {
            String typeSlug = str(body, "specialist_type_permalink");
            for (Specialist s : specialists.values()) {
                if (s.talkNow && s.typeSlug.equals(typeSlug)) {
                    specialist = s;
                    break;
                }
            }
            if (specialist == null) {
                return Reply.json(failBody("No specialist is available to talk now."));
            }
        } else {
            specialist = specialists.get(str(body, "specialist_slug_id"));
            if (specialist == null) {
                return Reply.json(failBody("No such specialist."));
            }
        }
        if (!offers(specialist, type)) {
            return Reply.json(failBody(specialist.fullName + " does not offer " + type.toLowerCase(Locale.ROOT) + " consultations."));
        }
        String startTime = str(body, "consultation_start_time");
        if (!talkNow && !"text".equalsIgnoreCase(type) && (startTime == null || startTime.trim().isEmpty())) {
            return Reply.json(failBody("Please choose a time for the consultation."));
        }
        String code = str(body, "referral_code");
        if (unregistered(user, code)) {
            return Reply.json(failBody("This offer code is not registered for you."));
        }
        boolean followUp = "followup_phone".equalsIgnoreCase(type);
        int amount = followUp ? 0 : rate(specialist, type);
        String finalAmount = followUp ? "0" : str(charges(amount, code), "final_consultation_amount");

        // the app reads a consultation's slug as a number
        String slug = String.valueOf(nextId++);
        String txn = "TXN" + randomHex(6);
        Consultation c = new Consultation(slug, user, patientSlug, specialist.slug, type.toLowerCase(Locale.ROOT), txn);
        c.talkNow = talkNow;
        c.startTime = startTime;
        c.amount = String.valueOf(amount);
        c.finalAmount = finalAmount;
        c.referralCode = code;
        c.paymentStatus = amountOf(finalAmount) == 0 ? "free" : "unpaid";
        consultations.put(slug, c);

        JsonObject out = ok();
        out.addProperty("consultation_slug", slug);
        out.addProperty("consultation_payment_amount", finalAmount);
        out.addProperty("amount", finalAmount);
        out.addProperty("txn_id", txn);
        out.addProperty("key", MERCHANT_KEY);
        String productInfo = specialist.typeName + " " + type + " consultation";
        String email = user + "@members.example";
        out.addProperty("productinfo", productInfo);
        out.addProperty("full_name", patient.fullName);
        out.addProperty("email", email);
        out.addProperty("success_url", "https://portal.example:7744/api/hospital-app/patient/consultations/pay-success/" + txn + "/");
        out.addProperty("failure_url", "https://portal.example:7744/api/hospital-app/patient/consultations/pay-failure/" + txn + "/");
        out.addProperty("user_credentials", MERCHANT_KEY + ":" + user);
        out.addProperty("payu_hash", sha512(MERCHANT_KEY + "|" + txn + "|" + finalAmount + "|" + productInfo + "|"
                + patient.fullName + "|" + email + "|||||||||||" + MERCHANT_SALT));
        out.addProperty("vas_for_mobile_sdk_hash", sha512(MERCHANT_KEY + "|vas_for_mobile_sdk|default|" + MERCHANT_SALT));
        out.addProperty("payment_related_details_for_mobile_sdk", sha512(MERCHANT_KEY + "|payment_related_details_for_mobile_sdk|" + MERCHANT_KEY + ":" + user + "|" + MERCHANT_SALT));
        out.addProperty("payment_related_details_for_mobile_sdk_hash", out.get("payment_related_details_for_mobile_sdk").getAsString());
        out.addProperty("delete_card_hash", sha512(MERCHANT_KEY + "|delete_user_card|" + MERCHANT_KEY + ":" + user + "|" + MERCHANT_SALT));
        out.addProperty("edit_card_hash", sha512(MERCHANT_KEY + "|edit_user_card|" + MERCHANT_KEY + ":" + user + "|" + MERCHANT_SALT));
        out.addProperty("save_card_hash", sha512(MERCHANT_KEY + "|save_user_card|" + MERCHANT_KEY + ":" + user + "|" + MERCHANT_SALT));
        out.addProperty("stored_card_hash", sha512(MERCHANT_KEY + "|get_user_cards|" + MERCHANT_KEY + ":" + user + "|" + MERCHANT_SALT));
        return Reply.json(out);
    }

    Reply updateQuestion(Call call, Consultation c) {
        String q = call.param("patient_question");
        if (q == null) {
            return Reply.json(failBody("patient_question is required."));
        }
        c.question = q;
        return Reply.json(ok());
    }

    Reply updateHealthInfo(Call call, Consultation c) {
        JsonObject body = call.jsonObject();
        if (!body.has("consultation_answers") || !body.get("consultation_answers").isJsonArray()) {
            return Reply.json(failBody("consultation_answers is required."));
        }
        c.answers = body.getAsJsonArray("consultation_answers");
        return Reply.json(ok());
    }

    /**
     * A health question: a yes/no question ("Polar") whose follow-up fields are asked on "yes", or
     * one field. {id, parent id, answer type, label, question}.
     */
    static JsonObject question(String[] q, boolean multiple, String[]... onYes) {
        JsonObject o = new JsonObject();
        o.addProperty("id", q[0]);
        o.addProperty("parent_question", q[1]);
        o.addProperty("answer_type", q[2]);
        o.addProperty("question_label", q[3]);
        o.addProperty("health_information_question", q[4]);
        o.addProperty("answer_mapping", "");
        o.addProperty("accept_multiple_answers", multiple);
        JsonArray yes = new JsonArray();
        for (String[] f : onYes) {
            yes.add(question(f, false));
        }
        o.add("on_yes_question", yes);
        o.add("on_no_question", new JsonArray());
        return o;
    }

    /** The questions every consultation asks, after those of its speciality. */
    static final JsonArray commonQuestions = new JsonArray();
    /** The questions of a speciality (clinic permalink); "none" when the consultation has none (talk now). */
    static final Map<String, JsonArray> questionsByClinic = new LinkedHashMap<>();

    static {
        commonQuestions.add(question(new String[]{"10", "", "Polar", "Allergies", "Are you allergic to any medicine?"}, true,
                new String[]{"11", "10", "Name", "", "Medicine name"}, new String[]{"12", "10", "Information", "", "Reaction"}));
        commonQuestions.add(question(new String[]{"20", "", "Polar", "Medication", "Do you take any medicine now?"}, true,
                new String[]{"21", "20", "Name", "", "Medicine"}, new String[]{"22", "20", "Quantity", "", "Tablets a day"}));
        questionsByClinic.put("none", new JsonArray());
        questionsByClinic.get("none").add(question(new String[]{"1", "", "Information", "Symptoms", "Describe your symptoms"}, false));
        questionsByClinic.put("general-medicine", new JsonArray());
        questionsByClinic.get("general-medicine").add(question(new String[]{"30", "", "Polar", "Fever", "Do you have fever?"}, false,
                new String[]{"31", "30", "Quantity", "", "Since how many days?"}));
        questionsByClinic.put("cardiology", new JsonArray());
        questionsByClinic.get("cardiology").add(question(new String[]{"40", "", "Polar", "Chest pain", "Have you had chest pain this week?"}, false,
                new String[]{"41", "40", "Information", "", "When does the pain come?"}));
        questionsByClinic.put("dermatology", new JsonArray());
        questionsByClinic.get("dermatology").add(question(new String[]{"50", "", "Polar", "Rash", "Is the rash spreading?"}, false,
                new String[]{"51", "50", "DateTime", "", "Since when?"}));
        questionsByClinic.put("paediatrics", new JsonArray());
        questionsByClinic.get("paediatrics").add(question(new String[]{"60", "", "Polar", "Vaccination", "Is the child's vaccination up to date?"}, false));
    }

    /** The health questions asked before a consultation of the speciality sent, then the common ones. */
    Reply healthQuestions(Call call, String user) {
        String clinic = call.param("clinic_permalink");
        JsonArray speciality = questionsByClinic.get(clinic == null || clinic.isEmpty() ? "none" : clinic);
        if (speciality == null) {
            return Reply.json(failBody("No such speciality."));
        }
        JsonArray list = new JsonArray();
        list.addAll(speciality);
        list.addAll(commonQuestions);
        JsonObject out = ok();
        out.add("questions", list);
        return Reply.json(out);
    }

    /**
     * The questions the consultation's answers name (those of a speciality, then the common ones),
     * each carrying its answer: a yes/no its last one, any other its answer in each distinct group
     * (a repeated question's answer with its follow-ups' answers), its follow-ups nested the same way.
     */
    static JsonArray healthInformation(Consultation c) {
        List<JsonArray> lists = new ArrayList<>(questionsByClinic.values());
        lists.add(commonQuestions);
        JsonArray out = new JsonArray();
        for (JsonArray list : lists) {
            for (JsonElement q : list) {
                JsonArray only = new JsonArray();
                only.add(q);
                JsonObject answered = answered(q.getAsJsonObject(), groups(only, c.answers), c.answers);
                if (answered != null) {
                    out.add(answered);
                }
            }
        }
        return out;
    }

    static JsonObject answered(JsonObject question, List<JsonObject> groups, JsonArray sent) {
        JsonArray given = new JsonArray();
        for (JsonObject g : groups) {
            if (g.has(str(question, "id"))) {
                given.add(g.get(str(question, "id")));
            }
        }
        if (given.isEmpty()) {
            return null;
        }
        JsonObject o = question.deepCopy();
        o.add("answer", "Polar".equals(str(question, "answer_type")) ? given.get(given.size() - 1) : given);
        for (String branch : new String[]{"on_yes_question", "on_no_question"}) {
            List<JsonObject> branchGroups = groups(question.getAsJsonArray(branch), sent);
            JsonArray followUps = new JsonArray();
            for (JsonElement f : question.getAsJsonArray(branch)) {
                JsonObject a = answered(f.getAsJsonObject(), branchGroups, sent);
                if (a != null) {
                    followUps.add(a);
                }
            }
            o.add(branch, followUps);
        }
        return o;
    }

    /**
     * The answer groups of the questions given (question id to answer), rebuilt from the flat list
     * ({question_id, answer}) the app sends: a group's answers come in turn, a group ends where one
     * of its questions comes again, and the app repeats earlier groups, so a repeat is dropped.
     */
    static List<JsonObject> groups(JsonArray questions, JsonArray sent) {
        List<String> ids = new ArrayList<>();
        for (JsonElement q : questions) {
            ids.add(str(q.getAsJsonObject(), "id"));
        }
        List<JsonObject> out = new ArrayList<>();
        JsonObject group = new JsonObject();
        for (JsonElement e : sent) {
            String id = e.isJsonObject() ? str(e.getAsJsonObject(), "question_id") : null;
            if (ids.contains(id)) {
                if (group.has(id)) {
                    if (!out.contains(group)) {
                        out.add(group);
                    }
                    group = new JsonObject();
                }
                group.add(id, e.getAsJsonObject().get("answer"));
            }
        }
        if (group.size() > 0 && !out.contains(group)) {
            out.add(group);
        }
        return out;
    }

    /** The files sent for a consultation; one answer (one line) for all of them. */
    Reply upload(Call call, Consultation c) {
        JsonArray names = new JsonArray();
        for (Call.Part p : call.parts().values()) {
            if (p.fileName != null) {
                // Only the part's file name is kept; the file's bytes are not stored, so the
                // consultation's patient_records later lists names alone.
                c.uploads.add(p.fileName);
                names.add(p.fileName);
            }
        }
        if (names.size() == 0) {
            return Reply.json(failBody("No file was sent."));
        }
        JsonObject out = ok();
        out.add("file_names", names);
        return Reply.json(out);
    }

    // ---------------------------------------------------------------- my consultations

    static JsonObject consultationJson(Consultation c) {
        Specialist s = specialists.get(c.specialistSlug);
        Profile p = null;
        for (Profile x : profiles(c.user)) {
            if (x.slug.equals(c.patientSlug)) {
                p = x;
            }
        }
        JsonObject d = new JsonObject();
        d.addProperty("consultation_slug", c.slug);
        d.addProperty("consultation_type", c.type);
        d.addProperty("consultation_status", c.status);
        d.addProperty("consultation_start_time", c.startTime == null ? c.createdAt : c.startTime);
        d.addProperty("created_at", c.createdAt);
        d.addProperty("patient_question", c.question);
        d.addProperty("payment_status", c.paymentStatus);
        d.addProperty("final_payment_amount", c.finalAmount);
        d.addProperty("status_message", "Paid".equalsIgnoreCase(c.paymentStatus) || "free".equals(c.paymentStatus)
                ? "Your consultation is confirmed." : "Payment pending.");
        d.addProperty("receipt_file", "");
        d.addProperty("patient_response_allowed", true);
        JsonObject patient = new JsonObject();
        patient.addProperty("full_name", p == null ? "" : p.fullName);
        patient.addProperty("user_slug_id", c.patientSlug);
        d.add("patient_id", patient);
        JsonObject sp = specialistJson(s);
        sp.addProperty("specialist_type", s.typeName);
        d.add("specialist_id", sp);
        JsonArray phone = new JsonArray();
        JsonArray video = new JsonArray();
        for (CallRecord r : c.calls) {
            JsonObject o = new JsonObject();
            o.addProperty("created_at", r.createdAt);
            o.addProperty("call_status", r.status);
            o.addProperty("call_duration", r.duration);
            ("video".equals(r.type) ? video : phone).add(o);
        }
        d.add("phone_call_history", phone);
        d.add("video_call_history", video);
        JsonObject list = new JsonObject();
        list.add("consultation_details", d);
        list.add("text_consultations_chat", chatsJson(c));
        list.add("patient_health_information", healthInformation(c));
        list.add("patient_records", toArray(c.uploads));
        // the summary reads the call history here too
        list.add("phone_call_history", phone);
        list.add("video_call_history", video);
        return list;
    }

    static JsonArray chatsJson(Consultation c) {
        JsonArray a = new JsonArray();
        for (Chat ch : c.chats) {
            JsonObject o = new JsonObject();
            o.addProperty("id", String.valueOf(ch.id));
            o.addProperty("comment", ch.comment);
            o.addProperty("is_specialist", ch.fromSpecialist);
            o.addProperty("is_patient", !ch.fromSpecialist);
            o.addProperty("created_at", ch.createdAt);
            a.add(o);
        }
        return a;
    }

    Reply consultationDetails(Call call, Consultation c) {
        JsonObject out = ok();
        out.add("consultation_list", consultationJson(c));
        return Reply.json(out);
    }

    /** The user's consultations, the latest first (the online tab of the bookings screen). */
    Reply consultationList(Call call, String user) {
        List<Consultation> mine = where(consultations.values(), c -> c.user.equals(user));
        Collections.reverse(mine);
        JsonObject out = ok();
        out.add("consultation_list", jsonOf(mine, c -> consultationJson(c).get("consultation_details")));
        return Reply.json(out);
    }

    /** A patient's chat message on a consultation. */
    Reply sendComment(Call call, Consultation c) {
        String comment = call.param("patient_comment");
        if (comment == null || comment.trim().isEmpty()) {
            return Reply.json(failBody("Please type a message."));
        }
        if (!"Booked".equalsIgnoreCase(c.status)) {
            return Reply.json(failBody("This consultation is closed."));
        }
        c.chats.add(new Chat(nextId++, comment.trim(), false));
        return Reply.json(ok());
    }

    Reply chatMessages(Call call, Consultation c) {
        JsonObject out = ok();
        out.add("consultation_chats", chatsJson(c));
        return Reply.json(out);
    }

    Reply feedbackQuestions(Call call, String user) {
        JsonObject q = new JsonObject();
        q.addProperty("title", "How was your consultation?");
        q.addProperty("rating1", "Rate your consultation");
        q.addProperty("rating2", "Rate the app");
        q.addProperty("comment_1", "Tell us more");
        JsonObject out = ok();
        out.add("feedback_question", q);
        return Reply.json(out);
    }

    Reply feedback(Call call, Consultation c) {
        JsonObject body = call.jsonObject();
        int consultationRating = amountOf(str(body, "feedback_rating_consultation"));
        int appRating = amountOf(str(body, "feedback_rating_app"));
        if (consultationRating < 1 || consultationRating > 5 || appRating < 1 || appRating > 5) {
            return Reply.json(failBody("Please rate from 1 to 5."));
        }
        if (c.feedback != null) {
            return Reply.json(failBody("Feedback was already given for this consultation."));
        }
        c.feedback = body;
        return Reply.json(ok());
    }

    Reply reminderAck(Call call, Consultation c) {
        reminderAcks.add(c.slug);
        return Reply.json(ok());
    }

    // ---------------------------------------------------------------- calls

    static CallRecord ringing(Consultation c, String sessionId) {
        for (CallRecord r : c.calls) {
            if (r.sessionId.equals(sessionId)) {
                return r;
            }
        }
        return null;
    }

    Reply rejectCall(Call call, Consultation c) {
        CallRecord r = ringing(c, String.valueOf(call.param("session_id")));
        if (r == null) {
            // the ringer sends the slug and session it knows; a missing session rejects the latest
            r = c.calls.isEmpty() ? null : c.calls.get(c.calls.size() - 1);
        }
        if (r == null || !"ringing".equals(r.status)) {
            return Reply.json(failBody("There is no ringing call."));
        }
        r.status = "rejected";
        return Reply.json(ok());
    }

    Reply endCall(Call call, Consultation c) {
        CallRecord r = ringing(c, String.valueOf(call.param("session_id")));
        if (r == null) {
            return Reply.json(failBody("No such call."));
        }
        r.status = "completed";
        JsonObject out = ok();
        // the consultation stays open for its follow-up chat
        out.addProperty("call_end_patient_status", true);
        return Reply.json(out);
    }

    Reply callValidity(Call call, String user) {
        Consultation c = consultations.get(call.pathParam("slug"));
        c = c != null && c.user.equals(user) ? c : null;
        JsonObject out = ok();
        boolean valid = false;
        if (c != null) {
            for (CallRecord r : c.calls) {
                valid |= "ringing".equals(r.status);
            }
        }
        out.addProperty("call_validity", valid);
        return Reply.json(out);
    }

    // ---------------------------------------------------------------- test paths

    Reply testConsultation(Call call, Consultation c) {
        JsonObject o = consultationJson(c).getAsJsonObject("consultation_details");
        o.addProperty("txn_id", c.txnId);
        o.addProperty("user", c.user);
        o.add("feedback", c.feedback);
        JsonArray calls = new JsonArray();
        for (CallRecord r : c.calls) {
            JsonObject x = new JsonObject();
            x.addProperty("session_id", r.sessionId);
            x.addProperty("status", r.status);
            calls.add(x);
        }
        o.add("calls", calls);
        o.add("chats", chatsJson(c));
        return Reply.json(o);
    }

    /** The billing stand-in's payment: only this test call has PayU take a consultation's payment. */
    Reply testPay(Call call) {
        for (Consultation c : consultations.values()) {
            if (c.txnId.equals(call.pathParam("txn"))) {
                synchronized (ChecksRoutes.class) {
                    ChecksRoutes.paidByTest.add(c.txnId);
                }
                return Reply.json(ok());
            }
        }
        return Reply.status(404, "{\"message\":\"no such transaction\"}");
    }

    /** Where PayU sends the payer back: paid only when PayU recorded the transaction as paid. */
    static Reply paymentReturn(Call call, boolean success) {
        String txn = call.pathParam("txn");
        JsonObject payment;
        synchronized (ChecksRoutes.class) {
            payment = ChecksRoutes.payments.get(txn);
        }
        for (Consultation c : consultations.values()) {
            if (c.txnId.equals(txn)) {
                // No payment is taken here: a consultation becomes Paid only when this return
                // finds a success record for its transaction in ChecksRoutes.payments; otherwise
                // it keeps the status it had.
                if (success && payment != null && "success".equals(payment.get("status").getAsString())) {
                    c.paymentStatus = "Paid";
                }
                String text = "Paid".equals(c.paymentStatus) ? "Payment received" : "Payment not received";
                return Reply.bytes("text/html; charset=utf-8", ("<html><body><p>" + text + "</p></body></html>")
                        .getBytes(StandardCharsets.UTF_8));
            }
        }
        return Reply.status(404, "{\"message\":\"No such transaction\"}");
    }

    /** The specialist rings the patient: a call session and token, as the push carries them. */
    Reply testRing(Call call, Consultation c) {
        // The session id and token are random hex made here rather than issued by the OpenTok
        // video service that the call paths name, so they cannot open a real call session.
        CallRecord r = new CallRecord("S" + randomHex(8), "T" + randomHex(12), "text".equals(c.type) ? "video" : c.type);
        c.calls.add(r);
        JsonObject message = new JsonObject();
        message.addProperty("consultation_slug", c.slug);
        message.addProperty("session_id", r.sessionId);
        message.addProperty("token_id", r.token);
        JsonObject data = new JsonObject();
        data.addProperty("specialist_permalink", c.specialistSlug);
        data.addProperty("patient_slug", c.patientSlug);
        data.addProperty("specialist_full_name", specialists.get(c.specialistSlug).fullName);
        data.addProperty("specialist_profile_pic", "media/specialists/" + c.specialistSlug + ".png");
        data.add("message", message);
        return Reply.json(data);
    }
}
