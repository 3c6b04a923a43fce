/*
 * Closes the clicked dialog with cancel(), so its cancel listener runs; the activity passed in is
 * not kept.
 */
package app.ui.handlers;

import android.content.DialogInterface;

import com.peltezo.vidalhealth.Common.Activity.VaccinationWebActivity;

public class VaccinationCancelDialogListener implements DialogInterface.OnClickListener {
    public VaccinationCancelDialogListener(VaccinationWebActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
