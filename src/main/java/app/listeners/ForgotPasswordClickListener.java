/*
 * Opens the forgot-password screen from the login screen with an explicit intent. The login
 * activity is not finished, so pressing back returns to it.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.peltezo.vidalhealth.TPA.Activities.ForgotPasswordActivityTPA;
import com.peltezo.vidalhealth.TPA.Activities.LoginActivityTPA;

public class ForgotPasswordClickListener implements View.OnClickListener {
    public final LoginActivityTPA activity;

    public ForgotPasswordClickListener(LoginActivityTPA activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent forgotPasswordIntent = new Intent(activity, ForgotPasswordActivityTPA.class);
        activity.startActivity(forgotPasswordIntent);
    }
}
