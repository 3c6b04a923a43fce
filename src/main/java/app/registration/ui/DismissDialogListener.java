/*
 * Dialog button handler that only dismisses the dialog; the exit prompt uses it for NO.
 */
package app.registration.ui;

import android.content.DialogInterface;

public class DismissDialogListener implements DialogInterface.OnClickListener {

    public DismissDialogListener(TermsFragment fragment) {
        // No use
    }

    @Override
    public void onClick(DialogInterface d, int id) {
        d.dismiss();
    }
}
