/*
 * Moves focus from the lmpMonth field of an EddFragment to lmpYear once the month is complete;
 * only onTextChanged does anything.
 */
package app.ui.appointment;

import android.text.Editable;
import android.text.TextWatcher;

import app.text.CommonUtils;

public class LmpMonthInputWatcher implements TextWatcher {
    public final EddFragment inputHolder;

    public LmpMonthInputWatcher(EddFragment inputHolder) {
        this.inputHolder = inputHolder;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() == 1) {
            // A single digit above 1 cannot begin a month number, so it is written back as "0"
            // plus the digit, for example 2 becomes "02", and focus moves on; two or more
            // characters move focus as well.
            if (Integer.parseInt(s.toString()) > 1) {
                CommonUtils.setTextWithPrefix("0", s, inputHolder.lmpMonth);
                inputHolder.lmpYear.requestFocus();
            }
        } else if (s.length() >= 2) {
            inputHolder.lmpYear.requestFocus();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
