/*
 * Dialog button handler that cancels the clicked dialog; the activity passed to the constructor is
 * not kept.
 */
package app.ui.handlers;

import android.content.DialogInterface;

import com.peltezo.vidalhealth.Common.Activity.HealthCheckWebActivity;

public class CancelDialogListener implements DialogInterface.OnClickListener {
    public CancelDialogListener(HealthCheckWebActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
