/*
 * Keeps a confirmation button in step with a checkbox. When the box is checked the button is
 * enabled with the catbg drawable and white text. When unchecked it is disabled with catbg2 and
 * black text. The activity is used only to reach its resources.
 */
package app.cashless.listeners;

import android.widget.Button;
import android.widget.CompoundButton;

import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.CashlessModule.ITCHospitalDischargeConfirmationActivity;

/* Enables and styles the button only while the box is checked. */
public class ApprovalToggleListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Held only to read the drawables and colours for the button.
     */
    public final ITCHospitalDischargeConfirmationActivity activity;
    public final Button button;

    public ApprovalToggleListener(ITCHospitalDischargeConfirmationActivity activity, Button button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Both branches set the enabled state, background and text colour together, so the
        // button's look always matches whether it can be pressed.
        if (isChecked) {
            button.setEnabled(true);
            button.setBackground(activity.getResources().getDrawable(R.drawable.catbg));
            button.setTextColor(activity.getResources().getColor(R.color.white));
        } else {
            button.setEnabled(false);
            button.setBackground(activity.getResources().getDrawable(R.drawable.catbg2));
            button.setTextColor(activity.getResources().getColor(R.color.black));
        }
    }
}
