/*
 * Handles the back key for the policy-types dialog by cancelling the dialog when the key is
 * released.
 */
package app.reimburse.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

public class PopupKeyListener implements DialogInterface.OnKeyListener {
    private final ClaimTabsFragment fragment;

    public PopupKeyListener(ClaimTabsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Only the release of an uncancelled press acts and is consumed. The press itself and
            // other keys return false and go to the dialog's default handling.
            if (event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled()) {
                fragment.dialog.cancel();
                // The flag is also reset here directly, since cancel reaches PopupCancelListener
                // as well.
                fragment.isReady = false;
                return true;
            }
        }
        return false;
    }
}
