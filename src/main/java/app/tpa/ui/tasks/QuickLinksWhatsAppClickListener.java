/*
 * Starts a WhatsApp OTP request from the quick links screen. Each tap rebuilds
 * activity.requestJson from the trimmed mobile field and tpa_whats_app set to true. It then runs
 * SendWhatsAppOtpTask if a network is connected, or shows a no-internet alert.
 */
package app.tpa.ui.tasks;

import android.view.View;

import app.text.CommonUtils;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.TPA.WhatsppConsent.QuickLinksWhatsAppActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class QuickLinksWhatsAppClickListener implements View.OnClickListener {

    public final QuickLinksWhatsAppActivity activity;

    public QuickLinksWhatsAppClickListener(QuickLinksWhatsAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        try
        {
            activity.requestJson =  new JSONObject();
            activity.requestJson.put("mobile",activity.mobileEditText.getText().toString().trim());
            activity.requestJson.put("tpa_whats_app",true);
        }
        catch (JSONException e)
        {
            // A JSONException is only logged, so the request still goes out with whatever fields
            // were put before it.
            e.printStackTrace();
        }

        // The number is passed to the task separately so that a successful reply can hand it to
        // the next OTP screen.
        if(CommonMethods.isNetworkConnected(activity))
            new SendWhatsAppOtpTask(activity, "https://portal.example:7744//api/hospital-app/send_tpa_whatsapp_otp/",activity.requestJson,
                    CommonUtils.trimmedText(activity.mobileEditText)).execute();
        else
            CommonMethods.showErrorAlert(activity, "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
    }
}
