/*
 * Input filter for the login option screen that accepts all input unchanged.
 */
package app.login.listeners;

import android.text.InputFilter;
import android.text.Spanned;

import com.peltezo.vidalhealth.Common.LoginRegister.LoginOptionActivity;

public class LoginOptionFilter implements InputFilter {
    public LoginOptionFilter(LoginOptionActivity loginOptionActivity) {
    }

    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // A null result means the framework keeps the typed characters exactly as entered.
        return null;
    }
}
