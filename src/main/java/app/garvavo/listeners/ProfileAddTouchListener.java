/*
 * On touch, makes the profile add activity's name field focusable in touch mode and shows its
 * cursor, so the field can take focus from that touch onward. It returns false, leaving the event
 * unconsumed.
 */
package app.garvavo.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.peltezo.vidalhealth.VcGarvavo.Activity.NewConsultationProfileAddGarvavo;

public class ProfileAddTouchListener implements View.OnTouchListener {

    public final NewConsultationProfileAddGarvavo profileAddActivity;

    public ProfileAddTouchListener(NewConsultationProfileAddGarvavo profileAddActivity) {
        this.profileAddActivity = profileAddActivity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        profileAddActivity.nameField.setFocusableInTouchMode(true);
        profileAddActivity.nameField.setCursorVisible(true);
        return false;
    }
}
