package app.tpa.ui.tasks;

import android.view.View;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.TPA.WhatsppConsent.WhatsAppOTPActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class ResendOtpClickListener implements View.OnClickListener {

    public final WhatsAppOTPActivity activity;

    public ResendOtpClickListener(WhatsAppOTPActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Hidden at once so the link cannot be tapped twice.
        activity.resendText.setVisibility(View.INVISIBLE);

        try
        {
            activity.requestJson =  new JSONObject();
            // Uses the number this OTP screen was opened with, not any field the user can edit.
            activity.requestJson.put("mobile",activity.mobileNo);
            activity.requestJson.put("tpa_whats_app",true);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        if(CommonMethods.isNetworkConnected(activity))
            new SendWhatsAppOtpTask(activity, "https://portal.example:7744//api/hospital-app/send_tpa_whatsapp_otp/",activity.requestJson,
                    activity.mobileNo).execute();
        else {
            // Shown again so the code can be resent once the connection is back.
            activity.resendText.setVisibility(View.VISIBLE);
            CommonMethods.showErrorAlert(activity, "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
        }
        // This screen stays open under the alert or the task's error dialog. On success, the task
        // opens a new OTP screen for the same number and closes this one.
    }
}
