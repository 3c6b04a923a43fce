/*
 * Opens WellnessActivity when tapped. It sets the shared isNavigatingToBfhl flag on
 * HomeScreenActivity before startActivity and clears it once that call returns, and it does
 * nothing if the flag is already set.
 */
package app.health.ui;

import android.content.Intent;
import android.view.View;

import com.peltezo.vidalhealth.Common.HomeScreen.HomeScreenActivity;
import com.peltezo.vidalhealth.Common.HomeScreen.WellnessActivity;

public class WellnessClickListener implements View.OnClickListener {
    public final HomeScreenActivity activity;

    public WellnessClickListener(HomeScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!activity.isNavigatingToBfhl) {
            activity.isNavigatingToBfhl = true;
            Intent intHome = new Intent(activity, WellnessActivity.class);
            activity.startActivity(intHome);
            activity.isNavigatingToBfhl = false;
        }
    }
}
