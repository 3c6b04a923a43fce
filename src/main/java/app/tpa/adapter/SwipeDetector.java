/*
 * Turns touch events on a view into up, down, left or right swipes by passing them to a
 * GestureDetector, whose listener classifies each fling by axis, distance and speed and calls the
 * matching swipe method.
 */
package app.tpa.adapter;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class SwipeDetector implements View.OnTouchListener {
    
    public final GestureDetector gestureDetector;

    public SwipeDetector(Context context) {
        gestureDetector = new GestureDetector(context, new SwipeGestureListener());
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    public final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true for the down event makes onTouch consume it, so the view keeps
            // receiving the rest of the gesture and a fling can be detected.
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            boolean result = false;

            try {
                float diffY = e2.getY() - e1.getY();
                float diffX = e2.getX() - e1.getX();

                // The larger movement picks the axis, and a tie counts as vertical. A swipe needs
                // more than 100 px of travel and more than 100 px/s along that axis. For example,
                // diffX 150, diffY 40 and velocityX 300 fire swipeRight, while diffX -80 returns
                // false.
                if (Math.abs(diffX) > Math.abs(diffY)) {
                    if (Math.abs(diffX) > 100 && Math.abs(velocityX) > 100) {
                        if (diffX > 0) {
                            swipeRight();
                        } else {
                            swipeLeft();
                        }
                    } else {
                        return result;
                    }
                } else {
                    if (Math.abs(diffY) > 100 && Math.abs(velocityY) > 100) {
                        if (diffY > 0) {
                            swipeDown();
                        } else {
                            swipeUp();
                        }
                    } else {
                        return result;
                    }
                }

                result = true;

            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }
    }

    public void swipeUp() {
        throw null;
    }

    public void swipeRight() {
        throw null;
    }

    public void swipeLeft() {
        throw null;
    }

    public void swipeDown() {
        throw null;
    }
}
