/*
 * Walks the step-by-step `ScreenLogin`, whose steps are fragments read with `L.step`. `enter`
 * chooses email or mobile and submits it, and the server's answer decides the next step. An
 * account with a password goes to `PasswordFragment`; one without a password gets a code by SMS in
 * `OtpFragment` and then `SetPasswordFragment`. Success starts `ScreenSplashNew`, and refusals are
 * checked as toasts. The tests also check a forgotten-password reset by code, and that a recreated
 * activity keeps its step and survives a reply that arrives after recreation.
 */
package tests.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import app.login.otp.LoginOptionsFragment;
import app.login.otp.OtpFragment;
import app.login.otp.PasswordFragment;
import app.login.otp.ResetPasswordFragment;
import app.login.otp.SetPasswordFragment;
import app.login.otp.UserMobileFragment;
import app.util.AppUtils;

import com.peltezo.vidalhealth.Common.Activity.ScreenLogin;
import com.peltezo.vidalhealth.Common.Activity.ScreenSplashNew;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The step-by-step login screen, opened as the app opens it (a plain intent, as ResetPasswordFragment
 * does after a reset): job 1, log in with email and password; job 2, the code read from an SMS; job 4, a
 * forgotten password reset by a code.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenLoginTest {

    /** Options, then the email or mobile step; returns the step that the server's answer leads to. */
    private static ScreenLogin enter(boolean email, String id) throws Exception {
        // The flag picks both the layout tapped and the field typed into, so they always match.
        // The screen is returned at whatever step the answer leads to, without waiting for it.
        ScreenLogin screen = Robolectric.buildActivity(ScreenLogin.class).setup().get();
        LoginOptionsFragment options = L.step(screen, LoginOptionsFragment.class);
        (email ? options.emailLayout : options.mobileLayout).performClick();
        UserMobileFragment who = L.step(screen, UserMobileFragment.class);
        (email ? who.emailEt : who.mobileEt).setText(id);
        who.buttonArrow.performClick();
        return screen;
    }

    @Test
    public void emailAndPasswordLogInAndFetchThePolicyLogin() throws Exception {
        L.account(new JSONObject().put("email", "arun.kale@signin.example").put("mobile", "9800000011")
                .put("password", "River#88").put("full_name", "Arun Kale"));
        // A portal member is seeded with the same email but a different password. Its `userid` and
        // `policygrpseqid` must end up in the login values, so that second lookup must be keyed by
        // the email.
        JSONObject member = L.portalMember(new JSONObject().put("email", "arun.kale@signin.example").put("password", "Portal#11"));
        ScreenLogin screen = enter(true, "arun.kale@signin.example");

        PasswordFragment password = L.step(screen, PasswordFragment.class);
        password.password_et.setText("River#88");
        password.button_arrow_ly.performClick();

        // A successful login here starts the splash screen, not home.
        L.started(screen, ScreenSplashNew.class);
        assertEquals(2, AppUtils.getIntPreference("LoggedInStatus"));
        // The specialist preference must be stored by the time the login completes.
        assertNotNull(AppUtils.getPreference("SPECIALIST_PREFS_String"));
        assertEquals(member.getString("userid"), L.loginValue("userid"));
        assertEquals(member.getString("policygrpseqid"), L.loginValue("policygrpseqid"));
    }

    @Test
    public void aMemberWithoutAPolicyLoginIsStillLoggedIn() throws Exception {
        // No portal member is seeded, so this checks that a missing policy login still ends logged
        // in.
        L.account(new JSONObject().put("email", "tara@signin.example").put("password", "Hill#404"));
        ScreenLogin screen = enter(true, "tara@signin.example");
        PasswordFragment password = L.step(screen, PasswordFragment.class);
        password.password_et.setText("Hill#404");
        password.button_arrow_ly.performClick();

        L.started(screen, ScreenSplashNew.class);
        assertEquals(2, AppUtils.getIntPreference("LoggedInStatus"));
    }

    @Test
    public void aWrongPasswordAndAnUnknownEmailAreRefused() throws Exception {
        L.account(new JSONObject().put("email", "omar@signin.example").put("password", "Sand#777"));
        ScreenLogin screen = enter(true, "omar@signin.example");
        PasswordFragment password = L.step(screen, PasswordFragment.class);
        // Differs from the real password only by case, so the match must be case-sensitive.
        password.password_et.setText("sand#777");
        password.button_arrow_ly.performClick();
        // This screen shows refusals as toasts, so the text is read from the latest toast.
        L.waitFor("the refusal", () -> "Login Credentials provided are invalid. Please check and try again"
                .equals(ShadowToast.getTextOfLatestToast()));

        ScreenLogin other = enter(true, "nobody@signin.example");
        L.waitFor("the refusal", () -> "Email address is not registered with us".equals(ShadowToast.getTextOfLatestToast()));
        // An unknown email is refused at the email step, and the screen must stay on
        // `UserMobileFragment`.
        assertTrue(other.getSupportFragmentManager().findFragmentById(com.peltezo.vidalhealth.R.id.fragment_activity) instanceof UserMobileFragment);
        assertEquals(0, AppUtils.getIntPreference("LoggedInStatus"));
    }

    @Test
    public void aTurnedScreenKeepsTheStepItWasOn() throws Exception {
        L.account(new JSONObject().put("email", "noor@signin.example").put("password", "Lake#321"));
        // The controller is kept so that the same activity can be recreated below.
        org.robolectric.android.controller.ActivityController<ScreenLogin> controller = Robolectric.buildActivity(ScreenLogin.class).setup();
        L.step(controller.get(), LoginOptionsFragment.class).emailLayout.performClick();
        L.step(controller.get(), UserMobileFragment.class);

        // `recreate` rebuilds the activity as a turn would. The restored screen must still show
        // the email step, with the single back-stack entry made by leaving the options step, and
        // its arrow must still lead on to the password step.
        ScreenLogin screen = controller.recreate().get();
        UserMobileFragment who = L.step(screen, UserMobileFragment.class);
        assertEquals(1, screen.getSupportFragmentManager().getBackStackEntryCount());
        who.emailEt.setText("noor@signin.example");
        who.buttonArrow.performClick();
        L.step(screen, PasswordFragment.class);
    }

    /** Job 2: an account without a password gets a code by SMS; the code step reads it from the inbox and verifies it. */
    @Test
    public void theCodeOfTheIncomingSmsIsReadAndVerified() throws Exception {
        // No password is seeded, so entering this mobile leads to the code step rather than the
        // password step.
        L.account(new JSONObject().put("mobile", "9800000015").put("email", "ved@signin.example"));
        ScreenLogin screen = enter(false, "9800000015");
        OtpFragment code = L.step(screen, OtpFragment.class);
        String sent = L.otp("9800000015");
        // The SMS text holds the sent code inside a sentence; the step must pick the code out of
        // it.
        L.inbox("VM-CLINIC", "Your OTP for registration is " + sent + ". Do not share it.");

        // The permission is granted in the shadow application first, then the result is delivered
        // straight to the fragment as the system would after the user allows it; 123 is passed as
        // the request code.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_SMS);
        code.onRequestPermissionsResult(123, new String[]{Manifest.permission.READ_SMS}, new int[]{PackageManager.PERMISSION_GRANTED});

        // An account without a password goes on to set one once the code is verified.
        L.step(screen, SetPasswordFragment.class);
        assertEquals(sent, code.otpInput.getText().toString());
        // The code read from the SMS must appear both in the input and in the screen's `params`
        // under `otp`.
        assertEquals(sent, screen.params.get("otp"));
    }

    @Test
    public void aForgottenPasswordIsResetWithTheCodeSentToTheMobile() throws Exception {
        L.account(new JSONObject().put("mobile", "9800000012").put("email", "lina@signin.example").put("password", "Old#1234"));
        ScreenLogin screen = enter(false, "9800000012");
        // From the password step, the forgot link must lead to the code step for the same mobile.
        L.step(screen, PasswordFragment.class).forgotpassword_tv.performClick();

        OtpFragment code = L.step(screen, OtpFragment.class);
        code.otpInput.setText(L.otp("9800000012"));
        code.arrowLayout.performClick();
        ResetPasswordFragment reset = L.step(screen, ResetPasswordFragment.class);
        reset.passwordEt.setText("New#5678");
        reset.confirmPasswordEt.setText("New#5678");
        reset.buttonArrow.performClick();

        // After the reset, `ScreenLogin` is started again for a fresh login, and the account's
        // password must be the new one.
        L.started(screen, ScreenLogin.class);
        assertEquals("New#5678", L.account("9800000012").getString("password"));
    }

    @Test
    public void aResetThatFinishesAfterTheScreenTurnedDoesNotCrash() throws Exception {
        L.account(new JSONObject().put("mobile", "9800000017").put("email", "ira@signin.example").put("password", "Old#1234"));
        org.robolectric.android.controller.ActivityController<ScreenLogin> controller = Robolectric.buildActivity(ScreenLogin.class).setup();
        L.step(controller.get(), LoginOptionsFragment.class).mobileLayout.performClick();
        UserMobileFragment who = L.step(controller.get(), UserMobileFragment.class);
        who.mobileEt.setText("9800000017");
        who.buttonArrow.performClick();
        L.step(controller.get(), PasswordFragment.class).forgotpassword_tv.performClick();
        OtpFragment code = L.step(controller.get(), OtpFragment.class);
        code.otpInput.setText(L.otp("9800000017"));
        code.arrowLayout.performClick();
        ResetPasswordFragment reset = L.step(controller.get(), ResetPasswordFragment.class);
        reset.passwordEt.setText("New#5678");
        reset.confirmPasswordEt.setText("New#5678");
        reset.buttonArrow.performClick();
        // The dialog showing after the reset click is held so that it can be watched across the
        // recreation.
        android.app.Dialog loading = org.robolectric.shadows.ShadowDialog.getLatestDialog();

        // The activity is rebuilt while the reset request is still pending; the test passes if the
        // dialog is dismissed without a crash and the password has changed.
        controller.recreate();
        L.waitFor("the reset's reply", () -> !loading.isShowing());
        assertEquals("New#5678", L.account("9800000017").getString("password"));
    }
}
