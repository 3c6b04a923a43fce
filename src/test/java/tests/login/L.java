package tests.login;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.peltezo.vidalhealth.R;

import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.robolectric.Robolectric;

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
        tests.support.AppState.reset();
        return new JSONObject(http("POST", "/__test/login/users", fields.toString()));
    }

    static JSONObject account(String key) throws Exception {
        return new JSONObject(http("GET", "/__test/login/users/" + key, null));
    }

    /** The code the server last sent to this email or mobile. */
    static String otp(String target) throws Exception {
        return http("GET", "/__test/login/otp/" + target, null);
    }

    static String portalPassword(String user) throws Exception {
        return portalMember(user).getString("password");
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

    /** An SMS kept in the phone's inbox (content://sms/inbox), as the messaging app stores one that arrived. */
    static void inbox(String sender, String text) {
        SmsInbox.message = new String[]{sender, text, String.valueOf(System.currentTimeMillis()), null};
        org.robolectric.Robolectric.setupContentProvider(SmsInbox.class, "sms");
    }

    public static final class SmsInbox extends android.content.ContentProvider {
        static String[] message;

        @Override public boolean onCreate() { return true; }
        @Override public android.database.Cursor query(android.net.Uri uri, String[] columns, String where, String[] args, String order) {
            android.database.MatrixCursor rows = new android.database.MatrixCursor(new String[]{"address", "body", "date_sent", "subject"});
            rows.addRow(message);
            return rows;
        }
        @Override public String getType(android.net.Uri uri) { return null; }
        @Override public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) { return null; }
        @Override public int delete(android.net.Uri uri, String where, String[] args) { return 0; }
        @Override public int update(android.net.Uri uri, android.content.ContentValues values, String where, String[] args) { return 0; }
    }

    static void typeOtp(Activity a, String otp, int... boxes) {
        for (int i = 0; i < 6; i++) {
            type(a, boxes[i], otp.substring(i, i + 1));
        }
    }

    /** Opens the code screen the intent starts, enters the code sent to the target and verifies it. */
    static <T extends Activity> T verifyCode(Class<T> screen, Intent started, String target) throws Exception {
        T code = Robolectric.buildActivity(screen, started).setup().get();
        typeOtp(code, otp(target), OtpLoginTest.BOXES);
        code.findViewById(R.id.btn_verify_otp).performClick();
        return code;
    }

    /** The app holds a session token from the server. */
    static boolean signedIn() {
        String token = app.util.AppUtils.getAuthorization();
        return token != null && !token.isEmpty();
    }
}
