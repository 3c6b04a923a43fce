/*
 * Handles the location search button. It saves the typed pincode, or "" if isValidPincode rejects
 * it, and a FromSearchByHospital flag to the fragment's preferences, then clears
 * do_you_know_doctor. It then either shows a toast asking for a location, or sets the
 * nearby-hospital flow, advances the diagnostics activity and logs an analytics event.
 */
package app.diagnostics.ui;

import android.os.Bundle;
import android.view.View;

import app.util.AppUtils;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Diagnostics.Activity.ScreenDiagnosticsActivity;

public class LocationSearchClickListener implements View.OnClickListener
{
    public final SearchDoctorHospitalFragment locationFragment;

    public LocationSearchClickListener(SearchDoctorHospitalFragment locationFragment)
    {
        this.locationFragment = locationFragment;
    }

    @Override
    public void onClick(View view)
    {
        if (SearchDoctorHospitalFragment.isValidPincode(locationFragment.locationText.getText().toString()))
        {
            locationFragment.prefsEditor.putString("pincode", locationFragment.locationText.getText().toString());
        }
        else
        {
            locationFragment.prefsEditor.putString("pincode", "");
        }
        locationFragment.prefsEditor.putString("FromSearchByHospital", "yes");
        // commit writes the preference edits synchronously before the rest of the click runs.
        locationFragment.prefsEditor.commit();
        CommonMethods.putActivityValue(locationFragment.getActivity(),
                "do_you_know_doctor", "");
        // The user is stopped only when there is no valid USER_LOCATION_ADDRESS string and the
        // typed text is not a valid pincode; either one on its own is enough to proceed.
        if (!CommonMethods.isValidString(
                AppUtils.getAppString("USER_LOCATION_ADDRESS")
        )
                && !SearchDoctorHospitalFragment.isValidPincode(locationFragment.locationText.getText().toString()))
        {
            AppUtils.showActivityToastWithLength(locationFragment.getActivity(), "Please pick your Location ", Boolean.FALSE);
        }
        else
        {
            CommonMethods.putActivityValue(locationFragment.getActivity(),
                    "nearby_hospital_flow", "true");
            ((ScreenDiagnosticsActivity) locationFragment.getActivity()).goToNextStep(locationFragment, "false");
            Bundle bb = new Bundle();
            // The event carries the raw field text, even when it failed validation and "" was
            // stored as the pincode.
            bb.putString("Location", locationFragment.locationText.getText().toString());
            locationFragment.mFirebaseAnalytics.logEvent("BookDiagnosticTestLocationAnd", bb);
        }
    }
}
