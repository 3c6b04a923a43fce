package app.diagnostics.ui;

import android.view.View;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Diagnostics.Activity.ScreenDiagnosticsActivity;

/**
 * Click listener for the EDD screen's submit arrow.
 */
public class EddSubmitClickListener implements View.OnClickListener {

    public final EddFormFragment fragment;

    public EddSubmitClickListener(EddFormFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Stores empty strings under "lmp" and "edd", replacing earlier values, then advances with
     * "false". The host must be a ScreenDiagnosticsActivity, or the cast throws
     * ClassCastException.
     */
    @Override
    public void onClick(View v) {
        String day = fragment.eddDayField.getText().toString().trim();
        String month = fragment.eddMonthField.getText().toString().trim();
        String year = fragment.eddYearField.getText().toString().trim();

        String lmpDay = fragment.lmpDayField.getText().toString().trim();
        String lmpMonth = fragment.lmpMonthField.getText().toString().trim();
        String lmpYear = fragment.lmpYearField.getText().toString().trim();
        CommonMethods.putActivityValue(fragment.getActivity(),"lmp","");
        CommonMethods.putActivityValue(fragment.getActivity(),"edd","");
        ScreenDiagnosticsActivity activity = (ScreenDiagnosticsActivity) fragment.getActivity();
        activity.goToNextStep(fragment, "false");
    }
}
