/*
 * Moves focus from the lmpDay field of an EddFragment to lmpMonth once the day is complete; only
 * onTextChanged does anything.
 */
package app.ui.appointment;

import android.text.Editable;
import android.text.TextWatcher;

import app.text.CommonUtils;

public class LmpDayInputWatcher implements TextWatcher {

    public final EddFragment inputHolder;

    public LmpDayInputWatcher(EddFragment inputHolder) {
        this.inputHolder = inputHolder;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() == 1) {
            // A single digit above 3 cannot begin a day of the month, so it is written back as "0"
            // plus the digit, for example 5 becomes "05", and focus moves on; two or more
            // characters move focus as well.
            if (Integer.parseInt(s.toString()) > 3) {
                CommonUtils.setTextWithPrefix("0", s, inputHolder.lmpDay);
                inputHolder.lmpMonth.requestFocus();
            }
        } else if (s.length() >= 2) {
            inputHolder.lmpMonth.requestFocus();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
