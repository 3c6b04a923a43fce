/*
 * OTP confirmation screen. onCreate reads "txnId" from the intent and gives each of six boxes a
 * position-specific watcher plus one shared OtpFieldsWatcher, then attaches a click listener that
 * takes this activity. submitOtp sends the SHA-256 hex of the public otp field with the
 * transaction id to the Co-WIN confirm endpoint, so otp must be filled before it is called. A 2xx
 * reply carrying a token opens CertDownloadCertificateActivity with that token. An error status or
 * a token-less reply empties the boxes through clearOtpFields.
 */
package com.peltezo.vidalhealth.DownloadCertificate.Activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.cert.download.FifthOtpFocusWatcher;
import app.cert.download.FirstOtpFocusWatcher;
import app.cert.download.FourthOtpFocusWatcher;
import app.cert.download.OtpFieldsWatcher;
import app.cert.download.SecondOtpFocusWatcher;
import app.cert.download.SixthOtpFocusWatcher;
import app.cert.download.ThirdOtpFocusWatcher;
import app.cert.download.ValidateOtpClickListener;
import app.network.ApiClient;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.retrofit.APIInterface;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.Activities.TPABaseActivity;

import okhttp3.ResponseBody;

import java.io.IOException;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CertValidateOTPActivity extends TPABaseActivity {

    public APIInterface apiInterface;
    /**
     * Plain code as typed; submitOtp sends only its SHA-256 hex digest.
     */
    public String otp = "";
    public EditText otpBox1, otpBox2, otpBox3, otpBox4, otpBox5, otpBox6;
    /**
     * Set to this in onCreate so the anonymous callbacks can use it as the Intent and
     * error-handling context.
     */
    public Activity hostActivity;
    public ProgressDialog progressDialog = null;
    /**
     * Becomes null if the intent lacks "txnId". JSONObject.put with a null value removes the key,
     * so the request would then carry no txnId.
     */
    public String transactionId = "";
    public Button verifyButton;
    public TextView otpContentText;
    /**
     * Passed as the flags argument of hideSoftInputFromWindow, where 0 adds no extra hide
     * conditions.
     */
    public static final int DEFAULT_FLAG = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.activity_cert_o_t_p, contentFrame);
        hostActivity = this;

        iconsLayout.setVisibility(View.INVISIBLE);

        titleText.setText("Validation");
        clearAllText.setVisibility(View.GONE);


        otpContentText = findViewById(R.id.txt_otp_contentt);
        otpBox1 = findViewById(R.id.ed1);
        otpBox2 = findViewById(R.id.ed2);
        otpBox3 = findViewById(R.id.ed3);
        otpBox4 = findViewById(R.id.ed4);
        otpBox5 = findViewById(R.id.ed5);
        otpBox6 = findViewById(R.id.ed6);
        verifyButton = findViewById(R.id.btn_verify_otp);

        otpContentText.setText("Enter the verification code sent  \n to your Mobile number");


        if (getIntent() != null) {
            transactionId = getIntent().getStringExtra("txnId");
        }


        // Each per-box watcher is registered before the shared one, and a TextView notifies
        // watchers in registration order, so on every edit it runs first.
        otpBox1.addTextChangedListener(new FirstOtpFocusWatcher(this));
        otpBox2.addTextChangedListener(new SecondOtpFocusWatcher(this));
        otpBox3.addTextChangedListener(new ThirdOtpFocusWatcher(this));
        otpBox4.addTextChangedListener(new FourthOtpFocusWatcher(this));
        otpBox5.addTextChangedListener(new FifthOtpFocusWatcher(this));
        otpBox6.addTextChangedListener(new SixthOtpFocusWatcher(this));

        verifyButton.setOnClickListener(new ValidateOtpClickListener(this));

        // One shared watcher observes all six OTP boxes.
        OtpFieldsWatcher otpFieldsWatcher = new OtpFieldsWatcher(this, otpBox1, otpBox2, otpBox3, otpBox4, otpBox5, otpBox6, verifyButton, this);
        // The same instance is added to all six boxes, so one object sees edits across the whole
        // code rather than a single box.
        otpBox1.addTextChangedListener(otpFieldsWatcher);
        otpBox2.addTextChangedListener(otpFieldsWatcher);
        otpBox3.addTextChangedListener(otpFieldsWatcher);
        otpBox4.addTextChangedListener(otpFieldsWatcher);
        otpBox5.addTextChangedListener(otpFieldsWatcher);
        otpBox6.addTextChangedListener(otpFieldsWatcher);



        // Only the last box handles editor actions: Enter, Done or Next hides the soft keyboard
        // from the focused view's window.
        otpBox6.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
                        || (actionId == EditorInfo.IME_ACTION_DONE)
                        || (actionId == EditorInfo.IME_ACTION_NEXT)) {
                    View focusedView = CertValidateOTPActivity.this.getCurrentFocus();
                    if (focusedView != null) {
                        InputMethodManager inputMethodManager = (InputMethodManager) CertValidateOTPActivity.this
                                .getSystemService(Activity.INPUT_METHOD_SERVICE);
                        inputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(), DEFAULT_FLAG);
                    }
                }
                // Returning false leaves the action unconsumed, so the system's default Done/Next
                // handling still runs.
                return false;
            }
        });


    }

    public void submitOtp() {
        // The dialog is stored back in progressDialog so both callbacks below can dismiss it.
        progressDialog = CommonMethods.showCancelableLoadingDialog(progressDialog, this, Boolean.FALSE);
        JSONObject jsonObject = new JSONObject();
        String update_url = "";
        // The client is rebuilt on every submit and replaces apiInterface.
        apiInterface = ApiClient.getAuthClient("").create(APIInterface.class);
        try {
            // The server never receives the typed code; for "123456" it gets that string's
            // 64-character hex digest.
            jsonObject.put("otp", CommonMethods.sha256Hex(otp));
            jsonObject.put("txnId", transactionId);
            update_url = "https://cdn-api.co-vin.in/api/v2/auth/public/confirmOTP";
        } catch (Exception e) {
            e.printStackTrace();
        }


        // The body is the JSON text, e.g. {"otp":"<64 hex chars>","txnId":"..."}. enqueue runs the
        // call asynchronously, and on Android Retrofit delivers the callbacks on the main thread.
        Call<ResponseBody> call = apiInterface.postAPICOWIN(update_url, jsonObject.toString());
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The keyboard is hidden and the dialog dismissed before the status is checked, so
                // both happen on success and on HTTP errors alike.
                CommonMethods.hideKeyboard(CertValidateOTPActivity.this);
                if (progressDialog != null) {
                    CommonMethods.dismissSafely(progressDialog);
                }

                // isSuccessful means a 2xx status. Any other status is reported through
                // handleResponseError and the boxes are cleared for re-entry.
                if (response.isSuccessful()) {
                    String responseData = null;
                    try {
                        // string() reads the whole body and closes it. A read failure leaves
                        // responseData null, and the screen then stays unchanged.
                        responseData = response.body().string();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (responseData != null && !responseData.equalsIgnoreCase("")) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseData);
                            // A 2xx reply with no "token" key is treated as a rejection and clears
                            // the boxes. With the key, its value travels as the "token" extra.
                            if (jsonObject.has("token")) {
                                Intent intent = new Intent(hostActivity, CertDownloadCertificateActivity.class);
                                // finish() after starting the download screen removes this OTP
                                // screen, so back from there does not return to it.
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.putExtra("token", jsonObject.getString("token"));
                                startActivity(intent);
                                finish();
                            } else {
                                clearOtpFields(CertValidateOTPActivity.this);
                            }

                        } catch (Exception e) {
                            // A reply that is not valid JSON is only logged, and the boxes keep
                            // what the user typed.
                            e.printStackTrace();
                        }
                    }


                } else {
                    CommonMethods.dismissSafely(progressDialog);
                    CommonMethods.handleResponseError(hostActivity, response);
                    clearOtpFields(CertValidateOTPActivity.this);

                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure only dismisses the dialog. The boxes, keyboard and screen stay
                // as they were, and no message is shown here.
                CommonMethods.dismissSafely(progressDialog);
            }
        });
    }

    /**
     * Static, taking the activity explicitly. It returns without changes if any box is still null,
     * e.g. when called before onCreate has found the views.
     */
    public static void clearOtpFields(CertValidateOTPActivity hostActivity) {
        if (hostActivity.otpBox1 == null || hostActivity.otpBox2 == null
                || hostActivity.otpBox3 == null || hostActivity.otpBox4 == null
                || hostActivity.otpBox5 == null || hostActivity.otpBox6 == null) {
            return;
        }
        try {
            // Each setText call notifies every watcher attached to that box in onCreate, both the
            // per-box one and the shared one.
            hostActivity.otpBox1.setText("");
            hostActivity.otpBox2.setText("");
            hostActivity.otpBox3.setText("");
            hostActivity.otpBox4.setText("");
            hostActivity.otpBox5.setText("");
            hostActivity.otpBox6.setText("");
            // Focus is cleared from all six boxes after their text, so no box keeps the cursor.
            hostActivity.otpBox1.clearFocus();
            hostActivity.otpBox2.clearFocus();
            hostActivity.otpBox3.clearFocus();
            hostActivity.otpBox4.clearFocus();
            hostActivity.otpBox5.clearFocus();
            hostActivity.otpBox6.clearFocus();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
