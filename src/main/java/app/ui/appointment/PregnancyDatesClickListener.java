/*
 * Reads the expected due date and the last menstrual period from the fragment's day, month and
 * year fields when tapped. It stores them under edd and lmp in the activity values, then advances
 * the host screen.
 */
package app.ui.appointment;

import android.view.View;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.VcOne.Activity.ScreenAppointmentNew;

import java.util.Objects;

import app.text.CommonUtils;

public class PregnancyDatesClickListener implements View.OnClickListener {
    public final EddFragment fragment;

    // Constructor for the click listener
    public PregnancyDatesClickListener(EddFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Extract values from fields
        String eddDay = fragment.eddDay.getText().toString().trim();
        String eddMonth = fragment.eddMonth.getText().toString().trim();
        String eddYear = fragment.eddYear.getText().toString().trim();
        Objects.requireNonNull(this.fragment);
        String lmpDay = fragment.lmpDay.getText().toString().trim();
        String lmpMonth = fragment.lmpMonth.getText().toString().trim();
        String lmpYear = fragment.lmpYear.getText().toString().trim();
        Objects.requireNonNull(this.fragment);

        // Store the dates as year-month-day (an empty string for a date left without a year)
        CommonMethods.putActivityValue(fragment.getActivity(), "lmp", lmpYear.isEmpty() ? "" : CommonUtils.concat5Strings(lmpYear, "-", lmpMonth, "-", lmpDay));
        // Only the year decides whether a date is stored. Day and month are trimmed but not
        // checked or padded, so a year with an empty month gives text of the form Y--D.
        CommonMethods.putActivityValue(fragment.getActivity(), "edd", eddYear.isEmpty() ? "" : CommonUtils.concat5Strings(eddYear, "-", eddMonth, "-", eddDay));

        // Trigger next step in the activity
        ScreenAppointmentNew activity = (ScreenAppointmentNew) fragment.getActivity();
        // The cast requires a ScreenAppointmentNew host; "false" is the same flag the other
        // appointment steps pass.
        activity.navigateAfterFragment(fragment, "false");
    }
}
