/*
 * Submit handler for MergeOptActivity. It joins the six OTP boxes and checks the result with
 * InputValidator.validateOtp. When the code is valid and the device is online, it builds a JSON
 * body from the activity's account fields and passes it to mergeAccounts. An invalid code shows a
 * short toast, and no network shows an alert.
 */
package app.login.listeners;

import android.view.View;

import app.core.validation.InputValidator;
import app.util.AppUtils;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.LoginRegister.MergeOptActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class MergeOptSubmitListener implements View.OnClickListener {
    private final MergeOptActivity activity;

    public MergeOptSubmitListener(MergeOptActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Joins the six OTP digits and submits them with the account details.
        MergeOptActivity host = activity;

        // Because digits starts as an empty string, a failure while reading any box leaves it
        // empty, and that empty value is what validateOtp receives.
        String digits = "";
        try {
            digits = host.otpField1.getText().toString().trim()
                    + host.otpField2.getText().toString().trim()
                    + host.otpField3.getText().toString().trim()
                    + host.otpField4.getText().toString().trim()
                    + host.otpField5.getText().toString().trim()
                    + host.otpField6.getText().toString().trim();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each box is trimmed before the digits are joined, so "1", " 2 ", "3", "4", "5", "6"
        // gives "123456". Only a value that passes validateOtp is stored in pendingPayload.
        if (InputValidator.validateOtp(host, digits)) {
            host.pendingPayload = digits;
            // The stored value is checked again with isValidString before any network check. If
            // that check fails, nothing happens and no message is shown.
            if (CommonMethods.isValidString(host.pendingPayload)) {
                if (CommonMethods.isNetworkConnected(host)) {
                    String payload = host.pendingPayload;
                    // The body holds both contact details, the username, the OTP, the server and
                    // policy identifiers, the current password and verification_type, all read
                    // from fields on the activity.
                    JSONObject requestParams = new JSONObject();
                    try {
                        requestParams.put("email", host.email);
                        requestParams.put("mobile", host.mobileNumber);
                        requestParams.put("username", host.username);
                        requestParams.put("otp", payload);
                        requestParams.put("server_type", host.serverType);
                        requestParams.put("policy_group_seq_id", host.policyGroupSeqId);
                        requestParams.put("current_password", host.currentPassword);
                        requestParams.put("verification_type", host.verificationType);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The listener makes no network call itself. It hands the body to the
                    // activity's mergeAccounts, with true as the first argument.
                    host.mergeAccounts(true, requestParams);
                } else {
                    CommonMethods.showAlertDialog(host, "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
                }
            }
        } else {
            AppUtils.showActivityToastWithLength(host, "OTP not entered correctly.", Boolean.FALSE);
        }
    }
}
