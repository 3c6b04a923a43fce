/*
 * Click handler that builds a JSON body from the typed mobile number plus a tpa_whats_app flag set
 * to true. When online, it closes the consent dialog, restores the home layout to full opacity,
 * and starts SendWhatsAppOtpTask with that body and the trimmed number.
 */
package app.listeners;

import android.view.View;
import android.widget.EditText;

import app.text.CommonUtils;
import app.tpa.ui.tasks.SendWhatsAppOtpTask;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.TPA.Activities.HomeDashBoardActivityTPA;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends a WhatsApp consent OTP to the number typed in the home screen's consent dialog; the OTP
 * screen opens when the server accepts it.
 */
public class WhatsAppOtpClickListener implements View.OnClickListener {
    public final HomeDashBoardActivityTPA activity;
    public final EditText mobileEditText;

    public WhatsAppOtpClickListener(HomeDashBoardActivityTPA activity, EditText mobileEditText) {
        this.activity = activity;
        this.mobileEditText = mobileEditText;
    }

    @Override
    public void onClick(View view) {
        JSONObject requestJson = new JSONObject();
        // A JSONException is only logged, and the request then goes ahead with whatever keys were
        // already put.
        try {
            requestJson.put("mobile", mobileEditText.getText().toString().trim());
            requestJson.put("tpa_whats_app", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (CommonMethods.isNetworkConnected(activity)) {
            // These UI changes happen only on the online path, so when offline the dialog stays
            // open for a retry after the error alert.
            activity.whatsAppDialog.dismiss();
            activity.homeLayout.setAlpha(1.0f);
            // The trimmed number is passed on its own as well as inside the JSON body.
            new SendWhatsAppOtpTask(activity, "https://portal.example:7744//api/hospital-app/send_tpa_whatsapp_otp/", requestJson,
                    CommonUtils.trimmedText(mobileEditText)).execute();
        } else {
            CommonMethods.showErrorAlert(activity, "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
        }
    }
}
