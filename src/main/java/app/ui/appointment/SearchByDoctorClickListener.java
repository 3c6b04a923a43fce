/*
 * Takes the search-by-doctor path from the location step. It records that choice in shared
 * preferences and activity values. It continues only if a location is known, either a stored
 * address or a valid pincode typed into locationText; otherwise it shows a toast and stays on the
 * step.
 */
package app.ui.appointment;

import android.os.Bundle;
import android.view.View;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.VcOne.Activity.ScreenAppointmentNew;

import app.util.AppUtils;

public class SearchByDoctorClickListener implements View.OnClickListener {
        public final LocationFragment fragment;

        // Constructor
        public SearchByDoctorClickListener(LocationFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            // Store search method as "no" to indicate searching by doctor
            fragment.preferencesEditor.putString("FromSearchByHospital", "no");
            // commit writes synchronously and runs before validation, so the no flag and
            // do_you_know_doctor stay set even when the tap is rejected.
            fragment.preferencesEditor.commit();

            // Set doctor knowledge status
            CommonMethods.putActivityValue(fragment.getActivity(), "do_you_know_doctor", "Yes");

            // Check if location is valid before proceeding
            if (!CommonMethods.isValidString(AppUtils.getPreference("USER_LOCATION_ADDRESS")) &&
                    !LocationFragment.isValidPincode(fragment.locationText.getText().toString())) {
                // Reached only when both the stored address and the typed pincode fail their
                // checks.
                AppUtils.showActivityToastWithLength(fragment.getActivity(), "Please pick your Location ", Boolean.FALSE);
            } else {
                // Proceed to the next step
                CommonMethods.putActivityValue(fragment.getActivity(), "nearby_hospital_flow", "false");
                // SpecialistTypeFragment keeps every department unless nearby_hospital_flow parses
                // as true, so the false stored just above lists them all.
                ScreenAppointmentNew screenActivity = (ScreenAppointmentNew) fragment.getActivity();
                screenActivity.navigateAfterFragment(fragment, "false");

                // Log the "OPDSearchByDoctorsAnd" event
                Bundle eventParams = new Bundle();
                // The analytics event is logged after navigation and carries the typed location
                // text, not the stored address.
                eventParams.putString("Location", fragment.locationText.getText().toString());
                fragment.analytics.logEvent("OPDSearchByDoctorsAnd", eventParams);
            }
        }
    }
