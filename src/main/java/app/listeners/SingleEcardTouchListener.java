/*
 * Touch listener that returns false for every event, leaving each touch to the view's own
 * handling; the constructor keeps no reference to the activity.
 */
package app.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.peltezo.vidalhealth.TPA.Activities.SingleEcardActivity;

public class SingleEcardTouchListener implements View.OnTouchListener{

    public SingleEcardTouchListener(SingleEcardActivity singleEcardActivity) {
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        motionEvent.getAction();
        return false;
    }
}
