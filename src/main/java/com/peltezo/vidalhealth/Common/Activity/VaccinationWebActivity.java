/*
 * Hosts a WebView that loads one of several web pages, chosen by the "from" intent extra, and
 * passes the stored authorization token and the active patient's slug as query parameters.
 * onCreate checks the fine-location permission, raises a dialog when GPS is off, loads the active
 * patient and records the source. onResume reloads the patient and token, derives lastName, builds
 * the URL for the recorded source, then configures and loads the WebView. onResume runs after
 * onCreate and again on every return, so the page is rebuilt and reloaded each time the activity
 * comes to the foreground.
 */
package com.peltezo.vidalhealth.Common.Activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import app.core.LocationTracker;
import app.ui.handlers.VaccinationCancelDialogListener;
import app.ui.handlers.VaccinationLocationSettingsListener;
import app.ui.handlers.VaccinationWebChromeClient;
import app.ui.handlers.VaccinationWebViewClient;
import app.util.AppUtils;

import com.peltezo.vidalhealth.Common.App;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.VcOne.Models.DbModels.PatientModel;

public class VaccinationWebActivity extends AppCompatActivity {
    public WebView webView;
    public String url;
    public ProgressDialog progressDialog = null;
    public String token, patientSlug;
    public LocationTracker locationHelper;
    public String lastName = "";
    public PatientModel patient;
    /**
     * Set only when the GPS dialog is raised; nothing here resets it to false.
     */
    public boolean locationDialogShown = false;
    /**
     * Stays empty unless onCreate finds a non-null "from" extra; onResume builds a URL only when
     * this is non-empty.
     */
    public String source = "";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_check_web);

        locationHelper = new LocationTracker(this);

        // With the permission already granted, a dialog appears only if the tracker reports GPS
        // off. Without the permission, a request is made instead and GPS is not checked in this
        // pass.
        if (CommonMethods.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            if (!locationHelper.gpsEnabled) {
                locationDialogShown = true;
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("Acme Clinic needs access to your location to proceed further");
                builder.setPositiveButton("SETTINGS", new VaccinationLocationSettingsListener(this));
                builder.setNegativeButton("CANCEL", new VaccinationCancelDialogListener(this));
                builder.show();
            }
        }
        else {
            CommonMethods.requestPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        }

        Constants.initialize(this);
        patient = new PatientModel();
        patient.addCriteria(patient.CRITERIA_ACTIVE_PROFILE);
        patient.load();
        webView = findViewById(R.id.web_view);
        webView.setVisibility(View.VISIBLE);

        if (getIntent() != null) {
            if (getIntent().getStringExtra("from") != null) {
                source = getIntent().getStringExtra("from");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.setVisibility(View.VISIBLE);

        Constants.initialize(this);
        patient = new PatientModel();
        patient.addCriteria(patient.CRITERIA_ACTIVE_PROFILE);
        patient.load();
        Context context = App.appContext;
        token = AppUtils.getAuthorization();
        patientSlug = patient.patient_slug;
        String fullName = patient.full_name;
        if (fullName != null) {
            // Trims, splits on runs of whitespace and takes the second token, so "Ann Marie Lee"
            // gives lastName "Marie". A name like " Ann" contains a space but trims to one token,
            // so index 1 throws; the catch logs it and lastName keeps its earlier value.
            if (fullName.contains(" ")) {
                String[] currentUserNameArray = fullName.trim().split("\\s+");

                String userName = currentUserNameArray[0];
                try {
                    lastName = currentUserNameArray[1];
                    System.out.println("fffff 22 " + lastName);
                } catch (Exception e) {
                    System.out.println("fffff  " + e);
                }
            } else {
                String userName = patient.full_name;
                lastName = "";
            }
        } else {
            lastName = "";
        }

        String mailId = patient.dob;
        // Matching ignores case, so "Pill" or "hra" also match. The branches differ only in the
        // path: each sends the token as key1, the patient slug as key2 and the server root as
        // key3. If source matches none of them, url is not reassigned and keeps its previous
        // value.
        if (!source.equalsIgnoreCase("")) {
            if (source.equalsIgnoreCase("vaccination")) {
                url = "https://app-server.example:7744/vaccination/?key1=" +
                        token +
                        "&key2=" + patientSlug + "&key3=" + "https://app-server.example:7744/";
            } else if (source.equalsIgnoreCase("pill")) {
                url = "https://app-server.example:7744/pill_remainder/?key1=" +
                        token +
                        "&key2=" + patientSlug + "&key3=" + "https://app-server.example:7744/";
            } else if (source.equalsIgnoreCase("homeisolation")) {
                url = "https://app-server.example:7744/home_isolation/home/?key1=" +
                        token +
                        "&key2=" + patientSlug + "&key3=" + "https://app-server.example:7744/";
            }  else if (source.equalsIgnoreCase("HRA")) {
                url = "https://app-server.example:7744/hra/home/?key1=" +
                        token +
                        "&key2=" + patientSlug + "&key3=" + "https://app-server.example:7744/";
            }

        }

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setGeolocationEnabled(true);
        // Clearing the cache on every resume makes the WebView fetch the page again rather than
        // show a cached copy.
        webView.clearCache(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Geolocation data is kept under the app's private files directory.
        webView.getSettings().setGeolocationDatabasePath(VaccinationWebActivity.this.getFilesDir().getPath());
        webView.getSettings().setJavaScriptEnabled(true);
        // Both clients are attached before loadUrl, so they receive the callbacks of the first
        // load.
        webView.setWebViewClient(new VaccinationWebViewClient(VaccinationWebActivity.this));
        webView.setWebChromeClient(new VaccinationWebChromeClient(VaccinationWebActivity.this));
        webView.loadUrl(url);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
