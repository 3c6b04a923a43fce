/*
 * Checked-state handler that ties a button to a compound button. Checking enables the button with
 * the light green colour, and unchecking disables it with the light grey colour.
 */
package app.listeners;

import android.widget.Button;
import android.widget.CompoundButton;

import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.Activities.HomeDashBoardActivityTPA;

public class HomeCheckedButtonListener implements CompoundButton.OnCheckedChangeListener {

    public final HomeDashBoardActivityTPA activity;

    public final Button button;

    public HomeCheckedButtonListener(HomeDashBoardActivityTPA homeDashBoardActivityTPA, Button button) {
        this.activity=homeDashBoardActivityTPA;
        this.button=button;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            this.button.setEnabled(true);
            this.button.setBackgroundColor(activity.getResources().getColor(R.color.light_green_tpa));
            // The return ends the checked case, so the disabling lines below run only when the box
            // is unchecked.
            return;
        }
        this.button.setEnabled(false);
        this.button.setBackgroundColor(activity.getResources().getColor(R.color.light_grey));
    }
}
