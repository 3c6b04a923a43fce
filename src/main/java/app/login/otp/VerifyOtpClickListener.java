/*
 * Click listener for the OTP arrow button: it checks the typed code, stores it in OtpFragment.otp
 * and starts VerifyOtpTask. An invalid code gets a toast, and no network gets the no-connection
 * dialog.
 */
package app.login.otp;

import android.os.AsyncTask;
import android.view.View;

import app.core.validation.InputValidator;
import app.text.CommonUtils;
import app.util.AppUtils;

import com.peltezo.vidalhealth.Common.CommonMethods;

public class VerifyOtpClickListener implements View.OnClickListener {
    public final OtpFragment fragment;

    public VerifyOtpClickListener(OtpFragment otpFragment) {
        this.fragment = otpFragment;
    }

    @Override
    public void onClick(View view) {
        String trimmedText = CommonUtils.trimmedText(this.fragment.otpInput);
        if (InputValidator.isValidOtp(this.fragment.getActivity(), trimmedText)) {
            // This must happen before the task starts, because VerifyOtpTask posts the fragment's
            // otp field, not the value passed to its constructor.
            this.fragment.otp = trimmedText;
            if (CommonMethods.isValidString(trimmedText)) {
                if (CommonMethods.isNetworkConnected(this.fragment.getActivity())) {
                    OtpFragment otpFragment = this.fragment;
                    // showErrors FALSE means a rejected code clears the field with no toast.
                    OtpFragment.VerifyOtpTask verifyOtpTask = otpFragment.new VerifyOtpTask(otpFragment.getActivity(), this.fragment.otp, Boolean.FALSE);
                    verifyOtpTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                    return;
                }
                CommonMethods.profileCompleteness(this.fragment.getActivity(), "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
                return;
            }
            return;
        }
        AppUtils.showActivityToastWithLength(this.fragment.getActivity(), "OTP not entered correctly.", Boolean.FALSE);
    }
}
