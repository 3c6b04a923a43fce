/*
 * Intercepts the back key on a single e-card dialog. On a completed back release it cancels the
 * dialog, clears the activity's isInitialized flag and reports the event as consumed.
 */
package app.listeners;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.peltezo.vidalhealth.TPA.Activities.SingleEcardActivity;
import androidx.appcompat.app.AlertDialog;

public class SingleEcardKeyListener implements DialogInterface.OnKeyListener {
    public final SingleEcardActivity activity;
    public final AlertDialog dialog;
    public SingleEcardKeyListener(SingleEcardActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
        // Only an uncancelled ACTION_UP counts, so one press closes the dialog once. Other keys
        // return false and reach the dialog's normal handling.
        if (( keyCode == KeyEvent.KEYCODE_BACK) && ( event.getAction() == KeyEvent.ACTION_UP)
                && ( ! event.isCanceled())) {
            dialog.cancel();
            activity.isInitialized = false;
            return true;
        } else {
            return false;
        }
    }
}
