/*
 * Walks the whole password reset flow. The login screen's reset link starts the forgot screen, and
 * the email entered there is passed on to the code screen. The code the server sent to that email
 * is typed in and verified. After the dialog is confirmed, the change screen saves a new password.
 * The test ends once the server's account holds that password.
 */
package tests.login;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.Intent;

import com.peltezo.vidalhealth.Common.LoginRegister.ChagePassword;
import com.peltezo.vidalhealth.Common.LoginRegister.ForgotPassword;
import com.peltezo.vidalhealth.Common.LoginRegister.NewLoginOptionActivity;
import com.peltezo.vidalhealth.Common.LoginRegister.OTPForgotPassword;
import com.peltezo.vidalhealth.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Job 4: a forgotten password is replaced after the code sent to the email is entered. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {

    @Test
    public void theEmailedCodeLeadsToANewPassword() throws Exception {
        // L.account resets the app state and creates the account with a known old password.
        L.account(new JSONObject().put("email", "kiran@signin.example").put("mobile", "9800000004").put("password", "Old#Pass1"));
        NewLoginOptionActivity start = Robolectric.buildActivity(NewLoginOptionActivity.class).setup().get();
        // The reset link must start the forgot screen, whose intent builds the next screen.
        start.findViewById(R.id.txt_reset_password).performClick();
        ForgotPassword forgot = Robolectric.buildActivity(ForgotPassword.class, L.started(start, ForgotPassword.class)).setup().get();

        L.type(forgot, R.id.ed_email, "kiran@signin.example");
        forgot.findViewById(R.id.email_btn_generate_otp).performClick();
        // Asking for a code must start the code screen with the email as an extra.
        Intent codeIntent = L.started(forgot, OTPForgotPassword.class);
        assertEquals("kiran@signin.example", codeIntent.getStringExtra("email"));

        // L.verifyCode builds the code screen, fetches the code the server sent to this email,
        // types one digit per box and presses verify.
        OTPForgotPassword code = L.verifyCode(OTPForgotPassword.class, codeIntent, "kiran@signin.example");
        L.waitFor("the verified code", () -> "Your code is verified. Please set a new password.".equals(L.dialogMessage()));
        // Confirming the dialog starts the change screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        ChagePassword change = Robolectric.buildActivity(ChagePassword.class, L.started(code, ChagePassword.class)).setup().get();
        // Both fields get the same strong value, so the change screen accepts it.
        L.type(change, R.id.ed_login_old, "New@Pass22");
        L.type(change, R.id.ed_login_new, "New@Pass22");
        change.findViewById(R.id.btn_reset_pwd).performClick();

        // Polls the account until its password is the new one. A failed fetch counts as not yet
        // changed.
        L.waitFor("the new password", () -> {
            try {
                return "New@Pass22".equals(L.account("kiran@signin.example").getString("password"));
            } catch (Exception e) {
                return false;
            }
        });
    }
}
