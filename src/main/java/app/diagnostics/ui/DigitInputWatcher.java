/*
 * Moves focus from DobFragment's day field to its month field once the day entry is complete:
 * after two characters, or after a single digit above 3.
 */
package app.diagnostics.ui;

import android.text.Editable;
import android.text.TextWatcher;

import app.text.CommonUtils;

public class DigitInputWatcher implements TextWatcher {
    public final DobFragment owner;

    public DigitInputWatcher(DobFragment owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // Example: typing 5 calls setTextWithPrefix with "0" on dayField and jumps to the month
        // field, while typing 2 waits for a second digit.
        if (charSequence.length() == 1) {
            int date = Integer.parseInt(charSequence.toString());
            if (date > 3) {
                CommonUtils.setTextWithPrefix("0", charSequence, owner.dayField);
                owner.monthField.requestFocus();
            }
        } else if (charSequence.length() >= 2) {
            owner.monthField.requestFocus();
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
