/*
 * Moves focus from the expiry day field to the expiry month field once the day is complete.
 */
package app.diagnostics.ui;

import android.text.Editable;
import android.text.TextWatcher;

import app.text.CommonUtils;

public class VisaExpiryDayDigitWatcher implements TextWatcher {

    public final VisaDatesFragment fragment;

    public VisaExpiryDayDigitWatcher(VisaDatesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // A single digit above 3 is passed with "0" to setTextWithPrefix before focus moves, while
        // a digit from 0 to 3 waits for a second one. The single character must be a digit, or
        // parseInt throws NumberFormatException.
        if (s.length() == 1) {
            int value = Integer.parseInt(s.toString());
            if (value > 3) {
                CommonUtils.setTextWithPrefix("0", s, fragment.expiryDayField);
                fragment.expiryMonthField.requestFocus();
            }
        } else if (s.length() >= 2) {
            fragment.expiryMonthField.requestFocus();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
