/*
 * Hides the profile add activity's keyboard on every touch of the attached view. Returning false
 * leaves the touch unconsumed, so the view's own touch handling still runs.
 */
package app.garvavo.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.peltezo.vidalhealth.VcGarvavo.Activity.NewConsultationProfileAddGarvavo;

public class ProfileAddFocusTouchListener implements View.OnTouchListener {

    public final NewConsultationProfileAddGarvavo profileAddActivity;

    public ProfileAddFocusTouchListener(NewConsultationProfileAddGarvavo profileAddActivity) {
        this.profileAddActivity = profileAddActivity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        profileAddActivity.hideKeyboard();
        return false;
    }
}
