/*
 * Runs the mobile OTP verification screen, where a six-digit code is typed one digit per box or
 * filled in from the SMS inbox and then posted for checking. onCreate wires the six boxes, stored
 * in static SpecialistUtils fields, to this activity's TextWatcher, which moves focus between
 * boxes and shows the verify or cancel buttons. A CountDownTimer drives the resend window, and
 * ResendOtpTask cancels and restarts it around each resend request. VerifyOtpTask posts the code
 * and, on its result, either schedules OtpSuccessRunnable or clears the boxes for another try. The
 * screen's flow depends on the static flags fromCreateConsultation and createdBySpecialist, which
 * onCreate reads from the launching intent.
 */
package com.peltezo.vidalhealth.VcGarvavo.Activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.core.BaseScreenActivity;
import app.call.net.ApiClient;
import app.call.session.SpecialistUtils;
import app.garvavo.listeners.OtpCancelListener;
import app.garvavo.listeners.OtpErrorRunnable;
import app.garvavo.listeners.OtpLayoutListener;
import app.garvavo.listeners.OtpSuccessRunnable;
import app.garvavo.listeners.OtpVerifyListener;
import app.garvavo.listeners.ResendOtpListener;
import app.text.CommonUtils;
import app.util.AppUtils;

import com.google.android.material.snackbar.Snackbar;
import com.peltezo.vidalhealth.Common.App;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.Common.views.LatoBoldText;
import com.peltezo.vidalhealth.Common.views.LatoRegularText;
import com.peltezo.vidalhealth.R;

import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.StringTokenizer;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that also acts as the TextWatcher for all six OTP boxes, so one onTextChanged handles
 * every box and finds which one changed through the current focus.
 */
public class SignUpVerifyOTPMobileGarvavo extends BaseScreenActivity implements TextWatcher
{
    /**
     * Static view references, so code outside a live instance reaches them directly; onCreate
     * reassigns them every time the screen is created.
     */
    public static LatoRegularText resendOtpText;
    public static CountDownTimer countDownTimer;
    public static LatoRegularText timerText, verifyButton, resendButton;
    /**
     * Number the OTP belongs to; it is sent as "phone" in both the verify and resend bodies when
     * createdBySpecialist is true.
     */
    public static String phoneNumber;
    /**
     * Latest created instance, used by VerifyOtpTask for resources and toasts; set in onCreate
     * before any task can run.
     */
    public static SignUpVerifyOTPMobileGarvavo activeInstance;
    public LinearLayout logoLayout, containerLayout;
    /**
     * Length of the current countdown, chosen in startCountdown: 6000 ms for the first run in the
     * specialist flow, 60000 ms otherwise.
     */
    public long countdownMillis;
    public String className = getClass().getName();
    public Snackbar snackbar;
    /**
     * Cleared by the first specialist countdown, so only that first run gets the short window.
     */
    public Boolean firstTimer = true;
    public static String patientFullName;
    /**
     * Both flags are static and stay set until onCreate reads the next intent; together they
     * decide whether the cancel button may appear and whether the SMS inbox is read.
     */
    public static Boolean fromCreateConsultation = false, createdBySpecialist = fromCreateConsultation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be set before any of the findViewById calls below.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_mobile_otpverfication);
        activeInstance = this;
        try {
            // If the intent has no extras, getExtras() returns null, the call throws, and the
            // catch falls back to the OTP_PHONE preference, or to "" when that preference is null.
            phoneNumber = getIntent().getExtras().getString("PHONE");
            getIntent().getExtras().getString("email");
        } catch (Exception ex) {
            phoneNumber = AppUtils.getPreference("OTP_PHONE")!=null?AppUtils.getPreference("OTP_PHONE"):"";
        }

        // Missing extra defaults to false, so a plain signup launch takes the ordinary flow.
        fromCreateConsultation = getIntent().getBooleanExtra("isfromcreateconsultation", false);
        String sd="===";
        sd+=fromCreateConsultation;

        try {
            patientFullName = getIntent().getStringExtra("patient_full_name");
            // In the specialist flow, the inbox is read for the code below, the first countdown is
            // short, and the phone number goes into the request bodies.
            createdBySpecialist = getIntent().getBooleanExtra("created_by_specialist", false);
        }
        catch (Exception ex){CommonUtils.logAndPrintException("exx",ex);}

        // Both footer buttons start hidden; onTextChanged shows verify once all six boxes hold a
        // digit, and the countdown or a failed verification shows the cancel button.
        verifyButton=(LatoRegularText)findViewById(R.id.footerbtn2);
        resendButton=findViewById(R.id.footerbtn1);
        resendButton.setVisibility(View.GONE);
        verifyButton.setVisibility(View.GONE);

        updateContainerVisibility();
        // The six boxes are stored in static SpecialistUtils fields, so the listener classes and
        // both tasks reach them through those fields and not through this activity.
        SpecialistUtils.nameInput=(EditText) findViewById(R.id.et1);
        SpecialistUtils.emailInput=(EditText) findViewById(R.id.et2);
        SpecialistUtils.phoneInput=(EditText) findViewById(R.id.et3);
        SpecialistUtils.addressInput=(EditText) findViewById(R.id.et4);
        SpecialistUtils.noteInput=(EditText) findViewById(R.id.et5);
        SpecialistUtils.codeInput=(EditText) findViewById(R.id.et6);
        SpecialistUtils.nameInput.setTypeface(Constants.inputTypeface);
        SpecialistUtils.emailInput.setTypeface(Constants.inputTypeface);
        SpecialistUtils.phoneInput.setTypeface(Constants.inputTypeface);
        SpecialistUtils.addressInput.setTypeface(Constants.inputTypeface);
        SpecialistUtils.noteInput.setTypeface(Constants.inputTypeface);
        SpecialistUtils.codeInput.setTypeface(Constants.inputTypeface);

        // Each box reports to this activity's onTextChanged, which handles forward and backward
        // focus moves.
        SpecialistUtils.nameInput.addTextChangedListener(this);
        SpecialistUtils.emailInput.addTextChangedListener(this);
        SpecialistUtils.phoneInput.addTextChangedListener(this);
        SpecialistUtils.addressInput.addTextChangedListener(this);
        SpecialistUtils.noteInput.addTextChangedListener(this);
        SpecialistUtils.codeInput.addTextChangedListener(this);


        logoLayout = (LinearLayout) findViewById(R.id.logo);
        containerLayout =findViewById(R.id.linearLayout8);

        timerText = (LatoRegularText) findViewById(R.id.timer);
        timerText.setTypeface(null);
        LatoRegularText otpMsgText = (LatoRegularText) findViewById(R.id.otpMsg);

        resendOtpText = (LatoRegularText) findViewById(R.id.resendOTPTxt);
        // Underlined link text; it stays invisible until the countdown's onFinish shows it.
        resendOtpText.setText(android.text.Html.fromHtml("<u>Resend OTP</u>"));

        SpecialistUtils.thumbnailView =(ImageView)findViewById(R.id.otp_status);

        resendOtpText.setVisibility(View.INVISIBLE);

        if(!createdBySpecialist) {
            AppUtils.savePreference("OTP_PHONE", "success");
        }
        // Enables the SMS receiver while this screen is open.
        CommonMethods.setSmsReceiverEnabled(true, this);

        View rootView = findViewById(R.id.parent);

        // OtpLayoutListener is attached to the root view and is called on every global layout
        // pass.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new OtpLayoutListener(this, rootView));

        // The countdown starts before any SMS read, so the timer shows even while the inbox is
        // being checked.
        startCountdown();

        // Only the specialist flow reads the inbox; with READ_SMS already granted it reads at
        // once, otherwise onRequestPermissionsResult reads after the user answers request code
        // 123.
        if(createdBySpecialist){
            if (ContextCompat.checkSelfPermission(getBaseContext(),
                    Manifest.permission.READ_SMS) == PackageManager.PERMISSION_GRANTED) {
                readSmsOtp();
            }


            else {
                ActivityCompat.requestPermissions(SignUpVerifyOTPMobileGarvavo.this,
                        new String[]{Manifest.permission.READ_SMS}, 123);
            }
        }

        // Resend, cancel and verify actions go through listener classes that take this activity.
        resendOtpText.setOnClickListener(new ResendOtpListener(this));
        resendButton.setOnClickListener(new OtpCancelListener(this));

        verifyButton.setOnClickListener(new OtpVerifyListener(this));
    }

    // Picks the newest six-digit code from the clinic's verification SMS and submits it
    public void readSmsOtp(){

        // Queries every inbox message with no filter, so the loop below scans the whole inbox.
        ContentResolver cr = getContentResolver();
        Uri uri = Uri.parse("content://sms/inbox");
        Cursor c= cr.query(uri, null, null, null,null);
        c.getCount();
        String otp=null;
        long dateLong = 0;
        // Matches one character of any kind, six digits, then one more character; the digits sit
        // from m.start()+1 to m.start()+7, and a code at the very start or end of the body is not
        // matched.
        Pattern p = Pattern.compile(".\\d{6}.");

        // An empty inbox skips the loop, otp stays null, and nothing is submitted.
        if (c.moveToFirst()) {
            do{
                String address = c.getString(c.getColumnIndex("address"));
                String body = c.getString(c.getColumnIndex("body"));
                // Only messages whose sender ends in "-CLINIC" and whose body contains
                // "verification code" are considered.
                if (address.endsWith("-CLINIC") && body.contains("verification code")) {
                    String smsDate = c.getString(c.getColumnIndex("date_sent"));
                    c.getString(c.getColumnIndex("subject"));
                    Matcher m = p.matcher(body);

                    if(m.find()){
                        // Example: body "Your verification code is 482913 ." matches " 482913 ",
                        // and the substring after the leading space gives "482913".
                        String codeString = body.substring(m.start() + 1, m.start() + 7);
                        // Keeps the code with the largest date_sent; dateLong starts at 0, so the
                        // first matching message always wins the first comparison.
                        if (Long.parseLong(smsDate) > dateLong) {
                            dateLong = Long.parseLong(smsDate);
                            otp=codeString;
                        }
                    }
                }
            } while (c.moveToNext());
        }
        c.close();

        // Submits only when a code was found and all of its characters are digits.
        if(otp!=null && TextUtils.isDigitsOnly(otp) && !otp.equals("")){
            showVerifyingState();
            JSONObject params = new JSONObject();
            try {
                params.put("otp", otp);
                if(createdBySpecialist)
                    params.put("phone", phoneNumber);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Puts one digit in each box, in order; each setText fires onTextChanged like typing
            // does.
            SpecialistUtils.nameInput.setText(new StringBuilder().append(otp.charAt(0)).toString());
            SpecialistUtils.emailInput.setText(new StringBuilder().append(otp.charAt(1)).toString());
            SpecialistUtils.phoneInput.setText(new StringBuilder().append(otp.charAt(2)).toString());
            SpecialistUtils.addressInput.setText(new StringBuilder().append(otp.charAt(3)).toString());
            SpecialistUtils.noteInput.setText(new StringBuilder().append(otp.charAt(4)).toString());
            SpecialistUtils.codeInput.setText(new StringBuilder().append(otp.charAt(5)).toString());

            // With no network, the user gets a dialog and no request is made.
            if (CommonMethods.isNetworkConnected(SignUpVerifyOTPMobileGarvavo.this)) {
                VerifyOtpTask verifyOtpTask = new VerifyOtpTask(SignUpVerifyOTPMobileGarvavo.this,
                        "https://otp-service.example:7744//api/hospital-app/patient/otp_verification/",
                        params.toString());
                // Runs on the thread pool executor, so it does not wait behind other AsyncTasks on
                // the serial executor.
                verifyOtpTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
            else {
                CommonMethods.profileCompleteness(SignUpVerifyOTPMobileGarvavo.this, "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");

            }
        }
    }

    /**
     * Called from onCreate and again from ResendOtpTask.onPostExecute after each resend, so each
     * resend gets a fresh window.
     */
    public void startCountdown(){
        SpecialistUtils.thumbnailView.setVisibility(View.VISIBLE);
        timerText.setVisibility(View.VISIBLE);
        // The short 6000 ms window applies only to the first call in the specialist flow, because
        // firstTimer is cleared here; every other call uses 60000 ms.
        if(firstTimer && createdBySpecialist){
            firstTimer = false;
            countdownMillis = 6000;
        }
        else countdownMillis = 60000;
        // Ticks once per second; the reference is kept in the static field so ResendOtpTask can
        // cancel it before a resend.
        countDownTimer = new CountDownTimer(countdownMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Splits the remaining time into minutes and leftover seconds, for example 45000
                // ms gives 0 minutes and 45 seconds, shown as "00 : 45 ".
                String hms = String.format("%02d : %02d ", TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished), TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                timerText.setText("" + hms);

            }

            @Override
            public void onFinish() {
                try{
                    // When the window ends, the resend link replaces the timer and the status
                    // icon.
                    resendOtpText.setVisibility(View.VISIBLE);
                    SpecialistUtils.thumbnailView.setVisibility(View.GONE);
                    timerText.setVisibility(View.GONE);
                    // When all six boxes are filled, or in the consultation or specialist flow,
                    // the buttons are left as they are; otherwise cancel is shown and verify
                    // hidden.
                    if(SpecialistUtils.nameInput.getText().toString().length() > 0 && SpecialistUtils.emailInput.getText().toString().length() > 0
                            && SpecialistUtils.phoneInput.getText().toString().length() > 0 && SpecialistUtils.addressInput.getText().toString().length() > 0
                            && SpecialistUtils.noteInput.getText().toString().length() > 0 && SpecialistUtils.codeInput.getText().toString().length() > 0 || (fromCreateConsultation || createdBySpecialist)
                    ){}else {
                        resendButton.setVisibility(View.VISIBLE);
                        verifyButton.setVisibility(View.GONE);
                    }

                    // The title changes to ask for manual entry, because at this point no
                    // automatic verification has finished.
                    LatoBoldText title = (LatoBoldText) findViewById(R.id.title);
                    title.setText("Please enter the OTP below.\nWe could not automatically verify your mobile.");
                }
                catch (Exception e){
                    e.printStackTrace();
                }

            }
        }.start();
    }

    /**
     * Called by readSmsOtp and by the VerifyOtpTask constructor, so a request can trigger it
     * twice.
     */
    public void showVerifyingState() {
        try {
            // The snackbar is stored in the field and not shown here; the toast below is what the
            // user sees.
            snackbar = Snackbar.make(findViewById(android.R.id.content), "OTP verifying...", Snackbar.LENGTH_INDEFINITE);
        }
        catch (Exception e){
            e.printStackTrace();
        }
        Toast.makeText(this, "Verifying OTP...", Toast.LENGTH_SHORT).show();
        try {
            verifyButton.setVisibility(View.GONE);
        }
        catch (Exception e){
            try{
                e.printStackTrace();
            }catch (Exception exx){
                exx.printStackTrace();
            }
        }
        // Re-checks the footer container after hiding verify.
        updateContainerVisibility();
    }

    /**
     * Hides the footer container when both buttons are GONE or INVISIBLE, and shows it when either
     * is visible; any exception is printed and the container is left unchanged.
     */
    public void updateContainerVisibility(){
        try{
            if(
                    ((resendButton.getVisibility()==View.GONE || resendButton.getVisibility()==View.INVISIBLE) &&
                    (verifyButton.getVisibility()==View.GONE || verifyButton.getVisibility()==View.INVISIBLE))
            )
                containerLayout.setVisibility(View.GONE);
            else containerLayout.setVisibility(View.VISIBLE);
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Calls finish after the default back handling, so this screen always closes.
     */
    @Override
    public void onBackPressed(){
        super.onBackPressed();
        finish();
    }

    /**
     * Checks the current permission state, not grantResults, before reading the inbox.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 123 is the request code used in onCreate.
        if (requestCode == 123) {

            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_SMS) == PackageManager.PERMISSION_GRANTED)
            {
                readSmsOtp();
            } else {
                Toast.makeText(this, "Permission Denied.", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Requests a new OTP; it stops the current countdown first and restarts it when the result
     * arrives.
     */
    public class ResendOtpTask extends AsyncTask {

        public ProgressDialog progressDialog;
        public String url = null;

        /**
         * Only the URL is kept; the passed text view is not stored.
         */
        public ResendOtpTask(String url, LatoRegularText resendOtpText){
            this.url = url;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Stops the running timer so its onFinish cannot change the buttons while the request
            // is in flight.
            countDownTimer.cancel();

            // The dialog cannot be cancelled and is dismissed at the end of onPostExecute.
            progressDialog = new ProgressDialog(SignUpVerifyOTPMobileGarvavo.this, R.style.MyTheme);
            progressDialog.setMessage("Loading");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public Object doInBackground(Object[] params) {
            // The specialist flow posts {"phone": number} with HttpURLConnection; other flows hand
            // the URL to ApiClient.getTrimmed.
            if(createdBySpecialist) {
                JSONObject params1 = new JSONObject();
                try {
                    params1.put("phone", phoneNumber);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String requestUrl = this.url;
                String body = params1.toString();
                String result = "";
                HttpURLConnection connection = null;
                boolean connected = false;
                int responseCode;
                try {
                    // Appends a trailing slash when the URL lacks one, for example ".../resend"
                    // becomes ".../resend/".
                    if (!requestUrl.substring(requestUrl.length() - 1).equals("/")) {
                        requestUrl = requestUrl + "/";
                    }
                    // Headers must be set before getOutputStream, because opening the body stream
                    // starts the request.
                    connection = (HttpURLConnection) new URL(requestUrl).openConnection();
                    connection.setRequestProperty("Content-Type", "application/json");
                    connection.setRequestProperty("Accept", "application/json");
                    connection.setRequestMethod("POST");
                    OutputStream outputStream = connection.getOutputStream();
                    BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(outputStream, "UTF-8"));
                    writer.write(body);
                    writer.flush();
                    writer.close();
                    outputStream.close();
                    // Reading the header fields completes the request and makes Set-Cookie
                    // available.
                    List<String> cookies = connection.getHeaderFields().get("Set-Cookie");
                    if (cookies != null) {
                        for (String cookie : cookies) {
                            cookies.toString();
                            StringTokenizer tokenizer = new StringTokenizer(HttpCookie.parse(cookie).get(0).toString(), "=");
                            String name = tokenizer.nextToken();
                            String value = tokenizer.nextToken();
                            // keep the session and CSRF tokens for later specialist requests
                            if (name.equals("sessionid")) {
                                AppUtils.savePreference("SPECIALIST_PREFS_String", value);
                            } else if (name.equals("csrftoken")) {
                                AppUtils.savePreference("SPECIALIST_CSRF_String", value);
                            }
                            // Each cookie is also added to the shared cookie manager, so later
                            // requests through it send it.
                            Constants.cookieManager.getCookieStore().add(null, HttpCookie.parse(cookie).get(0));
                        }
                    }
                    // connected becomes true only if every step above ran without throwing.
                    connection.connect();
                    responseCode = connection.getResponseCode();
                    connected = true;
                } catch (Exception e) {
                    // Any failure, including no network, is reduced to code 0, which maps below to
                    // the no-internet message.
                    responseCode = 0;
                }
                // When the body can be read, it is returned as is; if reading fails, the response
                // code decides what comes back.
                if (connected) {
                    try {
                        String response = ApiClient.readStream(new BufferedInputStream(connection.getInputStream()));
                        if (responseCode != 200 && responseCode != 201 && responseCode == 204
                                && (response.isEmpty() || response.equals(""))) {
                            JSONObject noData = new JSONObject();
                            try {
                                noData.put("SUCCESS", false);
                                noData.put("message", App.appContext.getString(R.string.noData));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            return noData.toString();
                        }
                        return response;
                    } catch (Exception e) {
                        // handled by the response code checks below
                    }
                }
                // Codes outside 400, 401, 403, 404, 408 and 503 are handled here: 500 and 0 return
                // fixed messages, and any other code returns an empty string.
                if (responseCode != 400 && responseCode != 403 && responseCode != 404 && responseCode != 408
                        && responseCode != 503 && responseCode != 401) {
                    // A 500 also sends the URL and body to ApiClient.ErrorReporter on its own
                    // task.
                    if (responseCode == 500) {
                        new ApiClient.ErrorReporter(SignUpVerifyOTPMobileGarvavo.this, requestUrl, body)
                                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        return " Oops!!! Something went wrong. Please try again later.";
                    }
                    // These sentinel strings must match the text compared in onPostExecute
                    // exactly, including the leading space of the 500 message.
                    if (responseCode == 0) {
                        result = "No Internet Connection Detected Please make sure that your Wi-Fi or mobile data are turned on, and try again!";
                    }
                    return result;
                }
                // 401 and 403 start the logout screen and return null, so onPostExecute shows
                // nothing.
                if (responseCode == 403 || responseCode == 401) {
                    ApiClient.startLogoutActivity(SignUpVerifyOTPMobileGarvavo.this);
                    return null;
                }
                // For 400, 404, 408 and 503 the error stream body is returned; if reading it
                // fails, the exception message is returned instead.
                BufferedInputStream errorStream = new BufferedInputStream(connection.getErrorStream());
                try {
                    body = ApiClient.readStream(errorStream);
                } catch (IOException e) {
                    e.printStackTrace();
                    body = e.getLocalizedMessage();
                }
                return body;
            }
            else return ApiClient.getTrimmed(SignUpVerifyOTPMobileGarvavo.this, this.url);
        }

        @Override
        public void onPostExecute(Object o) {
            super.onPostExecute(o);
            // Restarts the countdown before the result is handled, whatever the outcome.
            startCountdown();
            String resultMessage = (String) o;

            if(resultMessage!=null) {
                // Known sentinel strings are matched first; anything else is parsed as JSON, and
                // only SUCCESS true gives the "OTP has been sent." snackbar.
                if (resultMessage.equals(" Oops!!! Something went wrong. Please try again later.")) {
                    CommonMethods.showErrorAlert(SignUpVerifyOTPMobileGarvavo.this, " Oops!!! Something went wrong. Please try again later.");
                }
                else if(resultMessage.equals("No Internet Connection Detected Please make sure that your Wi-Fi or mobile data are turned on, and try again!")){
                    Snackbar.make(findViewById(android.R.id.content), "No Internet Connection Detected Please make sure that your Wi-Fi or mobile data are turned on, and try again!", Snackbar.LENGTH_LONG).show();
                }
                else {
                    try {
                        // A body that is not JSON, or has no SUCCESS key, throws JSONException,
                        // which is printed, so the user sees no message.
                        JSONObject result = new JSONObject(resultMessage);
                        if (result.getBoolean("SUCCESS")) {
                            Snackbar.make(findViewById(android.R.id.content), "OTP has been sent.", Snackbar.LENGTH_SHORT).show();
                        }
                    } catch (JSONException jsonException) {
                        jsonException.printStackTrace();
                    }
                }
            }

            // The dialog is dismissed last, after the null check, so it also closes when the
            // result is null.
            try {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Posts the OTP JSON and, from the result, either marks the number verified or resets the
     * boxes for another try.
     */
    public class VerifyOtpTask extends AsyncTask {

        public String url = null, body=null;
        public Context context;
        /**
         * Holds the outer activity so the runnables created in onPostExecute can reach it through
         * this task.
         */
        public final SignUpVerifyOTPMobileGarvavo activity = SignUpVerifyOTPMobileGarvavo.this;

        public VerifyOtpTask(Context context, String url, String body) {
            this.context = context;
            this.url = url;
            this.body = body;
            // Shows the verifying state as soon as the task is built, before execute is called.
            showVerifyingState();
            String s = "cameehh2==="+createdBySpecialist+"=="+fromCreateConsultation+"==";
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Object doInBackground(Object[] params) {

            // The sentinel strings checked in onPostExecute are the same ones the resend path
            // produces.
            return ApiClient.postJson(SignUpVerifyOTPMobileGarvavo.this, url, body);
        }

        @Override
        public void onPostExecute(Object o) {
            super.onPostExecute(o);
            String resultMessage = (String) o;
            // OtpErrorRunnable is posted after 2500 ms for every result, including null, success
            // and failure.
            new Handler().postDelayed(new OtpErrorRunnable(this), 2500);

            String temp = "cameehh2==="+createdBySpecialist+"=="+fromCreateConsultation+"==";

            if (resultMessage != null) {
                if (resultMessage.equals(" Oops!!! Something went wrong. Please try again later.")) {
                    CommonMethods.showErrorAlert(SignUpVerifyOTPMobileGarvavo.this, " Oops!!! Something went wrong. Please try again later.");
                } else if (resultMessage.equals("No Internet Connection Detected Please make sure that your Wi-Fi or mobile data are turned on, and try again!")) {
                    Snackbar.make(findViewById(android.R.id.content), "No Internet Connection Detected Please make sure that your Wi-Fi or mobile data are turned on, and try again!", Snackbar.LENGTH_LONG).show();
                } else {
                    try {
                        JSONObject result = new JSONObject(resultMessage);
                        if (result.getBoolean("SUCCESS")) {
                            // On success the status icon becomes the success drawable, and
                            // is_optverified is saved as "true".
                            SpecialistUtils.thumbnailView.setImageDrawable(activeInstance.getResources().getDrawable(R.drawable.otp_success));
                            AppUtils.savePreference("is_optverified", "true");
                            try {
                                snackbar = Snackbar.make(findViewById(android.R.id.content), "OTP verified successfully...", Snackbar.LENGTH_INDEFINITE);
                                snackbar.show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // OtpSuccessRunnable runs 2000 ms later, before the 2500 ms error
                            // runnable posted above.
                            new Handler().postDelayed(new OtpSuccessRunnable(this), 2000);
                        } else {
                            // On failure each box is cleared; each setText("") fires onTextChanged
                            // with count 0, which moves focus back through the boxes.
                            SpecialistUtils.nameInput.setText("");
                            SpecialistUtils.emailInput.setText("");
                            SpecialistUtils.phoneInput.setText("");
                            SpecialistUtils.addressInput.setText("");
                            SpecialistUtils.noteInput.setText("");
                            SpecialistUtils.codeInput.setText("");
                            // onTextChanged checks this flag before showing the cancel button, so
                            // it is set here after a failed attempt.
                            SpecialistUtils.isVideoEnabled=true;
                            // The cancel button appears only in the ordinary flow, never for
                            // consultation or specialist launches.
                            if(!fromCreateConsultation && !createdBySpecialist) {
                                try {
                                    resendButton.setVisibility(View.VISIBLE);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            try {
                                verifyButton.setVisibility(View.INVISIBLE);
                            }
                            catch (Exception e){
                                e.printStackTrace();
                            }
                            // Verify is now INVISIBLE, so the container stays shown only if cancel
                            // was made visible above.
                            updateContainerVisibility();
                            Toast.makeText(activeInstance, "Invalid otp ", Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException jsonException) {
                        jsonException.printStackTrace();
                    }
                }
            }
        }
    }
    @Override
    public void afterTextChanged(Editable s){}
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after){}
    /**
     * count > 0 means characters were added and focus moves forward a box; count 0 means a
     * deletion and focus moves back a box.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count){
        try {
            if (count > 0) {
                // Uses the focused view's id to tell which box changed; if nothing has focus,
                // getCurrentFocus returns null and the outer catch prints the exception.
                switch (getCurrentFocus().getId()) {
                    case R.id.et1:
                        SpecialistUtils.emailInput.requestFocus();
                        break;
                    case R.id.et2:
                        SpecialistUtils.phoneInput.requestFocus();
                        break;
                    case R.id.et3:
                        SpecialistUtils.addressInput.requestFocus();
                        break;
                    case R.id.et4:
                        SpecialistUtils.noteInput.requestFocus();
                        break;
                    case R.id.et5:
                        SpecialistUtils.codeInput.requestFocus();
                }
                // Verify is shown only when all six boxes hold text; otherwise it is hidden, and
                // cancel is shown in the ordinary flow when SpecialistUtils.isVideoEnabled is
                // true.
                if ((SpecialistUtils.nameInput.getText().toString().length() > 0 && SpecialistUtils.emailInput.getText().toString().length() > 0
                        && SpecialistUtils.phoneInput.getText().toString().length() > 0 && SpecialistUtils.addressInput.getText().toString().length() > 0
                        && SpecialistUtils.noteInput.getText().toString().length() > 0 && SpecialistUtils.codeInput.getText().toString().length() > 0 )
                ){
                    verifyButton.setVisibility(View.VISIBLE);
                } else {
                    verifyButton.setVisibility(View.GONE);
                    if(!fromCreateConsultation && !createdBySpecialist && SpecialistUtils.isVideoEnabled){
                        try {
                            resendButton.setVisibility(View.VISIBLE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                updateContainerVisibility();
            } else {
                switch (getCurrentFocus().getId()) {
                    case R.id.et3:
                        SpecialistUtils.emailInput.requestFocus();
                        break;
                    case R.id.et2:
                        SpecialistUtils.nameInput.requestFocus();
                        break;
                    case R.id.et4:
                        SpecialistUtils.phoneInput.requestFocus();
                        break;
                    case R.id.et5:
                        SpecialistUtils.addressInput.requestFocus();
                        break;
                    case R.id.et6:
                        SpecialistUtils.noteInput.requestFocus();
                }
                // The same all-six check runs after a deletion, so clearing any one box hides
                // verify.
                if ((SpecialistUtils.nameInput.getText().toString().length() > 0 && SpecialistUtils.emailInput.getText().toString().length() > 0
                        && SpecialistUtils.phoneInput.getText().toString().length() > 0 && SpecialistUtils.addressInput.getText().toString().length() > 0
                        && SpecialistUtils.noteInput.getText().toString().length() > 0 && SpecialistUtils.codeInput.getText().toString().length() > 0 )
                ) {
                    try {
                        verifyButton.setVisibility(View.VISIBLE);
                    }
                    catch (Exception e){e.printStackTrace();}
                }
                else {
                    verifyButton.setVisibility(View.GONE);
                    if(!fromCreateConsultation && !createdBySpecialist && SpecialistUtils.isVideoEnabled){
                        try {
                            resendButton.setVisibility(View.VISIBLE);
                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }
                updateContainerVisibility();
            }
        }
        catch (Exception e){e.printStackTrace();}
    }
}
