/*
 * Runs the six-box OTP screen that ends a forgot-password flow by calling the account-merging
 * endpoint. When opened from the forgot password screen, onCreate reads the account details and an
 * OTP request object from the intent. It then binds the six fields, starts the resend countdown
 * and attaches the listeners. Each OTP field gets its own watcher plus one shared watcher that
 * enables the verify button only when all six boxes are filled. mergeAccounts posts a payload; on
 * success after OTP verification, a dialog's Ok button passes the returned credentials to
 * ChangePasswordDialogListener, while a rejected request clears all six boxes.
 */
package com.peltezo.vidalhealth.Common.LoginRegister;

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

import androidx.appcompat.app.AppCompatActivity;

import androidx.core.content.ContextCompat;

import app.claims.upload.EcardHelper;
import app.login.listeners.ChangePasswordDialogListener;
import app.login.listeners.FinishMergeOptClickListener;
import app.login.listeners.MergeOptFourthFieldWatcher;
import app.login.listeners.MergeOptFieldWatcher;
import app.login.listeners.MergeOptFocusWatcher;
import app.login.listeners.MergeOptSecondFieldWatcher;
import app.login.listeners.MergeOptNavWatcher;
import app.login.listeners.MergeOptSubmitListener;
import app.login.listeners.MergeOptTextWatcher;
import app.login.listeners.MergeOptResendListener;
import app.network.ApiClient;
import app.text.CommonUtils;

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

/**
 * Fields are public so that the listener classes, which receive this activity, can read and update
 * its views and state.
 */
public class MergeOptActivity extends AppCompatActivity {
    public Activity activity;
    public Context context;
    public EditText otpField1;
    public EditText otpField2;
    public EditText otpField3;
    public EditText otpField4;
    public EditText otpField5;
    public EditText otpField6;
    public TextView timerText;
    public TextView resendOtpText;
    public CountDownTimer countDownTimer;
    /**
     * The resend countdown length, 30 seconds, used each time startOtpTimer builds a new timer.
     */
    public long timeoutMillis = 30000L;
    public Boolean firstRun = true;
    public String pendingPayload = "";
    public ProgressDialog progressDialog = null;
    public ImageButton backButton;
    public String fromScreen="";
    public Button verifyOtpButton;
    public APIInterface apiInterface;
    public String policyGroupSeqId="";
    public String serverType="";
    public String username="";
    public String currentPassword="";
    public String mobileNumber="";
    public String email="";
    public String verificationType="";
    public JSONObject otpJson;

    public LinearLayout resendLayout;

    /**
     * The flags value passed to hideSoftInputFromWindow; 0 asks for no special hide behaviour.
     */
    public static final int noFlag = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otpforgot_password);
        activity=this;
        context = this;

        // If the "from" extra is missing, fromScreen becomes null and the equals call throws. The
        // catch then leaves every account field at its empty default, and setup continues below.
        try {
            if (getIntent() != null) {
                fromScreen=getIntent().getStringExtra("from");
            }
            if(fromScreen.equals("forgot_password"))
            {
                policyGroupSeqId=getIntent().getStringExtra("policy_grp_seq_id");
                serverType=getIntent().getStringExtra("server_type");
                username=getIntent().getStringExtra("username");
                currentPassword=getIntent().getStringExtra("current_password");
                email=getIntent().getStringExtra("email");
                mobileNumber=getIntent().getStringExtra("mobile");
                verificationType=getIntent().getStringExtra("verification_type");
                // Invalid JSON here throws into the same catch; the extras already read above keep
                // their values, but otpJson stays null.
                otpJson=new JSONObject(getIntent().getStringExtra("otp_json_object"));

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        TextView verifyOtpComment = (TextView) findViewById(R.id.txt_otp_content);
        otpField1 = (EditText) findViewById(R.id.ed1);
        otpField2 = (EditText) findViewById(R.id.ed2);
        otpField3 = (EditText) findViewById(R.id.ed3);
        otpField4 = (EditText) findViewById(R.id.ed4);
        otpField5 = (EditText) findViewById(R.id.ed5);
        otpField6 = (EditText) findViewById(R.id.ed6);
        timerText = findViewById(R.id.timer);
        Activity currentActivity = Constants.currentActivity;
        timerText.setTypeface(null);
        resendLayout=findViewById(R.id.resend_parent_ly);
        resendOtpText=findViewById(R.id.resendOTPTxt);
        verifyOtpButton=(Button) findViewById(R.id.btn_verify_otp);
        backButton=(ImageButton) findViewById(R.id.backButton);


        // The SMS receiver is switched on for this screen through CommonMethods.
        CommonMethods.setSmsReceiverEnabled(true, MergeOptActivity.this);


        // The timer starts at once, so the resend link stays hidden for the first 30 seconds.
        startOtpTimer();
        resendLayout.setVisibility(View.VISIBLE);
        resendOtpText.setOnClickListener(new MergeOptResendListener(this));
        // Each box has its own watcher class in addition to the shared enabling watcher attached
        // below.
        otpField1.addTextChangedListener(new MergeOptTextWatcher(this));
        otpField2.addTextChangedListener(new MergeOptSecondFieldWatcher(this));
        otpField3.addTextChangedListener(new MergeOptNavWatcher(this));
        otpField4.addTextChangedListener(new MergeOptFourthFieldWatcher(this));
        otpField5.addTextChangedListener(new MergeOptFocusWatcher(this));
        otpField6.addTextChangedListener(new MergeOptFieldWatcher(this));
        verifyOtpButton.setOnClickListener(new MergeOptSubmitListener(this));
        backButton.setOnClickListener(new FinishMergeOptClickListener(this));
        // A second watcher on all six boxes keeps the verify button's enabled state in line with
        // whether every box is filled.
        bindVerifyButtonEnabler(otpField1, otpField2, otpField3, otpField4, otpField5, otpField6, verifyOtpButton);

        otpField6.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // An Enter key event, or an IME Done or Next action on the last box, hides the
                // keyboard. The method returns false, so the editor's normal action handling still
                // runs.
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
                        || (actionId == EditorInfo.IME_ACTION_DONE)
                        || (actionId == EditorInfo.IME_ACTION_NEXT)) {

                    View view = getCurrentFocus();
                    if (view != null) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), noFlag);
                    }
                }
                return false;
            }
        });

    }




    /**
     * Method that starts the Resend OTP timer in the OTP verification page
     */

    public void startOtpTimer() {
        timerText.setVisibility(View.VISIBLE);
        if (firstRun) {
            firstRun = false;
        }
        // Any running timer is cancelled first, so two timers never update the same text or toggle
        // the resend link at the same time.
        if (countDownTimer != null) {
            try {
                countDownTimer.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Ticks once a second for timeoutMillis, updating the countdown text on each tick.
        countDownTimer = new CountDownTimer(timeoutMillis, 1000) {

            public void onTick(long millisUntilFinished) {

               // The resend link is hidden on every tick, so a restarted countdown hides a link
               // that an earlier onFinish had shown.
               resendOtpText.setVisibility(View.INVISIBLE);

                // Shows minutes and leftover seconds. With 25,000 ms left: 0 minutes, and 25 − 0 =
                // 25 seconds, giving "00 : 25 ". Because timeoutMillis is 30 seconds, the minute
                // part stays 00.
                CommonUtils.setTextConcat("",String.format("%02d : %02d ", TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished),
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))),timerText);

            }

            public void onFinish() {
                try {
                    // When the countdown ends, the resend link appears and the timer text is
                    // removed from the layout.
                    resendOtpText.setVisibility(View.VISIBLE);
                   timerText.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


        }.start();
    }


    /**
     * Verify Button enabler for forgot password
     */
    public void bindVerifyButtonEnabler(final EditText otpField1, final EditText otpField2, final EditText otpField3, final EditText otpField4, final EditText otpField5, final EditText otpField6, final Button verifyOtpButton) {

        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


                if (otpField1.getText().length() > 0 && otpField2.getText().length() > 0 && otpField3.getText().length() > 0
                        && otpField4.getText().length() > 0 && otpField5.getText().length() > 0 && otpField6.getText().length() > 0
                ) {
                    verifyOtpButton.setEnabled(true);
                    verifyOtpButton.setBackground(getResources().getDrawable(R.drawable.catbg_login));
                } else {
                    verifyOtpButton.setEnabled(false);
                    verifyOtpButton.setBackground(getResources().getDrawable(R.drawable.catbg_login2));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };

        otpField1.addTextChangedListener(textWatcher);
        otpField2.addTextChangedListener(textWatcher);
        otpField3.addTextChangedListener(textWatcher);
        otpField4.addTextChangedListener(textWatcher);
        otpField5.addTextChangedListener(textWatcher);
        otpField6.addTextChangedListener(textWatcher);
    }

    /**
     * Method that posts the merge accounts request and handles its response
     * @param isFromOtpVerification when true, a successful response opens the change password dialog
     * @param payload Request body
     */

    public void mergeAccounts(boolean isFromOtpVerification, JSONObject payload)
    {
        progressDialog = CommonMethods.showCancelableLoadingDialog(progressDialog, this, false);
        apiInterface = ApiClient.createDefaultClient().create(APIInterface.class);
        if (CommonMethods.isNetworkConnected(activity)) {
            progressDialog = CommonMethods.showCancelableLoadingDialog(progressDialog, activity, false);
            apiInterface = ApiClient.createDefaultClient().create(APIInterface.class);
            // The payload is posted as JSON text; the response is handled by the anonymous
            // callback below.
            apiInterface.postAPI("https://portal.example:7744//api/hospital-app/merging_accounts/", payload.toString()).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // On any HTTP response, the keyboard is hidden and the loader dismissed before
                    // the status is examined.
                    CommonMethods.hideKeyboard(MergeOptActivity.this);
                    if (progressDialog != null) {
                        CommonMethods.dismissSafely(progressDialog);
                    }
                    String val = null;
                    ForgotPasswordResponse loginResponse = new ForgotPasswordResponse();
                    if (response.isSuccessful()) {
                        try {
                            val = response.body().string();
                        } catch (IOException ex) {
                            ex.printStackTrace();
                        }
                        // The body is parsed into ForgotPasswordResponse, and its SUCCESS flag
                        // chooses between the success and rejection branches.
                        loginResponse = new GsonBuilder().serializeNulls().create().fromJson(val, ForgotPasswordResponse.class);

                        if (loginResponse.getSUCCESS()) {
                            if (isFromOtpVerification) {
                                Activity dialogActivity = activity;
                                String message = loginResponse.getMessage();
                                String newPolicyGroupSeqId = loginResponse.getPolicy_group_seq_id();
                                String newServerType = loginResponse.getServer_type();
                                String newUsername = loginResponse.getUsername();
                                String newCurrentPassword = loginResponse.getCurrent_password();
                                if (dialogActivity != null) {
                                    // The returned policy group, server type, username and
                                    // password go to ChangePasswordDialogListener on Ok. The
                                    // dialog cannot be dismissed by touching outside it.
                                    AlertDialog dialog = new AlertDialog.Builder(dialogActivity).create();
                                    dialog.setMessage(message);
                                    dialog.setTitle("");
                                    dialog.setCanceledOnTouchOutside(false);
                                    dialog.setButton("Ok",
                                            new ChangePasswordDialogListener(MergeOptActivity.this, newPolicyGroupSeqId,
                                                    newServerType, newUsername, newCurrentPassword));
                                    dialog.show();
                                    // Coloring happens after show() because AlertDialog creates
                                    // its buttons only when it is shown.
                                    CommonUtils.setButtonBackgroundColor(dialogActivity, R.color.green_600,
                                            dialog.getButton(AlertDialog.BUTTON_POSITIVE));
                                }
                            } else {
                                // Outside OTP verification, success only shows the server's
                                // message.
                                CommonMethods.profileCompleteness(activity, "", loginResponse.getMessage());
                            }
                        } else {
                            // On rejection, all six boxes are cleared and unfocused so the user
                            // re-enters the code. Clearing fires the shared watcher, which
                            // disables the verify button again.
                            CommonMethods.profileCompleteness(activity, "", loginResponse.getMessage());
                            if (otpField1 != null && otpField2 != null && otpField3 != null &&
                                    otpField4 != null && otpField5 != null && otpField6 != null) {
                                try {
                                    otpField1.setText("");
                                    otpField2.setText("");
                                    otpField3.setText("");
                                    otpField4.setText("");
                                    otpField5.setText("");
                                    otpField6.setText("");
                                    otpField1.clearFocus();
                                    otpField2.clearFocus();
                                    otpField3.clearFocus();
                                    otpField4.clearFocus();
                                    otpField5.clearFocus();
                                    otpField6.clearFocus();
                                } catch (Exception e) {
                                    e.printStackTrace();

                                }
                            }
                        }

                    } else {
                        CommonMethods.dismissSafely(progressDialog);
                        String message;

                        try {
                            // A non-2xx response is reported through the "message" key of the
                            // error body's JSON. If the body cannot be read or parsed, or the key
                            // is missing, the exception is printed and no dialog appears.
                            String errorBody = response.errorBody().string();
                            if (errorBody != null) {
                                JSONObject errorJson = new JSONObject(errorBody);
                                message = errorJson.getString("message");
                                EcardHelper.showOkDialog(
                                        activity,
                                        "", message

                                );
                            }
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable ta) {
                    // A transport failure only dismisses the loader; the user sees no message.
                    CommonMethods.dismissSafely(progressDialog);
                }

            });
        }

        else
        {
            // When offline, the loader shown above is dismissed and the no-connection dialog is
            // shown; no request is sent.
            CommonMethods.dismissSafely(progressDialog);
            CommonMethods.profileCompleteness(this, "No Internet Connection Detected",
                    "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // restart the timer once SMS reading is granted
        if (requestCode == 123 && ContextCompat.checkSelfPermission(this, "android.permission.READ_SMS") == PackageManager.PERMISSION_GRANTED) {
            startOtpTimer();
        }
    }

}
