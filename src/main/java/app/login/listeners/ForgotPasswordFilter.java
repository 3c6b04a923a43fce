/*
 * Input filter for the forgot-password screen that lets every edit through.
 */
package app.login.listeners;

import android.text.InputFilter;
import android.text.Spanned;

import com.peltezo.vidalhealth.Common.LoginRegister.ForgotPassword;

public class ForgotPasswordFilter implements InputFilter {
    public ForgotPasswordFilter(ForgotPassword forgotPassword) {
    }

    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Returning null tells Android to keep the proposed text as typed.
        return null;
    }
}
