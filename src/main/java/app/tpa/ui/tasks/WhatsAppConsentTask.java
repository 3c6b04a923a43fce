/*
 * Runs one consent request as an AsyncTask. onPreExecute shows a non-cancellable Loading dialog,
 * and doInBackground posts params as a form through ApiClient.postForm. onPostExecute dismisses
 * the dialog and hands the reply to parseResponse, which passes a successful reply on to
 * saveConsentResult. The source field steers both methods between showing dialogs and restoring
 * the layout. Only the second constructor sets layout, so any source other than activity needs
 * that constructor. The parsed consentYN and mobileNo are also kept in the public consentStatus
 * and mobileNo fields.
 */
package app.tpa.ui.tasks;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.LinearLayout;

import app.text.CommonUtils;
import app.claims.upload.EcardHelper;
import app.call.net.ApiClient;
import com.peltezo.vidalhealth.R;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts a WhatsApp consent opt-in or opt-out form. On a status of SUCCESS it saves consentYN and
 * mobileNo from "result" into the "login" prefs. It then shows a success dialog for source
 * "activity", or otherwise restores the layout's alpha, which a refusal or a reply that is not JSON
 * restores too.
 */
public class WhatsAppConsentTask extends AsyncTask<Void,Void,String> {

    public String url;
    public String response = null;
    public Activity activity;
    public HashMap<String, String> params;
    public ProgressDialog progressDialog;
    public String source;
    public LinearLayout layout;
    public String consentStatus;
    public String mobileNo;

    public WhatsAppConsentTask(Activity activity, String url, HashMap<String, String> params, String source){
        this.url=url;
        this.activity = activity;
        this.params=params;
        progressDialog = new ProgressDialog(activity, R.style.MyTheme);
        this.source=source;
    }

    /**
     * Use this constructor with a source other than "activity", so that the given layout gets its
     * alpha set back to 1 on success, on a refusal and on a reply that is not JSON.
     */
    public WhatsAppConsentTask(Activity activity, String url, HashMap<String, String> params, String source, Dialog whatsAppPopupDialog, LinearLayout whatsAppLayout){
        this.url=url;
        this.activity = activity;
        this.params=params;
        progressDialog = new ProgressDialog(activity, R.style.MyTheme);
        this.source=source;
        this.layout=whatsAppLayout;
    }

    @Override
    public String doInBackground(Void... params)
    {
        response = CommonUtils.concatTwoStrings(ApiClient.postForm(activity, url, this.params), "");
        return response;
    }

    @Override
    public void onPostExecute(String response)
    {
        super.onPostExecute(response);
        try
        {
            if(progressDialog!=null)
                progressDialog.dismiss();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        try
        {
            // Wrapped so that a runtime exception from parsing, the layout or a dialog still lets
            // the second dismissal below run.
            parseResponse(response);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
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
        progressDialog.setMessage("Loading");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public final void parseResponse(String response)
    {
        // A null or empty reply is ignored silently: no dialog, toast or alpha change.
        if (response != null && !response.equals("")) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // A reply without a status key is ignored in the same way.
                if(jsonObject.has("status"))
                {
                    if (jsonObject.getString("status").equalsIgnoreCase("SUCCESS"))
                    {
                        // If StatusMessage is missing, getString throws before anything is saved,
                        // and the catch below restores the layout's alpha without showing a
                        // dialog.
                        String message= jsonObject.getString("StatusMessage");
                        saveConsentResult(jsonObject);
                    }
                    else
                    {
                        // The alpha is restored before the dialog, so it is back even if
                        // StatusMessage is missing and the dialog is never shown.
                        if(!source.equalsIgnoreCase("activity"))
                            this.layout.setAlpha(1);
                        String errorMessage = jsonObject.getString("StatusMessage");
                        EcardHelper.showOkDialog(this.activity, "", errorMessage);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // A reply that is not JSON (the no-connection or server-error text) shows no dialog.
                if(!source.equalsIgnoreCase("activity"))
                    this.layout.setAlpha(1);
            }
        }
    }

    public final void saveConsentResult(JSONObject jsonObject)
    {
        try
        {
            // A missing or non-array result throws into the catch at the end of this method, which
            // only logs. Nothing is saved, no dialog is shown and the layout's alpha is not
            // restored.
            JSONArray jsonArray = jsonObject.getJSONArray("result");
            // An empty result array likewise saves nothing and shows no dialog or alpha change.
            if(jsonArray.length()!=0)
            {
                // Each entry writes to the same two prefs, so the last entry holding a key wins:
                // entries with consentYN Y then N leave N saved.
                for (int i = 0; i < jsonArray.length(); i++)
                {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                    if (jsonObject1.has("consentYN"))
                    {
                        consentStatus = jsonObject1.getString("consentYN");
                        EcardHelper.putPrefString(activity, "login", "whatsAppConsentStatus", consentStatus);
                    }

                    if (jsonObject1.has("mobileNo"))
                    {
                        mobileNo = jsonObject1.getString("mobileNo");
                        EcardHelper.putPrefString(activity, "login", "whatsAppConsentMobile", mobileNo);
                    }
                }
                // The dialog or alpha change happens once, after the loop, not once per entry.
                if(source.equalsIgnoreCase("activity"))
                {
                    String message= jsonObject.getString("StatusMessage");
                    EcardHelper.showWhatsappSuccessDialog(activity,message);
                }
                else
                    this.layout.setAlpha(1);
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }
}
