/*
 * Lets the user enter a six-digit code received by email, then posts the email and the code as
 * JSON to an email-validation endpoint. onCreate reads the "email" extra, gives each of the six
 * single-digit fields its own position watcher plus one shared OtpFieldsWatcher, and attaches
 * OtpSubmitClickListener to the verify button. VerifyOtpTask builds the request in the background
 * from the activity's email and otp fields. Its onPostExecute either shows a non-cancellable
 * success dialog or reports failure and clears all six fields.
 */
package com.peltezo.vidalhealth.Common.CorporateCorner;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.dashboard.menu.LoginSuccessDialogListener;
import app.dashboard.menu.OtpFieldsWatcher;
import app.dashboard.menu.OtpFocusFifthWatcher;
import app.dashboard.menu.OtpFocusFirstWatcher;
import app.dashboard.menu.OtpFocusFourthWatcher;
import app.dashboard.menu.OtpFocusLastWatcher;
import app.dashboard.menu.OtpFocusSecondWatcher;
import app.dashboard.menu.OtpFocusThirdWatcher;
import app.dashboard.menu.OtpSubmitClickListener;
import app.call.net.ApiClient;
import app.util.AppUtils;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.Activities.TPABaseActivity;

import org.json.JSONException;
import org.json.JSONObject;


public class CorporateCornerOtpActivity extends TPABaseActivity {
    /**
     * Passed as the flags argument to hideSoftInputFromWindow, where 0 means no flags.
     */
    public static final int NOT_SET = 0;
    /**
     * The code that VerifyOtpTask sends; it starts empty and is read on the background thread when
     * the task runs.
     */
    public String otp = "";
    public Activity activity;
    public EditText digit1, digit2, digit3, digit4, digit5, digit6;
    public Button verifyButton;
    public SharedPreferences preferences;
    public TextView messageView;
    /**
     * Set from the intent extra in onCreate and null if the extra is absent; JSONObject.put with a
     * null value leaves the "email" key out of the request.
     */
    public String email = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.activity_corporate_corner_otp, contentFrame);
        titleText.setText("Verification");
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        activity = CorporateCornerOtpActivity.this;

        // The base activity's icon row and clear control are hidden on this screen.
        iconsLayout.setVisibility(View.GONE);
        clearAllText.setVisibility(View.GONE);
        titleText.setText("Verification");
        email = getIntent().getStringExtra("email");
        System.out.println("eeeeemmaiill  "+email);
        messageView = findViewById(R.id.txt_otp_content);
        digit1 = (EditText) findViewById(R.id.ed1);
        digit2 = (EditText) findViewById(R.id.ed2);
        digit3 = (EditText) findViewById(R.id.ed3);
        digit4 = (EditText) findViewById(R.id.ed4);
        digit5 = (EditText) findViewById(R.id.ed5);
        digit6 = (EditText) findViewById(R.id.ed6);
        verifyButton = (Button) findViewById(R.id.btn_verify_otp);
        verifyButton.setFilterTouchesWhenObscured(true);
        messageView.setText("Enter the verification code sent  \n to your Email address");
        // Each position, from first to last, gets its own watcher class, built with this activity.
        digit1.addTextChangedListener(new OtpFocusFirstWatcher(this));
        digit2.addTextChangedListener(new OtpFocusSecondWatcher(this));
        digit3.addTextChangedListener(new OtpFocusThirdWatcher(this));
        digit4.addTextChangedListener(new OtpFocusFourthWatcher(this));
        digit5.addTextChangedListener(new OtpFocusFifthWatcher(this));
        digit6.addTextChangedListener(new OtpFocusLastWatcher(this));

        verifyButton.setOnClickListener(new OtpSubmitClickListener(this));

        // One watcher instance, which also receives the verify button, is shared by all six
        // fields, so a change in any field runs the same logic over the whole set.
        OtpFieldsWatcher fieldsWatcher = new OtpFieldsWatcher(this, digit1, digit2, digit3, digit4, digit5, digit6, verifyButton,this);
        digit1.addTextChangedListener(fieldsWatcher);
        digit2.addTextChangedListener(fieldsWatcher);
        digit3.addTextChangedListener(fieldsWatcher);
        digit4.addTextChangedListener(fieldsWatcher);
        digit5.addTextChangedListener(fieldsWatcher);
        digit6.addTextChangedListener(fieldsWatcher);

        // On the last digit, Enter, Done or Next hides the soft keyboard from whichever view has
        // focus. Returning false leaves the editor's default handling in place.
        digit6.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE) || (actionId == EditorInfo.IME_ACTION_NEXT)) {
                    View view = getCurrentFocus();
                    if (view != null) {
                        InputMethodManager imm = (InputMethodManager)
                                getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), NOT_SET);
                    }
                }
                return false;
            }
        });

    }

    /**
     * Inner class: it reads email and otp from the activity and clears the activity's digit fields
     * after a failed check.
     */
    public class VerifyOtpTask extends AsyncTask<Void, Void, String> {
        public ProgressDialog progressDialog;
        public final CorporateCornerOtpActivity outer = CorporateCornerOtpActivity.this;
        public JSONObject body;
        public Context context;
        public VerifyOtpTask(Context context, String url, Boolean imgEnabled) {
            this.context = context;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The progress dialog is created when the task starts rather than in the constructor.
            progressDialog = new ProgressDialog(CorporateCornerOtpActivity.this, R.style.MyTheme);
            progressDialog.setMessage("Loading");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public String doInBackground(Void... args) {
            // The body is built when the task runs, so it carries the otp value at that moment,
            // not at construction.
            body = new JSONObject();
            try {
                body.put("email", email);
                body.put("otp", otp);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            System.out.println("uuurrrll https://app-server.example:7744//api/hospital-app/corporate_corner/email_validation/");
            return ApiClient.postJson(context, "https://app-server.example:7744//api/hospital-app/corporate_corner/email_validation/", body+"");
        }

        @Override
        public void onPostExecute(String result1) {
            super.onPostExecute(result1);
            // A null reply skips all handling; only the progress dialog is dismissed.
            if(result1!=null) {
                // These two exact texts, including the leading space in the first, are shown as
                // error messages. Any other text is treated as a JSON reply.
                if (result1.equals(" Oops!!! Something went wrong. Please try again later.")) {
                    CommonMethods.profileCompleteness(CorporateCornerOtpActivity.this, "",
                            " Oops!!! Something went wrong. Please try again later.");
                } else if(result1.equals("No Internet Connection Detected Please make sure that your Wi-Fi or mobile data are turned on, and try again!")) {
                    CommonMethods.profileCompleteness(CorporateCornerOtpActivity.this, "",
                            "No Internet Connection Detected Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
                }else {
                    try {
                        System.out.println("rreeesssss otppp " + result1);
                        // An empty reply gives a "No Data" toast and nothing else.
                        if (result1.equals("")) {

                            AppUtils.showToast(context, "No Data");

                        } else {
                            try {
                                JSONObject obj = new JSONObject(result1);
                                // getBoolean throws JSONException if SUCCESS is absent or can't be
                                // read as a boolean. That exception lands in the catch below and
                                // shows the generic toast.
                                Boolean SUCCESS = obj.getBoolean("SUCCESS");
                                if (SUCCESS) {
                                    // Both keys must be present. getString throws on a missing
                                    // key, which sends an otherwise successful reply to the
                                    // generic error toast instead of the dialog.
                                    String corporate_icon = obj.getString("corporate_icon");
                                    String corporate_name = obj.getString("corporate_name");
                                    System.out.println("rrresponse 234 "+corporate_icon+" nnnnn  "+corporate_name);

                                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
                                    // Back presses and outside taps can't dismiss the dialog, so
                                    // its Ok button, whose listener receives this task and the raw
                                    // reply, is the only way to close it.
                                    alertDialogBuilder.setCancelable(false);
                                    alertDialogBuilder.setPositiveButton("Ok", new LoginSuccessDialogListener(this,result1));
                                    alertDialogBuilder.setMessage("The email id is verified successfully, and you are eligible for Corporate Benefits");
                                    AlertDialog successDialog = alertDialogBuilder.show();
                                    // The colour is set after show(), because getButton returns
                                    // null until the dialog has been shown.
                                    successDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.textColorPrimary));

                                } else {
                                    CommonMethods.profileCompleteness(CorporateCornerOtpActivity.this, "", "OTP Verification Failed");
                                    // On failure every digit is cleared and unfocused, so the user
                                    // re-enters the whole code. The null checks skip this reset if
                                    // any field was not found.
                                    if (digit1 != null && digit2 != null && digit3 != null && digit4 != null && digit5 != null && digit6 != null) {
                                        digit1.setText("");
                                        digit2.setText("");
                                        digit3.setText("");
                                        digit4.setText("");
                                        digit5.setText("");
                                        digit6.setText("");
                                        digit1.clearFocus();
                                        digit2.clearFocus();
                                        digit3.clearFocus();
                                        digit4.clearFocus();
                                        digit5.clearFocus();
                                        digit6.clearFocus();
                                    }
                                }
                            } catch (JSONException e) {
                                AppUtils.showToast(context, "Something went wrong.Kindly try after some time.");
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // Reached on every path, including a null reply, so the progress dialog is always
            // closed once it is showing.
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
