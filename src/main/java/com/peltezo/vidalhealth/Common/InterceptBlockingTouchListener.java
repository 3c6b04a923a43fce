/*
 * Keeps a parent from intercepting touches on the one view whose id it was built with, from each
 * event until the finger lifts.
 */
package com.peltezo.vidalhealth.Common;

import android.view.MotionEvent;
import android.view.View;

public class InterceptBlockingTouchListener implements View.OnTouchListener {

    public final int viewId;


    public InterceptBlockingTouchListener(final int viewId) {
        this.viewId = viewId;
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == viewId) {
            v.getParent().requestDisallowInterceptTouchEvent(true);
            if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                v.getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        // Returning false lets the view handle the touch itself.
        return false;
    }
}
