package app.garvavo.listeners;

import android.view.View;

import com.peltezo.vidalhealth.VcGarvavo.Activity.ClinicGarvavo;

/**
 * Forwards the click to slidingLayer.setLayerState with the fixed arguments 2, true and false.
 */
public class ClinicTabClickListener implements View.OnClickListener {

    public final ClinicGarvavo clinicActivity;

    public ClinicTabClickListener(ClinicGarvavo clinicActivity) {
        this.clinicActivity = clinicActivity;
    }

    @Override
    public void onClick(View v) {
        clinicActivity.slidingLayer.setLayerState(2, true, false);
    }
}
