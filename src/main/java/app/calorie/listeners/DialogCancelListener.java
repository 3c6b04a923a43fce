package app.calorie.listeners;

import android.content.DialogInterface;

import com.peltezo.vidalhealth.Common.TorveNia.CalorieCounter.Activity.CalculateBMRActivity;

/**
 * Clears CalculateBMRActivity's picker flag when the dialog is canceled.
 */
public class DialogCancelListener implements DialogInterface.OnCancelListener {
    @Override
    public void onCancel(DialogInterface dialog) {
        // Clears the static flag on every cancel, the same reset the Back key listener does.
        CalculateBMRActivity.activityDialogOpen = false;
    }
}
