/*
 * Click handler that cancels the given dialog first and then calls the IdProofFragment's
 * openCamera, so the dialog is closed before the camera starts.
 */
package app.patient.basicinfo;

import android.app.Dialog;
import android.view.View;

public class ProofDismissDoneListener implements View.OnClickListener
{
    public final IdProofFragment owner;
    public final Dialog dialog;

    public ProofDismissDoneListener(IdProofFragment owner, Dialog dialog)
    {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        dialog.cancel();
        owner.openCamera();
    }
}
