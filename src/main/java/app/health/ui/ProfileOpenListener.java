/*
 * Opens the TPA profile screen on click. It uses the home screen's isNavigatingToBfhl flag, the
 * same guard the BFHL and health tool listeners check, raising it before startActivity and
 * clearing it as soon as that call returns.
 */
package app.health.ui;

import android.content.Intent;
import android.view.View;

import com.peltezo.vidalhealth.Common.HomeScreen.HomeScreenActivity;
import com.peltezo.vidalhealth.Common.profile.ProfileActivityTPA;

public class ProfileOpenListener implements View.OnClickListener {
    public final HomeScreenActivity activity;

    public ProfileOpenListener(HomeScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.isNavigatingToBfhl) {
            activity.isNavigatingToBfhl = true;
            Intent profileIntent = new Intent(activity, ProfileActivityTPA.class);
            activity.startActivity(profileIntent);
            activity.isNavigatingToBfhl = false;
        }
    }
}
