/*
 * Shows a welcome or terms page in a web view, then registers the user with the server and routes
 * them on from the reply. onCreate reads a flag from the login store and uses it twice: once to
 * pick the page URL and once to pick whether the scroll prompt or the continue button is visible.
 * It then hands the views to listener objects built with this activity. submitRegistration builds
 * a JSON body from the OTP and login response taken from the intent, and starts RegisterTask off
 * the main thread. RegisterTask reads the reply twice: first through Gson into OTPResponse for
 * handleOtpResponse, which stores session and profile values and may open the next screen, and
 * then as a raw JSONObject that stores more values and returns to the splash screen.
 */
package com.peltezo.vidalhealth.Common.LoginRegister;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.login.listeners.ScrollToEndClickListener;
import app.login.listeners.TermsScrollListener;
import app.login.listeners.TermsAcceptClickListener;
import app.login.listeners.TermsClickListener;
import app.login.listeners.TermsContinueClickListener;
import app.login.listeners.TermsHeaderClickListener;

import app.claims.upload.EcardHelper;
import app.call.net.ApiClient;
import app.sync.LiteSyncTask;
import app.util.AppUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.peltezo.vidalhealth.Common.Activity.ScreenSplashNew;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.HomeScreen.HomeScreenActivity;
import com.peltezo.vidalhealth.Common.LoginRegister.Model.NewLoginResponse;
import com.peltezo.vidalhealth.Common.LoginRegister.Model.OTPResponse;
import com.peltezo.vidalhealth.Common.views.LatoRegularText;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.VcOne.Fragments.appointment.ObservableWebView;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the view references and login data that the web client, the registration task and the
 * listener objects all share; the fields are public and the activity itself is passed to each
 * listener.
 */
public class RegisterTermsActivity extends AppCompatActivity {
    public LinearLayout agreeLayout, disagreeLayout, onScrollLayout, scrollEndLayout;
    public LinearLayout continueLayout;
    public LatoRegularText itemText;
    public ObservableWebView webView;
    public Activity activity;
    public SharedPreferences prefs;
    /**
     * Raw string from the login store. Only the exact text "true" selects the welcome page and the
     * continue button; any other value selects the terms page and the scroll prompt.
     */
    public String requiredTermsFlag;
    public Context context;
    /**
     * Starts empty and is replaced by the intent extra, which is null when that extra is absent.
     * submitRegistration sends it as the otp field.
     */
    public String otp = "";
    /**
     * Replaced by the parcelable from the intent. If the intent has no extras bundle, the read
     * throws, the exception is caught, and this empty instance stays.
     */
    public NewLoginResponse loginResponse;
    /**
     * Keys for the parameters of the sign-up analytics event sent after a successful registration.
     */
    public String mobileKey = "mobile";
    public String emailKey =  "email";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_terms);

        activity = RegisterTermsActivity.this;
        context = RegisterTermsActivity.this;
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Read before the views are bound, because it decides both which buttons are visible and
        // which page URL is loaded below.
        requiredTermsFlag = EcardHelper.getLoginValue(this, "login", "required_t_c");

        loginResponse = new NewLoginResponse();

        // Neither read can stop setup. Without extras, otp becomes null, and the parcelable read
        // throws and is only logged.
        try {
            otp = getIntent().getStringExtra("OTPData");
            loginResponse = getIntent().getExtras().getParcelable("NewLoginResponse");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Cast to the custom web view type because its scroll callback is registered below.
        webView = (ObservableWebView) findViewById(R.id.terms_condition_wv);
        onScrollLayout = findViewById(R.id.onscroll_ly);
        continueLayout = findViewById(R.id.continueAmex_t_c);
        itemText = findViewById(R.id.item_tv);
        // The two layouts are exclusive, so exactly one of the scroll prompt and the continue
        // button is on screen, depending on the flag.
        if (requiredTermsFlag.equals("true")){
            onScrollLayout.setVisibility(View.GONE);
            continueLayout.setVisibility(View.VISIBLE);
        } else {
            onScrollLayout.setVisibility(View.VISIBLE);
            continueLayout.setVisibility(View.GONE);
        }
        scrollEndLayout = findViewById(R.id.scrollend_ly);
        agreeLayout = findViewById(R.id.agree_ly);
        disagreeLayout = findViewById(R.id.disagree_ly);

        if (requiredTermsFlag.equals("true")){
            webView.loadUrl("https://health-portal.example:7744/hospital-app/content/welcome/welcome/");
        } else {
            webView.loadUrl("https://health-portal.example:7744/hospital-app/content/legal/terms/");
        }

        // Installs the client that shows a blocking progress dialog for each page and keeps every
        // navigation inside this view.
        webView.setWebViewClient(new PageLoadClient());
        webView.getSettings().setJavaScriptEnabled(true);

        // Every listener receives this activity, so the listeners can use its public fields and
        // methods.
        onScrollLayout.setOnClickListener(new ScrollToEndClickListener(this));
        webView.setOnScrollChangedCallback(new TermsScrollListener(this));
        agreeLayout.setOnClickListener(new TermsAcceptClickListener(this));
        continueLayout.setOnClickListener(new TermsClickListener(this));
        itemText.setOnClickListener(new TermsContinueClickListener(this));
        disagreeLayout.setOnClickListener(new TermsHeaderClickListener(this));

    }

    @Override
    public void onBackPressed() {
        // Back never pops this screen directly. It asks for confirmation first, and YES restarts
        // at the splash screen instead of leaving the app.
        showExitDialog(activity);
    }

    public void showExitDialog(Activity mContext) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
        alertDialogBuilder.setIcon(android.R.drawable.ic_dialog_alert);
        alertDialogBuilder.setMessage("Would you like to close the app?");
        alertDialogBuilder.setCancelable(true);
        alertDialogBuilder.setPositiveButton("YES",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();

                        Intent mIntent = new Intent(activity, ScreenSplashNew.class);
                        // NEW_TASK combined with CLEAR_TASK discards every activity in the current
                        // task, so back from the splash screen cannot return here.
                        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(mIntent);
                        finish();
                    }
                });
        alertDialogBuilder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });

        final AlertDialog alertDialog = alertDialogBuilder.create();


        // Going through runOnUiThread lets a caller on a background thread use this method; on the
        // main thread the dialog is shown at once.
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                alertDialog.show();
            }
        });
    }

    /**
     * Reuses one progress dialog across every page load in the web view. The dialog is shown when
     * a page starts, hidden when it finishes, and made cancellable when an error is reported.
     */
    public class PageLoadClient extends WebViewClient {

        public ProgressDialog progressDialog = null;

        public PageLoadClient() {

            // Not cancellable at first, so back cannot dismiss it while a page loads; only the
            // error callbacks change this.
            progressDialog = new ProgressDialog(activity, R.style.MyTheme);
            progressDialog.setCancelable(false);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Hides the dialog once a page is done; the isShowing check avoids dismissing it a
            // second time when several loads overlap.
            super.onPageFinished(view, url);
            try {
                if (progressDialog != null) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // A dialog still showing from an earlier load, such as one interrupted by a redirect,
            // is dismissed first. It is then shown again with the loading message, so at most one
            // instance is ever on screen.
            super.onPageStarted(view, url, favicon);
            try {
                if (progressDialog != null) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (progressDialog != null) {
                    progressDialog.setMessage("Loading...");
                    progressDialog.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }


        /**
         * Like the integer overload below, this only makes a visible dialog cancellable. The
         * dialog stays on screen until the user dismisses it with back, and the failed page is not
         * retried.
         */
        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            try {
                if (progressDialog != null) {
                    if (progressDialog.isShowing()) {
                        progressDialog.setCancelable(true);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Loads every requested URL, including links tapped in the page, back into this same view
         * instead of handing it to another app. Returning true tells the view the navigation was
         * handled.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            try {
                if (progressDialog != null) {
                    if (progressDialog.isShowing()) {
                        progressDialog.setCancelable(true);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stores a successful reply in the login store and app preferences, then opens either the home
     * screen or the profile update screen through the given activity. The writes run in three
     * separate stages. An exception in the first try block skips only that block's remaining
     * writes, the token is saved regardless, and the profile block is attempted on its own.
     */
    public static void handleOtpResponse(RegisterTermsActivity activity, OTPResponse otpResponse) {
        // A null phone or email is not stored here, and the later writes in this block still run.
        try {
            if (otpResponse.getUser_phone() != null) {
                EcardHelper.putPrefString(activity.activity, "login", "mobile", otpResponse.getUser_phone().toString());
            }
            if (otpResponse.getUser_email() != null) {
                EcardHelper.putPrefString(activity.activity, "login", "email", otpResponse.getUser_email().toString());
            }
            // is_optverified is set only for active users and is never cleared here, so an
            // inactive reply leaves any earlier value in place.
            if (otpResponse.getUser_active()) {
                AppUtils.savePreference("is_optverified", "true");
            }
            // USER_INFO_String is set to created in both branches; only active users also get
            // OTP_PHONE set to success.
            if (otpResponse.getUser_active()) {
                AppUtils.savePreference("USER_INFO_String", "created");
                AppUtils.savePreference("OTP_PHONE", "success");
            } else {
                AppUtils.savePreference("USER_INFO_String", "created");
            }
            int status = 2;
            AppUtils.saveIntPreference("LoggedInStatus", status);
            // The key is the text "false" and the value is "true"; RegisterTask makes the same
            // write after a successful registration.
            EcardHelper.putPrefString(activity.context, "login", "false", "true");
            EcardHelper.putPrefString(activity.activity, "login", "corporate_id", otpResponse.getCorporate_id());
            EcardHelper.putPrefString(activity.activity, "login", "pop_creative", otpResponse.getPop_creative());
            EcardHelper.putPrefString(activity.activity, "login", "is_corporate", otpResponse.getIs_corporate());
            EcardHelper.putPrefBoolean(activity.activity, "login", "survey_required", otpResponse.isSurvey_required());
            // Survey fields are copied only when a survey is required. pop_creative is written
            // again here with the same value already stored above.
            if (otpResponse.isSurvey_required()) {
                EcardHelper.putPrefBoolean(activity.activity, "login", "survey_status", otpResponse.getSurvey_status());
                EcardHelper.putPrefString(activity.activity, "login", "url_link", otpResponse.getUrl_link());
                EcardHelper.putPrefString(activity.activity, "login", "home_screen_tile", otpResponse.getHome_screen_tile());
                EcardHelper.putPrefString(activity.activity, "login", "icon_title", otpResponse.getIcon_title());
                EcardHelper.putPrefString(activity.activity, "login", "pop_creative", otpResponse.getPop_creative());
            }
            // Outside the survey branch, the tile and title are stored only when non-empty, so a
            // blank value never overwrites an earlier one. With a survey required, the branch
            // above may already have stored a blank value.
            if (otpResponse.getHome_screen_tile() != null) {
                if (!otpResponse.getHome_screen_tile().equals("")) {
                    EcardHelper.putPrefString(activity.activity, "login", "home_screen_tile", otpResponse.getHome_screen_tile());
                }
            }
            if (otpResponse.getIcon_title() != null) {
                if (!otpResponse.getIcon_title().equals("")) {
                    EcardHelper.putPrefString(activity.activity, "login", "icon_title", otpResponse.getIcon_title());
                }
            }

            // A missing or empty patient slug leaves any earlier slug in place.
            if (otpResponse.getPatient_slug() != null) {
                if (!otpResponse.getPatient_slug().equals("")) {
                    EcardHelper.putPrefString(activity.activity, "login", "patient_slug", otpResponse.getPatient_slug());
                    EcardHelper.getLoginValue(activity.activity, "login", "patient_slug");
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sits outside both try blocks, so the token is saved even when a write in the block above
        // throws.
        if ((otpResponse.getToken() != null)) {
            AppUtils.savePreference("Authorization", otpResponse.getToken());
        }
        // A null email, mobile, name, gender or date of birth throws on toString, and the fields
        // after it in this block are skipped. The update flags read here also decide which screen
        // opens below.
        try {
            if (otpResponse.isUpdate_email()) {
                EcardHelper.putPrefString(activity.activity, "login", "email", otpResponse.getUser_email().toString());
            } else {
                EcardHelper.putPrefString(activity.activity, "login", "email", otpResponse.getUser_email().toString());
            }
            if (otpResponse.isUpdate_mobile()) {
                EcardHelper.putPrefString(activity.activity, "login", "mobile", otpResponse.getUser_mobile().toString());
            } else {
                EcardHelper.putPrefString(activity.activity, "login", "mobile", otpResponse.getUser_mobile().toString());
            }
            if (otpResponse.isUpdate_full_name()) {
                EcardHelper.putPrefString(activity.activity, "login", "full_name", otpResponse.getUser_full_name().toString());
            } else {
                EcardHelper.putPrefString(activity.activity, "login", "full_name", otpResponse.getUser_full_name().toString());
            }
            if (otpResponse.isUpdate_gender()) {
                EcardHelper.putPrefString(activity.activity, "login", "gender", otpResponse.getUser_gender().toString());
            } else {
                EcardHelper.putPrefString(activity.activity, "login", "gender", otpResponse.getUser_gender().toString());
            }
            if (otpResponse.isUpdate_dob()) {
                EcardHelper.putPrefString(activity.activity, "login", "dob", otpResponse.getUser_dob().toString());
            } else {
                EcardHelper.putPrefString(activity.activity, "login", "dob", otpResponse.getUser_dob().toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // LoggedInStatus was set to 2 earlier in this method unless the first block threw before
        // reaching that line. Routing is skipped only when the stored value is -5.
        if (AppUtils.getIntPreference("LoggedInStatus") != -5) {
            // Any single update flag sends the user to the profile update screen, otherwise they
            // go home. For example, a reply with only isUpdate_dob true still opens the update
            // screen.
            if (!(otpResponse.isUpdate_email() || otpResponse.isUpdate_mobile() || otpResponse.isUpdate_full_name() || otpResponse.isUpdate_gender() || otpResponse.isUpdate_dob())) {
                try {
                    Intent intent = new Intent(activity.activity, HomeScreenActivity.class);
                    intent.putExtra("FROM", "ForCorona");
                    // The clear flags start the target in a fresh task, and finish also ends this
                    // screen. Because of that, the isFinishing check in RegisterTask then skips
                    // its redirect to the splash screen.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    activity.startActivity(intent);
                    activity.finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }


            } else {

                try {
                    Intent intent = new Intent(activity.activity, RequiredUpdateProfileActivity.class);
                    intent.putExtra("FROM", "ForCorona");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    activity.startActivity(intent);
                    activity.finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Builds the registration body and posts it in the background. When offline, it shows the
     * no-connection message and sends nothing.
     */
    public void submitRegistration() {

        JSONObject payload = new JSONObject();
        try {
            // otp_mob in the private login file decides which identifier is sent. When true, the
            // mobile number is sent with an empty email; otherwise the email is sent with an empty
            // mobile, so the server sees one filled field and one blank.
            SharedPreferences pref = getSharedPreferences("login", Context.MODE_PRIVATE);
            pref.getBoolean("otp_mob", false);
            if (pref.getBoolean("otp_mob", false)) {
                payload.put("mobile", loginResponse.getMobile());
                payload.put("email", "");
            } else {
                payload.put("email", loginResponse.getEmail());
                payload.put("mobile", "");
            }
            // The OTP comes from the intent, and terms acceptance is sent as the string "true"
            // rather than as a JSON boolean.
            payload.put("otp", otp);
            payload.put("user_type", "patient");
            payload.put("terms_and_conditions", "true");

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Checked before the task is created, so no progress dialog appears when offline.
        if (CommonMethods.isNetworkConnected(activity)) {
            String url = "https://health-portal.example:7744//api/hospital-app/new_flow_register/";
            // THREAD_POOL_EXECUTOR lets this request run alongside other AsyncTasks instead of
            // queuing behind them on the default serial executor.
            new RegisterTask(url, payload).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            String header = "No Internet Connection Detected";
            String text = "Please make sure that your Wi-Fi or mobile data are turned on, and try again!";

            CommonMethods.profileCompleteness(activity, header, text);
        }
    }

    /**
     * Posts the payload behind a blocking progress dialog, then handles the reply on the main
     * thread in onPostExecute.
     */
    public class RegisterTask extends AsyncTask<Void, Void, String> {

        public String url = "";
        public JSONObject payload;
        /**
         * Mirrors the value returned by doInBackground; onPostExecute works from its parameter
         * instead.
         */
        public String result = null;

        public ProgressDialog progressDialog;

        public RegisterTask(String url, JSONObject payload) {
            this.url = url;
            this.payload = payload;

            // Created when the task is constructed and shown in onPreExecute, before the request
            // starts.
            progressDialog = new ProgressDialog(activity, R.style.MyTheme);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            progressDialog.setMessage("Loading");
            // Not cancellable, so back cannot dismiss it while the request is in flight.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public String doInBackground(Void... params) {

            // Appending an empty string turns a null reply into the text "null", so onPostExecute
            // never receives null. Traced further, "null" makes Gson return null, which is
            // skipped, and then fails the JSONObject parse, which shows the error toast.
            result = ApiClient.postWithCookies(activity, url, payload.toString()) + "";
            return result;
        }

        @Override
        public void onPostExecute(String response) {
            super.onPostExecute(response);
            // Dismissed before any message or navigation below.
            try {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Two exact reply texts, leading space included, are shown in a dialog with an empty
            // header. The same text then also reaches the JSONObject parse below, which throws and
            // shows the error toast as well.
            if (response != null) {
                if (response.equals(" Oops!!! Something went wrong. Please try again later.")) {
                    String header = "";
                    String text = " Oops!!! Something went wrong. Please try again later.";

                    CommonMethods.profileCompleteness(RegisterTermsActivity.this, header, text);
                } else if (response.equals("No Internet Connection Detected Please make sure that your Wi-Fi or mobile data are turned on, and try again!")) {
                    String header = "";
                    String text = "No Internet Connection Detected Please make sure that your Wi-Fi or mobile data are turned on, and try again!";

                    CommonMethods.profileCompleteness(RegisterTermsActivity.this, header, text);
                } else {
                    // In this Gson pass, a reply with SUCCESS true goes to handleOtpResponse,
                    // which may start the next screen and finish this one. Parse errors are only
                    // logged, so the raw JSON pass below still runs.
                    try {
                        OTPResponse otpResponse = new OTPResponse();
                        Gson gson = new GsonBuilder().serializeNulls().create();
                        otpResponse = gson.fromJson(response, OTPResponse.class);
                        if (otpResponse != null) {
                            if (otpResponse.getSUCCESS()) {
                                handleOtpResponse(RegisterTermsActivity.this, otpResponse);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // This second pass reads the same text again. A missing SUCCESS key throws and shows
            // the error toast, while SUCCESS false or a missing status_code does nothing.
            if (response != null && !response.equals("")) {
                try {
                    JSONObject responseObject = new JSONObject(response);
                    if (responseObject.getBoolean("SUCCESS")) {

                        if (responseObject.has("status_code")) {

                            // getString converts a numeric value to text, so a status_code sent as
                            // the number 1 also matches the "1" case.
                            switch (responseObject.getString("status_code")) {
                                case "1":
                                    AppUtils.showActivityToastWithLength(activity, "Registration Successful. Welcome !", false);
                                    // corporate_id and is_corporate must both be present. If
                                    // either is missing, getString throws, the rest of this case
                                    // is skipped, and the error toast is shown.
                                    EcardHelper.putPrefString(RegisterTermsActivity.this, "login", "corporate_id", responseObject.getString("corporate_id"));
                                    EcardHelper.putPrefString(RegisterTermsActivity.this, "login", "is_corporate", responseObject.getString("is_corporate"));

                                    if (responseObject.has("survey_required")) {
                                        EcardHelper.putPrefBoolean(RegisterTermsActivity.this, "login", "survey_required", responseObject.getBoolean("survey_required"));
                                    }
                                    // survey_required is read here without a has check, so a reply
                                    // lacking it stops at this point with the error toast, even
                                    // though the store above was guarded.
                                    if (responseObject.getBoolean("survey_required")) {
                                        if (responseObject.has("survey_status")) {
                                            EcardHelper.putPrefBoolean(RegisterTermsActivity.this, "login", "survey_status", responseObject.getBoolean("survey_status"));
                                        }
                                        if (responseObject.has("url_link")) {
                                            EcardHelper.putPrefString(RegisterTermsActivity.this, "login", "url_link", responseObject.getString("url_link"));
                                        }
                                        if (responseObject.has("home_screen_tile")) {
                                            EcardHelper.putPrefString(RegisterTermsActivity.this, "login", "home_screen_tile", responseObject.getString("home_screen_tile"));
                                        }
                                        if (responseObject.has("icon_title")) {
                                            EcardHelper.putPrefString(RegisterTermsActivity.this, "login", "icon_title", responseObject.getString("icon_title"));
                                        }
                                        if (responseObject.has("pop_creative")) {
                                            EcardHelper.putPrefString(RegisterTermsActivity.this, "login", "pop_creative", responseObject.getString("pop_creative"));
                                        }
                                    }
                                    // Outside the survey branch, only non-empty tile and title
                                    // values are stored, which is the same rule handleOtpResponse
                                    // applies.
                                    if (responseObject.has("home_screen_tile")) {
                                        if (!responseObject.getString("home_screen_tile").equals("")) {
                                            EcardHelper.putPrefString(RegisterTermsActivity.this, "login", "home_screen_tile", responseObject.getString("home_screen_tile"));
                                        }
                                    }
                                    if (responseObject.has("icon_title")) {
                                        if (!responseObject.getString("icon_title").equals("")) {
                                            EcardHelper.putPrefString(RegisterTermsActivity.this, "login", "icon_title", responseObject.getString("icon_title"));
                                        }
                                    }
                                    if (responseObject.has("token")) {
                                        AppUtils.savePreference("Authorization", responseObject.getString("token"));
                                    }
                                    // Either of two enrolment codes, compared ignoring case, marks
                                    // the user as mobile-enrolled. In that case employeeno and
                                    // grpid must also be present, or the error toast is shown.
                                    if (responseObject.has("mobileenrollyn")) {
                                        if ((responseObject.getString("mobileenrollyn").equalsIgnoreCase("MAEY")) || (responseObject.getString("mobileenrollyn").equalsIgnoreCase("Y"))) {

                                            EcardHelper.putPrefBoolean(RegisterTermsActivity.this, "login", "is_mobile_enroll", true);
                                            EcardHelper.putPrefString(RegisterTermsActivity.this, "login", "employeeno",responseObject.getString("employeeno"));
                                            EcardHelper.putPrefString(RegisterTermsActivity.this, "login", "grpid", responseObject.getString("grpid"));

                                        }
                                    }
                                    // commit writes synchronously to the default preferences
                                    // before the code continues.
                                    SharedPreferences.Editor mEdit = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
                                    mEdit.putBoolean("isEditFirstTime", false);
                                    mEdit.commit();

                                    int status = 2;
                                    AppUtils.saveIntPreference("LoggedInStatus", status);
                                    EcardHelper.putPrefString(RegisterTermsActivity.this.context, "login", "false", "true");

                                    // Both identifiers from the intent's login response go into
                                    // the event, although the request sent only one of them.
                                    HashMap<String, String> eventParams = new HashMap<>();
                                    eventParams.put(mobileKey, loginResponse.getMobile());
                                    eventParams.put(emailKey, loginResponse.getEmail());
                                    AppUtils.logAppsFlyerEvent(context,"SignUp", eventParams);
                                    // A sync starts only when none is already running and the
                                    // device is online. When offline, the usual message is shown
                                    // and the redirect below still happens.
                                    if (!LiteSyncTask.isRunning) {
                                        if (CommonMethods.isNetworkConnected(RegisterTermsActivity.this)) {
                                            LiteSyncTask task = new LiteSyncTask(context);
                                            task.execute();
                                        } else {
                                            String header = "No Internet Connection Detected";
                                            String text = "Please make sure that your Wi-Fi or mobile data are turned on, and try again!";

                                            CommonMethods.profileCompleteness(RegisterTermsActivity.this, header, text);
                                        }
                                    }

                                    // No clear flags are set here; calling finish is what removes
                                    // this screen from the back stack. Skipped when
                                    // handleOtpResponse has already left this screen.
                                    if (!isFinishing()) {
                                        Intent mIntent = new Intent(activity, ScreenSplashNew.class);
                                        startActivity(mIntent);

                                        finish();
                                    }
                                    break;

                                // Code 0 shows a failure toast and keeps the user on this screen;
                                // any other code is ignored.
                                case "0":
                                    AppUtils.showActivityToastWithLength(activity, "Registration failed", false);
                                    break;

                                default:
                                    break;
                            }
                        }


                    }
                } catch (JSONException e) {
                    AppUtils.showActivityToastWithLength(activity, "Something went wrong.Kindly try after some time.", false);
                    e.printStackTrace();
                }
            } else {
                // Reached only for an empty reply, since doInBackground never returns null.
                AppUtils.showActivityToastWithLength(activity, "No Data", false);
            }

            try {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
