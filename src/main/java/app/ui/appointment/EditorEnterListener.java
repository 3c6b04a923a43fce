/*
 * Editor action listener that never consumes the action: it returns false for every key and
 * action, so the editor's default handling runs.
 */
package app.ui.appointment;

import android.view.KeyEvent;
import android.widget.TextView;

public class EditorEnterListener implements TextView.OnEditorActionListener {

    public EditorEnterListener(KnownDoctorSearchFragment fragment) {
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if ((event != null && (event.getKeyCode() != KeyEvent.KEYCODE_ENTER))) {
        }
        return false;
    }
}
