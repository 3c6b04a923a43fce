/*
 * Click handler that asks its BasicInfoFragment to remove the photo at index 0 each time it is
 * clicked.
 */
package app.patient.basicinfo;

import android.view.View;

public class DetailsShowZeroListener implements View.OnClickListener
{
    public final BasicInfoFragment details;

    public DetailsShowZeroListener(BasicInfoFragment details)
    {
        this.details = details;
    }

    @Override
    public void onClick(View v)
    {
        details.removePhoto(0);
    }
}
