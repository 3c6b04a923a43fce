/*
 * Intercepts the back key on an e-card dialog. On a completed back release it cancels the dialog,
 * clears the activity's isEnrolled flag and reports the event as consumed.
 */
package app.listeners;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.peltezo.vidalhealth.TPA.Activities.EcardActivity;
import androidx.appcompat.app.AlertDialog;

public class EcardKeyListener implements DialogInterface.OnKeyListener {
    public final EcardActivity activity;
    public final AlertDialog dialog;
    public EcardKeyListener(EcardActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        // Matching only an uncancelled ACTION_UP closes the dialog once per press rather than on
        // both down and up. Every other key returns false, so the dialog handles it normally.
        if (( keyCode == KeyEvent.KEYCODE_BACK) && ( event.getAction() == KeyEvent.ACTION_UP)
                && ( ! event.isCanceled())) {
            dialog.cancel();
            activity.isEnrolled = false;
            return true;
        } else {
            return false;
        }
    }
}
