/*
 * Click handler that opens the BasicInfoFragment's photo source dialog only while the static
 * photos list is empty. With one or more photos, a click does nothing.
 */
package app.patient.basicinfo;

import android.view.View;

public class ProofAddGuardListener implements View.OnClickListener
{
    public final BasicInfoFragment details;

    public ProofAddGuardListener(BasicInfoFragment details)
    {
        this.details = details;
    }

    @Override
    public void onClick(View v)
    {
        if (BasicInfoFragment.photos.size() == 0)
        {
            details.showPhotoSourceDialog();
        }
    }
}
