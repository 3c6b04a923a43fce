/*
 * Loads a payment gateway page in a WebView with the app's cookie header and turns the result page
 * it reaches into an outcome for NewConsultationPaymentResponseGarvavo, passing the consultation
 * id along. Each finished page URL is checked for success, failure or cancel path fragments,
 * mapped to STATUS "1", "0" or "-1". The back key and the toolbar home arrow both open the same
 * cancel dialog; confirming it calls navigateAfterPayment, which picks the next screen from
 * SpecialistUtils.specialistSlug. PaymentWebViewClient shows a progress dialog for each page load
 * and retries a URL once after a timeout, using retriedUrls, which onCreate must create before any
 * error callback runs.
 */
package com.peltezo.vidalhealth.VcGarvavo.Activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.core.BaseScreenActivity;
import app.call.session.SpecialistUtils;
import app.text.CommonUtils;

import com.peltezo.vidalhealth.Common.App;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

/**
 * Payment screen that loads the gateway URL in a WebView and forwards the outcome to
 * NewConsultationPaymentResponseGarvavo as STATUS "1" (success), "0" (failure) or "-1"
 * (cancelled).
 */
public class NewConsultationPaymentGarvavo extends BaseScreenActivity {
    /**
     * Read from the "CID" extra in onCreate and sent on as "CID" in every intent that leaves this
     * screen for the response screen.
     */
    public String consultationId;
    /**
     * Set to this instance in onCreate; being static, it is reachable without a reference to the
     * activity.
     */
    public static Activity currentActivity = null;
    /**
     * Holds each URL that has already been reloaded after a timeout, so a second timeout on the
     * same URL is not retried again.
     */
    public ArrayList<String> retriedUrls;     // To track URLs already retried

    public String className = this.getClass().getName();


    /**
     * Only "yes" leaves the screen; "No" just closes the dialog and leaves the payment page loaded
     * as it was.
     */
    public void showCancelDialog() {
        AlertDialog.Builder alert = new AlertDialog.Builder(NewConsultationPaymentGarvavo.this);
        alert.setMessage("Are you sure want to cancel the payment?");
        alert.setPositiveButton("yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                navigateAfterPayment();
            }
        });
        alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alert.create().show();
    }

    /**
     * The destination is chosen by exact string match on SpecialistUtils.specialistSlug, which
     * must be non-null because equals is called on it.
     */
    public void navigateAfterPayment() {
        // Coming from the try-again screen, cancelling is reported as a failure (STATUS "0"), not
        // as "-1".
        if (SpecialistUtils.specialistSlug.equals("PaymentTryAgainScreen")) {
            Intent intent_cons_det = new Intent(NewConsultationPaymentGarvavo.this, NewConsultationPaymentResponseGarvavo.class);
            // These flags clear the task, so the response screen becomes the root and back cannot
            // return to this payment page.
            intent_cons_det.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent_cons_det.putExtra("CID", consultationId);
            intent_cons_det.putExtra("STATUS", "0");
            startActivity(intent_cons_det);
            finish();
        }
        else if (SpecialistUtils.specialistSlug.equals("FifthFragmentScreen")) {
            Intent intent = new Intent(NewConsultationPaymentGarvavo.this, InfoUpdate.class);
            startActivity(intent);
            finish();
        }
        else if (SpecialistUtils.specialistSlug.equals("ConfirmationConsultationScreen")) {
            // Closes any existing confirmation screen through its static activity reference before
            // opening a new one; the exception is caught when no such instance is available.
            try {
                NewConsultationConfirm.activity.finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
            Intent intent = new Intent(NewConsultationPaymentGarvavo.this, NewConsultationConfirm.class);
            startActivity(intent);
            overridePendingTransition(R.anim.activityentering_onfinish, R .anim.activityleaving_onfinish);
            finish();
        }
        else {
            // Any other slug falls back to the default back behaviour, then finishes this screen.
            super.onBackPressed();
            finish();
        }
    }


    @Override
    public void onBackPressed() {
        showCancelDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        currentActivity = this;

        // Both the "URL" and "CID" extras are expected; if the intent has no extras bundle,
        // getExtras() returns null and this line throws.
        String callUrl = getIntent().getExtras().getString("URL");
        consultationId = getIntent().getExtras().getString("CID");

        String profileId = SpecialistUtils.profileID;
        retriedUrls = new ArrayList<String>();
        SpecialistUtils.jsonSpecialists = new JSONArray();

        WebView webView = (WebView) findViewById(R.id.webView);
        webView.setWebViewClient(new PaymentWebViewClient());
        final WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        Map<String, String> headersMap = new HashMap<String, String>();

        headersMap.put("Cookie",CommonMethods.getCookieHeader(App.appContext));
        headersMap.put("Connection", "Keep-Alive");

        // The empty-string concatenation turns a null URL into the text "null" instead of passing
        // null to loadUrl.
        webView.loadUrl("" + callUrl,headersMap);

        // set the tool bar title
        String title = "Payment";
        CommonMethods.setToolbarWithTitle(this,title);
    }

    public class PaymentWebViewClient extends WebViewClient {
        public ProgressDialog progressDialog;

        public PaymentWebViewClient() {
            // Starts non-cancelable; only the error callbacks below make it cancelable so the user
            // can dismiss it.
            progressDialog = new ProgressDialog(NewConsultationPaymentGarvavo.this, R.style.MyTheme);
            progressDialog.setCancelable(false);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every navigation is kept in this WebView, so onPageFinished sees each redirect,
            // including the gateway's final result page.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Intent intent_cons_det = new Intent(NewConsultationPaymentGarvavo.this, NewConsultationPaymentResponseGarvavo.class);
            intent_cons_det.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent_cons_det.putExtra("CID", consultationId);
            // Matching uses substrings in this order. For example,
            // ".../patient/consultations/pay-failure/42" sends STATUS "0", while a URL matching
            // none of the three (an ordinary gateway page) only dismisses the progress dialog.
            if (url.contains("patient/consultations/pay-success/")) {
                intent_cons_det.putExtra("STATUS", "1");
                intent_cons_det.putExtra("ISPAYMENTMADE", true);
                startActivity(intent_cons_det);
            }
            else if (url.contains("patient/consultations/pay-failure/")) {
                intent_cons_det.putExtra("STATUS", "0");
                startActivity(intent_cons_det);
            }
            else if (url.contains("patient/consultations/pay-cancel/")) {
                intent_cons_det.putExtra("STATUS", "-1");
                startActivity(intent_cons_det);
            }
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Any dialog still showing from the previous load is dismissed first, then shown again
            // with "Loading", so each redirect restarts the indicator.
            try {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (progressDialog != null) {
                progressDialog.setMessage("Loading");
                try {
                    progressDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * The request-based variant used from API 23 only makes the dialog dismissible and never
         * retries.
         */
        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            try {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.setCancelable(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // -8 is WebViewClient.ERROR_TIMEOUT. The first timeout for a URL records it and
            // reloads it; a repeat timeout or any other error makes the dialog cancelable instead.
            if (errorCode == -8 && !retriedUrls.contains(failingUrl)) {
                // It's timeout error,  yes retry
                retriedUrls.add(failingUrl);    // Limit to only one more retry per URL
                try {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.setMessage("Attempting retry...");
                    }
                    view.loadUrl(failingUrl);
                } catch (Exception e1) {
                    CommonUtils.logAndPrintException("loe", e1);
                }
            } else {
                // Otherwise let the user dismiss the dialog. It's an error already retried or some other error
                try {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.setCancelable(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * The toolbar home arrow goes through the same cancel confirmation as the back key.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        if (id == android.R.id.home) {
            showCancelDialog();
        }
        return super.onOptionsItemSelected(item);
    }
}
