package app.login.listeners;

import android.content.Intent;

import com.peltezo.vidalhealth.Common.LoginRegister.NewLoginOptionActivity;
import com.peltezo.vidalhealth.Common.LoginRegister.SplashActivity;

/**
 * {@code Runnable} for {@link SplashActivity}.
 * Opens {@link NewLoginOptionActivity} with the SSO extras if navigation is still pending.
 */
public class SplashNavigationRunnable implements Runnable {

    private final SplashActivity activity;

    public SplashNavigationRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The guard makes navigation happen at most once, even if this runnable runs again. The
        // flag is cleared after the login screen starts.
        if (activity.shouldNavigate) {
            // Prepare and start the login screen
            Intent mainIntent = new Intent(activity, NewLoginOptionActivity.class);
            // REORDER_TO_FRONT brings an existing login screen forward instead of stacking a new
            // one. SINGLE_TOP avoids a duplicate on top.
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            mainIntent.putExtra("ssoPolicyNo", activity.policyNo);
            mainIntent.putExtra("ssoEmpid", activity.empId);
            mainIntent.putExtra("ssoEmail",activity.email);
            activity.startActivity(mainIntent);
            activity.shouldNavigate = false;
            // Finishing the splash keeps back from returning to it.
            activity.finish();
        }
    }
}
