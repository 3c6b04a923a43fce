/*
 * Item listener for the specialist-type list: it saves the tapped entry's value from
 * SpecialistTypeFragment.enumNames as "specialist_type_slug" in activity storage, then advances
 * the diagnostics flow.
 */
package app.diagnostics.ui;

import android.view.View;
import android.widget.AdapterView;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Diagnostics.Activity.ScreenDiagnosticsActivity;

public class SpecialistTypeClickListener implements AdapterView.OnItemClickListener {
    public final SpecialistTypeFragment fragment;

    public SpecialistTypeClickListener(SpecialistTypeFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The slug is written before goToNextStep so the next step can read the choice.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes fragment.enumNames, so that list must follow the same order as the
        // adapter's items.
        CommonMethods.putActivityValue(fragment.getActivity(), "specialist_type_slug", fragment.enumNames.get(position));
        ((ScreenDiagnosticsActivity)fragment.getActivity()).goToNextStep(fragment, "false");
    }
}
