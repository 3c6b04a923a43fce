/*
 * Filters the emergency contact list as the user types: each text change passes the whole current
 * search text to the activity adapter's filter. activity.adapter is read on every keystroke, so it
 * must be set before this watcher sees input.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.peltezo.vidalhealth.TPA.Activities.EmergencyContactActivity;

public class EmergencyContactSearchWatcher implements TextWatcher {
    public final EmergencyContactActivity activity;

    public EmergencyContactSearchWatcher(EmergencyContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {activity.adapter.getFilter().filter(s);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }


}
