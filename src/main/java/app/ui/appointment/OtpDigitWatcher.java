/*
 * Handles text changes for a day entry, writing to owner.expiryDayEdit and moving focus to
 * owner.expiryMonthEdit once the day is complete. Only onTextChanged acts; the other two callbacks
 * are empty.
 */
package app.ui.appointment;

import android.text.Editable;
import android.text.TextWatcher;

import app.text.CommonUtils;

public class OtpDigitWatcher implements TextWatcher {

    public final VisaDetailsFragment owner;

    public OtpDigitWatcher(VisaDetailsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() == 1) {
            // parseInt throws NumberFormatException for a single character that is not a digit.
            int value = Integer.parseInt(s.toString());
            // A single leading digit above 3 is padded with a zero and focus moves on
            if (value > 3) {
                CommonUtils.setTextWithPrefix("0", s, owner.expiryDayEdit);
                owner.expiryMonthEdit.requestFocus();
            }
        } else if (s.length() >= 2) {
            owner.expiryMonthEdit.requestFocus();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
