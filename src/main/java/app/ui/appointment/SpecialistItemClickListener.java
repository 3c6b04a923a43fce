package app.ui.appointment;

import android.view.View;
import android.widget.AdapterView;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.VcOne.Activity.ScreenAppointmentNew;

public class SpecialistItemClickListener implements AdapterView.OnItemClickListener {

    public final SpecialistTypeFragment it;

    public SpecialistItemClickListener(SpecialistTypeFragment paramScreenAppointmentSpecialistFragment) {
        this.it = paramScreenAppointmentSpecialistFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
        // paramInt indexes specialistSlugs, so that list must stay in the same order as the
        // adapter's rows.
        CommonMethods.putActivityValue(this.it.getActivity(), "specialist_type_slug", this.it.specialistSlugs.get(paramInt));
        ((ScreenAppointmentNew)(this.it.getActivity())).navigateAfterFragment(it, "false");
    }
}
