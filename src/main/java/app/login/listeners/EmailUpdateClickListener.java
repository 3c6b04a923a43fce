/*
 * Checks an old and a new email typed on the trouble-login screen and, when both pass, posts an
 * email-update request whose reply goes to NewTroubleResponseCallback. The trimmed values, the
 * progress dialog and the API interface are all stored on the activity, so the request and its
 * callback share that one activity's state.
 */
package app.login.listeners;

import android.view.View;

import app.network.ApiClient;
import app.util.AppUtils;
import app.core.validation.InputValidator;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.LoginRegister.NewTroubleLoginActivity;
import com.peltezo.vidalhealth.Common.retrofit.APIInterface;

import org.json.JSONObject;

public class EmailUpdateClickListener implements View.OnClickListener {
    public final NewTroubleLoginActivity activity;

    public EmailUpdateClickListener(NewTroubleLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        try {
            // The trimmed values are written to the activity before they are compared. If reading
            // a field throws, the previous values stay and are compared instead.
            activity.oldTextValue = activity.oldEmailField.getText().toString().trim();
            activity.newTextValue = activity.newEmailField.getText().toString().trim();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (activity.oldTextValue.equalsIgnoreCase(activity.newTextValue)) {
            String toastMsg = "Old Email ID and New Email ID can not be same";
            AppUtils.showActivityToastWithLength(activity.activity, toastMsg, false);
        } else {
            // Both addresses must pass the validator, the old one first. When either fails, this
            // listener does nothing further itself.
            if (InputValidator.isValidEmail(activity.activity, activity.oldTextValue)) {
                if (InputValidator.isValidEmail(activity.activity, activity.newTextValue)) {
                    JSONObject changeEmailRequest = new JSONObject();
                    try {
                        changeEmailRequest.put("update_type", "email");
                        // The body re-reads the text fields instead of using the stored values,
                        // trimming them the same way.
                        changeEmailRequest.put("old_email", activity.oldEmailField.getText().toString().trim());
                        changeEmailRequest.put("email", activity.newEmailField.getText().toString().trim());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (CommonMethods.isNetworkConnected(activity.activity)) {
                        // The loading dialog is shown and stored on the activity before the
                        // request is queued, and a new client is built on each tap.
                        activity.progressDialog = CommonMethods.showCancelableLoadingDialog(activity.progressDialog, activity.activity, false);
                        activity.apiInterface = ApiClient.createDefaultClient().create(APIInterface.class);
                        // enqueue sends the POST asynchronously and hands the reply to
                        // NewTroubleResponseCallback with this activity.
                        activity.apiInterface.postAPI("https://portal.example:7744//api/hospital-app/new_flow_trouble_login/", changeEmailRequest.toString())
                                .enqueue(new NewTroubleResponseCallback(activity));
                    } else {
                        String temp = "No Internet Connection Detected";
                        String message = "Please make sure that your Wi-Fi or " +
                                "mobile data are turned on, and try again!";
                        CommonMethods.profileCompleteness(activity.activity, temp, message);
                    }
                }
            }
        }
    }
}
