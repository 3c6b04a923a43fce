/*
 * Recomputes the footer's visibility on every touch event. It returns false, so the touched view
 * still handles the event as usual.
 */
package app.garvavo.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.peltezo.vidalhealth.VcGarvavo.Activity.SpecialistGarvavo;

public class SpecialistTouchListener implements View.OnTouchListener {
    public final SpecialistGarvavo activity;

    public SpecialistTouchListener(SpecialistGarvavo activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.updateFooterVisibility();
        return false;
    }
}
