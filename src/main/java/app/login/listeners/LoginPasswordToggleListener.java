package app.login.listeners;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.peltezo.vidalhealth.Common.LoginRegister.LoginOptionActivity;

/**
 * Toggles the password field between masked and plain text on each tap.
 */
public class LoginPasswordToggleListener implements View.OnClickListener {
    public final LoginOptionActivity activity;

    public LoginPasswordToggleListener(LoginOptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // loginPending holds the shown state here: true means plain text, and the field starts
        // masked. A null transformation shows plain text.
        if (!activity.loginPending) {
            activity.loginPending = true;
            // show password
            activity.passwordInput.setTransformationMethod(null);
        } else {
            activity.loginPending = false;
            // hide password
            activity.passwordInput.setTransformationMethod(new PasswordTransformationMethod());
        }
    }
}
