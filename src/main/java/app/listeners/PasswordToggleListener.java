/*
 * Toggles the password field between masked and plain text on each tap, using the activity's
 * unusedFlag as the current state. When the flag is false the tap masks the text and sets it true;
 * when it is true the tap reveals the text and sets it false.
 */
package app.listeners;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.peltezo.vidalhealth.TPA.Activities.LoginActivityTPA;

public class PasswordToggleListener implements View.OnClickListener {
    public final LoginActivityTPA activity;

    public PasswordToggleListener(LoginActivityTPA activity) {
        this.activity = activity;
    }


    @Override public void onClick(View v) {
        if(!activity.unusedFlag) {
            activity.unusedFlag = true;
            activity.passwordField.setTransformationMethod(new PasswordTransformationMethod());
        } else {
            activity.unusedFlag = false;
            // A null transformation method shows the characters exactly as typed.
            activity.passwordField.setTransformationMethod(null);
        }
    }
}
