package tests.support;

import app.sync.SyncTask2;

import com.peltezo.vidalhealth.Common.Constants;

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
        SyncTask2.isRunning = false;
    }
}
