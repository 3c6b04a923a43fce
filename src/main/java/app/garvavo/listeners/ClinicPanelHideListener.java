/*
 * On click, hides the clinic activity's slider layout and shows its transparent overlay. It only
 * changes the visibility of views it reads from the ClinicGarvavoActivity passed at construction.
 */
package app.garvavo.listeners;

import android.view.View;

import com.peltezo.vidalhealth.VcGarvavo.Activity.ClinicGarvavoActivity;

public class ClinicPanelHideListener implements View.OnClickListener{

    public final ClinicGarvavoActivity clinicActivity;

    public ClinicPanelHideListener(ClinicGarvavoActivity clinicActivity) {
        this.clinicActivity = clinicActivity;
    }

    @Override
    public void onClick(View v) {
        clinicActivity.sliderLayout.setVisibility(View.GONE);
        clinicActivity.transOverlay.setVisibility(View.VISIBLE);
        clinicActivity.transOverlay.setVisibility(View.VISIBLE);
    }
}
