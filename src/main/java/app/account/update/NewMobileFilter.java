/*
 * Pass-through input filter for the new-mobile field; it never alters input, and the 10-character
 * cap comes from the LengthFilter beside it.
 */
package app.account.update;

import android.text.InputFilter;
import android.text.Spanned;

public class NewMobileFilter implements InputFilter {
    public NewMobileFilter(UpdatePhoneFragment fragment) {
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // null keeps the input unchanged
        return null;

    }
}
