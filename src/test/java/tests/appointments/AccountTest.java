/*
 * Robolectric tests of the account screen. The first test creates a server user, signs in, and
 * logs out through the confirm dialog. It then checks that the local Authorization is cleared and
 * that the server refuses the old token. The second test recreates the screen and counts its
 * settings fragments.
 */
package tests.appointments;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.content.Intent;

import android.app.AlertDialog;

import app.appointment.ui.SettingsFragment;
import app.util.AppUtils;

import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.VcOne.Activity.ScreenAccount;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Job 4: the account settings; logging out ends the session on the server and on the phone. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Test
    public void loggingOutEndsTheSession() throws Exception {
        JSONObject member = new JSONObject(A.http("POST", "/__test/login/users",
                new JSONObject().put("email", "apt-account@example.com").put("password", "secret12").toString()));
        // The token is kept so that, after logout, the test can check the server refuses it.
        String token = A.signIn(member.getString("id"));
        ScreenAccount screen = Robolectric.buildActivity(ScreenAccount.class, new Intent()).setup().get();

        screen.findViewById(R.id.logoutTxt).performClick();
        // The logout tap only opens a confirm dialog. Its positive button is what logs out.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The local session may clear after the click returns, so this polls until
        // getAuthorization gives null.
        A.waitFor("the local session to end", () -> AppUtils.getAuthorization() == null);
        // the server no longer accepts the token
        String refused = A.http("POST", "/api/hospital-app/send_appointment_otp/", "{\"mobile\":\"9876500011\"}", token);
        // A refused token is expected to bring back the same reply as sending no credentials.
        assertEquals("Authentication credentials were not provided.", new JSONObject(refused).getString("detail"));
    }

    @Test
    public void theSettingsShowOnceAfterTheScreenIsRecreated() {
        ActivityController<ScreenAccount> screen = Robolectric.buildActivity(ScreenAccount.class, new Intent()).setup();
        screen.recreate();
        // Exactly one is expected: recreation must not add a second settings fragment next to the
        // restored one.
        assertEquals(1, screen.get().getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof SettingsFragment).count());
    }
}
