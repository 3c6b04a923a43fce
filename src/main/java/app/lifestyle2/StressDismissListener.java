/*
 * Closes the popup held in the stress activity's popupWindow field without leaving the activity;
 * the erase-data popup wires it to btn_no_cancel.
 */
package app.lifestyle2;

import android.view.View;

import com.peltezo.vidalhealth.Common.profile.LifeStyle.Activities.StressActivity;

public class StressDismissListener implements View.OnClickListener {
    public final StressActivity activity;

    public StressDismissListener(StressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.popupWindow.dismiss();
    }
}
