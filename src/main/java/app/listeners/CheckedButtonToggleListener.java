/*
 * Enables a button and colors it light green while a compound button is checked. When it is
 * unchecked, the button is disabled and colored light grey. Both colors come from the given
 * activity's resources.
 */
package app.listeners;

import android.widget.Button;
import android.widget.CompoundButton;

import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.Activities.BFHLActivity;

public class CheckedButtonToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final BFHLActivity activity;
    public final Button button;

    public CheckedButtonToggleListener(BFHLActivity activity, Button button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // The early return keeps the two states apart: checked always ends enabled and green,
        // unchecked always ends disabled and grey.
        if (isChecked) {
            this.button.setEnabled(true);
            this.button.setBackgroundColor(this.activity.getResources().getColor(R.color.light_green_tpa));
            return;
        }
        this.button.setEnabled(false);
        this.button.setBackgroundColor(this.activity.getResources().getColor(R.color.light_grey));
    }
}
