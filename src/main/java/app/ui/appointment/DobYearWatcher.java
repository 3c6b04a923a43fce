package app.ui.appointment;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.fragment.app.Fragment;

import com.peltezo.vidalhealth.Common.CommonMethods;

/**
 * Closes the keyboard once the year, the last field of a date form (date of birth, last period),
 * is typed.
 */
public class DobYearWatcher implements TextWatcher {
    public final Fragment owner;

    public DobYearWatcher(Fragment owner) {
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
