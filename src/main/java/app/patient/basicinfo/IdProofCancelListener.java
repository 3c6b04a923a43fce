package app.patient.basicinfo;

import android.content.DialogInterface;

/*
Cancel listener that resets loading when the ID proof dialog is closed.
 */
public class IdProofCancelListener implements DialogInterface.OnCancelListener
{
    public final IdProofFragment owner;

    public IdProofCancelListener(IdProofFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public void onCancel(DialogInterface dialog)
    {
        // Clearing loading lets IdProofDialogOpener open the ID proof picker again after a cancel.
        this.owner.loading = Boolean.FALSE;
    }
}
