/*
 * Shared helpers for the appointments tests. Every call to the test server goes through the http
 * overloads, which put SERVER in front of relative paths and pass an optional token on to the
 * inherited request. signIn must run before a test drives the app: it resets app state, gets a
 * session token from the server's test path and saves it as the Authorization preference. book
 * requests an OTP, waits in otp for the six-digit code and makes the booking call. It can then
 * mark the booking paid, and it returns the appointment as the server now stores it.
 */
package tests.appointments;

import android.content.Context;

import app.util.AppUtils;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import tests.support.Helpers;

/** What the appointments tests share: the server's test paths and waiting for the app. */
final class A extends Helpers {
    static final String SERVER = "https://portal.example:7744";

    /**
     * Holds only static helpers, so no instance is ever made.
     */
    private A() {
    }

    static String http(String method, String path, String body) throws Exception {
        return http(method, path, body, null);
    }

    static String http(String method, String path, String body, String token) throws Exception {
        // A path that starts with http is used as it is, so a full URL such as a payment page can
        // be passed. Any other path, such as /__test/..., is added to the end of SERVER.
        return request(method, path.startsWith("http") ? path : SERVER + path, body, token);
    }

    /** The member is logged in: the app sends this token with its calls. */
    static String signIn(String user) throws Exception {
        tests.support.AppState.reset();
        tests.support.AppState.startProviders();
        String token = http("GET", "/__test/appointments/session/" + user, null);
        // The token is saved under Authorization so that later app calls carry it. The same value
        // is returned so that tests can also call the server directly as this member.
        AppUtils.savePreference("Authorization", token);
        return token;
    }

    /** The OTP the server last sent to the member, once it has been sent. */
    static String otp(String user) throws Exception {
        // The lambda cannot assign a local variable, so this one-element array hands the last
        // fetched reply out of it.
        String[] otp = new String[1];
        waitFor("the OTP", () -> {
            try {
                otp[0] = http("GET", "/__test/appointments/otp/" + user, null);
            } catch (Exception e) {
                // The checked exception is wrapped because the condition lambda cannot throw it.
                throw new IllegalStateException(e);
            }
            // The wait ends only when the whole reply is exactly six digits. Any other reply keeps
            // it polling.
            return otp[0].matches("\\d{6}");
        });
        return otp[0];
    }

    /** An appointment the member booked on an earlier visit (OTP, then the booking call with the patient's details). */
    static JSONObject book(String token, String user, String doctor, String time, boolean paid) throws Exception {
        // The OTP request must come first, because the booking body carries the code that otp
        // waits for.
        http("POST", "/api/hospital-app/send_appointment_otp/", "{\"mobile\":\"9876500011\"}", token);
        JSONObject body = new JSONObject().put("otp", otp(user)).put("hospital_branch_slug", "city-hospital-andheri")
                .put("specialist_type_slug", "cardiology").put("specialist_slug", doctor)
                .put("patient_slug", user).put("appointment_date", time.substring(0, 10))
                .put("scheduled_start_time", time).put("payment_type", "center").put("existing_patient", new JSONObject()
                        .put("patient_full_name", "Ravi Visitor").put("patient_gender", "M").put("patient_dob", "1985-02-11"));
        JSONObject booked = new JSONObject(http("POST", "/api/hospital-app/create_appointment/v1/", body.toString(), token));
        if (paid) {
            http("POST", "/__test/appointments/paid/" + booked.getString("appointment_slug"), "{}");
        }
        // Returns the server's stored record, not the booking reply, so a paid booking shows its
        // updated payment state.
        return appointment(booked.getString("appointment_slug"));
    }

    static JSONObject appointment(String slug) throws Exception {
        return new JSONObject(http("GET", "/__test/appointments/appointment/" + slug, null));
    }

    static void loginPref(String key, boolean value) {
        prefs("login").edit().putBoolean(key, value).commit();
    }

    static android.content.SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
