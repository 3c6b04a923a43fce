/*
 * Makes a floating action button draggable inside its parent view by handling its own touch
 * events, while still treating a short tap as a click. ACTION_DOWN stores the raw screen point of
 * the press and the offset from that point to the view's position. ACTION_MOVE adds that offset to
 * each new raw point and clamps the result to the parent's bounds. ACTION_UP compares the final
 * point with the start point to decide whether to fire performClick.
 */
package com.peltezo.vidalhealth.TPA.Common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class MovableFloatingActionButton extends FloatingActionButton implements View.OnTouchListener {
    /**
     * Raw screen coordinates of the press, compared with the release point to detect a tap.
     */
    public float touchStartX, touchStartY;
    /**
     * View position minus press position, so the grabbed spot stays under the finger: a view at
     * x=100 pressed at rawX=130 gives -30, and a move to rawX=200 places the view at 170.
     */
    public float offsetX, offsetY;

    public MovableFloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The button is its own touch listener, so every touch reaches onTouch first.
        setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Record the initial touch position
                touchStartX = event.getRawX();
                touchStartY = event.getRawY();
                offsetX = v.getX() - touchStartX;
                offsetY = v.getY() - touchStartY;
                return true;
            case MotionEvent.ACTION_MOVE:
                float newX, newY;
                int viewWidth = v.getWidth();
                int viewHeight = v.getHeight();
                View viewParent = (View)v.getParent();
                int parentWidth = viewParent.getWidth();
                int parentHeight = viewParent.getHeight();

                // Keep the button inside its parent
                newX = event.getRawX() + offsetX;
                newX = Math.max(0, newX);
                // Clamps x to the range 0 to parentWidth minus viewWidth; with a parent 1080 wide
                // and a view 150 wide, x stays between 0 and 930.
                newX = Math.min(parentWidth - viewWidth, newX);

                newY = event.getRawY() + offsetY;
                newY = Math.max(0, newY);
                newY = Math.min(parentHeight - viewHeight, newY);
                // A zero-duration animation moves the view to the clamped coordinates at once.
                v.animate().x(newX).y(newY).setDuration(0).start();
                return true;
            case MotionEvent.ACTION_UP:
                // Calculate the difference between the initial touch position and the final touch position
                float dx = event.getRawX() - touchStartX;
                float dy = event.getRawY() - touchStartY;

                // If the difference is small, consider it to be a click event
                if (Math.abs(dx) < 10 && Math.abs(dy) < 10) {
                    return performClick();
                }

                return true;
            default:
                // Other actions, such as a cancel, fall through to the button's normal touch
                // handling.
                return super.onTouchEvent(event);
        }
    }
}
