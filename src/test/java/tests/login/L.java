package tests.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.peltezo.vidalhealth.R;

import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

import tests.support.Helpers;

/** What the login tests share: the server's test paths and waiting for the app. */
final class L extends Helpers {
    static final String SERVER = "https://portal.example:7744";

    private L() {
    }

    static String http(String method, String path, String body) throws Exception {
        return request(method, SERVER + path, body, null);
    }

    /** An account as an earlier visit left it; each test uses its own email and mobile. */
    static JSONObject account(JSONObject fields) throws Exception {
        return new JSONObject(http("POST", "/__test/login/users", fields.toString()));
    }

    static JSONObject account(String key) throws Exception {
        return new JSONObject(http("GET", "/__test/login/users/" + key, null));
    }

    /** The code the server last sent to this email or mobile. */
    static String otp(String target) throws Exception {
        return http("GET", "/__test/login/otp/" + target, null);
    }

    /** A member of the insurer's portal (part tpa's records), with its portal login. */
    static JSONObject portalMember(JSONObject fields) throws Exception {
        return new JSONObject(http("POST", "/__test/tpa/members", fields.toString()));
    }

    static String portalPassword(String user) throws Exception {
        return new JSONObject(http("GET", "/__test/tpa/members/" + user, null)).getString("password");
    }

    /** Runs the main looper until the screen shows the step (a fragment of that class), and returns it. */
    static <T extends Fragment> T step(FragmentActivity screen, Class<T> step) throws InterruptedException {
        waitFor(step.getSimpleName(), () -> {
            Fragment f = screen.getSupportFragmentManager().findFragmentById(R.id.fragment_activity);
            return step.isInstance(f) && f.isResumed();
        });
        return step.cast(screen.getSupportFragmentManager().findFragmentById(R.id.fragment_activity));
    }

    /** An SMS arriving from the sender's number, as the phone broadcasts it (one SMS-DELIVER PDU, UCS-2 text). */
    static void sms(String text) {
        byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
        byte[] head = {0x00, 0x04, 0x04, (byte) 0x81, 0x21, 0x43, 0x00, 0x08, 0x42, 0x21, 0x51, 0x21, 0x00, 0x00, 0x00, (byte) body.length};
        byte[] pdu = java.util.Arrays.copyOf(head, head.length + body.length);
        System.arraycopy(body, 0, pdu, head.length, body.length);
        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("pdus", new Object[]{pdu});
        org.robolectric.RuntimeEnvironment.getApplication().sendBroadcast(sms);
    }

    static void typeOtp(Activity a, String otp, int... boxes) {
        for (int i = 0; i < 6; i++) {
            type(a, boxes[i], otp.substring(i, i + 1));
        }
    }

    static String loginValue(String key) {
        Context c = org.robolectric.RuntimeEnvironment.getApplication();
        return c.getSharedPreferences("login", 0).getString(key, null);
    }

    /** The app holds a session token from the server. */
    static boolean signedIn() {
        String token = app.util.AppUtils.getAuthorization();
        return token != null && !token.isEmpty();
    }
}
