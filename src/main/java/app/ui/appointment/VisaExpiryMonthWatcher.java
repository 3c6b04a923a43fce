/*
 * Moves focus from the visa expiry month field to the expiry year once the month is settled. A
 * single digit above 1 is first prefixed with 0, and two or more characters move focus directly.
 */
package app.ui.appointment;

import android.text.Editable;
import android.text.TextWatcher;

import app.text.CommonUtils;

public class VisaExpiryMonthWatcher implements TextWatcher {

    public final VisaDetailsFragment owner;

    public VisaExpiryMonthWatcher(VisaDetailsFragment host) {
        owner = host;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() == 1) {
            // For example, 3 is prefixed and focus jumps to the year, while 0 or 1 waits for a
            // second digit; a non-digit first character makes parseInt throw.
            if (Integer.parseInt(s.toString()) > 1) {
                CommonUtils.setTextWithPrefix("0", s, owner.expiryMonthEdit);
                owner.expiryYearEdit.requestFocus();
            }
        } else if (s.length() >= 2) {
            owner.expiryYearEdit.requestFocus();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
