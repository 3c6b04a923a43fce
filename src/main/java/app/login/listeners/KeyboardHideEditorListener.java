/*
 * Hides the soft keyboard when the field reports the Enter key, the Done action or the Next
 * action. It uses the window token of the view that currently has focus in the activity, and it
 * never consumes the event.
 */
package app.login.listeners;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.peltezo.vidalhealth.Common.LoginRegister.RequiredUpdateProfileActivity;

public class KeyboardHideEditorListener implements TextView.OnEditorActionListener {

    public final RequiredUpdateProfileActivity activity;

    public KeyboardHideEditorListener(RequiredUpdateProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        // The event is null when the action comes from an IME action button, so it is checked
        // before its key code is read.
        if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
                || actionId == EditorInfo.IME_ACTION_DONE
                || actionId == EditorInfo.IME_ACTION_NEXT) {
            View view = activity.getCurrentFocus();
            // getCurrentFocus returns null when no view has focus, and with no window token there
            // is nothing to hide from.
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
        // Returning false leaves the action unconsumed, so default handling still runs, for
        // example focus moving on Next.
        return false;
    }
}
