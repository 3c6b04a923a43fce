/*
 * Cancel listener for a BasicInfoFragment dialog that sets the fragment's isBusy flag back to
 * false whenever the dialog is cancelled, by any route.
 */
package app.patient.basicinfo;

import android.content.DialogInterface;

public class DetailsCancelListener implements DialogInterface.OnCancelListener
{
    public final BasicInfoFragment details;

    public DetailsCancelListener(BasicInfoFragment details)
    {
        this.details = details;
    }

    @Override
    public void onCancel(DialogInterface dialog)
    {
        details.isBusy = Boolean.FALSE;
    }
}
