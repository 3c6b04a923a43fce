/*
 * Takes the search-by-hospital path from the location step. It stores the typed pincode, or an
 * empty string when the text is not a valid pincode, marks FromSearchByHospital as yes and clears
 * do_you_know_doctor, all before validating. It continues only when a stored address or a valid
 * typed pincode exists. It then sets nearby_hospital_flow to true, advances the host screen and
 * logs an analytics event.
 */
package app.ui.appointment;

import android.os.Bundle;
import android.view.View;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.VcOne.Activity.ScreenAppointmentNew;

import app.util.AppUtils;

public class SearchByHospitalClickListener implements View.OnClickListener {
    public final LocationFragment fragment;

    public SearchByHospitalClickListener(LocationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Check if pincode is valid and store it
        if (LocationFragment.isValidPincode(fragment.locationText.getText().toString())) {
            fragment.preferencesEditor.putString("pincode", fragment.locationText.getText().toString());
        } else {
            fragment.preferencesEditor.putString("pincode", "");
        }
        fragment.preferencesEditor.putString("FromSearchByHospital", "yes");
        // commit writes synchronously, so the pincode and the yes flag are saved even if the check
        // below rejects the tap.
        fragment.preferencesEditor.commit();
        CommonMethods.putActivityValue(fragment.getActivity(), "do_you_know_doctor", "");

        // Validate user location before proceeding
        if (!CommonMethods.isValidString(AppUtils.getPreference("USER_LOCATION_ADDRESS")) && !LocationFragment.isValidPincode(fragment.locationText.getText().toString())) {
            // Both the stored address and the typed pincode failed, so the step is left unchanged
            // apart from the writes above.
            AppUtils.showActivityToastWithLength(fragment.getActivity(), "Please pick your Location ", Boolean.FALSE);
            return;
        }

        // Set flow to nearby hospital and proceed
        CommonMethods.putActivityValue(fragment.getActivity(), "nearby_hospital_flow", "true");
        // With nearby_hospital_flow true, SpecialistTypeFragment lists only the departments whose
        // slug is in specialist_type_slugs.
        ScreenAppointmentNew activity = (ScreenAppointmentNew) fragment.getActivity();
        activity.navigateAfterFragment(fragment, "false");

        // Log the "OPDSearchByHospitalsAnd" event
        Bundle eventParams = new Bundle();
        eventParams.putString("Location", fragment.locationText.getText().toString());
        fragment.analytics.logEvent("OPDSearchByHospitalsAnd", eventParams);
    }
}
