/*
 * Starts the certificate download when the button is tapped. It puts the trimmed beneficiary
 * reference into a JSON object and has the activity turn that into a query string. It then queues
 * an authorized GET whose reply goes to CertDownloadCallback. With no network it shows an alert
 * instead and sends no request.
 */
package app.cert.download;

import android.view.View;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.retrofit.APIInterface;
import com.peltezo.vidalhealth.DownloadCertificate.Activity.CertDownloadCertificateActivity;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

import retrofit2.Call;

import app.network.ApiClient;

public class DownloadCertClickListener implements View.OnClickListener {
    public final CertDownloadCertificateActivity activity;

    public DownloadCertClickListener(CertDownloadCertificateActivity host) {
        this.activity = host;
    }

    @Override
    public void onClick(View view) {
        JSONObject object = new JSONObject();
        try {
            // Trimming drops stray spaces around the reference id; an empty field still sends an
            // empty value.
            object.put("beneficiary_reference_id", activity.beneficiaryInput.getText().toString().trim());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (CommonMethods.isNetworkConnected(activity)) {
            CommonMethods.hideKeyboard(activity);
            // The dialog is stored on the activity so the callback can close it.
            activity.progressDialog = CommonMethods.showCancelableLoadingDialog(activity.progressDialog, activity, Boolean.FALSE);
            // The client is built with the activity's token, and the interface is also kept on the
            // activity.
            APIInterface apiInterface = activity.apiInterface = ApiClient.getAuthClient(activity.token).create(APIInterface.class);
            Call call = null;
            try {
                // toQueryString declares UnsupportedEncodingException while it encodes the
                // parameters.
                call = apiInterface.getAPICowin("https://cdn-api.co-vin.in/api/v2/registration/certificate/public/download?"
                        + CertDownloadCertificateActivity.toQueryString(object));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            call.enqueue(new CertDownloadCallback(activity));
        } else {
            CommonMethods.profileCompleteness(activity, "No Internet Connection Detected",
                    "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
        }
    }
}
