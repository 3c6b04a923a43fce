/*
 * Holds the activity and dialog passed in. A click cancels the dialog first, which also runs any
 * cancel listener, and only then starts the camera through the activity's static launcher.
 */
package app.cashless.listeners;

import android.app.Dialog;
import android.view.View;

import com.peltezo.vidalhealth.TPA.CashlessModule.FuelReimbursementActivity;

/**
 * Cancels the dialog, then launches the camera from the given activity.
 */
public class FuelCameraTextListener implements View.OnClickListener {
    public final FuelReimbursementActivity activity;
    public final Dialog dialog;

    public FuelCameraTextListener(FuelReimbursementActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        dialog.cancel();
        FuelReimbursementActivity.launchCamera(activity);
    }
}
