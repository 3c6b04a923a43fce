/*
 * Clears the owning BasicInfoFragment's isReady flag to false whenever the dialog it is registered
 * on is cancelled.
 */
package app.patient.basicinfo;

import android.content.DialogInterface;

public class AgeDialogCancelListener implements DialogInterface.OnCancelListener {
     public final BasicInfoFragment owner;

     public AgeDialogCancelListener(BasicInfoFragment obj) {
          this.owner = obj;
     }

     @Override
     public void onCancel(DialogInterface dialog) {
          this.owner.isReady = Boolean.valueOf(false);
     }
}
