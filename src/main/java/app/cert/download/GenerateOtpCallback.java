/*
 * Handles the reply to the OTP generation request. It closes the progress dialog, reads the body
 * as a string and parses it as JSON. A txnId field is stored on the activity and passed on to the
 * OTP validation screen, while an error field is shown in an alert. Empty bodies and parse
 * failures produce toasts, and non-2xx replies go to the shared error handler.
 */
package app.cert.download;

import android.content.Intent;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.DownloadCertificate.Activity.CertGenerateOTPActivity;
import com.peltezo.vidalhealth.DownloadCertificate.Activity.CertValidateOTPActivity;

import okhttp3.ResponseBody;

import java.io.IOException;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.util.AppUtils;

public class GenerateOtpCallback implements Callback<ResponseBody> {
    public final CertGenerateOTPActivity activity;

    public GenerateOtpCallback(CertGenerateOTPActivity host) {
        this.activity = host;
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable th) {
        CommonMethods.dismissSafely(activity.progressDialog);
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (activity.progressDialog != null)
            CommonMethods.dismissSafely(activity.progressDialog);

        if (response.isSuccessful()) {
            String res = null;
            try {
                // The body can be read only once. An IOException leaves res null, which falls
                // through to the "No Data" toast.
                res = response.body().string();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Null and empty are treated alike; comparing to "" while ignoring case is just an
            // emptiness test.
            if (res != null && !res.equalsIgnoreCase("")) {
                try {
                    JSONObject jObj = new JSONObject(res);
                    // txnId is checked before error, so a body holding both opens the next screen.
                    // Example: {"txnId":"abc"} stores "abc" in mobileNumber and starts the
                    // validation screen with extra txnId = "abc".
                    if (jObj.has("txnId")) {
                        activity.mobileNumber = jObj.getString("txnId");
                        Intent intent = new Intent(activity, CertValidateOTPActivity.class);
                        intent.putExtra("txnId", activity.mobileNumber);
                        activity.startActivity(intent);
                    } else if (jObj.has("error")) {
                        // A body with neither field shows nothing at all.
                        CommonMethods.profileCompleteness(activity, "Alert", jObj.getString("error"));
                    }
                } catch (Exception e2) {
                    // Catches JSON parse errors and getString failures alike.
                    AppUtils.showActivityToastWithLength(activity, "Something went wrong.Kindly try after some time.", Boolean.FALSE);
                    e2.printStackTrace();
                }
            } else {
                AppUtils.showActivityToastWithLength(activity, "No Data", Boolean.FALSE);
            }
        } else {
            CommonMethods.dismissSafely(activity.progressDialog);
            CommonMethods.handleResponseError(activity, response);
        }
    }
}
