package app.healthchecks.adapters;

import android.content.DialogInterface;


import androidx.appcompat.app.AlertDialog;
public class SetCancelableListener implements DialogInterface.OnClickListener {
    public final AlertDialog.Builder dialogBuilder;

    public SetCancelableListener(AlertDialog.Builder dialogBuilder) {
        this.dialogBuilder = dialogBuilder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Resets to true the cancelable flag that RemovePackageClickListener set to false. The
        // dialog argument is ignored.
        dialogBuilder.setCancelable(true);
    }
}
