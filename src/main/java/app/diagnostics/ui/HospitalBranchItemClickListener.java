/*
 * Handles a tap on the city list. The city at the tapped position in the fragment's cities list is
 * stored as the patient_city activity value, then the activity moves to the next step. List
 * positions must match the order of cities.
 */
package app.diagnostics.ui;

import android.view.View;
import android.widget.AdapterView;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Diagnostics.Activity.ScreenDiagnosticsActivity;

public class HospitalBranchItemClickListener implements AdapterView.OnItemClickListener {

    public final CitySelectFragment fragment;

    public HospitalBranchItemClickListener(CitySelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CommonMethods.putActivityValue(fragment.getActivity(), "patient_city", fragment.cities.get(position));
        ((ScreenDiagnosticsActivity) fragment.getActivity()).goToNextStep(fragment, "false");
    }
}
