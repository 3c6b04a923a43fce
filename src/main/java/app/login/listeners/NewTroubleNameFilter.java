/*
 * Returning null from filter tells Android to keep the typed text unchanged, so every character is
 * accepted. The activity argument is ignored.
 */
package app.login.listeners;

import android.text.InputFilter;
import android.text.Spanned;

import com.peltezo.vidalhealth.Common.LoginRegister.NewTroubleLoginActivity;

/** Input filter that accepts all input unchanged. */
public class NewTroubleNameFilter implements InputFilter {

    public NewTroubleNameFilter(NewTroubleLoginActivity activity) {}

    @Override
    public CharSequence filter(
            CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        return null;
    }
}
