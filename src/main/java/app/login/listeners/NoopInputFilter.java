/*
 * Input filter that accepts every edit unchanged.
 */
package app.login.listeners;

import android.text.InputFilter;
import android.text.Spanned;

import com.peltezo.vidalhealth.Common.LoginRegister.RequiredUpdateProfileActivity;

public class NoopInputFilter implements InputFilter {
    public NoopInputFilter(RequiredUpdateProfileActivity RequiredUpdateProfileActivity) {
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Returning null tells the text widget to keep the typed source as it is.
        return null;
    }
}
