/*
 * Calls createPolicyTypesDialog on the home screen activity each time the view is clicked.
 */
package app.listeners;

import android.view.View;

import com.peltezo.vidalhealth.TPA.Activities.HomeScreenActivityTPA;

public class HomeRefreshClickListener implements View.OnClickListener {
    public final HomeScreenActivityTPA homeScreen;

    public HomeRefreshClickListener(HomeScreenActivityTPA homeScreenActivityTPA) {
        this.homeScreen = homeScreenActivityTPA;
    }

    @Override
    public void onClick(View view) {
        this.homeScreen.createPolicyTypesDialog();
    }
}
