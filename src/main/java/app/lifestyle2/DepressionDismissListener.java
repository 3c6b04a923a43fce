/*
 * Closes whatever popup is currently stored in the depression activity's popupWindow field and
 * leaves the activity open; the erase-data popup wires it to btn_no_cancel.
 */
package app.lifestyle2;

import android.view.View;

import com.peltezo.vidalhealth.Common.profile.LifeStyle.Activities.DepressionActivity;

public class DepressionDismissListener implements View.OnClickListener {
    public final DepressionActivity activity;

    public DepressionDismissListener(DepressionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.popupWindow.dismiss();
    }
}
