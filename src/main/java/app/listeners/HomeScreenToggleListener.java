/*
 * Ties a button's state to a compound button: while it is checked the button is enabled and light
 * green, and while it is unchecked the button is disabled and light grey. The change happens only
 * on check changes, so the button's look before the first change is set elsewhere.
 */
package app.listeners;

import android.widget.Button;
import android.widget.CompoundButton;

import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.Activities.HomeScreenActivityTPA;

public class HomeScreenToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final HomeScreenActivityTPA homeScreenActivity;
    public final Button toggleButton;

    public HomeScreenToggleListener(HomeScreenActivityTPA homeScreenActivity, Button toggleButton) {
        this.homeScreenActivity = homeScreenActivity;
        this.toggleButton = toggleButton;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            toggleButton.setEnabled(true);
            toggleButton.setBackgroundColor(homeScreenActivity.getResources().getColor(R.color.light_green_tpa));
        } else {
            toggleButton.setEnabled(false);
            toggleButton.setBackgroundColor(homeScreenActivity.getResources().getColor(R.color.light_grey));
        }
    }
}
