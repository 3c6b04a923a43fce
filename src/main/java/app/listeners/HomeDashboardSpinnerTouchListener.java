/*
 * Touch listener whose only effect is to return false, so the touch is never consumed and the
 * spinner keeps its normal touch handling. The host passed in is not stored.
 */
package app.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.peltezo.vidalhealth.TPA.Activities.HomeDashBoardActivityTPA;

public class HomeDashboardSpinnerTouchListener implements View.OnTouchListener {

    public HomeDashboardSpinnerTouchListener(HomeDashBoardActivityTPA homeDashBoardActivityTPA) {
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        return false;
    }
}
