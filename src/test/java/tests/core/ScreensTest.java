/*
 * Exercises the shared core screens under Robolectric. These are the update offer driven by the
 * server's required version, the search screen and the content page it opens, the no-connection
 * retry, and the logout after a refused session. Server state is set through C.http on test-only
 * paths. The @After method puts the required version back to 0 and clears SyncTask.syncing, so one
 * test's offer or sync flag does not carry into the next. Started intents are read from the
 * shadows and used to build the next screen.
 */
package tests.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.sync.SyncTask;
import app.util.AppUtils;

import com.peltezo.vidalhealth.Common.Activity.CommonSearchActivity;
import com.peltezo.vidalhealth.Common.Activity.Content;
import com.peltezo.vidalhealth.Common.Activity.ScreenBadConnectivity;
import com.peltezo.vidalhealth.Common.Activity.ScreenLoading;
import com.peltezo.vidalhealth.Common.Activity.SessionLogoutActivity;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.Common.LoginRegister.NewLoginOptionActivity;
import com.peltezo.vidalhealth.R;

import java.util.Collections;
import java.util.HashMap;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The core screens that other screens open: the update offer, the retry, the session logout. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * Serves both as the app_name the server keys the version by and as the package of the faked
     * top activity.
     */
    private static final String APP = "com.peltezo.vidalhealth";

    @After
    public void reset() throws Exception {
        // Version 0 with a placeholder URL undoes any required version a test set.
        C.http("/__test/core/required_version", new JSONObject().put("app_name", APP).put("version", "0").put("url", "-").toString(), null);
        SyncTask.syncing = false;
    }

    @Test
    public void aScreenFetchesTheConfigAndOffersTheUpdateTheServerNames() throws Exception {
        // The server now requires version 2.5 and names the store URL that the offer must open.
        C.http("/__test/core/required_version", new JSONObject().put("app_name", APP).put("version", "2.5")
                .put("url", "https://store.example/apps/member-health").toString(), null);
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(APP, CommonSearchActivity.class.getName());
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        // Set before the screen is built, so the running tasks show this package's
        // CommonSearchActivity on top.
        shadowOf(am).setTasks(Collections.singletonList(task));

        CommonSearchActivity screen = Robolectric.buildActivity(CommonSearchActivity.class).setup().get();

        C.waitFor("the update offer", () -> ShadowDialog.getLatestDialog() != null);
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("New Version Available", ((TextView) offer.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs anything the click posted before the started activity is
        // read.
        ShadowLooper.idleMainLooper();
        Intent browser = shadowOf(screen).getNextStartedActivity();
        // The offer opens the server's URL with ACTION_VIEW and no fixed target component.
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://store.example/apps/member-health", browser.getDataString());
    }

    @Test
    public void searchNarrowsTheAppsItemsAndOpensTheChosenPage() throws Exception {
        CommonSearchActivity search = Robolectric.buildActivity(CommonSearchActivity.class).setup().get();
        C.type(search, R.id.edt_search, "TERM");
        // Typing TERM must narrow the list to exactly one item; the count is waited on since the
        // filter may not apply at once.
        C.waitFor("the search result", () -> search.searchList.getAdapter().getCount() == 1);
        assertEquals(Collections.singletonList("Terms & Conditions"), C.texts(search.searchList));

        C.text(search.searchList, "Terms & Conditions").performClick();
        Intent page = C.started(search, Content.class);
        Content content = Robolectric.buildActivity(Content.class, page).setup().get();
        // The chosen item starts Content with a url extra, and the page's WebView must load
        // exactly that URL.
        assertEquals(page.getStringExtra("url"), shadowOf((WebView) content.findViewById(R.id.content_text)).getLastLoadedUrl());
    }

    @Test
    public void tryAgainReopensTheScreenThatHadNoConnection() throws Exception {
        CommonSearchActivity search = Robolectric.buildActivity(CommonSearchActivity.class).setup().get();
        // The message is the text the bad-connectivity screen is opened with.
        CommonMethods.openBadConnectivityScreen(search, "No Internet Connection Detected");
        Intent opened = C.started(search, ScreenBadConnectivity.class);

        ScreenBadConnectivity bad = Robolectric.buildActivity(ScreenBadConnectivity.class, opened).setup().get();
        bad.findViewById(R.id.tryagain).performClick();

        Intent again = C.started(bad, CommonSearchActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP clears the activities above an existing search screen instead of
        // stacking a new one on top.
        assertTrue((again.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // The retry screen finishes itself after starting the search again.
        assertTrue(bad.isFinishing());
    }

    @Test
    public void aRefusedSessionLogsOutToTheLoginOptions() throws Exception {
        String[] member = C.member("kiran@mail.example", "Kiran Das");
        // The member is logged out on the server with its own token, so the token saved locally
        // next is one the server will refuse.
        C.http("/api/hospital-app/logout/v4/", "{}", member[1]);
        C.saveLogin(member[1]);
        HashMap<String, String> config = new HashMap<>();
        config.put("id", "1");
        config.put("default_patient_slug", member[0]);
        // A config row with id 1 names the member as the default patient, so the loading screen
        // has a patient to open with.
        Constants.getDbHelper(RuntimeEnvironment.getApplication()).upsertRow("config", "id", config);

        // A push-style start with the deeplink extra set to confirmed; the dead token is what
        // sends the loading screen to SessionLogoutActivity.
        Intent push = new Intent(RuntimeEnvironment.getApplication(), ScreenLoading.class).putExtra("deeplink", "confirmed");
        ScreenLoading loading = Robolectric.buildActivity(ScreenLoading.class, push).setup().get();
        Intent expired = C.started(loading, SessionLogoutActivity.class);

        Robolectric.buildActivity(SessionLogoutActivity.class, expired).setup();
        // Logout shows the expiry toast, then clears the token and LoggedInStatus that saveLogin
        // set.
        assertEquals("Your session seems to have expired, please log-in again!", ShadowToast.getTextOfLatestToast());
        assertNull(AppUtils.getAuthorization());
        assertEquals(0, AppUtils.getIntPreference("LoggedInStatus"));
        SharedPreferences login = RuntimeEnvironment.getApplication().getSharedPreferences("login", Context.MODE_PRIVATE);
        // The login preferences file that saveLogin filled must be emptied entirely.
        assertTrue(login.getAll().isEmpty());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The login options are started from the application context, not from the logout
        // activity.
        assertEquals(NewLoginOptionActivity.class.getName(), next.getComponent().getClassName());
    }
}
