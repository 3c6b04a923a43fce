/*
 * Watches the month field of the date-of-birth form and moves focus to the year field once the
 * month is complete.
 */
package app.ui.appointment;

import android.text.Editable;
import android.text.TextWatcher;

import app.text.CommonUtils;

public class MonthDigitWatcher implements TextWatcher {
    public final DobFragment owner;

    public MonthDigitWatcher(DobFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() == 1) {
            // Only 0 or 1 can start a two-digit month, so a first digit such as 4 becomes 04 and
            // focus jumps to the year field.
            if (Integer.parseInt(s.toString()) > 1) {
                CommonUtils.setTextWithPrefix("0", s, this.owner.monthEdit);
                this.owner.yearEdit.requestFocus();
            }
        } else if (s.length() >= 2) {
            this.owner.yearEdit.requestFocus();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
