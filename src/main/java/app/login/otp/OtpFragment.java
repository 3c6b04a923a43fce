/*
 * Runs the OTP step of login. It shows a code field and a countdown, fills the code from the SMS
 * inbox when READ_SMS is granted, and checks typed or SMS-read codes with the server.
 * VerifyOtpTask and ResendOtpTask run on the thread pool and handle results in onPostExecute. On
 * success the code is stored in the ScreenLogin params and the flow moves to step 5, or to step 6
 * when forgot_password is true. The timer, timer text and resend link are static, so every
 * instance shares one countdown.
 */
package app.login.otp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.call.net.ApiClient;
import app.text.CommonUtils;
import app.util.AppUtils;

import com.google.android.material.snackbar.Snackbar;
import com.peltezo.vidalhealth.Common.Activity.ScreenLogin;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.R;

import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class OtpFragment extends Fragment {
    public View arrowLayout;
    /**
     * Gates automatic verification: readOtpFromSms fills and sends a code only while this is TRUE.
     * onCreateView and onResume set it; onDestroy, onDetach and a successful verification clear
     * it.
     */
    public Boolean active = true;
    public LinearLayout resendLayout;
    public View rootView;
    /**
     * Static, so each onCreateView overwrites it. The countdown callbacks and
     * ResendOtpClickListener all reach the view inflated most recently.
     */
    public static TextView timerText;
    public String tag = getClass().getName();
    public Boolean timerStarted = true;
    /**
     * Countdown length in milliseconds. With the 1000 ms tick in startCountdown, the timer runs
     * for about 30 seconds.
     */
    public long millisInFuture = 30000;
    public TextView descText;
    public EditText otpInput;
    public static TextView resendText = null;
    /**
     * The one shared timer. startCountdown cancels any previous timer before making a new one, and
     * the resend, success and teardown paths also cancel it.
     */
    public static CountDownTimer countDownTimer = null;
    /**
     * The code VerifyOtpTask posts. The task reads it in doInBackground, so callers must set it
     * before starting the task, as VerifyOtpClickListener and readOtpFromSms do.
     */
    public String otp = "";
    /**
     * Set from the activity value mobile in onCreateView, whatever the login type, and sent as the
     * username.
     */
    public String username = null;

    /**
     * Checks otp with the server on a background thread and moves the flow forward on success.
     * Only showErrors is kept from the constructor; the request body comes from the fragment's otp
     * and username fields.
     */
    public class VerifyOtpTask extends AsyncTask<Void, Void, String> {
        public JSONObject params;
        public Boolean showErrors;

        public VerifyOtpTask(Context context, String otp, Boolean showErrors) {
            this.showErrors = showErrors;
        }

        @Override
        public String doInBackground(Void... voidArr) {
            // A fresh params object is built on each run and kept, so onPostExecute can read back
            // the code that was sent.
            this.params = new JSONObject();
            try {
                this.params.put("otp", OtpFragment.this.otp);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                this.params.put("username", OtpFragment.this.username);
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
            // When forgot_password is true, the code goes to the reset-password check endpoint,
            // with the otp also appended to the URL path. Otherwise it goes to the OTP
            // verification endpoint. Both post the same JSON body.
            if (CommonMethods.parseBooleanString(CommonMethods.getActivityValue(OtpFragment.this.getActivity(), "forgot_password")).booleanValue()) {
                return ApiClient.postJson(OtpFragment.this.getActivity(), "https://portal.example:7744//api/hospital-app/reset_password_code_check/v4/" + OtpFragment.this.otp + "/", this.params.toString());
            }
            return ApiClient.postJson(OtpFragment.this.getActivity(), "https://portal.example:7744//api/hospital-app/otp_verification/v4/", this.params.toString());
        }

        @Override
        public void onPostExecute(String response) {
            super.onPostExecute(response);
            // A null response does nothing. A response matching one of the two fixed messages is
            // shown as an error alert or a snackbar. Anything else is parsed as JSON.
            if (response != null) {
                if (response.equals(" Oops!!! Something went wrong. Please try again later.")) {
                    CommonMethods.showErrorAlert(OtpFragment.this.getActivity(), " Oops!!! Something went wrong. Please try again later.");
                    return;
                } else if (response.equals("No Internet Connection Detected Please make sure that your Wi-Fi or mobile data are turned on, and try again!")) {
                    Snackbar.make(OtpFragment.this.getActivity().findViewById(android.R.id.content), "No Internet Connection Detected Please make sure that your Wi-Fi or mobile data are turned on, and try again!", Snackbar.LENGTH_LONG).show();
                    return;
                } else {
                    try {
                        // getBoolean throws a JSONException when SUCCESS is missing or not a
                        // boolean. That lands in the outer catch and leaves the screen unchanged.
                        if (new JSONObject(response).getBoolean("SUCCESS")) {
                            // Reads the code from a string copy of params, so the activity stores
                            // exactly the otp that was posted.
                            JSONObject jSONObject = new JSONObject("" + this.params);
                            ScreenLogin screenLogin = (ScreenLogin) OtpFragment.this.getActivity();
                            screenLogin.params.put("otp", jSONObject.getString("otp"));
                            if (OtpFragment.countDownTimer != null) {
                                try {
                                    OtpFragment.countDownTimer.cancel();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // Clearing active stops a later SMS read from sending a
                            // second verification.
                            OtpFragment.resendText.setVisibility(View.VISIBLE);
                            OtpFragment.this.active = Boolean.FALSE;
                            // Step 6 continues the password reset and step 5 the normal login.
                            // Both return before the failure handling below.
                            if (CommonMethods.parseBooleanString(CommonMethods.getActivityValue(OtpFragment.this.getActivity(), "forgot_password")).booleanValue()) {
                                ((ScreenLogin) OtpFragment.this.getActivity()).showStep(6);
                                return;
                            } else {
                                ((ScreenLogin) OtpFragment.this.getActivity()).showStep(5);
                                return;
                            }
                        }
                        // Failure path: the toast appears only when showErrors is TRUE, and the
                        // field is then cleared. VerifyOtpClickListener and readOtpFromSms both
                        // pass FALSE, so a wrong code just empties the input.
                        if (this.showErrors.booleanValue()) {
                            AppUtils.showActivityToastWithLength(OtpFragment.this.getActivity(), "Invalid otp ", Boolean.FALSE);
                        }
                        if (OtpFragment.this.otpInput == null) {
                            return;
                        }
                        try {
                            OtpFragment.this.otpInput.setText("");
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    } catch (JSONException e3) {
                        e3.printStackTrace();
                    }
                }
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * Resend flow: onPreExecute stops the countdown and shows a blocking dialog. onPostExecute
     * restarts the countdown, reports the result and dismisses the dialog.
     */
    public class ResendOtpTask extends AsyncTask<Void, Void, String> {
        public ProgressDialog progressDialog;

        public ResendOtpTask(String url, TextView textView) {
        }

        @Override
        public String doInBackground(Void... voidArr) {
            return "";
        }

        @Override
        public void onPostExecute(String response) {
            super.onPostExecute(response);
            // The countdown restarts first, whatever the response, so the resend link stays hidden
            // until the new countdown finishes.
            OtpFragment.this.startCountdown();
            if (response != null) {
                if (response.equals(" Oops!!! Something went wrong. Please try again later.")) {
                    CommonMethods.showErrorAlert(OtpFragment.this.getActivity(), " Oops!!! Something went wrong. Please try again later.");
                } else if (response.equals("No Internet Connection Detected Please make sure that your Wi-Fi or mobile data are turned on, and try again!")) {
                    AppUtils.showActivityToastWithLength(OtpFragment.this.getActivity(), "No Internet Connection Detected Please make sure that your Wi-Fi or mobile data are turned on, and try again!", Boolean.FALSE);
                } else {
                    try {
                        // Only a response with SUCCESS true shows the sent toast. A parse failure
                        // is printed, and the dialog is still dismissed below.
                        if (new JSONObject(response).getBoolean("SUCCESS")) {
                            AppUtils.showActivityToastWithLength(OtpFragment.this.getActivity(), "OTP has been sent.", Boolean.FALSE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            try {
                // Reached after every response branch, so the dialog shown in onPreExecute gets
                // closed; any exception here is printed, not thrown.
                if (this.progressDialog != null && this.progressDialog.isShowing()) {
                    this.progressDialog.dismiss();
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }

        @Override
        public void onPreExecute() {
            Activity currentActivity = Constants.currentActivity;
            super.onPreExecute();
            if (OtpFragment.countDownTimer != null) {
                try {
                    OtpFragment.countDownTimer.cancel();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // setCancelable(false) stops the back key from closing the dialog, so it stays until
            // onPostExecute dismisses it.
            this.progressDialog = new ProgressDialog(OtpFragment.this.getActivity(), R.style.MyTheme);
            this.progressDialog.setMessage("Loading");
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
        }
    }

    // Takes the 6-digit code from the newest matching registration SMS and verifies it.
    public void readOtpFromSms() {
        String newestOtp = null;
        // Reads the whole SMS inbox through the content provider. This needs READ_SMS, which
        // onCreateView and onRequestPermissionsResult check before calling here.
        Cursor query = getActivity().getContentResolver().query(Uri.parse("content://sms/inbox"), null, null, null, null);
        // Matches one character, six digits, then one character, and the code is taken from the
        // six positions after the match start. For example, the body "Your OTP 123456 for
        // registration" matches " 123456 " and gives 123456. A code at the very start or end of
        // the body has no neighbouring character, so it is not found.
        Pattern pattern = Pattern.compile(".\\d{6}.");
        long newestDate = 0;
        while (query.moveToNext()) {
            String address = query.getString(query.getColumnIndex("address"));
            String body = query.getString(query.getColumnIndex("body"));
            // The sender must contain one of two fixed strings, and the body must contain both OTP
            // and registration. All checks are case-sensitive.
            if ((address.contains("CLINIC") || address.contains("CLDNIN")) && body.contains("OTP") && body.contains("registration")) {
                String dateSent = query.getString(query.getColumnIndex("date_sent"));
                query.getString(query.getColumnIndex("subject"));
                Matcher matcher = pattern.matcher(body);
                if (matcher.find()) {
                    String code = body.substring(matcher.start() + 1, matcher.start() + 7);
                    // Keeps the code with the largest date_sent. newestDate starts at 0, and a tie
                    // keeps the row seen first.
                    if (Long.parseLong(dateSent) > newestDate) {
                        newestDate = Long.parseLong(dateSent);
                        newestOtp = code;
                    }
                }
            }
        }
        while (query.moveToNext()) {
        }
        query.close();
        if (newestOtp != null) {
            CommonUtils.newBuilderWithString("==").append(this.active).append("==").append(newestOtp).toString();
            // isDigitsOnly returns true for an empty string, so the equals check is what rejects
            // an empty code. A cleared active flag skips everything here.
            if (this.active.booleanValue() && TextUtils.isDigitsOnly(newestOtp) && !newestOtp.equals("")) {
                this.otp = newestOtp;
                // The field is filled only for display; the verification below sends this.otp.
                if (this.otpInput != null) {
                    this.otpInput.setText(newestOtp);
                }
                if (!CommonMethods.isValidString(this.otp) || !this.active.booleanValue()) {
                    return;
                }
                // Runs with showErrors FALSE, so a wrong SMS code only clears the field and shows
                // no toast.
                if (CommonMethods.isNetworkConnected(getActivity())) {
                    VerifyOtpTask verifyOtpTask = new VerifyOtpTask(getActivity(), this.otp, Boolean.FALSE);
                    verifyOtpTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                    return;
                }
                CommonMethods.profileCompleteness(getActivity(), "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
            }
        }
    }

    /**
     * Shows the timer text and replaces the shared timer with a new one that counts millisInFuture
     * in 1000 ms steps.
     */
    public void startCountdown() {
        timerText.setVisibility(View.VISIBLE);
        if (this.timerStarted.booleanValue()) {
            this.timerStarted = Boolean.FALSE;
        }
        if (countDownTimer != null) {
            try {
                countDownTimer.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        countDownTimer = new CountDownTimer(this.millisInFuture, 1000L) {
            @Override
            public void onFinish() {
                try {
                    // The timer text disappears and the resend link returns.
                    OtpFragment.resendText.setVisibility(View.VISIBLE);
                    OtpFragment.timerText.setVisibility(View.GONE);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Hidden on every tick so the link cannot be tapped while the countdown runs.
                OtpFragment.resendText.setVisibility(View.INVISIBLE);
                // Shows whole minutes and the seconds left within the minute: 90000 ms gives "01 :
                // 30" and 29000 ms gives "00 : 29".
                CommonUtils.setTextConcat("", String.format("%02d : %02d ", Long.valueOf(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)), Long.valueOf(TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)))), OtpFragment.timerText);
            }
        };
        countDownTimer.start();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.rootView = layoutInflater.inflate(R.layout.fragment_register_opt, viewGroup, false);
        this.active = Boolean.TRUE;
        this.username = CommonMethods.getActivityValue(getActivity(), "mobile");
        this.otpInput = (EditText) this.rootView.findViewById(R.id.opt_et);
        timerText = (TextView) this.rootView.findViewById(R.id.timer);
        Activity currentActivity = Constants.currentActivity;
        timerText.setTypeface(null);
        this.resendLayout = (LinearLayout) this.rootView.findViewById(R.id.resend_parent_ly);
        this.arrowLayout = this.rootView.findViewById(R.id.button_arrow_ly);
        this.resendLayout.setFilterTouchesWhenObscured(true);
        this.arrowLayout.setFilterTouchesWhenObscured(true);
        resendText = (TextView) this.rootView.findViewById(R.id.resendOTPTxt);
        this.descText = (TextView) this.rootView.findViewById(R.id.desc);
        this.descText.setText("An OTP has been sent to your mobile number. If you don't receive it, please click on Resend otp below.");
        resendText.setVisibility(View.VISIBLE);
        CommonMethods.setSmsReceiverEnabled(true, getActivity());
        // With READ_SMS granted, the countdown starts and the inbox is read at once. Otherwise the
        // permission is requested with code 123, and both calls wait for
        // onRequestPermissionsResult. If the permission is refused, no countdown starts and the
        // resend link stays visible.
        if (androidx.core.content.ContextCompat.checkSelfPermission(getActivity(), "android.permission.READ_SMS") == PackageManager.PERMISSION_GRANTED) {
            startCountdown();
            readOtpFromSms();
        } else {
            requestPermissions(new String[]{"android.permission.READ_SMS"}, 123);
        }
        if (CommonMethods.parseBooleanString(CommonMethods.getActivityValue(getActivity(), "forgot_password")).booleanValue()) {
            this.resendLayout.setVisibility(View.VISIBLE);
        } else {
            this.resendLayout.setVisibility(View.VISIBLE);
        }
        // Both listeners hold this fragment. The resend listener works through the static
        // resendText.
        resendText.setOnClickListener(new ResendOtpClickListener(this));
        this.arrowLayout.setOnClickListener(new VerifyOtpClickListener(this));
        return this.rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the shared timer and clears active, so no further tick runs and a later SMS read
        // does not verify for this fragment.
        if (countDownTimer != null) {
            try {
                countDownTimer.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.active = Boolean.FALSE;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Same teardown as onDestroy, so the cleanup happens whichever of the two callbacks comes
        // first.
        if (countDownTimer != null) {
            try {
                countDownTimer.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.active = Boolean.FALSE;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Checks the permission itself rather than grantResults. A refusal leaves the screen with
        // no countdown and no SMS fill.
        if (requestCode == 123 && androidx.core.content.ContextCompat.checkSelfPermission(getActivity(), "android.permission.READ_SMS") == PackageManager.PERMISSION_GRANTED) {
            startCountdown();
            readOtpFromSms();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets active again on every resume, after onDestroy, onDetach or a success may have
        // cleared it.
        this.active = Boolean.TRUE;
    }
}
