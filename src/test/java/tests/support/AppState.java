package tests.support;

import app.call.session.SpecialistUtils;
import app.sync.LiteSyncTask;

import com.peltezo.vidalhealth.Common.Constants;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;

/**
 * The app keeps some state in static fields, which outlive one test's application in the tests'
 * shared JVM (a device starts each process afresh). A test that depends on them starts with this.
 */
public final class AppState {
    private AppState() {
    }

    /** Forgets the database helpers bound to an earlier test's application, and a running sync. */
    public static void reset() {
        Constants.dbHelper = null;
        Constants.localDbHelper = null;
        SpecialistUtils.database = null;
        LiteSyncTask.isRunning = false;
        // an earlier test's sync that never came back would keep every later sync from posting
        app.sync.SyncTask.syncing = false;
        // a payment or profile edit of an earlier test would steer a later confirmation or home
        Constants.paymentStatus = 0;
        com.peltezo.vidalhealth.Common.Activity.EditProfileActivity.profileUpdated = false;
    }

    /**
     * A device starts the manifest's content providers with the app; Robolectric leaves that to
     * the test. Picasso.get() takes its context from its provider.
     */
    public static void startProviders() {
        Robolectric.setupContentProvider(PicassoProvider.class, "com.peltezo.vidalhealth.com.squareup.picasso");
    }
}
