package app.diagnostics.ui;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * Listener for editor actions on the search EditText. Never consumes the action.
 */
public class SearchEditorActionListener implements TextView.OnEditorActionListener {

    public SearchEditorActionListener(DoctorSearchFragment fragment) {
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // keyEvent is null for soft-keyboard actions, so it is checked before getKeyCode is
        // called.
        if (keyEvent != null && keyEvent.getKeyCode() != KeyEvent.KEYCODE_ENTER) {
        }

        return false;
    }
}
