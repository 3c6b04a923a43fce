/*
 * Handles the Back key in the gender dialog by cancelling the dialog and clearing the activity
 * flag that keeps a second picker from opening.
 */
package app.ui.handlers;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.peltezo.vidalhealth.Common.Activity.AdditionDataActivity;

import androidx.appcompat.app.AlertDialog;

public class GenderDialogKeyListener implements DialogInterface.OnKeyListener {
    public final AdditionDataActivity activity;
    public final AlertDialog dialog;

    public GenderDialogKeyListener(AdditionDataActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        // It acts only on key release, and only if the press was not cancelled, so one Back press
        // is handled once. Returning false for other keys leaves them to the dialog's default
        // handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_UP) && !event.isCanceled()) {
            dialog.cancel();
            activity.flag = false;
            return true;
        }
        return false;
    }
}
