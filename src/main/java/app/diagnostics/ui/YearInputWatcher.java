package app.diagnostics.ui;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.fragment.app.Fragment;

import com.peltezo.vidalhealth.Common.CommonMethods;

/**
 * Closes the keyboard once a year field (of birth, of the LMP, of expiry) is complete.
 */
public class YearInputWatcher implements TextWatcher {
    public final Fragment owner;

    public YearInputWatcher(Fragment owner) {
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
