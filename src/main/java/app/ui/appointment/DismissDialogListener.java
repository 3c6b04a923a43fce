/*
 * Closes the dialog on a button press; the fragment passed to the constructor is not kept.
 */
package app.ui.appointment;

import android.content.DialogInterface;

public class DismissDialogListener implements DialogInterface.OnClickListener {

        public DismissDialogListener(ChooseLocationFragment fragment) {
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }
