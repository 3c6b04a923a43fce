/*
 * Runs the one-time-code screen of the forgot-password flow. It uses six single-character boxes, a
 * 30-second countdown that reveals a resend link, and a verify button that is enabled once every
 * box holds text. onCreate reads the caller's extras, binds the views, starts the timer and passes
 * this activity to the listener classes for resend, verify, back and per-box input. resetPassword
 * posts a JSON body to a reset endpoint. A successful reply shows a dialog whose OK button passes
 * the returned account fields to ChangePasswordRedirectListener, and a refused reply shows the
 * server message and empties the boxes.
 */
package com.peltezo.vidalhealth.Common.LoginRegister;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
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

import app.text.CommonUtils;
import app.claims.upload.EcardHelper;
import app.login.listeners.ChangePasswordRedirectListener;
import app.login.listeners.OtpForgotFifthWatcher;
import app.login.listeners.OtpForgotFirstWatcher;
import app.login.listeners.OtpForgotFourthWatcher;
import app.login.listeners.OtpForgotPasswordCloseListener;
import app.login.listeners.OtpForgotPasswordResendListener;
import app.login.listeners.OtpForgotSecondWatcher;
import app.login.listeners.OtpForgotThirdWatcher;
import app.login.listeners.OtpTextWatcher;
import app.login.listeners.OtpVerifyClickListener;
import app.network.ApiClient;

import androidx.appcompat.app.AppCompatActivity;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.Common.LoginRegister.Model.ForgotPasswordResponse;
import com.peltezo.vidalhealth.Common.retrofit.APIInterface;
import com.peltezo.vidalhealth.R;

import okhttp3.ResponseBody;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OTPForgotPassword extends AppCompatActivity {

    public EditText otpBox1, otpBox2, otpBox3, otpBox4, otpBox5, otpBox6;
    public TextView timerText, resendOtpText;
    public CountDownTimer countDownTimer;
    /**
     * Countdown length in milliseconds: 30 * 1000 = 30000, so the resend text appears after 30
     * seconds.
     */
    public long timerDuration = 30 * 1000;
    public Boolean isFirstStart = true;
    public Button verifyButton;
    public String pendingValue = "";
    public static final int falseFlag = 0;
    public Activity activity;
    public Context context;
    public APIInterface apiInterface;
    public ImageButton backButton;
    public LinearLayout resendParent;
    public ProgressDialog progressDialog = null;
    /**
     * Request body parsed from the "otp_json_object" extra; it is only filled when "from" is
     * "forgot_password".
     */
    public JSONObject otpJsonObject;
    public String fromScreen = "";
    public String policyGroupSeqId = "";
    public String serverType = "";
    public String username = "";
    public String currentPassword = "";
    public String mobileNumber = "";
    public String email = "";
    public String verificationType = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otpforgot_password);

        activity = this;
        context = this;

        try {
            if (getIntent()!=null)
                fromScreen = getIntent().getStringExtra("from");

            // getStringExtra returns null for an absent key, so a missing "from" extra makes
            // equals throw. The catch then leaves every field below at its initial empty value.
            if (fromScreen.equals("forgot_password")){
                policyGroupSeqId = getIntent().getStringExtra("policy_grp_seq_id");
                serverType = getIntent().getStringExtra("server_type");
                username = getIntent().getStringExtra("username");
                currentPassword = getIntent().getStringExtra("current_password");
                email = getIntent().getStringExtra("email");
                mobileNumber = getIntent().getStringExtra("mobile");
                verificationType = getIntent().getStringExtra("verification_type");
                // A string that is not valid JSON throws JSONException here, which is caught below
                // after the string fields above have already been set.
                otpJsonObject = new JSONObject(getIntent().getStringExtra("otp_json_object"));

            }
        }catch (Exception e){
            e.printStackTrace();
        }
        TextView otpTextView = findViewById(R.id.txt_otp_content);
        otpBox1 = findViewById(R.id.ed1);
        otpBox2 = findViewById(R.id.ed2);
        otpBox3 = findViewById(R.id.ed3);
        otpBox4 = findViewById(R.id.ed4);
        otpBox5 = findViewById(R.id.ed5);
        otpBox6 = findViewById(R.id.ed6);
        timerText = findViewById(R.id.timer);

        Activity constantsActivity = Constants.currentActivity;
        timerText.setTypeface(null);

        resendParent = findViewById(R.id.resend_parent_ly);
        resendOtpText = findViewById(R.id.resendOTPTxt);
        verifyButton = findViewById(R.id.btn_verify_otp);
        backButton = findViewById(R.id.backButton);

        CommonMethods.setSmsReceiverEnabled(true, this);
        // Starts the first countdown; the resend text stays hidden while it ticks.
        startTimer();

        resendParent.setVisibility(View.VISIBLE);
        resendOtpText.setOnClickListener(new OtpForgotPasswordResendListener(this));
        // Each box gets its own listener class built with this activity; the sixth box uses
        // OtpTextWatcher instead of a numbered one.
        otpBox1.addTextChangedListener(new OtpForgotFirstWatcher(this));
        otpBox2.addTextChangedListener(new OtpForgotSecondWatcher(this));
        otpBox3.addTextChangedListener(new OtpForgotThirdWatcher(this));
        otpBox4.addTextChangedListener(new OtpForgotFourthWatcher(this));
        otpBox5.addTextChangedListener(new OtpForgotFifthWatcher(this));
        otpBox6.addTextChangedListener(new OtpTextWatcher(this));
        verifyButton.setOnClickListener(new OtpVerifyClickListener(this));
        backButton.setOnClickListener(new OtpForgotPasswordCloseListener(this));


        // Adds a second, shared watcher to every box, so each edit runs both the per-box listener
        // and the check that decides whether verify may be enabled.
        watchOtpFields(otpBox1,otpBox2,otpBox3,otpBox4,otpBox5,otpBox6,verifyButton);

        otpBox6.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Either a hardware Enter key event or the soft keyboard's Done or Next action
                // hides the keyboard.
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == EditorInfo.IME_ACTION_NEXT) {
                    // Handle the Enter key press
                    // Hide the keyboard
                    View view = getCurrentFocus();
                    if (view != null) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                }
                // Returning false leaves the event unconsumed, so the framework's default handling
                // for the action still runs.
                return false;
            }
        });


    }

    /**
     * Restarts the countdown. Any existing timer is cancelled first so two timers never write into
     * the same views. A new one is then created with timerDuration milliseconds and a one-second
     * tick, and started.
     */
    public void startTimer() {
        timerText.setVisibility(View.VISIBLE);
        if (isFirstStart) {
            isFirstStart = false;
        }

        if (countDownTimer != null) {
            try {
                countDownTimer.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        countDownTimer = new CountDownTimer(timerDuration, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Hide resendOtpText while counting down
                resendOtpText.setVisibility(View.INVISIBLE);
                // Shows minutes and leftover seconds. For 29500 ms, toMinutes gives 0 and
                // toSeconds gives 29, minus 0 minutes in seconds, so the text reads "00 : 29 ".
                CommonUtils.setTextConcat(
                        "",
                        String.format("%02d : %02d ",
                                TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished),
                                TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)
                                        - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))),
                        timerText);
            }

            @Override
            public void onFinish() {
                // At zero the timer text leaves the layout and the resend text is shown; within
                // this class this is the only place that text becomes visible.
                try {
                    // Show resendOtpText and hide timerText
                    resendOtpText.setVisibility(View.VISIBLE);
                    timerText.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        countDownTimer.start();
    }

    /**
     * Builds one watcher shared by all six boxes. On any change it checks every box, not only the
     * edited one, and sets the enabled state and the background drawable together.
     */
    public void watchOtpFields(EditText otpBox1, EditText otpBox2, EditText otpBox3, EditText otpBox4, EditText otpBox5, EditText otpBox6, Button verifyButton) {
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Check if all OTP fields are filled
                if (otpBox1.getText().length() > 0 && otpBox2.getText().length() > 0 &&
                        otpBox3.getText().length() > 0 && otpBox4.getText().length() > 0 && otpBox5.getText().length()>0 && otpBox6.getText().length()>0) {
                    // All six boxes non-empty gives an enabled button with the catbg_login
                    // background. Any empty box, for example after resetPassword clears the
                    // fields, disables it with catbg_login2.
                    verifyButton.setEnabled(true);
                    verifyButton.setBackground(getResources().getDrawable(R.drawable.catbg_login));
                } else {
                    verifyButton.setEnabled(false);
                    verifyButton.setBackground(getResources().getDrawable(R.drawable.catbg_login2));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };

        // Apply the TextWatcher to all OTP fields
        otpBox1.addTextChangedListener(textWatcher);
        otpBox2.addTextChangedListener(textWatcher);
        otpBox3.addTextChangedListener(textWatcher);
        otpBox4.addTextChangedListener(textWatcher);
        otpBox5.addTextChangedListener(textWatcher);
        otpBox6.addTextChangedListener(textWatcher);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 123 is handled. With READ_SMS granted, the countdown restarts from the
        // full 30 seconds; otherwise nothing changes.
        if (requestCode == 123) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_SMS) == PackageManager.PERMISSION_GRANTED) {
                startTimer();
            } else {
                return;
            }
        }
    }

    /**
     * Sends OTPJsonObject as a string body to the reset-password endpoint, but only when a network
     * connection is detected. The otp flag chooses what a successful reply does: true shows a
     * dialog leading to the change-password step, while false only shows the server's message.
     */
    public void resetPassword(boolean otp, JSONObject OTPJsonObject){

        progressDialog = CommonMethods.showCancelableLoadingDialog(progressDialog, this, false);
        apiInterface = ApiClient.createDefaultClient().create(APIInterface.class);

        if (CommonMethods.isNetworkConnected(activity)){
            progressDialog = CommonMethods.showCancelableLoadingDialog(progressDialog,activity,false);
            apiInterface = ApiClient.createDefaultClient().create(APIInterface.class);
            Call<ResponseBody> call = apiInterface.postAPI("https://api.example:7744//api/hospital-app/claims/reset_password_tpa/", OTPJsonObject.toString());
            // enqueue returns at once, so the loading dialog stays up until onResponse or
            // onFailure dismisses it.
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    CommonMethods.hideKeyboard((OTPForgotPassword.this));
                    if (progressDialog!=null) {
                        CommonMethods.dismissSafely(progressDialog);
                    }
                    String _response = null;
                    ForgotPasswordResponse forgotPasswordResponse = new ForgotPasswordResponse();
                    if (response.isSuccessful()) {

                        try {
                            // Reads the whole body into a string, which Gson then maps onto
                            // ForgotPasswordResponse.
                            _response = response.body().string();

                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        Gson gson = new GsonBuilder().serializeNulls().create();
                        forgotPasswordResponse = gson.fromJson(_response, ForgotPasswordResponse.class);
                        // The SUCCESS value in the parsed body, not the HTTP status, decides
                        // between the success dialog and the error path.
                        if (forgotPasswordResponse.getSUCCESS()) {
                            if (otp) {
                                String message = forgotPasswordResponse.getMessage();
                                String responsePolicyGroupSeqId = forgotPasswordResponse.getPolicy_group_seq_id();
                                String responseServerType = forgotPasswordResponse.getServer_type();
                                String responseUsername = forgotPasswordResponse.getUsername();
                                String responseCurrentPassword = forgotPasswordResponse.getCurrent_password();
                                if (activity != null) {
                                    AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
                                    alertDialog.setMessage(message);
                                    alertDialog.setTitle("");
                                    // A touch outside the dialog does not close it, so the user
                                    // normally leaves it through OK.
                                    alertDialog.setCanceledOnTouchOutside(false);
                                    // The OK button carries the policy group id, server type,
                                    // username and current password from this reply, not from the
                                    // intent extras, into ChangePasswordRedirectListener.
                                    alertDialog.setButton("Ok", new ChangePasswordRedirectListener(OTPForgotPassword.this, responsePolicyGroupSeqId, responseServerType, responseUsername, responseCurrentPassword));
                                    alertDialog.show();
                                    CommonUtils.setButtonTextColor(activity, R.color.green_600, alertDialog.getButton(AlertDialog.BUTTON_POSITIVE));
                                }
                            }else{
                                CommonMethods.profileCompleteness(activity,"",forgotPasswordResponse.getMessage());
                            }

                        } else {
                            // A refused code shows the server's message through the same helper
                            // used for a successful reply without otp.
                            CommonMethods.profileCompleteness(activity,"",forgotPasswordResponse.getMessage());

                            // Empties all six boxes so the user enters the code again. Each
                            // setText("") fires the shared watcher, which disables the verify
                            // button.
                            if (otpBox1!=null && otpBox2!=null && otpBox3!=null && otpBox4!=null && otpBox5!=null && otpBox6!=null){
                                try {
                                    otpBox1.setText("");
                                    otpBox2.setText("");
                                    otpBox3.setText("");
                                    otpBox4.setText("");
                                    otpBox5.setText("");
                                    otpBox6.setText("");
                                    otpBox1.clearFocus();
                                    otpBox2.clearFocus();
                                    otpBox3.clearFocus();
                                    otpBox4.clearFocus();
                                    otpBox5.clearFocus();
                                    otpBox6.clearFocus();

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                    } else {
                        CommonMethods.dismissSafely(progressDialog);
                        String errorBody = null;
                        try {
                            // A non-2xx reply is read as a JSON body with a "message" key. If the
                            // body is not JSON or lacks that key, the exception is only printed
                            // and no dialog appears.
                            errorBody = response.errorBody().string();
                            if (errorBody != null) {
                                JSONObject errorJsonObject = new JSONObject(errorBody);
                                String message = errorJsonObject.getString("message");
                                EcardHelper.showOkDialog(activity,"",message);
                            }
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // A network failure only dismisses the loading dialog; no message is shown and
                    // the boxes keep their text.
                    CommonMethods.dismissSafely(progressDialog);
                }
            });
        }else {
            // Without a connection nothing is sent. The loading dialog shown at the start of the
            // method is dismissed and a no-connection message is shown instead.
            CommonMethods.dismissSafely(progressDialog);
            CommonMethods.profileCompleteness(this, "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
        }

    }
}
