/*
 * On any touch, shows the clinic activity's slider layout and hides its transparent overlay, the
 * reverse of ClinicPanelHideListener. It returns false, so the touch is not consumed and the
 * view's own handling still runs.
 */
package app.garvavo.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.peltezo.vidalhealth.VcGarvavo.Activity.ClinicGarvavoActivity;

public class ClinicPanelTouchListener implements View.OnTouchListener {

    public final ClinicGarvavoActivity clinicActivity;

    public ClinicPanelTouchListener(ClinicGarvavoActivity clinicActivity) {
        this.clinicActivity = clinicActivity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        clinicActivity.transOverlay.setVisibility(View.GONE);
        clinicActivity.sliderLayout.setVisibility(View.VISIBLE);
        clinicActivity.transOverlay.setVisibility(View.GONE);
        return false;
    }
}
