/*
 * Handles the login button on the password step. It checks the typed password, builds the login
 * JSON and posts it through PasswordFragment.UserProfileTask, or shows a no-connection dialog when
 * offline.
 */
package app.login.otp;

import android.os.AsyncTask;
import android.view.View;

import app.core.validation.InputValidator;
import app.text.CommonUtils;

import com.peltezo.vidalhealth.Common.Activity.ScreenLogin;
import com.peltezo.vidalhealth.Common.CommonMethods;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginClickListener implements View.OnClickListener {
    public final PasswordFragment fragment;

    public LoginClickListener(PasswordFragment passwordFragment) {
        this.fragment = passwordFragment;
    }

    @Override
    public void onClick(View view) {
        PasswordFragment passwordFragment = this.fragment;
        String trimmedText = CommonUtils.trimmedText(passwordFragment.password_et);
        // An invalid password stops here and nothing is sent; InputValidator gets the activity so
        // it can report the problem.
        if (InputValidator.isValidPassword(passwordFragment.getActivity(), trimmedText)) {
            // A new JSON object is made on each click and kept on the fragment, where
            // UserProfileTask receives it.
            passwordFragment.selectedDepUserJson = new JSONObject();
            ((ScreenLogin) passwordFragment.getActivity()).params.put("password", trimmedText);
            try {
                passwordFragment.selectedDepUserJson.put("password", ((ScreenLogin) passwordFragment.getActivity()).params.get("password"));
                // The username follows login_type, which LoginOptionsFragment.selectLoginType
                // stored earlier. mobile uses the mobile value, email uses the email value, and
                // any other type, such as mpi, uses the mpi value.
                String username = ((ScreenLogin) passwordFragment.getActivity()).params.get("login_type").equals("mobile") ? ((ScreenLogin) passwordFragment.getActivity()).params.get("mobile") : ((ScreenLogin) passwordFragment.getActivity()).params.get("login_type").equals("email") ? ((ScreenLogin) passwordFragment.getActivity()).params.get("email") : ((ScreenLogin) passwordFragment.getActivity()).params.get("mpi");
                passwordFragment.selectedDepUserJson.put("username", username);
                passwordFragment.selectedDepUserJson.put("user_type", "patient");
                JSONObject userJson = passwordFragment.selectedDepUserJson;
                int hospitalCode = CommonMethods.hospitalCode;
                userJson.put("hospital_permalink", "vidal");
            } catch (JSONException unused) {
            }
            // A JSONException while filling the object is swallowed, so the request still goes out
            // with whatever fields were set. The task runs on the thread pool executor, so it does
            // not wait behind other AsyncTasks.
            if (CommonMethods.isNetworkConnected(passwordFragment.getActivity())) {
                PasswordFragment.UserProfileTask loginTask = passwordFragment.new UserProfileTask(passwordFragment.getActivity(), "https://portal.example:7744//api/common/login/v2/", passwordFragment.selectedDepUserJson);
                loginTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                return;
            }
            CommonMethods.profileCompleteness(passwordFragment.getActivity(), "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
        }
    }
}
