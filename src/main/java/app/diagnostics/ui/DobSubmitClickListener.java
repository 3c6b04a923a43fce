/*
 * Submits the date-of-birth form. It joins the trimmed fields into year-month-day text, and only
 * when the date validates does it store the age and the date and advance the flow.
 */
package app.diagnostics.ui;

import android.view.View;

import app.core.validation.InputValidator;
import app.text.CommonUtils;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Diagnostics.Activity.ScreenDiagnosticsActivity;

public class DobSubmitClickListener implements View.OnClickListener {
        public final DobFragment fragment;

        public DobSubmitClickListener(DobFragment dobFragment) {
            this.fragment = dobFragment;
        }

        @Override
        public void onClick(View v)
        {
            String day = CommonUtils.trimmedText(fragment.dayField);
            String month = CommonUtils.trimmedText(fragment.monthField);
            String year = CommonUtils.trimmedText(fragment.yearField);
            // dobValue is set before validation, so it holds the joined text even when the date is
            // rejected. For example, 1990, 07 and 4 give 1990-07-4.
            fragment.dobValue = CommonUtils.concat5Strings(year, "-", month, "-", day);
            if (InputValidator.validateDate(fragment.getActivity(), year, month, day, "Date of Birth")) {
                // Parsing runs only after validation passes. The month is passed less one, so 07
                // becomes 6.
                CommonMethods.putActivityValue(fragment.getActivity(), "dob_age", CommonMethods.calculateAge(Integer.parseInt(year), Integer.parseInt(month) - 1, Integer.parseInt(day)));
                CommonMethods.putActivityValue(fragment.getActivity(), "dob", fragment.dobValue);
                ((ScreenDiagnosticsActivity)fragment.getActivity()).goToNextStep(fragment, "false");
            }
        }
    }
