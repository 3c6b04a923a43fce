/*
 * Opens the identification screen from the login screen with an explicit intent. The login
 * activity is not finished, so pressing back returns to it.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.peltezo.vidalhealth.TPA.Activities.IdentificationActivityTPA;
import com.peltezo.vidalhealth.TPA.Activities.LoginActivityTPA;

public class IdentificationClickListener implements View.OnClickListener {
    public final LoginActivityTPA activity;

    public IdentificationClickListener(LoginActivityTPA activity) {
        this.activity = activity;
    }

    @Override public void onClick(View view) {
        Intent identificationIntent = new Intent(activity, IdentificationActivityTPA.class);
        activity.startActivity(identificationIntent);
    }
}
