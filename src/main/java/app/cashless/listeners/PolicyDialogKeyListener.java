/*
 * Handles the back key on the policy dialog. When a back press is released and not cancelled, it
 * cancels the dialog, clears pendingFlag and consumes the event. All other key events are left to
 * default handling.
 */
package app.cashless.listeners;

import android.content.DialogInterface;
import android.view.KeyEvent;

public class PolicyDialogKeyListener implements DialogInterface.OnKeyListener {
    public final CashlessFragment fragment;

    public PolicyDialogKeyListener(CashlessFragment cashlessFragment){
        fragment = cashlessFragment;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled()) {
            fragment.policyDialog.cancel();
            fragment.pendingFlag = false;
            return true;
        } else {
            return false;
        }
    }
}
