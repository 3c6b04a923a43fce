/*
 * Shared helpers for the checks tests: raw HTTP to the test server, authorised calls to the app
 * API, JSON builders for seed data, and a sign-in that seeds both the server and the app. signIn
 * runs enrol and stores the session token that api sends, so it must come before any api call.
 * started waits for the next intent a screen launched and removes it from the queue, which is how
 * the tests move from screen to screen. openedFromNotification reaches a screen through a push and
 * the notifications list, and booking reads back the server's record for assertions.
 */
package tests.checks;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.peltezo.vidalhealth.Common.Activity.NotificationActivity;
import com.peltezo.vidalhealth.Common.YourNotificationServiceExtension;
import com.peltezo.vidalhealth.R;
import com.pushwoosh.notification.PushMessage;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import tests.support.AppState;
import tests.support.Helpers;

/** What the checks tests share: the server's test paths, the signed-in employee, waiting for the app. */
final class K extends Helpers {
    /**
     * Base for relative paths given to http, and for every api call.
     */
    static final String SERVER = "https://portal.example:7744";
    /** The employee the test enrols with the corporate's catalogue, with his wife and father. */
    static final String EMPLOYEE = "ravi-kumar";

    /**
     * Only static helpers, so no instances are made.
     */
    private K() {
    }

    /**
     * Sends one request and returns either a 302's Location or the response body. Relative paths
     * go to SERVER as JSON; absolute URLs, such as PayU's, send a form-encoded body. A null body
     * sends nothing, while an empty string opens the output and writes zero bytes.
     */
    static String http(String method, String url, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url.startsWith("/") ? SERVER + url : url).openConnection();
        // Redirects are not followed, so a 302 from PayU yields the merchant return URL instead of
        // that page.
        c.setInstanceFollowRedirects(false);
        c.setRequestMethod(method);
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", url.startsWith("/") ? "application/json" : "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        if (c.getResponseCode() == 302) {
            return c.getHeaderField("Location");
        }
        // Statuses of 400 and above are read from the error stream, so a failure returns its body
        // instead of throwing.
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** A call to the app's server as the signed-in app makes it, with its session token. */
    static JSONObject api(String path, JSONObject body) throws Exception {
        // Unlike http, this reads only the input stream, so an error status throws an IOException.
        // The reply must parse as a JSON object.
        HttpURLConnection c = (HttpURLConnection) new URL(SERVER + path).openConnection();
        c.setRequestMethod("POST");
        // The token is the Authorization preference that signIn saves.
        c.setRequestProperty("Authorization", "Token " + app.util.AppUtils.getAuthorization());
        c.setRequestProperty("Content-Type", "application/json");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /**
     * Builds a package for ACME-CORP. The tests varargs become its test list, which is empty when
     * none are given, and the booking form then reports zero included profiles.
     */
    static JSONObject pack(String slug, String name, String type, boolean male, boolean female, int minAge, int maxAge,
                           String description, String... tests) throws Exception {
        return new JSONObject().put("corporate_id", "ACME-CORP").put("package_slug", slug).put("package_name", name)
                .put("sample_collection_type", type).put("male", male).put("female", female).put("minimum_age", minAge)
                .put("maximum_age", maxAge).put("description", description).put("tests", new JSONArray(tests));
    }

    /**
     * rates maps each package slug to a two-number array. The tests see the second number as the
     * charge, for example 2400 of [3000,2400].
     */
    static JSONObject centre(String slug, String name, String address, String pincode, String city, JSONObject rates) throws Exception {
        return new JSONObject().put("hospital_branch_slug", slug).put("hospital_branch_name", name)
                .put("hospital_branch_address", address).put("hospital_branch_pincode", pincode).put("city", city).put("rates", rates);
    }

    static JSONObject person(String slug, String name, String gender, String dob, String relation, String mobile, String email) throws Exception {
        return new JSONObject().put("patient_slug", slug).put("full_name", name).put("gender", gender).put("dob", dob)
                .put("relation", relation).put("mobile", mobile).put("email", email);
    }

    /**
     * One saved address of the employee: id, pin, label, address text and type slug.
     */
    static JSONObject place(int id, String pincode, String home, String address, String type) throws Exception {
        return new JSONObject().put("id", id).put("pincode", pincode).put("home", home).put("address", address)
                .put("address_type_slug", type);
    }

    /** The company's health check catalogue and the employee's account, family and addresses, as the server is told them. */
    static void enrol() throws Exception {
        // Three packages: two at a centre and one at home. Their gender flags and age ranges
        // decide which family members each one lists.
        http("POST", "/__test/checks/package", pack("exec-health", "Executive Health Check", "At Center", true, true, 18, 65,
                "Full body check with heart screening", "Complete Blood Count", "Lipid Profile", "Fasting Blood Sugar", "ECG").toString());
        http("POST", "/__test/checks/package", pack("women-wellness", "Women's Wellness", "At Center", false, true, 25, 70,
                "Screening for women", "Thyroid Profile", "Vitamin D", "Pap Smear").toString());
        http("POST", "/__test/checks/package", pack("diabetes-home", "Diabetes Home Screen", "At Home", true, true, 18, 80,
                "Blood sample collected at home", "HbA1c", "Fasting Blood Sugar").toString());
        // The Andheri centre prices all three packages; Bandra prices only the executive one, and
        // Pune the executive and home ones.
        http("POST", "/__test/checks/centre", centre("sunrise-andheri", "Sunrise Diagnostics Andheri", "12 Link Road, Andheri West, Mumbai",
                "400058", "Mumbai", new JSONObject().put("exec-health", new JSONArray("[3000,2400]"))
                        .put("women-wellness", new JSONArray("[2500,2000]")).put("diabetes-home", new JSONArray("[1200,900]"))).toString());
        http("POST", "/__test/checks/centre", centre("lotus-bandra", "Lotus Clinic Bandra", "4 Hill Road, Bandra West, Mumbai",
                "400050", "Mumbai", new JSONObject().put("exec-health", new JSONArray("[3200,2600]"))).toString());
        http("POST", "/__test/checks/centre", centre("carepoint-pune", "CarePoint Labs Pune", "88 FC Road, Shivajinagar, Pune",
                "411005", "Pune", new JSONObject().put("exec-health", new JSONArray("[2800,2100]"))
                        .put("diabetes-home", new JSONArray("[1100,850]"))).toString());
        // Two contacts for the relation matrix, with priorities 1 and 2.
        http("POST", "/__test/checks/relation_matrix", new JSONObject().put("corporate_id", "ACME-CORP").put("relation_matrix", new JSONArray()
                .put(new JSONObject().put("name", "Priya Menon (HR)").put("mobile", "9820011223").put("email", "priya.menon@acme.example").put("priority", 1))
                .put(new JSONObject().put("name", "Wellness Helpdesk").put("mobile", "1800223344").put("email", "wellness@acme.example").put("priority", 2)))
                .toString());
        // The family is the employee, his spouse and his father, with the dependents' slugs built
        // from EMPLOYEE. He has two addresses, one home and one work.
        http("POST", "/__test/checks/employee", new JSONObject().put("patient_slug", EMPLOYEE).put("family", new JSONArray()
                .put(person(EMPLOYEE, "Ravi Kumar", "M", "1985-04-12", "Self", "9876543210", "ravi.kumar@acme.example"))
                .put(person(EMPLOYEE + "-spouse", "Anita Kumar", "F", "1988-09-03", "Spouse", "9876543211", "anita.kumar@mail.example"))
                .put(person(EMPLOYEE + "-father", "Mohan Kumar", "M", "1952-01-20", "Father", "9876543212", "")))
                .put("addresses", new JSONArray().put(place(1, "400058", "Home", "Flat 502, Sea Breeze, Andheri West, Mumbai", "home"))
                        .put(place(2, "400051", "Work", "ACME House, Bandra Kurla Complex, Mumbai", "work"))).toString());
    }

    /** The employee signed in: his token, his company and his profile as the app's login and sync keep them. */
    static void signIn() throws Exception {
        // App state is reset first and the server seeded, so nothing carries over from a previous
        // test.
        AppState.reset();
        enrol();
        AppState.startProviders();
        Context context = RuntimeEnvironment.getApplication();
        // Fetches a session token for EMPLOYEE from the test server and saves it as the
        // Authorization preference.
        app.util.AppUtils.savePreference("Authorization", http("GET", "/__test/checks/session/" + EMPLOYEE, null));
        // commit writes synchronously, so the values are there before any screen is built.
        context.getSharedPreferences("login", Context.MODE_PRIVATE).edit().putString("corporate_id", "ACME-CORP")
                .putString("is_corporate", "true").commit();
        HashMap<String, String> row = new HashMap<>();
        row.put("patient_slug", EMPLOYEE);
        row.put("full_name", "Ravi Kumar");
        row.put("email", "ravi.kumar@acme.example");
        row.put("gender", "M");
        // upsertRow is keyed on patient_slug, so signing in again updates the employee's row.
        com.peltezo.vidalhealth.Common.Constants.getDbHelper(context).upsertRow("patient", "patient_slug", row);
        // Makes the employee the active patient.
        app.util.AppUtils.savePreference("ACTIVE_PATIENT", EMPLOYEE);
    }

    /**
     * A screen that only a push opens, the way the app opens it: the push naming the screen is kept,
     * and tapping it in the notifications list starts that class.
     */
    static <T extends Activity> T openedFromNotification(Class<T> screen, String message) throws Exception {
        Bundle push = new Bundle();
        push.putString("header", "Vidal Health");
        push.putString("title", message);
        // The banner URL is built from the screen's simple class name under SERVER.
        push.putString("ci", SERVER + "/banners/" + screen.getSimpleName() + ".png");
        push.putString("view_type", "imageView");
        // The package name is given with a trailing dot, ahead of the simple class name.
        push.putString("package_name", screen.getPackage().getName() + ".");
        push.putString("class_name", screen.getSimpleName());
        // Delivers the push through the app's notification extension, so the notifications screen
        // can list it.
        new YourNotificationServiceExtension().onMessageReceived(new PushMessage(push));
        NotificationActivity notifications = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        ListView list = notifications.findViewById(R.id.notification_list);
        // Waits until the list has at least one row, then checks that row 0 carries this push's
        // message.
        waitFor("the push in the notifications", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(message, ((TextView) row.findViewById(R.id.message)).getText().toString());
        // Tapping the row's content starts the named screen, which is built from that intent.
        row.findViewById(R.id.content).performClick();
        return Robolectric.buildActivity(screen, started(notifications)).setup().get();
    }

    /**
     * The server's record of a booking, with fields such as status, txn_id and items.
     */
    static JSONObject booking(String slug) throws Exception {
        return new JSONObject(http("GET", "/__test/checks/booking/" + slug, null));
    }

    /** Waits until the screen starts another one, and returns its intent. */
    static Intent started(Activity from) throws InterruptedException {
        // A one-element array lets the lambda pass the intent out. getNextStartedActivity removes
        // the intent it returns, so each call yields the next one and the same intent cannot be
        // read twice.
        Intent[] next = new Intent[1];
        waitFor("the next screen from " + from.getClass().getSimpleName(),
                () -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The message of the alert dialog shown last, or null. */
    static String alert() {
        // Covers framework and AppCompat alert dialogs. Any other dialog, or one not showing,
        // gives null.
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (d instanceof android.app.AlertDialog && d.isShowing()) {
            CharSequence m = shadowOf((android.app.AlertDialog) d).getMessage();
            return m == null ? null : m.toString();
        }
        // An AppCompat dialog is not a framework AlertDialog, so its message is read from its
        // message view.
        if (d instanceof androidx.appcompat.app.AlertDialog && d.isShowing()) {
            TextView m = d.findViewById(android.R.id.message);
            return m == null ? null : m.getText().toString();
        }
        return null;
    }
}
