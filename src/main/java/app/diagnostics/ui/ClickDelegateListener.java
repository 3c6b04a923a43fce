/*
 * Forwards every click to the location fragment's showPincodeDialog, ignoring which view was
 * clicked, so the dialog logic stays in the fragment.
 */
package app.diagnostics.ui;

import android.view.View;

// Delegates the click to the fragment
public class ClickDelegateListener implements View.OnClickListener
{
    public final SearchDoctorHospitalFragment locationFragment;

    public ClickDelegateListener(SearchDoctorHospitalFragment locationFragment)
    {
        this.locationFragment = locationFragment;
    }

    @Override
    public void onClick(View view)
    {
        locationFragment.showPincodeDialog();
    }
}
