/*
 * Click handler that passes its BasicInfoFragment to the static showWeightDialog, the same as
 * DetailsRefreshListener does.
 */
package app.patient.basicinfo;

import android.view.View;

public class DetailsRefreshAltListener implements View.OnClickListener
{
    public final BasicInfoFragment details;

    public DetailsRefreshAltListener(BasicInfoFragment details)
    {
        this.details = details;
    }

    @Override
    public void onClick(View v)
    {
        BasicInfoFragment.showWeightDialog(details);
    }
}
