package app.diagnostics.ui;

import android.view.View;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Diagnostics.Activity.ScreenDiagnosticsActivity;

import app.core.validation.InputValidator;
import app.text.CommonUtils;

/**
 * Validators take year, month, day in that order, for issue date and expiry date alike.
 */
public class VisaDetailsSubmitListener2 implements View.OnClickListener {
    public final VisaDetailsFragment2 fragment;

    public VisaDetailsSubmitListener2(VisaDetailsFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        String trimmedText = CommonUtils.trimmedText(this.fragment.dayField);
        final String trimmedText2 = CommonUtils.trimmedText(this.fragment.monthField);
        final String trimmedText3 = CommonUtils.trimmedText(this.fragment.yearField);
        String trimmedText4 = CommonUtils.trimmedText(this.fragment.expiryMonthField);
        String trimmedText5 = CommonUtils.trimmedText(this.fragment.expiryDayField);
        final String trimmedText6 = CommonUtils.trimmedText(this.fragment.expiryYearField);
        if (InputValidator.validateDate(this.fragment.getActivity(), trimmedText3, trimmedText2, trimmedText, "Visa Date of issue")) {
            // The expiry date is checked only after the issue date passes, so one failure is
            // reported at a time.
            if (InputValidator.validateExpiryDate(this.fragment.getActivity(), trimmedText6, trimmedText4, trimmedText5, "Visa Expiry Date")) {
                // "Passport" is stored as id_type only when both dates pass, then the flow
                // advances.
                CommonMethods.putActivityValue(this.fragment.getActivity(), "id_type", "Passport");
                ((ScreenDiagnosticsActivity) this.fragment.getActivity()).goToNextStep(this.fragment, "false");
            }
        }
    }
}
