/*
 * Opens a web portal page for the active patient in a WebView. At start it checks the
 * fine-location permission. If the permission is held but GPS is off, it offers a dialog leading
 * to settings; if the permission is not held, it requests it. The page address comes from the
 * "from" extra, the patient's slug, the stored token and the corporate id. A file chosen for the
 * page comes back through onActivityResult, which answers the pending callback held in
 * filePathCallback.
 */
package com.peltezo.vidalhealth.Common.Activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import app.util.AppUtils;
import app.core.LocationTracker;
import app.claims.upload.EcardHelper;
import app.ui.handlers.AskDoctorChromeClient;
import app.ui.handlers.AskDoctorWebViewClient;
import app.ui.handlers.DialogCancelListener;
import app.ui.handlers.LocationSettingsClickListener;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.VcOne.Models.DbModels.PatientModel;

public class AskDoctorActivity extends AppCompatActivity {

    public WebView webView;
    /**
     * The pending file-chooser answer for the page. It is answered once in onActivityResult and
     * then cleared.
     */
    public ValueCallback<Uri[]> filePathCallback;
    public String webUrl;
    public ProgressDialog progressDialog = null;
    public LocationTracker locationHelper;
    public PatientModel patientModel = null;

    public String patientSlug;
    public String accessToken;
    public String from = "";
    public String corporateId = "";
    /**
     * Set true when the dialog for turning on location is shown.
     */
    public boolean locationPromptShown = false;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        System.out.println("uppplooadedd 22 "+data);
        // Request code 100 marks a file-chooser result. parseResult turns it into an array of
        // URIs, or null when the user cancels. The result is ignored if no callback is waiting.
        if (requestCode == 100)
        {
            if (filePathCallback == null)
                return;
            filePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            System.out.println("uppplooadedd 333 " +filePathCallback);

            // Cleared so a later result cannot answer a request that has already been completed.
            filePathCallback = null;
        }
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask_doctor);

        locationHelper = new LocationTracker(AskDoctorActivity.this);

        if ((CommonMethods.hasPermission(AskDoctorActivity.this,
                "android.permission.ACCESS_FINE_LOCATION"))) {
            if (!locationHelper.gpsEnabled) {
                locationPromptShown = true;
                AlertDialog.Builder alertBuilder = new AlertDialog.Builder(
                        AskDoctorActivity.this);
                alertBuilder
                        .setMessage("Meridian Care needs access to your location to proceed further");
                alertBuilder.setPositiveButton("SETTINGS",
                        new LocationSettingsClickListener(
                                AskDoctorActivity.this));
                alertBuilder.setNegativeButton("CANCEL",
                        new DialogCancelListener(
                                AskDoctorActivity.this));
                alertBuilder.show();
            }
        } else {
            CommonMethods.requestPermission(AskDoctorActivity.this,
                    "android.permission.ACCESS_FINE_LOCATION");
        }

        Constants.init(AskDoctorActivity.this);

        // Loads the active patient profile; its slug becomes the key1 value in the page address.
        patientModel = new PatientModel();
        patientModel.addCriteria(patientModel.CRITERIA_ACTIVE_PROFILE);
        patientModel.load();

        // The corporate id is used only for the second-opinion address.
        corporateId = EcardHelper.getLoginValue(AskDoctorActivity.this, "login", "corporate_id");
        webView = (WebView)findViewById(R.id.web_view);
        webView.setVisibility(View.VISIBLE);

        // "from" stays "" when the extra is absent.
        if(getIntent()!= null && getIntent().getStringExtra("from") != null)
        {
            from = getIntent().getStringExtra("from");

        }
        webView.setVisibility(View.VISIBLE);
        Constants.init(AskDoctorActivity.this);

        patientModel = new PatientModel();
        patientModel.addCriteria(patientModel.CRITERIA_ACTIVE_PROFILE);
        patientModel.load();
        accessToken = AppUtils.getAuthorization();

        patientSlug = patientModel.patient_slug;

        String name = patientModel.full_name;
        if (name != null) {
            if (name.contains(" ")) {
                String[] names = name.trim().split("\\s+");
                String firstName = names[0];
                String lastName = (names.length > 1) ? names[1] : "";
            } else {
                String firstName = patientModel.full_name;
            }
        }
        String dob = patientModel.dob;

        // "ask_doctor" (case ignored) picks the ask-corner page. Any other non-empty value picks
        // the second-opinion page, which also carries the corporate id as key4. An empty value
        // leaves webUrl null. key2 carries the stored token and key3 the portal base.
        if(! from.equalsIgnoreCase(""))
        {
            if (from.equalsIgnoreCase("ask_doctor"))
            {
                webUrl = "https://portal.example:7744/ask_corner/home/?key1=" + patientSlug + "&key2=" + accessToken +  "&key3=" + "https://portal.example:7744/";
            }
            else
            {
                webUrl = "https://portal.example:7744/second_opinion/home/?key1=" + patientSlug + "&key2=" + accessToken +  "&key3=" + "https://portal.example:7744/" + "&key4=" + corporateId;
            }
        }

        // A local copy that shadows the field for the settings and load below.
        String webUrl = this.webUrl;
        webView.getSettings().setSupportZoom(false);
        // File and content access are allowed. Geolocation is stored under the app's files
        // directory, and the cache is cleared before each load.
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAllowContentAccess(true);
        webView.getSettings().setGeolocationEnabled(true);
        webView.clearCache(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setGeolocationDatabasePath(getFilesDir().getPath());
        webView.getSettings().setJavaScriptEnabled(true);
        // Both clients are given this activity so they can work with its fields.
        webView.setWebViewClient(new AskDoctorWebViewClient(AskDoctorActivity.this));
        webView.setWebChromeClient(new AskDoctorChromeClient(AskDoctorActivity.this));

        webView.loadUrl(webUrl);

    }

    @Override
    public void onBackPressed() {
        // Back navigation is disabled on this screen
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
