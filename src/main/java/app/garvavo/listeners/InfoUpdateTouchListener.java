/*
 * Hides the soft keyboard through InfoUpdate.hideKeyboard on every touch of the attached view,
 * returning false so the touch is not consumed.
 */
package app.garvavo.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.peltezo.vidalhealth.VcGarvavo.Activity.InfoUpdate;

/**
 * Listener for hiding keyboard on touch
 */
public class InfoUpdateTouchListener implements View.OnTouchListener {
    public final InfoUpdate update;

    public InfoUpdateTouchListener(InfoUpdate update) {
        this.update = update;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        InfoUpdate.hideKeyboard(update);
        return false;
    }
}
