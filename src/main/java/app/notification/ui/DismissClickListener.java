/*
 * Dialog button handler that dismisses the dialog it is attached to; the constructor's task
 * argument is not stored.
 */
package app.notification.ui;

import android.content.DialogInterface;

public class DismissClickListener implements DialogInterface.OnClickListener {
    public DismissClickListener(ConsultationTabsFragment.LoadConsultationsTask task) {

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
