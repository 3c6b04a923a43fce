/*
 * Runs one OTP send request as an AsyncTask. onPreExecute shows a non-cancellable Loading dialog,
 * and doInBackground builds the request from params and url through CommonUtils and keeps the
 * reply in response. onPostExecute then dismisses the dialog and reads the SUCCESS and
 * status_message keys. Every field is public and set in the constructor, and, as AsyncTask
 * requires, each instance can be executed only once.
 */
package app.tpa.ui.tasks;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;

import app.text.CommonUtils;
import app.util.AppUtils;
import app.claims.upload.EcardHelper;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.WhatsppConsent.WhatsAppOTPActivity;

import org.json.JSONObject;

/**
 * Posts the WhatsApp OTP request. On success it opens WhatsAppOTPActivity with the number (closing
 * the OTP screen that resent it); on failure it shows the server's status_message in a dialog.
 */
public class SendWhatsAppOtpTask extends AsyncTask<Void,Void,String> {

    public String url;
    public String response = null;
    public Activity activity;
    public JSONObject params;
    public ProgressDialog progressDialog;
    public String mobileNo;

    public SendWhatsAppOtpTask(Activity activity, String url, JSONObject params, String mobileNo){
        this.url=url;
        this.activity = activity;
        this.params=params;
        // Built here with the activity's theme, so onPreExecute only has to set its message and
        // show it.
        progressDialog = new ProgressDialog(activity, R.style.MyTheme);
        this.mobileNo=mobileNo;
    }

    @Override
    public String doInBackground(Void... params)
    {
        response = CommonUtils.concatTwoStrings(CommonUtils.appendJsonAndTranslate(CommonUtils.newBuilderWithString(""), this.params, activity, url), "");
        return response;
    }

    @Override
    public void onPostExecute(String response)
    {
        super.onPostExecute(response);
        try
        {
            // Dismissing is wrapped so that a failure here does not stop the reply from being
            // handled.
            if(progressDialog!=null)
                progressDialog.dismiss();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // A null or empty reply shows the No Data toast instead of being parsed.
        if(response!=null && !response.equalsIgnoreCase(""))
        {
            try
            {
                JSONObject jsonObject = new JSONObject(response);
                // A reply without a SUCCESS key shows nothing: no screen change, dialog or toast.
                if(jsonObject.has("SUCCESS"))
                {
                    // The value is compared as text, so a JSON boolean true and the strings true
                    // or TRUE all count as success.
                    if(jsonObject.getString("SUCCESS").equalsIgnoreCase("true"))
                    {
                        // getString throws if status_message is missing. A successful reply
                        // without it therefore lands in the catch below, shows the generic toast
                        // and opens no OTP screen.
                        String message= jsonObject.getString("status_message");
                        Intent intent = new Intent(activity, WhatsAppOTPActivity.class);
                        intent.putExtra("mobileNo",mobileNo);
                        activity.startActivity(intent);
                        // A resend from an OTP screen replaces that screen.
                        if (activity instanceof WhatsAppOTPActivity)
                            activity.finish();
                    }
                    else {
                        String errorMessage = jsonObject.getString("status_message");
                        EcardHelper.showOkDialog(activity, "", errorMessage);
                    }
                }
            }
            catch (Exception e)
            {
                AppUtils.showActivityToastWithLength(activity,"Something went wrong.Kindly try after some time.",false);
                e.printStackTrace();
            }
        }
        else
            AppUtils.showActivityToastWithLength(activity,"No Data",false);
        try
        {
            if ((this.progressDialog != null) && this.progressDialog.isShowing())
                this.progressDialog.dismiss();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onPreExecute()
    {
        super.onPreExecute();
        // Non-cancellable, so the user cannot close the dialog while the request runs.
        progressDialog.setMessage("Loading");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }
}
