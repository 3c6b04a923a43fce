/*
 * Key listener for an AlertDialog. A completed hardware Back press cancels the dialog and sets
 * CalculateBMRActivity's static activityDialogOpen flag to false.
 */
package app.calorie.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.peltezo.vidalhealth.Common.TorveNia.CalorieCounter.Activity.CalculateBMRActivity;

/**
 * Handles hardware Back for the picker dialog.
 */
public class DialogBackKeyListener implements DialogInterface.OnKeyListener {
    public final AlertDialog dialog;

    public DialogBackKeyListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        // Acting only on an ACTION_UP that was not canceled means one press closes the dialog
        // once, and a press aborted mid-gesture does nothing.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_UP) && !event.isCanceled()) {
            dialog.cancel();
            CalculateBMRActivity.activityDialogOpen = false;
            // Returning true consumes the key, so default Back handling does not run as well;
            // other keys return false and behave normally.
            return true;
        }
        return false;
    }
}
