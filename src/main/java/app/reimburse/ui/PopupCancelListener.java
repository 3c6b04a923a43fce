/*
 * Clears the fragment's isReady flag whenever the policy-types dialog is cancelled, including by
 * an item pick or the back key, so the popup can be opened again.
 */
package app.reimburse.ui;

import android.content.DialogInterface;

public class PopupCancelListener implements DialogInterface.OnCancelListener {
    private final ClaimTabsFragment fragment;

    public PopupCancelListener(ClaimTabsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        fragment.isReady = false;
    }
}
