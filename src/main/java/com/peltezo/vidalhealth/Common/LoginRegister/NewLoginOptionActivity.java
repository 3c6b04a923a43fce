/*
 * Drives the patient login screen: on create it starts a config check that may raise a
 * forced-update dialog, then either skips the form for a stored login or wires up the OTP and
 * ID/password inputs. Tapping generate OTP classifies the input as email or phone, and
 * checkNewLogin posts it through CheckLoginTask on the thread pool. onPostExecute branches on
 * loginMethod: the OTP branch saves the server's flags and opens the OTP screen, and the other
 * branch parses a login result and hands success to handleLoginResponse. handleLoginResponse
 * stores the token, status and profile preferences that onCreate reads back on later launches.
 * Failed or unparseable OTP responses are posted to an exception endpoint with the request and
 * response.
 */
package com.peltezo.vidalhealth.Common.LoginRegister;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.AppUtils;
import app.core.BaseScreenActivity;
import app.core.ConfigFetchTask;
import app.core.ConfigLoader;
import app.login.listeners.LoginOptionTabListener;
import app.login.listeners.LoginSubmitListener;
import app.login.listeners.NewLoginOptionTabListener;
import app.main.common.core.listeners.ResendOtpClickListener;
import app.call.net.ApiClient;
import app.claims.upload.EcardHelper;
import app.text.CommonUtils;

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.peltezo.vidalhealth.Common.App;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.HomeScreen.HomeScreenActivity;
import com.peltezo.vidalhealth.Common.LoginRegister.Model.DeviceUtils;
import com.peltezo.vidalhealth.Common.LoginRegister.Model.NewLoginResponse;
import com.peltezo.vidalhealth.Common.LoginRegister.Model.OTPResponse;
import com.peltezo.vidalhealth.R;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the config result through ConfigCallback and handles clicks on the generate OTP button
 * and the two text links through the onClick switch.
 */
public class NewLoginOptionActivity extends BaseScreenActivity implements ConfigLoader.ConfigCallback, View.OnClickListener {

    /**
     * Copy of the stored LoggedInStatus preference; onCreate treats 1 or 2 as an existing login
     * and skips the form.
     */
    public int loginStatus;
    public Activity hostActivity;
    public SharedPreferences preferences;
    static public final int defaultCode = 0;
    public Button generateOtpButton;
    public EditText emailOrMobileField;
    public TextView anotherMethodText, resetPasswordText;

    /**
     * Set by the generate OTP click, depending on whether the input was judged an email or a
     * phone; read only when building error reports.
     */
    public String userEmail = "", userPhone = "";
    /**
     * Filled only on the stored-login path of onCreate from the values handleLoginResponse saved;
     * they decide between the home screen and the profile update screen.
     */
    public String savedMobile = "", savedEmail = "", savedFullName = "", savedGender = "", savedDob = "";

    public Button loginButton;
    public EditText vidalIdField;
    public EditText passwordField;
    public Button otpLoginButton;
    public Button passwordLoginButton;
    public RelativeLayout passwordLayout;
    public RelativeLayout otpLayout;
    /**
     * Selects which branch CheckLoginTask.onPostExecute takes; checkNewLogin sets it to OTP just
     * before starting the task.
     */
    public String loginMethod = "";

    /**
     * Kept as a field, not a local, so the error reports built in onPostExecute can include the
     * exact request that was sent.
     */
    public JSONObject requestJson;

    public JSONObject errorJson;
    public Context context;

    @Override
    public void onUrlReceived(String url) {
        // Posts to the UI thread so the dialog is built on the main thread whichever thread the
        // callback arrives on.
        runOnUiThread(new UpdateDialogRunnable(this, url));
    }

    /**
     * Static nested class holding the activity and URL explicitly, so the runnable and its click
     * listener carry no implicit reference to an outer instance.
     */
    private static class UpdateDialogRunnable implements Runnable {
        private final NewLoginOptionActivity activity;
        private final String url;

        public UpdateDialogRunnable(NewLoginOptionActivity activity, String url) {
            this.activity = activity;
            this.url = url;
        }

        @Override
        public void run() {
            // A dialog cannot be shown on an activity that is already closing, so the update
            // prompt is skipped in that case.
            if (!activity.isFinishing()) {
                new AlertDialog.Builder(activity)
                        .setTitle("New Version Available")
                        .setMessage("Kindly update Medora App with a newer version to continue using the app.")
                        .setCancelable(false)
                        .setPositiveButton("Update", new UpdateClickListener(this))
                        .create()
                        .show();
            }
        }

        /**
         * Static for the same reason as its enclosing runnable; it reads the activity and URL back
         * through the runnable it was given.
         */
        private static class UpdateClickListener implements DialogInterface.OnClickListener {
            private final UpdateDialogRunnable runnable;

            public UpdateClickListener(UpdateDialogRunnable runnable) {
                this.runnable = runnable;
            }

            @Override
            public void onClick(DialogInterface dialog, int which) {
                Activity activity = runnable.activity;
                String url = runnable.url;
                // Opens the update URL with whatever app handles ACTION_VIEW for it; NEW_TASK lets
                // the target start in its own task. The dialog itself is not cancellable, so this
                // button is the only way out.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            }
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_login_option);
        hostActivity = this;
        this.context = this;
        // Starts the config load first, so a forced-update prompt can appear over either the login
        // form or the redirect below.
        ConfigLoader.ConfigRequestBuilder configRequestBuilder = new ConfigLoader.ConfigRequestBuilder(this);
        configRequestBuilder.callback = this;
        configRequestBuilder.loadConfig();

        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        FirebaseAuth hello = FirebaseAuth.getInstance();

        // With a stored status of 1 or 2 the form is never bound, so every view field stays null
        // on that path and only the saved profile values are read.
        loginStatus = AppUtils.getIntPreference("LoggedInStatus");
        if (loginStatus != 2 && loginStatus != 1) {
            HashMap hashMap = new HashMap();
            generateOtpButton = findViewById(R.id.btn_generate_otp);
            emailOrMobileField = (EditText) findViewById(R.id.ed_login_email);
            CommonMethods.setAsciiFilter(emailOrMobileField);
            anotherMethodText = findViewById(R.id.txt_another_method_1);
            resetPasswordText = findViewById(R.id.txt_reset_password);
            anotherMethodText.setOnClickListener(this);
            resetPasswordText.setOnClickListener(this);
            generateOtpButton.setOnClickListener(this);

            otpLoginButton = findViewById(R.id.loginWithOtpButton);
            passwordLoginButton = findViewById(R.id.loginWithuserIDPasswordButton);
            passwordLayout = findViewById(R.id.loginWithPasswordLayout);
            otpLayout = findViewById(R.id.loginWithOTPLayout);
            otpLayout.setVisibility(View.VISIBLE);
            passwordLayout.setVisibility(View.GONE);

            TextInputLayout vidalIdLayout = findViewById(R.id.lay_login_vidal_id);
            TextInputLayout passwordLayoutInput = findViewById(R.id.lay_pwd);
            vidalIdField = findViewById(R.id.ed_login_vidal_id);
            CommonMethods.setAsciiFilter(vidalIdField);
            passwordField = findViewById(R.id.ed_login_password);
            CommonMethods.setAsciiFilter(passwordField);
            loginButton = findViewById(R.id.btn_login);

            loginButton.setOnClickListener(new LoginSubmitListener(this));
            otpLoginButton.setOnClickListener(new LoginOptionTabListener(this));
            passwordLoginButton.setOnClickListener(new NewLoginOptionTabListener(this));

            // The generate OTP button follows the email/mobile field length; the ID and password
            // pair gets the same treatment from EcardHelper for the login button.
            enableButtonOnInput(emailOrMobileField, generateOtpButton);
            EcardHelper.toggleButtonOnFilled(this, vidalIdField, passwordField, loginButton);

        } else {
            // These keys are the ones handleLoginResponse writes under the login preference group
            // after a successful password login.
            savedMobile = EcardHelper.getLoginValue(hostActivity, "login", "mobile");
            savedEmail = EcardHelper.getLoginValue(hostActivity, "login", "email");
            savedFullName = EcardHelper.getLoginValue(hostActivity, "login", "full_name");
            savedGender = EcardHelper.getLoginValue(hostActivity, "login", "gender");
            savedDob = EcardHelper.getLoginValue(hostActivity, "login", "dob");
            // All five profile values must be non-null and non-empty to go straight home; a single
            // blank field, such as an empty dob, sends the user to RequiredUpdateProfileActivity.
            // Both routes finish this activity so back does not return to the login screen.
            if (savedMobile != null && !savedMobile.equals("") && savedEmail != null && !savedEmail.equals("") && savedFullName != null && !savedFullName.equals("") && savedGender != null && !savedGender.equals("") && savedDob != null && !savedDob.equals("")) {
                Intent i = new Intent(this, HomeScreenActivity.class);
                i.putExtra("FROM", "ForCorona");
                startActivity(i);
                finish();
            } else {
                Intent i = new Intent(this, RequiredUpdateProfileActivity.class);
                i.putExtra("FROM", "ForCorona");
                startActivity(i);
                finish();
            }
        }

        // Runs on both paths, after any redirect has been started; on a rooted device a
        // non-cancellable dialog is shown whose only button is handled by ResendOtpClickListener.
        DeviceUtils deviceUtils = new DeviceUtils();
        boolean myResult = deviceUtils.isDeviceRooted();
        if (myResult) {
            String resultMsg = getString(R.string.root_device_msg);
            AlertDialog myAlertDialog = new AlertDialog.Builder(this).create();
            myAlertDialog.setTitle(getString(R.string.root_device_alert));
            myAlertDialog.setCancelable(false);
            myAlertDialog.setCanceledOnTouchOutside(false);
            myAlertDialog.setMessage(resultMsg);
            myAlertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, getString(R.string.PositiveLabel),
                    new ResendOtpClickListener(this));
            myAlertDialog.show();
        }
    }

    /**
     * Routes the three clickable views set up in onCreate; the login and tab buttons have their
     * own listeners and never reach this switch.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btn_generate_otp:
                String userName = "";
                try {
                    userName = emailOrMobileField.getText().toString().trim();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Boolean isEmail = false;
                if (!CommonMethods.isValidString(userName)) {
                    isEmail = false;
                } else if (userName.length() < 3) {
                    isEmail = false;
                } else {
                    isEmail = Patterns.EMAIL_ADDRESS.matcher(userName).matches() == true;
                }

                if (isEmail) {
                    userEmail = userName;
                    checkNewLogin();
                } else {
                    // The flag is reused here to mean "usable phone": any valid string of 10 or
                    // more characters is accepted with no digit check, so "9876543210" passes
                    // while "12345" falls through to the alert.
                    isEmail = false;
                    if (!CommonMethods.isValidString(userName)) {
                        isEmail = false;
                    } else if (userName.length() < 10) {
                        isEmail = false;
                    } else {
                        userPhone = userName;
                        isEmail = true;
                    }
                    if (isEmail) {
                        checkNewLogin();
                    } else {
                        CommonMethods.showAlertDialog(this, "", "Please enter valid email or mobile number");
                    }
                }

                break;
            case R.id.txt_another_method_1:
                Intent trouble = new Intent(this, NewTroubleLoginActivity.class);
                startActivity(trouble);
                break;

            case R.id.txt_reset_password:
                Intent resetPassword = new Intent(this, ForgotPassword.class);
                startActivity(resetPassword);
                break;
        }

    }

    /**
     * Builds the lookup request and starts CheckLoginTask; the request carries the trimmed field
     * text, not userEmail or userPhone, so the classification in onClick only gates whether a
     * request is sent.
     */
    public final void checkNewLogin() {
        requestJson = new JSONObject();
        try {
            // A JSONException while building the object is only logged, and the request is still
            // sent with whatever keys were added.
            requestJson.put("email_or_mobile", emailOrMobileField.getText().toString().trim());

            requestJson.put("user_type", "patient");


        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Without a network no task starts and loginMethod is left unchanged.
        if (CommonMethods.isNetworkConnected(NewLoginOptionActivity.this)) {
            // Must be set before the task runs, because onPostExecute reads it to pick the OTP
            // branch.
            this.loginMethod = "OTP";
            String apiUrl = "https://api.medora.example:7744//api/hospital-app/new_login_check/";
            NewLoginOptionActivity.CheckLoginTask checkLoginTask = new NewLoginOptionActivity.CheckLoginTask(this, apiUrl, requestJson);
            // Runs on the shared thread pool instead of the default serial executor, so it is not
            // queued behind other AsyncTasks such as the config or error-report tasks.
            checkLoginTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        } else {
            CommonMethods.showAlertDialog(this, "No Internet Connection Detected",
                    "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
        }
    }

    /**
     * Inner, non-static class so onPostExecute can write the activity's fields and start
     * activities through NewLoginOptionActivity.this. It uses raw AsyncTask types, so
     * doInBackground returns a String that onPostExecute casts back.
     */
    public class CheckLoginTask extends AsyncTask {
        public String apiUrl;
        public JSONObject request;
        public Activity activity;
        public String result = null;
        public ProgressDialog progressDialog;


        /**
         * The progress dialog is created here but only shown in onPreExecute, on the UI thread,
         * before the background work begins.
         */
        public CheckLoginTask(Activity activity, String apiUrl, JSONObject json) {
            this.apiUrl = apiUrl;
            this.activity = activity;
            this.request = json;
            progressDialog = new ProgressDialog(activity, R.style.MyTheme);

        }


        /**
         * Sends the request JSON as a string through ApiClient.postWithCookies; the text returned
         * is also kept in the result field.
         */
        @Override
        public String doInBackground(Object[] params) {
            final String response = ApiClient.postWithCookies(activity, apiUrl, CommonUtils.newBuilderWithString("").append(request)
                    .toString());
            result = CommonUtils.concatTwoStrings(response, "");
            return result;
        }

        @Override
        public void onPostExecute(Object objResult) {
            String response = (String) objResult;

            super.onPostExecute(response);

            // Dismissed before any dialog or activity launch below, so the spinner does not sit on
            // top of them.
            try {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The other branch runs only when loginMethod holds a value other than OTP by the time
            // the task finishes, and expects a login result instead of a lookup result.
            if (loginMethod.equalsIgnoreCase("OTP")) {
                NewLoginResponse coronaResponse = new NewLoginResponse();
                if (response != null && !response.equalsIgnoreCase("")) {
                    try {
                        Gson gson = new GsonBuilder().serializeNulls().create();
                        // Gson maps the response into NewLoginResponse; malformed JSON throws and
                        // lands in the catch below, which reports it.
                        coronaResponse = gson.fromJson(response, NewLoginResponse.class);

                        // A null or false SUCCESS is treated as a server refusal and shows the
                        // server's message instead of continuing.
                        if (coronaResponse.getSUCCESS() != null && coronaResponse.getSUCCESS()) {
                            if (coronaResponse.getUser_exists() != null && coronaResponse.getUser_exists()) {
                                CommonMethods.putActivityValue(NewLoginOptionActivity.this, "user_exists", "true");
                                EcardHelper.putPrefBoolean(NewLoginOptionActivity.this, "login", "user_exists", true);
                                // user_register is set to true whether or not the user exists;
                                // only user_exists differs between the two branches.
                                EcardHelper.putPrefBoolean(NewLoginOptionActivity.this, "login", "user_register", true);

                            } else {
                                CommonMethods.putActivityValue(NewLoginOptionActivity.this, "user_exists", "false");
                                EcardHelper.putPrefBoolean(NewLoginOptionActivity.this, "login", "user_exists", false);
                                EcardHelper.putPrefBoolean(NewLoginOptionActivity.this, "login", "user_register", true);
                            }
                            // The OTP-to-mobile flag is stored twice, as a login preference here
                            // and as an activity value below, each under its own key.
                            if (coronaResponse.getOtp_to_mobile() != null && coronaResponse.getOtp_to_mobile()) {
                                EcardHelper.putPrefBoolean(NewLoginOptionActivity.this, "login", "otp_mob", true);
                            } else {
                                EcardHelper.putPrefBoolean(NewLoginOptionActivity.this, "login", "otp_mob", false);
                            }
                            // The server's mobile and email are stored as returned, possibly
                            // overwriting values from an earlier login.
                            CommonMethods.storeValue("mobile", coronaResponse.getMobile());
                            CommonMethods.storeValue("email", coronaResponse.getEmail());

                            if (coronaResponse.getOtp_to_email() != null && coronaResponse.getOtp_to_email()) {
                                CommonMethods.putActivityValue(NewLoginOptionActivity.this, "otp_to_email", "true");
                            } else {
                                CommonMethods.putActivityValue(NewLoginOptionActivity.this, "otp_to_email", "false");
                            }
                            if (coronaResponse.getOtp_to_mobile() != null && coronaResponse.getOtp_to_mobile()) {
                                CommonMethods.putActivityValue(NewLoginOptionActivity.this, "otp_to_mobile", "true");
                            } else {
                                CommonMethods.putActivityValue(NewLoginOptionActivity.this, "otp_to_mobile", "false");
                            }

                            // getRequired_t_c is unboxed with no null check, so a response missing
                            // that field throws and is reported through the catch below instead of
                            // opening the OTP screen.
                            if (coronaResponse.getRequired_t_c()) {
                                EcardHelper.putPrefString(NewLoginOptionActivity.this, "login", "required_t_c", "true");
                            } else {
                                EcardHelper.putPrefString(NewLoginOptionActivity.this, "login", "required_t_c", "false");
                            }
                            // The whole parsed response travels to NewOTPActivity as an extra, so
                            // NewLoginResponse must stay Serializable or Parcelable for putExtra
                            // to accept it. This activity stays on the back stack.
                            Intent i = new Intent(activity, NewOTPActivity.class);
                            i.putExtra("NewLoginResponse", coronaResponse);
                            EcardHelper.putPrefString(activity, "login", "login_method", "OTP");

                            startActivity(i);

                        } else {
                            // Shown for a well-formed response whose SUCCESS is not true; the text
                            // comes straight from the server's message field.
                            EcardHelper.showOkDialog(NewLoginOptionActivity.this, "Alert", coronaResponse.getMessage());
                        }
                    } catch (Exception ex) {
                        // Any exception from parsing or from the preference writes above ends
                        // here; the report bundles the request, raw response, exception text and
                        // the last classified email or phone, and is posted on the thread pool.
                        errorJson = new JSONObject();
                        try {
                            errorJson.put("api_url", "https://api.medora.example:7744//api/hospital-app/new_login_check/");
                            errorJson.put("api_request", requestJson);
                            errorJson.put("api_response", response);
                            errorJson.put("exception_message", ex.getMessage());
                            errorJson.put("user_email", userEmail);
                            errorJson.put("user_phone", userPhone);
                            errorJson.put("device_type", "android");
                            ConfigFetchTask configFetchTask = new ConfigFetchTask(NewLoginOptionActivity.this, "https://api.medora.example:7744//api/hospital-app/api_exceptions/", errorJson);
                            configFetchTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            // The toast is inside the try, so it is skipped only if building the
                            // JSON report fails.
                            AppUtils.showActivityToastWithLength(activity, "Something went wrong.Kindly try after some time.", false);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                        ex.printStackTrace();
                    }
                } else {
                    // A null or empty response produces the same report with an empty exception
                    // message, followed by a "No Data" toast.
                    errorJson = new JSONObject();
                    try {
                        errorJson.put("api_url", "https://api.medora.example:7744//api/hospital-app/new_login_check/");
                        errorJson.put("api_request", requestJson);
                        errorJson.put("api_response", response);
                        errorJson.put("exception_message", "");
                        errorJson.put("user_email", userEmail);
                        errorJson.put("user_phone", userPhone);
                        errorJson.put("device_type", "android");
                        ConfigFetchTask configFetchTask = new ConfigFetchTask(NewLoginOptionActivity.this, "https://api.medora.example:7744//api/hospital-app/api_exceptions/", errorJson);
                        configFetchTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    AppUtils.showActivityToastWithLength(activity, "No Data", false);
                }
            } else {
                // A null response shows nothing in this branch; only the progress dialog is closed
                // below.
                if (response != null) {
                    // When the response equals one of these two exact messages, it is shown as-is
                    // instead of being parsed as JSON.
                    if (response.equals(" Oops!!! Something went wrong. Please try again later.")) {
                        CommonMethods.showAlertDialog(NewLoginOptionActivity.this, "",
                                " Oops!!! Something went wrong. Please try again later.");
                    } else if (response.equals("No Internet Connection Detected Please make sure that your Wi-Fi or mobile data are turned on, and try again!")) {
                        CommonMethods.showAlertDialog(NewLoginOptionActivity.this, "",
                                "No Internet Connection Detected Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
                    } else {
                        try {
                            OTPResponse loginresponse = new OTPResponse();
                            Gson gson = new GsonBuilder().serializeNulls().create();
                            // getSUCCESS is unboxed below, so a missing SUCCESS field throws and
                            // is only logged by the catch at the end of this branch.
                            loginresponse = gson.fromJson(response, OTPResponse.class);
                            if (loginresponse != null) {
                                if (loginresponse.getSUCCESS()) {
                                    handleLoginResponse(NewLoginOptionActivity.this, loginresponse);
                                } else {
                                    // On failure the raw text is parsed again as a JSONObject to
                                    // read first_time_change_password, which OTPResponse does not
                                    // carry.
                                    JSONObject obj = new JSONObject(response);
                                    if (obj.has("first_time_change_password")) {
                                        if (obj.getBoolean("first_time_change_password")) {

                                            // getString throws when any of these five keys is
                                            // absent, which skips the dialog and lands in the
                                            // catch that only logs.
                                            String message = obj.getString("message");
                                            String policyGroupSeqId = obj.getString("policy_group_seq_id");
                                            String serverType = obj.getString("server_type");
                                            String username = obj.getString("username");
                                            String currentPassword = obj.getString("current_password");

                                            showPasswordChangeDialog(
                                                    NewLoginOptionActivity.this,
                                                    "",
                                                    message,
                                                    policyGroupSeqId,
                                                    serverType,
                                                    username,
                                                    currentPassword
                                            );
                                            // Clears the typed password so it is not left in the
                                            // form while the change-password flow runs; the view
                                            // is null when onCreate took the stored-login path.
                                            if (passwordField != null) {
                                                passwordField.getText().clear();
                                            }
                                        } else {
                                            CommonMethods.showAlertDialog(NewLoginOptionActivity.this, "", loginresponse.getMessage());
                                        }
                                    } else {
                                        CommonMethods.showAlertDialog(NewLoginOptionActivity.this, "", loginresponse.getMessage());
                                    }

                                }
                            }


                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            }

            // Second dismissal guarded by isShowing, so it is a no-op when the first dismissal
            // already closed the dialog.
            try {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Shows the spinner before doInBackground starts; it cannot be cancelled, so the user
         * waits until onPostExecute dismisses it.
         */
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Loading");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    /**
     * Static but works only through the given activity; it persists a successful login and then
     * navigates. The first try block stores flags and the token, the second stores profile fields,
     * and an exception in either only ends that block, so navigation at the end still runs.
     */
    public static void handleLoginResponse(NewLoginOptionActivity activity, OTPResponse loginresponse) {
        try {
            // getUser_email is checked for null here, but the second block calls it unguarded, so
            // a null email stops the profile writes at their first line.
            if (loginresponse.getUser_email() != null) {
                EcardHelper.putPrefString(activity, "login", "email", loginresponse.getUser_email().toString());
            }
            // getUser_active is unboxed in both conditions, so a null value throws, skips the rest
            // of this block including the LoggedInStatus write, and moves on to the profile block.
            if (loginresponse.getUser_active()) {
                AppUtils.savePreference("is_optverified", "true");
            }
            if (loginresponse.getUser_active()) {
                AppUtils.savePreference("USER_INFO_String", "created");
                AppUtils.savePreference("OTP_PHONE", "success");
            } else {
                AppUtils.savePreference("USER_INFO_String", "created");
            }

            // The token is stored only when present, so a response without one leaves any earlier
            // Authorization value in place.
            if (loginresponse.getToken() != null) {
                Context appContext = App.appContext;
                AppUtils.savePreference("Authorization", loginresponse.getToken());
            }

            // Status 2 is one of the two values onCreate treats as an existing login, so later
            // launches skip the form and read the profile fields stored below.
            AppUtils.saveIntPreference("LoggedInStatus", 2);
            EcardHelper.putPrefString(activity.context, "login", "false", "true");
            EcardHelper.putPrefString(activity, "login", "corporate_id", loginresponse.getCorporate_id());
            EcardHelper.putPrefString(activity, "login", "pop_creative", loginresponse.getPop_creative());
            if (loginresponse.getPatient_slug() != null && !loginresponse.getPatient_slug().equals("")) {
                EcardHelper.putPrefString(activity, "login", "patient_slug", loginresponse.getPatient_slug());
                String getPatientSlug = EcardHelper.getLoginValue(activity, "login", "patient_slug");
            }


            // These values are written as returned, so nulls from the server are passed on to
            // EcardHelper unchanged.
            EcardHelper.putPrefString(activity, "login", "is_corporate", loginresponse.getIs_corporate());
            EcardHelper.putPrefBoolean(activity, "login", "survey_required", loginresponse.isSurvey_required());


            // Set after every successful login, as in the OTP branch of onPostExecute.
            EcardHelper.putPrefBoolean(activity, "login", "user_register", true);


        } catch (Exception e) {
            e.printStackTrace();
        }

        // In each pair both branches write the same value, so the stored profile field does not
        // depend on its update flag; the flags only steer navigation below. The writes run in
        // order, so the first null field, such as a null gender, stops gender, dob and any later
        // field from being saved.
        try {
            if (loginresponse.isUpdate_email()) {
                EcardHelper.putPrefString(activity, "login", "email", loginresponse.getUser_email().toString());
            } else {
                EcardHelper.putPrefString(activity, "login", "email", loginresponse.getUser_email().toString());
            }
            if (loginresponse.isUpdate_mobile()) {
                EcardHelper.putPrefString(activity, "login", "mobile", loginresponse.getUser_mobile().toString());
            } else {
                EcardHelper.putPrefString(activity, "login", "mobile", loginresponse.getUser_mobile().toString());
            }
            if (loginresponse.isUpdate_full_name()) {
                EcardHelper.putPrefString(activity, "login", "full_name", loginresponse.getUser_full_name().toString());
            } else {
                EcardHelper.putPrefString(activity, "login", "full_name", loginresponse.getUser_full_name().toString());
            }
            if (loginresponse.isUpdate_gender()) {
                EcardHelper.putPrefString(activity, "login", "gender", loginresponse.getUser_gender().toString());
            } else {
                EcardHelper.putPrefString(activity, "login", "gender", loginresponse.getUser_gender().toString());
            }
            if (loginresponse.isUpdate_dob()) {
                EcardHelper.putPrefString(activity, "login", "dob", loginresponse.getUser_dob().toString());
            } else {
                EcardHelper.putPrefString(activity, "login", "dob", loginresponse.getUser_dob().toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Navigation is skipped only when the stored status reads -5.
        if (AppUtils.getIntPreference("LoggedInStatus") != -5) {
            // Any one update flag is enough to send the user to the profile update screen instead
            // of home; for example, only isUpdate_dob true still routes there.
            if (loginresponse.isUpdate_email() || loginresponse.isUpdate_mobile() || loginresponse.isUpdate_full_name() || loginresponse.isUpdate_gender() || loginresponse.isUpdate_dob()) {
                try {
                    Intent i = new Intent(activity.hostActivity, RequiredUpdateProfileActivity.class);
                    i.putExtra("FROM", "ForCorona");
                    // CLEAR_TOP without NEW_TASK, so only activities above an existing instance of
                    // the target in this task are removed.
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activity.startActivity(i);
                    activity.finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    Intent i = new Intent(activity.hostActivity, HomeScreenActivity.class);
                    i.putExtra("FROM", "ForCorona");
                    // NEW_TASK together with CLEAR_TASK empties the existing task, so back from
                    // the home screen cannot reach any login screen.
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    activity.startActivity(i);
                    activity.finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Shows a non-dismissable-by-touch dialog whose only button opens ChagePassword with the four
     * values taken from the failed login response.
     */
    public void showPasswordChangeDialog(Activity activity, String title, String message,
                                         final String policyGroupSeqId, final String serverType, final String username, final String currentPassword) {
        if (activity != null) {
            final AlertDialog androidDialog = new AlertDialog.Builder(activity).create();
            androidDialog.setMessage(message);
            androidDialog.setTitle(title);
            androidDialog.setCanceledOnTouchOutside(false);
            // This setButton overload attaches the listener to the positive button, which is the
            // button recoloured after show below.
            androidDialog.setButton("Ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Builds the intent from this activity's context and starts it from this
                    // activity, not from the activity parameter; the parameter only hosts the
                    // dialog.
                    Intent changePasswordIntent = new Intent(context, ChagePassword.class);
                    changePasswordIntent.putExtra("policy_group_seq_id", policyGroupSeqId);
                    changePasswordIntent.putExtra("server_type", serverType);
                    changePasswordIntent.putExtra("username", username);
                    changePasswordIntent.putExtra("current_password", currentPassword);
                    startActivity(changePasswordIntent);
                    dialog.dismiss();
                }
            });
            // Recolouring happens after show, because AlertDialog creates its buttons only when
            // shown and getButton returns null before that.
            androidDialog.show();
            CommonUtils commonUtils = null;
            commonUtils.setButtonTextColor(activity, R.color.green_600, androidDialog.getButton(DialogInterface.BUTTON_POSITIVE));
        }
    }

    /**
     * Keeps the button's enabled state and background in step with the field length; it reacts
     * only to text changes, so the button keeps its layout state until the first edit.
     */
    public void enableButtonOnInput(EditText editText, Button button) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // More than 3 characters enables the button: "abcd" (4) enables it while "abc"
                // disables it, so the generate OTP button needs at least 4 characters even though
                // onClick accepts emails from 3.
                if (editText.getText().length() > 3) {
                    button.setEnabled(true);
                    button.setBackground(getResources().getDrawable(R.drawable.catbg_login));


                } else {

                    button.setEnabled(false);
                    button.setBackground(getResources().getDrawable(R.drawable.catbg_login2));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
}
