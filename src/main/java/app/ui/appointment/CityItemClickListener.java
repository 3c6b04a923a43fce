/*
 * Handles a tap on a row of the city list. It stores the tapped city as the activity value
 * "patient_city" and then asks the hosting ScreenAppointmentNew activity to move past the city
 * fragment.
 */
package app.ui.appointment;

import android.view.View;
import android.widget.AdapterView;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.VcOne.Activity.ScreenAppointmentNew;

public class CityItemClickListener implements AdapterView.OnItemClickListener {
    public final CitySelectFragment fragment;

    public CityItemClickListener(CitySelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The position indexes fragment.cities, which is the same list the adapter was built from,
        // so the tapped row and the stored city match.
        CommonMethods.putActivityValue(fragment.getActivity(), "patient_city", fragment.cities.get(position));

        String val = "false";
        ((ScreenAppointmentNew) fragment.getActivity()).navigateAfterFragment(fragment, val);

    }
}
