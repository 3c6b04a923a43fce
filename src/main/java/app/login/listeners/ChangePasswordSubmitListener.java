/*
 * Handles the submit tap on the ChagePassword screen. The two trimmed password fields are cached
 * on the activity and compared. If they are equal and the activity's passwordsValid flag is set,
 * the listener posts a JSON body to the first-time change-password endpoint, and
 * ChangePasswordCallback handles the reply. Otherwise the reset button is greyed and disabled. The
 * listener writes pendingValue, pendingMessage, progressDialog and apiInterface on the activity.
 */
package app.login.listeners;

import android.view.View;

import app.network.ApiClient;
import app.text.CommonUtils;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.LoginRegister.ChagePassword;
import com.peltezo.vidalhealth.Common.retrofit.APIInterface;
import com.peltezo.vidalhealth.R;

import org.json.JSONObject;

public class ChangePasswordSubmitListener implements View.OnClickListener {
    private final ChagePassword activity;

    public ChangePasswordSubmitListener(ChagePassword activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        try {
            // If reading either field throws, the values cached by the previous tap stay and are
            // compared instead.
            activity.pendingValue = activity.oldPasswordField.getText().toString().trim();
            activity.pendingMessage = activity.newPasswordField.getText().toString().trim();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The request goes ahead only when both trimmed fields are equal. Any difference shows
        // same_pass_err_txt and disables the reset button.
        if (!activity.pendingValue.equals(activity.pendingMessage)) {
            activity.passwordErrorText.setVisibility(View.VISIBLE);
            activity.passwordErrorText.setText(R.string.same_pass_err_txt);

            activity.resetButton.setEnabled(false);
            activity.resetButton.setBackgroundResource(R.drawable.dark_grey_corner_box);
        } else {

            // This listener only reads passwordsValid; it never sets it.
            if (activity.passwordsValid) {
                CommonUtils.newBuilderWithString("onClick: ResetPassword AT IF ").append(activity.passwordsValid).toString();
                activity.resetButton.setEnabled(true);
                activity.resetButton.setBackgroundResource(R.drawable.dark_teal_corner_box);

                JSONObject requestParams = new JSONObject();
                try {
                    requestParams.put("server_type", activity.serverType);
                    requestParams.put("username", activity.username);
                    // old_password comes from the activity's stored currentPassword, not from a
                    // field on this screen, while new_password is read again from its field.
                    requestParams.put("old_password", activity.currentPassword);
                    requestParams.put("policy_group_seq_id", activity.policyGroupSeqId);
                    requestParams.put("new_password", activity.newPasswordField.getText().toString().trim());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (CommonMethods.isNetworkConnected(activity.activity)) {
                    // The dialog is stored on the activity so that ChangePasswordCallback can
                    // dismiss it when the reply or failure arrives.
                    activity.progressDialog = CommonMethods.showCancelableLoadingDialog(activity.progressDialog, activity.activity, Boolean.FALSE);
                    activity.apiInterface = ApiClient.getClient().create(APIInterface.class);
                    activity.apiInterface.postAPI("https://api.example:7744//api/hospital-app/first_time_change_password_tpa/",
                            requestParams.toString()).enqueue(new ChangePasswordCallback(activity));
                } else {
                    CommonMethods.showAlertDialog(activity.activity, "No Internet Connection Detected",
                            "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
                }
            } else {
                CommonUtils.newBuilderWithString("onClick: ResetPassword AT ELSE ").append(activity.passwordsValid).toString();
                activity.resetButton.setEnabled(false);
                activity.resetButton.setBackgroundResource(R.drawable.dark_grey_corner_box);
            }
        }
    }
}
