/*
 * Serves diagnostic-centre search, test search, charges and booking from in-memory tables of three
 * centres and six tests, which the static block fills once, and keeps its bookings in the shared
 * AppointmentsRoutes appointment map. The three API handlers, the appointment test route and the
 * wifi test route run under AppointmentsRoutes.locked. A time is free only when it is one of SLOTS
 * and no non-Cancelled appointment at that centre has the same "date time" start. near() keeps
 * centres whose pin code shares the first three digits of the sent pin code, or that lie within 50
 * km of "lat,lng". It sorts them by distance(), which is the raw pin-code difference whenever a
 * numeric pin code is sent.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The paths of diagnostics booking (part diagnostics): the diagnostic centres near a pin code or a
 * location, the tests they offer on a day with the first free time, the charges of the chosen
 * tests, and booking them.
 *
 * What it keeps: the centres of the network (each with its address, pin code, location, whether
 * it is cashless and the kinds of test it does), the tests and their rates, and the time slots of
 * each centre's day. A slot holds one booking; booked slots are no longer offered.
 *
 * The booking call is the appointments' one (create_appointment/v1, served by AppointmentsRoutes,
 * which hands a call naming a diagnostic centre to book() here); the booking is kept with the
 * other appointments, so the OTP, check-in and payment-hash paths of AppointmentsRoutes serve it.
 *
 * Test paths: GET /__test/diagnostics/session/{user} (a session token), GET
 * /__test/diagnostics/appointment/{slug} (a booked diagnostics appointment), POST
 * /__test/diagnostics/wifi {diagnostic_branch_slug, wifi_ssid, wifi_bssid, wifi_password} (a centre's wifi).
 */
public final class DiagnosticsRoutes implements Routes {

    static final class Centre {
        final String slug, name, address, city, state, pincode;
        final double lat, lng;
        final boolean cashless;
        final List<String> types = new ArrayList<>();
        /** The centre's wifi (wifi_ssid, wifi_bssid, wifi_password), which the tests set; none at first. */
        JsonObject wifi = new JsonObject();

        Centre(String slug, String name, String address, String city, String state, String pincode,
               double lat, double lng, boolean cashless, String... types) {
            this.slug = slug;
            this.name = name;
            this.address = address;
            this.city = city;
            this.state = state;
            this.pincode = pincode;
            this.lat = lat;
            this.lng = lng;
            this.cashless = cashless;
            for (String t : types) {
                this.types.add(t);
            }
        }
    }

    static final class Test {
        final String slug, name, type;
        final int rate;

        Test(String slug, String name, String type, int rate) {
            this.slug = slug;
            this.name = name;
            this.type = type;
            this.rate = rate;
        }
    }

    static final Map<String, String> typeNames = new LinkedHashMap<>();
    static final Map<String, Centre> centres = new LinkedHashMap<>();
    static final Map<String, Test> tests = new LinkedHashMap<>();
    /** The times of a centre's day that can be booked. */
    static final String[] SLOTS = {"09:00:00", "09:30:00", "10:00:00", "10:30:00", "11:00:00", "11:30:00"};
    static final int PAGE_SIZE = 10;

    static {
        typeNames.put("pathology", "Pathology");
        typeNames.put("radiology", "Radiology");
        typeNames.put("covid", "COVID-19");
        add(new Centre("dc-andheri", "Sunrise Diagnostics Andheri", "12 Link Road, Andheri West", "Mumbai", "Maharashtra",
                "400053", 19.1364, 72.8296, true, "pathology", "radiology", "covid"));
        add(new Centre("dc-bandra", "Lifeline Labs Bandra", "4 Hill Road, Bandra West", "Mumbai", "Maharashtra",
                "400050", 19.0544, 72.8402, false, "pathology"));
        add(new Centre("dc-pune", "CarePoint Imaging Pune", "8 MG Road, Camp", "Pune", "Maharashtra",
                "411001", 18.5158, 73.8767, false, "radiology"));
        add(new Test("cbc", "Complete Blood Count", "pathology", 350));
        add(new Test("lipid-profile", "Lipid Profile", "pathology", 600));
        add(new Test("thyroid-profile", "Thyroid Profile", "pathology", 450));
        add(new Test("chest-xray", "Chest X-Ray", "radiology", 500));
        add(new Test("usg-abdomen", "Ultrasound Abdomen", "radiology", 1200));
        add(new Test("rt-pcr", "RT-PCR Test", "covid", 800));
    }

    private static void add(Centre c) {
        centres.put(c.slug, c);
    }

    private static void add(Test t) {
        tests.put(t.slug, t);
    }

    @Override
    public void register(Router r) {
        post(r, "/api/hospital-app/nearest_diagnostic_centers/", this::nearestCentres);
        post(r, "/api/hospital-app/search_diagnostic_tests/", this::searchTests);
        post(r, "/api/hospital-app/fetch_appointment_charges_diagnostic/", this::charges);
        r.get("/__test/diagnostics/session/{user}", call -> Reply.text(Sessions.issue(call.pathParam("user"))));
        r.get("/__test/diagnostics/appointment/{slug}", AppointmentsRoutes.locked(call -> {
            AppointmentsRoutes.Appointment a = AppointmentsRoutes.appointments.get(call.pathParam("slug"));
            return a == null || !a.fields.has("diagnostic_branch_slug")
                    ? Reply.status(404, "{\"message\":\"no such appointment\"}") : Reply.json(a.fields);
        }));
        r.post("/__test/diagnostics/wifi", AppointmentsRoutes.locked(call -> {
            Centre c = centres.get(call.param("diagnostic_branch_slug"));
            if (c == null || !call.has("wifi_bssid")) {
                return Reply.status(400, "{\"message\":\"a centre's diagnostic_branch_slug and wifi_bssid are required\"}");
            }
            c.wifi = call.jsonObject();
            return Reply.json(c.wifi);
        }));
    }

    /** The centres near the pin code or location sent, nearest first, a page at a time. */
    Reply nearestCentres(Call call) {
        if (Sessions.user(call) == null) {
            return Reply.status(401, "{\"detail\":\"Authentication credentials were not provided.\"}");
        }
        JsonObject body = call.jsonObject();
        List<Centre> found = near(body);
        if (found == null) {
            return Reply.json(AppointmentsRoutes.result(false, "A pin code or a location is required"));
        }
        String term = text(body, "search_term").toLowerCase();
        List<String> only = strings(body.get("branch_filters"));
        boolean rtpcr = body.has("rtpcr") && body.get("rtpcr").getAsBoolean();
        List<Centre> matching = new ArrayList<>();
        for (Centre c : found) {
            if ((term.isEmpty() || c.name.toLowerCase().contains(term) || c.address.toLowerCase().contains(term))
                    && (only.isEmpty() || only.contains(c.slug)) && (!rtpcr || c.types.contains("covid"))) {
                matching.add(c);
            }
        }
        int page = Math.max(1, body.has("page") ? body.get("page").getAsInt() : 1);
        JsonArray cashless = new JsonArray(), others = new JsonArray();
        for (Centre c : page(matching, page)) {
            (c.cashless ? cashless : others).add(centreJson(c, distance(body, c)));
        }
        JsonObject reply = AppointmentsRoutes.result(true, "");
        reply.addProperty("total_pages", (matching.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        reply.addProperty("total_branch_records", matching.size());
        reply.addProperty("records_per_page", PAGE_SIZE);
        reply.addProperty("page", page);
        reply.add("cashless_diagnostic_branches", cashless);
        reply.add("diagnostic_branches", others);
        return Reply.json(reply);
    }

    /**
     * The tests offered on the day at the chosen centre (or the centres near the pin code or
     * location), each with its nearest centre that still has a free time that day.
     */
    Reply searchTests(Call call) {
        if (Sessions.user(call) == null) {
            return Reply.status(401, "{\"detail\":\"Authentication credentials were not provided.\"}");
        }
        JsonObject body = call.jsonObject();
        String date = text(body, "date");
        if (!date.matches("\\d{4}-\\d{2}-\\d{2}")) {
            return Reply.json(AppointmentsRoutes.status("0", "A date (yyyy-MM-dd) is required"));
        }
        List<String> only = strings(body.get("branch_filters"));
        List<Centre> candidates = new ArrayList<>();
        if (!only.isEmpty()) {
            for (String slug : only) {
                if (centres.containsKey(slug)) {
                    candidates.add(centres.get(slug));
                }
            }
        } else {
            List<Centre> found = near(body);
            if (found == null) {
                return Reply.json(AppointmentsRoutes.status("0", "A pin code or a location is required"));
            }
            candidates = found;
        }
        List<String> types = strings(body.get("diagnostic_type_slug"));
        String term = text(body, "search_term").toLowerCase();
        JsonArray all = new JsonArray();
        for (Test t : tests.values()) {
            if ((!types.isEmpty() && !types.contains(t.type)) || (!term.isEmpty() && !t.name.toLowerCase().contains(term))) {
                continue;
            }
            Centre nearest = null;
            String freeSlot = null;
            int offering = 0;
            for (Centre c : candidates) {
                if (!c.types.contains(t.type)) {
                    continue;
                }
                String slot = firstFreeSlot(c, date);
                if (slot == null) {
                    continue;
                }
                offering++;
                if (nearest == null) {
                    nearest = c;
                    freeSlot = slot;
                }
            }
            if (nearest == null) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("diagnostic_test_slug", t.slug);
            o.addProperty("diagnostic_test_name", t.name);
            o.addProperty("diagnostic_type_slug", t.type);
            o.addProperty("diagnostic_type_name", typeNames.get(t.type));
            o.addProperty("appointment_rate", String.valueOf(t.rate));
            o.addProperty("slot_date", date);
            o.addProperty("slots", freeSlot);
            o.addProperty("nearest_diagnostic_branch_slug", nearest.slug);
            o.addProperty("nearest_diagnostic_branch_name", nearest.name);
            o.addProperty("nearest_diagnostic_branch_distance", String.valueOf(distance(body, nearest)));
            o.addProperty("additional_branches", offering - 1);
            o.addProperty("confirmation_message", "Instant Confirmation");
            o.addProperty("branch_type", "0");
            all.add(o);
        }
        if (all.size() == 0) {
            return Reply.json(AppointmentsRoutes.status("0", "No diagnostic tests found"));
        }
        int page = Math.max(1, body.has("page") ? body.get("page").getAsInt() : 1);
        JsonArray onPage = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(all.size(), page * PAGE_SIZE); i++) {
            onPage.add(all.get(i));
        }
        JsonObject reply = AppointmentsRoutes.status("1", "");
        reply.addProperty("total_pages", (all.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        reply.addProperty("total_specialist_records", all.size());
        reply.addProperty("records_per_page", PAGE_SIZE);
        reply.addProperty("page", page);
        reply.add("diagnostic_tests", onPage);
        return Reply.json(reply);
    }

    /** The rate of each chosen test at the centre and their total, if the time is still free. */
    Reply charges(Call call) {
        if (Sessions.user(call) == null) {
            return Reply.status(401, "{\"detail\":\"Authentication credentials were not provided.\"}");
        }
        JsonObject body = call.jsonObject();
        Centre c = centres.get(text(body, "diagnostic_branch_slug"));
        List<String> chosen = strings(body.get("diagnostic_test_slug"));
        JsonObject refusal = checkTests(c, chosen);
        if (refusal != null) {
            return Reply.json(refusal);
        }
        String date = text(body, "date_of_appointment");
        String time = normalTime(text(body, "time_of_appointment"));
        if (!isFree(c, date, time)) {
            return Reply.json(chargesStatus(0, "No appointment available for the selected time"));
        }
        JsonObject reply = chargesStatus(1, "");
        JsonArray items = new JsonArray();
        int total = 0;
        for (String slug : chosen) {
            Test t = tests.get(slug);
            JsonObject item = new JsonObject();
            item.addProperty("description", t.name);
            item.addProperty("amount", t.rate);
            items.add(item);
            total += t.rate;
        }
        reply.add("items", items);
        reply.add("additional_charges", new JsonArray());
        reply.addProperty("total_payable", total);
        reply.addProperty("accept_payment_online", true);
        reply.addProperty("accept_payment_offline", true);
        reply.addProperty("charge_found", "true");
        JsonObject branch = new JsonObject();
        branch.addProperty("name", c.name);
        branch.addProperty("city", c.city);
        branch.addProperty("state", c.state);
        branch.addProperty("pincode", c.pincode);
        branch.addProperty("address", c.address);
        branch.addProperty("hospital_branch_slug", c.slug);
        branch.addProperty("lat_long", c.lat + "," + c.lng);
        branch.addProperty("cashless", c.cashless);
        // The member's corporate wallet: this replacement keeps none, so nothing is left in it.
        branch.addProperty("balanceSumInsured", "0");
        reply.add("diagnostic_branch_detail", branch);
        return Reply.json(reply);
    }

    /**
     * Books the tests at the centre for the member (AppointmentsRoutes hands it the booking calls
     * that name a diagnostic centre): status_code 1 with the appointment's and the patient's slug,
     * status_code 0 with the reason (a missing field, a test the centre does not do, a wrong
     * OTP, a time already taken), or status_code 2 with the patient's details still missing.
     */
    static Reply book(Call call, String user) {
        JsonObject body = call.jsonObject();
        for (String field : new String[]{"appointment_date", "scheduled_start_time", "payment_type"}) {
            if (!call.has(field)) {
                return Reply.json(AppointmentsRoutes.status("0", field.replace('_', ' ') + " is required"));
            }
        }
        Centre c = centres.get(text(body, "diagnostic_branch_slug"));
        List<String> chosen = strings(body.get("diagnostic_test_slug"));
        JsonObject refusal = checkTests(c, chosen);
        if (refusal != null) {
            return Reply.json(AppointmentsRoutes.status("0", refusal.get("status_message").getAsString()));
        }
        String patientSlug = text(body, "patient_slug");
        JsonObject newPatient = body.has("new_patient") && body.get("new_patient").isJsonObject()
                ? body.getAsJsonObject("new_patient") : null;
        if (patientSlug.isEmpty() && (newPatient == null || text(newPatient, "patient_full_name").isEmpty())) {
            return Reply.json(AppointmentsRoutes.status("0", "The patient's name is required"));
        }
        // send_otp comes (without an otp) from the bookings that ask the member for no OTP: paid online, or free
        if (call.has("otp")) {
            String sent = AppointmentsRoutes.otpByUser.get(user);
            if (sent == null || !sent.equals(call.param("otp"))) {
                return Reply.json(AppointmentsRoutes.status("0", "The OTP is not valid. Please try again."));
            }
        }
        String date = call.param("appointment_date");
        String start = call.param("scheduled_start_time").trim();
        String time = normalTime(start.substring(start.lastIndexOf(' ') + 1));
        if (!isFree(c, date, time)) {
            return Reply.json(AppointmentsRoutes.status("0", "This slot is already booked. Please choose another time."));
        }
        JsonObject record = AppointmentsRoutes.patientRecord(user, patientSlug.isEmpty() ? null : patientSlug, body);
        JsonObject missing = AppointmentsRoutes.missingDetails(record);
        if (missing != null) {
            return Reply.json(AppointmentsRoutes.status("2", missing.toString()));
        }
        if (call.has("otp")) {
            AppointmentsRoutes.otpByUser.remove(user);
        }
        if (patientSlug.isEmpty()) {
            patientSlug = "P-" + user + "-" + (AppointmentsRoutes.appointments.size() + 1);
            AppointmentsRoutes.newProfile(user, patientSlug, record);
        }
        AppointmentsRoutes.Appointment a = new AppointmentsRoutes.Appointment();
        String slug = "DIA-" + (AppointmentsRoutes.appointments.size() + 1);
        a.fields.addProperty("appointment_slug", slug);
        a.fields.addProperty("user", user);
        a.fields.addProperty("patient_slug", patientSlug);
        if (newPatient != null) {
            a.fields.addProperty("patient_full_name", text(newPatient, "patient_full_name"));
        }
        a.fields.addProperty("appointment_type", "diagnostic");
        a.fields.addProperty("diagnostic_branch_slug", c.slug);
        a.fields.addProperty("hospital_branch_slug", c.slug);
        a.fields.addProperty("hospital_branch_name", c.name);
        // The appointments' slot check compares doctors; a diagnostics booking has none.
        a.fields.addProperty("specialist_slug", "");
        JsonArray booked = new JsonArray();
        int total = 0;
        for (String t : chosen) {
            booked.add(t);
            total += tests.get(t).rate;
        }
        a.fields.add("diagnostic_test_slug", booked);
        a.fields.addProperty("appointment_rate", String.valueOf(total));
        a.fields.addProperty("appointment_date", date);
        a.fields.addProperty("scheduled_start_time", date + " " + time);
        a.fields.addProperty("payment_type", call.param("payment_type"));
        a.fields.addProperty("appointment_status", "Scheduled");
        a.fields.addProperty("payment_status", "unpaid");
        a.fields.addProperty("created_at", String.valueOf(System.currentTimeMillis()));
        AppointmentsRoutes.appointments.put(slug, a);
        JsonObject reply = AppointmentsRoutes.status("1", "Your diagnostic tests are booked");
        reply.addProperty("appointment_slug", slug);
        reply.addProperty("patient_slug", patientSlug);
        reply.addProperty("non_his", "0");
        return Reply.json(reply);
    }

    /**
     * The member's diagnostics bookings as the sync hands them to the app (appointment_type
     * "diagnostic"; the time as date T start T end; prepaid once the payment went through).
     */
    static JsonArray syncRows(String user) {
        JsonArray rows = new JsonArray();
        // The sync holds the login lock; the appointments' lock is not taken here (a booking
        // takes the two the other way round), so the bookings are copied first.
        List<AppointmentsRoutes.Appointment> all;
        while (true) {
            try {
                all = new ArrayList<>(AppointmentsRoutes.appointments.values());
                break;
            } catch (java.util.ConcurrentModificationException busy) {
                Thread.yield();
            }
        }
        {
            for (AppointmentsRoutes.Appointment a : all) {
                JsonObject f = a.fields;
                if (!f.has("diagnostic_branch_slug") || !user.equals(f.get("user").getAsString())) {
                    continue;
                }
                JsonObject row = new JsonObject();
                for (String key : new String[]{"appointment_slug", "patient_slug", "appointment_type", "hospital_branch_slug",
                        "hospital_branch_name", "appointment_status", "appointment_rate", "created_at"}) {
                    row.add(key, f.get(key));
                }
                String start = f.get("scheduled_start_time").getAsString();
                String time = start.substring(start.indexOf(' ') + 1);
                int half = Integer.parseInt(time.substring(0, 2)) * 60 + Integer.parseInt(time.substring(3, 5)) + 30;
                row.addProperty("appointment_datetime", f.get("appointment_date").getAsString() + "T" + time
                        + "T" + String.format("%02d:%02d:00", half / 60, half % 60));
                JsonArray names = new JsonArray();
                for (JsonElement t : f.getAsJsonArray("diagnostic_test_slug")) {
                    names.add(tests.get(t.getAsString()).name);
                }
                row.add("diagnostic_test_name", names);
                row.addProperty("prepaid", String.valueOf("paid".equals(f.get("payment_status").getAsString())));
                row.addProperty("cashless", centres.get(f.get("diagnostic_branch_slug").getAsString()).cashless);
                rows.add(row);
            }
        }
        return rows;
    }

    /** Null when the centre exists and does every chosen test; else the refusal. */
    static JsonObject checkTests(Centre c, List<String> chosen) {
        if (c == null) {
            return chargesStatus(0, "Please choose a diagnostic centre");
        }
        if (chosen.isEmpty()) {
            return chargesStatus(0, "Please choose at least one test");
        }
        for (String slug : chosen) {
            Test t = tests.get(slug);
            if (t == null || !c.types.contains(t.type)) {
                return chargesStatus(0, (t == null ? slug : t.name) + " is not done at " + c.name);
            }
        }
        return null;
    }

    static JsonObject chargesStatus(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("SUCCESS", code == 1);
        o.addProperty("status_code", code);
        o.addProperty("status_message", message);
        return o;
    }

    /** The first time of the day at the centre that no booking holds, or null. */
    static String firstFreeSlot(Centre c, String date) {
        for (String slot : SLOTS) {
            if (isFree(c, date, slot)) {
                return slot;
            }
        }
        return null;
    }

    static boolean isFree(Centre c, String date, String time) {
        boolean known = false;
        for (String slot : SLOTS) {
            known |= slot.equals(time);
        }
        if (!known) {
            return false;
        }
        String start = date + " " + time;
        for (AppointmentsRoutes.Appointment a : AppointmentsRoutes.appointments.values()) {
            JsonObject f = a.fields;
            if (f.has("diagnostic_branch_slug") && c.slug.equals(f.get("diagnostic_branch_slug").getAsString())
                    && start.equals(f.get("scheduled_start_time").getAsString())
                    && !"Cancelled".equals(f.get("appointment_status").getAsString())) {
                return false;
            }
        }
        return true;
    }

    /** "9:00", "09:00" and "09:00:00" all name the slot "09:00:00". */
    static String normalTime(String t) {
        String[] p = t.trim().split(":");
        if (p.length < 2 || !p[0].matches("\\d{1,2}") || !p[1].matches("\\d{2}")) {
            return t.trim();
        }
        return String.format("%02d:%s:%s", Integer.parseInt(p[0]), p[1], p.length > 2 ? p[2] : "00");
    }

    /**
     * The centres near the pin code (same first three digits) or within 50 km of "lat,lng",
     * nearest first; null when neither was sent.
     */
    static List<Centre> near(JsonObject body) {
        String pin = text(body, "pincode");
        double[] at = latLng(text(body, "lat_lng"));
        if (pin.isEmpty() && at == null) {
            return null;
        }
        List<Centre> found = new ArrayList<>();
        for (Centre c : centres.values()) {
            if (!pin.isEmpty() ? pin.length() == 6 && c.pincode.startsWith(pin.substring(0, 3)) : km(at, c) <= 50) {
                found.add(c);
            }
        }
        found.sort((a, b) -> Integer.compare(distance(body, a), distance(body, b)));
        return found;
    }

    /** Kilometres from the sent location, or the pin code difference when a pin code was sent. */
    static int distance(JsonObject body, Centre c) {
        String pin = text(body, "pincode");
        if (!pin.isEmpty() && pin.matches("\\d+")) {
            return Math.abs(Integer.parseInt(pin) - Integer.parseInt(c.pincode));
        }
        double[] at = latLng(text(body, "lat_lng"));
        return at == null ? 0 : (int) Math.round(km(at, c));
    }

    static double km(double[] at, Centre c) {
        double dLat = Math.toRadians(c.lat - at[0]), dLng = Math.toRadians(c.lng - at[1]);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(at[0])) * Math.cos(Math.toRadians(c.lat)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(h));
    }

    static double[] latLng(String s) {
        String[] p = s.split(",");
        try {
            return p.length == 2 ? new double[]{Double.parseDouble(p[0].trim()), Double.parseDouble(p[1].trim())} : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static JsonObject centreJson(Centre c, int distance) {
        JsonObject o = new JsonObject();
        o.addProperty("diagnostic_branch_slug", c.slug);
        o.addProperty("name", c.name);
        o.addProperty("address", c.address);
        o.addProperty("city", c.city);
        o.addProperty("logo", "");
        o.addProperty("lat_long", c.lat + "," + c.lng);
        o.addProperty("cashless", c.cashless);
        o.addProperty("distance", distance);
        JsonArray types = new JsonArray(), slugs = new JsonArray();
        for (String t : c.types) {
            JsonObject type = new JsonObject();
            type.addProperty("diagnostic_type_slug", t);
            type.addProperty("diagnostic_type_name", typeNames.get(t));
            type.addProperty("hospital_branch_slugs", c.slug);
            types.add(type);
            slugs.add(t);
        }
        o.add("diagnostic_types", types);
        o.add("specialist_type_slugs", slugs);
        return o;
    }

    static <T> List<T> page(List<T> all, int page) {
        return all.subList(Math.min(all.size(), (page - 1) * PAGE_SIZE), Math.min(all.size(), page * PAGE_SIZE));
    }

    static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? "" : e.getAsString().trim();
    }

    static List<String> strings(JsonElement e) {
        List<String> out = new ArrayList<>();
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                out.add(x.getAsString());
            }
        } else if (e != null && e.isJsonPrimitive() && !e.getAsString().isEmpty()) {
            out.add(e.getAsString());
        }
        return out;
    }

    /** One call at a time, together with the appointments it shares. */
    static void post(Router r, String path, Router.Handler h) {
        r.post(path, AppointmentsRoutes.locked(h));
    }
}
