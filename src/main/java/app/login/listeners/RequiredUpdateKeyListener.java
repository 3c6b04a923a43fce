/*
 * Handles key presses while the confirm dialog is shown, acting only on the back key.
 */
package app.login.listeners;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.peltezo.vidalhealth.Common.LoginRegister.RequiredUpdateProfileActivity;

/** Key listener that cancels the confirm dialog on back press */
public class RequiredUpdateKeyListener implements DialogInterface.OnKeyListener {
    public final RequiredUpdateProfileActivity activity;
    public final androidx.appcompat.app.AlertDialog dialog;

    public RequiredUpdateKeyListener(RequiredUpdateProfileActivity activity, androidx.appcompat.app.AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
        if ((keyCode == android.view.KeyEvent.KEYCODE_BACK)) {
            // Acting on the up event, and only when it is not canceled, makes one back press
            // cancel the dialog once and reset isSearchClicked. Returning true consumes the press,
            // while other keys return false and get default handling.
            if (event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled()) {
                dialog.cancel();

                activity.isSearchClicked = false;
                return true;
            }
        }

        return false;
    }
}
