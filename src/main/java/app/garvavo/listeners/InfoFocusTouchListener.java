/*
 * On any touch, lets the name field take focus in touch mode and shows its cursor; returning false
 * leaves the touch for the field itself.
 */
package app.garvavo.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.peltezo.vidalhealth.VcGarvavo.Activity.InfoUpdate;

/**
 * Listener for name field focus on touch
 */
public class InfoFocusTouchListener implements View.OnTouchListener {
    public final InfoUpdate update;

    public InfoFocusTouchListener(InfoUpdate update) {
        this.update = update;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        update.nameField.setFocusableInTouchMode(true);
        update.nameField.setCursorVisible(true);
        return false;
    }
}
