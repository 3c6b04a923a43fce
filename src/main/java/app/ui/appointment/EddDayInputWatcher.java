/*
 * Watches EddFragment's day field. A single digit above 3 is passed with the prefix 0 to
 * CommonUtils.setTextWithPrefix for eddDay, and focus moves to eddMonth, as it also does for any
 * entry of two or more characters.
 */
package app.ui.appointment;

import android.text.Editable;
import android.text.TextWatcher;

import app.text.CommonUtils;

public class EddDayInputWatcher implements TextWatcher {
    public final EddFragment fragment;

    public EddDayInputWatcher(EddFragment eddFragment) {
        this.fragment = eddFragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() == 1) {
            // Typing 4 to 9 triggers the prefix and the jump, while 0 to 3 wait for a second
            // digit.
            if (Integer.parseInt(s.toString()) > 3) {
                CommonUtils.setTextWithPrefix("0", s, this.fragment.eddDay);
                this.fragment.eddMonth.requestFocus();
            }
        } else if (s.length() >= 2) {
            this.fragment.eddMonth.requestFocus();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
