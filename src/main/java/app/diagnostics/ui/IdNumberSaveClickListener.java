/*
 * Saves the ID number typed into an IdNumberFragment. InputValidator checks the trimmed text
 * against the id_type held in the activity's flowValues. Only valid input is stored as "id_number"
 * and moves the flow on, with "false" passed to goToNextStep.
 */
package app.diagnostics.ui;

import android.view.View;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Diagnostics.Activity.ScreenDiagnosticsActivity;

import app.core.validation.InputValidator;
import app.text.CommonUtils;

public class IdNumberSaveClickListener implements View.OnClickListener {
    public final IdNumberFragment fragment;

    public IdNumberSaveClickListener(IdNumberFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Trimming first keeps surrounding spaces out of both the validator and the stored value.
        String idNumber = CommonUtils.trimmedText(fragment.mEditText);
        if (InputValidator.isValidId(fragment.getActivity(), idNumber, ((ScreenDiagnosticsActivity) fragment.getActivity()).flowValues.get("id_type"))) {
            CommonMethods.putActivityValue(fragment.getActivity(), "id_number", idNumber);
            ((ScreenDiagnosticsActivity) fragment.getActivity()).goToNextStep(fragment, "false");
        }
    }
}
