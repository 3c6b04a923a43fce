package app.diagnostics.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.peltezo.vidalhealth.Common.CommonMethods;

/**
 * Closes the keyboard once the expiry year is complete.
 */
public class ExpiryYearDigitWatcher implements TextWatcher {
    public final VisaDetailsFragment2 owner;

    public ExpiryYearDigitWatcher(VisaDetailsFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // A year is complete at four digits.
        if (s.length() >= 4) {
            CommonMethods.hideKeyboard(owner.getActivity());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
