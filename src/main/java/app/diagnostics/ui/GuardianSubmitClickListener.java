/*
 * Validates and saves the guardian's name when the submit control is clicked. The trimmed
 * valueEdit text must pass validateName, and "guardian_relationship_with_patient" must already be
 * stored. Only then is the name saved under "guardian_full_name" and the host
 * ScreenDiagnosticsActivity advanced with "false".
 */
package app.diagnostics.ui;

import android.view.View;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Diagnostics.Activity.ScreenDiagnosticsActivity;

import app.text.CommonUtils;
import app.core.validation.InputValidator;

public class GuardianSubmitClickListener implements View.OnClickListener {

    public final GuardianDetailsFragment fragment;

    public GuardianSubmitClickListener(GuardianDetailsFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        String guardianName = CommonUtils.trimmedText(fragment.valueEdit);
        // && short-circuits, so the relationship check is skipped when the name fails.
        if(InputValidator.validateName(fragment.getActivity(), guardianName, "Guardian Name") && InputValidator.isStoredValueSet(fragment.getActivity(),
                "guardian_relationship_with_patient", "relationship Status")) {
            CommonMethods.putActivityValue(fragment.getActivity(), "guardian_full_name", guardianName);
            ScreenDiagnosticsActivity activity = (ScreenDiagnosticsActivity) fragment.getActivity();
            activity.goToNextStep(fragment, "false");
        }
    }
}
