package app.garvavo.listeners;

import android.view.View;

import com.peltezo.vidalhealth.VcGarvavo.Activity.ClinicGarvavo;

/**
 * Forwards the click to slidingLayer.j with the fixed arguments 2, true and false.
 */
public class ClinicTabClickListener implements View.OnClickListener {

    public final ClinicGarvavo clinicActivity;

    public ClinicTabClickListener(ClinicGarvavo clinicActivity) {
        this.clinicActivity = clinicActivity;
    }

    @Override
    public void onClick(View v) {
        clinicActivity.slidingLayer.j(2, true, false);
    }
}
