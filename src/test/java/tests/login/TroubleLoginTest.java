/*
 * Covers the trouble-logging-in flow, reached from the login options screen. The old and new
 * emails are entered, a code is sent to the new email, and `UpdateOTPActivity` verifies it. After
 * that the account carries the new email, and the confirming dialog leads back to login. An old
 * email with no account shows the server's message instead.
 */
package tests.login;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.Intent;

import com.peltezo.vidalhealth.Common.LoginRegister.NewLoginOptionActivity;
import com.peltezo.vidalhealth.Common.LoginRegister.NewTroubleLoginActivity;
import com.peltezo.vidalhealth.Common.LoginRegister.UpdateOTPActivity;
import com.peltezo.vidalhealth.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Job 6: trouble logging in: the account's email is replaced once the code sent to the new one is entered. */
@RunWith(RobolectricTestRunner.class)
public class TroubleLoginTest {

    /**
     * The trouble screen is opened through the options screen's alternative-method link and built
     * from the intent it started.
     */
    private static NewTroubleLoginActivity open() throws Exception {
        NewLoginOptionActivity start = Robolectric.buildActivity(NewLoginOptionActivity.class).setup().get();
        start.findViewById(R.id.txt_another_method_1).performClick();
        return Robolectric.buildActivity(NewTroubleLoginActivity.class, L.started(start, NewTroubleLoginActivity.class)).setup().get();
    }

    @Test
    public void theEmailIsUpdatedAfterTheCodeSentToTheNewOne() throws Exception {
        L.account(new JSONObject().put("email", "old.box@signin.example").put("password", "Any#Pass1"));
        NewTroubleLoginActivity screen = open();
        L.type(screen, R.id.ed_login_old, "old.box@signin.example");
        L.type(screen, R.id.ed_login_new, "new.box@signin.example");
        screen.findViewById(R.id.btn_generate_otp).performClick();
        Intent next = L.started(screen, UpdateOTPActivity.class);
        // The code screen must receive the new address in the `newEmail` extra.
        assertEquals("new.box@signin.example", next.getStringExtra("newEmail"));

        // The code screen is kept so the test can check what it starts once the dialog is
        // confirmed.
        UpdateOTPActivity code = L.verifyCode(UpdateOTPActivity.class, next, "new.box@signin.example");

        L.waitFor("the update", () -> "Your email is updated. Please log in.".equals(L.dialogMessage()));
        // After the update the account must be found under the new email, with `user_email`
        // changed to it.
        assertEquals("new.box@signin.example", L.account("new.box@signin.example").getString("user_email"));
        // Confirming the success dialog must lead the code screen back to the login options.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        L.started(code, NewLoginOptionActivity.class);
    }

    @Test
    public void anUnknownOldEmailShowsTheServersFieldError() throws Exception {
        // No account is seeded, so the old email is unknown and the server's message must name it.
        NewTroubleLoginActivity screen = open();
        L.type(screen, R.id.ed_login_old, "nobody@signin.example");
        L.type(screen, R.id.ed_login_new, "somebody@signin.example");
        screen.findViewById(R.id.btn_generate_otp).performClick();

        L.waitFor("the refusal", () -> "No account found for nobody@signin.example".equals(L.dialogMessage()));
    }
}
