package app.ui.appointment;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Moves focus from the due date year to the last period day.
 */
public class EddYearInputWatcher implements TextWatcher {
    public final EddFragment owner;

    public EddYearInputWatcher(EddFragment owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // A year is complete at four digits.
        if (s.length() >= 4) {
            owner.lmpDay.requestFocus();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
