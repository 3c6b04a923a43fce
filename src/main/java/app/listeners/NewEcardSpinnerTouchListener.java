package app.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.peltezo.vidalhealth.TPA.Activities.NewEcardActivity;

/**
 * Returns false, so the touch is not consumed and the enrolment spinner still opens.
 */
public class NewEcardSpinnerTouchListener implements View.OnTouchListener {

    public NewEcardSpinnerTouchListener(NewEcardActivity newEcardActivity) {
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return false;
    }
}
