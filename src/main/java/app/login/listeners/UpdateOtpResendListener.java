package app.login.listeners;

import android.view.View;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.LoginRegister.UpdateOTPActivity;

public class UpdateOtpResendListener implements View.OnClickListener {

    public final UpdateOTPActivity activity;

    public UpdateOtpResendListener(UpdateOTPActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The resend text is hidden before the connectivity check, and shown again with the notice
        // in the offline branch.
        activity.resendText.setVisibility(View.INVISIBLE);
        if (CommonMethods.isNetworkConnected(activity)) {
            activity.resendOtp();
        } else {
            activity.resendText.setVisibility(View.VISIBLE);
            CommonMethods.profileCompleteness(activity,
                    "No Internet Connection Detected",
                    "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
        }
    }
}
