/*
 * Verifies a one-time code typed into six single-digit fields, using the LoginResponse passed in
 * the starting intent. A countdown hides the resend link until it runs out, and ResendOtpTask
 * requests a new code and restarts that countdown. VerifyOtpTask sends the otpCode field with the
 * user's mobile number, adding email and corporate details when the user exists. On success it
 * either stores the session through handleOtpResponse and opens HomeActivity, or opens
 * RegisterTermsActivity when no default profile comes back. On failure it empties the fields. The
 * otpCode field is read only when VerifyOtpTask runs, so it must be filled before the task is
 * executed.
 */
package com.peltezo.vidalhealth.Common.LoginRegister;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.login.listeners.OtpFieldsWatcher;
import app.login.listeners.OtpFirstFieldWatcher;
import app.login.listeners.OtpFocusAdvanceWatcher;
import app.login.listeners.OtpFocusClearWatcher;
import app.login.listeners.OtpFourthFieldWatcher;
import app.login.listeners.OtpSecondFieldWatcher;
import app.login.listeners.OtpThirdFieldWatcher;
import app.login.listeners.OtpVerifyListener;
import app.login.listeners.ResendOtpClickListener;
import app.call.net.ApiClient;
import app.claims.upload.EcardHelper;
import app.text.CommonUtils;
import app.util.AppUtils;

import androidx.core.content.ContextCompat;

import com.google.gson.GsonBuilder;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Home.HomeActivity;
import com.peltezo.vidalhealth.Common.LoginRegister.Model.LoginResponse;
import com.peltezo.vidalhealth.Common.LoginRegister.Model.OTPResponse;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.Activities.TPABaseActivity;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class OTPActivity extends TPABaseActivity
{

    public Activity activity;
    public EditText otpDigit1, otpDigit2, otpDigit3, otpDigit4, otpDigit5, otpDigit6;
    public TextView timerText,resendText;
    public LinearLayout resendLayout;
    public Context context;
    public SharedPreferences preferences;
    public Button verifyOtpButton;
    public TextView contentText;
    /**
     * 30000 ms gives a 30-second countdown with one-second ticks.
     */
    public long timeoutMillis = 30000;
    public CountDownTimer countDownTimer;
    public LoginResponse loginResponse;
    /**
     * Set to false on the first call to startResendTimer.
     */
    public Boolean isFirstSend = true;
    /**
     * Passed as the flags argument to hideSoftInputFromWindow, where 0 means no extra flags.
     */
    public static final int DEFAULT_CODE = 0;
    public String otpCode = "";


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The screen's layout goes into contentFrame, and iconsLayout, clearAllText and titleText
        // are not declared in this class, so they come from TPABaseActivity.
        getLayoutInflater().inflate(R.layout.activity_otp, contentFrame);
        activity = OTPActivity.this;
        context = OTPActivity.this;
        iconsLayout.setVisibility(View.GONE);
        clearAllText.setVisibility(View.GONE);
        titleText.setText("Verification");
        loginResponse = new LoginResponse();
        // requireNonNull throws a NullPointerException if the activity is started without extras.
        // The object created on the line above is replaced here, and it becomes null if the extras
        // lack a "LoginResponse" entry.
        loginResponse = Objects.requireNonNull(getIntent().getExtras()).getParcelable("LoginResponse");

        contentText = findViewById(R.id.txt_otp_content);
        otpDigit1 = findViewById(R.id.ed1);
        otpDigit2 = findViewById(R.id.ed2);
        otpDigit3 = findViewById(R.id.ed3);
        otpDigit4 = findViewById(R.id.ed4);
        otpDigit5 = findViewById(R.id.ed5);
        otpDigit6 = findViewById(R.id.ed6);
        timerText = findViewById(R.id.timer);
        timerText.setTypeface(null);
        resendLayout = findViewById(R.id.resend_parent_ly);
        resendText = findViewById(R.id.resendOTPTxt);
        verifyOtpButton = findViewById(R.id.btn_verify_otp);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);


        contentText.setText("Enter the verification code sent  \n to your Mobile number/Email address");
        CommonMethods.setSmsReceiverEnabled(true,this);
        // The countdown starts as soon as the screen opens, so the resend link stays invisible for
        // the first 30 seconds.
        startResendTimer();
        resendLayout.setVisibility(View.VISIBLE);

        resendText.setOnClickListener(new ResendOtpClickListener(this));

        // Each field gets its own watcher here and later also the shared OtpFieldsWatcher. The
        // watchers on a field run in the order they were added.
        otpDigit1.addTextChangedListener(new OtpFirstFieldWatcher(this));
        otpDigit2.addTextChangedListener(new OtpSecondFieldWatcher(this));
        otpDigit3.addTextChangedListener(new OtpThirdFieldWatcher(this));
        otpDigit4.addTextChangedListener(new OtpFourthFieldWatcher(this));
        otpDigit5.addTextChangedListener(new OtpFocusAdvanceWatcher(this));
        otpDigit6.addTextChangedListener(new OtpFocusClearWatcher(this));
        verifyOtpButton.setOnClickListener(new OtpVerifyListener(this));


        // A single watcher instance covers all six digit fields and the verify button, and this
        // activity is passed as both the first and the last argument.
        OtpFieldsWatcher watcher = new OtpFieldsWatcher(this, otpDigit1, otpDigit2, otpDigit3, otpDigit4, otpDigit5, otpDigit6, verifyOtpButton, this);
        otpDigit1.addTextChangedListener(watcher);
        otpDigit2.addTextChangedListener(watcher);
        otpDigit3.addTextChangedListener(watcher);
        otpDigit4.addTextChangedListener(watcher);
        otpDigit5.addTextChangedListener(watcher);
        otpDigit6.addTextChangedListener(watcher);

        // Returning false from this listener lets the editor's default action handling still run.
        otpDigit6.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Because && binds tighter than ||, the keyboard is hidden for an ENTER key event,
                // or for a DONE or NEXT editor action even when event is null.
                if (event != null&&(event.getKeyCode() ==KeyEvent.KEYCODE_ENTER)||(actionId == EditorInfo.IME_ACTION_DONE) ||(actionId == EditorInfo.IME_ACTION_NEXT)){
                    View view = getCurrentFocus();
                    // Hide the keyboard only when a view currently has focus
                    if (view != null) {
                        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), DEFAULT_CODE);
                    }
                }
                return false;
            }
        });

    }

    /**
     * Any running countdown is cancelled first, so only one timer writes to timerText. This method
     * is called from onCreate, after each resend response, and when READ_SMS is granted.
     */
    public void startResendTimer() {
        timerText.setVisibility(View.VISIBLE);
        if (isFirstSend) {
            isFirstSend = false;
        }
        if (countDownTimer != null) {
            try {
                countDownTimer.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        countDownTimer = new CountDownTimer(timeoutMillis, 1000) {
            public void onTick(long millisUntilFinished) {
                resendText.setVisibility(View.INVISIBLE);
                // For 29000 ms left, minutes are 0 and seconds are 29 - 0 = 29, giving "00 : 29 ".
                // For 75000 ms left, minutes are 1 and seconds are 75 - 60 = 15, giving "01 : 15
                // ".
                String ms = String.format("%02d : %02d ",
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished),
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))
                );
                CommonUtils.setTextConcat("", ms, timerText);
            }

            // When the countdown ends, the resend link becomes visible again and the timer text is
            // removed from the layout.
            public void onFinish() {
                try {
                    resendText.setVisibility(View.VISIBLE);
                    timerText.setVisibility(View.GONE);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Runs the verification request. onPreExecute shows a blocking dialog, doInBackground builds
     * the JSON body and posts it, and onPostExecute interprets the reply on the UI thread.
     */
    public class VerifyOtpTask extends AsyncTask<Void, Void, String> {
        public Context context;
        public ProgressDialog progressDialog;
        public JSONObject requestJson;

        public VerifyOtpTask(Context context, String requestUrl, Boolean refreshToken) {
            this.context = context;
        }

        @Override
        public String doInBackground(Void... param) {
            String otpurl = "";
            // The body is built on the background thread from otpCode and loginResponse as they
            // are when the task runs.
            requestJson = new JSONObject();
            try {
                requestJson.put("otp", otpCode);
                requestJson.put("mobile", loginResponse.getMobile());

                // Only a userExists value of exactly 1 counts as an existing user. That user gets
                // email, user_type, the two corporate values and the token-auth endpoint. A null
                // or any other value sends only otp and mobile to the otp_verification endpoint.
                if (loginResponse.getUserExists() != null && loginResponse.getUserExists() == 1) {

                    requestJson.put("email", loginResponse.getEmail());
                    requestJson.put("user_type", "patient");
                    // Both corporate values are read from the "login" store that EcardHelper
                    // writes to.
                    String is_cooperate = EcardHelper.getLoginValue(OTPActivity.this, "login", "corporate_emp");
                    String corporate_id = EcardHelper.getLoginValue(OTPActivity.this, "login", "corporate_id");
                    requestJson.put("is_corporate", is_cooperate);
                    requestJson.put("corporate_id", corporate_id);
                    otpurl = "https://api.portal.example:7744//api/hospital-app/api-token-auth/";
                } else {
                    otpurl = "https://api.portal.example:7744//api/hospital-app/otp_verification/v4/";
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return ApiClient.postWithCookies(context, otpurl, requestJson.toString());
        }

        @Override
        public void onPostExecute(String response) {
            super.onPostExecute(response);
            if (response != null) {

                // These exact strings, including the leading space on the first, are matched as
                // error replies instead of JSON and are shown to the user unchanged.
                if (response.equals(" Oops!!! Something went wrong. Please try again later.")) {
                    CommonMethods.profileCompleteness(OTPActivity.this,"", " Oops!!! Something went wrong. Please try again later.");
                } else if (response.equals("No Internet Connection Detected Please make sure that your Wi-Fi or mobile data are turned on, and try again!")) {
                    CommonMethods.profileCompleteness(OTPActivity.this,"", "No Internet Connection Detected Please make sure that your Wi-Fi or mobile data are turned on, and try again!");

                } else {
                    try {
                        OTPResponse apiResponse = new OTPResponse();
                        // If the body is not valid JSON for OTPResponse, Gson throws and the outer
                        // catch skips the timer cancel and the resend-link update.
                        apiResponse = new GsonBuilder().serializeNulls().create().fromJson(response, OTPResponse.class);

                        if (apiResponse != null)
                        {
                            // On success the claims name is stored first in the default shared
                            // preferences, before the screen branches on whether a profile exists.
                            if (apiResponse.getSUCCESS()) {
                                String claimsname = apiResponse.getClaims_name();
                                SharedPreferences.Editor editor = preferences.edit();
                                editor.putString("claimsName", claimsname);
                                editor.apply();
                                // A non-empty default profile takes the existing-user path through
                                // handleOtpResponse. Otherwise, mobile and email are saved and
                                // RegisterTermsActivity is opened with the LoginResponse and the
                                // entered code.
                                if (apiResponse.getDefault_profile() != null && !apiResponse.getDefault_profile().equalsIgnoreCase("")) {
                                   handleOtpResponse(OTPActivity.this,apiResponse);
                                } else {
                                    try {
                                        EcardHelper.putPrefString(OTPActivity.this, "login", "mobile", loginResponse.getMobile());
                                        EcardHelper.putPrefString(OTPActivity.this, "login", "email", loginResponse.getEmail());
                                    } catch (Exception ignored) {
                                    }

                                    Intent otpIntent = new Intent(activity, RegisterTermsActivity.class);
                                    otpIntent.putExtra("LoginResponse", loginResponse);
                                    otpIntent.putExtra("OTPData", otpCode);
                                    startActivity(otpIntent);

                                }
                            } else {
                                // On failure the server's message is shown, and all six digit
                                // fields are emptied and unfocused so the code can be typed again.
                                apiResponse.getMessage();
                                CommonMethods.profileCompleteness(OTPActivity.this,"", apiResponse.getMessage());
                                if (otpDigit1 != null && otpDigit2 != null && otpDigit3 != null && otpDigit4 != null && otpDigit5 != null && otpDigit6 != null) {
                                    try {
                                        otpDigit1.setText("");
                                        otpDigit2.setText("");
                                        otpDigit3.setText("");
                                        otpDigit4.setText("");
                                        otpDigit5.setText("");
                                        otpDigit6.setText("");
                                        otpDigit1.clearFocus();
                                        otpDigit2.clearFocus();
                                        otpDigit3.clearFocus();
                                        otpDigit4.clearFocus();
                                        otpDigit5.clearFocus();
                                        otpDigit6.clearFocus();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                        // For any reply that reached the parsing step, the countdown is stopped
                        // and the resend link shown at once. This does not happen for a null reply
                        // or either error string.
                        if (countDownTimer != null) {
                            try {
                                countDownTimer.cancel();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        resendText.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // The progress dialog is dismissed whatever the outcome, including a null response.
            try {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Setting it non-cancelable keeps the dialog from being dismissed with back while the
            // request runs.
            progressDialog = new ProgressDialog(OTPActivity.this, R.style.MyTheme);
            progressDialog.setMessage("Loading");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    /**
     * Requests a new code from the URL given to the constructor and restarts the countdown once a
     * reply arrives.
     */
    public class ResendOtpTask extends AsyncTask<Void, Void, String> {
        public ProgressDialog progressDialog;
        public String requestUrl = null;
        public ResendOtpTask(String requestUrl, TextView textView) {
            this.requestUrl = requestUrl;
        }
        @Override
        public String doInBackground(Void... param) {
            JSONObject requestJson = new JSONObject();
            try {
                requestJson.put("mobile", loginResponse.getMobile());
                requestJson.put("email", loginResponse.getEmail());
                // resend_attempts is always sent as 0.
                requestJson.put("user_exists", loginResponse.getUserExists());
                requestJson.put("resend_attempts", 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return ApiClient.postWithCookies(OTPActivity.this, requestUrl, requestJson.toString());
        }

        @Override
        public void onPostExecute(String response) {
            super.onPostExecute(response);
            // The countdown restarts before the response is checked, so the resend link is hidden
            // for another 30 seconds even after an error.
            startResendTimer();
            if (response != null) {
                if (response.equals(" Oops!!! Something went wrong. Please try again later.")) {
                    CommonMethods.showErrorAlert(OTPActivity.this," Oops!!! Something went wrong. Please try again later.");
                } else if (response.equals("No Internet Connection Detected Please make sure that your Wi-Fi or mobile data are turned on, and try again!")) {
                    AppUtils.showActivityToastWithLength(OTPActivity.this,"No Internet Connection Detected Please make sure that your Wi-Fi or mobile data are turned on, and try again!",false);
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // getBoolean throws JSONException when SUCCESS is missing or not a
                        // boolean, and that is caught without a message. A false value also shows
                        // nothing, so "OTP has been sent" appears only for true.
                        Boolean SUCCESS = jsonObject.getBoolean("SUCCESS");
                        if (SUCCESS) {
                            CommonMethods.profileCompleteness(OTPActivity.this,"", "OTP has been sent");
                        }
                    } catch (JSONException e) {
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
        public void onPreExecute() {
            super.onPreExecute();
            // The old countdown is cancelled before the request so it cannot finish and reveal the
            // resend link while the dialog is up.
            try {
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            progressDialog = new ProgressDialog(OTPActivity.this, R.style.MyTheme);
            progressDialog.setMessage("Loading");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // Only request code 123 is handled, and the countdown restarts only if READ_SMS is
            // currently granted.
            if (requestCode == 123) {
                if (ContextCompat.checkSelfPermission(this, "android.permission.READ_SMS") == PackageManager.PERMISSION_GRANTED) {
                    startResendTimer();
                }
            }
    }
    // Stores the verified user's session data and opens the home screen
    public static void handleOtpResponse(OTPActivity otpActivity, OTPResponse apiResponse) {
        // The default profile is saved as patient_slug in both the "login" store and the AppUtils
        // preferences.
        String patient_slug = apiResponse.getDefault_profile();
        try {
            EcardHelper.putPrefString(otpActivity.context, "login", "patient_slug", patient_slug);
            AppUtils.savePreference("USER_PROFILE_PREFS_String", patient_slug);
            // If the phone or email value is null, toString throws, and the rest of this try block
            // is skipped. A null phone therefore also leaves the email unsaved.
            EcardHelper.putPrefString(otpActivity, "login", "mobile", apiResponse.getUser_phone().toString());
            EcardHelper.putPrefString(otpActivity, "login", "email", apiResponse.getUser_email().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (apiResponse.getUser_active()) {
            AppUtils.savePreference("is_optverified", "true");
        }

        // Both branches write USER_INFO_String as "created", and only an active user also gets
        // OTP_PHONE set to "success".
        if (apiResponse.getUser_active()) {
            AppUtils.savePreference("USER_INFO_String", "created");
            AppUtils.savePreference("OTP_PHONE", "success");


        } else {
            AppUtils.savePreference("USER_INFO_String", "created");
        }

        // The token is written only when present, so without one any earlier Authorization value
        // stays as it was.
        if (apiResponse.getToken() != null) {
            AppUtils.savePreference("Authorization", apiResponse.getToken());
        }
        AppUtils.saveIntPreference("LoggedInStatus", 2);
        EcardHelper.putPrefString(otpActivity.context, "login", "false", "true");
        EcardHelper.putPrefString(otpActivity, "login", "corporate_id", apiResponse.getCorporate_id());
        EcardHelper.putPrefString(otpActivity, "login", "pop_creative", apiResponse.getPop_creative());

        // Mobile enrolment data is stored when the flag is "MAEY" or "Y", compared without case.
        if (apiResponse.getMobileenrollyn().equalsIgnoreCase("MAEY") || apiResponse.getMobileenrollyn().equalsIgnoreCase("Y")) {
            EcardHelper.putPrefBoolean(otpActivity, "login", "is_mobile_enroll", true);
            EcardHelper.putPrefString(otpActivity, "login", "employeeno", apiResponse.getEmployeeno());
            EcardHelper.putPrefString(otpActivity, "login", "grpid", apiResponse.getGrpid());
        }
        EcardHelper.putPrefString(otpActivity, "login", "is_corporate", apiResponse.getIs_corporate());
        EcardHelper.putPrefBoolean(otpActivity, "login", "survey_required", apiResponse.isSurvey_required());
        // Survey details are stored only when a survey is required, and pop_creative is written
        // again here with the same value.
        if (apiResponse.isSurvey_required()) {
            EcardHelper.putPrefBoolean(otpActivity, "login", "survey_status", apiResponse.getSurvey_status());
            EcardHelper.putPrefString(otpActivity, "login", "url_link", apiResponse.getUrl_link());
            EcardHelper.putPrefString(otpActivity, "login", "home_screen_tile", apiResponse.getHome_screen_tile());
            EcardHelper.putPrefString(otpActivity, "login", "icon_title", apiResponse.getIcon_title());
            EcardHelper.putPrefString(otpActivity, "login", "pop_creative", apiResponse.getPop_creative());
        }

        // Tile and icon title are also stored without a survey, provided they are non-empty.
        if (apiResponse.getHome_screen_tile() != null && !apiResponse.getHome_screen_tile().equals("")) {
            EcardHelper.putPrefString(otpActivity, "login", "home_screen_tile", apiResponse.getHome_screen_tile());
        }
        if (apiResponse.getIcon_title() != null && !apiResponse.getIcon_title().equals("")) {
            EcardHelper.putPrefString(otpActivity, "login", "icon_title", apiResponse.getIcon_title());
        }
        // The status was set to 2 above, so navigation is skipped only if the preference store
        // reads back -5.
        int loggedInStatus = AppUtils.getIntPreference("LoggedInStatus");
        if(loggedInStatus != -5)
        {
            try
            {
                Intent nav = new Intent(otpActivity.activity, HomeActivity.class);
                nav.putExtra("FROM","ForCorona");
                // FLAG_ACTIVITY_CLEAR_TOP closes activities above an existing HomeActivity in the
                // task. Together with finish(), this keeps back from returning to the code entry
                // screen.
                nav.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                otpActivity.startActivity(nav);
                otpActivity.finish();
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
