/*
 * Covers registration on the step-by-step `ScreenRegistation`. `credentials` submits a mobile and
 * an email. An unused pair moves on to the code step, which must read the code from an incoming
 * SMS by itself. Next come name and password, with a show toggle, then terms, and success starts
 * `ScreenSplashNew`. A mobile that already has an account is refused with a toast, and the first
 * step stays in place.
 */
package tests.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.text.method.PasswordTransformationMethod;

import app.registration.ui.FullNamePasswordFragment;
import app.registration.ui.OtpFragment;
import app.registration.ui.RegisterCredentialsFragment;
import app.registration.ui.TermsFragment;
import app.util.AppUtils;

import com.peltezo.vidalhealth.Common.Activity.ScreenRegistation;
import com.peltezo.vidalhealth.Common.Activity.ScreenSplashNew;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 3 on the step-by-step sign-up screen, opened by a plain intent (nothing in the first commit
 * starts it by name); its code step takes the code from the incoming SMS (job 2).
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenRegistationTest {

    /**
     * Returns right after tapping next; the step shown afterwards depends on the server's answer,
     * which each test checks.
     */
    private static ScreenRegistation credentials(String mobile, String email) throws Exception {
        ScreenRegistation screen = Robolectric.buildActivity(ScreenRegistation.class).setup().get();
        RegisterCredentialsFragment first = L.step(screen, RegisterCredentialsFragment.class);
        first.mobileField.setText(mobile);
        first.emailField.setText(email);
        first.nextButton.performClick();
        return screen;
    }

    @Test
    public void aNewMobileAndEmailRegisterWithTheCodeReadFromTheSms() throws Exception {
        ScreenRegistation screen = credentials("9800000013", "tara.menon@signin.example");
        L.step(screen, OtpFragment.class);
        // The code is never typed; the test only delivers an SMS containing it, so the code step
        // must take the code from that message and advance on its own.
        L.sms("Your registration OTP is " + L.otp("9800000013") + ". Do not share it.");

        FullNamePasswordFragment name = L.step(screen, FullNamePasswordFragment.class);
        name.fullNameField.setText("Tara Menon");
        name.passwordField.setText("Tide#2024");
        name.nextButton.performClick();
        // Agreeing to the terms is the last step and must create the account.
        L.step(screen, TermsFragment.class).agreeLayout.performClick();

        L.started(screen, ScreenSplashNew.class);
        assertEquals(2, AppUtils.getIntPreference("LoggedInStatus"));
        // The account is found by its mobile and must hold the email, name and password from the
        // earlier steps.
        JSONObject account = L.account("9800000013");
        assertEquals("tara.menon@signin.example", account.getString("user_email"));
        assertEquals("Tara Menon", account.getString("user_full_name"));
        assertEquals("Tide#2024", account.getString("password"));
    }

    @Test
    public void theShowToggleShowsTheTypedPasswordAndHidesItAgain() throws Exception {
        ScreenRegistation screen = credentials("9800000016", "ravi.das@signin.example");
        L.step(screen, OtpFragment.class);
        L.sms("Your registration OTP is " + L.otp("9800000016") + ". Do not share it.");

        FullNamePasswordFragment name = L.step(screen, FullNamePasswordFragment.class);
        name.passwordField.setText("Tide#2024");
        // The password must be hidden at first, shown after one tap of the toggle (null method)
        // and hidden again after a second.
        assertTrue(name.passwordField.getTransformationMethod() instanceof PasswordTransformationMethod);
        name.passwordToggle.performClick();
        assertNull(name.passwordField.getTransformationMethod());
        name.passwordToggle.performClick();
        assertTrue(name.passwordField.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Test
    public void aRegisteredMobileIsSentToLogIn() throws Exception {
        // The mobile is already registered while the email is new, and the pair must still be
        // refused with the same message.
        L.account(new JSONObject().put("mobile", "9800000014").put("password", "Any#1234"));
        ScreenRegistation screen = credentials("9800000014", "someone.new@signin.example");
        L.waitFor("the refusal", () -> "Mobile / Email already registered with us. Kindly try logging in."
                .equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the screen must still be on the credentials step.
        assertTrue(screen.getSupportFragmentManager().findFragmentById(com.peltezo.vidalhealth.R.id.fragment_activity)
                instanceof RegisterCredentialsFragment);
    }
}
