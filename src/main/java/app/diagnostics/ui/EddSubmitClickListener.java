package app.diagnostics.ui;

import android.view.View;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Diagnostics.Activity.ScreenDiagnosticsActivity;

import app.text.CommonUtils;

/**
 * Click listener for the EDD screen's submit arrow.
 */
public class EddSubmitClickListener implements View.OnClickListener {

    public final EddFormFragment fragment;

    public EddSubmitClickListener(EddFormFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Stores the dates as "year-month-day" under "lmp" and "edd" (an empty string for a date left
     * without a year), replacing earlier values, then advances with "false". The host must be a
     * ScreenDiagnosticsActivity, or the cast throws ClassCastException.
     */
    @Override
    public void onClick(View v) {
        String day = fragment.eddDayField.getText().toString().trim();
        String month = fragment.eddMonthField.getText().toString().trim();
        String year = fragment.eddYearField.getText().toString().trim();

        String lmpDay = fragment.lmpDayField.getText().toString().trim();
        String lmpMonth = fragment.lmpMonthField.getText().toString().trim();
        String lmpYear = fragment.lmpYearField.getText().toString().trim();
        CommonMethods.putActivityValue(fragment.getActivity(),"lmp",lmpYear.isEmpty() ? "" : CommonUtils.concat5Strings(lmpYear, "-", lmpMonth, "-", lmpDay));
        CommonMethods.putActivityValue(fragment.getActivity(),"edd",year.isEmpty() ? "" : CommonUtils.concat5Strings(year, "-", month, "-", day));
        ScreenDiagnosticsActivity activity = (ScreenDiagnosticsActivity) fragment.getActivity();
        activity.goToNextStep(fragment, "false");
    }
}
