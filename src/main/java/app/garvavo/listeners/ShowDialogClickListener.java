/*
 * Shows the specialist screen's full-image dialog when the bound view is clicked.
 */
package app.garvavo.listeners;

import android.view.View;

import com.peltezo.vidalhealth.VcGarvavo.Activity.SpecialistGarvavo;

public class ShowDialogClickListener implements View.OnClickListener {
    public final SpecialistGarvavo activity;

    public ShowDialogClickListener(SpecialistGarvavo activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            activity.fullImageDialog.show();
        } catch (Exception ex) {
            if (!activity.fullImageDialog.isShowing()) {
                activity.fullImageDialog.show();
            }
            ex.printStackTrace();
        }
    }
}
