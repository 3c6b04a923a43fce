/*
 * Saves the tapped nationality under "patient_nationality" and moves the host ScreenAppointmentNew
 * past the search fragment. The position is looked up in owner.countries, which
 * NationalityFilterWatcher rebuilds, so the displayed list must follow that list's order.
 */
package app.ui.appointment;

import android.view.View;
import android.widget.AdapterView;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.VcOne.Activity.ScreenAppointmentNew;

public class NationalityListItemClickListener implements AdapterView.OnItemClickListener {
    public final CountrySearchFragment owner;

    public NationalityListItemClickListener(CountrySearchFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CommonMethods.putActivityValue(owner.getActivity(), "patient_nationality", owner.countries.get(position));
        ((ScreenAppointmentNew) owner.getActivity()).navigateAfterFragment(owner, "false");
    }
}
