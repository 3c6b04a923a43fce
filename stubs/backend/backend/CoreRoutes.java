package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The paths of the app's core: the config request every screen sends on opening (which names an
 * update link when the app's version is below the one the server requires), and the two syncs
 * after login: sync_api_lite (config and the member's profiles) and sync_consultation (profiles
 * the app changed go up, the stored ones come back). Both syncs need a live session token; a
 * refused token answers 401, which the app treats as an expired session.
 *
 * What it keeps: per app name the lowest version still accepted and where to update, and per
 * member the profiles ("patient" rows) and the hospital feedback with its answers that the app sent up.
 *
 * Test paths: POST /__test/core/required_version {app_name, version, url} sets what the config
 * request compares against.
 */
public final class CoreRoutes implements Routes {

    /** The lowest accepted version and the update link, by app name. */
    static final Map<String, Double> requiredVersion = new HashMap<>();
    static final Map<String, String> updateUrl = new HashMap<>();
    /** Profiles the app sent in a sync, by member id, then by patient_slug. */
    static final Map<String, Map<String, JsonObject>> patientsByUser = new HashMap<>();
    /** Feedback rows the app sent in a sync, by member id, then by table (patient_feedback, patient_feedback_answer), then by slug. */
    static final Map<String, Map<String, Map<String, JsonObject>>> feedbackByUser = new HashMap<>();
    static final String[] FEEDBACK_TABLES = {"patient_feedback", "patient_feedback_answer"};

    @Override
    public void register(Router r) {
        LoginRoutes.post(r, "/api/hospital-app/mobile_config_urls/", this::config);
        LoginRoutes.post(r, "/api/hospital-app/sync_api_lite/", this::syncLite);
        LoginRoutes.post(r, "/api/hospital-app/sync_consultation/v5/", this::syncConsultation);
        r.post("/__test/core/required_version", call -> {
            synchronized (CoreRoutes.class) {
                if (!call.has("app_name") || !call.has("version") || !call.has("url")) {
                    return Reply.status(400, "{\"message\":\"app_name, version and url needed\"}");
                }
                requiredVersion.put(call.param("app_name"), Double.parseDouble(call.param("version")));
                updateUrl.put(call.param("app_name"), call.param("url"));
                return Reply.json("{\"SUCCESS\":true}");
            }
        });
    }

    /** The update link when the sent version is below the required one, else an empty link. */
    Reply config(Call call) {
        for (String field : new String[]{"app_name", "app_version", "device_type"}) {
            if (!call.has(field)) {
                return LoginRoutes.refuse(400, field + " is required");
            }
        }
        double version;
        try {
            version = Double.parseDouble(call.param("app_version"));
        } catch (NumberFormatException e) {
            return LoginRoutes.refuse(400, "app_version must be a number");
        }
        String app = call.param("app_name");
        Double required = requiredVersion.get(app);
        JsonObject o = LoginRoutes.ok("config");
        o.addProperty("url", required != null && version < required ? updateUrl.get(app) : "");
        return Reply.json(o);
    }

    /** Config and the member's profiles: the account's own profile first, then those sent up. */
    Reply syncLite(Call call) {
        LoginRoutes.User u = LoginRoutes.caller(call);
        if (u == null) {
            return LoginRoutes.refuse(401, "Invalid token.");
        }
        if (!call.has("hospital_permalink")) {
            return LoginRoutes.refuse(400, "hospital_permalink is required");
        }
        JsonObject o = LoginRoutes.ok("synced");
        o.addProperty("server_time", syncTime());
        JsonObject config = new JsonObject();
        config.addProperty("default_patient_slug", u.id);
        config.addProperty("mobile", u.mobile);
        config.addProperty("email", u.email);
        config.addProperty("full_name", u.fullName);
        config.addProperty("setup_data_last_sync_time", syncTime());
        o.add("add_edit_config", config);
        o.add("config_html", new JsonArray());
        o.add("add_edit_patient", patients(u));
        // the growth charts the app downloads: this replacement keeps none
        o.add("add_edit_config_growth_chart", new JsonArray());
        return Reply.json(o);
    }

    /** Keeps the profiles the app sent and answers with all of the member's profiles. */
    Reply syncConsultation(Call call) {
        LoginRoutes.User u = LoginRoutes.caller(call);
        if (u == null) {
            return LoginRoutes.refuse(401, "Invalid token.");
        }
        if (!call.has("hospital_permalink")) {
            return LoginRoutes.refuse(400, "hospital_permalink is required");
        }
        JsonElement sent = call.jsonObject().get("add_edit_patient");
        if (sent != null && sent.isJsonArray()) {
            Map<String, JsonObject> mine = patientsByUser.computeIfAbsent(u.id, k -> new LinkedHashMap<>());
            for (JsonElement e : sent.getAsJsonArray()) {
                JsonObject p = e.getAsJsonObject();
                if (!p.has("patient_slug")) {
                    return LoginRoutes.refuse(400, "patient_slug is required");
                }
                mine.put(p.get("patient_slug").getAsString(), p);
            }
        }
        Map<String, Map<String, JsonObject>> feedback = feedbackByUser.computeIfAbsent(u.id, k -> new HashMap<>());
        for (String table : FEEDBACK_TABLES) {
            JsonElement rows = call.jsonObject().get("add_edit_" + table);
            for (JsonElement e : rows != null && rows.isJsonArray() ? rows.getAsJsonArray() : new JsonArray()) {
                JsonObject row = e.getAsJsonObject();
                if (!row.has(table + "_slug")) {
                    return LoginRoutes.refuse(400, table + "_slug is required");
                }
                feedback.computeIfAbsent(table, k -> new LinkedHashMap<>()).put(row.get(table + "_slug").getAsString(), row);
            }
        }
        JsonObject o = LoginRoutes.ok("synced");
        o.addProperty("server_time", syncTime());
        o.add("add_edit_patient", patients(u));
        // the member's feedback and answers, which the app then marks synced (ahead of the bookings:
        // the app takes the rows after a diagnostics booking for bookings too)
        for (String table : FEEDBACK_TABLES) {
            JsonArray rows = new JsonArray();
            feedback.getOrDefault(table, new LinkedHashMap<>()).values().forEach(rows::add);
            o.add("add_edit_" + table, rows);
        }
        o.add("add_edit_consultation", new JsonArray());
        // the insurer logins and home banners the app keeps from the sync: this replacement keeps none
        o.add("add_edit_tpa_login", new JsonArray());
        o.add("add_edit_image_view", new JsonArray());
        // the doctors, branches, branch wifi and feedback questions of the member's bookings, ahead
        // of the bookings (the app reads a row after a diagnostics booking as one too)
        AppointmentsRoutes.syncTables(u.id, o);
        // the member's diagnostics bookings (part diagnostics) and hospital appointments (part appointments)
        JsonArray appointmentRows = DiagnosticsRoutes.syncRows(u.id);
        appointmentRows.addAll(AppointmentsRoutes.syncRows(u.id));
        o.add("add_edit_appointment", appointmentRows);
        return Reply.json(o);
    }

    /** A sync time as the app parses it (CommonMethods.parseDateTimeMillis): yyyy-MM-dd'T'HH:mm:ss. */
    static String syncTime() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", java.util.Locale.US).format(new java.util.Date());
    }

    static JsonArray patients(LoginRoutes.User u) {
        JsonArray a = new JsonArray();
        JsonObject self = new JsonObject();
        self.addProperty("patient_slug", u.id);
        self.addProperty("full_name", u.fullName);
        self.addProperty("gender", u.gender);
        self.addProperty("dob", u.dob);
        self.addProperty("mobile", u.mobile);
        self.addProperty("email", u.email);
        self.addProperty("default_profile", "true");
        a.add(self);
        for (JsonObject p : patientsByUser.getOrDefault(u.id, new LinkedHashMap<>()).values()) {
            if (!u.id.equals(p.get("patient_slug").getAsString())) {
                a.add(p);
            }
        }
        return a;
    }
}
