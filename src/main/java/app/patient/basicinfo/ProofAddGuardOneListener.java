/*
 * Click handler that opens the BasicInfoFragment's photo source dialog only while the static
 * photos list holds at most one photo. For example, 0 or 1 opens it, but 2 does not.
 */
package app.patient.basicinfo;

import android.view.View;

public class ProofAddGuardOneListener implements View.OnClickListener
{
    public final BasicInfoFragment details;

    public ProofAddGuardOneListener(BasicInfoFragment details)
    {
        this.details = details;
    }

    @Override
    public void onClick(View v)
    {
        if (BasicInfoFragment.photos.size() <= 1)
        {
            details.showPhotoSourceDialog();
        }
    }
}
