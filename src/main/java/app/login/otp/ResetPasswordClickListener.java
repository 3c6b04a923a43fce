/*
 * Handles the submit tap on the reset-password screen, checking the new password and sending it
 * with the stored mobile number and OTP to the reset endpoint. The request runs as the fragment's
 * ResetPasswordTask, so the fragment must be attached for getActivity and the inner-class creation
 * to work.
 */
package app.login.otp;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import app.core.validation.InputValidator;
import app.text.CommonUtils;

import com.peltezo.vidalhealth.Common.CommonMethods;

import org.json.JSONException;
import org.json.JSONObject;

public class ResetPasswordClickListener implements View.OnClickListener {
    public final ResetPasswordFragment fragment;
    public ResetPasswordClickListener (ResetPasswordFragment fragment)
    {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        // Both fields are trimmed before comparison, so "abc " and "abc" count as equal.
        String password = CommonUtils.trimmedText(fragment.passwordEt);
        String confirm_Password = CommonUtils.trimmedText(fragment.confirmPasswordEt);

        // The password rule check runs first; a password that fails it stops the handler here with
        // nothing shown by this class.
        boolean value = InputValidator.validatePassword(fragment.getActivity(), password);
        if(value)
        {
            // The comparison is case-sensitive and only runs after validation has passed.
            if(password.equals(confirm_Password))
            {
                JSONObject resetRequest = new JSONObject();
                try
                {
                    // Username and reset code come from values the activity kept from earlier
                    // steps, under the keys "mobile" and "otp".
                    resetRequest.put("username", CommonMethods.getActivityValue(fragment.getActivity(),
                            "mobile"));
                    resetRequest.put("password",password);
                    resetRequest.put("reset_code",CommonMethods.getActivityValue(fragment.getActivity(),
                            "otp"));
                    String String_resetRequest = resetRequest.toString();
                    if (CommonMethods.isNetworkConnected(fragment.getActivity()))
                    {
                        ResetPasswordFragment.ResetPasswordTask resetPwdService = fragment.new ResetPasswordTask
                                ("https://app.example:7744//api/hospital-app/reset_password/v4/", String_resetRequest);
                        // Runs on the shared thread pool, so it does not queue behind other
                        // AsyncTasks on the default serial executor.
                        resetPwdService.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } else {
                        CommonMethods.showAlertDialog(fragment.getActivity(), "No Internet Connection Detected",
                                "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
                    }

                }catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }

            else
            {
                // A mismatch shows only this toast and sends nothing.
                Toast.makeText(fragment.getActivity(),"Password and Confirm Password is not same.",
                        Toast.LENGTH_SHORT).show();
            }

        }

    }
}
