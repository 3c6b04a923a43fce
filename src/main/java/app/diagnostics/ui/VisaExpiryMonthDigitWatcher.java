package app.diagnostics.ui;

import android.text.Editable;
import android.text.TextWatcher;

import app.text.CommonUtils;

/**
 * TextWatcher for the expiry month field inside VisaDatesFragment.
 * Prepends '0' if the first digit is > 1 and then advances focus to the expiry year field;
 * also advances focus once two or more characters are entered.
 */
public class VisaExpiryMonthDigitWatcher implements TextWatcher {


    private final VisaDatesFragment fragment;

    public VisaExpiryMonthDigitWatcher(VisaDatesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int before,
                                  int count) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // A first digit of 2 to 9 can only be a single-digit month, so "3" becomes "03" and focus
        // moves on; "0" or "1" waits for a second digit.
        if (s.length() == 1) {
            // A single non-digit character makes parseInt throw NumberFormatException here.
            int firstDigit = Integer.parseInt(s.toString());
            if (firstDigit > 1) {
                CommonUtils.setTextWithPrefix("0",s, this.fragment.expiryMonthField);
                this.fragment.expiryYearField.requestFocus();
            }
        } else if (s.length() >= 2) {
            this.fragment.expiryYearField.requestFocus();
        }
    }

}
