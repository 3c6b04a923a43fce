/*
 * Input filter that accepts every edit unchanged, since returning null from filter tells Android
 * to keep the original text; the constructor ignores its argument.
 */
package app.healthcheck.listeners;

import android.text.InputFilter;
import android.text.Spanned;

import com.peltezo.vidalhealth.HealthChecks.Activities.AppointmentDetails;

public class NullInputFilter implements InputFilter {

    public NullInputFilter(AppointmentDetails activity) {

    }
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        return null;
    }

}
