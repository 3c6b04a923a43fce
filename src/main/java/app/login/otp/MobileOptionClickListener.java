/*
 * Click listener for the mobile option row: it records the mobile login type through
 * LoginOptionsFragment and moves to the next step.
 */
package app.login.otp;

import android.view.View;

public class MobileOptionClickListener implements View.OnClickListener {
    public final LoginOptionsFragment fragment;

    public MobileOptionClickListener(LoginOptionsFragment loginOptionsFragment) {
        this.fragment = loginOptionsFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.selectLoginType("mobile");
    }
}
