/*
 * Click handler that opens the BasicInfoFragment's photo source dialog only while the static
 * photos list holds at most three photos. For example, 3 opens it, but 4 does not.
 */
package app.patient.basicinfo;

import android.view.View;

public class ProofAddGuardThreeListener implements View.OnClickListener
{
    public final BasicInfoFragment details;

    public ProofAddGuardThreeListener(BasicInfoFragment details)
    {
        this.details = details;
    }

    @Override
    public void onClick(View v)
    {
        if (BasicInfoFragment.photos.size() <= 3)
        {
            details.showPhotoSourceDialog();
        }
    }
}
