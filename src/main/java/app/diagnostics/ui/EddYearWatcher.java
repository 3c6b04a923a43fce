package app.diagnostics.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Moves on to the LMP day once the EDD year is complete.
 */
public class EddYearWatcher implements TextWatcher {
    public final EddFormFragment owner;

    public EddYearWatcher(EddFormFragment owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // A year is complete at four digits.
        if (s.length() >= 4) {
            owner.lmpDayField.requestFocus();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
