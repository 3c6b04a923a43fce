/*
 * Registers a new member: the code sent to an email that has no account is verified on the shared
 * code screen, then the terms screen is accepted. The test checks that the account exists, that
 * the user is logged in, and that the required-profile screen comes next.
 */
package tests.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import app.util.AppUtils;

import com.peltezo.vidalhealth.Common.LoginRegister.NewOTPActivity;
import com.peltezo.vidalhealth.Common.LoginRegister.RegisterTermsActivity;
import com.peltezo.vidalhealth.Common.LoginRegister.RequiredUpdateProfileActivity;
import com.peltezo.vidalhealth.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 3: a new email is verified by its code, the terms are accepted and the account is made. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    @Test
    public void aNewEmailRegistersAndGoesOnToTheRequiredProfile() throws Exception {
        // No account is seeded for this email, so the same code-login flow must turn into
        // registration.
        NewOTPActivity codeScreen = OtpLoginTest.askForCode("new.member@signin.example");
        L.typeOtp(codeScreen, L.otp("new.member@signin.example"), OtpLoginTest.BOXES);
        codeScreen.verifyButton.performClick();
        // For an unknown email, the code screen must lead to the terms screen instead of home.
        Intent terms = L.started(codeScreen, RegisterTermsActivity.class);

        RegisterTermsActivity screen = Robolectric.buildActivity(RegisterTermsActivity.class, terms).setup().get();
        // Agreeing must create the account and already log it in; the status is 2 before the
        // profile is filled.
        screen.findViewById(R.id.agree_ly).performClick();

        L.started(screen, RequiredUpdateProfileActivity.class);
        JSONObject account = L.account("new.member@signin.example");
        assertEquals("new.member@signin.example", account.getString("user_email"));
        assertEquals(2, AppUtils.getIntPreference("LoggedInStatus"));
        assertTrue(L.signedIn());
        assertEquals("new.member@signin.example", L.loginValue("email"));
    }
}
