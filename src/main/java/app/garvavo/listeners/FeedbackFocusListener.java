/*
 * On any touch, makes the feedback text focusable in touch mode and shows its cursor, then returns
 * false so the field still receives the touch.
 */
package app.garvavo.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.peltezo.vidalhealth.VcGarvavo.Activity.Feedback;

/**
 * Listener for feedback text focus on touch
 */
public class FeedbackFocusListener implements View.OnTouchListener {
    public final Feedback feedback;

    public FeedbackFocusListener(Feedback feedback) {
        this.feedback = feedback;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        feedback.feedbackText.setFocusableInTouchMode(true);
        feedback.feedbackText.setCursorVisible(true);
        return false;
    }
}
