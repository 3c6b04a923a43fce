/*
 * Starts ReimburseActivity from the home screen activity on each click.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.peltezo.vidalhealth.TPA.Activities.HomeScreenActivityTPA;
import com.peltezo.vidalhealth.TPA.ReimburseModule.ReimburseActivity;

public class OpenReimburseClickListener implements View.OnClickListener {
    public final HomeScreenActivityTPA homeScreen;

    public OpenReimburseClickListener(HomeScreenActivityTPA homeScreenActivityTPA) {
        this.homeScreen = homeScreenActivityTPA;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.homeScreen, ReimburseActivity.class);
        this.homeScreen.startActivity(intent);
    }
}
