/*
 * Dialog button handler that sends the user from the TPA home screen to HomeScreenActivity on any
 * button, since which is ignored. The intent takes the passed activity as its context, while the
 * launch and the finish of the TPA screen both go through homeScreenActivity.
 */
package app.listeners;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.peltezo.vidalhealth.Common.HomeScreen.HomeScreenActivity;
import com.peltezo.vidalhealth.TPA.Activities.HomeScreenActivityTPA;

public class HomeScreenRedirectListener implements DialogInterface.OnClickListener{
    public final HomeScreenActivityTPA homeScreenActivity;
    public final Activity activity;

    public HomeScreenRedirectListener(HomeScreenActivityTPA homeScreenActivity, Activity activity) {
        this.homeScreenActivity = homeScreenActivity;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent login_intent = new Intent(activity, HomeScreenActivity.class);
        homeScreenActivity.startActivity(login_intent);
        homeScreenActivity.finish();
    }
}
