/*
 * Click listener for the email option row: it records the email login type through
 * LoginOptionsFragment and moves to the next step.
 */
package app.login.otp;

import android.view.View;

public class EmailOptionClickListener implements View.OnClickListener {
    public final LoginOptionsFragment fragment;

    public EmailOptionClickListener(LoginOptionsFragment loginOptionsFragment) {
        this.fragment = loginOptionsFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.selectLoginType("email");
    }
}
