/*
 * Click listener on the password step. When a network is connected, it starts
 * PasswordFragment.ForgetPasswordTask on the thread pool with the activity value mobile; otherwise
 * it shows the no-connection dialog.
 */
package app.login.otp;

import android.os.AsyncTask;
import android.view.View;

import com.peltezo.vidalhealth.Common.CommonMethods;

public class SendOtpClickListener implements View.OnClickListener {
    public final PasswordFragment fragment;

    public SendOtpClickListener(PasswordFragment passwordFragment) {
        this.fragment = passwordFragment;
    }

    @Override
    public void onClick(View view) {
        if (CommonMethods.isNetworkConnected(this.fragment.getActivity())) {
            PasswordFragment passwordFragment = this.fragment;
            // The mobile value is read from the activity at click time, not when the listener is
            // created.
            PasswordFragment.ForgetPasswordTask employeeDetailsTask = passwordFragment.new ForgetPasswordTask(CommonMethods.getActivityValue(passwordFragment.getActivity(), "mobile"));
            employeeDetailsTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
            return;
        }
        CommonMethods.profileCompleteness(this.fragment.getActivity(), "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
    }
}
