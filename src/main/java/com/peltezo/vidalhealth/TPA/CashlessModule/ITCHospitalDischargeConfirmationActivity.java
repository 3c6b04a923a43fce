/*
 * Shows a discharge consent screen for a preauthorisation and, once the user confirms, sends that
 * consent to the server and routes by the reply. onCreate reads the approved amount and two
 * preauth values from the launching Intent, fills the text views, and hands the confirm button to
 * ApprovalToggleListener through the consent checkbox. Confirming builds a form map and, if a
 * network is present, runs AcceptConsentTask. The task shows a non-cancelable progress dialog,
 * posts on a background thread, then on the main thread parses the reply's "status". SUCCESS opens
 * CashLessActivity; a refusal or non-JSON reply shows a message; either way this screen finishes.
 */
package com.peltezo.vidalhealth.TPA.CashlessModule;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;

import app.call.net.ApiClient;
import app.claims.upload.EcardHelper;
import app.cashless.listeners.ApprovalToggleListener;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.views.LatoRegularText;
import com.peltezo.vidalhealth.R;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ITCHospitalDischargeConfirmationActivity extends AppCompatActivity {

    public HashMap<String, String> requestParams;
    public LatoRegularText preauthNumberText;
    public CheckBox consentCheckBox;
    /**
     * The three values are the Intent extras "aprvAmount", "preauth" and "preauth_no", each null
     * if the caller left it out; only preauthValue is sent, and preauthNumber is only displayed.
     */
    public String aprvAmount, preauthValue, preauthNumber;
         public Button confirmButton;
    public LatoRegularText aprvAmountText;
     public ImageButton backButton;
     public static final  int DEFAULT_STATE=0;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_itchospital_discharge_confirmation);
        Intent intent = getIntent();
        aprvAmount = intent.getStringExtra("aprvAmount");
        preauthValue=intent.getStringExtra("preauth");
        preauthNumber=intent.getStringExtra("preauth_no");
        confirmButton=(Button)findViewById(R.id.btn_alert_ok);
        aprvAmountText = findViewById(R.id.txt_aprv_amount);
        preauthNumberText = findViewById(R.id.txt_preauth_number);
        backButton=(ImageButton)findViewById(R.id.backButton);
        aprvAmountText.setText("INR 12,500" + aprvAmount);
        // The amount is shown as given, with no number formatting: extra "5000" shows "INR 5000",
        // while a missing or empty extra shows "INR 0.0".
        if( aprvAmount != null && aprvAmount.length() > 0) {
            aprvAmountText.setText("INR " + aprvAmount);
        }else {
            aprvAmountText.setText("INR 0.0");
        }
        // A missing preauth number leaves the field blank rather than showing the text "null".
        if(preauthNumber!=null){
            preauthNumberText.setText("" + preauthNumber);
        }else {
            preauthNumberText.setText("");
        }
        consentCheckBox=(CheckBox)findViewById(R.id.checkbox);

        // The button starts enabled only if the checkbox is already ticked, and is styled as active
        // before the checkbox has been touched.
        confirmButton.setEnabled(consentCheckBox.isChecked());

        confirmButton.setBackground(getResources().getDrawable(R.drawable.catbg));
        confirmButton.setTextColor(getResources().getColor(R.color.white));

        consentCheckBox.setOnCheckedChangeListener(new ApprovalToggleListener(ITCHospitalDischargeConfirmationActivity.this, confirmButton));

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new map is built on every tap, so each request carries the current
                // preauthValue and the field keeps only the last map sent.
                requestParams=new HashMap<>();
                requestParams.put("preAuthSeqID",preauthValue);
                requestParams.put("remarks ","");
                // With no network, nothing is sent and the user only gets the dialog, so the
                // screen stays open for a retry.
                if (CommonMethods.isNetworkConnected(ITCHospitalDischargeConfirmationActivity.this)){
                    // The thread pool executor lets tasks run in parallel instead of queuing on
                    // the serial executor; the non-cancelable dialog raised in onPreExecute covers
                    // the screen so that further taps are blocked while a request runs.
                    new AcceptConsentTask(ITCHospitalDischargeConfirmationActivity.this, "https://api.cashless.example:9443/mobilerest/mobileapp/acceptPatientConsent", requestParams).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
                else {
                    EcardHelper.showOkDialog(ITCHospitalDischargeConfirmationActivity.this, "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
                }
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    /**
     * Being an inner class lets onPostExecute reach the outer activity; the raw AsyncTask type
     * makes results plain Objects, so onPostExecute casts back to String.
     */
    public class AcceptConsentTask extends AsyncTask {
        public String response = null;
        public String url;
        public HashMap<String, String> params;
        public ProgressDialog progressDialog;
        public Activity activity;

        public AcceptConsentTask(Activity activity, String url, HashMap<String, String> para) {
            this.url = url;
            this.activity = activity;
            this.params = para;
            this.progressDialog = new ProgressDialog(activity, R.style.MyTheme);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Loading");
            // Not cancelable, so Back cannot close the dialog and leave the request running behind
            // an active screen.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public Object  doInBackground(Object[] objects) {
            System.out.println("loginService aaappi  " + url + "  params  " + params);
            // Runs on the background thread and blocks it until a reply string or null comes back.
            String reply = ApiClient.postForm(activity, this.url, params);
            System.out.println("loginService aaappi response " + reply);
            // A null reply (the client has started the session logout) stays null, so
            // onPostExecute skips it.
            response = reply;
            return response;
        }

        @Override
        public void onPostExecute(Object obj) {
            // The cast holds because doInBackground only returns a String or null.
            String res =(String) obj;
            super.onPostExecute(res);
            try {
                // Dismissal is wrapped because dismissing a dialog whose window has gone, such as
                // after the activity was destroyed, throws.
                if (this.progressDialog != null) {
                    this.progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            Activity activity = ITCHospitalDischargeConfirmationActivity.this;
            // A null or empty reply skips parsing, so the screen stays open with no message.
            if (res != null && !res.equals("")) {
                System.out.println("responnse main " + res);
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(res);
                    // A JSON reply without "status" matches no branch, so the screen stays open
                    // with nothing shown.
                    if (jsonObject.has("status")) {
                        String value = jsonObject.getString("status");
                        // The match ignores case, so "success" or "Success" also counts.
                        if (value.equalsIgnoreCase("SUCCESS")) {
                            // Finishing after starting CashLessActivity removes this screen from
                            // the back stack, so Back does not return to the consent form.
                            activity.startActivity(new Intent(activity,CashLessActivity.class));
                            activity.finish();
                        }
                        else {
                            try {
                                // If "StatusMessage" is missing, getString throws and the inner
                                // catch closes the screen without showing any message.
                                String error=jsonObject.getString("StatusMessage");
                                EcardHelper.showOkDialog(activity, "", error);
                                activity.finish();
                            } catch (Exception e) {

                                activity.finish();
                                e.printStackTrace();
                            }

                        }
                    }
                } catch (JSONException e) {
                    // A reply that is not a JSON object (the client's text for no connection or a
                    // server error) is shown, and the screen closes as on a refusal.
                    EcardHelper.showOkDialog(activity, "", res);
                    activity.finish();
                    e.printStackTrace();
                }
            }
            try {
                // After the earlier dismissal isShowing is false, so this normally does nothing;
                // it is also guarded against the same window error.
                if (this.progressDialog != null && this.progressDialog.isShowing()) {
                    this.progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
