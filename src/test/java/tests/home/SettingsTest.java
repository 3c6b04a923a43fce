/*
 * Exercises the settings screen for a signed-in member. Its email, about and logout rows each
 * start the expected intent or dialog. Opening the screen stores the member's invite code in
 * preferences. Tearing the screen down before the profile request finishes must not throw.
 */
package tests.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.util.AppUtils;

import com.peltezo.vidalhealth.Common.Activity.Content;
import com.peltezo.vidalhealth.Common.Activity.SettingsActivity;
import com.peltezo.vidalhealth.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 5: settings open support, store and legal pages, and log out. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void settingsOpenSupportAndLegalPagesAndLogOut() throws Exception {
        H.signIn("anil@homepage.example", "Anil Das");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The rows are clicked only after the email row exists.
        H.waitFor("the settings page", () -> settings.findViewById(R.id.emailUsTxt) != null);

        settings.findViewById(R.id.emailUsTxt).performClick();
        // The email row starts a chooser, and the actual email intent is carried inside it as
        // EXTRA_INTENT.
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("support@company.example", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        settings.findViewById(R.id.aboutTxt).performClick();
        // The about row opens the in-app content screen, and the page address travels in its url
        // extra.
        Intent terms = H.started(settings, Content.class);
        assertEquals("https://app-server.example:7744/hospital-app/content/legal/terms/", terms.getStringExtra("url"));

        settings.findViewById(R.id.logoutTxt).performClick();
        // Logout asks first, and the dialog text must equal the LOGOUT_STRING resource before it
        // is confirmed.
        H.waitFor("the logout question", () -> settings.getString(R.string.LOGOUT_STRING).equals(H.dialogMessage()));
        H.confirm();
        // A null authorization token shows the session has ended.
        H.waitFor("the logout", () -> AppUtils.getAuthorization() == null);
    }

    @Test
    public void settingsKeepTheMembersInviteCode() throws Exception {
        H.signIn("gita@homepage.example", "Gita Rao");
        // The server's username for this account is the expected start of the invite code.
        String username = new JSONObject(H.http("GET", "/__test/login/users/gita@homepage.example", null)).getString("username");
        Robolectric.buildActivity(SettingsActivity.class).setup();
        H.waitFor("the invite code", () -> AppUtils.getPreference("patient_referralcode") != null);
        // The code must begin with the username followed by an asterisk. Whatever comes after that
        // is not checked.
        assertTrue(AppUtils.getPreference("patient_referralcode").startsWith(username + "*"));
    }

    @Test
    public void leavingSettingsBeforeTheProfileArrivesDoesNotCrash() throws Exception {
        H.signIn("hari@homepage.example", "Hari Pillai");
        // Runs the whole lifecycle through to destroy at once, so the profile response arrives
        // after the activity is gone. The test passes if that late response is still stored
        // without a crash.
        Robolectric.buildActivity(SettingsActivity.class).create().start().resume().pause().stop().destroy();
        H.waitFor("the fetched profile", () -> !AppUtils.getAllProfileData().isEmpty());
    }
}
