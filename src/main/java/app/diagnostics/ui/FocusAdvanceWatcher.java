/*
 * Moves focus from the expected-date month field to the year field as the month is typed. A single
 * digit above 1 cannot start a two-digit month, so it gets a leading zero and focus moves at once.
 * Otherwise focus moves only when two characters are present.
 */
package app.diagnostics.ui;

import android.text.Editable;
import android.text.TextWatcher;

import app.text.CommonUtils;

public class FocusAdvanceWatcher implements TextWatcher {
    public final EddFormFragment owner;

    public FocusAdvanceWatcher(EddFormFragment r) {
        owner = r;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() == 1) {
            // Integer.parseInt throws NumberFormatException if the single character is not a
            // digit. Example: "3" is greater than 1, so it is handed to setTextWithPrefix with a
            // "0" prefix and focus jumps to the year field.
            if (Integer.parseInt(s.toString()) > 1) {
                CommonUtils.setTextWithPrefix("0", s, owner.eddMonthField);
                owner.eddYearField.requestFocus();
                return;
            }
            // "0" or "1" may still be followed by a second digit, so focus stays in the month
            // field.
            return;
        }
        if (s.length() >= 2) {
            owner.eddYearField.requestFocus();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
