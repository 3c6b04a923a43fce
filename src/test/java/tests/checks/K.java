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

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import tests.support.AppState;
import tests.support.Helpers;

/** What the checks tests share: the server's test paths, the signed-in employee, waiting for the app. */
final class K extends Helpers {
    static final String SERVER = "https://portal.example:7744";
    /** The employee the server's corporate catalogue enrols, with his wife and father. */
    static final String EMPLOYEE = "ravi-kumar";

    private K() {
    }

    static String http(String method, String url, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url.startsWith("/") ? SERVER + url : url).openConnection();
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
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** A call to the app's server as the signed-in app makes it, with its session token. */
    static JSONObject api(String path, JSONObject body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(SERVER + path).openConnection();
        c.setRequestMethod("POST");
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

    /** The employee signed in: his token, his company and his profile as the app's login and sync keep them. */
    static void signIn() throws Exception {
        AppState.reset();
        AppState.startProviders();
        Context context = RuntimeEnvironment.getApplication();
        app.util.AppUtils.savePreference("Authorization", http("GET", "/__test/checks/session/" + EMPLOYEE, null));
        context.getSharedPreferences("login", 0).edit().putString("corporate_id", "ACME-CORP")
                .putString("is_corporate", "true").commit();
        HashMap<String, String> row = new HashMap<>();
        row.put("patient_slug", EMPLOYEE);
        row.put("full_name", "Ravi Kumar");
        row.put("email", "ravi.kumar@acme.example");
        row.put("gender", "M");
        com.peltezo.vidalhealth.Common.Constants.getDbHelper(context).upsertRow("patient", "patient_slug", row);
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
        push.putString("ci", SERVER + "/banners/" + screen.getSimpleName() + ".png");
        push.putString("view_type", "imageView");
        push.putString("package_name", screen.getPackage().getName() + ".");
        push.putString("class_name", screen.getSimpleName());
        new YourNotificationServiceExtension().onMessageReceived(new PushMessage(push));
        NotificationActivity notifications = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        ListView list = notifications.findViewById(R.id.notification_list);
        waitFor("the push in the notifications", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(message, ((TextView) row.findViewById(R.id.message)).getText().toString());
        row.findViewById(R.id.content).performClick();
        return Robolectric.buildActivity(screen, started(notifications)).setup().get();
    }

    static JSONObject booking(String slug) throws Exception {
        return new JSONObject(http("GET", "/__test/checks/booking/" + slug, null));
    }

    /** Waits until the screen starts another one, and returns its intent. */
    static Intent started(Activity from) throws InterruptedException {
        Intent[] next = new Intent[1];
        waitFor("the next screen from " + from.getClass().getSimpleName(),
                () -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The message of the alert dialog shown last, or null. */
    static String alert() {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (d instanceof android.app.AlertDialog && d.isShowing()) {
            CharSequence m = shadowOf((android.app.AlertDialog) d).getMessage();
            return m == null ? null : m.toString();
        }
        if (d instanceof androidx.appcompat.app.AlertDialog && d.isShowing()) {
            TextView m = d.findViewById(android.R.id.message);
            return m == null ? null : m.getText().toString();
        }
        return null;
    }
}
