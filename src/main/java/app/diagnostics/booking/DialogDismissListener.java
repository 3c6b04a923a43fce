/*
 * Dialog button handler that only dismisses the dialog it was clicked in.
 */
package app.diagnostics.booking;

import android.content.DialogInterface;

public class DialogDismissListener implements DialogInterface.OnClickListener {
    public DialogDismissListener(DiagnosticsBookingFragment fragment) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
