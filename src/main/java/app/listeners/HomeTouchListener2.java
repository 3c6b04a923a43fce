package app.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.peltezo.vidalhealth.TPA.Activities.HomeDashBoardActivityTPA;

/**
 * Returns false for every event, so touches pass on to the view's own handling.
 */
public class HomeTouchListener2 implements View.OnTouchListener {

    public HomeTouchListener2(HomeDashBoardActivityTPA homeDashBoardActivityTPA) {
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        return false;
    }
}
