/*
 * Hides the OTP screen's logo layout while the soft keyboard appears to be open and shows it
 * otherwise, checking on every global layout pass.
 */
package app.garvavo.listeners;

import android.view.View;
import android.view.ViewTreeObserver;

import com.peltezo.vidalhealth.VcGarvavo.Activity.SignUpVerifyOTPMobileGarvavo;

/**
 * Listener for OTP layout visibility on keyboard show/hide
 */
public class OtpLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final SignUpVerifyOTPMobileGarvavo garvavo;
    public final View view;

    public OtpLayoutListener(SignUpVerifyOTPMobileGarvavo garvavo, View view) {
        this.garvavo = garvavo;
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        // The observed view is shorter than its root by more than 150 raw pixels when the keyboard
        // takes space; the threshold is in px, not dp.
        int heightDiff = view.getRootView().getHeight() - view.getHeight();
        if (heightDiff > 150) {
            garvavo.logoLayout.setVisibility(View.GONE);
        } else {
            garvavo.logoLayout.setVisibility(View.VISIBLE);
        }
    }
}
