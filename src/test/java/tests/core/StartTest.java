/*
 * Tests the launcher start through ScreenSplashNew. Without a saved login it goes to the login
 * options; with one it goes to HomeScreenActivity, and the sync fills the local config and patient
 * tables. Logins are real server accounts made by C.member and stored by C.saveLogin before the
 * splash is built. The tests also cover a sync refused for an expired token and a start without
 * network. The @After method clears LiteSyncTask.isRunning so a sync left running by one test does
 * not block the next.
 */
package tests.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.widget.TextView;

import app.database.LocalDbHelper;
import app.sync.LiteSyncTask;
import app.util.AppUtils;

import com.peltezo.vidalhealth.Common.Activity.ScreenSplashNew;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.Common.HomeScreen.HomeScreenActivity;
import com.peltezo.vidalhealth.Common.LoginRegister.NewLoginOptionActivity;
import com.peltezo.vidalhealth.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The start from the launcher: login options without a saved login, home and the sync with one. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @After
    public void syncDone() {
        LiteSyncTask.isRunning = false;
    }

    @Test
    public void withoutSavedLoginTheLoaderLeadsToLoginOptions() throws Exception {
        ScreenSplashNew splash = Robolectric.buildActivity(ScreenSplashNew.class).setup().get();

        // Without a saved login the label reads Loading… and the splash finishes after starting
        // the login options.
        assertEquals("Loading…", ((TextView) splash.findViewById(R.id.text_tv)).getText().toString());
        C.started(splash, NewLoginOptionActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void savedLoginOpensHomeWithoutTheStorageGrantAndSyncs() throws Exception {
        String[] member = C.member("meera@mail.example", "Meera Iyer");
        // The server account's token is saved as the app's own login before the splash starts.
        C.saveLogin(member[1]);

        // on recent Android the legacy storage permission is never granted, so the splash goes on without it
        ScreenSplashNew splash = Robolectric.buildActivity(ScreenSplashNew.class).setup().get();

        // With a saved login the label reads Fetching your information instead.
        assertEquals("Fetching your information", ((TextView) splash.findViewById(R.id.text_tv)).getText().toString());
        C.started(splash, HomeScreenActivity.class);
        LocalDbHelper db = Constants.getDbHelper(splash);
        // The sync counts as done once the config names this member's id as the default patient;
        // the profile row is awaited separately.
        C.waitFor("the sync", () -> member[0].equals(db.getConfig().default_patient_slug));
        C.waitFor("the profile", () -> {
            // try-with-resources closes each polled cursor; the one opened after the wait is
            // closed by hand below.
            try (Cursor c = db.queryWhere("patient", "patient_slug", member[0])) {
                return c.moveToFirst();
            }
        });
        Cursor patient = db.queryWhere("patient", "patient_slug", member[0]);
        assertTrue(patient.moveToFirst());
        assertEquals("Meera Iyer", patient.getString(patient.getColumnIndex("full_name")));
        patient.close();
        // the sync time, which the next start parses (CommonMethods.isSyncDue)
        Constants.dateTimeFormat.parse(db.getConfig().setup_data_last_sync_time);

        // home's own sync keeps the insurer logins it brings and the time of the sync
        Robolectric.buildActivity(HomeScreenActivity.class).setup();
        // An empty JSON array under the auto-login key together with a set consultation sync time
        // marks home's sync as finished.
        C.waitFor("home's sync", () -> "[]".equals(C.loginValue(CommonMethods.tpaAutoLoginListKey))
                && db.getConfig().consultation_data_last_sync_time != null);
        // That consultation sync time must parse with the same shared format as the setup sync
        // time.
        Constants.dateTimeFormat.parse(db.getConfig().consultation_data_last_sync_time);
    }

    @Test
    public void aSyncRefusedForAnExpiredSessionLeavesTheNextSyncFree() throws Exception {
        String[] member = C.member("kavya@mail.example", "Kavya Menon");
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the session expired, so the server refuses that sync; then the member signs in again
        C.saveLogin("expired-" + member[1]);
        // get() blocks until the refused sync ends, so the second sync starts only after the first
        // has finished.
        new LiteSyncTask(app).execute().get();
        // Only the Authorization preference changes; LoggedInStatus and the login flag from
        // saveLogin stay as saved.
        AppUtils.savePreference("Authorization", member[1]);
        new LiteSyncTask(app).execute();
        LocalDbHelper db = Constants.getDbHelper(app);
        // The second sync must still run to the end, shown by the config naming this member as
        // default patient.
        C.waitFor("the sync", () -> db.getConfig() != null && member[0].equals(db.getConfig().default_patient_slug));
    }

    @Test
    public void savedLoginWithoutNetworkSaysSoInsteadOfSyncing() throws Exception {
        C.saveLogin("no-network-token");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline to the splash.
        shadowOf(cm).setActiveNetworkInfo(null);

        ScreenSplashNew splash = Robolectric.buildActivity(ScreenSplashNew.class).setup().get();

        C.started(splash, HomeScreenActivity.class);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Please make sure that your Wi-Fi or mobile data are turned on, and try again!", message.getText().toString());
        // The splash still starts home and shows the turn-on-data message in a dialog, but leaves
        // LiteSyncTask.isRunning false.
        assertEquals(false, LiteSyncTask.isRunning);
    }
}
