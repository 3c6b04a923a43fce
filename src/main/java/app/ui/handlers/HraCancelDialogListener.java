/*
 * Cancels the dialog whose button was clicked; the activity passed in is not kept.
 */
package app.ui.handlers;

import android.content.DialogInterface;

import com.peltezo.vidalhealth.Common.Activity.HraWebActivity;

public class HraCancelDialogListener implements DialogInterface.OnClickListener {
    public HraCancelDialogListener(HraWebActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
