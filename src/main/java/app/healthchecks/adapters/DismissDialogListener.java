/*
 * Dialog item handler that closes the dialog whichever item index is picked; the index and the
 * adapter argument are ignored.
 */
package app.healthchecks.adapters;

import android.content.DialogInterface;

public class DismissDialogListener implements DialogInterface.OnClickListener {
    public DismissDialogListener(PackageListAdapter adapter) {

    }

    @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
}
