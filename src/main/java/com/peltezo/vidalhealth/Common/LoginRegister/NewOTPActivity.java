/*
 * Drives a six-box one-time-code screen for login or sign-up. onCreate takes the NewLoginResponse
 * parcel from the launching intent, starts a 30-second resend countdown and wires watchers and
 * click handlers onto the boxes and buttons. VerifyOtpTask posts otpValue with either the mobile
 * or the email, chosen by the stored "otp_mob" flag, to one of two endpoints picked by the stored
 * "user_exists" flag. On success it either saves the session through handleOtpResponse or opens
 * RegisterTermsActivity; on a rejected code it clears the boxes. ResendOtpTask posts a resend
 * request with the current resendAttempts, restarts the countdown and stores the count the server
 * returns. The inner tasks and the timer share the fields countDownTimer, resendAttempts, otpValue
 * and loginResponse.
 */
package com.peltezo.vidalhealth.Common.LoginRegister;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.BaseScreenActivity;
import app.login.listeners.NewOtpCloseListener;
import app.login.listeners.NewOtpFirstWatcher;
import app.login.listeners.NewOtpFocusWatcher;
import app.login.listeners.NewOtpFourthWatcher;
import app.login.listeners.NewOtpNavigationWatcher;
import app.login.listeners.NewOtpResendListener;
import app.login.listeners.NewOtpSecondWatcher;
import app.login.listeners.NewOtpSubmitListener;
import app.login.listeners.NewOtpThirdWatcher;
import app.util.AppUtils;
import app.text.CommonUtils;
import app.call.net.ApiClient;
import app.claims.upload.EcardHelper;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.HomeScreen.HomeScreenActivity;
import com.peltezo.vidalhealth.Common.LoginRegister.Model.NewLoginResponse;
import com.peltezo.vidalhealth.Common.LoginRegister.Model.OTPResponse;
import com.peltezo.vidalhealth.R;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class NewOTPActivity extends BaseScreenActivity {
    public TextView otpContentText;
    public EditText otpDigit1;
    public EditText otpDigit2;
    public EditText otpDigit3;
    public EditText otpDigit4;
    public EditText otpDigit5;
    public EditText otpDigit6;
    public TextView timerText;
    public TextView resendOtpText;
    public LinearLayout resendParent;
    public Button verifyButton;
    public ImageButton backButton;
    public Activity hostActivity;
    public NewLoginResponse loginResponse;
    public SharedPreferences preferences;
    public CountDownTimer countDownTimer;
    public Context context;
    /**
     * Starts at 1 and is sent as "resend_attempts" with every resend request. After a reply that
     * parses, it is replaced by the server's "resend_attempts" value.
     */
    public int resendAttempts = 1;
    public static final int DEFAULT_CODE = 0;
    /**
     * Length of each resend countdown in milliseconds, ticked once per second by startResendTimer.
     * With 30000 the display runs from about "00 : 30" down to zero.
     */
    public long resendIntervalMillis = 30000;
    public Boolean isFirstTimer = true;
    /**
     * Sent as "otp" in the verify request and forwarded as "OTPData" to RegisterTermsActivity.
     * Nothing in this file writes it after this empty start value.
     */
    public String otpValue = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_otpactivity);
        this.hostActivity = this;
        this.context = this;
        this.loginResponse = new NewLoginResponse();
        // The launching intent must carry extras holding a "NewLoginResponse" parcelable, because
        // getExtras() is dereferenced directly. Both tasks later read the mobile and email from
        // this object.
        this.loginResponse = getIntent().getExtras().getParcelable("NewLoginResponse");
        this.otpContentText = findViewById(R.id.txt_otp_content);
        this.otpDigit1 = findViewById(R.id.ed1);
        this.otpDigit2 = findViewById(R.id.ed2);
        this.otpDigit3 = findViewById(R.id.ed3);
        this.otpDigit4 = findViewById(R.id.ed4);
        this.otpDigit5 = findViewById(R.id.ed5);
        this.otpDigit6 = findViewById(R.id.ed6);

        this.timerText = findViewById(R.id.timer);
        this.timerText.setTypeface(null);
        this.resendParent = findViewById(R.id.resend_parent_ly);
        this.resendOtpText = findViewById(R.id.resendOTPTxt);
        this.verifyButton = findViewById(R.id.btn_verify_otp);
        this.backButton = findViewById(R.id.backButton);

        this.preferences = PreferenceManager.getDefaultSharedPreferences(this);
        this.otpContentText.setText("Enter the verification code sent  \n to your Mobile number/Email address");//mobile or email id

        CommonMethods.setSmsReceiverEnabled(true, NewOTPActivity.this);

        // The countdown hides the resend text while it ticks and shows it again when it finishes.
        // resendParent is made visible so that the resend text inside it can appear.
        startResendTimer();
        this.resendParent.setVisibility(View.VISIBLE);
        this.resendOtpText.setOnClickListener(new NewOtpResendListener(NewOTPActivity.this));

        // Each box gets its own watcher from the listeners package, built with this activity.
        // bindVerifyButtonState below adds one more shared watcher to all six boxes.
        this.otpDigit1.addTextChangedListener(new NewOtpFocusWatcher(this));
        this.otpDigit2.addTextChangedListener(new NewOtpNavigationWatcher(this));
        this.otpDigit3.addTextChangedListener(new NewOtpFirstWatcher(this));
        this.otpDigit4.addTextChangedListener(new NewOtpSecondWatcher(this));
        this.otpDigit5.addTextChangedListener(new NewOtpThirdWatcher(this));
        this.otpDigit6.addTextChangedListener(new NewOtpFourthWatcher(this));
        this.verifyButton.setOnClickListener(new NewOtpSubmitListener(this));
        this.backButton.setOnClickListener(new NewOtpCloseListener(this));
        // The verify button's enabled state only changes on a text change in a box, so before any
        // typing its look comes from the layout.
        bindVerifyButtonState(this.otpDigit1, this.otpDigit2, this.otpDigit3, this.otpDigit4, this.otpDigit5, this.otpDigit6, this.verifyButton);

        this.otpDigit6.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Reacts to a hardware Enter key event or to the soft keyboard's Done or Next
                // action on the last box.
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE) || (actionId == EditorInfo.IME_ACTION_NEXT)) {
                    // hide the soft keyboard once the last digit is confirmed
                    View currentFocus = NewOTPActivity.this.getCurrentFocus();
                    if (currentFocus != null) {
                        ((InputMethodManager) NewOTPActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                    }
                }
                // Returning false leaves the event unconsumed, so the keyboard's default action
                // still runs after the keyboard is hidden.
                return false;
            }
        });
    }

    /**
     * Posts the entered code in the background. onPreExecute shows a blocking progress dialog,
     * doInBackground builds the body and makes the call, and onPostExecute decides what happens
     * next and dismisses the dialog.
     */
    public class VerifyOtpTask extends AsyncTask<Void, Void, Object> {
        public Context context;
        public ProgressDialog progressDialog;
        public JSONObject requestBody;

        public VerifyOtpTask(Context contxt, String emailId, Boolean isSkippable) {
            this.context = contxt;
        }

        @Override
        public Object doInBackground(Void... params) {
            // If a JSONException is thrown before a branch assigns the path, the post goes to this
            // empty path with whatever fields were already added.
            String path = "";
            this.requestBody = new JSONObject();
            try {
                this.requestBody.put("otp", otpValue);
                EcardHelper.getLoginValue(NewOTPActivity.this, "login", "mobile");
                boolean userExists = EcardHelper.getPrefBoolean(NewOTPActivity.this, "login", "user_exists");
                boolean otpMob = EcardHelper.getPrefBoolean(NewOTPActivity.this, "login", "otp_mob");
                // The stored "otp_mob" flag picks the identifier, and the other key is sent as an
                // empty string, so the body always has both. With the flag true the body is
                // {"otp": code, "mobile": number, "email": ""}.
                if (otpMob) {
                    this.requestBody.put("mobile", loginResponse.getMobile());
                    this.requestBody.put("email", "");
                } else {
                    this.requestBody.put("email", loginResponse.getEmail());
                    this.requestBody.put("mobile", "");
                }
                loginResponse.getUser_exists();
                // Existing users post to new_flow_login with user_type "patient". New users post
                // to otp_verification/v4 without a user_type.
                if (userExists) {
                    this.requestBody.put("user_type", "patient");
                    path = String.valueOf("https://api.example:7744/") + "/api/hospital-app/new_flow_login/";
                } else {
                    path = String.valueOf("https://api.example:7744/") + "/api/hospital-app/otp_verification/v4/";
                }
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
            return ApiClient.postWithCookies(this.context, path, requestBody.toString());
        }

        @Override
        public void onPostExecute(Object result) {
            OTPResponse response;
            super.onPostExecute(result);
            // A null result skips all handling, keeps the countdown running and only dismisses the
            // dialog below.
            if (result != null) {
                // Two fixed message strings are treated as failures and shown as they are. Any
                // other text is parsed as JSON.
                if (result.equals(" Oops!!! Something went wrong. Please try again later.")) {
                    CommonMethods.profileCompleteness(NewOTPActivity.this, "", " Oops!!! Something went wrong. Please try again later.");
                } else if (result.equals("No Internet Connection Detected Please make sure that your Wi-Fi or mobile data are turned on, and try again!")) {
                    CommonMethods.profileCompleteness(NewOTPActivity.this, "", "No Internet Connection Detected Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
                } else {
                    try {
                        response = new OTPResponse();
                        Gson gson = new GsonBuilder().serializeNulls().create();
                        // Gson returns null for an empty body. That skips the success branch but
                        // still reaches the timer cancel below.
                        response = gson.fromJson(result.toString(), OTPResponse.class);
                        if (response != null) {
                            if (response.getSUCCESS()) {
                                // The same stored flag that picked the endpoint picks how a
                                // success is handled, so an existing user gets the session stored
                                // and a new user goes to registration.
                                boolean userExists = EcardHelper.getPrefBoolean(NewOTPActivity.this, "login", "user_exists");
                                if (userExists) {
                                    handleOtpResponse(NewOTPActivity.this, response);
                                } else {
                                    try {
                                        // A new user's mobile and email are saved under "login"
                                        // before RegisterTermsActivity is opened with the parcel
                                        // and the code. This activity is not finished, so going
                                        // back returns here.
                                        EcardHelper.putPrefString(NewOTPActivity.this, "login", "mobile", loginResponse.getMobile());
                                        EcardHelper.putPrefString(NewOTPActivity.this, "login", "email", loginResponse.getEmail());
                                    } catch (Exception e) {
                                    }
                                    Intent intent = new Intent(hostActivity, RegisterTermsActivity.class);
                                    intent.putExtra("NewLoginResponse", loginResponse);
                                    intent.putExtra("OTPData", otpValue);
                                    startActivity(intent);
                                }
                            } else {
                                response.getMessage();
                                CommonMethods.profileCompleteness(NewOTPActivity.this, "", response.getMessage());
                                // On a rejected code the server message is shown and all six boxes
                                // are cleared and unfocused so the code can be typed again.
                                // Clearing the text also fires the shared watcher, which disables
                                // the verify button.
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
                        // After any reply that parses, the countdown is cancelled and the resend
                        // text is shown at once, so a new code can be requested without waiting.
                        if (NewOTPActivity.this.countDownTimer != null) {
                            try {
                                NewOTPActivity.this.countDownTimer.cancel();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        NewOTPActivity.this.resendOtpText.setVisibility(View.VISIBLE);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }
            // The dialog is dismissed on every path, including a null result and a parsing
            // exception.
            if (progressDialog != null) {
                try {
                    if (this.progressDialog.isShowing()) {
                        this.progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be cancelled, so it blocks the screen until onPostExecute
            // dismisses it.
            this.progressDialog = new ProgressDialog(NewOTPActivity.this, R.style.MyTheme);
            this.progressDialog.setMessage("Loading");
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
        }
    }

    /**
     * Asks the server to send the code again. REQUEST_TYPE holds the address the body is posted
     * to, and the countdown is paused during the call and restarted afterwards.
     */
    public class ResendOtpTask extends AsyncTask<Void, Void, Object> {
        public ProgressDialog progressDialog;
        public String REQUEST_TYPE = null;

        public ResendOtpTask(String requestType, TextView vieew) {
            this.REQUEST_TYPE = requestType;
        }

        @Override
        public Object doInBackground(Void... params) {
            JSONObject requestBody = new JSONObject();
            try {
                boolean otpMob = EcardHelper.getPrefBoolean(NewOTPActivity.this, "login", "otp_mob");
                boolean userExists = EcardHelper.getPrefBoolean(NewOTPActivity.this, "login", "user_exists");
                // The identifier goes under "email_or_mobile" with a matching "login_type". For a
                // mobile login with two earlier resends the body is {"email_or_mobile": number,
                // "login_type": "mobile", "resend_attempts": 2, "user_exists": flag, "user_type":
                // "patient"}.
                if (otpMob) {
                    requestBody.put("email_or_mobile", loginResponse.getMobile());
                    requestBody.put("login_type", "mobile");
                } else {
                    requestBody.put("email_or_mobile", loginResponse.getEmail());
                    requestBody.put("login_type", "email");
                }
                requestBody.put("resend_attempts", resendAttempts);
                requestBody.put("user_exists", userExists);
                requestBody.put("user_type", "patient");

            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            return ApiClient.postWithCookies(NewOTPActivity.this, this.REQUEST_TYPE, requestBody.toString());
        }


        @Override
        public void onPostExecute(Object result) {
            // The result must be a String or null; any other type would throw a ClassCastException
            // here.
            String responseData = (String) result;
            super.onPostExecute(responseData);
            // The countdown restarts before the reply is examined, so it runs again whether the
            // resend succeeded, failed or returned null.
            startResendTimer();
            if (responseData != null) {
                if (responseData.equals(" Oops!!! Something went wrong. Please try again later.")) {
                    CommonMethods.showErrorAlert(NewOTPActivity.this, " Oops!!! Something went wrong. Please try again later.");
                } else if (responseData.equals("No Internet Connection Detected Please make sure that your Wi-Fi or mobile data are turned on, and try again!")) {
                    AppUtils.showActivityToastWithLength(NewOTPActivity.this, "No Internet Connection Detected Please make sure that your Wi-Fi or mobile data are turned on, and try again!", false);
                } else {
                    try {
                        JSONObject object = new JSONObject(responseData);
                        // On a success the "OTP has been sent" notice is shown. On a failure the
                        // whole resend area is hidden and an alert is shown whose Ok button closes
                        // this screen.
                        if (object.getBoolean("SUCCESS")) {
                            CommonMethods.profileCompleteness(NewOTPActivity.this, "", "OTP has been sent");
                        } else {
                            resendParent.setVisibility(View.GONE);
                            showAlertDialog(NewOTPActivity.this, "Alert", object.getString("message"));
                        }
                        // The count is updated only if the earlier reads succeed and the key
                        // exists; a missing key throws JSONException and the old count is kept. A
                        // reply {"SUCCESS": true, "resend_attempts": 3} makes the next resend send
                        // 3.
                        resendAttempts = object.getInt("resend_attempts");
                    } catch (JSONException jsone) {
                        jsone.printStackTrace();
                    }
                }
            }
            try {
                if (this.progressDialog != null && this.progressDialog.isShowing()) {
                    this.progressDialog.dismiss();
                }
            } catch (Exception exc) {
                exc.printStackTrace();
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            try {
                // Stops the running countdown so it does not tick during the request.
                // onPostExecute starts a fresh one.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.progressDialog = new ProgressDialog(NewOTPActivity.this, R.style.MyTheme);
            this.progressDialog.setMessage("Loading");
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
        }
    }

    /**
     * Static, so the activity is passed in explicitly. It stores session data from a successful
     * verify reply and then opens either the profile-update screen or the home screen. The two try
     * blocks are separate, so an exception in the first does not stop the profile fields in the
     * second from being written.
     */
    public static void handleOtpResponse(NewOTPActivity activity, OTPResponse otpResponse) {
        try {
            // A null user email is not stored here, and the later writes in this block still run.
            if (otpResponse.getUser_email() != null) {
                EcardHelper.putPrefString(activity, "login", "email", otpResponse.getUser_email().toString());
            }
            boolean is_active = Boolean.valueOf(otpResponse.getUser_active()).booleanValue();
            if (is_active) {
                AppUtils.savePreference("is_optverified", "true");
            }
            String patient_slug = otpResponse.getPatient_slug();
            if (!(patient_slug == null || patient_slug.equals(""))) {
                EcardHelper.putPrefString(activity, "login", "patient_slug", patient_slug);
                EcardHelper.getLoginValue(activity, "login", "patient_slug");
            }
            // "USER_INFO_String" is set to "created" in both branches; only "OTP_PHONE" depends on
            // is_active.
            if (is_active) {
                AppUtils.savePreference("USER_INFO_String", "created");
                AppUtils.savePreference("OTP_PHONE", "success");
            } else {
                AppUtils.savePreference("USER_INFO_String", "created");
            }
            String token = otpResponse.getToken();
            if (token != null) {
                AppUtils.savePreference("Authorization", token);
            }
            // Marks the user as logged in with status 2. If an exception is thrown earlier in this
            // block, this write is skipped and the stored status stays as it was.
            AppUtils.saveIntPreference("LoggedInStatus", 2);
            EcardHelper.putPrefString(activity.context, "login", "false", "true");
            EcardHelper.putPrefString(activity, "login", "corporate_id", otpResponse.getCorporate_id());
            EcardHelper.putPrefString(activity, "login", "pop_creative", otpResponse.getPop_creative());
            EcardHelper.putPrefString(activity, "login", "is_corporate", otpResponse.getIs_corporate());
            EcardHelper.putPrefBoolean(activity, "login", "survey_required", otpResponse.isSurvey_required());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Each of the five fields is stored whether or not its update flag is set. A null
            // field throws from toString and is caught, and the fields after it stay unwritten;
            // with a null gender, email, mobile and full name are stored but gender and dob are
            // not.
            if (otpResponse.isUpdate_email()) {
                EcardHelper.putPrefString(activity, "login", "email", otpResponse.getUser_email().toString());
            } else {
                EcardHelper.putPrefString(activity, "login", "email", otpResponse.getUser_email().toString());
            }
            if (otpResponse.isUpdate_mobile()) {
                EcardHelper.putPrefString(activity, "login", "mobile", otpResponse.getUser_mobile().toString());
            } else {
                EcardHelper.putPrefString(activity, "login", "mobile", otpResponse.getUser_mobile().toString());
            }
            if (otpResponse.isUpdate_full_name()) {
                EcardHelper.putPrefString(activity, "login", "full_name", otpResponse.getUser_full_name().toString());
            } else {
                EcardHelper.putPrefString(activity, "login", "full_name", otpResponse.getUser_full_name().toString());
            }
            if (otpResponse.isUpdate_gender()) {
                EcardHelper.putPrefString(activity, "login", "gender", otpResponse.getUser_gender().toString());
            } else {
                EcardHelper.putPrefString(activity, "login", "gender", otpResponse.getUser_gender().toString());
            }
            if (otpResponse.isUpdate_dob()) {
                EcardHelper.putPrefString(activity, "login", "dob", otpResponse.getUser_dob().toString());
            } else {
                EcardHelper.putPrefString(activity, "login", "dob", otpResponse.getUser_dob().toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Navigation is skipped when the stored LoggedInStatus is -5, and the activity then stays
        // open.
        if (AppUtils.getIntPreference("LoggedInStatus") == -5) {
            return;
        }
        // If any one of the five update flags is set, the user goes to
        // RequiredUpdateProfileActivity; otherwise the user goes to HomeScreenActivity.
        if (otpResponse.isUpdate_email() || otpResponse.isUpdate_mobile() || otpResponse.isUpdate_full_name() || otpResponse.isUpdate_gender() || otpResponse.isUpdate_dob()) {
            try {
                Intent intent = new Intent(activity.hostActivity, RequiredUpdateProfileActivity.class);
                intent.putExtra("FROM", "ForCorona");
                // NEW_TASK, CLEAR_TOP and CLEAR_TASK start the target as the root of a fresh task,
                // so Back does not return to the login screens. finish also closes this activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
                activity.finish();
                return;
            } catch (Exception e2) {
                e2.printStackTrace();
                return;
            }
        }
        try {
            Intent intent = new Intent(activity.hostActivity, HomeScreenActivity.class);
            intent.putExtra("FROM", "ForCorona");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
            activity.finish();
        } catch (Exception e3) {
            e3.printStackTrace();
        }
    }

    /**
     * Does nothing for a null activity. Touching outside cannot close the dialog, and Ok finishes
     * this NewOTPActivity, not the activity that was passed in.
     */
    public void showAlertDialog(Activity activity, String strTitle, String strMessage) {
        if (activity != null) {
            AlertDialog aDialog = new AlertDialog.Builder(activity).create();
            aDialog.setMessage(strMessage);
            aDialog.setTitle(strTitle);
            aDialog.setCanceledOnTouchOutside(false);
            aDialog.setButton("Ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    NewOTPActivity.this.finish();
                    dialog.dismiss();
                }
            });
            aDialog.show();
            // The button colour is set after show because AlertDialog creates its buttons during
            // show, and getButton finds none before that.
            CommonUtils.setButtonTextColor(activity, R.color.green_600, aDialog.getButton(AlertDialog.BUTTON_POSITIVE));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For request code 123 the countdown restarts only if READ_SMS is currently granted. The
        // check reads the live permission state rather than grantResults.
        if (requestCode == 123 && ContextCompat.checkSelfPermission(this, "android.permission.READ_SMS") == PackageManager.PERMISSION_GRANTED) {
            startResendTimer();
        }
    }

    /**
     * Shows the timer and replaces any running countdown, so only one timer updates the views.
     * isFirstTimer becomes false on the first call and stays false.
     */
    public void startResendTimer() {
        this.timerText.setVisibility(View.VISIBLE);
        if (isFirstTimer) {
            isFirstTimer = false;
        }
        if (this.countDownTimer != null) {
            try {
                this.countDownTimer.cancel();
            } catch (Exception exc) {
                exc.printStackTrace();
            }
        }
        // While ticking, the resend text is INVISIBLE, which keeps its layout space. When the
        // countdown ends, the text is shown and the timer is hidden.
        this.countDownTimer = new CountDownTimer(resendIntervalMillis, 1000) {
            public void onFinish() {
                try {
                    resendOtpText.setVisibility(View.VISIBLE);
                    timerText.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @SuppressLint("DefaultLocale")
            public void onTick(long millisUntilFinished) {
                resendOtpText.setVisibility(View.INVISIBLE);
                // Formats the remaining time as minutes : seconds. With 29000 ms left, toMinutes
                // gives 0 and the seconds are 29 − 0 = 29, so it shows "00 : 29 ". With 90000 ms
                // left it shows "01 : 30 ".
                CommonUtils.setTextConcat("", String.format("%02d : %02d ", TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished), Long.valueOf(TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)))), timerText);
            }
        }.start();
    }

    /**
     * One watcher is shared by all six boxes, and every change in any box checks all six. The
     * button is enabled with the catbg_login background only when every box is non-empty; with
     * five boxes filled and one empty it is disabled and uses catbg_login2.
     */
    public void bindVerifyButtonState(final EditText ed1, final EditText ed2, final EditText ed3, final EditText ed4, final EditText ed5, final EditText ed6, final Button button) {
        TextWatcher textWatcher = new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The check is only for an empty box; the content is not checked for digits or
                // length.
                if (ed1.getText().length() <= 0 || ed2.getText().length() <= 0 || ed3.getText().length() <= 0 || ed4.getText().length() <= 0 || ed5.getText().length() <= 0 || ed6.getText().length() <= 0) {
                    button.setEnabled(false);
                    button.setBackground(NewOTPActivity.this.getResources().getDrawable(R.drawable.catbg_login2));
                    return;
                }
                button.setEnabled(true);
                button.setBackground(NewOTPActivity.this.getResources().getDrawable(R.drawable.catbg_login));
            }

            public void afterTextChanged(Editable s) {
            }
        };
        ed1.addTextChangedListener(textWatcher);
        ed2.addTextChangedListener(textWatcher);
        ed3.addTextChangedListener(textWatcher);
        ed4.addTextChangedListener(textWatcher);
        ed5.addTextChangedListener(textWatcher);
        ed6.addTextChangedListener(textWatcher);
    }
}
