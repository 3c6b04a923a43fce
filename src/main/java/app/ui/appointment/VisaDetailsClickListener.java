/*
 * Submits the visa details step. It reads the trimmed visa type, number and place of issue from
 * VisaNumberFragment, requires all three to be filled, stores them under their activity keys and
 * advances the flow.
 */
package app.ui.appointment;

import android.view.View;

import app.core.validation.InputValidator;
import app.text.CommonUtils;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.VcOne.Activity.ScreenAppointmentNew;

public class VisaDetailsClickListener implements View.OnClickListener {
    public final VisaNumberFragment fragment;

    public VisaDetailsClickListener(VisaNumberFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String visaType = CommonUtils.trimmedText(fragment.visaTypeEdit);
        String visaNumber = CommonUtils.trimmedText(fragment.visaNumberEdit);
        String visaissuePlace = CommonUtils.trimmedText(fragment.placeOfIssueEdit);
        // && stops at the first field that fails, so the checks run on type, then number, then
        // place, and a later field is checked only once the earlier ones pass.
        if (InputValidator.validateRequiredField(fragment.getActivity(), visaType, "Visa type") &&
                InputValidator.validateRequiredField(fragment.getActivity(), visaNumber, "Visa Number") &&
                InputValidator.validateRequiredField(fragment.getActivity(), visaissuePlace, "Place of issue")) {
            // Values are stored only after all three checks pass, so a partly filled form never
            // reaches the activity store.
            CommonMethods.putActivityValue(fragment.getActivity(), "visa_type", visaType);
            CommonMethods.putActivityValue(fragment.getActivity(), "visa_issue_place", visaissuePlace);
            CommonMethods.putActivityValue(fragment.getActivity(), "visa_number", visaNumber);
            ((ScreenAppointmentNew) fragment.getActivity()).navigateAfterFragment(fragment, "false");
        }
    }
}
