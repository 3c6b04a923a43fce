/*
 * Focus-change handler for an EmergencyContactFragment's fields: on gaining focus it calls
 * getActivity() on that fragment and reads the platform SDK level, and losing focus does nothing.
 */
package app.patient.basicinfo;

import android.os.Build;
import android.view.View;

import com.peltezo.vidalhealth.Common.CommonMethods;

public class FieldFocusListener implements View.OnFocusChangeListener {
    public final EmergencyContactFragment fragment;

    public FieldFocusListener(EmergencyContactFragment context) {
        this.fragment = context;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            fragment.getActivity();
            int state = Build.VERSION.SDK_INT;
        }
    }
}
