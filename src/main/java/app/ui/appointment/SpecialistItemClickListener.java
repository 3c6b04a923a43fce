/*
 * Handles a tap on a specialist-type row: it stores the slug at that position in the fragment's
 * specialistSlugs in the host activity under "specialist_type_slug", then asks the host, which
 * must be a ScreenAppointmentNew, to navigate on from that fragment.
 */
package app.ui.appointment;

import android.view.View;
import android.widget.AdapterView;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.VcOne.Activity.ScreenAppointmentNew;

public class SpecialistItemClickListener implements AdapterView.OnItemClickListener {

    public final SpecialistTypeFragment fragment;

    public SpecialistItemClickListener(SpecialistTypeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // position indexes specialistSlugs, so that list must stay in the same order as the
        // adapter's rows.
        CommonMethods.putActivityValue(this.fragment.getActivity(), "specialist_type_slug", this.fragment.specialistSlugs.get(position));
        ((ScreenAppointmentNew)(this.fragment.getActivity())).navigateAfterFragment(fragment, "false");
    }
}
