/*
 * Handles a back-key press on an AlertDialog by cancelling that dialog and setting the owner's
 * isReady to false.
 */
package app.patient.basicinfo;

import android.content.DialogInterface;
import android.view.KeyEvent;

import androidx.appcompat.app.AlertDialog;
public class AgeDialogKeyListener implements DialogInterface.OnKeyListener {
    public final AlertDialog dialog;
    public final BasicInfoFragment owner;

    public AgeDialogKeyListener(BasicInfoFragment obj, AlertDialog appDialog) {
        this.owner = obj;
        this.dialog = appDialog;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        // Keycode 4 is KeyEvent.KEYCODE_BACK and action 1 is ACTION_UP, so only an uncancelled
        // back release is handled. Key presses and other keys return false and get default
        // handling.
        if (i != 4 || keyEvent.getAction() != 1 || keyEvent.isCanceled()) {
            return false;
        }
        this.dialog.cancel();
        this.owner.isReady = Boolean.valueOf(false);
        return true;
    }
}
