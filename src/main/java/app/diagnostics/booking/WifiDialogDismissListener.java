/*
 * Button handler for the Wi-Fi prompt; a click only dismisses that dialog.
 */
package app.diagnostics.booking;

import android.content.DialogInterface;

public class WifiDialogDismissListener implements DialogInterface.OnClickListener {
    public WifiDialogDismissListener(DiagnosticsBookingFragment fragment) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
