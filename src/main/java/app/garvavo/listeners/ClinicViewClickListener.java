/*
 * On click, switches the clinic activity's views: transOverlay and bottomLayout become GONE, so
 * they take no space, and sliderLayout becomes VISIBLE.
 */
package app.garvavo.listeners;

import android.view.View;

import com.peltezo.vidalhealth.VcGarvavo.Activity.ClinicGarvavoActivity;

public class ClinicViewClickListener implements View.OnClickListener {
    public final ClinicGarvavoActivity clinicActivity;

    public ClinicViewClickListener(ClinicGarvavoActivity activity) {
        this.clinicActivity = activity;
    }

    @Override
    public void onClick(View v) {
        clinicActivity.transOverlay.setVisibility(View.GONE);
        clinicActivity.sliderLayout.setVisibility(View.VISIBLE);
        clinicActivity.bottomLayout.setVisibility(View.GONE);
    }
}
