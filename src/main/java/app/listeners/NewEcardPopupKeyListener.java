/*
 * Key handler for the policy popup. On a back key that is released and not cancelled, it cancels
 * the dialog and clears the host's isLoaded flag.
 */
package app.listeners;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.peltezo.vidalhealth.TPA.Activities.NewEcardActivity;

import androidx.appcompat.app.AlertDialog;

public class NewEcardPopupKeyListener implements DialogInterface.OnKeyListener {
    public final AlertDialog dialog;

    public final NewEcardActivity activity;

    public NewEcardPopupKeyListener(NewEcardActivity newEcardActivity, AlertDialog popupDialog) {
        this.activity = newEcardActivity;
        this.dialog = popupDialog;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        // Only react to the back key being released
        if (keyCode != KeyEvent.KEYCODE_BACK || keyEvent.getAction() != KeyEvent.ACTION_UP || keyEvent.isCanceled()) {
            return false;
        }
        this.dialog.cancel();
        this.activity.isLoaded = false;
        // Returning true marks the back key as handled; every other key returns false and keeps
        // its default handling.
        return true;
    }
}
