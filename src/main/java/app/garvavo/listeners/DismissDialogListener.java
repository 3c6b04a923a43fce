/*
 * Closes the dialog whose button was clicked. The activity passed to the constructor is not
 * stored, so dismissing the dialog is the listener's only effect.
 */
package app.garvavo.listeners;

import android.content.DialogInterface;

import com.peltezo.vidalhealth.VcGarvavo.Activity.NewConsultationProfileAddGarvavo;

public class DismissDialogListener implements DialogInterface.OnClickListener {
    public DismissDialogListener(NewConsultationProfileAddGarvavo activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
