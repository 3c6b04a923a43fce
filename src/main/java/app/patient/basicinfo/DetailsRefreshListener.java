/*
 * Click handler that passes its BasicInfoFragment to the static showWeightDialog, the same as
 * DetailsRefreshAltListener does.
 */
package app.patient.basicinfo;

import android.view.View;

public class DetailsRefreshListener implements View.OnClickListener
{
    public final BasicInfoFragment details;

    public DetailsRefreshListener(BasicInfoFragment details)
    {
        this.details = details;
    }

    @Override
    public void onClick(View v)
    {
        BasicInfoFragment.showWeightDialog(details);
    }
}
