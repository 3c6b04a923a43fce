/*
 * Offers two ways to log in: an OTP flow keyed by email and mobile, and a member-ID/password flow.
 * A stored LoggedInStatus of 1 or 2 skips the form and goes straight to the home screen. In the
 * OTP flow, onClick validates the fields and builds a JSON body, and RegisterLoginTask posts it,
 * stores flags from the reply and opens the OTP screen. In the password flow, LoginServiceTask
 * posts form parameters and either sends first-time users to reset their password or chains into
 * TpaLoginTask. On success TpaLoginTask calls parseTpaObjectResponse and then saveOtpResponse,
 * which records the session in preferences and opens the home screen.
 */
package com.peltezo.vidalhealth.Common.LoginRegister;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.AppUtils;
import app.text.CommonUtils;
import app.core.BaseScreenActivity;
import app.core.ConfigFetchTask;
import app.core.ConfigLoader;
import app.login.listeners.LoginOptionFilter;
import app.login.listeners.LoginPasswordToggleListener;
import app.login.listeners.LoginOptionSubmitListener;
import app.login.listeners.LoginToggleViewListener;
import app.login.listeners.MobileInputWatcher;
import app.login.listeners.ShowLoginFormClickListener;
import app.call.net.ApiClient;
import app.core.validation.InputValidator;
import app.claims.upload.EcardHelper;

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.GsonBuilder;
import com.peltezo.vidalhealth.Common.App;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Home.HomeActivity;
import com.peltezo.vidalhealth.Common.LoginRegister.Model.LoginResponse;
import com.peltezo.vidalhealth.Common.LoginRegister.Model.OTPResponse;
import com.peltezo.vidalhealth.R;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ConfigCallback so the config loader started in onCreate can hand an update URL to
 * onUrlReceived. Implements OnClickListener for the generate-OTP button and the "another method"
 * link. The login button, radio buttons and password eye icon each get their own listener object,
 * and each of those is built with this activity.
 */
public class LoginOptionActivity extends BaseScreenActivity implements ConfigLoader.ConfigCallback, View.OnClickListener {

    public static final int DEFAULT_CODE = 0;
    public Button generateOtpButton;
    public EditText emailInput;
    public EditText mobileInput;
    /**
     * requestBody is the OTP request built in onClick; RegisterLoginTask copies it into every
     * failure report it sends.
     */
    public JSONObject userProfile, requestBody;
    /**
     * exceptionPayload is rebuilt from scratch each time a failed register-login call is reported.
     */
    public JSONObject exceptionPayload;
    public TextView anotherMethodText;
    public SharedPreferences preferences;
    public RadioButton otpRadioButton;
    public RadioButton passwordRadioButton;
    public RelativeLayout passwordLayout;
    public RelativeLayout otpLayout;
    public EditText memberIdInput;
    public EditText passwordInput;
    public Button loginButton;
    public HashMap<String, String> loginParams;
    public ImageView passwordToggleImage;
    public boolean loginPending = false;
    /**
     * loggedInStatus is read from the "LoggedInStatus" preference; saveOtpResponse writes 2 there
     * after a successful login.
     */
    public int loggedInStatus = 0;
    /**
     * hostActivity and appContext both refer to this activity and are set first in onCreate; the
     * static helpers below use them as the Context for preferences and the home-screen Intent.
     */
    public Activity hostActivity;

    public Context appContext;

    /**
     * Starts the config request first, then either redirects a logged-in user or wires up the
     * login form; the view setup runs only in the not-logged-in branch.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login_option);

        hostActivity = LoginOptionActivity.this;
        appContext = LoginOptionActivity.this;

        // Initialize the ConfigLoader
        ConfigLoader.ConfigRequestBuilder configLoader = new ConfigLoader.ConfigRequestBuilder(this);
        // The callback is assigned before loadConfig is called, so any URL the loader reports
        // reaches onUrlReceived.
        configLoader.callback = this;
        configLoader.loadConfig();

        preferences = PreferenceManager.getDefaultSharedPreferences(LoginOptionActivity.this);

        FirebaseAuth.getInstance();

        loggedInStatus = AppUtils.getIntPreference("LoggedInStatus");

        // Status 1 or 2 counts as logged in; for example, after saveOtpResponse stores 2, the next
        // launch lands on HomeActivity. finish() takes this screen off the back stack.
        if (loggedInStatus == 2 || loggedInStatus == 1) {
            Intent intent = new Intent(LoginOptionActivity.this, HomeActivity.class);
            intent.putExtra("FROM", "ForCorona");
            startActivity(intent);
            finish();
        } else {
            new HashMap<String, String>();

            generateOtpButton = findViewById(R.id.btn_generate_otp);
            emailInput = findViewById(R.id.ed_login_email);
            mobileInput = findViewById(R.id.ed_login_mobile);

            CommonMethods.setAsciiFilter(emailInput);
            CommonMethods.setAsciiFilter(mobileInput);

            // The mobile field takes at most 10 characters, which matches the exact-length-10
            // check in onClick; LoginOptionFilter also runs on each edit.
            mobileInput.setFilters(new InputFilter[]{
                    new LoginOptionFilter(LoginOptionActivity.this),
                    new InputFilter.LengthFilter(10)
            });

            anotherMethodText = findViewById(R.id.txt_another_method_1);
            anotherMethodText.setOnClickListener(this);
            generateOtpButton.setOnClickListener(this);

            otpRadioButton = findViewById(R.id.loginWithOtpRadioButton);
            passwordRadioButton = findViewById(R.id.loginWithuserIDPasswordRadioButton);

            passwordLayout = findViewById(R.id.loginWithPasswordLayout);

            otpLayout = findViewById(R.id.loginWithOTPLayout);

            // The OTP form is shown by default and the password form stays hidden until the
            // password radio button is chosen.
            otpLayout.setVisibility(View.VISIBLE);
            passwordLayout.setVisibility(View.GONE);

            TextInputLayout textInputLayout1 = findViewById(R.id.lay_login_vidal_id);
            TextInputLayout textInputLayout2 = findViewById(R.id.lay_pwd);

            memberIdInput = findViewById(R.id.ed_login_vidal_id);
            passwordInput = findViewById(R.id.ed_login_password);

            CommonMethods.setAsciiFilter(memberIdInput);
            CommonMethods.setAsciiFilter(passwordInput);

            loginButton = findViewById(R.id.btn_login);
            passwordToggleImage = (ImageView) findViewById(R.id.img_password);

            // Clicks on the eye icon, the login button and the two radio buttons go to separate
            // listener classes, each built with this activity.
            passwordToggleImage.setOnClickListener(new LoginPasswordToggleListener(this));

            loginButton.setOnClickListener(new LoginOptionSubmitListener(this));
            otpRadioButton.setOnClickListener(new LoginToggleViewListener(this));
            passwordRadioButton.setOnClickListener(new ShowLoginFormClickListener(this));

            // These locals are the same view objects as the fields; they are only passed on to the
            // watcher.
            EditText emailInput = this.emailInput;
            EditText mobileInput = this.mobileInput;
            Button generateOtpButton = this.generateOtpButton;

            // A single watcher is attached to both the email and the mobile field, and it is given
            // the generate button, so an edit in either field reaches the same object.
            final MobileInputWatcher toggleListener = new MobileInputWatcher(this, emailInput, mobileInput, generateOtpButton, this);

            emailInput.addTextChangedListener(toggleListener);
            mobileInput.addTextChangedListener(toggleListener);

            // The helper is given both password-form fields and the login button.
            EcardHelper.toggleButtonOnFilled(this, memberIdInput, passwordInput, loginButton);
        }
    }

    /**
     * Handles only the generate-OTP button and the "another method" link; any other view id falls
     * through to default and does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_generate_otp:

                // emails starts as "" so that validation still gets a non-null string if reading
                // the field throws.
                String emails = "";
                try {
                    emails = emailInput.getText().toString().trim();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Only the email is validated before the request. The mobile number goes into the
                // body as typed, up to the 10-character limit.
                if (InputValidator.isValidEmail(this, emails)) {
                    requestBody = new JSONObject();
                    try {
                        // The body carries both contact fields, resend_attempts 0 and user_type
                        // "patient".
                        requestBody.put("mobile", mobileInput.getText().toString().trim());
                        requestBody.put("email", emailInput.getText().toString().trim());
                        requestBody.put("resend_attempts", 0);
                        requestBody.put("user_type", "patient");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Without a network, an alert is shown and no task is started.
                    if (CommonMethods.isNetworkConnected(this)) {
                        RegisterLoginTask registerLoginTask = new RegisterLoginTask(LoginOptionActivity.this, "https://portal.example:7744//api/hospital-app/register_login/", requestBody);
                        // executeOnExecutor with THREAD_POOL_EXECUTOR runs the task in parallel
                        // instead of queuing it behind other AsyncTasks on the default serial
                        // executor.
                        registerLoginTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } else {
                        CommonMethods.showAlertDialog(LoginOptionActivity.this, "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
                    }

                } else {
                    InputValidator.isValidEmail(this, emails);
                    // The mobile alert appears only when the email check failed. For example, a
                    // bad email with a 9-digit mobile shows it, while a bad email with exactly 10
                    // digits does not.
                    if (CommonUtils.textLength(mobileInput) != 10) {
                        CommonMethods.showAlertDialog(LoginOptionActivity.this, "", "Please enter valid mobile number");
                    }
                }
                break;
            case R.id.txt_another_method_1:
                // The link opens the help screen and keeps this screen on the back stack.
                startActivity(new Intent(this, TroubleLogginginActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * The loader may call back off the main thread; runOnUiThread posts the update dialog to the
     * UI thread, where dialogs must be shown.
     */
    @Override
    public void onUrlReceived(String url) {
        runOnUiThread(new UpdateDialogRunnable(this, url));
    }

    /**
     * Posts the OTP request JSON with cookies, shows a non-cancelable progress dialog while it
     * waits, and on the UI thread turns the reply into preferences and navigation or into a
     * failure report.
     */
    public class RegisterLoginTask extends AsyncTask<Void, Void, String> {
        public ProgressDialog progressDialog;
        public String url;
        public Activity activity;
        public String result = null;
        public JSONObject requestJson;

        /**
         * The dialog is created here but shown only in onPreExecute, which runs on the UI thread
         * just before doInBackground.
         */
        public RegisterLoginTask(Activity contxt, String url, JSONObject requestJSON) {

            this.url = url;
            this.activity = contxt;
            this.requestJson = requestJSON;
            progressDialog = new ProgressDialog(activity, R.style.MyTheme);
        }

        @Override
        protected String doInBackground(Void... arg0) {

            // This runs on a worker thread, so it must not touch views; result also keeps a copy
            // of the reply in the field.
            String response = ApiClient.postWithCookies(activity, url, requestJson.toString());
            result = CommonUtils.concatTwoStrings(response, "");

            return result;
        }

        @Override
        protected void onPostExecute(final String response) {
            super.onPostExecute(response);

            try {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            LoginResponse loginResponse = new LoginResponse();
            if (response != null && !response.equalsIgnoreCase("")) {
                try {
                    // The reply is parsed twice. The JSONObject copy is used only to test whether
                    // the required_t_c key exists at all, which the Gson object cannot tell apart
                    // from a false value. This constructor also throws on non-JSON text, which
                    // sends control to the outer catch.
                    JSONObject jobj = new JSONObject(response);
                    loginResponse = ((new GsonBuilder()).serializeNulls().create()).fromJson(response, LoginResponse.class);

                    // A missing SUCCESS field leaves null, and null is treated the same as false.
                    if (loginResponse.getSUCCESS() != null && loginResponse.getSUCCESS()) {
                        try {
                            // user_exists becomes "true" only when userExists is exactly 1; null
                            // or any other number stores "false".
                            if (loginResponse.getUserExists() != null && loginResponse.getUserExists() == 1) {
                                CommonMethods.putActivityValue(LoginOptionActivity.this, "user_exists", "true");
                            } else {
                                CommonMethods.putActivityValue(LoginOptionActivity.this, "user_exists", "false");
                            }

                            // Mobile and email are read from the fields as they are now, not from
                            // requestBody, so edits made while the request was in flight are what
                            // get stored.
                            CommonMethods.storeValue("mobile", mobileInput.getText().toString().trim());
                            CommonMethods.storeValue("email", emailInput.getText().toString().trim());
                            if (loginResponse.getCorporate_emp() == 1) {
                                EcardHelper.putPrefString(LoginOptionActivity.this, "login", "corporate_emp", "True");
                            } else {
                                EcardHelper.putPrefString(LoginOptionActivity.this, "login", "corporate_emp", "False");
                            }
                            // When the key is absent, required_t_c is stored as "true". So a reply
                            // without it behaves like one that sends true.
                            if (jobj.has("required_t_c")) {
                                if (loginResponse.getRequired_t_c()) {
                                    EcardHelper.putPrefString(LoginOptionActivity.this, "login", "required_t_c", "true");
                                } else {
                                    EcardHelper.putPrefString(LoginOptionActivity.this, "login", "required_t_c", "false");
                                }
                            } else {
                                EcardHelper.putPrefString(LoginOptionActivity.this, "login", "required_t_c", "true");

                            }

                            EcardHelper.putPrefString(LoginOptionActivity.this, "login", "corporate_id", loginResponse.getCorporate_id());

                            // putExtra with an object compiles only if LoginResponse is
                            // Serializable or Parcelable, and OTPActivity receives it under the
                            // key "LoginResponse".
                            Intent otpIntent = new Intent(activity, OTPActivity.class);
                            otpIntent.putExtra("LoginResponse", loginResponse);
                            // login_method records which path was taken; LoginServiceTask writes
                            // "PASSWORD" to the same key.
                            EcardHelper.putPrefString(activity, "login", "login_method", "OTP");
                            startActivity(otpIntent);
                        } catch (Exception e) {
                            // Report the failed call to the server
                            exceptionPayload = new JSONObject();
                            try {
                                // The report carries the endpoint, the request body, the raw
                                // reply, the exception message, the user's email and phone, and
                                // the device type. It is sent fire-and-forget on the thread pool.
                                exceptionPayload.put("api_url", "https://portal.example:7744//api/hospital-app/register_login/");
                                exceptionPayload.put("api_request", requestBody);
                                exceptionPayload.put("api_response", response);
                                exceptionPayload.put("exception_message", e.getMessage());
                                exceptionPayload.put("user_email", emailInput.getText().toString().trim());
                                exceptionPayload.put("user_phone", mobileInput.getText().toString().trim());
                                exceptionPayload.put("device_type", "android");
                                new ConfigFetchTask(LoginOptionActivity.this, "https://portal.example:7744//api/hospital-app/api_exceptions/", exceptionPayload).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                AppUtils.showActivityToastWithLength(activity, "Something went wrong.Kindly try after some time.", false);
                            } catch (JSONException ex) {
                                ex.printStackTrace();
                            }
                            e.printStackTrace();
                        }
                    } else {
                        EcardHelper.showOkDialog(LoginOptionActivity.this, "Alert", loginResponse.getMessage());
                    }
                } catch (Exception e) {
                    // Same report as in the inner catch. This one covers failures before the
                    // SUCCESS branch, such as malformed JSON or a Gson mapping error.
                    exceptionPayload = new JSONObject();
                    try {
                        exceptionPayload.put("api_url", "https://portal.example:7744//api/hospital-app/register_login/");
                        exceptionPayload.put("api_request", requestBody);
                        exceptionPayload.put("api_response", response);
                        exceptionPayload.put("exception_message", e.getMessage());
                        exceptionPayload.put("user_email", emailInput.getText().toString().trim());
                        exceptionPayload.put("user_phone", mobileInput.getText().toString().trim());
                        exceptionPayload.put("device_type", "android");
                        new ConfigFetchTask(LoginOptionActivity.this, "https://portal.example:7744//api/hospital-app/api_exceptions/", exceptionPayload).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        AppUtils.showActivityToastWithLength(activity, "Something went wrong.Kindly try after some time.", false);
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                    e.printStackTrace();
                }
            } else {
                // A null or empty reply is reported with an empty exception_message, and the user
                // sees a "No Data" toast.
                exceptionPayload = new JSONObject();
                try {
                    exceptionPayload.put("api_url", "https://portal.example:7744//api/hospital-app/register_login/");
                    exceptionPayload.put("api_request", requestBody);
                    exceptionPayload.put("api_response", response);
                    exceptionPayload.put("exception_message", "");
                    exceptionPayload.put("user_email", emailInput.getText().toString().trim());
                    exceptionPayload.put("user_phone", mobileInput.getText().toString().trim());
                    exceptionPayload.put("device_type", "android");
                    new ConfigFetchTask(LoginOptionActivity.this, "https://portal.example:7744//api/hospital-app/api_exceptions/", exceptionPayload).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
                AppUtils.showActivityToastWithLength(activity, "No Data", false);
            }

            // The dialog was already dismissed above; the isShowing guard makes this second
            // dismiss a no-op in that case.
            try {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Loading");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

    }

    /**
     * Posts loginParams as a form to the given URL. It walks the nested status, result,
     * usersecurityprofile and user objects of the reply, then either sends a first-time user to
     * reset the password or starts TpaLoginTask.
     */
    public class LoginServiceTask extends AsyncTask<Void, Void, String> {
        public Activity activity;
        public ProgressDialog progressDialog;
        public String url;
        public String result = null;
        public HashMap<String, String> loginParams;

        public LoginServiceTask(Activity contxt, String url, HashMap<String, String> loginParams) {

            this.url = url;
            this.activity = contxt;
            this.loginParams = loginParams;
            progressDialog = new ProgressDialog(activity, R.style.MyTheme);
        }

        @Override
        protected String doInBackground(Void... arg0) {

            String url = this.url;
            System.out.println("loginService aaappi  " + url);
            // This runs on a worker thread; result keeps the reply as a string for onPostExecute.
            String response = ApiClient.postForm(activity, url, loginParams);
            System.out.println("loginService aaappi response " + response);
            result = "" + response;

            return result;
        }

        @Override
        protected void onPostExecute(final String response) {
            super.onPostExecute(response);
            try {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Each nesting level is checked with has(). A reply missing any level does nothing and
            // shows no message; only the dialog is dismissed.
            if (response != null && !response.equals("")) {
                CommonUtils.printConcat("responnse main ", response, System.out);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.has("status")) {

                        if (jsonObject.getString("status").equalsIgnoreCase("SUCCESS")) {
                            if (jsonObject.has("result")) {
                                JSONObject resultObject = jsonObject.getJSONObject("result");
                                if (resultObject.has("usersecurityprofile")) {
                                    JSONObject usersecurityObject = resultObject.getJSONObject("usersecurityprofile");
                                    if (usersecurityObject.has("user")) {
                                        // userProfile is stored in the activity field so that the
                                        // same object can be passed on to TpaLoginTask and later
                                        // to parseTpaObjectResponse.
                                        userProfile = usersecurityObject.getJSONObject("user");

                                        // Each user field falls back to "" when its key is absent,
                                        // so later comparisons never see null.
                                        String mobileNo = userProfile.has("mobileno") ? userProfile.getString("mobileno") : "";
                                        String email = userProfile.has("email") ? userProfile.getString("email") : "";
                                        String grpId = userProfile.has("grpid") ? userProfile.getString("grpid") : "";
                                        String userName = userProfile.has("userid") ? userProfile.getString("userid") : "";
                                        String firstloginyn = userProfile.has("firstloginyn") ? userProfile.getString("firstloginyn") : "";

                                        // login_method is set to PASSWORD before the branch, so it
                                        // is recorded even when the reset-password screen is
                                        // shown.
                                        EcardHelper.putPrefString(LoginOptionActivity.this, "login", "login_method", "PASSWORD");

                                        // firstloginyn "Y" opens ResetPasswordActivity and resets
                                        // this screen to password mode with all four fields
                                        // cleared; this activity stays open underneath. Any other
                                        // value, "" included, goes on to the TPA login.
                                        if (firstloginyn.equalsIgnoreCase("Y")) {

                                            Intent intent1 = new Intent(LoginOptionActivity.this, ResetPasswordActivity.class);
                                            startActivity(intent1);
                                            passwordRadioButton.setChecked(true);
                                            passwordLayout.setVisibility(View.VISIBLE);
                                            otpLayout.setVisibility(View.GONE);
                                            emailInput.setText("");
                                            mobileInput.setText("");
                                            memberIdInput.setText("");
                                            passwordInput.setText("");
                                        } else {
                                            TpaLoginTask tpa = new TpaLoginTask(LoginOptionActivity.this, userProfile, email, mobileNo, grpId, userName);
                                            tpa.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                        }

                                    }
                                }

                            }
                        } else {
                            // When status is anything other than SUCCESS, the StatusMessage is
                            // shown. If that key is missing, getString throws and the exception is
                            // only logged.
                            try {
                                EcardHelper.showOkDialog(LoginOptionActivity.this, "", jsonObject.getString("StatusMessage"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }


                } catch (JSONException x) {
                    x.printStackTrace();
                }
            }

            try {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Loading");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    /**
     * Posts phone, email, grp_id and tpa_username as JSON with cookies. On a successful reply with
     * a non-empty default_profile, it stores the TPA and session data and moves to the home
     * screen.
     */
    public class TpaLoginTask extends AsyncTask<Void, Void, String> {
        public ProgressDialog progressDialog;
        public JSONObject requestJson, userJson;
        public String emailObject, primary_phone;
        public Context context;

        /**
         * Unlike the other two tasks, this one creates its progress dialog in onPreExecute, not in
         * the constructor.
         */
        public TpaLoginTask(Context context, JSONObject userObject, String emailObject, String primary_phone, String grpId, String tpaUsername) {
            this.context = context;
            this.userJson = userObject;
            this.emailObject = emailObject;
            this.primary_phone = primary_phone;
            this.grpIdObject = grpId;
            this.tpaUsernameObject = tpaUsername;
        }

        public String grpIdObject, tpaUsernameObject;

        @Override
        protected String doInBackground(Void... arg0) {

            // url is set inside the try, after the puts; it stays "" only if building the JSON
            // throws.
            String url = "";
            requestJson = new JSONObject();
            try {
                requestJson.put("phone", primary_phone);
                requestJson.put("email", emailObject);
                requestJson.put("user_type", "patient");
                requestJson.put("grp_id", grpIdObject);
                requestJson.put("tpa_username", tpaUsernameObject);
                url = "https://portal.example:7744//api/hospital-app/tpa_users_login/";

                System.out.println("reqquest https://portal.example:7744//api/hospital-app/tpa_users_login/ mob " + primary_phone + "  email " + emailObject + "  grpId " + grpIdObject + "  useName " + tpaUsernameObject);

            } catch (JSONException e) {
                e.printStackTrace();
            }


            return ApiClient.postWithCookies(context, url, requestJson.toString());
        }

        @Override
        protected void onPostExecute(final String response) {
            super.onPostExecute(response);
            // A null reply shows nothing; only the dialog is dismissed.
            if (response != null) {

                // The reply is compared as exact text. Either of these two fixed messages is shown
                // as an alert instead of being parsed as JSON.
                if (response.equals(" Oops!!! Something went wrong. Please try again later.")) {

                    CommonMethods.showAlertDialog(LoginOptionActivity.this, "", " Oops!!! Something went wrong. Please try again later.");
                } else if (response.equals("No Internet Connection Detected Please make sure that your Wi-Fi or mobile data are turned on, and try again!")) {
                    CommonMethods.showAlertDialog(LoginOptionActivity.this, "", "No Internet Connection Detected Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
                } else {
                    OTPResponse loginResponse = new OTPResponse();
                    try {
                        loginResponse = ((new GsonBuilder()).serializeNulls().create()).fromJson(response.toString(), OTPResponse.class);

                        if (loginResponse != null) {
                            if (loginResponse.getSUCCESS()) {
                                String claims_name = loginResponse.getClaims_name();
                                // claimsName goes to the default shared preferences held in the
                                // preferences field, not to the "login" store that EcardHelper
                                // writes.
                                SharedPreferences.Editor editor = preferences.edit();
                                editor.putString("claimsName", claims_name);
                                editor.apply();
                                // With a null or empty default_profile, nothing more happens after
                                // claimsName is saved; the user stays on this screen with no
                                // message.
                                if (loginResponse.getDefault_profile() != null && !loginResponse.getDefault_profile().equalsIgnoreCase("")) {
                                    System.out.println("finnnall resposne " + loginResponse);

                                    // The order matters. saveOtpResponse ends by starting
                                    // HomeActivity and finishing this activity, so the TPA fields
                                    // are written first.
                                    parseTpaObjectResponse(LoginOptionActivity.this, userJson);
                                    saveOtpResponse(LoginOptionActivity.this, loginResponse);
                                }

                            } else {
                                String message = loginResponse.getMessage();
                                CommonMethods.showAlertDialog(LoginOptionActivity.this, "", loginResponse.getMessage());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
            try {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is built here on the UI thread with this activity as its window context.
            progressDialog = new ProgressDialog(LoginOptionActivity.this, R.style.MyTheme);
            progressDialog.setMessage("Loading");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    /**
     * Static, so it takes the activity explicitly. It writes the session preferences from a
     * successful TPA reply, sets LoggedInStatus to 2 and opens the home screen.
     */
    public static void saveOtpResponse(LoginOptionActivity activity, OTPResponse loginResponse) {
        String default_profile_no = loginResponse.getDefault_profile();
        // If getUser_phone or getUser_email returns null, toString throws inside this try. The
        // slug and profile written before that point stay saved, and the rest of the method still
        // runs.
        try {
            EcardHelper.putPrefString(activity.appContext, "login", "patient_slug", default_profile_no);
            AppUtils.savePreference("USER_PROFILE_PREFS_String", default_profile_no);
            EcardHelper.putPrefString(activity, "login", "mobile", loginResponse.getUser_phone().toString());
            EcardHelper.putPrefString(activity, "login", "email", loginResponse.getUser_email().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An active user gets is_optverified and OTP_PHONE set. USER_INFO_String is "created" in
        // both cases, and the inactive case writes nothing else here.
        if (loginResponse.getUser_active()) {
            AppUtils.savePreference("is_optverified", "true");
        }
        if (loginResponse.getUser_active()) {
            AppUtils.savePreference("USER_INFO_String", "created");
            AppUtils.savePreference("OTP_PHONE", "success");
        } else {
            AppUtils.savePreference("USER_INFO_String", "created");
        }
        // The token is saved under "Authorization" only when present; otherwise any earlier value
        // is left as it is.
        if (loginResponse.getToken() != null) {
            Context context = App.appContext;
            AppUtils.savePreference("Authorization", loginResponse.getToken());
        }
        // 2 is one of the two values that onCreate treats as logged in, so the next launch skips
        // this screen.
        AppUtils.saveIntPreference("LoggedInStatus", 2);
        EcardHelper.putPrefString(activity.appContext, "login", "false", "true");

        EcardHelper.putPrefString(activity, "login", "corporate_id", loginResponse.getCorporate_id());
        EcardHelper.putPrefString(activity, "login", "pop_creative", loginResponse.getPop_creative());
        EcardHelper.putPrefString(activity, "login", "is_corporate", loginResponse.getIs_corporate());
        // survey_required is always stored. The other survey fields are written only when it is
        // true.
        EcardHelper.putPrefBoolean(activity, "login", "survey_required", loginResponse.isSurvey_required());
        if (loginResponse.isSurvey_required()) {
            EcardHelper.putPrefBoolean(activity, "login", "survey_status", loginResponse.getSurvey_status());
            EcardHelper.putPrefString(activity, "login", "url_link", loginResponse.getUrl_link());
            EcardHelper.putPrefString(activity, "login", "home_screen_tile", loginResponse.getHome_screen_tile());
            EcardHelper.putPrefString(activity, "login", "icon_title", loginResponse.getIcon_title());
            EcardHelper.putPrefString(activity, "login", "pop_creative", loginResponse.getPop_creative());
        }

        // home_screen_tile and icon_title are also written outside the survey branch whenever they
        // are non-empty. For example, a tile sent with survey_required false is still stored.
        if (loginResponse.getHome_screen_tile() != null && !loginResponse.getHome_screen_tile().equals("")) {
            EcardHelper.putPrefString(activity, "login", "home_screen_tile", loginResponse.getHome_screen_tile());
        }

        if (loginResponse.getIcon_title() != null && !loginResponse.getIcon_title().equals("")) {
            EcardHelper.putPrefString(activity, "login", "icon_title", loginResponse.getIcon_title());
        }
        EcardHelper.putPrefString(activity, "login", "pharmacy_url", loginResponse.getPharmacy_url());
        EcardHelper.putPrefString(activity, "login", "diagnostic_url", loginResponse.getDiagnostic_url());

        // LoggedInStatus was set to 2 above, so this passes unless the stored value reads back as
        // -5.
        if (AppUtils.getIntPreference("LoggedInStatus") != -5) {
            try {
                // hostActivity is the Intent's source, and finish() removes the login screen from
                // the back stack.
                Intent intent = new Intent(activity.hostActivity, HomeActivity.class);
                intent.putExtra("FROM", "ForCorona");
                activity.startActivity(intent);
                activity.finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Copies fields from the user JSON into the "login" preferences. It also sets boolean flags
     * when the group id matches fixed codes.
     */
    public static void parseTpaObjectResponse(LoginOptionActivity activity, JSONObject userProfile) {
        // Every local starts as "", so the puts after the main try block write "" for any field
        // that could not be read.
        String userId = "", employeeno = "", tpaenrolnbr = "", polseqid = "", groupregseqid = "", grpid = "", abbrevationcode = "", templatename = "", whatappconsent = "", phonenumber = "";

        String message = "parseTpaObjectResponse: userObject " + userProfile;

        // This block has its own try. A missing key stops the rest of these four writes but does
        // not stop the main block below.
        try {
            EcardHelper.putPrefString(activity, "login", "ClaimType", userProfile.getString("OPDFront"));
            EcardHelper.putPrefString(activity, "login", "SfOracleEmp", userProfile.getString("sfOracleOPDFront"));
            EcardHelper.putPrefString(activity, "login", "sfGroupRegSeqId", userProfile.getString("sfGroupRegSeqId"));
            EcardHelper.putPrefString(activity, "login", "sfGroupId", userProfile.getString("sfGroupId"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // getString throws on a missing key, which skips the rest of this block. For example, if
        // "polseqid" is absent, tpaenrolnbr, employeeno and userId keep their values, while
        // groupregseqid, grpid and the later fields stay "".
        try {
            tpaenrolnbr = userProfile.getString("tpaenrolnbr");
            employeeno = userProfile.getString("employeeno");
            userId = userProfile.getString("userid");
            polseqid = userProfile.getString("polseqid");
            polseqid = userProfile.getString("policygrpseqid");
            polseqid = userProfile.getString("policygrpseqid");
            groupregseqid = userProfile.getString("groupregseqid");
            grpid = userProfile.getString("grpid");
            abbrevationcode = userProfile.getString("abbrevationcode");
            templatename = userProfile.getString("templatename");
            tpaenrolnbr = userProfile.getString("tpaenrolnbr");
            if (userProfile.has("whatappconsent")) {
                whatappconsent = userProfile.getString("whatappconsent");
            }
            if (userProfile.has("mobileno")) {
                phonenumber = userProfile.getString("mobileno");
            }
            System.out.println("grrrrr " + grpid);
            // grpid is compared case-insensitively against fixed codes. These flags are only ever
            // set to true here and are never cleared.
            if (grpid.equalsIgnoreCase("H0351")) {
                EcardHelper.putPrefBoolean(activity, "login", "is_hcl", true);
            }
            if (grpid.equalsIgnoreCase("W0171")
                    || grpid.equalsIgnoreCase("W0215")) {
                EcardHelper.putPrefBoolean(activity, "login", "is_wipro", true);
            }

            if (grpid.equalsIgnoreCase("I0201")
                    || grpid.equalsIgnoreCase("I0001")
                    || grpid.equalsIgnoreCase("I0003")) {
                EcardHelper.putPrefBoolean(activity, "login", "is_itc", true);
            }

            if (userProfile.has("mobileenrollyn")) {
                // mobileenrollyn values "MAEY" or "Y" set is_mobile_enroll; any other value leaves
                // it unset.
                if (userProfile.getString("mobileenrollyn").equalsIgnoreCase("MAEY") ||
                        userProfile.getString("mobileenrollyn").equalsIgnoreCase("Y")) {
                    EcardHelper.putPrefBoolean(activity, "login", "is_mobile_enroll", true);
                }
            }
            if (userProfile.has("vipulvidalurl")) {
                String url = userProfile.getString("vipulvidalurl");

                EcardHelper.putPrefString(activity, "login", "vipul_vidal_url", url);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The enrolment number is stored under two keys, tpaenrolnbr and Opd_EnrollmentNo.
        EcardHelper.putPrefString(activity, "login", "tpaenrolnbr", tpaenrolnbr);
        EcardHelper.putPrefString(activity, "login", "Opd_EnrollmentNo", tpaenrolnbr);
        EcardHelper.putPrefString(activity, "login", "employeeno", employeeno);

        EcardHelper.putPrefString(activity, "login", "groupregseqid", groupregseqid);
        EcardHelper.putPrefString(activity, "login", "grpid", grpid);
        EcardHelper.putPrefString(activity, "login", "abbrevationcode", abbrevationcode);
        EcardHelper.putPrefString(activity, "login", "templateid", templatename);

        if (whatappconsent != null) {
            EcardHelper.putPrefString(activity, "login", "whatsAppConsentStatus", whatappconsent);
        }
        if (phonenumber != null) {
            EcardHelper.putPrefString(activity, "login", "whatsAppConsentMobile", phonenumber);
        }

        // The consent user-id and policy-group keys receive userId and polseqid, or "" if the main
        // block stopped before setting them.
        EcardHelper.putPrefString(activity, "login", "whatsAppConsentUserId", userId);
        EcardHelper.putPrefString(activity, "login", "whatsAppConsentPolicyGrpSeqId", polseqid);

        // isCheckBoxCheckedLogin is set to "true" on every call.
        EcardHelper.putPrefString(activity, "login", "isCheckBoxCheckedLogin", "true");

    }
}
