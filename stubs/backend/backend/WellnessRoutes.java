package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The paths of health tools and the health profile (part wellness): the lifestyle and medical
 * profile answers, the health log entries with their optional report file, the baby bump
 * tracker's month photos, and the calorie counter's food search with the member's recent
 * searches.
 *
 * What it keeps, per patient_slug: the lifestyle answers (healthy eating, alcohol, physical
 * activity, tobacco, stress, depression), the medical answers (height, weight, blood group, blood
 * donor, cholesterol, blood sugar, blood pressure), every health log entry by type, each month's
 * photo, and the recent food searches. Uploaded files are served back under /media/. The foods
 * are the server's own table (nutrients per 100 g). Every path needs a live session; a missing
 * field or a value out of range is refused with SUCCESS false and the reason.
 *
 * Test paths: GET /__test/wellness/session/{user} (a session token), GET
 * /__test/wellness/lifestyle/{slug}, /__test/wellness/medical/{slug}, /__test/wellness/logs/{slug}
 * and /__test/wellness/bbt/{slug} (what is kept for the patient).
 */
public final class WellnessRoutes implements Routes {

    static final Map<String, JsonObject> lifestyle = new LinkedHashMap<>();
    static final Map<String, JsonObject> medical = new LinkedHashMap<>();
    /** Health log entries by patient, then by type (blood_pressure, blood_sugar, thyroid, lipid_profile). */
    static final Map<String, JsonObject> logs = new LinkedHashMap<>();
    /** Month ("1".."9") to the photo's path, by patient. */
    static final Map<String, JsonObject> bumpPhotos = new LinkedHashMap<>();
    static final Map<String, JsonArray> recentFoods = new LinkedHashMap<>();
    static final Map<String, byte[]> media = new LinkedHashMap<>();
    static final Map<String, String> mediaTypes = new LinkedHashMap<>();

    /** name, fat, carbohydrate, protein (grams per 100 g). */
    static final Object[][] FOODS = {
            {"apple, raw", 0.17, 13.81, 0.26}, {"apple juice", 0.13, 11.30, 0.10}, {"banana, raw", 0.33, 22.84, 1.09},
            {"rice, white, cooked", 0.28, 28.17, 2.69}, {"rice, brown, cooked", 0.90, 23.00, 2.60},
            {"chapati, whole wheat", 3.70, 46.00, 9.80}, {"egg, boiled", 10.60, 1.12, 12.60},
            {"chicken breast, roasted", 3.57, 0.0, 31.02}, {"milk, whole", 3.25, 4.80, 3.15},
            {"yogurt, plain", 3.30, 4.70, 3.50}, {"paneer", 20.80, 3.60, 18.30}, {"lentils, cooked", 0.38, 20.13, 9.02},
            {"chickpeas, cooked", 2.59, 27.42, 8.86}, {"oats", 6.90, 66.30, 16.90}, {"bread, white", 3.29, 49.20, 8.85},
            {"potato, boiled", 0.10, 20.10, 1.87}, {"peanuts", 49.20, 16.10, 25.80}, {"almonds", 49.90, 21.60, 21.20},
            {"orange, raw", 0.12, 11.75, 0.94}, {"mango, raw", 0.38, 14.98, 0.82}, {"tomato, raw", 0.20, 3.89, 0.88},
            {"spinach, raw", 0.39, 3.63, 2.86}, {"carrot, raw", 0.24, 9.58, 0.93}, {"cucumber, raw", 0.11, 3.63, 0.65},
            {"grapes, raw", 0.16, 18.10, 0.72}, {"watermelon, raw", 0.15, 7.55, 0.61},
    };
    static final int FOOD_PAGE = 10;
    static final List<String> BLOOD_GROUPS = Arrays.asList("A+", "A-", "B+", "B-", "O+", "O-", "AB+", "AB-");

    @Override
    public void register(Router r) {
        String[] sections = {"healthy_eating", "alcohol", "physical_activity", "tobacco_usage", "stress", "depression"};
        post(r, "/api/hospital-app/get_profile/lifestyle_details/", this::lifestyleDetails);
        for (String section : sections) {
            post(r, "/api/hospital-app/profile/lifestyle/" + section + "/", call -> saveLifestyle(call, section));
        }
        post(r, "/api/hospital-app/get_patient_medical_details/", this::medicalDetails);
        for (String section : new String[]{"bmi", "cholesterol", "blood_sugar", "bp"}) {
            post(r, "/api/hospital-app/profile/medical/" + section + "/", call -> saveMedical(call, section));
        }
        String[][] logPaths = {{"upload_blood_pressure_data", "get_blood_pressure", "blood_pressure"},
                {"upload_blood_sugar_data", "get_blood_sugar", "blood_sugar"},
                {"upload_thyriod_data", "get_thyriod", "thyroid"}, {"upload_lipid_profile", "get_lipid_profile", "lipid_profile"}};
        for (String[] p : logPaths) {
            post(r, "/api/hospital-app/" + p[0] + "/", call -> uploadLog(call, p[2]));
            post(r, "/api/hospital-app/" + p[1] + "/logs/", call -> fetchLogs(call, p[2]));
        }
        post(r, "/api/hospital-app/get_baby_bump_tracker/images/", this::bumpImages);
        post(r, "/api/hospital-app/upload_baby_bump_tracker/", this::uploadBumpPhoto);
        post(r, "/api/hospital-app/calorie_counter/search_food/", this::searchFood);
        post(r, "/api/hospital-app/calorie_counter/recent_searched_food/", this::recentFood);
        r.get("/media/wellness/*", call -> {
            synchronized (WellnessRoutes.class) {
                String key = call.path().replaceAll("/+", "/").replaceFirst("^/", "");
                byte[] data = media.get(key);
                return data == null ? Reply.status(404, "{\"detail\":\"Not found.\"}") : Reply.bytes(mediaTypes.get(key), data);
            }
        });

        r.get("/__test/wellness/session/{user}", call -> Reply.text(Sessions.issue(call.pathParam("user"))));
        testView(r, "lifestyle", lifestyle);
        testView(r, "medical", medical);
        testView(r, "logs", logs);
        testView(r, "bbt", bumpPhotos);
    }

    static void testView(Router r, String name, Map<String, JsonObject> kept) {
        r.get("/__test/wellness/" + name + "/{slug}", call -> {
            synchronized (WellnessRoutes.class) {
                JsonObject o = kept.get(call.pathParam("slug"));
                return Reply.json(o == null ? new JsonObject() : o);
            }
        });
    }

    /** Every path of this part: a live session first, one caller at a time on the kept state. */
    static void post(Router r, String path, Router.Handler h) {
        r.post(path, call -> {
            if (Sessions.user(call) == null) {
                return Reply.status(401, "{\"detail\":\"Invalid token.\"}");
            }
            synchronized (WellnessRoutes.class) {
                return h.handle(call);
            }
        });
    }

    static JsonObject result(boolean ok, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("SUCCESS", ok);
        o.addProperty("status_code", ok ? 1 : 0);
        o.addProperty("message", message);
        return o;
    }

    /** A field as the app sent it, without the line break a multipart body leaves after its last field. */
    static String p(Call call, String name) {
        String v = call.param(name);
        return v == null ? null : v.trim();
    }

    static Integer number(Call call, String name, int min, int max) {
        try {
            int v = (int) Math.round(Double.parseDouble(p(call, name)));
            return v >= min && v <= max ? v : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    static JsonObject kept(Map<String, JsonObject> map, String slug) {
        return map.computeIfAbsent(slug, k -> new JsonObject());
    }

    static String text(JsonObject o, String name) {
        return o.has(name) ? o.get(name).getAsString() : "";
    }

    // ---- lifestyle

    Reply saveLifestyle(Call call, String section) {
        if (!call.has("patient_slug")) {
            return Reply.json(result(false, "patient slug is required"));
        }
        JsonObject answers = new JsonObject();
        switch (section) {
            case "healthy_eating": {
                Integer fruit = number(call, "fruit", 1, 5), veg = number(call, "veg", 1, 5);
                if (fruit == null || veg == null) {
                    return Reply.json(result(false, "Please select fruit and vegetable servings"));
                }
                answers.addProperty("eating_fruit", String.valueOf(fruit));
                answers.addProperty("eating_veg", String.valueOf(veg));
                break;
            }
            case "alcohol": {
                Integer level = number(call, "alcohol", 1, 3);
                if (level == null) {
                    return Reply.json(result(false, "Please select your alcohol usage"));
                }
                answers.addProperty("alcohol", String.valueOf(level));
                break;
            }
            case "physical_activity":
            case "tobacco_usage": {
                String v = p(call, section);
                if (!"yes".equals(v) && !"no".equals(v)) {
                    return Reply.json(result(false, "Please answer yes or no"));
                }
                answers.addProperty(section, v);
                break;
            }
            default:
                for (int q = 1; q <= 5; q++) {
                    Integer a = number(call, "question" + q, 1, 5);
                    if (a == null) {
                        return Reply.json(result(false, "Please answer question " + q));
                    }
                    answers.addProperty("question" + q, String.valueOf(a));
                }
        }
        answers.addProperty("answered", true);
        kept(lifestyle, p(call, "patient_slug")).add(section, answers);
        return Reply.json(result(true, "Your answers have been saved"));
    }

    Reply lifestyleDetails(Call call) {
        if (!call.has("patient_slug")) {
            return Reply.json(result(false, "patient slug is required"));
        }
        JsonObject saved = lifestyle.getOrDefault(p(call, "patient_slug"), new JsonObject());
        JsonObject reply = result(true, "");
        String[][] fields = {{"healthy_eating", "eating_fruit", "eating_veg"}, {"alcohol", "alcohol"},
                {"physical_activity", "physical_activity"}, {"tobacco_usage", "tobacco_usage"},
                {"stress", "question1", "question2", "question3", "question4", "question5"},
                {"depression", "question1", "question2", "question3", "question4", "question5"}};
        for (String[] f : fields) {
            JsonObject from = saved.has(f[0]) ? saved.getAsJsonObject(f[0]) : new JsonObject();
            JsonObject section = new JsonObject();
            section.addProperty("answered", from.has("answered"));
            for (int i = 1; i < f.length; i++) {
                section.addProperty(f[i], text(from, f[i]));
            }
            reply.add(f[0], section);
        }
        return Reply.json(reply);
    }

    // ---- medical

    Reply saveMedical(Call call, String section) {
        if (!call.has("patient_slug")) {
            return Reply.json(result(false, "patient slug is required"));
        }
        JsonObject m = kept(medical, p(call, "patient_slug"));
        switch (section) {
            case "bmi": {
                Integer height = number(call, "patient_height", 30, 210), weight = number(call, "patient_weight", 1, 150);
                if (height == null) {
                    return Reply.json(result(false, "Please select height"));
                }
                if (weight == null) {
                    return Reply.json(result(false, "Please select weight"));
                }
                if (!BLOOD_GROUPS.contains(p(call, "blood_group"))) {
                    return Reply.json(result(false, "Please select blood group"));
                }
                m.addProperty("patient_height", height);
                m.addProperty("patient_weight", weight);
                m.addProperty("blood_group", p(call, "blood_group"));
                m.addProperty("is_blood_donar", "true".equals(p(call, "is_blood_donar")));
                break;
            }
            case "cholesterol": {
                Integer v = number(call, "total_cholesterol", 40, 500);
                if (v == null) {
                    return Reply.json(result(false, "Please select cholesterol"));
                }
                m.addProperty("total_cholesterol", String.valueOf(v));
                break;
            }
            case "blood_sugar": {
                Integer v = number(call, "fasting", 30, 500);
                if (v == null) {
                    return Reply.json(result(false, "Please select blood sugar"));
                }
                m.addProperty("blood_sugar_value", String.valueOf(v));
                break;
            }
            default: {
                Integer sys = number(call, "systolic_bp", 50, 300), dia = number(call, "diastolic_bp", 30, 200);
                if (sys == null || dia == null) {
                    return Reply.json(result(false, "Please select systolic and diastolic"));
                }
                m.addProperty("bp", sys + "/" + dia);
            }
        }
        return Reply.json(result(true, "Your medical details have been saved"));
    }

    Reply medicalDetails(Call call) {
        if (!call.has("patient_slug")) {
            return Reply.json(result(false, "patient slug is required"));
        }
        JsonObject m = medical.getOrDefault(p(call, "patient_slug"), new JsonObject());
        JsonObject reply = result(true, "");
        reply.addProperty("blood_group", text(m, "blood_group"));
        JsonObject obesity = new JsonObject();
        obesity.addProperty("answered", m.has("patient_height"));
        obesity.addProperty("patient_height", m.has("patient_height") ? m.get("patient_height").getAsDouble() : 0);
        obesity.addProperty("patient_weight", m.has("patient_weight") ? m.get("patient_weight").getAsDouble() : 0);
        reply.add("obesity", obesity);
        String[][] parts = {{"cholesterol", "total_cholesterol"}, {"blood_sugar", "blood_sugar_value"}, {"blood_pressure", "bp"}};
        for (String[] p : parts) {
            JsonObject o = new JsonObject();
            o.addProperty("answered", m.has(p[1]));
            o.addProperty(p[1], text(m, p[1]));
            reply.add(p[0], o);
        }
        return Reply.json(reply);
    }

    // ---- health logs

    static final Map<String, String[]> LOG_FIELDS = Map.of(
            "blood_pressure", new String[]{"systolic_bp", "diastolic_bp", "heart_rate", "upload_bp_data", "patient_blood_pressure_details"},
            "blood_sugar", new String[]{"fasting", "random", "post_prandial", "upload_bs_data", "patient_blood_sugar_details"},
            "thyroid", new String[]{"serum_thyroxine", "serum_triodothyronine", "serum_thyrotropin", "upload_thyroid_data", "patient_thyroid_details"},
            "lipid_profile", new String[]{"total_cholesterol", "hdl", "ldl", "upload_lipid_data", "patient_lipid_profile_details"});

    Reply uploadLog(Call call, String type) {
        String[] f = LOG_FIELDS.get(type);
        if (!type.equals(p(call, "upload_type")) || !call.has("patient_slug")) {
            return Reply.json(status(false, "patient slug and upload type are required"));
        }
        JsonObject entry = new JsonObject();
        for (int i = 0; i < 3; i++) {
            try {
                double v = Double.parseDouble(p(call, f[i]));
                if (v <= 0) {
                    throw new NumberFormatException();
                }
                if (type.equals("thyroid")) {
                    entry.addProperty(f[i], v);
                } else {
                    entry.addProperty(f[i], (int) Math.round(v));
                }
            } catch (RuntimeException e) {
                return Reply.json(status(false, "Please enter " + f[i].replace('_', ' ')));
            }
        }
        String slug = p(call, "patient_slug");
        entry.addProperty("uploaded_date", LocalDate.now().toString());
        entry.addProperty("risk_level", call.has("risk_level") ? p(call, "risk_level") : null);
        Call.Part file = call.parts().get("file");
        if (file != null && file.fileName != null) {
            String path = "media/wellness/logs/" + slug + "/" + file.fileName.replace(" ", "%20");
            media.put(path, file.data);
            mediaTypes.put(path, file.contentType == null ? "application/octet-stream" : file.contentType);
            entry.addProperty(f[3], path);
        }
        JsonObject byType = kept(logs, slug);
        if (!byType.has(type)) {
            byType.add(type, new JsonArray());
        }
        byType.getAsJsonArray(type).add(entry);
        return Reply.json(status(true, "Your health log has been saved"));
    }

    static JsonObject status(boolean ok, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("SUCCESS", ok ? "true" : "false");
        o.addProperty("status_code", ok ? "1" : "0");
        o.addProperty("status_message", message);
        return o;
    }

    Reply fetchLogs(Call call, String type) {
        if (!call.has("patient_slug")) {
            return Reply.json(result(false, "patient slug is required"));
        }
        JsonObject byType = logs.getOrDefault(p(call, "patient_slug"), new JsonObject());
        JsonObject reply = result(true, "");
        for (Map.Entry<String, String[]> e : LOG_FIELDS.entrySet()) {
            reply.add(e.getValue()[4], e.getKey().equals(type) && byType.has(type) ? byType.get(type).deepCopy() : new JsonArray());
        }
        return Reply.json(reply);
    }

    // ---- baby bump tracker

    Reply bumpImages(Call call) {
        if (!call.has("patient_slug")) {
            return Reply.json(result(false, "patient slug is required"));
        }
        JsonObject photos = bumpPhotos.getOrDefault(p(call, "patient_slug"), new JsonObject());
        JsonArray data = new JsonArray();
        for (String month : photos.keySet()) {
            JsonObject d = new JsonObject();
            d.addProperty("month", month);
            d.addProperty("photo", photos.get(month).getAsString());
            data.add(d);
        }
        JsonObject reply = result(true, "");
        reply.add("images_data", data);
        return Reply.json(reply);
    }

    Reply uploadBumpPhoto(Call call) {
        Integer month = number(call, "month", 1, 9);
        Call.Part file = call.parts().get("file");
        if (!call.has("patient_slug") || !"baby_bump_tracker".equals(p(call, "upload_type")) || month == null) {
            return Reply.json(status(false, "patient slug, upload type and month are required"));
        }
        if (file == null || file.fileName == null || file.data.length == 0) {
            return Reply.json(status(false, "Please select a photo"));
        }
        String slug = p(call, "patient_slug");
        String path = "media/wellness/bbt/" + slug + "/" + month + "/" + file.fileName.replace(" ", "%20");
        media.put(path, file.data);
        mediaTypes.put(path, file.contentType == null ? "image/jpeg" : file.contentType);
        kept(bumpPhotos, slug).addProperty(String.valueOf(month), path);
        return Reply.json(status(true, "Your photo for month " + month + " has been saved"));
    }

    // ---- calorie counter

    Reply searchFood(Call call) {
        String query = p(call, "query") == null ? "" : p(call, "query").trim().toLowerCase(Locale.ROOT);
        Integer page = number(call, "page", 1, 1000);
        if (page == null) {
            return Reply.status(400, "{\"detail\":\"page must be a number from 1\"}");
        }
        JsonArray found = new JsonArray();
        for (Object[] f : FOODS) {
            if (((String) f[0]).contains(query)) {
                found.add(food(f));
            }
        }
        int pages = Math.max(1, (found.size() + FOOD_PAGE - 1) / FOOD_PAGE);
        JsonArray onPage = new JsonArray();
        for (int i = (page - 1) * FOOD_PAGE; i < Math.min(found.size(), page * FOOD_PAGE); i++) {
            onPage.add(found.get(i));
        }
        if (!query.isEmpty() && found.size() > 0 && call.has("patient_slug")) {
            String slug = p(call, "patient_slug");
            JsonArray recent = recentFoods.computeIfAbsent(slug, k -> new JsonArray());
            String name = found.get(0).getAsJsonObject().get("lowercaseDescription").getAsString();
            for (int i = recent.size() - 1; i >= 0; i--) {
                if (recent.get(i).getAsJsonObject().get("food_name").getAsString().equals(name)) {
                    recent.remove(i);
                }
            }
            JsonObject item = new JsonObject();
            item.addProperty("patient", slug);
            item.addProperty("food_slug", name.replaceAll("[^a-z]+", "-"));
            item.addProperty("food_name", name);
            recent.add(item);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("currentPage", page);
        reply.addProperty("totalPages", pages);
        reply.addProperty("totalHits", found.size());
        reply.add("foods", onPage);
        return Reply.json(reply);
    }

    static JsonObject food(Object[] f) {
        JsonObject food = new JsonObject();
        food.addProperty("lowercaseDescription", (String) f[0]);
        food.addProperty("score", 1.0);
        JsonArray nutrients = new JsonArray();
        String[] names = {"Total lipid (fat)", "Carbohydrate, by difference", "Protein"};
        for (int i = 0; i < 3; i++) {
            JsonObject n = new JsonObject();
            n.addProperty("nutrientName", names[i]);
            n.addProperty("unitName", "G");
            n.addProperty("value", (Double) f[i + 1]);
            nutrients.add(n);
        }
        food.add("foodNutrients", nutrients);
        return food;
    }

    Reply recentFood(Call call) {
        if (!call.has("patient_slug")) {
            return Reply.json(result(false, "patient slug is required"));
        }
        JsonObject reply = result(true, "");
        JsonArray recent = recentFoods.getOrDefault(p(call, "patient_slug"), new JsonArray());
        reply.add("search_data", recent.deepCopy());
        return Reply.json(reply);
    }
}
