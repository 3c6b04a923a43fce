/*
 * Hides the soft keyboard through the enroll activity whenever the attached view is touched.
 */
package app.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.peltezo.vidalhealth.TPA.Activities.EnrollActivityTPA;

public class EnrollHideKeyboardTouchListener implements View.OnTouchListener {
    public final EnrollActivityTPA enrollActivity;

    public EnrollHideKeyboardTouchListener(EnrollActivityTPA enrollActivity) {
        this.enrollActivity = enrollActivity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        enrollActivity.hideKeyboard(v);
        // Returning true consumes every event, so the view's own click and scroll handling never
        // gets it.
        return true;
    }

}
