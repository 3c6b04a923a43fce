/*
 * Opens a web health check page for the active patient profile in a WebView. onCreate first checks
 * location permission and GPS, then loads the active patient and splits the full name into first
 * and last names. It builds a URL whose key parameters carry the authorization value, patient
 * slug, name, birth date, gender, mobile, email, the portal base address and the shared corporate
 * id. The WebView is set up with JavaScript, DOM storage and geolocation before loading that URL.
 * Back works only when the screen was opened with from set to zeena.
 */
package com.peltezo.vidalhealth.Common.Activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import app.core.LocationTracker;
import app.ui.handlers.CancelDialogListener;
import app.ui.handlers.HealthCheckChromeClient;
import app.ui.handlers.HealthCheckWebViewClient;
import app.ui.handlers.LocationSettingsListener;
import app.text.CommonUtils;
import app.util.AppUtils;

import com.peltezo.vidalhealth.Common.App;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.Common.Home.HomeActivity;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.VcOne.Models.DbModels.PatientModel;

public class HealthCheckWebActivity extends AppCompatActivity {
    public String checkUrl;
    public String deviceId;
    public String dob;
    public String email;
    public String firstName;
    public String from = "";
    public String gender;
    public String lastName = "";
    public LocationTracker locationHelper;
    public boolean locationDialogShown = false;
    public String mobile;
    public PatientModel patient;
    public String patientSlug;
    public ProgressDialog progressDialog = null;
    public WebView webView;

    /**
     * Back is ignored unless from equals zeena in any letter case. from defaults to an empty
     * string, so without the extra, back never leaves this screen.
     */
    public void onBackPressed() {
        if (this.from.equalsIgnoreCase("zeena")) {
            super.onBackPressed();
        }
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_health_check_web);
        this.locationHelper = new LocationTracker(this);
        // With permission granted but GPS off, a dialog offers the location settings. Without
        // permission, a request is made and no GPS check happens here.
        if (CommonMethods.hasPermission(this, "android.permission.ACCESS_FINE_LOCATION")) {
            LocationTracker locationTracker = this.locationHelper;
            if (!locationTracker.gpsEnabled) {
                this.locationDialogShown = true;
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("Medinex needs access to your location to proceed further");
                builder.setPositiveButton("SETTINGS", new LocationSettingsListener(this));
                builder.setNegativeButton("CANCEL", new CancelDialogListener(this));
                builder.show();
            }
        } else {
            CommonMethods.requestPermission(this, "android.permission.ACCESS_FINE_LOCATION");
        }
        if (!(getIntent() == null || getIntent().getStringExtra("from") == null)) {
            this.from = getIntent().getStringExtra("from");
        }
        Constants.getDbHelper(this);
        this.patient = new PatientModel();
        // The active-profile criterion selects which stored patient load() fills in.
        this.patient.addCriteria(this.patient.CRITERIA_ACTIVE_PROFILE);
        this.patient.load();
        this.webView = (WebView) findViewById(R.id.web_view);
        Constants.getDbHelper(this);
        this.patient = new PatientModel();
        this.patient.addCriteria(this.patient.CRITERIA_ACTIVE_PROFILE);
        this.patient.load();
        Context context = App.appContext;
        this.deviceId = AppUtils.getAuthorization();
        this.patientSlug = this.patient.patient_slug;
        String str = this.patient.full_name;
        // Only the first two words of the name are used. For example, "Ana Maria Lopez" gives
        // firstName Ana and lastName Maria. " Ana" contains a space but trims to one word, so
        // lastName is empty. A null name gives two empty strings.
        if (str != null) {
            if (str.contains(" ")) {
                String[] split = str.trim().split("\\s+");
                this.firstName = split[0];
                this.lastName = split.length > 1 ? split[1] : "";
            } else {
                this.firstName = this.patient.full_name;
                this.lastName = "";
            }
        } else {
            this.firstName = "";
            this.lastName = "";
        }
        this.dob = this.patient.dob;
        this.gender = this.patient.gender;
        this.mobile = this.patient.mobile;
        this.email = this.patient.email;

        // Values are URL-encoded before being appended. A null field appears as the text "null" in the address.
        StringBuilder builder = CommonUtils.newBuilderWithString("https://portal.example:7744/healthchecks_web/?key1=");
        builder.append(Uri.encode(this.deviceId));
        builder.append("&key2=");
        builder.append(Uri.encode(this.patientSlug));
        builder.append("&key3=");
        builder.append(Uri.encode(this.firstName));
        builder.append("&key4=");
        builder.append(Uri.encode(this.lastName));
        builder.append("&key5=");
        builder.append(Uri.encode(this.dob));
        builder.append("&key6=");
        builder.append(Uri.encode(this.gender));
        builder.append("&key7=");
        builder.append(Uri.encode(this.mobile));
        builder.append("&key8=");
        // The arguments come in this order: the encoded email, the key9 marker, the portal base
        // address sent unencoded and the key10 marker; the corporate id is appended after them.
        CommonUtils.appendFourStrings(builder, Uri.encode(this.email), "&key9=", "https://portal.example:7744/", "&key10=");
        // String.valueOf turns a null corporate id into the text null before encoding.
        this.checkUrl = builder.append(Uri.encode(String.valueOf(HomeActivity.corporateIdShared))).toString();
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setGeolocationEnabled(true);
        // clearCache(true) also removes disk-cached files, so the page is fetched anew each time
        // this screen opens.
        this.webView.clearCache(true);
        this.webView.getSettings().setDatabaseEnabled(true);
        this.webView.getSettings().setDomStorageEnabled(true);
        this.webView.getSettings().setGeolocationDatabasePath(getFilesDir().getPath());
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.setWebViewClient(new HealthCheckWebViewClient(this));
        this.webView.setWebChromeClient(new HealthCheckChromeClient(this));
        this.webView.loadUrl(this.checkUrl);
    }

    public void onDestroy() {
        super.onDestroy();
    }

    public void onResume() {
        super.onResume();
    }

}
