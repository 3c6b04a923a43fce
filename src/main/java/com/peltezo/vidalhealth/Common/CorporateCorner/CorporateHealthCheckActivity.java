/*
 * Builds a web page address from the active patient profile, the stored authorization value and
 * the corporate id, then opens it in this screen's WebView with JavaScript, DOM storage, a
 * database and geolocation turned on. Before that, onCreate checks the fine location permission:
 * if it is already granted and GPS is off, it shows a dialog whose two buttons are handled by
 * listener classes given this activity; if it is not granted, it requests it. The "from" intent
 * extra is stored and later decides whether the back key may close the screen.
 */
package com.peltezo.vidalhealth.Common.CorporateCorner;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

import app.claims.upload.EcardHelper;
import app.core.LocationTracker;
import app.dashboard.menu.CancelDialogListener;
import app.dashboard.menu.HealthCheckChromeClient;
import app.dashboard.menu.HealthCheckWebViewClient;
import app.dashboard.menu.LocationSettingsDialogListener;
import app.text.CommonUtils;
import app.util.AppUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.peltezo.vidalhealth.Common.App;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.VcOne.Models.DbModels.PatientModel;

public class CorporateHealthCheckActivity extends AppCompatActivity {


    public android.app.ProgressDialog progressDialog = null;
    public PatientModel patient;


    public String sessionKey;
    public String patientSlug;
    public String firstName;
    public String lastName = "";
    public String dob;
    public String gender;
    public String mobile;
    public String email;


    public String checkUrl;
    public WebView webView;

    /**
     * Filled from the "from" extra in onCreate; the empty default means onBackPressed compares
     * against "" rather than null when the extra is absent.
     */
    public String fromSource = "";
    /**
     * Becomes true only when the GPS-off dialog is shown; the public field can be read by the
     * dialog listeners, which get this activity.
     */
    public boolean locationDialogShown = false;
    public LocationTracker locationHelper;
    public String corporateId = "";

    /**
     * Back only closes the screen when the "from" extra was "zeena" in any letter case; for any
     * other or missing source the press is consumed and nothing happens.
     */
    @Override
    public void onBackPressed() {
        if (fromSource.equalsIgnoreCase("zeena"))
            super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_corporate_health_check);
        locationHelper = new LocationTracker(this);


        // GPS state is checked only when the permission is already granted; when it must first be
        // requested, no GPS dialog is shown in this pass.
        if (CommonMethods.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            if (!locationHelper.gpsEnabled) {
                locationDialogShown = true;
                AlertDialog.Builder locationDialogBuilder = new AlertDialog.Builder(this);
                locationDialogBuilder.setMessage("Medora needs access to your location to proceed further");
                locationDialogBuilder.setPositiveButton("SETTINGS", new LocationSettingsDialogListener(this));
                locationDialogBuilder.setNegativeButton("CANCEL", new CancelDialogListener(this));
                locationDialogBuilder.show();


            }
        } else {
            // SHOW PERMISSION DIALOG
            CommonMethods.requestPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        }
        // The else belongs to the inner if, so a missing "from" extra sets fromSource to "".
        if (getIntent() != null)
            if (getIntent().getStringExtra("from") != null)
                fromSource = getIntent().getStringExtra("from");
            else
                fromSource = "";


        Constants.init(this);
        patient = new PatientModel();
        // Limits the load to the active profile, whose slug, name, birth date, gender, mobile and
        // email feed the query built below.
        patient.addCriteria(patient.CRITERIA_ACTIVE_PROFILE);
        patient.load();

        // Read from the login store under "login" / "corporate_id" and sent as the last query
        // value.
        corporateId = EcardHelper.getLoginValue(this, "login", "corporate_id");

        webView = (WebView) findViewById(R.id.web_view);

        Constants.init(this);
        patient = new PatientModel();
        patient.addCriteria(patient.CRITERIA_ACTIVE_PROFILE);
        patient.load();

        Context appContext = App.appContext;
        sessionKey = AppUtils.getAuthorization();

        patientSlug = patient.patient_slug;

        // Splitting only happens when the raw name contains a plain space. The name is trimmed,
        // split on runs of whitespace, and only the first two words are kept. For example, "Asha
        // Rani Devi" gives "Asha" and "Rani". A name like " Asha" passes the check but splits to
        // one word, so the last name is "". A name separated only by tabs has no plain space, so
        // the whole string becomes the first name.
        if (patient.full_name != null) {
            if (patient.full_name.contains(" ")) {
                String name = patient.full_name.trim();
                String[] nameArray = name.split("\\s+");
                firstName = nameArray[0];
                lastName = nameArray.length > 1 ? nameArray[1] : "";


            } else {
                firstName = patient.full_name;
                lastName = "";
            }
        } else {
            firstName = "";
            lastName = "";
        }
        dob = patient.dob;
        gender = patient.gender;
        mobile = patient.mobile;
        email = patient.email;


        // The parameter names key1 to key10 and their order make up the query the page reads.
        // Values are URL-encoded before being appended.
        checkUrl = CommonUtils.newBuilderWithString("https://portal.example:7744/new_healthchecks_web/main/?key1=")
                .append(Uri.encode(sessionKey)).append("&key2=").append(Uri.encode(patientSlug)).append("&key3=")
                .append(Uri.encode(firstName)).append("&key4=").append(Uri.encode(lastName)).append("&key5=").append(Uri.encode(dob)).append("&key6=")
                .append(Uri.encode(gender)).append("&key7=").append(Uri.encode(mobile)).append("&key8=")
                .append(Uri.encode(email)).append("&key9=").append("https://portal.example:7744/").append("&key10=").append(Uri.encode(corporateId))
                .toString();


        String checkHealthUrl = checkUrl;
        webView.getSettings().setJavaScriptEnabled(true); // enable javascript
        webView.getSettings().setGeolocationEnabled(true);
        // Passing true also removes cached files on disk, so the page is fetched fresh on every
        // onCreate.
        webView.clearCache(true);
        webView.getSettings().setDatabaseEnabled(true);

        // indicating that we need to retain this data
        webView.getSettings().setDomStorageEnabled(true);
        //turn on location
        webView.getSettings().setGeolocationDatabasePath(this.getFilesDir().getPath());

        webView.getSettings().setJavaScriptEnabled(true);
        // Page navigation events go to HealthCheckWebViewClient, and browser UI events go to
        // HealthCheckChromeClient; both receive this activity.
        webView.setWebViewClient(new HealthCheckWebViewClient(this));
        webView.setWebChromeClient(new HealthCheckChromeClient(this));
        webView.loadUrl(checkHealthUrl);


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {

        super.onResume();

    }
}
