/*
 * Watches the day field of the host's edd form and moves focus to the month field once the day is
 * complete. That happens after two characters, or after a single digit above 3, which is first
 * padded with a leading zero.
 */
package app.diagnostics.ui;

import android.text.Editable;
import android.text.TextWatcher;

import app.text.CommonUtils;

public class DigitFieldWatcher implements TextWatcher {
    public final EddFormFragment targetHolder;

    public DigitFieldWatcher(EddFormFragment holder) {
        targetHolder = holder;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        int length = s.length();
        if (length == 1) {
            // Integer.parseInt throws NumberFormatException when the single character is not a
            // digit.
            int entered = Integer.parseInt(s.toString());
            // a day starting with 4-9 can only be a single digit
            if (entered > 3) {
                // Typing 5 turns the field into 05 and jumps to the month field. Typing 2 stays
                // put, waiting for a second digit such as 25.
                CommonUtils.setTextWithPrefix("0", s, targetHolder.eddDayField);
                targetHolder.eddMonthField.requestFocus();
            }
        } else if (length >= 2) {
            // Two or more characters mean the day is finished, whatever their value.
            targetHolder.eddMonthField.requestFocus();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
