package app.patient.basicinfo;

import android.text.Editable;
import android.text.TextWatcher;

import com.peltezo.vidalhealth.Common.CommonMethods;

/**
 * Closes the keyboard once the year, the last field of the date of birth dialog, is typed.
 */
public class YearTextWatcher implements TextWatcher {
    public final BasicInfoFragment fragment;

    public YearTextWatcher(BasicInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // A year is complete at four digits.
        if (s.length() >= 4) {
            CommonMethods.hideKeyboard(fragment.getActivity());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
