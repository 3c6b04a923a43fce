/*
 * Collects a six-digit one-time code to confirm a change of email or mobile number. onCreate reads
 * the "from" extra, which selects the email or mobile fields, then binds the six boxes, starts the
 * 30-second countdown and attaches watchers so verify is enabled only when every box holds a
 * character. submitOtp posts the old and new value as JSON, adding the code when withOtp is set;
 * resendOtp sends the same body without it. A rejected reply clears the boxes, and an accepted one
 * with a code opens a dialog whose OK goes to UpdateOtpLoginRedirectListener. An HTTP error shows
 * the first message listed for the relevant field.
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

import app.network.ApiClient;
import app.login.listeners.UpdateOtpCloseListener;
import app.login.listeners.UpdateOtpLoginRedirectListener;
import app.login.listeners.UpdateOtpResendListener;
import app.login.listeners.UpdateOtpFocusWatcher;
import app.login.listeners.UpdateOtpFieldFocusWatcher;
import app.login.listeners.UpdateOtpPrevFocusWatcher;
import app.login.listeners.UpdateOtpFirstWatcher;
import app.login.listeners.UpdateOtpSecondWatcher;
import app.login.listeners.UpdateOtpThirdWatcher;
import app.login.listeners.UpdateOtpSubmitListener;
import app.claims.upload.EcardHelper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.Common.LoginRegister.Model.UpdatePhoneResponse;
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

public class UpdateOTPActivity extends AppCompatActivity {

    public EditText otpBox1;
    public EditText otpBox2;
    public EditText otpBox3;
    public EditText otpBox4;
    public EditText otpBox5;
    public EditText otpBox6;
    /**
     * Empty when no "from" extra was passed. "updateEmail" in any letter case selects the email
     * fields, and every other non-empty value selects the mobile fields.
     */
    public String fromSource = "";

    public LinearLayout resendLayout;
    public CountDownTimer countDownTimer;
    public TextView timerText;
    public TextView resendText;

    public Button verifyButton;

    /**
     * Countdown length in milliseconds: 30000 gives a 30-second wait before resendText reappears.
     */
    public long timerDuration = 30000;
    public Boolean isFirstTimer = true;

    public TextView otpContentText;

    public static final int DEFAULT_FLAG = 0;


    public String extraText = "";


    public ImageButton backButton;
    /**
     * Set to this in onCreate; submitOtp uses it for the network check and dialogs, so submitOtp
     * must not run before onCreate.
     */
    public Activity activity;

    /**
     * Reassigned from the loading helper's return value on each request and dismissed by the
     * callbacks through this field.
     */
    public ProgressDialog progressDialog = null;
    public APIInterface apiService;

    /**
     * Filled from the intent in onCreate. getStringExtra gives null for a missing key, and
     * JSONObject.put with a null value drops the key, so a missing extra leaves its field out of
     * the request.
     */
    public String oldMobile = "";
    public String newMobile = "";

    public String oldEmail = "";
    public String newEmail = "";


    public String message = "";

    /**
     * withOtp decides whether pin joins the body. In the mobile flow with pin "123456", the body
     * holds update_type "mobile", old_mobile, phone and otp "123456"; resendOtp passes false, so
     * otp is absent. With fromSource empty nothing is put and "{}" is posted.
     */
    public void submitOtp(boolean withOtp, String pin) {

        progressDialog = CommonMethods.showCancelableLoadingDialog(progressDialog, this, false);
        apiService = ApiClient.createDefaultClient().create(APIInterface.class);

        JSONObject topLevel = new JSONObject();
        try {
            if (!fromSource.equals("")) {
                if (fromSource.equalsIgnoreCase("updateEmail")) {
                    topLevel.put("update_type", "email");
                    topLevel.put("old_email", oldEmail);
                    topLevel.put("email", newEmail);
                    if (withOtp) topLevel.put("otp", pin);
                } else {
                    topLevel.put("update_type", "mobile");
                    topLevel.put("old_mobile", oldMobile);
                    topLevel.put("phone", newMobile);
                    if (withOtp) topLevel.put("otp", pin);
                }


            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // When offline, the loading dialog from the start of the method is dismissed and no
        // request is made.
        if (CommonMethods.isNetworkConnected(activity)) {
            progressDialog = CommonMethods.showCancelableLoadingDialog(progressDialog, activity, false);
            apiService = ApiClient.createDefaultClient().create(APIInterface.class);

            // Retrofit on Android delivers onResponse and onFailure on the main thread, so the
            // callbacks can touch views directly.
            apiService.postAPI("https://portal.example:7744//api/hospital-app/new_flow_trouble_login/", topLevel.toString()).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    CommonMethods.hideKeyboard(UpdateOTPActivity.this);
                    UpdatePhoneResponse responseDto;

                    if (UpdateOTPActivity.this.progressDialog != null) {
                        CommonMethods.dismissSafely(UpdateOTPActivity.this.progressDialog);
                    }

                    responseDto = new UpdatePhoneResponse();
                    // isSuccessful covers HTTP 2xx only; other codes go to the error_fields branch
                    // further down.
                    if (response.isSuccessful()) {

                        String body = null;
                        try {
                            // A response body can be read only once, so its text is kept in body
                            // before Gson parses it.
                            body = response.body().string();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }


                        Gson gson = new GsonBuilder().serializeNulls().create();
                        responseDto = gson.fromJson(body, UpdatePhoneResponse.class);

                        // SUCCESS false: the server message is shown, and all six boxes are
                        // emptied and unfocused. Emptying them fires the watcher from
                        // attachOtpWatchers, which disables the verify button until a new code is
                        // typed.
                        if (!responseDto.SUCCESS) {

                            CommonMethods.profileCompleteness(activity, "", responseDto.message);

                            if (otpBox1 != null && otpBox2 != null && otpBox3 != null && otpBox4 != null && otpBox5 != null && otpBox6 != null) {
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
                        } else {

                            // SUCCESS true: with a code, a dialog routes its OK press to
                            // UpdateOtpLoginRedirectListener; without one, as after resendOtp,
                            // only the message is shown.
                            if (withOtp) {

                                Activity activity = UpdateOTPActivity.this.activity;
                                String message = responseDto.message;
                                if (activity != null) {
                                    AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
                                    alertDialog.setMessage(message);
                                    alertDialog.setTitle("");

                                    // The two-argument setButton sets the positive button, which
                                    // is why BUTTON_POSITIVE is recolored below.
                                    alertDialog.setButton("Ok", new UpdateOtpLoginRedirectListener(UpdateOTPActivity.this));

                                    alertDialog.show();
                                    // getButton returns the button only after show has built the
                                    // dialog, so the color is applied after show.
                                    alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(activity.getResources().getColor(R.color.green_600));
                                }
                            } else {

                                CommonMethods.profileCompleteness(UpdateOTPActivity.this.activity, "", responseDto.message);
                            }
                        }
                    }
                            else
                            {

                                CommonMethods.dismissSafely(UpdateOTPActivity.this.progressDialog);

                                        JSONObject error_fields = null;
                                        try {
                                            // errorBody is read once; an unreadable or non-JSON
                                            // body leaves error_fields null and no dialog is
                                            // shown.
                                            String jsonData = response.errorBody().string();
                                            if(jsonData!=null){
                                                error_fields = new JSONObject(jsonData);
                                            }

                                        } catch (IOException | JSONException e) {
                                            e.printStackTrace();
                                        }

                                        // Field names depend on whether an email or a mobile number is updated
                                        String oldFieldKey = "old_mobile";
                                        String newFieldKey = "phone";
                                        if (fromSource.equalsIgnoreCase("updateEmail")) {
                                            oldFieldKey = "old_email";
                                            newFieldKey = "email";
                                        }
                                        try {
                                            // error_fields maps each field name to an array of
                                            // messages, and only the first is shown, with the
                                            // old-value key checked before the new-value key. For
                                            // example {"error_fields":{"phone":["invalid"]}} in
                                            // the mobile flow shows "invalid"; if neither key is
                                            // present, nothing is shown.
                                            if (error_fields != null && error_fields.has("error_fields")) {
                                                JSONObject jsonObject = error_fields.getJSONObject("error_fields");

                                                if (jsonObject.has(oldFieldKey)) {
                                                    EcardHelper.showOkDialog(UpdateOTPActivity.this, "", jsonObject.getJSONArray(oldFieldKey).get(0).toString());
                                                } else if (jsonObject.has(newFieldKey)) {
                                                    EcardHelper.showOkDialog(UpdateOTPActivity.this, "", jsonObject.getJSONArray(newFieldKey).get(0).toString());
                                                }
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // A network failure only closes the dialog; no message is shown and the boxes
                    // keep their text.
                    CommonMethods.dismissSafely(progressDialog);
                }
            });
        } else {
            CommonMethods.dismissSafely(progressDialog);
            CommonMethods.profileCompleteness(this, "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
        }

    }

    /**
     * Reuses submitOtp with withOtp false, so the body carries no otp and a successful reply only
     * shows its message.
     */
    public void resendOtp() {

        submitOtp(false, "");

    }

    /**
     * Cancels any running countdown before starting a new one, so only one timer updates the text.
     */
    public void startResendTimer() {
        // The timer text stays visible for the whole countdown while each tick hides resendText,
        // and onFinish swaps them back.
        this.timerText.setVisibility(View.VISIBLE);
        if (this.isFirstTimer.booleanValue()) {
            this.isFirstTimer = false;
        }
        if (this.countDownTimer != null) {
            try {
                this.countDownTimer.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Ticks once a second for timerDuration milliseconds; the minutes part stays 0 for the
        // 30000 default.
        this.countDownTimer = new CountDownTimer(this.timerDuration, 1000) {
            public void onTick(long millisUntilFinished) {
                UpdateOTPActivity.this.resendText.setVisibility(View.INVISIBLE);
                Object[] objArr = new Object[2];
                TimeUnit timeUnit = TimeUnit.MILLISECONDS;
                objArr[0] = Long.valueOf(timeUnit.toMinutes(millisUntilFinished));
                // Gives the seconds left within the current minute. For example, 29500 ms gives 0
                // minutes and 29 seconds, shown as "00 : 29 ".
                objArr[1] = Long.valueOf(timeUnit.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(timeUnit.toMinutes(millisUntilFinished)));
                UpdateOTPActivity.this.timerText.setText("" + String.format("%02d : %02d ", objArr));
            }

            public void onFinish() {
                try {
                    UpdateOTPActivity.this.resendText.setVisibility(View.VISIBLE);
                    UpdateOTPActivity.this.timerText.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * One watcher is shared by all six boxes and the button. Any edit re-checks every box, so
     * deleting a single character disables verification again.
     */
    public void attachOtpWatchers(final EditText editText, final EditText editText2, final EditText editText3, final EditText editText4, final EditText editText5, final EditText editText6, final Button button) {

        TextWatcher watcher = new TextWatcher() {
            public void afterTextChanged(Editable editable) {
            }

            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                // Enable verification only once all six digits are entered
                if (editText.getText().length() > 0 && editText2.getText().length() > 0 && editText3.getText().length() > 0 && editText4.getText().length() > 0 && editText5.getText().length() > 0 && editText6.getText().length() > 0) {
                    button.setEnabled(true);
                    button.setBackground(UpdateOTPActivity.this.getResources().getDrawable(R.drawable.catbg_login));
                } else {
                    button.setEnabled(false);
                    button.setBackground(UpdateOTPActivity.this.getResources().getDrawable(R.drawable.catbg_login2));
                }
            }
        };
        editText.addTextChangedListener(watcher);
        editText2.addTextChangedListener(watcher);
        editText3.addTextChangedListener(watcher);
        editText4.addTextChangedListener(watcher);
        editText5.addTextChangedListener(watcher);
        editText6.addTextChangedListener(watcher);

    }


    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_otpactivity);
        // Assigned first because submitOtp and the response callbacks read it.
        activity = this;

        try {
            if (getIntent() != null && getIntent().getStringExtra("from") != null) {
                this.fromSource = this.getIntent().getStringExtra("from");
            }
            // If the "from" extra is absent, fromSource stays empty. The emails, mobiles and
            // message then stay empty strings.
            if (!this.fromSource.equals("")) {
                if (this.fromSource.equalsIgnoreCase("updateEmail")) {
                    this.oldEmail = getIntent().getStringExtra("oldEmail");
                    this.newEmail = getIntent().getStringExtra("newEmail");
                    this.message = getIntent().getStringExtra("message");
                } else {
                    this.oldMobile = getIntent().getStringExtra("oldMobile");
                    this.newMobile = getIntent().getStringExtra("newMobile");
                    this.message = getIntent().getStringExtra("message");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        otpContentText = (TextView) findViewById(R.id.txt_otp_content);
        otpBox1 = (EditText) findViewById(R.id.ed1);
        otpBox2 = (EditText) findViewById(R.id.ed2);
        otpBox3 = (EditText) findViewById(R.id.ed3);
        otpBox4 = (EditText) findViewById(R.id.ed4);
        otpBox5 = (EditText) findViewById(R.id.ed5);
        otpBox6 = (EditText) findViewById(R.id.ed6);
        this.timerText = (TextView) findViewById(R.id.timer);
        Activity currentActivity = Constants.currentActivity;
        this.timerText.setTypeface(null);
        this.resendLayout = (LinearLayout) findViewById(R.id.resend_parent_ly);
        this.resendText = (TextView) findViewById(R.id.resendOTPTxt);
        verifyButton = (Button) findViewById(R.id.btn_verify_otp);
        backButton = (ImageButton) findViewById(R.id.backButton);

        // A missing message extra leaves null here, which TextView shows as empty text.
        this.otpContentText.setText(this.message);
        CommonMethods.setSmsReceiverEnabled(true, this);
        // Starting the countdown at creation keeps resendText hidden until the first 30 seconds
        // pass.
        startResendTimer();
        this.resendLayout.setVisibility(View.VISIBLE);
        resendText.setOnClickListener(new UpdateOtpResendListener(this));

        otpBox1.addTextChangedListener(new UpdateOtpFocusWatcher(this));
        otpBox2.addTextChangedListener(new UpdateOtpFieldFocusWatcher(this));
        otpBox3.addTextChangedListener(new UpdateOtpPrevFocusWatcher(this));
        otpBox4.addTextChangedListener(new UpdateOtpFirstWatcher(this));
        otpBox5.addTextChangedListener(new UpdateOtpSecondWatcher(this));
        otpBox6.addTextChangedListener(new UpdateOtpThirdWatcher(this));
        verifyButton.setOnClickListener(new UpdateOtpSubmitListener(this));
        backButton.setOnClickListener(new UpdateOtpCloseListener(this));

        // Added after the per-box watchers, so on each edit a box's own watcher runs before this
        // enablement check.
        attachOtpWatchers(otpBox1, otpBox2, otpBox3, otpBox4, otpBox5, otpBox6, verifyButton);
        otpBox6.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Hide the keyboard on enter, done or next from the last box
                if ((keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) || actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT) {
                    View currentFocus = UpdateOTPActivity.this.getCurrentFocus();
                    if (currentFocus != null) {
                        ((InputMethodManager) UpdateOTPActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                    }
                }
                // Returning false lets the default handling of the action continue after the
                // keyboard is hidden.
                return false;
            }
        });
    }


    /**
     * Checks the current READ_SMS state with checkSelfPermission instead of reading grantResults.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // The countdown restarts only for request code 123 when READ_SMS is granted. A denial
        // leaves the current timer running.
        if (requestCode == 123 && androidx.core.content.ContextCompat.checkSelfPermission(this, "android.permission.READ_SMS") == PackageManager.PERMISSION_GRANTED) {
            startResendTimer();
        }

    }


}
