package app.login.listeners;

import android.os.AsyncTask;
import android.view.View;

import app.claims.upload.EcardHelper;
import app.text.CommonUtils;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.LoginRegister.ResetPasswordActivity;
import com.peltezo.vidalhealth.R;

import java.util.HashMap;

/**
 * {@code View.OnClickListener} for {@link ResetPasswordActivity}.
 * Click handler for {@code resetButton}. Reads {@code oldPasswordField} and
 * {@code newPasswordField}, picks the endpoint URL based on {@code server_name}
 * (Oracle vs TPA), then runs the change password task against {@code changePwdLoginService}.
 */
public class ResetPasswordSubmitListener implements View.OnClickListener {

    private final ResetPasswordActivity activity;

    public ResetPasswordSubmitListener(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // The field values are cached on the activity. If reading them throws, the earlier
        // pendingOldPassword and pendingNewPassword remain, and null values would make the comparison below
        // throw.
        try {
            activity.userIdField.getText().toString().trim();
            activity.pendingOldPassword = activity.oldPasswordField.getText().toString().trim();
            activity.pendingNewPassword = activity.newPasswordField.getText().toString().trim();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A new password equal to the old one, ignoring case, is rejected. The same-password error
        // is shown and the button is disabled.
        if (activity.pendingOldPassword.equalsIgnoreCase(activity.pendingNewPassword)) {
            activity.passwordErrorText.setVisibility(View.VISIBLE);
            activity.passwordErrorText.setText(R.string.same_pass_err_txt);

            activity.resetButton.setEnabled(false);
            activity.resetButton.setBackgroundResource(R.drawable.dark_grey_corner_box);
        } else {

            // When passwordsValid is false, the button is greyed out and disabled instead of
            // sending the request.
            if (activity.passwordsValid) {
                CommonUtils.newBuilderWithString("onClick: ResetPassword AT IF ").append(activity.passwordsValid).toString();
                activity.resetButton.setEnabled(true);
                activity.resetButton.setBackgroundResource(R.drawable.dark_teal_corner_box);

                // Params come from the stored login prefs and the two password fields;
                // the endpoint depends on the stored server_name.
                String userId = EcardHelper.getLoginValue(activity, "login", "username");
                // A fresh map is built on each click, so no keys carry over from an earlier
                // attempt. The user name comes from the stored login prefs, not from userIdField.
                activity.requestParams = new HashMap<>();
                activity.requestParams.put("ocoUserName", userId);
                activity.requestParams.put("ocoUserOldPassword", activity.oldPasswordField.getText().toString().trim());
                activity.requestParams.put("ocoUserNewPassword", activity.newPasswordField.getText().toString().trim());

                // Only the Selffund server name, compared ignoring case, picks the port-9443
                // endpoint. Any other value uses the TPA endpoint.
                String server_name = EcardHelper.getLoginValue(activity, "login", "server_name");
                String URL;
                if (server_name.equalsIgnoreCase("Selffund-Oracle")) {
                    URL = "https://selffund.example:9443/mobilerest/mobileapp/changePwdLoginService";
                } else {
                    URL = "https://tpa.example/mobilerest/mobileapp/changePwdLoginService";
                }

                CommonUtils.newBuilderWithString("CallResetPassword: params ").append(activity.requestParams).toString();
                if (CommonMethods.isNetworkConnected(activity)) {
                    // The keyboard is hidden only when the request is actually sent. The task runs
                    // on the thread pool, not the serial AsyncTask executor.
                    CommonMethods.hideKeyboard(activity);
                    activity.new LoginTask(activity, URL, activity.requestParams).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    EcardHelper.showOkDialog(activity, "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
                }
            } else {
                CommonUtils.newBuilderWithString("onClick: ResetPassword AT ELSE ").append(activity.passwordsValid).toString();
                activity.resetButton.setEnabled(false);
                activity.resetButton.setBackgroundResource(R.drawable.dark_grey_corner_box);
            }
        }
    }
}
