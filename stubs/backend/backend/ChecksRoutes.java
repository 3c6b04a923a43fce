/*
 * Answers the app's health check, family member, pharmacy pincode, CoWIN certificate and PayU
 * payment calls from static in-memory maps, which test-only paths under /__test/checks fill and
 * read back. register binds each path to a handler, and every handler except the session one runs
 * under a single lock on this class, because all of them share those maps and the id counter. A
 * health check runs in order. The tests enrol a package, a centre with its rates and an employee's
 * family. Then charges prices the chosen items, createBooking keeps a booking, payuHash gives it a
 * transaction, payuPayment records that transaction's outcome and redirects, and paymentReturn
 * marks the booking paid or payment_failed, which bookingDetails and bookingHistory then show.
 * CoWIN runs generateOTP, then confirmOTP with the hashed OTP, then the certificate download with
 * the token it returns.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The paths of part checks: corporate health checks (packages, centres, slots, members, charges,
 * bookings and their payment), the pharmacy's addresses and delivery pincodes, the vaccination
 * certificate service (CoWIN: mobile OTP, then the certificate of a beneficiary) and PayU, the
 * billing service the payment screens post to.
 *
 * What it keeps: each corporate's health check catalogue (packages, the centres that offer them and
 * their rates, its relation matrix), the enrolled employees with their families and addresses (all
 * of these as the tests enrol them), every booking made, the CoWIN registrations with the OTPs
 * sent, and PayU's transactions and saved cards. The employee's own check is paid by the corporate;
 * a dependent's costs the centre's offer rate.
 *
 * PayU (a billing service) answers unpaid: a payment is sent back to the merchant's failure URL,
 * unless the test's own call (POST /__test/checks/payu/paid/{txnid}) marked that transaction paid.
 *
 * Test paths: POST /__test/checks/package, /__test/checks/centre, /__test/checks/relation_matrix and
 * /__test/checks/employee (the catalogue and the enrolled accounts), GET /__test/checks/session/{user},
 * GET /__test/checks/booking/{slug}, GET
 * /__test/checks/family/{user}, GET /__test/checks/cowin/otp/{txnId}, POST
 * /__test/checks/payu/paid/{txnid}.
 */
public final class ChecksRoutes implements Routes {

    // ------------------------------------------------------------------ what the server holds

    static final class Pack {
        final String corporate, slug, name, type, description;
        final boolean male, female;
        final int minAge, maxAge;
        final List<String> tests;

        Pack(String corporate, String slug, String name, String type, boolean male, boolean female, int minAge, int maxAge,
             String description, List<String> tests) {
            this.corporate = corporate; this.slug = slug; this.name = name; this.type = type; this.male = male; this.female = female;
            this.minAge = minAge; this.maxAge = maxAge; this.description = description; this.tests = tests;
        }
    }

    static final class Centre {
        final String slug, name, address, pincode, city;
        /** package slug -> {rack rate, offer rate} */
        final Map<String, int[]> rates = new LinkedHashMap<>();

        Centre(String slug, String name, String address, String pincode, String city) {
            this.slug = slug; this.name = name; this.address = address; this.pincode = pincode; this.city = city;
        }
    }

    static final class Member {
        final String slug, fullName, gender, relation, mobile, email;
        final LocalDate dob;

        Member(String slug, String fullName, String gender, String dob, String relation, String mobile, String email) {
            this.slug = slug; this.fullName = fullName; this.gender = gender;
            this.dob = dob == null || dob.isEmpty() ? null : LocalDate.parse(dob, DateTimeFormatter.ofPattern("y-M-d"));
            this.relation = relation; this.mobile = mobile; this.email = email;
        }

        int age() {
            return dob == null ? 0 : Period.between(dob, LocalDate.now()).getYears();
        }
    }

    static final class Item {
        String type, packageSlug, centreSlug, address, pincode, reference;
        LocalDate date;
        final List<String> patients = new ArrayList<>();
    }

    static final class Booking {
        final String slug, user;
        final List<Item> items = new ArrayList<>();
        final String createdAt = LocalDate.now().toString();
        int amount;
        String status, txn;

        Booking(String slug, String user) {
            this.slug = slug; this.user = user;
        }
    }

    static final List<String> RELATIONS = List.of("Spouse", "Son", "Daughter", "Father", "Mother");
    static final Map<String, Pack> packs = new LinkedHashMap<>();
    static final Map<String, Centre> centres = new LinkedHashMap<>();
    /** corporate -> its contacts for health checks */
    static final Map<String, JsonArray> relationMatrices = new LinkedHashMap<>();
    /** employee -> family, the employee first */
    static final Map<String, List<Member>> families = new LinkedHashMap<>();
    static final Map<String, JsonArray> addresses = new LinkedHashMap<>();
    static final Map<String, Booking> bookings = new LinkedHashMap<>();
    static final Set<String> deliveryPincodes = new LinkedHashSet<>(List.of("400050", "400051", "400058", "411005"));

    /** CoWIN: registered mobile -> beneficiaries {id, name, vaccine, doses} */
    static final Map<String, List<String[]>> vaccinated = new LinkedHashMap<>();
    static final Map<String, String[]> otpByTxn = new LinkedHashMap<>();   // txnId -> {mobile, otp}
    static final Map<String, String> cowinMobileByToken = new LinkedHashMap<>();

    /** PayU: merchant key -> salt; transactions; cards saved per user credentials. */
    static final Map<String, String> merchants = new LinkedHashMap<>();
    static final Map<String, String> netBanks = new LinkedHashMap<>();
    static final Map<String, JsonObject> payments = new LinkedHashMap<>();
    static final Set<String> paidByTest = new LinkedHashSet<>();
    static final Map<String, Map<String, JsonObject>> cards = new LinkedHashMap<>();

    static final String MERCHANT_KEY = "YOUR_PAYU_MERCHANT_KEY";
    static final String MERCHANT_SALT = "hc-merchant-salt";
    static final SecureRandom random = new SecureRandom();
    static int nextId = 1;

    static {
        vaccinated.put("9876543210", new ArrayList<>(List.<String[]>of(
                new String[]{"41275836491027", "Ravi Kumar", "COVISHIELD", "2"},
                new String[]{"41275836491028", "Anita Kumar", "COVAXIN", "2"})));

        merchants.put(MERCHANT_KEY, MERCHANT_SALT);
        merchants.put(TeleconsultRoutes.MERCHANT_KEY, TeleconsultRoutes.MERCHANT_SALT);
        netBanks.put("SBIB", "State Bank of India");
        netBanks.put("HDFB", "HDFC Bank");
        netBanks.put("ICIB", "ICICI Bank");
        netBanks.put("AXIB", "Axis Bank");
    }

    // ------------------------------------------------------------------ routes

    @Override
    public void register(Router r) {
        String hc = "/api/hospital-app/healthchecks/";
        post(r, hc + "corporate_packages_list/{corporate}/", this::packages);
        post(r, hc + "view_corporate_package_profiles/", this::packageTests);
        post(r, hc + "providers_city_list/", this::cities);
        post(r, hc + "get_corp_health_packages_list/", this::centresOffering);
        post(r, hc + "get_corporate_package_details/", call -> atCentre(call, this::packageDetails));
        post(r, hc + "prefilling_of_dependents_data/", this::dependents);
        post(r, hc + "fetch_corp_health_checks_slots/", call -> atCentre(call, this::slots));
        post(r, hc + "fetch_healthchecks_charges/", this::charges);
        post(r, hc + "create_healthchecks_appointment/", this::createBooking);
        post(r, hc + "appointment_payment_payuhash/", this::payuHash);
        r.any(hc + "appointment_payment/payu/success/{txn}/", locked(call -> paymentReturn(call, true)));
        r.any(hc + "appointment_payment/payu/failure/{txn}/", locked(call -> paymentReturn(call, false)));
        post(r, hc + "healthchecks_booking_details_post_successful_payment/", this::bookingDetails);
        post(r, hc + "new_health_checks_booking_history/", this::bookingHistory);
        post(r, "/api/hospital-app/corporate_corner/relation_matrix/", this::relationMatrix);
        post(r, "/api/hospital-app/create_patient/", this::createPatient);
        post(r, "/api/hospital-app/v2/patient/patient_address/", this::patientAddresses);
        post(r, "/api/hospital-app/v2/patient/pin_code_validation/", this::deliveryPincode);

        post(r, "/api/v2/auth/public/generateOTP", this::cowinOtp);
        post(r, "/api/v2/auth/public/confirmOTP", this::cowinConfirm);
        r.get("/api/v2/registration/certificate/public/download", locked(this::cowinCertificate));

        post(r, "/merchant/postservice.php", this::payuWebService);
        post(r, "/_payment", this::payuPayment);

        r.post("/__test/checks/package", locked(this::enrolPackage));
        r.post("/__test/checks/centre", locked(this::enrolCentre));
        r.post("/__test/checks/relation_matrix", locked(call -> {
            JsonObject o = call.jsonObject();
            relationMatrices.put(str(o, "corporate_id"), o.getAsJsonArray("relation_matrix"));
            return Reply.text("kept");
        }));
        r.post("/__test/checks/employee", locked(this::enrolEmployee));
        r.get("/__test/checks/session/{user}", call -> Reply.text(Sessions.issue(call.pathParam("user"))));
        r.get("/__test/checks/booking/{slug}", locked(call -> {
            Booking b = bookings.get(call.pathParam("slug"));
            return b == null ? Reply.status(404, "{\"message\":\"no such booking\"}") : Reply.json(state(b));
        }));
        r.get("/__test/checks/family/{user}", locked(call -> {
            JsonArray out = new JsonArray();
            for (Member m : families.getOrDefault(call.pathParam("user"), List.of())) {
                out.add(memberJson(m, ""));
            }
            return Reply.json(out);
        }));
        r.get("/__test/checks/cowin/otp/{txn}", locked(call -> {
            String[] sent = otpByTxn.get(call.pathParam("txn"));
            return sent == null ? Reply.status(404, "{\"message\":\"no OTP sent\"}") : Reply.text(sent[1]);
        }));
        r.post("/__test/checks/payu/paid/{txn}", locked(call -> {
            paidByTest.add(call.pathParam("txn"));
            return Reply.text("paid");
        }));
    }

    // ------------------------------------------------------------------ what the tests enrol

    /** A corporate's package, replacing one of the same slug. */
    Reply enrolPackage(Call call) {
        JsonObject o = call.jsonObject();
        List<String> tests = new ArrayList<>();
        o.getAsJsonArray("tests").forEach(t -> tests.add(t.getAsString()));
        Pack p = new Pack(str(o, "corporate_id"), str(o, "package_slug"), str(o, "package_name"), str(o, "sample_collection_type"),
                o.get("male").getAsBoolean(), o.get("female").getAsBoolean(), o.get("minimum_age").getAsInt(),
                o.get("maximum_age").getAsInt(), str(o, "description"), tests);
        packs.put(p.slug, p);
        return Reply.text("kept");
    }

    /** A centre with its rates {package slug: [rack rate, offer rate]}, replacing one of the same slug. */
    Reply enrolCentre(Call call) {
        JsonObject o = call.jsonObject();
        Centre c = new Centre(str(o, "hospital_branch_slug"), str(o, "hospital_branch_name"), str(o, "hospital_branch_address"),
                str(o, "hospital_branch_pincode"), str(o, "city"));
        for (Map.Entry<String, JsonElement> e : o.getAsJsonObject("rates").entrySet()) {
            JsonArray rate = e.getValue().getAsJsonArray();
            c.rates.put(e.getKey(), new int[]{rate.get(0).getAsInt(), rate.get(1).getAsInt()});
        }
        centres.put(c.slug, c);
        return Reply.text("kept");
    }

    /**
     * An employee's account with his family (the employee first) and saved addresses, replacing
     * what was kept for him; his account is known to the other services (notifications, for one).
     */
    Reply enrolEmployee(Call call) {
        JsonObject o = call.jsonObject();
        String slug = str(o, "patient_slug");
        List<Member> family = new ArrayList<>();
        for (JsonElement e : o.getAsJsonArray("family")) {
            JsonObject m = e.getAsJsonObject();
            family.add(new Member(str(m, "patient_slug"), str(m, "full_name"), str(m, "gender"), str(m, "dob"),
                    str(m, "relation"), str(m, "mobile"), str(m, "email")));
        }
        families.put(slug, family);
        addresses.put(slug, o.has("addresses") ? o.getAsJsonArray("addresses") : new JsonArray());
        synchronized (LoginRoutes.class) {
            if (LoginRoutes.users.stream().noneMatch(u -> u.id.equals(slug))) {
                LoginRoutes.users.add(new LoginRoutes.User(slug, family.get(0).email, "", ""));
            }
        }
        return Reply.text("kept");
    }

    // ------------------------------------------------------------------ health checks

    Reply packages(Call call) {
        if (Sessions.user(call) == null) {
            return unauthorized();
        }
        JsonArray list = new JsonArray();
        for (Pack p : packs.values()) {
            if (!p.corporate.equals(call.pathParam("corporate"))) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("package_name", p.name);
            o.addProperty("sample_collection_type", p.type);
            o.addProperty("package_slug", p.slug);
            o.addProperty("male", p.male);
            o.addProperty("female", p.female);
            o.addProperty("minimum_age", p.minAge);
            o.addProperty("maximum_age", p.maxAge);
            o.addProperty("description", p.description);
            list.add(o);
        }
        if (list.size() == 0) {
            return Reply.json(result(false, "Your company offers no health check packages"));
        }
        JsonObject out = result(true, "Packages");
        out.addProperty("multi_package", true);
        out.add("packages", list);
        return Reply.json(out);
    }

    Reply packageTests(Call call) {
        Pack p = packs.get(call.param("health_package_slug"));
        if (p == null || !p.corporate.equals(call.param("corporate_id"))) {
            return Reply.json(result(false, "No such package"));
        }
        JsonObject out = result(true, "Tests");
        JsonObject details = new JsonObject();
        details.add("tests_included", strings(p.tests));
        out.add("package_details", details);
        return Reply.json(out);
    }

    Reply cities(Call call) {
        if (Sessions.user(call) == null) {
            return unauthorized();
        }
        Pack p = packs.get(call.param("corp_health_checks_package_slug"));
        Set<String> cities = new LinkedHashSet<>();
        for (Centre c : centres.values()) {
            if (p != null && c.rates.containsKey(p.slug)) {
                cities.add(c.city);
            }
        }
        if (cities.isEmpty()) {
            return Reply.json(result(false, "No centre offers this package"));
        }
        JsonObject out = result(true, "Cities");
        out.add("city_list", strings(cities));
        return Reply.json(out);
    }

    Reply centresOffering(Call call) {
        if (Sessions.user(call) == null) {
            return unauthorized();
        }
        Pack p = packs.get(call.param("corp_package_slug"));
        String city = call.param("city"), pincode = call.param("pincode");
        JsonArray list = new JsonArray();
        for (Centre c : centres.values()) {
            boolean near = (city != null && !city.isEmpty() && c.city.equalsIgnoreCase(city.trim()))
                    || (pincode != null && !pincode.isEmpty() && c.pincode.equals(pincode.replace(" ", "")));
            if (p == null || !near || !c.rates.containsKey(p.slug)) {
                continue;
            }
            int[] rate = c.rates.get(p.slug);
            JsonObject o = new JsonObject();
            o.addProperty("hospital_branch_slug", c.slug);
            o.addProperty("hospital_branch_name", c.name);
            o.addProperty("hospital_branch_address", c.address);
            o.addProperty("hospital_branch_pincode", c.pincode);
            o.addProperty("rack_rate", String.valueOf(rate[0]));
            o.addProperty("offer_rate", String.valueOf(rate[1]));
            o.addProperty("discount", Math.round(100.0 * (rate[0] - rate[1]) / rate[0]));
            o.addProperty("e_report_available", true);
            o.addProperty("package_slug", p.slug);
            o.addProperty("package_name", p.name);
            o.addProperty("logo", "");
            o.add("profiles_included", strings(p.tests));
            o.add("available_sample_collection_types", strings(List.of(p.type)));
            list.add(o);
        }
        if (list.size() == 0) {
            String where = city != null && !city.isEmpty() ? city : pincode;
            return Reply.json(result(false, "No centre offers this package in " + where));
        }
        JsonObject out = result(true, "Centres");
        out.add("health_packages", list);
        return Reply.json(out);
    }

    /** Answers a call about a package at a centre: refused unless signed in and the centre offers it. */
    static Reply atCentre(Call call, java.util.function.BiFunction<Pack, Centre, Reply> answer) {
        if (Sessions.user(call) == null) {
            return unauthorized();
        }
        Pack p = packs.get(call.param("health_package_slug"));
        Centre c = centres.get(call.param("hospital_branch_slug"));
        if (p == null || c == null || !c.rates.containsKey(p.slug)) {
            return Reply.json(result(false, "This centre does not offer this package"));
        }
        return answer.apply(p, c);
    }

    Reply packageDetails(Pack p, Centre c) {
        JsonObject o = new JsonObject();
        o.addProperty("package_name", p.name);
        o.addProperty("hospital_branch_name", c.name);
        o.addProperty("hospital_branch_address", c.address);
        o.addProperty("amount", String.valueOf(c.rates.get(p.slug)[1]));
        o.add("available_sample_collection_types", strings(List.of(p.type)));
        o.add("profiles_included", strings(p.tests));
        JsonArray list = new JsonArray();
        list.add(o);
        JsonObject out = result(true, "Package");
        out.add("package_details", list);
        return Reply.json(out);
    }

    /** The employee's family members of an age the package takes. */
    Reply dependents(Call call) {
        String user = Sessions.user(call);
        if (user == null) {
            return unauthorized();
        }
        Pack p = packs.get(call.param("corp_package_slug"));
        if (p == null || !user.equals(call.param("patient_slug"))) {
            return Reply.json(result(false, "No such package or patient"));
        }
        JsonArray list = new JsonArray();
        for (Member m : families.getOrDefault(user, List.of())) {
            if (m.age() >= p.minAge && m.age() <= p.maxAge) {
                list.add(memberJson(m, p.type));
            }
        }
        JsonObject out = result(true, "Members");
        out.add("dependents", list);
        out.add("relations", strings(RELATIONS));
        return Reply.json(out);
    }

    /** Sample collection times of the next three days. */
    Reply slots(Pack p, Centre c) {
        JsonArray days = new JsonArray();
        for (int d = 1; d <= 3; d++) {
            JsonArray times = new JsonArray();
            for (String t : new String[]{"07:00:00", "07:30:00", "08:00:00", "08:30:00"}) {
                JsonObject time = new JsonObject();
                time.addProperty("time", t);
                times.add(time);
            }
            JsonObject session = new JsonObject();
            session.addProperty("session", "Morning");
            session.add("slot_time", times);
            JsonArray sessions = new JsonArray();
            sessions.add(session);
            JsonObject day = new JsonObject();
            day.addProperty("slot_date", LocalDate.now().plusDays(d).toString());
            day.add("sessions", sessions);
            days.add(day);
        }
        JsonObject packages = new JsonObject();
        packages.add("slots", days);
        JsonObject out = result(true, "Slots");
        out.add("packages", packages);
        return Reply.json(out);
    }

    Reply charges(Call call) {
        String user = Sessions.user(call);
        if (user == null) {
            return unauthorized();
        }
        JsonObject body = call.jsonObject();
        List<Item> items = new ArrayList<>();
        String refused = items(user, body, items, false);
        if (refused != null) {
            return Reply.json(result(false, refused));
        }
        JsonObject out = result(true, "Charges");
        out.addProperty("multi_package", true);
        int total = 0;
        for (String type : new String[]{"at_home", "at_center"}) {
            JsonObject group = new JsonObject();
            JsonArray patients = new JsonArray();
            for (Item it : items) {
                if (!it.type.equals(type)) {
                    continue;
                }
                Pack p = packs.get(it.packageSlug);
                int sum = 0;
                for (String slug : it.patients) {
                    Member m = member(user, slug);
                    int price = price(m, it);
                    sum += price;
                    JsonObject o = new JsonObject();
                    o.addProperty("full_name", m.fullName);
                    o.addProperty("gender", m.gender);
                    o.addProperty("dob", m.dob.toString());
                    o.addProperty("age", m.age());
                    o.addProperty("relation", m.relation);
                    o.addProperty("charges", price);
                    o.addProperty("package_name", p.name);
                    patients.add(o);
                }
                group.addProperty("package_name", p.name);
                group.addProperty("no_of_patients", it.patients.size());
                group.addProperty("package_price", sum);
                group.addProperty("package_price_gst", sum);
                total += sum;
            }
            out.add(type + "_charges", group);
            out.add(type + "_patients", patients);
        }
        out.addProperty("total_charges", total);
        return Reply.json(out);
    }

    Reply createBooking(Call call) {
        String user = Sessions.user(call);
        if (user == null) {
            return unauthorized();
        }
        Booking b = new Booking("hc-" + (nextId++) + "-" + hex(3), user);
        String refused = items(user, call.jsonObject(), b.items, true);
        if (refused != null) {
            return Reply.json(result(false, refused));
        }
        for (Item it : b.items) {
            it.reference = "HC" + (100000 + nextId++);
            for (String slug : it.patients) {
                b.amount += price(member(user, slug), it);
            }
        }
        b.status = b.amount > 0 ? "payment_pending" : "confirmed";
        bookings.put(b.slug, b);
        JsonObject out = b.amount > 0 ? result(true, "Appointment created. Complete the payment to confirm it.")
                : details(b);
        out.addProperty("appointment_slug", b.slug);
        return Reply.json(out);
    }

    /**
     * Reads the at_home and at_center bookings of a request into items; the reason it is refused,
     * or null. The patients must be the employee's family and fit the package; a booking also needs
     * a date from tomorrow on, and a home collection the address at the centre's pincode.
     */
    static String items(String user, JsonObject body, List<Item> into, boolean booking) {
        for (String type : new String[]{"at_home", "at_center"}) {
            JsonElement e = body.get(type);
            if (e == null || !e.isJsonArray()) {
                continue;
            }
            for (JsonElement el : e.getAsJsonArray()) {
                JsonObject o = el.getAsJsonObject();
                Item it = new Item();
                it.type = type;
                it.packageSlug = str(o, "corp_health_checks_package_slug");
                it.centreSlug = str(o, "corp_health_checks_branch_slug");
                Pack p = packs.get(it.packageSlug);
                Centre c = centres.get(it.centreSlug);
                if (p == null || c == null || !p.corporate.equals(str(o, "corporate_id")) || !c.rates.containsKey(p.slug)) {
                    return "This centre does not offer this package";
                }
                if (!p.type.equalsIgnoreCase(type.equals("at_home") ? "At Home" : "At Center")) {
                    return p.name + " is not offered " + (type.equals("at_home") ? "at home" : "at the centre");
                }
                JsonElement patients = o.get("patient_slugs");
                if (patients == null || !patients.isJsonArray() || patients.getAsJsonArray().size() == 0) {
                    return "Please select a member";
                }
                for (JsonElement s : patients.getAsJsonArray()) {
                    Member m = member(user, s.getAsString());
                    if (m == null) {
                        return "The member is not registered with your company";
                    }
                    if (!(m.gender.startsWith("M") ? p.male : p.female) || m.age() < p.minAge || m.age() > p.maxAge) {
                        return p.name + " is not available for " + m.fullName;
                    }
                    it.patients.add(m.slug);
                }
                if (booking) {
                    it.date = date(str(o, "date"));
                    if (it.date == null || !it.date.isAfter(LocalDate.now())) {
                        return "Please select an appointment date from tomorrow on";
                    }
                    if (type.equals("at_home")) {
                        it.address = str(o, "address");
                        it.pincode = str(o, "pincode");
                        if (it.address == null || it.address.trim().length() <= 25 || !c.pincode.equals(it.pincode)) {
                            return "Home collection needs a full address at pincode " + c.pincode;
                        }
                    }
                }
                into.add(it);
            }
        }
        return into.isEmpty() ? "Please select a package" : null;
    }

    /** The corporate pays for the employee's own check; a dependent's costs the offer rate. */
    static int price(Member m, Item it) {
        return "Self".equals(m.relation) ? 0 : centres.get(it.centreSlug).rates.get(it.packageSlug)[1];
    }

    /** A transaction for the booking's payment, with the hashes PayU checks (status_code 1). */
    Reply payuHash(Call call) throws Exception {
        String user = Sessions.user(call);
        if (user == null) {
            return unauthorized();
        }
        Booking b = bookings.get(call.param("appointment_slug"));
        if (b == null || !b.user.equals(user) || !call.has("first_name") || !call.has("email")) {
            return Reply.json(result(false, "Appointment, name and email are required"));
        }
        JsonObject out = result(true, "");
        if ("paid".equals(b.status)) {
            out.addProperty("status_code", 2);
            out.addProperty("status_message", "This appointment has already been paid for");
            return Reply.json(out);
        }
        String amount = call.param("amount");
        if (amount == null || !amount.matches("[0-9]+(\\.[0-9]+)?") || Double.parseDouble(amount) != b.amount) {
            out.addProperty("status_code", 0);
            out.addProperty("status_message", "The amount does not match the appointment");
            return Reply.json(out);
        }
        b.txn = "HCTXN" + hex(5);
        String credentials = MERCHANT_KEY + ":" + user;
        String productInfo = call.param("product_info");
        out.addProperty("status_code", 1);
        out.addProperty("txn_id", b.txn);
        String base = "https://api.example:7744/api/hospital-app/healthchecks/appointment_payment/payu/";
        out.addProperty("surl", base + "success/" + b.txn + "/");
        out.addProperty("furl", base + "failure/" + b.txn + "/");
        out.addProperty("user_credentials", credentials);
        out.addProperty("payment_hash", sha512(MERCHANT_KEY + "|" + b.txn + "|" + amount + "|" + productInfo + "|"
                + call.param("first_name") + "|" + call.param("email") + "|||||||||||" + MERCHANT_SALT));
        for (String command : new String[]{"payment_related_details_for_mobile_sdk", "delete_user_card", "get_user_cards",
                "edit_user_card", "save_user_card"}) {
            out.addProperty(command + "_hash", sha512(MERCHANT_KEY + "|" + command + "|" + credentials + "|" + MERCHANT_SALT));
        }
        out.addProperty("vas_for_mobile_sdk_hash", sha512(MERCHANT_KEY + "|vas_for_mobile_sdk|default|" + MERCHANT_SALT));
        return Reply.json(out);
    }

    /** Where PayU sends the payer back: the merchant asks PayU how the transaction ended. */
    Reply paymentReturn(Call call, boolean success) {
        String txn = call.pathParam("txn");
        for (Booking b : bookings.values()) {
            if (txn.equals(b.txn)) {
                JsonObject payment = payments.get(txn);
                boolean paid = payment != null && "success".equals(payment.get("status").getAsString());
                if (success && paid) {
                    b.status = "paid";
                } else if (!"paid".equals(b.status)) {
                    b.status = "payment_failed";
                }
                String text = "paid".equals(b.status) ? "Payment received" : "Payment not received";
                return Reply.bytes("text/html; charset=utf-8", ("<html><body><p>" + text + "</p></body></html>")
                        .getBytes(StandardCharsets.UTF_8));
            }
        }
        return Reply.status(404, "{\"message\":\"No such transaction\"}");
    }

    Reply bookingDetails(Call call) {
        String user = Sessions.user(call);
        if (user == null) {
            return unauthorized();
        }
        Booking b = bookings.get(call.param("appointment_slug"));
        if (b == null || !b.user.equals(user)) {
            return Reply.json(result(false, "No such appointment"));
        }
        if (!"paid".equals(b.status) && !"confirmed".equals(b.status)) {
            return Reply.json(result(false, "The payment for this appointment has not been received"));
        }
        return Reply.json(details(b));
    }

    static JsonObject details(Booking b) {
        JsonObject out = result(true, "Booking confirmed");
        out.addProperty("email", families.get(b.user).get(0).email);
        for (String type : new String[]{"at_center", "at_home"}) {
            JsonObject o = new JsonObject();
            for (Item it : b.items) {
                if (it.type.equals(type)) {
                    o.addProperty("reference_number", it.reference);
                    o.addProperty("package_booked", packs.get(it.packageSlug).name);
                    o.addProperty("provider_name", centres.get(it.centreSlug).name);
                    o.addProperty("appointment_date", it.date.toString());
                    JsonArray names = new JsonArray();
                    for (String slug : it.patients) {
                        names.add(member(b.user, slug).fullName);
                    }
                    o.add("patient_names", names);
                }
            }
            out.add(type + "_booking_details", o);
        }
        return out;
    }

    Reply bookingHistory(Call call) {
        String user = Sessions.user(call);
        if (user == null) {
            return unauthorized();
        }
        JsonArray list = new JsonArray();
        for (Booking b : bookings.values()) {
            if (!b.user.equals(user)) {
                continue;
            }
            for (Item it : b.items) {
                Centre c = centres.get(it.centreSlug);
                int[] rate = c.rates.get(it.packageSlug);
                for (String slug : it.patients) {
                    Member m = member(user, slug);
                    JsonObject o = new JsonObject();
                    o.addProperty("booking_type", it.type.equals("at_home") ? "At Home" : "At Center");
                    o.addProperty("hospital_branch_name", c.name);
                    o.addProperty("package_name", packs.get(it.packageSlug).name);
                    o.addProperty("appointment_status", statusText(b.status));
                    o.addProperty("created_at", b.createdAt);
                    o.addProperty("full_name", m.fullName);
                    o.addProperty("gender", m.gender);
                    o.addProperty("age", String.valueOf(m.age()));
                    o.addProperty("hospital_branch_logo", "");
                    o.addProperty("hospital_branch_address", c.address);
                    o.addProperty("appointment_rate", String.valueOf(price(m, it)));
                    o.addProperty("rack_rate", String.valueOf(rate[0]));
                    o.addProperty("offer_rate", String.valueOf(rate[1]));
                    o.addProperty("appointment_slug", b.slug);
                    o.addProperty("final_payment_amount", String.valueOf(b.amount));
                    o.addProperty("booking_orderid", it.reference);
                    o.addProperty("time_of_order", "");
                    o.addProperty("date_of_order", b.createdAt);
                    o.addProperty("appointment_date", it.date.toString());
                    list.add(o);
                }
            }
        }
        JsonObject out = result(true, "Bookings");
        out.add("my_bookings", list);
        return Reply.json(out);
    }

    static String statusText(String status) {
        switch (status) {
            case "paid":
            case "confirmed":
                return "Confirmed";
            case "payment_failed":
                return "Payment Failed";
            default:
                return "Payment Pending";
        }
    }

    Reply relationMatrix(Call call) {
        if (Sessions.user(call) == null) {
            return unauthorized();
        }
        JsonArray matrix = relationMatrices.get(call.param("corporate_id"));
        if (matrix == null) {
            return Reply.json(result(false, "No relation matrix for your company"));
        }
        JsonObject out = result(true, "Relation matrix");
        out.add("relation_matrix", matrix);
        return Reply.json(out);
    }

    // ------------------------------------------------------------------ members and pharmacy

    /** A new member of the caller's family. */
    Reply createPatient(Call call) {
        String user = Sessions.user(call);
        if (user == null) {
            return unauthorized();
        }
        String name = call.param("full_name"), mobile = call.param("mobile"), email = call.param("email");
        if (name == null || !name.trim().matches("[\\p{L}.]{2,}( [\\p{L}.]+)+")) {
            return Reply.json(result(false, "Please enter the full name"));
        }
        if (mobile == null || !mobile.matches("[6-9][0-9]{9}")) {
            return Reply.json(result(false, "Please enter a valid mobile number"));
        }
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return Reply.json(result(false, "Please enter a valid email address"));
        }
        List<Member> family = families.computeIfAbsent(user, k -> new ArrayList<>());
        for (Member m : family) {
            if (m.fullName.equalsIgnoreCase(name.trim()) || m.mobile.equals(mobile)) {
                return Reply.json(result(false, m.fullName + " is already registered"));
            }
        }
        String relation = call.has("relation") ? call.param("relation") : "Other";
        String gender = call.has("gender") ? call.param("gender") : "";
        String dob = call.has("dob") ? call.param("dob") : null;
        family.add(new Member(user + "-" + (nextId++), name.trim(), gender, dob, relation, mobile, email));
        return Reply.json(result(true, name.trim() + " is added"));
    }

    Reply patientAddresses(Call call) {
        String user = Sessions.user(call);
        if (user == null) {
            return unauthorized();
        }
        if (member(user, call.param("patient_slug")) == null) {
            return Reply.json(result(false, "No such patient"));
        }
        JsonObject out = result(true, "Addresses");
        out.add("addresses_list", addresses.getOrDefault(user, new JsonArray()));
        return Reply.json(out);
    }

    Reply deliveryPincode(Call call) {
        if (Sessions.user(call) == null) {
            return unauthorized();
        }
        String pin = call.param("pincode") == null ? "" : call.param("pincode").replace(" ", "");
        if (!deliveryPincodes.contains(pin)) {
            return Reply.json(result(false, "Sorry, medicines cannot be delivered to " + pin + " yet"));
        }
        return Reply.json(result(true, "Medicines can be delivered to " + pin));
    }

    // ------------------------------------------------------------------ CoWIN

    /** An OTP for a registered mobile number; the SMS itself is not sent by this replacement. */
    Reply cowinOtp(Call call) {
        String mobile = call.param("mobile");
        if (mobile == null || !mobile.matches("[0-9]{10}")) {
            return Reply.status(400, "{\"errorCode\":\"USRAUT0001\",\"error\":\"Invalid mobile number\"}");
        }
        JsonObject out = new JsonObject();
        if (!vaccinated.containsKey(mobile)) {
            out.addProperty("error", "This mobile number is not registered for vaccination");
            return Reply.json(out);
        }
        String txn = java.util.UUID.randomUUID().toString();
        otpByTxn.put(txn, new String[]{mobile, String.format("%06d", random.nextInt(1000000))});
        out.addProperty("txnId", txn);
        return Reply.json(out);
    }

    /** The OTP comes as its SHA-256 hex digest; a match gives a token for the certificate. */
    Reply cowinConfirm(Call call) throws Exception {
        String[] sent = otpByTxn.get(call.param("txnId"));
        if (sent == null) {
            return Reply.status(400, "{\"errorCode\":\"USRAUT0014\",\"error\":\"Invalid transaction\"}");
        }
        if (!sha256(sent[1]).equalsIgnoreCase(String.valueOf(call.param("otp")))) {
            return Reply.status(401, "{\"errorCode\":\"USRAUT0014\",\"error\":\"Invalid OTP\"}");
        }
        otpByTxn.remove(call.param("txnId"));
        String token = hex(24);
        cowinMobileByToken.put(token, sent[0]);
        JsonObject out = new JsonObject();
        out.addProperty("token", token);
        return Reply.json(out);
    }

    /** The certificate of a beneficiary registered with the token's mobile number, as a PDF. */
    Reply cowinCertificate(Call call) {
        String auth = call.header("Authorization");
        String mobile = auth == null ? null : cowinMobileByToken.get(auth.replaceFirst("(?i)^Bearer ", "").trim());
        if (mobile == null) {
            return Reply.status(401, "{\"errorCode\":\"USRAUT0002\",\"error\":\"Unauthenticated access\"}");
        }
        for (String[] v : vaccinated.get(mobile)) {
            if (v[0].equals(call.query("beneficiary_reference_id"))) {
                // The PDF built by pdf holds only this one line of plain text. CoWIN's real
                // certificate is a full formatted document that carries a QR code.
                return Reply.bytes("application/pdf", pdf("Certificate for COVID-19 Vaccination. Beneficiary: " + v[1]
                        + ". Reference ID: " + v[0] + ". Vaccine: " + v[2] + ". Doses: " + v[3] + "."));
            }
        }
        return Reply.status(400, "{\"errorCode\":\"CRTFCT0001\",\"error\":\"No certificate for this beneficiary\"}");
    }

    /** A one-page PDF showing the line of text. */
    static byte[] pdf(String line) {
        String text = line.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)");
        String stream = "BT /F1 10 Tf 40 780 Td (" + text + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.length; i++) {
            offsets.add(out.length());
            out.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = out.length();
        out.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int o : offsets) {
            out.append(String.format("%010d 00000 n \n", o));
        }
        out.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return out.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    // ------------------------------------------------------------------ PayU

    /** PayU's merchant web service: the netbanks and saved cards of a user, deleting a card. */
    Reply payuWebService(Call call) throws Exception {
        String key = call.param("key"), command = call.param("command"), var1 = call.param("var1");
        String salt = key == null ? null : merchants.get(key);
        JsonObject out = new JsonObject();
        if (salt == null || command == null || !sha512(key + "|" + command + "|" + var1 + "|" + salt).equals(call.param("hash"))) {
            out.addProperty("status", 0);
            out.addProperty("msg", "Invalid Hash.");
            return Reply.json(out);
        }
        Map<String, JsonObject> saved = cards.computeIfAbsent(var1, k -> new LinkedHashMap<>());
        out.addProperty("status", 1);
        switch (command) {
            case "payment_related_details_for_mobile_sdk":
                JsonObject banks = new JsonObject();
                netBanks.forEach((code, title) -> {
                    JsonObject bank = new JsonObject();
                    bank.addProperty("title", title);
                    banks.add(code, bank);
                });
                out.add("netbanking", banks);
                out.add("userCards", cardsJson(saved));
                break;
            case "get_user_cards":
                out.add("user_cards", cardsJson(saved));
                break;
            case "delete_user_card":
                if (saved.remove(call.param("var2")) == null) {
                    out.addProperty("status", 0);
                    out.addProperty("msg", "Card not found");
                } else {
                    out.addProperty("msg", "Card deleted");
                }
                break;
            // save_user_card, edit_user_card and vas_for_mobile_sdk are commands that PayU's web
            // service serves and that payuHash makes hashes for. Here they end with status 0,
            // either as Unknown command or, when var1 does not match their hash, as Invalid Hash.
            default:
                out.addProperty("status", 0);
                out.addProperty("msg", "Unknown command");
        }
        return Reply.json(out);
    }

    static JsonObject cardsJson(Map<String, JsonObject> saved) {
        JsonObject out = new JsonObject();
        saved.forEach(out::add);
        return out;
    }

    /**
     * PayU's payment page: checks the hash and the payment mode, then sends the payer back to the
     * merchant. Unpaid (the failure URL) unless the test marked the transaction paid.
     */
    Reply payuPayment(Call call) throws Exception {
        String key = call.param("key"), txn = call.param("txnid");
        String salt = key == null ? null : merchants.get(key);
        String expected = salt == null ? null : sha512(key + "|" + txn + "|" + call.param("amount") + "|"
                + call.param("productinfo") + "|" + call.param("firstname") + "|" + call.param("email") + "|"
                + nz(call.param("udf1")) + "|" + nz(call.param("udf2")) + "|" + nz(call.param("udf3")) + "|"
                + nz(call.param("udf4")) + "|" + nz(call.param("udf5")) + "||||||" + salt);
        if (expected == null || !expected.equals(call.param("hash"))) {
            return Reply.bytes("text/html; charset=utf-8", "<html><body><p>Transaction error: invalid hash</p></body></html>"
                    .getBytes(StandardCharsets.UTF_8));
        }
        String credentials = nz(call.param("user_credentials"));
        String mode = call.param("pg");
        if ("NB".equals(mode) && !netBanks.containsKey(call.param("bankcode"))) {
            return Reply.bytes("text/html; charset=utf-8", "<html><body><p>Invalid bank</p></body></html>"
                    .getBytes(StandardCharsets.UTF_8));
        }
        if ("CC".equals(mode) && call.has("store_card_token")
                && !cards.getOrDefault(credentials, Map.of()).containsKey(call.param("store_card_token"))) {
            return Reply.bytes("text/html; charset=utf-8", "<html><body><p>Invalid card</p></body></html>"
                    .getBytes(StandardCharsets.UTF_8));
        }
        // The card number, expiry and CVV are not checked here, so any card details are accepted.
        // PayU instead declines a card it cannot charge.
        if ("CC".equals(mode) && "1".equals(call.param("store_card")) && call.has("ccnum") && !credentials.isEmpty()) {
            String number = call.param("ccnum");
            JsonObject card = new JsonObject();
            String token = hex(8);
            card.addProperty("card_token", token);
            card.addProperty("card_name", call.param("card_name"));
            card.addProperty("name_on_card", call.param("ccname"));
            card.addProperty("expiry_month", call.param("ccexpmon"));
            card.addProperty("expiry_year", call.param("ccexpyr"));
            card.addProperty("card_no", number.substring(0, 6) + "XXXXXX" + number.substring(number.length() - 4));
            card.addProperty("card_bin", number.substring(0, 6));
            Map<String, JsonObject> saved = cards.computeIfAbsent(credentials, k -> new LinkedHashMap<>());
            // a card already saved for the payer is kept once
            saved.values().removeIf(c -> c.get("card_no").equals(card.get("card_no"))
                    && c.get("expiry_year").equals(card.get("expiry_year")));
            saved.put(token, card);
        }
        // No payment page, bank login or card authentication is shown, and no money moves. PayU
        // takes the payer through those steps before deciding the outcome.
        boolean paid = paidByTest.contains(txn);
        JsonObject payment = new JsonObject();
        payment.addProperty("key", key);
        payment.addProperty("amount", call.param("amount"));
        payment.addProperty("mode", mode);
        payment.addProperty("status", paid ? "success" : "failure");
        payments.put(txn, payment);
        String back = paid ? call.param("surl") : call.param("furl");
        // The payer is sent back at once by a 302 redirect with only txnid and status in the
        // query. PayU instead posts a form to surl or furl with the transaction's fields and a
        // response hash, and none of these are sent here.
        return Reply.status(302, "{}").header("Location", back + (back.contains("?") ? "&" : "?")
                + "txnid=" + URLEncoder.encode(txn, "UTF-8") + "&status=" + (paid ? "success" : "failure"));
    }

    // ------------------------------------------------------------------ helpers

    static JsonObject state(Booking b) {
        JsonObject o = new JsonObject();
        o.addProperty("appointment_slug", b.slug);
        o.addProperty("user", b.user);
        o.addProperty("status", b.status);
        o.addProperty("amount", b.amount);
        o.addProperty("txn_id", b.txn);
        JsonArray items = new JsonArray();
        for (Item it : b.items) {
            JsonObject i = new JsonObject();
            i.addProperty("type", it.type);
            i.addProperty("package_slug", it.packageSlug);
            i.addProperty("branch_slug", it.centreSlug);
            i.addProperty("date", it.date.toString());
            i.addProperty("address", it.address);
            i.addProperty("reference_number", it.reference);
            i.add("patient_slugs", strings(it.patients));
            items.add(i);
        }
        o.add("items", items);
        return o;
    }

    static JsonObject memberJson(Member m, String type) {
        JsonObject o = new JsonObject();
        o.addProperty("patient_slug", m.slug);
        o.addProperty("full_name", m.fullName);
        o.addProperty("gender", m.gender);
        o.addProperty("relation", m.relation);
        o.addProperty("mobile", m.mobile);
        o.addProperty("email", m.email);
        o.addProperty("sample_collection_type", type);
        return o;
    }

    static Member member(String user, String slug) {
        for (Member m : families.getOrDefault(user, List.of())) {
            if (m.slug.equals(slug)) {
                return m;
            }
        }
        return null;
    }

    /** A date the app sends: "dd MMM yyyy" as it shows dates, or "yyyy-MM-dd". */
    static LocalDate date(String s) {
        if (s == null) {
            return null;
        }
        for (DateTimeFormatter f : new DateTimeFormatter[]{DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.US),
                DateTimeFormatter.ISO_LOCAL_DATE}) {
            try {
                return LocalDate.parse(s.trim(), f);
            } catch (DateTimeParseException ignored) {
                // the other form
            }
        }
        return null;
    }

    static JsonArray strings(Iterable<String> values) {
        JsonArray a = new JsonArray();
        for (String v : values) {
            a.add(v);
        }
        return a;
    }

    static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static String nz(String s) {
        return s == null ? "" : s;
    }

    static JsonObject result(boolean success, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("SUCCESS", success);
        o.addProperty("message", message);
        return o;
    }

    static Reply unauthorized() {
        return Reply.status(401, "{\"detail\":\"Authentication credentials were not provided.\"}");
    }

    static String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return toHex(b);
    }

    static String sha512(String s) throws Exception {
        return digest("SHA-512", s);
    }

    static String sha256(String s) throws Exception {
        return digest("SHA-256", s);
    }

    static String digest(String algorithm, String s) throws Exception {
        return toHex(MessageDigest.getInstance(algorithm).digest(s.getBytes(StandardCharsets.UTF_8)));
    }

    static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte x : bytes) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    static void post(Router r, String path, Router.Handler h) {
        r.post(path, locked(h));
    }

    /** The handlers share this part's maps, so one runs at a time. */
    static Router.Handler locked(Router.Handler h) {
        return call -> {
            synchronized (ChecksRoutes.class) {
                return h.handle(call);
            }
        };
    }
}
