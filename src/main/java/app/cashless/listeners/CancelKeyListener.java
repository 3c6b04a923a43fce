/*
 * On release of the back key, unless the press was cancelled, cancels the owner's policyDialog,
 * clears its pendingFlag and consumes the event.
 */
package app.cashless.listeners;

import android.content.DialogInterface;
import android.view.KeyEvent;

public class CancelKeyListener implements DialogInterface.OnKeyListener {
    public final CashlessFragment owner;

    public CancelKeyListener(CashlessFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Checking ACTION_UP handles each press once.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled()) {
            owner.policyDialog.cancel();
            owner.pendingFlag = false;
            return true;
        }
        return false;
    }
}
