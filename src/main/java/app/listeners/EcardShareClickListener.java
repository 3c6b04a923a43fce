package app.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.peltezo.vidalhealth.TPA.Activities.EcardActivity;

/**
 * Touch listener that never consumes the event, so the view's normal touch handling still runs.
 */
public class EcardShareClickListener implements View.OnTouchListener {

    public EcardShareClickListener(EcardActivity ecardActivity) {
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

        int action = motionEvent.getAction();
        return false;
    }
}
