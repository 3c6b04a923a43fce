/*
 * Handles the tap that continues the search-by-doctor-or-hospital step. It records in preferences
 * and activity values that the user chose the doctor path. It moves on only if a saved location
 * address or a valid pincode exists; otherwise it shows a toast asking for a location.
 */
package app.diagnostics.ui;

import android.os.Bundle;
import android.view.View;

import app.util.AppUtils;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Diagnostics.Activity.ScreenDiagnosticsActivity;

public class NearbyHospitalClickListener implements View.OnClickListener {
    public final SearchDoctorHospitalFragment owner;

    public NearbyHospitalClickListener(SearchDoctorHospitalFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.prefsEditor.putString("FromSearchByHospital", "no");
        // commit writes the preference synchronously, so it is stored before the next step reads
        // it.
        owner.prefsEditor.commit();

        CommonMethods.putActivityValue(owner.getActivity(), "do_you_know_doctor", "Yes");

        // Either source is enough: a valid stored "USER_LOCATION_ADDRESS", or the location field
        // parsing as a valid pincode.
        if (CommonMethods.isValidString(AppUtils.getAppString("USER_LOCATION_ADDRESS")) ||
                SearchDoctorHospitalFragment.isValidPincode(owner.locationText.getText().toString())) {

            CommonMethods.putActivityValue(owner.getActivity(), "nearby_hospital_flow", "false");
            ((ScreenDiagnosticsActivity) owner.getActivity()).goToNextStep(owner, "false");

            Bundle bundle = new Bundle();
            // The analytics event carries the location field's raw text, whichever check let the
            // user through.
            bundle.putString("Location", owner.locationText.getText().toString());
            owner.mFirebaseAnalytics.logEvent("BookDiagnosticTestLocationAnd", bundle);
        } else {
            AppUtils.showActivityToastWithLength(owner.getActivity(), "Please pick your Location ", false);
        }
    }

}
