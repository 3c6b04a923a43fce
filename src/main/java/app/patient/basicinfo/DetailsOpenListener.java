/*
 * Click handler that keeps one BasicInfoFragment and, on every click, passes it to the fragment
 * class's static showHeightDialog.
 */
package app.patient.basicinfo;

import android.view.View;

public class DetailsOpenListener implements View.OnClickListener
{
    public final BasicInfoFragment details;

    public DetailsOpenListener(BasicInfoFragment details)
    {
        this.details = details;
    }

    @Override
    public void onClick(View v)
    {
        // Opens the height dialog of this listener's fragment.
        BasicInfoFragment.showHeightDialog(details);
    }
}
