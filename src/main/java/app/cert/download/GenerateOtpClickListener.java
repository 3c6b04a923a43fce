/*
 * Sends the OTP generation request when tapped. The mobile field must be exactly 10 characters
 * long. The trimmed number is put into a JSON body and, when a network is available, posted; the
 * reply goes to GenerateOtpCallback.
 */
package app.cert.download;

import android.view.View;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.retrofit.APIInterface;
import com.peltezo.vidalhealth.DownloadCertificate.Activity.CertGenerateOTPActivity;

import org.json.JSONObject;

import app.network.ApiClient;
import app.text.CommonUtils;

public class GenerateOtpClickListener implements View.OnClickListener {
    public final CertGenerateOTPActivity activity;

    public GenerateOtpClickListener(CertGenerateOTPActivity host) {
        this.activity = host;
    }

    @Override
    public void onClick(View view) {
        // Any length other than 10 shows an alert with an empty title and sends nothing.
        if (CommonUtils.textLength(activity.mobileInput) != 10) {
            CommonMethods.profileCompleteness(activity, "", "Please enter valid mobile number");
        } else {
            JSONObject object = new JSONObject();
            try {
                // The body becomes {"mobile":"<trimmed number>"} and is posted as a raw string.
                object.put("mobile", activity.mobileInput.getText().toString().trim());
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            if (CommonMethods.isNetworkConnected(activity)) {
                CommonMethods.hideKeyboard(activity);
                // The dialog is stored on the activity for the callback to dismiss. The client
                // gets an empty token: the OTP request is sent without authorization.
                activity.progressDialog = CommonMethods.showCancelableLoadingDialog(activity.progressDialog, activity, Boolean.FALSE);
                (activity.apiInterface = ApiClient.getAuthClient("").create(APIInterface.class))
                        .postAPICOWIN("https://cdn-api.co-vin.in/api/v2/auth/public/generateOTP", object.toString())
                        .enqueue(new GenerateOtpCallback(activity));
            } else {
                // In the offline case only an alert is shown; no dialog was opened, so there is
                // nothing to close.
                CommonMethods.profileCompleteness(activity, "No Internet Connection Detected",
                        "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
            }
        }
    }
}
