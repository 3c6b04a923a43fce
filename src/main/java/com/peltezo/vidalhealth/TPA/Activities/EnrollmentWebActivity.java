/*
 * Opens the enrollment web portal in a WebView. The portal URL carries the employee number and
 * group id from saved login values, plus an optional "policy_no" intent extra. JavaScript, DOM
 * storage, database storage and geolocation are enabled, and the cache is cleared before loading.
 * Page and chrome events go to clients that are given this activity.
 */
package com.peltezo.vidalhealth.TPA.Activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import app.listeners.EnrollmentWebViewClient;
import app.listeners.EnrollmentWebChromeClient;
import app.claims.upload.EcardHelper;

import com.peltezo.vidalhealth.R;

public class EnrollmentWebActivity extends TPABaseActivity {
    public WebView webView;
    public ProgressDialog progressDialog = null;
    /**
     * policyNo defaults to "", so an intent without "policy_no" sends an empty POLICYNO value.
     */
    public String employeeNo, groupId, policyNo = "", url;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.activity_enrollment_web, contentFrame);

        EcardHelper.getLoginValue(this, "login", "web_portal_url");

        employeeNo = EcardHelper.getLoginValue( this,"login", "employeeno");
        groupId = EcardHelper.getLoginValue( this,"login", "grpid");

        if (getIntent().getStringExtra("policy_no")!= null){
            policyNo = getIntent().getStringExtra("policy_no");
        }



        System.out.println("policynnoo  "+policyNo);

        webView = (WebView) findViewById(R.id.web_view);

        webView.setVisibility(View.VISIBLE);

          // Values are joined without encoding, and a null login value becomes the text "null".
          url = "https://enrollment.example:7744/demoenrportal/?EMPID="+employeeNo+"&COMPID="+groupId+"&POLICYNO="+policyNo;
           System.out.println("eeeeeeeuurr before "+ url);
            url = url.trim();
         // Only whitespace is encoded after trimming, so a policy number "AB 12" is sent as
         // "AB%2012".
         url = url.replaceAll("\\s","%20");
        System.out.println("eeeeeeeuurr "+ url);


        //Enable Web View Settings
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAllowContentAccess(true);
        webView.getSettings().setGeolocationEnabled(true);
        // Passing true also clears the disk cache, so each visit fetches the portal again.
        webView.clearCache(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
          // Geolocation permissions data is kept under the app's private files directory.
          webView.getSettings().setGeolocationDatabasePath(this.getFilesDir().getPath());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setDomStorageEnabled(true);


        webView.setWebViewClient(new EnrollmentWebViewClient(this));
        webView.setWebChromeClient(new EnrollmentWebChromeClient(this));


        webView.loadUrl(url);
    }

    @Override
    public void onResume() {
        super.onResume();

    }
}
