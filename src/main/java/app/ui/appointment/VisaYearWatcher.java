package app.ui.appointment;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Moves focus from the issue year to the expiry day in the visa details form.
 */
public class VisaYearWatcher implements TextWatcher {
    public final VisaDetailsFragment owner;

    public VisaYearWatcher(VisaDetailsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // A year is complete at four digits.
        if (s.length() >= 4) {
            owner.expiryDayEdit.requestFocus();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
