package app.diagnostics.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Moves on to the expiry day once the year of issue is complete.
 */
public class VisaYearDigitWatcher implements TextWatcher {
    public final VisaDatesFragment owner;

    public VisaYearDigitWatcher(VisaDatesFragment owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // A year is complete at four digits.
        if (s.length() >= 4) {
            owner.expiryDayField.requestFocus();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
