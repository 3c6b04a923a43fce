/*
 * Applies the same visibility change as ClinicPanelTouchListener on every touch: the slider layout
 * is shown and the transparent overlay is hidden. Returning false leaves the event unconsumed, so
 * click handling on the same view still fires.
 */
package app.garvavo.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.peltezo.vidalhealth.VcGarvavo.Activity.ClinicGarvavoActivity;

public class ClinicTabTouchListener implements View.OnTouchListener{

    public final ClinicGarvavoActivity clinicActivity;

    public ClinicTabTouchListener(ClinicGarvavoActivity clinicActivity) {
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
