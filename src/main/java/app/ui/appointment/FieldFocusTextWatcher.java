package app.ui.appointment;

import android.text.Editable;
import android.text.TextWatcher;

import app.text.CommonUtils;

public class FieldFocusTextWatcher implements TextWatcher {

    public final VisaDetailsFragment host;

    /**
     * Constructor for watcher.
     *
     * @param host The fragment whose fields are watched.
     */
    public FieldFocusTextWatcher(VisaDetailsFragment host) {
        this.host = host;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // If 1 character is set, check if it is > 3 and
        // if so prefix with a 0.
        if (s.length() == 1) {
            // The single character must be a digit; Integer.parseInt throws on anything else.
            int i = Integer.parseInt(s.toString());

            // No two-digit day starts with 4 to 9, so such a digit is completed at once: typing 5
            // gives "05" and focus jumps to the month field. Digits 0 to 3 wait for a second
            // digit.
            if (i > 3) {
                CommonUtils.setTextWithPrefix("0", s, host.dayEdit);
                host.monthEdit.requestFocus();
            }
        } else if (s.length() >= 2) {
            // Move to the next field
            host.monthEdit.requestFocus();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
