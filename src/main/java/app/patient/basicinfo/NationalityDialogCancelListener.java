/*
 * Sets the owning IdProofFragment's loading flag to false when the nationality dialog is
 * cancelled, whether by touch outside or by a cancel() call.
 */
package app.patient.basicinfo;

import android.content.DialogInterface;

public class NationalityDialogCancelListener implements DialogInterface.OnCancelListener {
     public final IdProofFragment owner;

     public NationalityDialogCancelListener(IdProofFragment obj) {
          this.owner = obj;
     }

     @Override
     public void onCancel(DialogInterface dialog) {
          this.owner.loading = Boolean.valueOf(false);
     }
}
