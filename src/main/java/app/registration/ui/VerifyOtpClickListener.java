package app.registration.ui;

import android.view.View;

/**
 * Cliquer ecouter du bouton "submit" dans {@link OtpFragment}.
 * Delegue directement a submitOtp(fragment).
 */
public class VerifyOtpClickListener implements View.OnClickListener {

    private final OtpFragment fragment;

    public VerifyOtpClickListener(OtpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Same path as a code arriving by broadcast, so both are validated and sent the same way.
        OtpFragment.submitOtp(fragment);
    }
}
