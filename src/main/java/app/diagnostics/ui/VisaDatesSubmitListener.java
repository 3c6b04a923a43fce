/*
 * Validates the visa issue and expiry dates entered in six day, month and year fields. If both
 * dates pass, it records Passport as the id_type and moves to the next step.
 */
package app.diagnostics.ui;

import android.view.View;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Diagnostics.Activity.ScreenDiagnosticsActivity;

import app.core.validation.InputValidator;
import app.text.CommonUtils;

public class VisaDatesSubmitListener implements View.OnClickListener {
    public final VisaDatesFragment fragment;

    public VisaDatesSubmitListener(VisaDatesFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        String issueDay = CommonUtils.trimmedText(this.fragment.dayField);
        final String issueMonth = CommonUtils.trimmedText(this.fragment.monthField);
        final String issueYear = CommonUtils.trimmedText(this.fragment.yearField);
        String expiryMonth = CommonUtils.trimmedText(this.fragment.expiryMonthField);
        String expiryDay = CommonUtils.trimmedText(this.fragment.expiryDayField);
        final String expiryYear = CommonUtils.trimmedText(this.fragment.expiryYearField);
        // The issue date is checked first, and the expiry date is only validated after the issue
        // date passes, so an expiry problem is reported only once the issue date is valid. Both
        // validators take year, month and day in that order, which differs from the order the
        // fields are read.
        if (InputValidator.validateDate(this.fragment.getActivity(), issueYear, issueMonth, issueDay, "Visa Date of issue")) {
            if (InputValidator.validateExpiryDate(this.fragment.getActivity(), expiryYear, expiryMonth, expiryDay, "Visa Expiry Date")) {
                // Only id_type is stored here; the six date values are used only for validation
                // and are not saved.
                CommonMethods.putActivityValue(this.fragment.getActivity(), "id_type", "Passport");
                ((ScreenDiagnosticsActivity) this.fragment.getActivity()).goToNextStep(this.fragment, "false");
            }
        }
    }
}
