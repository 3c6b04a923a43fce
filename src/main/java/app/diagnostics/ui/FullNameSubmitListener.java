/*
 * Handles the full-name submit tap: the trimmed text of the fragment's value field is checked by
 * InputValidator.validateName with the label "Full name". Only a value that passes is stored as
 * full_name, and then the diagnostics flow moves to the next step.
 */
package app.diagnostics.ui;

import android.view.View;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Diagnostics.Activity.ScreenDiagnosticsActivity;

import app.core.validation.InputValidator;
import app.text.CommonUtils;

public class FullNameSubmitListener implements View.OnClickListener {
    public final FullNameFragment fragment;

    public FullNameSubmitListener(FullNameFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        String trimmedText = CommonUtils.trimmedText(fragment.valueField);
        // On failure nothing is stored and the screen stays; any error report is left to the
        // validator, which receives the activity and the label.
        if (InputValidator.validateName(fragment.getActivity(), trimmedText, "Full name")) {
            CommonMethods.putActivityValue(fragment.getActivity(), "full_name", trimmedText);
            ((ScreenDiagnosticsActivity) fragment.getActivity()).goToNextStep(fragment, "false");
        }
    }
}
