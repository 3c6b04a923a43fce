/*
 * Watches the month field of the visa dates screen. A single digit above 1, such as "3", is
 * rewritten as "03", and focus jumps to the year field. A "1" waits for a second digit (10 to 12).
 * Any entry of two or more characters also moves focus to the year.
 */
package app.diagnostics.ui;

import android.text.Editable;
import android.text.TextWatcher;

import app.text.CommonUtils;

public class VisaMonthDigitWatcher implements TextWatcher {
    public final VisaDatesFragment owner;

    public VisaMonthDigitWatcher(VisaDatesFragment owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() == 1) {
            if (Integer.parseInt(s.toString()) > 1) {
                CommonUtils.setTextWithPrefix("0", s, owner.monthField);
                owner.yearField.requestFocus();
            }
        } else if (s.length() >= 2) {
            owner.yearField.requestFocus();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
