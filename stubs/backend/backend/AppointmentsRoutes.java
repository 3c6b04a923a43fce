package backend;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The paths of hospital appointments (part appointments): the booking OTP, booking an
 * appointment with a doctor at a hospital branch, checking in at the hospital, the receipt page,
 * the payment hash of an appointment paid online, the patient's attachments (ID proof, photo, visa)
 * and the driving time the reminder asks for.
 *
 * What it keeps: the last OTP sent per member and per mobile number, and every appointment
 * booked (branch, doctor, patient, date and time, how it is paid, status). A booking needs a live
 * session, the fields the app always sends, a valid OTP when one was sent, a free slot, and the
 * patient's name, gender and date of birth (else status_code 2 names what is missing).
 *
 * Payment is PayU's (a billing service, part checks' stand-in): an appointment stays unpaid; only
 * the tests' own calls mark it paid (POST /__test/appointments/paid/{slug}, or PayU's
 * POST /__test/checks/payu/paid/{txnid} before paying online).
 *
 * Test paths: GET /__test/appointments/session/{user} (a session token), GET
 * /__test/appointments/otp/{user} (the OTP last sent to the member), GET
 * /__test/appointments/appointment/{slug} (a booked appointment), POST
 * /__test/appointments/paid/{slug}.
 */
public final class AppointmentsRoutes implements Routes {

    static final class Appointment {
        final JsonObject fields = new JsonObject();
    }

    static final Map<String, String> otpByUser = new LinkedHashMap<>();
    static final Map<String, Appointment> appointments = new LinkedHashMap<>();
    /** The doctors that take appointments, by specialist slug, with their branch and open times. */
    static final Map<String, JsonObject> doctors = new LinkedHashMap<>();
    /** The hospital branches that take appointments, by slug, with their place, pin code and wifi. */
    static final Map<String, JsonObject> branches = new LinkedHashMap<>();
    /** The details the app completed for each patient (profile edit, registration steps, a booking's missing details). */
    static final Map<String, JsonObject> patients = new LinkedHashMap<>();
    private static final SecureRandom random = new SecureRandom();
    private static int nextId = 1;

    @Override
    public void register(Router r) {
        post(r, "/api/hospital-app/send_appointment_otp/", this::sendOtp);
        post(r, "/api/hospital-app/create_appointment/v1/", this::createAppointment);
        post(r, "/api/hospital-app/appointment_check_in/v1/", this::checkIn);
        post(r, "/api/hospital-app/appointment_payment_payuhash/", this::payuHash);
        r.any("/api/hospital-app/appointment_payment/payu/success/{txn}/", call -> paymentReturn(call, true));
        r.any("/api/hospital-app/appointment_payment/payu/failure/{txn}/", call -> paymentReturn(call, false));
        post(r, "/api/hospital-app/complete_patient_registration/v1/", this::completeRegistration);
        post(r, "/api/hospital-app/upload_patient_attachment/", this::uploadAttachment);
        post(r, "/api/hospital-app/search_specialists/", this::searchSpecialists);
        post(r, "/api/hospital-app/search_specialists2/", this::searchSpecialistsNearby);
        post(r, "/api/hospital-app/specialist_appointment_slots/", this::specialistSlots);
        post(r, "/api/hospital-app/specialist_type_api_lite/", this::specialistTypes);
        post(r, "/api/hospital-app/nearest_hospitals/", this::nearestHospitals);
        post(r, "/api/hospital-app/fetch_appointment_charges/", this::charges);
        r.get("/api/hospital-app/fetch_appointment_receipt_webview/{slug}/", locked(this::receipt));
        // The receipt screen also shows online consultations' receipts (part teleconsult's consultations).
        r.get("/api/hospital-app/patient/consultations/fetch_receipt_webview/{slug}/", TeleconsultRoutes.ownConsultation((call, c) ->
                Reply.bytes("text/html; charset=utf-8", ("<html><body><h3>Consultation receipt</h3><p>Consultation: " + c.slug
                        + "</p><p>Doctor: " + c.specialistSlug + "</p><p>Amount: " + (c.finalAmount != null ? c.finalAmount : c.amount)
                        + "</p><p>Payment: " + c.paymentStatus + "</p></body></html>").getBytes(java.nio.charset.StandardCharsets.UTF_8))));
        r.get("/maps/api/directions/json", locked(this::directions));

        r.get("/__test/appointments/session/{user}", call -> Reply.text(Sessions.issue(call.pathParam("user"))));
        r.get("/__test/appointments/otp/{user}", locked(call -> {
            String otp = otpByUser.get(call.pathParam("user"));
            return otp == null ? Reply.status(404, "{\"message\":\"no OTP sent\"}") : Reply.text(otp);
        }));
        r.get("/__test/appointments/appointment/{slug}", locked(call -> {
            Appointment a = appointments.get(call.pathParam("slug"));
            return a == null ? Reply.status(404, "{\"message\":\"no such appointment\"}") : Reply.json(a.fields);
        }));
        r.post("/__test/appointments/doctor", locked(call -> {
            JsonObject d = call.jsonObject();
            for (String f : new String[]{"specialist_slug", "specialist_name", "specialist_type_slug", "hospital_branch_slug", "slots"}) {
                if (!d.has(f)) {
                    return Reply.status(400, "{\"message\":\"" + f + " is required\"}");
                }
            }
            doctors.put(d.get("specialist_slug").getAsString(), d);
            return Reply.json(d);
        }));
        r.post("/__test/appointments/branch", locked(call -> {
            JsonObject b = call.jsonObject();
            for (String f : new String[]{"hospital_branch_slug", "name", "lat_long"}) {
                if (!b.has(f)) {
                    return Reply.status(400, "{\"message\":\"" + f + " is required\"}");
                }
            }
            branches.put(b.get("hospital_branch_slug").getAsString(), b);
            return Reply.json(b);
        }));
        r.get("/__test/appointments/patient/{slug}", locked(call -> {
            JsonObject p = patients.get(call.pathParam("slug"));
            return p == null ? Reply.status(404, "{\"message\":\"no such patient\"}") : Reply.json(p);
        }));
        r.post("/__test/appointments/paid/{slug}", locked(call -> {
            Appointment a = appointments.get(call.pathParam("slug"));
            if (a == null) {
                return Reply.status(404, "{\"message\":\"no such appointment\"}");
            }
            a.fields.addProperty("payment_status", "paid");
            return Reply.json(a.fields);
        }));
    }

    /** A six-digit code for the member; the SMS itself is not sent by this replacement. */
    Reply sendOtp(Call call) {
        String user = Sessions.user(call);
        if (user == null) {
            return Reply.status(401, "{\"detail\":\"Authentication credentials were not provided.\"}");
        }
        if (!call.has("mobile") || !call.param("mobile").trim().matches("\\d{10}")) {
            return Reply.json(result(false, "Please enter a valid mobile number"));
        }
        String otp = String.format("%06d", random.nextInt(1000000));
        otpByUser.put(user, otp);
        return Reply.json(result(true, "OTP has been sent to " + call.param("mobile").trim()));
    }

    /**
     * Books the appointment: status_code 1 with its slug and the patient's, status_code 0 with
     * the reason (a missing field, a wrong OTP, a slot already taken), or status_code 2 with the
     * patient's details still missing. A patient created while booking joins the member's profiles.
     */
    Reply createAppointment(Call call) {
        String user = Sessions.user(call);
        if (user == null) {
            return Reply.status(401, "{\"detail\":\"Authentication credentials were not provided.\"}");
        }
        // The diagnostics booking screens send their bookings here too, naming a diagnostic centre.
        if (call.has("diagnostic_branch_slug")) {
            return DiagnosticsRoutes.book(call, user);
        }
        for (String field : new String[]{"hospital_branch_slug", "specialist_slug", "appointment_date",
                "scheduled_start_time", "payment_type"}) {
            if (!call.has(field)) {
                return Reply.json(status("0", field.replace('_', ' ') + " is required"));
            }
        }
        // send_otp comes (without an otp) from the bookings that ask the member for no OTP: paid online, or free
        if (call.has("otp")) {
            String sent = otpByUser.get(user);
            if (sent == null || !sent.equals(call.param("otp"))) {
                return Reply.json(status("0", "The OTP is not valid. Please try again."));
            }
        }
        String start = isoDateTime(call.param("scheduled_start_time"));
        for (Appointment a : appointments.values()) {
            if (a.fields.get("specialist_slug").getAsString().equals(call.param("specialist_slug"))
                    && a.fields.get("scheduled_start_time").getAsString().equals(start)
                    && !"Cancelled".equals(a.fields.get("appointment_status").getAsString())) {
                return Reply.json(status("0", "This slot is already booked. Please choose another time."));
            }
        }
        String patientSlug = call.has("patient_slug") ? call.param("patient_slug") : "P-" + user + "-" + nextId;
        JsonObject record = patientRecord(user, call.has("patient_slug") ? patientSlug : null, call.jsonObject());
        JsonObject missing = missingDetails(record);
        if (missing != null) {
            return Reply.json(status("2", missing.toString()));
        }
        if (call.has("otp")) {
            otpByUser.remove(user);
        }
        if (!call.has("patient_slug")) {
            newProfile(user, patientSlug, record);
        }
        Appointment a = new Appointment();
        String slug = "APT-" + nextId++;
        a.fields.addProperty("appointment_slug", slug);
        a.fields.addProperty("user", user);
        a.fields.addProperty("patient_slug", patientSlug);
        for (String field : new String[]{"hospital_branch_slug", "specialist_type_slug", "specialist_slug",
                "appointment_date", "scheduled_start_time", "payment_type", "purpose_of_visit"}) {
            if (call.has(field)) {
                a.fields.addProperty(field, call.param(field));
            }
        }
        a.fields.addProperty("appointment_date", iso(call.param("appointment_date")));
        a.fields.addProperty("scheduled_start_time", start);
        a.fields.addProperty("appointment_status", "Scheduled");
        a.fields.addProperty("created_at", String.valueOf(System.currentTimeMillis()));
        a.fields.addProperty("payment_status", "unpaid");
        appointments.put(slug, a);
        JsonObject reply = status("1", "Your appointment is booked");
        reply.addProperty("appointment_slug", slug);
        reply.addProperty("patient_slug", patientSlug);
        reply.addProperty("non_his", "0");
        return Reply.json(reply);
    }

    /**
     * The patient's details a booking goes by (patient_full_name, patient_gender, patient_dob...):
     * those the app completed, the member's account or the profile the app synced, those sent for
     * a new patient, and those the app sends after asking for what was missing (existing_patient,
     * which the patient's record then keeps).
     */
    static JsonObject patientRecord(String user, String slug, JsonObject body) {
        JsonObject record = new JsonObject();
        if (slug == null) {
            copyDetails(body.get("new_patient"), record);
        } else {
            copyDetails(patients.get(slug), record);
            synchronized (LoginRoutes.class) {
                for (LoginRoutes.User u : LoginRoutes.users) {
                    if (u.id.equals(slug)) {
                        fill(record, "patient_full_name", u.fullName);
                        fill(record, "patient_gender", u.gender);
                        fill(record, "patient_dob", u.dob);
                    }
                }
                JsonObject synced = CoreRoutes.patientsByUser.getOrDefault(user, new LinkedHashMap<>()).get(slug);
                if (synced != null) {
                    fill(record, "patient_full_name", str(synced, "full_name"));
                    fill(record, "patient_gender", str(synced, "gender"));
                    fill(record, "patient_dob", str(synced, "dob"));
                }
            }
            if (body.has("existing_patient") && body.get("existing_patient").isJsonObject()) {
                copyDetails(body.get("existing_patient"), patients.computeIfAbsent(slug, k -> new JsonObject()));
                copyDetails(body.get("existing_patient"), record);
            }
        }
        return record;
    }

    private static void copyDetails(com.google.gson.JsonElement from, JsonObject to) {
        if (from != null && from.isJsonObject()) {
            for (Map.Entry<String, com.google.gson.JsonElement> e : from.getAsJsonObject().entrySet()) {
                if (e.getValue().isJsonPrimitive() && !e.getValue().getAsString().trim().isEmpty()) {
                    to.addProperty(e.getKey(), e.getValue().getAsString().trim());
                }
            }
        }
    }

    private static void fill(JsonObject record, String key, String value) {
        if (str(record, key).isEmpty() && value != null && !value.trim().isEmpty()) {
            record.addProperty(key, value.trim());
        }
    }

    /**
     * What the booking still needs of the patient ("0" missing, "1" given: name, gender, date of
     * birth), as AdditionDataActivity reads status_code 2's message; null when nothing is missing.
     */
    static JsonObject missingDetails(JsonObject record) {
        JsonObject needed = new JsonObject();
        boolean missing = false;
        String[][] fields = {{"first_name", "patient_full_name"}, {"gender", "patient_gender"}, {"dob", "patient_dob"}};
        for (String[] f : fields) {
            boolean given = !str(record, f[1]).isEmpty() && !"Select".equalsIgnoreCase(str(record, f[1]));
            needed.addProperty(f[0], given ? "1" : "0");
            missing |= !given;
        }
        return missing ? needed : null;
    }

    /** A patient created while booking becomes one of the member's profiles, which the next sync returns. */
    static void newProfile(String user, String slug, JsonObject record) {
        JsonObject profile = new JsonObject();
        profile.addProperty("patient_slug", slug);
        for (String f : new String[]{"full_name", "mobile", "email", "gender", "dob"}) {
            profile.addProperty(f, str(record, "patient_" + f));
        }
        profile.addProperty("default_profile", "false");
        synchronized (LoginRoutes.class) {
            CoreRoutes.patientsByUser.computeIfAbsent(user, k -> new LinkedHashMap<>()).put(slug, profile);
        }
    }

    /**
     * Completes or updates a patient's details (name, contact, date of birth, gender, address,
     * ID proof, visa, emergency contact, pregnancy dates). The patient slug is required, and an
     * email or mobile number sent must be well formed.
     */
    Reply completeRegistration(Call call) {
        String user = Sessions.user(call);
        if (user == null) {
            return Reply.status(401, "{\"detail\":\"Authentication credentials were not provided.\"}");
        }
        if (!call.has("patient_slug")) {
            return Reply.json(result(false, "patient slug is required"));
        }
        if (call.has("patient_email") && !call.param("patient_email").trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return Reply.json(result(false, "Please enter a valid email address"));
        }
        if (call.has("patient_mobile") && !call.param("patient_mobile").trim().matches("\\d{10}")) {
            return Reply.json(result(false, "Please enter a valid mobile number"));
        }
        String slug = call.param("patient_slug");
        JsonObject patient = patients.computeIfAbsent(slug, k -> new JsonObject());
        patient.addProperty("patient_slug", slug);
        patient.addProperty("user", user);
        for (Map.Entry<String, com.google.gson.JsonElement> e : call.jsonObject().entrySet()) {
            if (e.getValue().isJsonPrimitive()) {
                patient.addProperty(e.getKey(), e.getValue().getAsString());
            }
        }
        JsonObject reply = result(true, "Profile updated");
        reply.addProperty("patient_slug", slug);
        return Reply.json(reply);
    }

    /**
     * A file of the patient's (ID proof, profile photo, visa), one a call: kept with the patient's
     * details under its upload type, as {file name, size}.
     */
    Reply uploadAttachment(Call call) {
        if (Sessions.user(call) == null) {
            return Reply.status(401, "{\"detail\":\"Authentication credentials were not provided.\"}");
        }
        Call.Part file = call.parts().get("file");
        String slug = call.param("patient_slug"), type = call.param("upload_type");
        if (slug == null || type == null || file == null || file.fileName == null || file.data.length == 0) {
            return Reply.json(result(false, "patient_slug, upload_type and a file are required"));
        }
        JsonObject patient = patients.computeIfAbsent(slug.trim(), k -> new JsonObject());
        patient.addProperty("patient_slug", slug.trim());
        if (!patient.has(type.trim())) {
            patient.add(type.trim(), new com.google.gson.JsonArray());
        }
        JsonObject kept = new JsonObject();
        kept.addProperty("file_name", file.fileName);
        kept.addProperty("size", file.data.length);
        patient.getAsJsonArray(type.trim()).add(kept);
        return Reply.json(result(true, "Attachment uploaded"));
    }

    /**
     * The member's appointments as rows of the app's appointment table, for the sync answer
     * ("add_edit_appointment"): status, time and creation in milliseconds, prepaid when paid.
     */
    public static com.google.gson.JsonArray syncRows(String user) {
        com.google.gson.JsonArray rows = new com.google.gson.JsonArray();
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.ENGLISH);
        // The sync holds the login lock and a diagnostics booking takes this part's lock, then the
        // login lock; so the bookings are copied without this part's lock.
        java.util.List<Appointment> all;
        while (true) {
            try {
                all = new java.util.ArrayList<>(appointments.values());
                break;
            } catch (java.util.ConcurrentModificationException busy) {
                Thread.yield();
            }
        }
        for (Appointment a : all) {
            JsonObject f = a.fields;
            if (f.has("diagnostic_branch_slug") || !user.equals(f.get("user").getAsString())) {
                continue;
            }
            JsonObject row = new JsonObject();
            for (String k : new String[]{"appointment_slug", "patient_slug", "specialist_slug", "hospital_branch_slug", "appointment_status"}) {
                row.add(k, f.get(k));
            }
            try {
                row.addProperty("appointment_datetime", String.valueOf(format.parse(f.get("scheduled_start_time").getAsString()).getTime()));
            } catch (java.text.ParseException e) {
                row.addProperty("appointment_datetime", "");
            }
            row.addProperty("created_at", f.get("created_at").getAsString());
            row.addProperty("prepaid", String.valueOf("paid".equals(f.get("payment_status").getAsString())));
            row.addProperty("appointment_type", "Appointment");
            if ("paid".equals(f.get("payment_status").getAsString())) {
                // the receipt, relative to the server (the app prefixes it for the download)
                row.addProperty("receipt_url", "api/hospital-app/fetch_appointment_receipt_webview/" + f.get("appointment_slug").getAsString() + "/");
            }
            rows.add(row);
        }
        return rows;
    }

    /**
     * The rows of the app's tables that the member's bookings refer to, for the sync answer: each
     * doctor ("add_edit_specialist"), hospital branch or diagnostic centre ("add_edit_hospital_branch")
     * and branch wifi ("add_edit_hospital_branch_wifi", from the branch's or the centre's wifi_ssid,
     * wifi_bssid and wifi_password), and the hospital's feedback questions ("add_edit_hospital_feedback").
     * Copied without this part's lock, as syncRows does.
     */
    static void syncTables(String user, JsonObject o) {
        Map<String, JsonObject> doctorsNow = copy(doctors), branchesNow = copy(branches);
        Map<String, JsonObject> specialists = new LinkedHashMap<>(), branchRows = new LinkedHashMap<>(), wifis = new LinkedHashMap<>();
        for (Appointment a : copy(appointments).values()) {
            JsonObject f = a.fields;
            if (!user.equals(str(f, "user"))) {
                continue;
            }
            JsonObject d = doctorsNow.get(str(f, "specialist_slug"));
            if (d != null) {
                JsonObject row = new JsonObject();
                row.addProperty("specialist_slug", str(d, "specialist_slug"));
                row.addProperty("full_name", str(d, "specialist_name"));
                row.addProperty("hospital_branch_slug", str(d, "hospital_branch_slug"));
                for (String k : new String[]{"specialist_type", "qualifications", "areas_of_specialization", "languages"}) {
                    row.addProperty(k, str(d, k));
                }
                row.addProperty("profile_pic", str(d, "specialist_photo"));
                row.addProperty("profile_pic_thumbnail", str(d, "specialist_photo"));
                specialists.put(str(d, "specialist_slug"), row);
            }
            String branchSlug = str(f, "hospital_branch_slug");
            JsonObject b = branchesNow.get(branchSlug);
            DiagnosticsRoutes.Centre c = DiagnosticsRoutes.centres.get(str(f, "diagnostic_branch_slug"));
            JsonObject row = new JsonObject();
            if (b != null) {
                row = b.deepCopy();
            } else if (c != null) {
                row.addProperty("hospital_branch_slug", c.slug);
                row.addProperty("name", c.name);
                row.addProperty("address", c.address);
                row.addProperty("city", c.city);
                row.addProperty("pincode", c.pincode);
                row.addProperty("lat_long", c.lat + "," + c.lng);
            } else {
                continue;
            }
            JsonObject wifiOf = b != null ? b : c.wifi;
            if (!str(wifiOf, "wifi_bssid").isEmpty()) {
                JsonObject wifi = new JsonObject();
                wifi.addProperty("hospital_branch_wifi_slug", branchSlug + "-wifi");
                wifi.addProperty("hospital_branch_slug", branchSlug);
                for (String k : new String[]{"wifi_ssid", "wifi_bssid", "wifi_password"}) {
                    wifi.addProperty(k, str(wifiOf, k));
                }
                wifi.addProperty("is_active", "true");
                wifis.put(branchSlug, wifi);
            }
            row.addProperty("is_active", "true");
            branchRows.put(branchSlug, row);
        }
        o.add("add_edit_specialist", rows(specialists));
        o.add("add_edit_hospital_branch", rows(branchRows));
        o.add("add_edit_hospital_branch_wifi", rows(wifis));
        o.add("add_edit_hospital_feedback", branchRows.isEmpty() ? new com.google.gson.JsonArray() : FEEDBACK);
    }

    /** The hospital's feedback questions: how the visit went, then what went right or wrong (options as {"o": text}). */
    static final com.google.gson.JsonArray FEEDBACK = new com.google.gson.JsonArray();

    static {
        String options = "[{\"o\":\"Doctor's consultation\"},{\"o\":\"Waiting time\"},{\"o\":\"Staff behaviour\"},{\"o\":\"Cleanliness\"}]";
        String[][] questions = {{"hf-experience", "yes_no", "How was your experience ?", "false", ""},
                {"hf-went-right", "options", "Tell us what went right", "true", options},
                {"hf-went-wrong", "options", "Tell us what went wrong", "true", options}};
        for (String[] q : questions) {
            JsonObject row = new JsonObject();
            row.addProperty("hospital_feedback_slug", q[0]);
            row.addProperty("type", q[1]);
            row.addProperty("question", q[2]);
            row.addProperty("multiple_answers", q[3]);
            row.addProperty("options", q[4]);
            row.addProperty("required", "true");
            FEEDBACK.add(row);
        }
    }

    private static com.google.gson.JsonArray rows(Map<String, JsonObject> byKey) {
        com.google.gson.JsonArray a = new com.google.gson.JsonArray();
        byKey.values().forEach(a::add);
        return a;
    }

    /** A copy of a map that this part's handlers may change meanwhile. */
    static <V> Map<String, V> copy(Map<String, V> m) {
        while (true) {
            try {
                return new LinkedHashMap<>(m);
            } catch (java.util.ConcurrentModificationException busy) {
                Thread.yield();
            }
        }
    }

    /**
     * Doctors whose name holds the search key, or of the specialist type (and branch, when one is
     * given), each with the times still free from the date on: status_code 1, or 0 when none.
     */
    Reply searchSpecialists(Call call) {
        if (Sessions.user(call) == null) {
            return Reply.status(401, "{\"detail\":\"Authentication credentials were not provided.\"}");
        }
        String key = call.param("search_key");
        String type = call.param("specialist_type_slug");
        String branch = call.param("hospital_branch_slug");
        com.google.gson.JsonArray found = new com.google.gson.JsonArray();
        for (JsonObject d : doctors.values()) {
            boolean match = key != null ? d.get("specialist_name").getAsString().toLowerCase().contains(key.trim().toLowerCase())
                    : type != null && type.equals(d.get("specialist_type_slug").getAsString())
                    && (branch == null || branch.isEmpty() || branch.equals(d.get("hospital_branch_slug").getAsString()));
            if (match) {
                found.add(specialist(d, call.param("date")));
            }
        }
        JsonObject reply = status(found.size() > 0 ? "1" : "0", found.size() > 0 ? "" : "No doctors found");
        reply.add("specialists", found);
        return Reply.json(reply);
    }

    /**
     * Doctors of the specialist type with a free time on the date, at the branches filtered (or
     * all), one page of them with the free times of that date.
     */
    Reply searchSpecialistsNearby(Call call) {
        if (Sessions.user(call) == null) {
            return Reply.status(401, "{\"detail\":\"Authentication credentials were not provided.\"}");
        }
        String type = call.param("specialist_type");
        String date = iso(call.param("date"));
        if (type == null || date == null) {
            return Reply.json(status("0", "specialist type and date are required"));
        }
        java.util.Set<String> branches = new java.util.HashSet<>();
        if (call.jsonObject().has("branch_filters") && call.jsonObject().get("branch_filters").isJsonArray()) {
            call.jsonObject().getAsJsonArray("branch_filters").forEach(b -> branches.add(b.getAsString()));
        }
        java.util.List<JsonObject> found = new java.util.ArrayList<>();
        for (JsonObject d : doctors.values()) {
            if ((type.equals(d.get("specialist_type_slug").getAsString()) || type.equalsIgnoreCase(str(d, "specialist_type")))
                    && (branches.isEmpty() || branches.contains(d.get("hospital_branch_slug").getAsString()))) {
                com.google.gson.JsonArray times = freeTimes(d, date);
                if (times.size() > 0) {
                    JsonObject o = new JsonObject();
                    o.addProperty("specialist_slug", str(d, "specialist_slug"));
                    o.addProperty("specialist_name", str(d, "specialist_name"));
                    o.addProperty("specialist_photo", str(d, "specialist_photo"));
                    o.addProperty("qualifications", str(d, "qualifications"));
                    o.addProperty("specialist_type", str(d, "specialist_type"));
                    o.addProperty("appointment_rate", str(d, "appointment_rate"));
                    o.addProperty("is_integrated", str(d, "is_integrated"));
                    o.addProperty("confirmation_message", str(d, "confirmation_message"));
                    o.addProperty("nearest_hospital_branch_slug", str(d, "hospital_branch_slug"));
                    o.addProperty("nearest_hospital_branch_name", str(d, "hospital_branch_name"));
                    o.addProperty("slot_date", date);
                    o.add("slots", times);
                    found.add(o);
                }
            }
        }
        int perPage = 10;
        int page = 1;
        try {
            page = Math.max(1, Integer.parseInt(call.param("page")));
        } catch (RuntimeException ignored) {
            // the first page
        }
        com.google.gson.JsonArray list = new com.google.gson.JsonArray();
        for (int i = (page - 1) * perPage; i < Math.min(found.size(), page * perPage); i++) {
            list.add(found.get(i));
        }
        JsonObject reply = status(found.isEmpty() ? "0" : "1", found.isEmpty() ? "No doctors found" : "");
        reply.addProperty("page", page);
        reply.addProperty("records_per_page", perPage);
        reply.addProperty("total_specialist_records", found.size());
        reply.addProperty("total_pages", Math.max(1, (found.size() + perPage - 1) / perPage));
        reply.add("specialists", list);
        return Reply.json(reply);
    }

    /** One doctor with the times still free from start_date on. */
    Reply specialistSlots(Call call) {
        if (Sessions.user(call) == null) {
            return Reply.status(401, "{\"detail\":\"Authentication credentials were not provided.\"}");
        }
        JsonObject d = doctors.get(call.param("specialist_slug"));
        if (d == null) {
            return Reply.json(status("0", "No such doctor"));
        }
        JsonObject reply = status("1", "");
        reply.add("specialist", specialist(d, call.param("start_date")));
        return Reply.json(reply);
    }

    /** The doctor as the app's specialist model reads it, with free times from the date on (all when none). */
    static JsonObject specialist(JsonObject d, String fromDate) {
        JsonObject o = new JsonObject();
        for (String f : new String[]{"specialist_slug", "specialist_name", "specialist_photo", "specialist_type",
                "qualifications", "languages", "areas_of_specialization"}) {
            o.addProperty(f, str(d, f));
        }
        o.addProperty("specialist_qualifications", str(d, "qualifications"));
        o.addProperty("branch_names", str(d, "hospital_branch_name"));
        com.google.gson.JsonArray slots = new com.google.gson.JsonArray();
        for (String date : new java.util.TreeSet<>(d.getAsJsonObject("slots").keySet())) {
            if (fromDate != null && !fromDate.isEmpty() && date.compareTo(iso(fromDate)) < 0) {
                continue;
            }
            JsonObject session = new JsonObject();
            session.addProperty("session_title", "Available times");
            session.addProperty("hospital_branch_slug", str(d, "hospital_branch_slug"));
            session.addProperty("specialist_type_slug", str(d, "specialist_type_slug"));
            session.addProperty("is_integrated", str(d, "is_integrated"));
            session.add("slot_time", freeTimes(d, date));
            com.google.gson.JsonArray sessions = new com.google.gson.JsonArray();
            sessions.add(session);
            JsonObject slot = new JsonObject();
            slot.addProperty("slot_date", display(date));
            slot.add("sessions", sessions);
            slots.add(slot);
        }
        o.add("slots", slots);
        return o;
    }

    /** The doctor's times of the date not yet booked. */
    static com.google.gson.JsonArray freeTimes(JsonObject d, String date) {
        com.google.gson.JsonArray free = new com.google.gson.JsonArray();
        JsonObject slots = d.getAsJsonObject("slots");
        if (date == null || !slots.has(date)) {
            return free;
        }
        for (com.google.gson.JsonElement t : slots.getAsJsonArray(date)) {
            String time = t.getAsString();
            boolean booked = false;
            for (Appointment a : appointments.values()) {
                booked |= str(a.fields, "specialist_slug").equals(str(d, "specialist_slug"))
                        && str(a.fields, "scheduled_start_time").equals(date + " " + time)
                        && !"Cancelled".equals(str(a.fields, "appointment_status"));
            }
            if (!booked) {
                free.add(time);
            }
        }
        return free;
    }

    /**
     * A date as yyyy-MM-dd, from yyyy-MM-dd or "dd MMM yyyy" (the app sends and compares slot
     * dates in the latter); anything else unchanged.
     */
    static String iso(String date) {
        if (date == null) {
            return null;
        }
        try {
            java.text.SimpleDateFormat display = new java.text.SimpleDateFormat("dd MMM yyyy", java.util.Locale.US);
            display.setLenient(false);
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(display.parse(date.trim()));
        } catch (java.text.ParseException notDisplay) {
            return date.trim();
        }
    }

    /** A yyyy-MM-dd date as the app shows and compares slot dates ("dd MMM yyyy"). */
    static String display(String isoDate) {
        try {
            return new java.text.SimpleDateFormat("dd MMM yyyy", java.util.Locale.US)
                    .format(new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).parse(isoDate));
        } catch (java.text.ParseException e) {
            return isoDate;
        }
    }

    /** "date time" with the date part as yyyy-MM-dd. */
    static String isoDateTime(String dateTime) {
        int cut = dateTime.lastIndexOf(' ');
        return cut < 0 ? dateTime : iso(dateTime.substring(0, cut)) + dateTime.substring(cut);
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    /** The specialist types of the doctors that take appointments ("add_edit_specialist_type"). */
    Reply specialistTypes(Call call) {
        if (Sessions.user(call) == null) {
            return Reply.status(401, "{\"detail\":\"Authentication credentials were not provided.\"}");
        }
        Map<String, String> types = new java.util.TreeMap<>();
        for (JsonObject d : doctors.values()) {
            String name = str(d, "specialist_type");
            types.put(d.get("specialist_type_slug").getAsString(), name.isEmpty() ? d.get("specialist_type_slug").getAsString() : name);
        }
        com.google.gson.JsonArray list = new com.google.gson.JsonArray();
        for (Map.Entry<String, String> t : types.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("specialist_type_slug", t.getKey());
            o.addProperty("specialist_type_name", t.getValue());
            list.add(o);
        }
        JsonObject reply = result(true, "");
        reply.add("add_edit_specialist_type", list);
        return Reply.json(reply);
    }

    /**
     * The branches nearest to lat_lng, or those of the pin code, whose name holds search_term when
     * one is sent, with their distance in metres and the specialist types of their doctors; one
     * page of them. Cashless branches are also listed apart ("cashless_hospitals").
     */
    Reply nearestHospitals(Call call) {
        if (Sessions.user(call) == null) {
            return Reply.status(401, "{\"detail\":\"Authentication credentials were not provided.\"}");
        }
        String pincode = call.has("pincode") ? call.param("pincode").trim() : "";
        double[] here = latLng(call.param("lat_lng"));
        if (pincode.isEmpty() && here == null) {
            return Reply.json(result(false, "Please choose a location or a pin code"));
        }
        String term = call.has("search_term") ? call.param("search_term").trim().toLowerCase() : "";
        java.util.List<JsonObject> found = new java.util.ArrayList<>();
        for (JsonObject b : branches.values()) {
            if ((!pincode.isEmpty() && !pincode.equals(str(b, "pincode"))) || !str(b, "name").toLowerCase().contains(term)) {
                continue;
            }
            JsonObject o = b.deepCopy();
            double[] at = latLng(str(b, "lat_long"));
            o.addProperty("distance", here == null || at == null ? 0 : (int) Math.round(haversine(here, at)));
            o.addProperty("cashless", "true".equals(str(b, "cashless")));
            com.google.gson.JsonArray slugs = new com.google.gson.JsonArray();
            com.google.gson.JsonArray types = new com.google.gson.JsonArray();
            for (JsonObject d : doctors.values()) {
                String type = d.get("specialist_type_slug").getAsString();
                if (str(b, "hospital_branch_slug").equals(str(d, "hospital_branch_slug")) && !slugs.contains(new com.google.gson.JsonPrimitive(type))) {
                    slugs.add(type);
                    JsonObject t = new JsonObject();
                    t.addProperty("specialist_type_slug", type);
                    t.addProperty("specialist_type_name", str(d, "specialist_type").isEmpty() ? type : str(d, "specialist_type"));
                    types.add(t);
                }
            }
            o.add("specialist_type_slugs", slugs);
            o.add("specialist_types", types);
            found.add(o);
        }
        found.sort(java.util.Comparator.comparingInt(o -> o.get("distance").getAsInt()));
        int perPage = 10;
        int page = 1;
        try {
            page = Math.max(1, Integer.parseInt(call.param("page")));
        } catch (RuntimeException ignored) {
            // the first page
        }
        com.google.gson.JsonArray list = new com.google.gson.JsonArray();
        com.google.gson.JsonArray cashless = new com.google.gson.JsonArray();
        for (int i = (page - 1) * perPage; i < Math.min(found.size(), page * perPage); i++) {
            list.add(found.get(i));
            if (found.get(i).get("cashless").getAsBoolean()) {
                cashless.add(found.get(i));
            }
        }
        JsonObject reply = result(true, found.isEmpty() ? "No hospitals found" : "");
        reply.addProperty("page", page);
        reply.addProperty("records_per_page", perPage);
        reply.addProperty("total_branch_records", found.size());
        reply.addProperty("total_pages", Math.max(1, (found.size() + perPage - 1) / perPage));
        reply.add("hospital_branches", list);
        reply.add("cashless_hospitals", cashless);
        return Reply.json(reply);
    }

    /**
     * What an appointment with the doctor at the time costs (the doctor's appointment_rate), how
     * it may be paid, and the branch: status_code 1, or 0 when the doctor has no free time then.
     */
    Reply charges(Call call) {
        if (Sessions.user(call) == null) {
            return Reply.status(401, "{\"detail\":\"Authentication credentials were not provided.\"}");
        }
        JsonObject d = doctors.get(call.param("specialist_slug"));
        String date = iso(call.param("date_of_appointment"));
        String time = call.param("time_of_appointment");
        if (d == null || time == null || !freeTimes(d, date).contains(new com.google.gson.JsonPrimitive(time.trim()))) {
            return Reply.json(status("0", "No appointment available for the selected time. Please choose another time."));
        }
        float rate = str(d, "appointment_rate").isEmpty() ? 0 : Float.parseFloat(str(d, "appointment_rate"));
        JsonObject item = new JsonObject();
        item.addProperty("description", "Consultation with " + str(d, "specialist_name"));
        item.addProperty("amount", rate);
        com.google.gson.JsonArray items = new com.google.gson.JsonArray();
        items.add(item);
        JsonObject b = branches.get(str(d, "hospital_branch_slug"));
        JsonObject branch = new JsonObject();
        branch.addProperty("hospital_branch_slug", str(d, "hospital_branch_slug"));
        branch.addProperty("name", b == null ? str(d, "hospital_branch_name") : str(b, "name"));
        for (String f : new String[]{"address", "lat_long", "city", "state", "pincode"}) {
            branch.addProperty(f, b == null ? "" : str(b, f));
        }
        branch.addProperty("cashless", b != null && "true".equals(str(b, "cashless")));
        branch.addProperty("balanceSumInsured", "");
        JsonObject reply = status("1", "");
        reply.addProperty("charge_found", "true");
        reply.addProperty("accept_payment_online", true);
        reply.addProperty("accept_payment_offline", true);
        reply.addProperty("accept_payment_ezetap", false);
        reply.addProperty("message_to_display", "");
        reply.addProperty("message_to_display_post_creation", "");
        reply.add("items", items);
        reply.add("additional_charges", new com.google.gson.JsonArray());
        reply.addProperty("total_payable", rate);
        reply.add("hospital_branch_detail", branch);
        return Reply.json(reply);
    }

    /** Checks the member in for a scheduled appointment of theirs. */
    Reply checkIn(Call call) {
        String user = Sessions.user(call);
        if (user == null) {
            return Reply.status(401, "{\"detail\":\"Authentication credentials were not provided.\"}");
        }
        Appointment a = appointments.get(call.param("appointment_slug"));
        if (a == null || !user.equals(a.fields.get("user").getAsString())) {
            JsonObject reply = result(true, "No such appointment");
            reply.addProperty("status_code", "-1");
            return Reply.json(reply);
        }
        if (!"Scheduled".equals(a.fields.get("appointment_status").getAsString())) {
            JsonObject reply = result(true, "The appointment is not scheduled");
            reply.addProperty("status_code", "0");
            return Reply.json(reply);
        }
        a.fields.addProperty("appointment_status", "checkedin");
        JsonObject reply = result(true, "You are checked in");
        reply.addProperty("status_code", "1");
        return Reply.json(reply);
    }

    /**
     * The PayU hash request of an appointment paid online: status_code 1 with the transaction and
     * the hashes PayU checks (PayU, part checks' stand-in, answers unpaid unless the test marked the
     * transaction paid), or 2 when the appointment is already paid.
     */
    Reply payuHash(Call call) throws Exception {
        String user = Sessions.user(call);
        if (user == null) {
            return Reply.status(401, "{\"detail\":\"Authentication credentials were not provided.\"}");
        }
        Appointment a = appointments.get(call.param("appointment_slug"));
        if (a == null || !call.has("amount") || !call.has("email") || !call.has("first_name")) {
            return Reply.json(result(false, "Appointment, amount, name and email are required"));
        }
        JsonObject reply = result(true, "");
        if ("paid".equals(a.fields.get("payment_status").getAsString())) {
            reply.addProperty("status_code", 2);
            reply.addProperty("status_message", "This appointment has already been paid for");
            return Reply.json(reply);
        }
        String txn = "TXN-" + a.fields.get("appointment_slug").getAsString() + "-" + nextId++;
        a.fields.addProperty("txn_id", txn);
        a.fields.addProperty("amount", call.param("amount"));
        reply.addProperty("status_code", 1);
        reply.addProperty("txn_id", txn);
        reply.addProperty("surl", "https://portal.example:7744/api/hospital-app/appointment_payment/payu/success/" + txn + "/");
        reply.addProperty("furl", "https://portal.example:7744/api/hospital-app/appointment_payment/payu/failure/" + txn + "/");
        String key = ChecksRoutes.MERCHANT_KEY, salt = ChecksRoutes.MERCHANT_SALT, credentials = key + ":" + user;
        reply.addProperty("user_credentials", credentials);
        reply.addProperty("payment_hash", ChecksRoutes.sha512(key + "|" + txn + "|" + call.param("amount") + "|"
                + call.param("product_info") + "|" + call.param("first_name") + "|" + call.param("email") + "|||||||||||" + salt));
        for (String command : new String[]{"payment_related_details_for_mobile_sdk", "delete_user_card", "get_user_cards",
                "edit_user_card", "save_user_card"}) {
            reply.addProperty(command + "_hash", ChecksRoutes.sha512(key + "|" + command + "|" + credentials + "|" + salt));
        }
        reply.addProperty("vas_for_mobile_sdk_hash", ChecksRoutes.sha512(key + "|vas_for_mobile_sdk|default|" + salt));
        return Reply.json(reply);
    }

    /** Where PayU sends the payer back: paid only when PayU recorded the transaction as paid. */
    static Reply paymentReturn(Call call, boolean success) {
        String txn = call.pathParam("txn");
        JsonObject payment;
        synchronized (ChecksRoutes.class) {
            payment = ChecksRoutes.payments.get(txn);
        }
        boolean paid = success && payment != null && "success".equals(payment.get("status").getAsString());
        synchronized (AppointmentsRoutes.class) {
            for (Appointment a : appointments.values()) {
                if (a.fields.has("txn_id") && txn.equals(a.fields.get("txn_id").getAsString())) {
                    if (paid) {
                        a.fields.addProperty("payment_status", "paid");
                    }
                    String text = "paid".equals(a.fields.get("payment_status").getAsString()) ? "Payment received" : "Payment not received";
                    return Reply.bytes("text/html; charset=utf-8", ("<html><body><p>" + text + "</p></body></html>")
                            .getBytes(java.nio.charset.StandardCharsets.UTF_8));
                }
            }
        }
        return Reply.status(404, "{\"message\":\"No such transaction\"}");
    }

    /** The receipt page of a booked appointment. */
    Reply receipt(Call call) {
        String user = Sessions.user(call);
        if (user == null) {
            return Reply.status(401, "{\"detail\":\"Authentication credentials were not provided.\"}");
        }
        Appointment a = appointments.get(call.pathParam("slug"));
        if (a == null || !user.equals(a.fields.get("user").getAsString())) {
            return Reply.status(404, "{\"message\":\"No such appointment\"}");
        }
        JsonObject f = a.fields;
        String html = "<html><body><h3>Appointment receipt</h3>"
                + "<p>Appointment: " + f.get("appointment_slug").getAsString() + "</p>"
                + "<p>Doctor: " + f.get("specialist_slug").getAsString() + "</p>"
                + "<p>Branch: " + f.get("hospital_branch_slug").getAsString() + "</p>"
                + "<p>Time: " + f.get("scheduled_start_time").getAsString() + "</p>"
                + "<p>Payment: " + f.get("payment_status").getAsString() + "</p></body></html>";
        return Reply.bytes("text/html; charset=utf-8", html.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /**
     * Driving directions between origin and destination ("lat,lng"): one step along the straight
     * line, at 30 km/h.
     */
    Reply directions(Call call) {
        double[] from = latLng(call.query("origin"));
        double[] to = latLng(call.query("destination"));
        if (from == null || to == null) {
            return Reply.json("{\"status\":\"INVALID_REQUEST\",\"routes\":[]}");
        }
        double meters = haversine(from, to);
        int seconds = (int) Math.round(meters / (30000.0 / 3600.0));
        JsonObject step = new JsonObject();
        step.add("start_location", point(from));
        step.add("end_location", point(to));
        step.add("distance", value((int) Math.round(meters)));
        step.add("duration", value(seconds));
        step.addProperty("html_instructions", "Drive to the destination");
        JsonObject leg = new JsonObject();
        leg.add("distance", value((int) Math.round(meters)));
        leg.add("duration", value(seconds));
        com.google.gson.JsonArray steps = new com.google.gson.JsonArray();
        steps.add(step);
        leg.add("steps", steps);
        com.google.gson.JsonArray legs = new com.google.gson.JsonArray();
        legs.add(leg);
        JsonObject route = new JsonObject();
        route.addProperty("summary", "Direct route");
        route.add("legs", legs);
        com.google.gson.JsonArray routes = new com.google.gson.JsonArray();
        routes.add(route);
        JsonObject reply = new JsonObject();
        reply.addProperty("status", "OK");
        reply.add("routes", routes);
        return Reply.json(reply);
    }

    // ---------------------------------------------------------------- helpers

    static JsonObject result(boolean success, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("SUCCESS", success);
        o.addProperty("message", message);
        return o;
    }

    static JsonObject status(String code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("SUCCESS", "1".equals(code));
        o.addProperty("status_code", code);
        o.addProperty("status_message", message);
        return o;
    }

    private static double[] latLng(String s) {
        if (s == null) {
            return null;
        }
        String[] p = s.split(",");
        try {
            return new double[]{Double.parseDouble(p[0].trim()), Double.parseDouble(p[1].trim())};
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static double haversine(double[] a, double[] b) {
        double dLat = Math.toRadians(b[0] - a[0]);
        double dLng = Math.toRadians(b[1] - a[1]);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(a[0]))
                * Math.cos(Math.toRadians(b[0])) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000.0 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }

    private static JsonObject point(double[] p) {
        JsonObject o = new JsonObject();
        o.addProperty("lat", p[0]);
        o.addProperty("lng", p[1]);
        return o;
    }

    private static JsonObject value(int v) {
        JsonObject o = new JsonObject();
        o.addProperty("value", v);
        return o;
    }

    static void post(Router r, String path, Router.Handler h) {
        r.post(path, locked(h));
    }

    /** The handlers share this part's maps, so one runs at a time. */
    static Router.Handler locked(Router.Handler h) {
        return call -> {
            synchronized (AppointmentsRoutes.class) {
                return h.handle(call);
            }
        };
    }
}
