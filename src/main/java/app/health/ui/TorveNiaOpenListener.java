/*
 * Opens the health tool dashboard on click. The launch is guarded by the home screen's
 * isNavigatingToBfhl flag, which the BFHL and profile listeners share.
 */
package app.health.ui;

import android.content.Intent;
import android.view.View;

import com.peltezo.vidalhealth.Common.TorveNia.HealthToolDashBoard;
import com.peltezo.vidalhealth.Common.HomeScreen.HomeScreenActivity;

public class TorveNiaOpenListener implements View.OnClickListener {

    public final HomeScreenActivity activity;

    public TorveNiaOpenListener(HomeScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The flag is set before startActivity and cleared right after it returns, so a tap only
        // proceeds when no other listener sharing the flag is mid-launch.
        if (!activity.isNavigatingToBfhl) {    // Set processing flag
            activity.isNavigatingToBfhl = true;

            Intent bfhlIntent = new Intent(activity, HealthToolDashBoard.class);
            activity.startActivity(bfhlIntent);
            // Reset flag
            activity.isNavigatingToBfhl = false;
        }
    }
}
