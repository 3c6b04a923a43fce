package app.login.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.LoginRegister.RequiredUpdateProfileActivity;

/** The year is the last date field: once its four digits are in, the keyboard is hidden. */
public class YearFieldWatcher implements TextWatcher {
    public final RequiredUpdateProfileActivity activity;

    public YearFieldWatcher(RequiredUpdateProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() >= 4) {
            CommonMethods.hideKeyboard(activity);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void afterTextChanged(Editable s) {}
}
