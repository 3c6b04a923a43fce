/*
 * On click, validates the issue and expiry dates typed into a VisaDetailsFragment. Only when both
 * pass does it record the id type as Passport and ask the activity to move past the fragment.
 */
package app.ui.appointment;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.VcOne.Activity.ScreenAppointmentNew;

import app.core.validation.InputValidator;
import app.text.CommonUtils;

public class PassportSubmitListener implements View.OnClickListener {
    public final VisaDetailsFragment owner;

    public PassportSubmitListener(VisaDetailsFragment o) {
        this.owner = o;
    }

    @Override
    public void onClick(View v) {
        String dayString = CommonUtils.trimmedText(this.owner.dayEdit);
        String monthString = CommonUtils.trimmedText(this.owner.monthEdit);
        String yearString = CommonUtils.trimmedText(this.owner.yearEdit);
        String expiryMonthString = CommonUtils.trimmedText(this.owner.expiryMonthEdit);
        String expiryDayString = CommonUtils.trimmedText(this.owner.expiryDayEdit);
        String expiryYearString = CommonUtils.trimmedText(this.owner.expiryYearEdit);
        // The issue date is checked first, and the expiry check runs only if it passes, so a bad
        // issue date ends the click before the expiry fields are looked at.
        if (InputValidator.validateDate(this.owner.getActivity(), yearString, monthString, dayString, "Visa Date of issue")) {
            if (InputValidator.validateExpiryDate(this.owner.getActivity(), expiryYearString, expiryMonthString, expiryDayString, "Visa Expiry Date")) {
                Fragment fragment = this.owner;
                // Only the id type is stored here; the date strings read above are not saved as
                // activity values.
                CommonMethods.putActivityValue(fragment.getActivity(), "id_type", "Passport");
                ((ScreenAppointmentNew) fragment.getActivity()).navigateAfterFragment(fragment, "false");
            }
        }
    }
}
