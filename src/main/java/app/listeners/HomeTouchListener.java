/*
 * Touch listener that always returns false, so it never consumes a touch and the view's own
 * handling goes on; it does not keep the activity passed to it.
 */
package app.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.peltezo.vidalhealth.TPA.Activities.HomeScreenActivityTPA;

public class HomeTouchListener implements View.OnTouchListener {
    public HomeTouchListener(HomeScreenActivityTPA activity){ }
    @Override public boolean onTouch(View view, MotionEvent motionEvent) { motionEvent.getAction(); return false; }
}
