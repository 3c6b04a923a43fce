/*
 * Handles a tap in a country list by storing that entry as the patient nationality and then
 * advancing the diagnostics flow.
 */
package app.diagnostics.ui;

import android.view.View;
import android.widget.AdapterView;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Diagnostics.Activity.ScreenDiagnosticsActivity;

public class NationalityItemClickListener implements AdapterView.OnItemClickListener {
    public final CountrySearchFragment fragment;

    public NationalityItemClickListener(final CountrySearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        // position indexes the fragment's countries list directly, so that list must be in the
        // same order as the rows shown; the next step is given the string "false".
        CommonMethods.putActivityValue(fragment.getActivity(), "patient_nationality", fragment.countries.get(position));
        ((ScreenDiagnosticsActivity) fragment.getActivity()).goToNextStep(fragment, "false");
    }
}
