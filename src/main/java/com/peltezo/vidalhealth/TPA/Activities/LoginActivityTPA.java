/*
 * Shows the login screen inside the base activity's frame, hooks each link, toggle and button to a
 * listener object built with this activity, and fills the user id from the launching intent's
 * "userId" extra. LoginTask posts form parameters to a given URL off the UI thread, behind a
 * progress dialog that cannot be cancelled. On a SUCCESS status it copies profile fields from
 * result.usersecurityprofile.user into the "login" preferences, opens HomeDashBoardActivityTPA and
 * finishes this screen. On any other status it shows the server's StatusMessage in a dialog.
 */
package com.peltezo.vidalhealth.TPA.Activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.listeners.IdentificationClickListener;
import app.listeners.LoginClickListener;
import app.listeners.LoginPrivacyClickListener;
import app.listeners.LoginSubmitClickListener;
import app.listeners.LoginTermsClickListener;
import app.listeners.ForgotPasswordClickListener;
import app.listeners.PasswordToggleListener;
import app.claims.upload.EcardHelper;
import app.call.net.ApiClient;

import com.google.android.material.textfield.TextInputLayout;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.views.LatoBoldText;
import com.peltezo.vidalhealth.R;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * contentFrame, iconsLayout, clearAllText and titleText used in onCreate are not declared here and
 * come from TPABaseActivity.
 */
public class LoginActivityTPA extends TPABaseActivity {

    public EditText userIdField,passwordField;
    public Button loginButton;
    public TextView identifyText,forgotPwdText;
    public ImageView passwordToggle;
    public TextView termsText, privacyText;
    public static final int DEFAULT_FLAG = 0;
    public CheckBox rememberCheckBox;
    public LatoBoldText assistanceText;
    public boolean unusedFlag;
    public HashMap<String,String> pendingParams;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The login layout must be inflated into the base frame before the findViewById calls
        // below, or they would find no views.
        getLayoutInflater().inflate(R.layout.activity_welcome_screen_tp, contentFrame);

        // Hides the base screen's icon row and clear control, which this screen does not use.
        iconsLayout.setVisibility(View.GONE);
        clearAllText.setVisibility(View.GONE);
        titleText.setText("Login");

        TextInputLayout til_userId = findViewById(R.id.lay_login_vidal_id);
        TextInputLayout til_Password = findViewById(R.id.lay_pwd);

        userIdField = findViewById(R.id.ed_login_vidal_id);
        CommonMethods.setAsciiFilter(userIdField);
        passwordField = findViewById(R.id.ed_login_password);
        CommonMethods.setAsciiFilter(passwordField);
        loginButton = findViewById(R.id.btn_login);
        identifyText = findViewById(R.id.txt_identify_login);
        forgotPwdText = findViewById(R.id.txt_forgot_pwd);
        passwordToggle = findViewById(R.id.img_password);
        termsText = (TextView) findViewById(R.id.txt2);
        privacyText = (TextView) findViewById(R.id.txt5);
        rememberCheckBox = findViewById(R.id.checkbox);
        assistanceText = findViewById(R.id.loginAssistanceTextView);
        // An exception in this block only skips the rest of the link text and prefill steps; the
        // listeners below are still attached.
        try {
            termsText.setText(Html.fromHtml("<u>Terms of Use</u>"));
            privacyText.setText(Html.fromHtml("<u>Privacy policy</u>"));
            Intent intent = getIntent();
            if (intent != null) {
                String user = intent.getStringExtra("userId");
                // If the extra is absent, getStringExtra gives null and the field is left empty.
                userIdField.setText(user);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        termsText.setOnClickListener(new LoginTermsClickListener(this));
        privacyText.setOnClickListener(new LoginPrivacyClickListener(this));
        passwordToggle.setOnClickListener(new PasswordToggleListener(this));
        loginButton.setOnClickListener(new LoginSubmitClickListener(this));
        forgotPwdText.setOnClickListener(new ForgotPasswordClickListener(this));
        identifyText.setOnClickListener(new IdentificationClickListener(this));
        assistanceText.setOnClickListener(new LoginClickListener(this));

        // Runs after both fields and the button have been found, since it receives all three.
        EcardHelper.toggleButtonOnFilled(this, userIdField, passwordField, loginButton);

    }

    /**
     * Kept as an inner class so onPostExecute can reach LoginActivityTPA.this for preferences and
     * navigation. The dialog is built on the activity passed in. AsyncTask calls onPreExecute,
     * then doInBackground on a worker thread, then onPostExecute on the UI thread.
     */
    public class LoginTask extends AsyncTask<Void, String, String> {

        public Activity activity;
        public HashMap<String, String> params;
        public String apiUrl;
        public ProgressDialog progressDialog;
        public String responseText = null;

        public LoginTask(Activity activity, String apiUrl, HashMap<String, String> params) {
            this.apiUrl = apiUrl;
            this.activity = activity;
            this.params = params;
            // Created here but shown only in onPreExecute, so the task must be executed for the
            // dialog to appear.
            progressDialog = new ProgressDialog(activity, R.style.MyTheme);
        }

        @Override
        public String doInBackground(Void... voids) {

            // Logs only the parameter names, not their values.
            System.out.println("loginService aaappi  " + apiUrl + "  params  " + (params != null ? params.keySet() : null));
            String response = ApiClient.postForm(activity, apiUrl, params);
            System.out.println("loginService aaappi response " + response);
            // The concatenation turns a null response into the text "null". That passes the empty
            // check in onPostExecute, then fails JSON parsing and is caught, so the user sees only
            // the dialog close.
            return responseText = "" + response;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            // The dialog is dismissed first so it is gone before navigation or the error dialog;
            // the block at the end repeats this only if it is still showing.
            try {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // the login screen hosting this task, not the activity passed in
            Activity activity = LoginActivityTPA.this;
            if (result != null && !result.equals("")) {
                try {

                    // Expected shape:
                    // {"status":"SUCCESS","result":{"usersecurityprofile":{"user":{...}}}}. A body
                    // without "status" does nothing beyond closing the dialog.
                    JSONObject jobj = new JSONObject(result);
                    if (jobj.has("status")) {
                        String status = jobj.getString("status");
                        // Compared ignoring case, so "success" also counts; any other status takes
                        // the else branch.
                        if (status.equalsIgnoreCase("SUCCESS")) {
                            if (jobj.has("result")) {
                                JSONObject resultObj = jobj.getJSONObject("result");
                                if (resultObj.has("usersecurityprofile")) {
                                    JSONObject userObj = resultObj.getJSONObject("usersecurityprofile");
                                    if (userObj.has("user")) {
                                        JSONObject userProfile = userObj.getJSONObject("user");

                                        // Read and stored one at a time, so a missing key throws
                                        // and skips the keys after it, while values already stored
                                        // stay.
                                        try {
                                            String OPD_Claim_Type = userProfile.getString("OPDFront");
                                            EcardHelper.putPrefString(activity, "login", "ClaimType", OPD_Claim_Type);
                                            String sfOracleEmp = userProfile.getString("sfOracleOPDFront");
                                            EcardHelper.putPrefString(activity, "login", "SfOracleEmp", sfOracleEmp);
                                            String sfGroupRegId = userProfile.getString("sfGroupRegSeqId");
                                            EcardHelper.putPrefString(activity, "login", "sfGroupRegSeqId", sfGroupRegId);
                                            String sfGroupId = userProfile.getString("sfGroupId");
                                            EcardHelper.putPrefString(activity, "login", "sfGroupId", sfGroupId);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        // Defaults are empty strings so that keys which fail to
                                        // read below are still written, as "", by the puts after
                                        // the try.
                                        String tpaenrolnbr = "";
                                        String employeeno = "";
                                        String userid = "";
                                        String policygrpseqid = "";
                                        String groupregseqid = "";
                                        String grpid = "";
                                        String abbrevationcode = "";
                                        String templatename = "";

                                        //WhatsApp Consent Params
                                        String whatappconsent = "";
                                        String mobileno = "";

                                        // getString throws on a missing key, ending the block.
                                        // Example: if "grpid" is missing, tpaenrolnbr through
                                        // groupregseqid keep their read values, while grpid,
                                        // abbrevationcode and templatename stay "". The group
                                        // flags, enrolment flag and URL are also skipped.
                                        try {
                                            tpaenrolnbr = userProfile.getString("tpaenrolnbr");
                                            employeeno = userProfile.getString("employeeno");
                                            userid = userProfile.getString("userid");
                                            // value unused; throws if missing
                                            userProfile.getString("polseqid");
                                            policygrpseqid = userProfile.getString("policygrpseqid");
                                            policygrpseqid = userProfile.getString("policygrpseqid");
                                            groupregseqid = userProfile.getString("groupregseqid");
                                            grpid = userProfile.getString("grpid");
                                            abbrevationcode = userProfile.getString("abbrevationcode");
                                            templatename = userProfile.getString("templatename");
                                            // value unused; throws if missing
                                            userProfile.getString("tpaenrolnbr");
                                            // Optional keys are checked with has() so their
                                            // absence does not end the block.
                                            if (userProfile.has("whatappconsent")) {
                                                whatappconsent = userProfile.getString("whatappconsent");
                                            }
                                            if (userProfile.has("mobileno")) {
                                                mobileno = userProfile.getString("mobileno");
                                            }

                                            System.out.println("grrrrr " + grpid);

                                            // Group ids are compared ignoring case. A match only
                                            // ever sets its flag to true; nothing in this method
                                            // sets these flags back to false.
                                            if (grpid.equalsIgnoreCase("H0351")) {
                                                EcardHelper.putPrefBoolean(activity, "login", "is_hcl", true);
                                            }
                                            if (grpid.equalsIgnoreCase("W0171") || grpid.equalsIgnoreCase("W0215")) {
                                                EcardHelper.putPrefBoolean(activity, "login", "is_wipro", true);
                                            }
                                            if (grpid.equalsIgnoreCase("I0201") || grpid.equalsIgnoreCase("I0001") || grpid.equalsIgnoreCase("I0003")) {
                                                EcardHelper.putPrefBoolean(activity, "login", "is_itc", true);
                                            }
                                            if (userProfile.has("mobileenrollyn")) {
                                                // Accepts "MAEY" or "Y" in any case; any other value
                                                // leaves the flag unwritten.
                                                if (userProfile.getString("mobileenrollyn").equalsIgnoreCase("MAEY") || userProfile.getString("mobileenrollyn").equalsIgnoreCase("Y")) {
                                                    EcardHelper.putPrefBoolean(activity, "login", "is_mobile_enroll", true);
                                                }
                                            }
                                            if (userProfile.has("vipulvidalurl")) {
                                                EcardHelper.putPrefString(activity, "login", "vipul_vidal_url", userProfile.getString("vipulvidalurl"));
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        // The enrolment number is stored under two keys,
                                        // "tpaenrolnbr" and "Opd_EnrollmentNo".
                                        EcardHelper.putPrefString(activity, "login", "tpaenrolnbr", tpaenrolnbr);
                                        EcardHelper.putPrefString(activity, "login", "Opd_EnrollmentNo", tpaenrolnbr);
                                        EcardHelper.putPrefString(activity, "login", "employeeno", employeeno);
                                        EcardHelper.putPrefString(activity, "login", "groupregseqid", groupregseqid);
                                        EcardHelper.putPrefString(activity, "login", "grpid", grpid);
                                        EcardHelper.putPrefString(activity, "login", "abbrevationcode", abbrevationcode);
                                        // templatename is stored under the key "templateid".
                                        EcardHelper.putPrefString(activity, "login", "templateid", templatename);
                                        if (whatappconsent != null) {
                                            EcardHelper.putPrefString(activity, "login", "whatsAppConsentStatus", whatappconsent);
                                        }
                                        if (mobileno != null) {
                                            EcardHelper.putPrefString(activity, "login", "whatsAppConsentMobile", mobileno);
                                        }
                                        EcardHelper.putPrefString(activity, "login", "whatsAppConsentUserId", userid);
                                        EcardHelper.putPrefString(activity, "login", "whatsAppConsentPolicyGrpSeqId", policygrpseqid);
                                    }
                                }
                            }

                            // Reached on every SUCCESS, even when result, usersecurityprofile or
                            // user is absent; in that case this method writes no profile
                            // preferences before navigating.
                            Intent intent = new Intent(activity, HomeDashBoardActivityTPA.class);
                            // Stored as the string "true" on every successful login;
                            // rememberCheckBox is not read here.
                            EcardHelper.putPrefString(activity, "login", "isCheckBoxCheckedLogin", "true");
                            activity.startActivity(intent);
                            // Finishing removes the login screen, so back from the dashboard does
                            // not return to it.
                            activity.finish();
                        } else {
                            try {
                                // A missing StatusMessage makes getString throw; the catch then
                                // shows no dialog at all.
                                String StatusMessage = jobj.getString("StatusMessage");
                                EcardHelper.showOkDialog(activity, "", StatusMessage);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (JSONException e) {
                    // Also catches a result that is not JSON, such as the "null" text from
                    // doInBackground.
                    e.printStackTrace();
                }
            }

            // Only dismisses if the dialog is still showing after the first dismiss at the top.
            try {
                if (progressDialog != null) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Not cancelable, so back cannot close it while the request runs.
            progressDialog.setMessage("Loading");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    @Override
    public void onBackPressed() {
        // Leaves the default back handling in place, which finishes this activity.
        super.onBackPressed();

    }

}
