/*
 * Clears the owning fragment's pendingFlag whenever the dialog it listens to is cancelled.
 */
package app.cashless.listeners;

import android.content.DialogInterface;

public class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final CashlessFragment owner;

    public DialogCancelListener(CashlessFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        owner.pendingFlag = false;
    }
}
