/*
 * Click listener for the mpi option row: it records the mpi login type through
 * LoginOptionsFragment and moves to the next step.
 */
package app.login.otp;

import android.view.View;

public class MpiOptionClickListener implements View.OnClickListener {
    public final LoginOptionsFragment fragment;

    public MpiOptionClickListener(LoginOptionsFragment loginOptionsFragment) {
        this.fragment = loginOptionsFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.selectLoginType("mpi");
    }
}
