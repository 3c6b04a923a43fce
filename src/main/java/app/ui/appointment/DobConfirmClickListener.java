/*
 * Reads the day, month and year fields of a DobFragment on click and validates them as a date. On
 * success it stores the computed age and the joined year-month-day string as activity values, then
 * asks the activity to move past the fragment.
 */
package app.ui.appointment;

import android.view.View;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.VcOne.Activity.ScreenAppointmentNew;

import app.core.validation.InputValidator;
import app.text.CommonUtils;

public class DobConfirmClickListener implements View.OnClickListener {
    public final DobFragment fragment;

    public DobConfirmClickListener(DobFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View v) {
        String dayString = CommonUtils.trimmedText(this.fragment.dayEdit);
        String monthString = CommonUtils.trimmedText(this.fragment.monthEdit);
        String yearString = CommonUtils.trimmedText(this.fragment.yearEdit);
        // The date string is built before validation, so dobValue holds the joined text even when
        // the check below fails. For example, fields "1990", "03" and "07" give "1990-03-07".
        this.fragment.dobValue = CommonUtils.concat5Strings(yearString, "-", monthString, "-", dayString);
        if (!InputValidator.validateDate(this.fragment.getActivity(), yearString, monthString, dayString, "Date of Birth")) {
            return;
        }
        // The month is decremented before the age call, so "03" is passed as 2.
        CommonMethods.putActivityValue(this.fragment.getActivity(), "dob_age",
                CommonMethods.calculateAge(Integer.parseInt(yearString), Integer.parseInt(monthString) - 1, Integer.parseInt(dayString)));
        CommonMethods.putActivityValue(this.fragment.getActivity(), "dob", this.fragment.dobValue);
        ((ScreenAppointmentNew) fragment.getActivity()).navigateAfterFragment(fragment, "false");
    }
}
