/*
 * Click handler that opens the BasicInfoFragment's photo source dialog only while the static
 * photos list holds at most two photos. For example, 2 opens it, but 3 does not.
 */
package app.patient.basicinfo;

import android.view.View;

public class ProofAddGuardTwoListener implements View.OnClickListener
{
    public final BasicInfoFragment details;

    public ProofAddGuardTwoListener(BasicInfoFragment details)
    {
        this.details = details;
    }

    @Override
    public void onClick(View v)
    {
        if (BasicInfoFragment.photos.size() <= 2)
        {
            details.showPhotoSourceDialog();
        }
    }
}
