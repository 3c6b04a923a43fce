package app.ui.appointment;

import android.view.View;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.VcOne.Activity.ScreenAppointmentNew;

import java.util.Objects;

/**
 * Moves past the pregnancy dates step.
 */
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

        // Reset values in CommonMethods
        CommonMethods.putActivityValue(fragment.getActivity(), "lmp", "");
        CommonMethods.putActivityValue(fragment.getActivity(), "edd", "");

        // Trigger next step in the activity
        ScreenAppointmentNew activity = (ScreenAppointmentNew) fragment.getActivity();
        activity.navigateAfterFragment(fragment, "false");
    }
}
