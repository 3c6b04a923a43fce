/*
 * Handles a back-key release on an IdProofFragment dialog by cancelling it and setting the owner's
 * loading to false.
 */
package app.patient.basicinfo;

import android.content.DialogInterface;
import android.view.KeyEvent;

import androidx.appcompat.app.AlertDialog;
public class SecondaryDialogKeyListener implements DialogInterface.OnKeyListener {
     public final AlertDialog dialog;
     public final IdProofFragment owner;

     public SecondaryDialogKeyListener(IdProofFragment obj, AlertDialog appDialog) {
          this.owner = obj;
          this.dialog = appDialog;
     }

     @Override
     public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
          // Keycode 4 is KEYCODE_BACK and action 1 is ACTION_UP. Presses, other keys and cancelled
          // events return false for default handling.
          if (i != 4 || keyEvent.getAction() != 1 || keyEvent.isCanceled()) {
               return false;
          }
          this.dialog.cancel();
          this.owner.loading = Boolean.valueOf(false);
          // The return of true consumes the release, so the default back handling does not cancel
          // a second time.
          return true;
     }
}
