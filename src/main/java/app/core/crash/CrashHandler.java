package app.core.crash;

import android.app.Activity;
import android.util.Log;

/**
 * The process-wide handler for uncaught exceptions that each screen installs: it logs the crash
 * with the screen it happened on, then hands it on to the handler that was there before the
 * first screen installed one (the system's, which ends the process).
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    public final Activity activity;
    public final Thread.UncaughtExceptionHandler previous;

    public CrashHandler(Activity activity) {
        this.activity = activity;
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        this.previous = current instanceof CrashHandler ? ((CrashHandler) current).previous : current;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Log.e("CrashHandler", "Crash in " + activity.getLocalClassName(), throwable);
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
