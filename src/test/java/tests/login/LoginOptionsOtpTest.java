/*
 * Drives the older login options screen under Robolectric, the way a user would. `askForCode`
 * types an email and a mobile, taps the generate button and builds `OTPActivity` from the intent
 * that the options screen asked to start. The tests then enter the code and land on home, toggle
 * password visibility, or wait out the countdown and resend. Each test seeds its account before
 * asking for a code, using the same mobile both times.
 */
package tests.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;

import com.peltezo.vidalhealth.Common.Home.HomeActivity;
import com.peltezo.vidalhealth.Common.LoginRegister.LoginOptionActivity;
import com.peltezo.vidalhealth.Common.LoginRegister.OTPActivity;
import com.peltezo.vidalhealth.R;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The older login options screen (opened as the host would): a code to the mobile, its code screen and its resend. */
@RunWith(RobolectricTestRunner.class)
public class LoginOptionsOtpTest {

    /**
     * Both the email and the mobile fields are typed before the click. The generate button is
     * asserted enabled first, so a failure points at the input rather than at a missing screen.
     * The returned code screen has already gone through `setup()`, so it is created, started and
     * resumed.
     */
    static OTPActivity askForCode(String email, String mobile) throws Exception {
        LoginOptionActivity start = Robolectric.buildActivity(LoginOptionActivity.class).setup().get();
        L.type(start, R.id.ed_login_email, email);
        L.type(start, R.id.ed_login_mobile, mobile);
        assertTrue(start.findViewById(R.id.btn_generate_otp).isEnabled());
        start.findViewById(R.id.btn_generate_otp).performClick();
        return Robolectric.buildActivity(OTPActivity.class, L.started(start, OTPActivity.class)).setup().get();
    }

    @Test
    public void theCodeSentToAMembersMobileSignsIn() throws Exception {
        L.account(new JSONObject().put("mobile", "9800000041").put("email", "ravi@options.example").put("full_name", "Ravi Nair"));
        OTPActivity screen = askForCode("ravi@options.example", "9800000041");

        // Reuses `OtpLoginTest.BOXES`, so this older code screen must hold the same six digit box
        // ids as the newer one.
        L.typeOtp(screen, L.otp("9800000041"), OtpLoginTest.BOXES);
        screen.verifyOtpButton.performClick();

        // Home is built from the intent the code screen started, so whatever that intent carries
        // reaches `HomeActivity` as it would in the app.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, L.started(screen, HomeActivity.class)).setup().get();
        // 2 is the `LoggedInStatus` value that each successful sign-in in these tests leaves
        // behind; the refusal tests expect 0.
        assertEquals(2, AppUtils.getIntPreference("LoggedInStatus"));
        assertTrue(L.signedIn());
        // the claims tile shows the claims label of the sign-in answer, not the member's name
        RecyclerView tiles = home.findViewById(R.id.rv_home_item);
        // The third tile is read at index 2, so at least three children must exist first; hence
        // the wait for more than two.
        L.waitFor("the tiles", () -> tiles.getChildCount() > 2);
        assertEquals("Health Claims", ((TextView) tiles.getChildAt(2).findViewById(R.id.tv_home_icon)).getText().toString());
    }

    @Test
    public void thePasswordFormsShowToggleShowsThePasswordAndHidesItAgain() {
        LoginOptionActivity start = Robolectric.buildActivity(LoginOptionActivity.class).setup().get();
        start.passwordInput.setText("Sunrise@42");
        // The first click must clear the transformation method, which leaves the text in plain
        // view (null); the second click must put a `PasswordTransformationMethod` back.
        start.passwordToggleImage.performClick();
        assertNull(start.passwordInput.getTransformationMethod());
        start.passwordToggleImage.performClick();
        assertTrue(start.passwordInput.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Test
    public void aResendAfterTheCountdownReplacesTheCode() throws Exception {
        L.account(new JSONObject().put("mobile", "9800000042").put("email", "asha@options.example"));
        OTPActivity screen = askForCode("asha@options.example", "9800000042");
        String first = L.otp("9800000042");

        // Moves the main looper's clock forward 31 seconds, which must be past the countdown,
        // since the resend link is then expected to be visible.
        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, screen.resendText.getVisibility());
        screen.resendText.performClick();
        L.waitFor("the new code", () -> "OTP has been sent".equals(L.dialogMessage()));
        // Compares against the code read before the resend, so a resend that delivers the same
        // code again fails the test.
        assertNotEquals(first, L.otp("9800000042"));
    }
}
