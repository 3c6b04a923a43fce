/*
 * Clears the fragment's pendingFlag when the policy dialog is cancelled, so the policy types
 * button can build a new dialog.
 */
package app.cashless.listeners;

import android.content.DialogInterface;

public class PolicyDialogCancelListener implements DialogInterface.OnCancelListener {

    public final CashlessFragment fragment;

    public PolicyDialogCancelListener(CashlessFragment f) {
        fragment = f;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        fragment.pendingFlag = false;
    }

}
