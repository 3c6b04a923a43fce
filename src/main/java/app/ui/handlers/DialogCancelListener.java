/*
 * Cancels the dialog whose button was pressed; the activity given to the constructor is not kept.
 */
package app.ui.handlers;

import android.content.DialogInterface;

import com.peltezo.vidalhealth.Common.Activity.AskDoctorActivity;

/**
 * Generic listener to simply cancel a dialog.
 */
public class DialogCancelListener implements DialogInterface.OnClickListener {
    public DialogCancelListener(AskDoctorActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // cancel also runs the dialog's cancel listener, which dismiss would not.
        dialog.cancel();
    }
}
