/*
 * Collects a corporate email, validates it and posts it as JSON to an OTP-generation endpoint on a
 * background thread, then moves to the OTP screen on success. onCreate inflates the layout into
 * the base activity's content frame and wires the button. onClick validates the address, checks
 * connectivity and starts GenerateOtpTask. The task's onPostExecute decodes the reply and either
 * starts CorporateCornerOtpActivity with the email as the "email" extra and finishes, or shows the
 * server's email error. A shared Retrofit instance is built once in RetrofitHolder, and a
 * UserService proxy is made from it on each creation.
 */
package com.peltezo.vidalhealth.Common.CorporateCorner;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import app.dashboard.menu.RetrofitHolder;
import app.call.net.ApiClient;
import app.core.validation.InputValidator;
import app.claims.upload.EcardHelper;
import app.util.AppUtils;

import com.google.gson.GsonBuilder;
import com.peltezo.vidalhealth.Common.App;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.LoginRegister.Model.LoginResponse;
import com.peltezo.vidalhealth.Common.views.EditTextLatoRegular;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.Activities.TPABaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class CorporateCornerActivity extends TPABaseActivity implements View.OnClickListener {

    public UserService userService;
    public JSONObject requestJson;
    public Button generateOtpButton;
    public EditTextLatoRegular emailField;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.activity_corporate_corner, contentFrame);
        titleText.setText("Corporate Corner");

        Context context = App.appContext;
        AppUtils.getAuthorization();
        // The Retrofit instance lives in a static holder, so it is built only on the first
        // creation in the process; later creations reuse it with its original base URL.
        if (RetrofitHolder.retrofit == null) {
            RetrofitHolder.retrofit = new Retrofit.Builder()
                    .baseUrl("https://app-server.example:7744//api/hospital-app/corporate_corner/generate_otp_for_corporate_email/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        userService = RetrofitHolder.retrofit.create(UserService.class);
        generateOtpButton = findViewById(R.id.corporate_btn_generate_otp);
        // Touches are dropped while another window covers the button.
        generateOtpButton.setFilterTouchesWhenObscured(true);
        emailField = findViewById(R.id.corporate_login_email);

        generateOtpButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the generate-OTP button is handled; clicks on other views do nothing.
        int i = view.getId();
        if (i == R.id.corporate_btn_generate_otp) {
            String mailId = "";
            // If reading the field throws, mailId stays empty and the validator judges that empty
            // value.
            try {
                mailId = emailField.getText().toString().trim();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (InputValidator.isValidEmail(CorporateCornerActivity.this, mailId)) {
                requestJson = new JSONObject();
                try {
                    // The field is read and trimmed again here, which gives the same text that was
                    // just validated.
                    requestJson.put("email", emailField.getText().toString().trim());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (CommonMethods.isNetworkConnected(CorporateCornerActivity.this)) {
                    // The thread-pool executor keeps this request from queuing behind other
                    // AsyncTasks on the default serial executor.
                    new CorporateCornerActivity.GenerateOtpTask(this, "https://app-server.example:7744//api/hospital-app/corporate_corner/generate_otp_for_corporate_email/", requestJson).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    CommonMethods.profileCompleteness(CorporateCornerActivity.this, "No Internet Connection Detected",
                            "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");

                }
            } else {

                CommonMethods.profileCompleteness(CorporateCornerActivity.this, "", "Please enter valid email");
            }


        }
    }

    /**
     * Non-static inner class: onPostExecute relies on the outer activity's emailField,
     * startActivity and finish.
     */
    public class GenerateOtpTask extends AsyncTask<Void, Void, String> {
        public ProgressDialog progressDialog;
        public String response = null;
        public JSONObject body;
        public String url;
        public Activity activity;
        public GenerateOtpTask(Activity activity, String url, JSONObject body)
        {
            this.url = url;
            this.activity = activity;
            this.body = body;
            // The dialog is created here but shown only in onPreExecute.
            progressDialog = new ProgressDialog(activity, R.style.MyTheme);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Loading");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public String doInBackground(Void... params) {
            // Appending "" turns a null reply into the text "null", so result1 is never null. Gson
            // reads "null" as a null object, so getSUCCESS then throws and the catch shows the
            // generic toast.
            response = ApiClient.postJson(activity, url, "" + body) + "";
            return response;
        }

        @Override
        public void onPostExecute(String result1) {
            super.onPostExecute(result1);
            try {
                if (progressDialog != null) {

                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            System.out.println("rrresponse 11 " + result1);


            LoginResponse loginResponse = new LoginResponse();
            // Only an empty reply reaches the "No Data" toast.
            if (result1 != null && !result1.equalsIgnoreCase("")) {
                try {
                    loginResponse = new GsonBuilder().serializeNulls().create().fromJson(result1, LoginResponse.class);

                    // The null check comes before unboxing, so a missing flag counts as failure
                    // instead of throwing.
                    if (loginResponse.getSUCCESS() != null && loginResponse.getSUCCESS()) {
                        Intent intent = new Intent(CorporateCornerActivity.this, CorporateCornerOtpActivity.class);
                        intent.putExtra("email", emailField.getText().toString().trim());
                        startActivity(intent);
                        finish();
                    } else {
                        // On failure the raw reply is parsed again, expecting errors.email. If
                        // either key is missing, the JSONException lands in the catch below and
                        // the generic toast is shown instead of the dialog.
                        JSONObject jsonObj = new JSONObject(result1);
                        JSONObject obj = jsonObj.getJSONObject("errors");
                        String msg = obj.getString("email");
                        EcardHelper.showOkDialog(CorporateCornerActivity.this, "Alert", msg);

                    }


                } catch (Exception e) {
                    AppUtils.showActivityToastWithLength(activity, "Something went wrong.Kindly try after some time.", false);
                    e.printStackTrace();
                }
            } else {

                AppUtils.showActivityToastWithLength(activity, "No Data", false);

            }

            // A final dismissal, guarded by isShowing, in case the dialog is still up after the
            // reply has been handled.
            try {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
