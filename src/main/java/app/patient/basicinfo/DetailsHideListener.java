/*
 * Click handler that cancels the given dialog first and then calls the BasicInfoFragment's
 * openGallery, so the dialog is closed before the gallery opens.
 */
package app.patient.basicinfo;

import android.app.Dialog;
import android.view.View;

public class DetailsHideListener implements View.OnClickListener
{
    public final Dialog dialog;
    public final BasicInfoFragment details;

    public DetailsHideListener(BasicInfoFragment details, Dialog dialog)
    {
        this.dialog = dialog;
        this.details = details;
    }

    @Override
    public void onClick(View v)
    {
        dialog.cancel();
        details.openGallery();
    }
}
