/*
 * Click handler with an empty body; the login host passed to the constructor is not stored.
 */
package app.listeners;

import android.view.View;

import com.peltezo.vidalhealth.TPA.Activities.LoginActivityTPA;

public class LoginClickListener implements View.OnClickListener {

    public LoginClickListener(LoginActivityTPA loginActivityTPA) {
    }

    @Override
    public void onClick(View view) {
    }
}
