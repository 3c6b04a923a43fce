/*
 * This filter has no effect, because returning null from filter tells Android to keep the typed
 * text as is. Every character is accepted, and the activity argument is ignored.
 */
package app.login.listeners;

import android.text.InputFilter;
import android.text.Spanned;

import com.peltezo.vidalhealth.Common.LoginRegister.NewTroubleLoginActivity;

/** Input filter that accepts all input unchanged. */
public class NewTroubleInputFilter implements InputFilter {

    public NewTroubleInputFilter(NewTroubleLoginActivity activity) {}

    @Override
    public CharSequence filter(
            CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        return null;
    }
}
