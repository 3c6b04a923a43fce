/*
 * Loads the active patient profile, derives a first name from it, and wires a member spinner,
 * detail buttons and a submit button whose listeners are separate classes given this activity. The
 * "from" extra picks the mode: "ekincare" hides the WebView and posts to the members-data
 * endpoint, while any other value keeps the WebView visible and posts to the partner-encryption
 * endpoint. Either response goes to EkincareProfileCallback. loadPage configures and loads the
 * WebView, closes the activity on a few listed addresses, sends PDF links to an external viewer
 * and routes image picks back through onActivityResult. Two dialogs are kept apart: loadingDialog
 * for the API request and progressDialog for page loads.
 */
package com.peltezo.vidalhealth.Common.HomeScreen;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.dashboard.menu.HealthCheckChromeClient;
import app.health.ui.CloseClickListener;
import app.health.ui.EkincareProfileCallback;
import app.health.ui.EkincareSpinnerListener;
import app.health.ui.EkincareSsoClickListener;
import app.health.ui.MemberModel;
import app.network.ApiClient;
import app.util.AppUtils;

import com.toptoche.searchablespinnerlibrary.SearchableSpinner;
import com.peltezo.vidalhealth.Common.App;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.Common.retrofit.APIInterface;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.VcOne.Models.DbModels.PatientModel;

import okhttp3.ResponseBody;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;

public class EkincareActivity extends AppCompatActivity {


    public APIInterface apiInterface;
    public Call<ResponseBody> call;
    public ImageButton backButton;
    public WebView webView;

    /**
     * Defaults to empty rather than null, so the equalsIgnoreCase checks in onCreate work when no
     * extra is passed.
     */
    public String from = "";
    public Button nameButton, genderButton,
            dobButton, emailButton, relationButton, submitButton;
    public List<MemberModel> members = new ArrayList<>();
    public List<String> memberNames = new ArrayList<String>();
    public SearchableSpinner memberSpinner;
    public int selectedMemberIndex;
    public ProgressDialog progressDialog = null;
    public Activity activity;
    public Context context;
    public PatientModel patient;
    public ProgressDialog loadingDialog = null;
    /**
     * Pending WebView upload callback; the WebView expects each callback to be answered, so it is
     * answered before it is replaced or dropped.
     */
    public ValueCallback<Uri[]> fileCallback;
    public String firstName;


    @Override
    public Intent getIntent() {
        return super.getIntent();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ekincare);

        activity = EkincareActivity.this;
        context = EkincareActivity.this;
        Constants.initialize(EkincareActivity.this);
        patient = new PatientModel();
        patient.addCriteria(patient.CRITERIA_ACTIVE_PROFILE);
        patient.load();


        if (getIntent() != null) {


            // Only a non-null extra replaces the empty default.
            if (getIntent().getStringExtra("from") != null) {
                from = getIntent().getStringExtra("from");
            }

        }


        Constants.initialize(this);
        patient = new PatientModel();
        patient.addCriteria(patient.CRITERIA_ACTIVE_PROFILE);
        patient.load();

        Context context = App.appContext;
        AppUtils.getAuthorization();
        String slug = patient.patient_slug;
        String member_name = patient.full_name;

        if (member_name != null) {

            // The space test runs on the untrimmed name, then the name is trimmed and split on
            // runs of whitespace. For example, " x  y" becomes ["x", "y"], so firstName is "x". A
            // name made only of spaces trims to "", which splits into one empty token, so
            // firstName becomes empty. A name holding a tab but no space skips this branch and
            // keeps the whole string.
            if (member_name.contains(" ")) {
                String[] splitStr = member_name.trim().split("\\s+");
                firstName = splitStr[0];
                String lastName = splitStr.length > 1 ? splitStr[1] : "";
            } else {
                firstName = patient.full_name;

            }
        }
        else
        {
            // Keeps firstName non-null even when the profile has no name.
            firstName ="";
        }

        String dob = patient.dob;
        backButton = findViewById(R.id.backButton);
        webView = (WebView) findViewById(R.id.web_view);
        // Members mode works without the WebView; every other mode shows it for pages passed to
        // loadPage.
        if (from.equalsIgnoreCase("ekincare")) {
            webView.setVisibility(View.GONE);
        } else {
            webView.setVisibility(View.VISIBLE);
        }
        nameButton = findViewById(R.id.name_txt);
        genderButton = findViewById(R.id.gender_txt);
        dobButton = findViewById(R.id.dob_txt);
        emailButton = findViewById(R.id.email_txt);
        relationButton = findViewById(R.id.relation_txt);
        submitButton = findViewById(R.id.btn_submit);
        submitButton.setEnabled(false);
        submitButton.setBackground(getResources().getDrawable(R.drawable.catbg_login2));
        memberSpinner = findViewById(R.id.searchableSpinner);
        memberSpinner.setTitle("Select Member");

        backButton.setOnClickListener(new CloseClickListener(EkincareActivity.this));

        memberSpinner.setOnItemSelectedListener(new EkincareSpinnerListener(EkincareActivity.this));
        submitButton.setOnClickListener(new EkincareSsoClickListener(EkincareActivity.this));
        // Nothing is added, so both endpoints receive the body "{}".
        JSONObject params = new JSONObject();

        if (CommonMethods.isNetworkConnected(activity)) {
            // The returned dialog is kept in loadingDialog, separate from the page-load
            // progressDialog.
            loadingDialog = CommonMethods.showCancelableLoadingDialog(loadingDialog, activity, false);
            apiInterface = ApiClient.createTokenClient().create(APIInterface.class);
            if (from.equalsIgnoreCase("ekincare")) {
                call = apiInterface.postAPI("https://api.healthapp.example:7744//api/hospital-app/claims/opd/members_data/", params.toString());
            } else {
                call = apiInterface.postAPI("https://api.healthapp.example:7744//api/hospital-app/claims/opd/encryption/partner/", params.toString());
            }
            // Asynchronous: onCreate returns before the response arrives, and the callback
            // receives this activity to act on it.
            call.enqueue(new EkincareProfileCallback(EkincareActivity.this));

        } else {
            // Without a connection no request is made, and the helper is given the no-connection
            // title and message instead.
            CommonMethods.profileCompleteness(activity, "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
        }


    }

    /**
     * Settings are applied and both clients installed before loadUrl, so all of them take effect
     * for this load.
     */
    public void loadPage(String url) {


        System.out.println("tessset urll " + url);

        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setAllowContentAccess(true);
        webView.getSettings().setGeolocationEnabled(true);
        // The cache, disk files included, is cleared each time loadPage runs, so the page is
        // fetched fresh.
        webView.clearCache(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Geolocation permissions are stored under the app's files directory, and prompts go to
        // onGeolocationPermissionsShowPrompt below.
        webView.getSettings().setGeolocationDatabasePath( getFilesDir().getPath());
        webView.getSettings().setJavaScriptEnabled(true);

        webView.setWebViewClient(new WebViewClient() {

            public void onPageStarted(WebView view, String url, Bitmap favicon) {

                // Matching ignores case but compares the full address, so an extra path or query
                // does not match. Reaching one of these addresses closes the activity as the page
                // starts.
                if (url.equalsIgnoreCase("https://www.abcdefghijklmnopqrstuvwxyz.com/") || url.equalsIgnoreCase("https://staging.healthapp.example:8443/pillreminder") || url.equalsIgnoreCase("https://staging.healthapp.example:8443/second_opinion")) {
                    finish();
                }
            }

            public void onPageFinished(WebView view, String url) {

                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                System.out.println("urrllll " + url);

                // Unlike onPageStarted, this comparison is case-sensitive and covers only the
                // first address.
                if (url.equals("https://www.abcdefghijklmnopqrstuvwxyz.com/")) {

                    finish();
                    return true;
                } else if (url.endsWith(".pdf")) {
                    Intent share = new Intent(Intent.ACTION_VIEW);
                    share.setDataAndType(Uri.parse(url), "application/pdf");
                    // NO_HISTORY keeps the viewer out of the back stack once the user leaves it.
                    share.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    startActivity(share);

                    // Returning true stops the WebView from loading the PDF itself; false lets it
                    // load every other link.
                    return true;
                } else
                    return false;
            }


        });

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onConsoleMessage(ConsoleMessage cm) {

                System.out.println(("consoleee msggg " + cm.message()));
                return super.onConsoleMessage(cm);

            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // Hands the decision to HealthCheckChromeClient.askLocation along with the origin
                // and the callback to answer.
                HealthCheckChromeClient.askLocation(EkincareActivity.this, origin, callback);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult pR) {

                return super.onJsAlert(view, url, message, pR);

            }

            public void onProgressChanged(WebView view, int progress) {
                // Created once and kept in the field, so repeated progress reports do not stack
                // dialogs; onPageFinished dismisses it only while it is showing.
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(EkincareActivity.this);
                    progressDialog.setMessage("Loading");
                    progressDialog.show();
                }
            }


            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {

                // A chooser that is still pending is cancelled with null before the new callback
                // is stored.
                if (fileCallback != null) {
                    fileCallback.onReceiveValue(null);
                    fileCallback = null;
                }
                fileCallback = filePathCallback;

                Intent intent = fileChooserParams.createIntent();
                //Then sending the intent in the startActivityForResult
                try {

                    // The intent from the WebView is narrowed to openable images; request code 100
                    // must match the check in onActivityResult.
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.setType("image/*");
                    startActivityForResult(intent, 100);
                    fileCallback = filePathCallback;
                    System.out.println("uppplooadedd " + fileCallback);
                    return true;

                } catch (ActivityNotFoundException activityNotFoundException) {

                    // Clearing the field and returning false signals that this code will not
                    // answer filePathCallback.
                    fileCallback = null;
                    Toast.makeText(EkincareActivity.this, "Cannot Open File Chooser  " + activityNotFoundException.getMessage(), Toast.LENGTH_SHORT).show();

                    System.out.println("fillleee chhhoseeer " + activityNotFoundException.getMessage());

                    return false;
                }

            }


        });

        webView.loadUrl(url);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // parseResult turns the result code and data into the picked URIs, giving null when the
        // pick is cancelled. The field is then cleared so the callback is answered only once.
        if (requestCode == 100 && fileCallback != null) {
            fileCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            fileCallback = null;
        }
    }
}
