package app.health.core.tpa.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.peltezo.vidalhealth.TPA.Activities.BFHLActivity;

/**
 * Returns false, so the touch is not consumed and the enrolment spinner still opens.
 */
public class SpinnerTouchListener implements View.OnTouchListener {
    public final BFHLActivity activity;

    public SpinnerTouchListener(BFHLActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return false;
    }
}
