/*
 * Watches the month field of DobFragment and moves focus to the year field once the month is
 * settled.
 */
package app.diagnostics.ui;

import android.text.Editable;
import android.text.TextWatcher;

import app.text.CommonUtils;

public class DigitInputTextWatcher implements TextWatcher {
    public final DobFragment host;

    public DigitInputTextWatcher(DobFragment host) {
        this.host = host;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // A single digit above 1 (for example 5) goes to setTextWithPrefix with a "0" prefix for
        // the month field, and focus jumps to the year; 0 or 1 waits for a second digit.
        if (s.length() == 1) {
            int m = Integer.parseInt(s.toString());
            if (m > 1) {
                CommonUtils.setTextWithPrefix("0", s, host.monthField);
                host.yearField.requestFocus();
            }
        } else if (s.length() >= 2) {
            host.yearField.requestFocus();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
