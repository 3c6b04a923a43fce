/*
 * Checks the guardian name typed in the fragment and, when it is valid, saves it in the activity's
 * stored values and moves the appointment flow to the next screen.
 */
package app.ui.appointment;

import android.view.View;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.VcOne.Activity.ScreenAppointmentNew;

import app.core.validation.InputValidator;
import app.text.CommonUtils;

public class GuardianNameClickListener implements View.OnClickListener {

    public final GuardianFragment fragment;

    public GuardianNameClickListener(GuardianFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        final String guardianName = CommonUtils.trimmedText(fragment.valueEditText);
        // The name is checked first and the stored relationship second. If either check fails, the
        // method stops here, so nothing is saved and no navigation happens.
        if(InputValidator.isValidText(fragment.getActivity(), guardianName, "Guardian Name")) {
            if (InputValidator.isStoredValueSet(fragment.getActivity(),
                    "guardian_relationship_with_patient", "relationship Status")) {
                CommonMethods.putActivityValue(fragment.getActivity(),
                        "guardian_full_name", guardianName);
                ((ScreenAppointmentNew) fragment.getActivity()).navigateAfterFragment(fragment, "false");
            }
        }
    }
}
