/*
 * Shared activity behaviour: on creation it installs a crash handler, sends the config request and
 * plays the entry animation, then either finishes the screen or, on a non-rooted real device,
 * saves the screen name as a preference and sends an analytics screen view. The config request is
 * sent again on every resume with this activity as the callback. A URL passed to onUrlReceived
 * becomes a non-cancelable update dialog on the UI thread. Back, destroy and resume each end with
 * a garbage-collection hint.
 */
package app.core;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.peltezo.vidalhealth.Common.App;
import com.peltezo.vidalhealth.R;

import app.core.crash.CrashHandler;
import app.text.CommonUtils;
import app.util.AppUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

public class BaseScreenActivity extends AppCompatActivity implements ConfigLoader.ConfigCallback {
    @Override
    public void onUrlReceived(String url) {
        // The URL can arrive from a network callback thread, and a dialog must be built on the UI
        // thread, so the task is posted with runOnUiThread.
        runOnUiThread(new UpdateDialogTask(this, url));
    }

    @Override
    public void onBackPressed() {
        // If the framework back handling throws, the activity is finished directly so back still
        // leaves the screen, and the exit animation below runs in both cases.
        try {
            super.onBackPressed();
        } catch (Exception ex) {
            finish();
            ex.printStackTrace();
        }
        overridePendingTransition(R.anim.activityentering_onfinish, R.anim.activityleaving_onfinish);
        Runtime.getRuntime().gc();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This replaces the process-wide default handler, so each time a screen is created the
        // handler is rebound to that newest activity.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        // onResume sends the same request, so a freshly created screen issues it twice: here and
        // again when it first resumes.
        new ConfigLoader.ConfigRequestBuilder(this).setCallback(this).loadConfig();
        overridePendingTransition(R.anim.activityentering_oncreate, R.anim.activityleaveing_oncreate);

        // Emulator detection
        String fingerprint = Build.FINGERPRINT;
        // This starts false and becomes true only when every emulator marker test fails. The brand
        // and device test rejects only when both start with "generic".
        Boolean isRealDevice = false;
        if (!fingerprint.startsWith("generic")
                && !fingerprint.startsWith("unknown")
                && !"goldfish".equals(Build.HARDWARE)
                && !Build.MODEL.contains("google_sdk")
                && !Build.MODEL.contains("Emulator")
                && !Build.MODEL.contains("Android SDK built for x86")
                && !Build.MANUFACTURER.contains("Genymotion")
                && (!Build.BRAND.startsWith("generic") || !Build.DEVICE.startsWith("generic"))
                && !"google_sdk".equals(Build.PRODUCT)) {
            isRealDevice = true;
        }

        // Root detection
        String s = Build.TAGS;
        // Build.TAGS can be null, hence the guard. A build tagged test-keys counts as rooted
        // without checking any files.
        boolean hasTestKeys = s != null && s.contains("test-keys");

        Boolean isRooted = hasTestKeys;
        if (!hasTestKeys) {
            // These paths are probed only when the tags gave no answer, and the first existing
            // path ends the loop.
            String[] paths = {"/system/app/Superuser.apk", "/sbin/su", "/system/bin/su", "/system/xbin/su", "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su",
                    "/system/bin/failsafe/su", "/data/local/su", "/su/bin/su"};
            for (String path : paths) {
                if (new File(path).exists()) {
                    isRooted = true;
                    break;
                }
            }
            if (!isRooted) {
                Process process = null;
                try {
                    // As a last resort `which su` is run, and any output line means a su binary
                    // was found. Any failure, such as a missing which binary, leaves isRooted
                    // false, and the process is destroyed either way.
                    process = Runtime.getRuntime().exec(new String[]{"/system/xbin/which", "su"});
                    BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
                    isRooted = in.readLine() != null;
                } catch (Throwable t) {

                } finally {
                    if (process != null) {
                        process.destroy();
                    }
                }
            }
        }
        Boolean isChecker = isRooted;
        // The result is true only for a real device that is not rooted. An unrooted emulator gives
        // false, and so does a rooted phone; both lead to finish().
        isChecker = isChecker ? false: isRealDevice;

        if(isChecker){
            String sds = getLocalClassName();
            // Only the part after the last dot is kept, so "Common.Activity.ScreenLogin" becomes
            // "ScreenLogin".
            String currentActivity = sds.substring(sds.lastIndexOf('.') + 1).trim();
            AppUtils.savePreference("current_activity", currentActivity);

            try {
                // The cast requires the application object to be App. A cast or tracker failure is
                // caught and logged, so analytics never stops the screen from opening.
                App application = (App) getApplication();
                Tracker mTracker = application.getTracker();
                mTracker.setScreenName(currentActivity);
                mTracker.send(new HitBuilders.ScreenViewBuilder().build());
            } catch (Exception e) {
                CommonUtils.logExceptionWithPrefix("df", e);
            }
        }else{
            // The screen ends here, but the crash handler and the config request above were
            // already set up.
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Runtime.getRuntime().gc();
    }

    @Override
    public void onResume() {
        super.onResume();

        // A fresh request goes out on every resume, so returning to any screen can bring up the
        // update dialog again.
        new ConfigLoader.ConfigRequestBuilder(this)
                .setCallback(this)
                .loadConfig();
        Runtime.getRuntime().gc();
    }

    public static void openLinkInBrowser(Activity activity, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK lets the browser start in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /**
     * This holds the screen and the URL so that the dialog and its button listeners can reach
     * them.
     */
    private class UpdateDialogTask implements Runnable {
        private final BaseScreenActivity baseScreen;
        private final String url;

        public UpdateDialogTask(BaseScreenActivity baseScreen, String url) {
            this.baseScreen = baseScreen;
            this.url = url;
        }

        @Override
        public void run() {
            boolean isclass = true;
            // A finishing activity cannot host a dialog window, so nothing is shown in that case.
            if (!baseScreen.isFinishing()) {
                ActivityManager am = (ActivityManager) baseScreen.getSystemService(Context.ACTIVITY_SERVICE);
                // getRunningTasks(1) gives the foreground task. The class name of its top
                // activity, the login or registration screen versus any other, decides which
                // listener is attached.
                ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
                if ((cn.getClassName().equalsIgnoreCase("com.peltezo.vidalhealth.Common.Activity.ScreenLogin")
                        || cn.getClassName().equalsIgnoreCase("com.peltezo.vidalhealth.Common.Activity.ScreenRegistation")))
                {
                    isclass = true;
                }else{
                    isclass = false;
                }
                // Both branches build the same dialog and differ only in the listener class, and
                // both listeners open the same URL. setCancelable(false) means back and outside
                // taps do not dismiss it, leaving Update as the only action.
                if (isclass) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(baseScreen);
                    builder.setTitle("New Version Available")
                            .setMessage("Kindly update Medora App with a newer version to continue using the app.")
                            .setCancelable(false)
                            .setPositiveButton("Update", new UpdateAltClickListener(this));
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(baseScreen);
                    builder.setTitle("New Version Available")
                            .setMessage("Kindly update Medora App with a newer version to continue using the app.")
                            .setCancelable(false)
                            .setPositiveButton("Update", new UpdateLinkClickListener(this));
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();

                }
            }
        }
        private class UpdateLinkClickListener implements DialogInterface.OnClickListener {
            private final UpdateDialogTask dialogTask;

            public UpdateLinkClickListener(UpdateDialogTask dialogTask) {
                this.dialogTask = dialogTask;
            }

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // openLinkInBrowser is static, so this call resolves to the static method no
                // matter which instance reference is used.
                dialogTask.baseScreen.openLinkInBrowser(dialogTask.baseScreen, dialogTask.url);
            }
        }
        private class UpdateAltClickListener implements DialogInterface.OnClickListener {
            private final UpdateDialogTask dialogTask;

            public UpdateAltClickListener(UpdateDialogTask dialogTask) {
                this.dialogTask = dialogTask;
            }

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialogTask.baseScreen.openLinkInBrowser(dialogTask.baseScreen, dialogTask.url);
            }
        }
    }



}
