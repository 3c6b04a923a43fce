/*
 * Robolectric tests drive the WhatsApp consent flow of the policy home. A mobile number is typed
 * on the quick-link screen, and the code for that number is entered digit by digit on the OTP
 * screen. The result is then checked both in the "login" shared preferences and on the portal
 * member record. Other cases cover a wrong code, a resend with no network, and when the consent
 * dialog on the policy home appears or leaves the home layout fully opaque. Each test uses its own
 * member name, WA201 to WA206, so their portal records do not overlap.
 */
package tests.tpa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.Activities.HomeDashBoardActivityTPA;
import com.peltezo.vidalhealth.TPA.WhatsppConsent.QuickLinksWhatsAppActivity;
import com.peltezo.vidalhealth.TPA.WhatsppConsent.WhatsAppOTPActivity;

import java.time.Duration;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Job 10: a member opts in to WhatsApp updates with the code sent to the number typed. */
@RunWith(RobolectricTestRunner.class)
public class WhatsAppConsentTest {
    /**
     * The six single-digit boxes of the OTP screen, in order; the loops below type character i of
     * the code into BOXES[i], so they assume a six-character code.
     */
    static final int[] BOXES = {R.id.ed1, R.id.ed2, R.id.ed3, R.id.ed4, R.id.ed5, R.id.ed6};

    @Test
    public void theCodeSentToTheNumberOptsTheMemberIn() throws Exception {
        HomeDashBoardActivityTPA home = T.claimsHome(T.portalMember(new JSONObject().put("user", "WA201")));
        QuickLinksWhatsAppActivity quick = Robolectric.buildActivity(QuickLinksWhatsAppActivity.class, T.link(home, "WhatsApp", QuickLinksWhatsAppActivity.class)).setup().get();
        Button send = quick.findViewById(R.id.btn_send_otp);
        T.type(quick, R.id.ed_login_mobile, "9876543210");
        // Ten digits have been typed, and by then the send button is expected to be enabled.
        assertEquals(true, send.isEnabled());
        send.performClick();

        // The OTP activity is built from the intent the quick-link screen started, so it carries
        // whatever that screen passed on.
        WhatsAppOTPActivity otp = Robolectric.buildActivity(WhatsAppOTPActivity.class, T.started(quick, WhatsAppOTPActivity.class)).setup().get();
        // The path ends with the same number typed above, so the code read is the one issued for
        // that send.
        String code = T.http("GET", "/__test/tpa/otp/9876543210", null);
        for (int i = 0; i < 6; i++) {
            T.type(otp, BOXES[i], code.substring(i, i + 1));
        }
        otp.findViewById(R.id.btn_verify_otp).performClick();

        // The stored status is polled rather than read at once because verification finishes
        // asynchronously; the mobile is then expected both in the same preferences and on the
        // portal record.
        T.waitFor("the stored consent", () -> "OPT".equals(T.loginValue("whatsAppConsentStatus")));
        assertEquals("9876543210", T.loginValue("whatsAppConsentMobile"));
        JSONObject member = T.portalMember("WA201");
        assertEquals("OPT", member.getString("consent"));
        assertEquals("9876543210", member.getString("consentMobile"));
    }

    @Test
    public void aWrongCodeIsRefused() throws Exception {
        T.signedIn(T.portalMember(new JSONObject().put("user", "WA202")));
        QuickLinksWhatsAppActivity quick = Robolectric.buildActivity(QuickLinksWhatsAppActivity.class).setup().get();
        T.type(quick, R.id.ed_login_mobile, "9876500002");
        quick.findViewById(R.id.btn_send_otp).performClick();
        WhatsAppOTPActivity otp = Robolectric.buildActivity(WhatsAppOTPActivity.class, T.started(quick, WhatsAppOTPActivity.class)).setup().get();
        String code = T.http("GET", "/__test/tpa/otp/9876500002", null);
        // Picks a six-digit code that cannot match: if the real code is 111111 the test types
        // 222222, otherwise 111111.
        String wrong = code.equals("111111") ? "222222" : "111111";
        for (int i = 0; i < 6; i++) {
            T.type(otp, BOXES[i], wrong.substring(i, i + 1));
        }
        otp.findViewById(R.id.btn_verify_otp).performClick();
        T.waitFor("the refusal", () -> "The OTP entered is incorrect".equals(T.dialogMessage()));
        // The refusal must leave the portal record's consent unchanged.
        assertEquals("", T.portalMember("WA202").getString("consent"));
    }

    @Test
    public void aResendWhileOfflineAlertsOnTheCodeScreenThatStaysOpen() throws Exception {
        T.signedIn(T.portalMember(new JSONObject().put("user", "WA203")));
        // The OTP screen is opened directly with the mobileNo extra, skipping the quick-link
        // screen.
        WhatsAppOTPActivity otp = Robolectric.buildActivity(WhatsAppOTPActivity.class, new Intent().putExtra("mobileNo", "9876500003")).setup().get();
        // Clearing the active network info makes the shadowed connectivity manager report no
        // connection before the resend is tapped.
        shadowOf((ConnectivityManager) otp.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        otp.resendText.performClick();
        assertEquals("Please make sure that your Wi-Fi or mobile data are turned on, and try again!", T.dialogMessage());
        // After the alert, the screen must neither finish nor hide the resend link, so the member
        // can retry once back online.
        assertFalse(otp.isFinishing());
        assertEquals(View.VISIBLE, otp.resendText.getVisibility());
    }

    @Test
    public void aStoredNumberWithAnotherConsentStatusLeavesThePolicyHomeShowing() throws Exception {
        // This member's portal consent is "N", a status other than the opted-in "OPT", while a
        // consent mobile is stored just below.
        T.signedIn(T.portalMember(new JSONObject().put("user", "WA204")).put("consent", "N"));
        // commit() writes synchronously, so the preference is in place before the home activity
        // reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("login", Context.MODE_PRIVATE).edit().putString("whatsAppConsentMobile", "9876500004").commit();
        HomeDashBoardActivityTPA home = Robolectric.buildActivity(HomeDashBoardActivityTPA.class).setup().get();
        // Advancing the main looper by three seconds runs any delayed consent check; an alpha of 1
        // means the home layout was not dimmed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(1f, home.homeLayout.getAlpha(), 0f);
    }

    @Test
    public void theConsentCheckShowsNoDialogOnAPolicyHomeLeftWithBackOrRotated() throws Exception {
        T.signedIn(T.portalMember(new JSONObject().put("user", "WA205")));
        // The first home is left with back before the looper is advanced, so any delayed check it
        // posted runs after it has started to leave.
        HomeDashBoardActivityTPA left = Robolectric.buildActivity(HomeDashBoardActivityTPA.class).setup().get();
        left.onBackPressed();
        ActivityController<HomeDashBoardActivityTPA> rotated = Robolectric.buildActivity(HomeDashBoardActivityTPA.class).setup();
        HomeDashBoardActivityTPA before = rotated.get();
        // recreate() simulates a rotation: before keeps the replaced instance, and rotated.get()
        // afterwards returns the new one.
        rotated.recreate();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        // Neither the instance left with back nor the one replaced by rotation may hold a dialog;
        // the recreated instance is the one expected to show it.
        assertNull(left.whatsAppDialog);
        assertNull(before.whatsAppDialog);
        assertEquals(true, rotated.get().whatsAppDialog.isShowing());
    }

    @Test
    public void aRefusedOptInFromThePolicyHomeLeavesItShowing() throws Exception {
        // No consent ids are stored, so the server refuses the opt-in.
        T.signedIn(T.portalMember(new JSONObject().put("user", "WA206")));
        RuntimeEnvironment.getApplication().getSharedPreferences("login", Context.MODE_PRIVATE).edit().putString("whatsAppConsentMobile", "9876500006").commit();
        HomeDashBoardActivityTPA home = Robolectric.buildActivity(HomeDashBoardActivityTPA.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        // Tapping opt in on the shown dialog sends the request; the server's "Member not found"
        // message is awaited, and the home layout must stay at full opacity.
        home.whatsAppDialog.findViewById(R.id.btn_opt_in).performClick();
        T.waitFor("the refusal", () -> "Member not found".equals(T.dialogMessage()));
        assertEquals(1f, home.homeLayout.getAlpha(), 0f);
    }
}
