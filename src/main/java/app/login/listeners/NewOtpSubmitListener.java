/*
 * Joins the six OTP boxes into one code when the submit button is clicked and checks it with
 * InputValidator. A valid code is stored in otpValue. When a network is present, the activity's
 * VerifyOtpTask then runs on the thread pool; otherwise a no-connection message is shown. An
 * invalid code only produces a toast.
 */
package app.login.listeners;

import android.os.AsyncTask;
import android.view.View;

import app.core.validation.InputValidator;
import app.util.AppUtils;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.LoginRegister.NewOTPActivity;

public class NewOtpSubmitListener implements View.OnClickListener {
    public final NewOTPActivity activity;

    public NewOtpSubmitListener(NewOTPActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String userEnteredOtp = "";
        // Each box is trimmed before joining, so a box holding only a space adds nothing:
        // "1","2"," ","4","5","6" gives "12456".
        try {
            String digit1 = activity.otpDigit1.getText().toString().trim();
            String digit2 = activity.otpDigit2.getText().toString().trim();
            String digit3 = activity.otpDigit3.getText().toString().trim();
            String digit4 = activity.otpDigit4.getText().toString().trim();
            String digit5 = activity.otpDigit5.getText().toString().trim();
            String digit6 = activity.otpDigit6.getText().toString().trim();
            userEnteredOtp = digit1 + digit2 + digit3 + digit4 + digit5 + digit6;
        } catch (Exception e) {
            // If any box cannot be read, the code stays empty and goes to the validator in that
            // state.
            e.printStackTrace();
        }
        boolean isValid = InputValidator.isValidInput(activity, userEnteredOtp);
        if (isValid) {
            // The code is stored on the activity before the task starts, so later steps can read
            // it from otpValue.
            activity.otpValue = userEnteredOtp;
            // A second check on the stored value; if it fails, the click ends quietly with no
            // message.
            if (!CommonMethods.isValidString(activity.otpValue)) {
                return;
            }

            if (CommonMethods.isNetworkConnected(activity))
                activity.new VerifyOtpTask(activity, activity.otpValue, false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            else
                CommonMethods.profileCompleteness(activity, "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
        } else {
            AppUtils.showActivityToastWithLength(activity, "OTP not entered correctly.", false);
        }
    }
}
