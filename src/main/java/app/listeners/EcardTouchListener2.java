package app.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.peltezo.vidalhealth.TPA.Activities.NewEcardActivity;

/**
 * Returns false, so the touch is not consumed and the enrolment spinner still opens.
 */
public class EcardTouchListener2 implements View.OnTouchListener {

    public EcardTouchListener2(NewEcardActivity newEcardActivity) {
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return false;
    }
}
