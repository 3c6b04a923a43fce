/*
 * Covers login with a one-time code on `NewLoginOptionActivity` and `NewOTPActivity`. `askForCode`
 * types an email or a mobile into one field, taps generate and builds the code screen from the
 * started intent. `RegisterTest` and `ProfileMergeTest` reuse it and `BOXES`. The tests check
 * three things: the resend countdown, that a resent code replaces the first and logs in, and that
 * a wrong code is refused and the boxes are cleared.
 */
package tests.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import app.util.AppUtils;

import com.peltezo.vidalhealth.Common.HomeScreen.HomeScreenActivity;
import com.peltezo.vidalhealth.Common.LoginRegister.NewLoginOptionActivity;
import com.peltezo.vidalhealth.Common.LoginRegister.NewOTPActivity;
import com.peltezo.vidalhealth.R;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Job 2: log in with a one-time code sent to the mobile, asking for a new one after the countdown. */
@RunWith(RobolectricTestRunner.class)
public class OtpLoginTest {
    /**
     * Ids of the six digit boxes in order; other login tests pass this same array for their code
     * screens.
     */
    static final int[] BOXES = {R.id.ed1, R.id.ed2, R.id.ed3, R.id.ed4, R.id.ed5, R.id.ed6};

    /** From the login options screen to the code screen, for an email or a mobile. */
    static NewOTPActivity askForCode(String emailOrMobile) throws Exception {
        // The reset runs before the options screen is built, so that screen is created against the
        // reset state.
        tests.support.AppState.reset();
        NewLoginOptionActivity start = Robolectric.buildActivity(NewLoginOptionActivity.class).setup().get();
        // The single email field takes a mobile as well; the tests pass either one.
        L.type(start, R.id.ed_login_email, emailOrMobile);
        assertTrue(start.findViewById(R.id.btn_generate_otp).isEnabled());
        start.findViewById(R.id.btn_generate_otp).performClick();
        Intent codeScreen = L.started(start, NewOTPActivity.class);
        return Robolectric.buildActivity(NewOTPActivity.class, codeScreen).setup().get();
    }

    @Test
    public void theCodeSentToTheMobileLogsInAndAResendReplacesIt() throws Exception {
        L.account(new JSONObject().put("mobile", "9800000002").put("email", "meera@signin.example").put("password", "Lotus@2024")
                .put("full_name", "Meera Iyer").put("gender", "Female").put("dob", "1985-09-30"));
        NewOTPActivity screen = askForCode("9800000002");
        String first = L.otp("9800000002");
        // The resend link must not be visible while the countdown is still running.
        assertTrue(screen.resendOtpText.getVisibility() != View.VISIBLE);

        // 31 seconds of main-looper time must end the countdown, since the link is expected to be
        // visible right after.
        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, screen.resendOtpText.getVisibility());
        screen.resendOtpText.performClick();
        L.waitFor("the new code", () -> "OTP has been sent".equals(L.dialogMessage()));
        String second = L.otp("9800000002");
        assertNotEquals(first, second);

        L.typeOtp(screen, second, BOXES);
        // The verify button must be enabled once all six boxes hold the new code.
        assertTrue(screen.verifyButton.isEnabled());
        screen.verifyButton.performClick();

        L.started(screen, HomeScreenActivity.class);
        assertEquals(2, AppUtils.getIntPreference("LoggedInStatus"));
        // The logged-in mobile must be the one the code was sent to.
        assertEquals("9800000002", L.loginValue("mobile"));
    }

    @Test
    public void aWrongCodeIsRefusedAndTheBoxesAreCleared() throws Exception {
        L.account(new JSONObject().put("mobile", "9800000003").put("password", "Lotus@2024"));
        NewOTPActivity screen = askForCode("9800000003");
        // Picks a code that cannot match: if the sent code happens to be 000000 it uses 111111,
        // otherwise 000000.
        String wrong = L.otp("9800000003").equals("000000") ? "111111" : "000000";

        L.typeOtp(screen, wrong, BOXES);
        screen.verifyButton.performClick();

        L.waitFor("the refusal", () -> "The code is not valid. Please try again.".equals(L.dialogMessage()));
        // After the refusal the first box must be empty and the status must still be 0.
        assertEquals("", screen.otpDigit1.getText().toString());
        assertEquals(0, AppUtils.getIntPreference("LoggedInStatus"));
    }
}
