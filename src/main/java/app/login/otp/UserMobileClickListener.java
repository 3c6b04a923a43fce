/*
 * Handles the arrow click on UserMobileFragment. It validates only the field that matches the
 * login_type in ScreenLogin's params. When that field is valid, it copies all three fields into
 * params and into the fragment's userJson, then starts UserExistsTask with userJson if a network
 * connection is available. The task's reply picks the next login step.
 */
package app.login.otp;

import android.os.AsyncTask;
import android.view.View;

import app.text.CommonUtils;
import app.util.AppUtils;
import app.core.validation.InputValidator;

import com.peltezo.vidalhealth.Common.Activity.ScreenLogin;
import com.peltezo.vidalhealth.Common.CommonMethods;

import org.json.JSONException;
import org.json.JSONObject;

public class UserMobileClickListener implements View.OnClickListener {

    public final UserMobileFragment fragment;

    public UserMobileClickListener(UserMobileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // onCreateView has already normalised login_type to mobile, email or mpi, so one of the
        // three cases below always runs. Any other value would leave isValid false and do nothing.
        String loginType = ((ScreenLogin) fragment.getActivity()).params.get("login_type");
        Boolean isValid = false;
        String mobile = CommonUtils.trimmedText(fragment.mobileEt);
        String email = CommonUtils.trimmedText(fragment.emailEt);
        String mpi = fragment.mpiEt.getText().toString().trim();
        switch (loginType) {
            case "mobile":
                if (InputValidator.validateMobile(fragment.getActivity(), mobile)) {
                    isValid = true;
                }
                break;
            case "email":
                if (InputValidator.validateEmail(fragment.getActivity(), email)) {
                    isValid = true;
                }
                break;
            case "mpi":
                // an MPI needs at least 7 characters
                String msg = "";
                // For example, "ABC1234" (7 characters) passes. "ABC123" fails and shows the "MPI
                // is not valid" toast, and nothing is sent.
                if (CommonMethods.isValidString(mpi) && mpi.length() >= 7) {
                    isValid = true;
                } else {
                    isValid = false;
                    msg = "MPI is not valid";
                }
                if (CommonMethods.isValidString(msg) && !isValid) {
                    AppUtils.showActivityToastWithLength(fragment.getActivity(), msg, false);
                }
                break;
        }
        // Although only the visible field was validated, all three fields are saved. Hidden fields
        // contribute whatever text they hold, often empty.
        if (isValid) {

            ((ScreenLogin) fragment.getActivity()).params.put("mobile", CommonUtils.trimmedText(fragment.mobileEt));
            ((ScreenLogin) fragment.getActivity()).params.put("email", CommonUtils.trimmedText(fragment.emailEt));
            ((ScreenLogin) fragment.getActivity()).params.put("mpi", CommonUtils.trimmedText(fragment.mpiEt));
            JSONObject requestJson = new JSONObject();
            String mobileNumber = "";
            if (((ScreenLogin) fragment.getActivity()).params.get("mobile") != null && !((ScreenLogin) fragment.getActivity()).params.get("mobile").equalsIgnoreCase(mobileNumber)) {
                mobileNumber = ((ScreenLogin) fragment.getActivity()).params.get("mobile");

            } else if (((ScreenLogin) fragment.getActivity()).params.get("email") != null && !((ScreenLogin) fragment.getActivity()).params.get("email").equalsIgnoreCase(mobileNumber)) {
                mobileNumber = ((ScreenLogin) fragment.getActivity()).params.get("email");
            }
            try {
                requestJson.put("username", mobileNumber);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // userJson is rebuilt on every valid click, and this object, not requestJson, is
            // handed to the task and posted.
            fragment.userJson = new JSONObject();
            try {
                fragment.userJson.put("mobile", ((ScreenLogin) fragment.getActivity()).params.get("mobile"));
                fragment.userJson.put("email", ((ScreenLogin) fragment.getActivity()).params.get("email"));
                fragment.userJson.put("mpi", ((ScreenLogin) fragment.getActivity()).params.get("mpi"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // When offline, the message pair is shown through profileCompleteness and no request
            // starts.
            if (CommonMethods.isNetworkConnected(fragment.getActivity())) {

                // fragment.new is needed because UserExistsTask is a non-static inner class of the
                // fragment. THREAD_POOL_EXECUTOR lets tasks run in parallel instead of one after
                // another; once the non-cancelable dialog is up, it blocks further taps.
                fragment.new UserExistsTask(fragment.getActivity(), "https://api.example:7744//api/hospital-app/login/user_exists/v1/", fragment.userJson).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                CommonMethods.profileCompleteness(fragment.getActivity(), "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
            }


        }
    }
}
