/*
 * Input filter whose filter method returns null, which Android reads as accepting the replacement
 * text unchanged, so every edit passes through as typed.
 */
package app.profile.details;

import android.text.InputFilter;
import android.text.Spanned;

import com.peltezo.vidalhealth.Common.profile.EditProfileDetails;

public class DenyAllInputFilter implements InputFilter {

    public DenyAllInputFilter(EditProfileDetails details) {
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        return null;
    }
}
