/*
 * Builds the OTP from six text inputs held statically in SpecialistUtils and sends it for checking
 * with VerifyOtpTask. The code is the texts of nameInput, emailInput, phoneInput, addressInput,
 * noteInput and codeInput joined in that order. For example, six one-digit boxes holding 1 to 6
 * give "123456". Codes shorter than six characters show a Snackbar and send nothing.
 */
package app.garvavo.listeners;

import android.os.AsyncTask;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.VcGarvavo.Activity.SignUpVerifyOTPMobileGarvavo;

import org.json.JSONException;
import org.json.JSONObject;

import app.call.session.SpecialistUtils;
import app.text.CommonUtils;

/**
 * Listener for OTP verify button click
 */
public class OtpVerifyListener implements View.OnClickListener {
    public final SignUpVerifyOTPMobileGarvavo garvavo;

    public OtpVerifyListener(SignUpVerifyOTPMobileGarvavo garvavo) {
        this.garvavo = garvavo;
    }

    @Override
    public void onClick(View v) {
        String otp = CommonUtils.newBuilderWithString(CommonUtils.newBuilderWithString(CommonUtils.newBuilderWithString(CommonUtils.newBuilderWithString(CommonUtils.newBuilderWithString(SpecialistUtils.nameInput.getText().toString()).append(SpecialistUtils.emailInput.getText().toString()).toString()).append(SpecialistUtils.phoneInput.getText().toString()).toString()).append(SpecialistUtils.addressInput.getText().toString()).toString()).append(SpecialistUtils.noteInput.getText().toString()).toString()).append(SpecialistUtils.codeInput.getText().toString()).toString();

        // The length check is on the joined text: more than 5 characters passes, so a longer code
        // is also accepted.
        if (otp.length() > 5) {
            garvavo.showVerifyingState();

            JSONObject sendData = new JSONObject();
            // A JSONException is only logged, so the request still goes out with whatever fields
            // were put before it.
            try {
                sendData.put("otp", otp);
                // The phone number is added only in the specialist-created flow; otherwise the
                // body holds just the otp field.
                if (SignUpVerifyOTPMobileGarvavo.createdBySpecialist) {
                    sendData.put("phone", SignUpVerifyOTPMobileGarvavo.phoneNumber);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Offline, CommonMethods.profileCompleteness is called with a no-internet message
            // instead of starting the task.
            if (CommonMethods.isNetworkConnected(garvavo)) {
                garvavo.new VerifyOtpTask(garvavo, "https://api.example:7744//api/hospital-app/patient/otp_verification/", sendData.toString())
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                CommonMethods.profileCompleteness(garvavo,"No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
            }
        } else {
            Snackbar
                    .make(garvavo.findViewById(android.R.id.content), "OTP not entered correctly.", Snackbar.LENGTH_LONG)
                    .show();
        }
    }
}
