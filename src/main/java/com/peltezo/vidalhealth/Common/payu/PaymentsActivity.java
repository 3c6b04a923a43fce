/*
 * Runs a payment inside a WebView and sends the user to a result screen based on the URLs the
 * payment page loads. onCreate reads a health-check flag from the "login" preferences and an
 * optional consultation id from the launching intent. It then picks a PayU endpoint from the
 * PayuConfig environment, installs a JavaScript bridge and a WebViewClient, and finally POSTs the
 * config's form data to that endpoint. The client's onPageStarted matches each URL against
 * success, failure and cancel paths, starts the chosen result activity and finishes this one. Back
 * presses go through a confirmation dialog; only a confirmed back press ends the activity, with
 * RESULT_CANCELED.
 */
package com.peltezo.vidalhealth.Common.payu;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.payu.india.Model.PayuConfig;

import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.HealthChecks.Activities.PaymentSuccessfulActivity;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.VcOne.Activity.ScreenAppointmentNew;
import com.peltezo.vidalhealth.VcGarvavo.Activity.NewConsultationPaymentResponseGarvavo;

public class PaymentsActivity extends Activity {


    public String className = this.getClass().getName();
    public WebView webView;
    public String paymentUrl;
    public PayuConfig payuConfig;
    public Bundle intentExtras;
    /**
     * One-shot pass set by the dialog's Ok button. When onBackPressed re-enters with this true, it
     * skips the dialog and actually leaves. It is cleared again before leaving.
     */
    public boolean cancelRequested = false;

    /**
     * Set in onCreate from the "login" preferences, defaulting to false. When true, every route
     * leads to PaymentSuccessfulActivity instead of the consultation or appointment screens.
     */
    public boolean healthCheckPayment;
    /**
     * Overwritten in onCreate by the "consultation_id" extra, which can be null when the extra is
     * absent. That is why each use tests both null and empty. A non-empty value switches routing
     * to the consultation-style URL paths.
     */
    public String consultationId = "";

    /**
     * This method is overridden to take a confirmation from user before cancelling the transaction
     */
    @Override
    public void onBackPressed() {
        // Second pass, reached only through the Ok button below. It reports the cancel to the
        // caller through the result intent before the default back handling finishes the activity.
        if (cancelRequested) {
            cancelRequested = false;
            Intent intent = new Intent();
            intent.putExtra("result", "Transaction canceled due to back pressed!");
            setResult(RESULT_CANCELED, intent);
            super.onBackPressed();
        } else {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            // Non-cancelable, so tapping outside or pressing back cannot dismiss the dialog; the
            // user must choose Ok or Cancel.
            alertDialogBuilder.setCancelable(false);
            alertDialogBuilder.setMessage("Do you want to cancel the transaction ?");

            // Ok sets the flag first, then calls onBackPressed again, which now takes the first
            // branch and leaves the activity.
            alertDialogBuilder.setPositiveButton("Ok",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            cancelRequested = true;
                            dialog.dismiss();
                            onBackPressed();
                        }
                    });

            // Cancel only closes the dialog and leaves cancelRequested false, so the payment page
            // stays and the next back press asks again.
            alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            alertDialogBuilder.show();

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        if (savedInstanceState != null) {
            // Recreated from saved state: close instead of resuming the payment
            super.onCreate(null);
            // finish() only schedules the close, so the rest of onCreate, including the WebView
            // setup and the POST, still runs on this path.
            finish();
        } else {
            super.onCreate(savedInstanceState);
        }

        setContentView(R.layout.activity_payments);
        // Reads the private "login" preferences file; if the "is_health_check_payment" key was
        // never written, the flag is false.
        SharedPreferences loginPreferences = PaymentsActivity.this.getSharedPreferences(
                "login", Context.MODE_PRIVATE);
        loginPreferences.getBoolean("is_health_check_payment", false);
        this.healthCheckPayment = loginPreferences.getBoolean("is_health_check_payment", false);

        // Any exception while reading the extra is printed and otherwise ignored, and
        // consultationId keeps its previous value.
        try {
            Intent intent = getIntent();
            if (intent != null) {
                consultationId = intent.getStringExtra("consultation_id");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        webView = (WebView) findViewById(R.id.webview);
        WebSettings webSettings = webView.getSettings();
        // The page is loaded without the cache. It may open extra windows, including ones opened
        // automatically by JavaScript.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        // The launching intent must carry a PayuConfig parcelable under "payuConfig"; its
        // environment and data drive the rest of onCreate.
        intentExtras = getIntent().getExtras();
        payuConfig = intentExtras.getParcelable("payuConfig");

        webView = (WebView) findViewById(R.id.webview);

        // Environment of the payment configuration selects the PayU endpoint
        switch (payuConfig.getEnvironment()) {
            case 0:
                paymentUrl = "https://secure.payu.in/_payment";
                break;
            case 1:
                paymentUrl = "https://mobiletest.payu.in/_payment";
                break;
            case 2:
                paymentUrl = "https://test.payu.in/_payment";
                break;
            // Any environment other than 1 or 2 uses the same endpoint as 0.
            default:
                paymentUrl = "https://secure.payu.in/_payment";
                break;
        }


        // Hides the overlay view so the WebView is visible from the start.
        findViewById(R.id.trans_overlay).setVisibility(View.GONE);


        // Exposes this object to page scripts as the global "PayU". Only methods annotated with
        // @JavascriptInterface are callable from JavaScript. The no-argument onSuccess and
        // onFailure forward to their String overloads with an empty string.
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void onPayuSuccess(String s) {
            }

            @JavascriptInterface
            public void onSuccess() {
                onSuccess("");
            }


            @JavascriptInterface
            public void onPayuFailure(String s) {
            }

            @JavascriptInterface
            public void onFailure() {
                onFailure("");
            }

            @JavascriptInterface
            public void onFailure(String s) {
            }

            @JavascriptInterface
            public void onSuccess(String s) {
            }
        }, "PayU");

        webView.setWebChromeClient(new WebChromeClient());

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // With a consultation id present, only the "patient/consultations/pay-…" paths
                // trigger navigation; the "payment/payu/…" branches below belong to the else chain
                // and are not checked. For example, with id "42" a URL containing "pay-failure/"
                // sends STATUS "0" and is_sucess_status false.
                if (consultationId != null && !consultationId.equalsIgnoreCase("")) {
                    Intent successIntent;
                    if (healthCheckPayment){
                        successIntent = new Intent(PaymentsActivity.this, PaymentSuccessfulActivity.class);
                    } else {
                        successIntent = new Intent(PaymentsActivity.this, NewConsultationPaymentResponseGarvavo.class);

                    }

                    // The id goes in as "CID" for all three outcomes. STATUS is "1" for success,
                    // "0" for failure and "-1" for cancel, and only success also adds
                    // ISPAYMENTMADE and consultation_id.
                    successIntent.putExtra("CID", consultationId);
                    if (url.contains("patient/consultations/pay-success/")) {
                        successIntent.putExtra("STATUS", "1");
                        successIntent.putExtra("ISPAYMENTMADE", true);
                        successIntent.putExtra("consultation_id", consultationId);
                        successIntent.putExtra("is_sucess_status", true);
                        startActivity(successIntent);
                        finish();


                    } else if (url.contains("patient/consultations/pay-failure/")) {
                        successIntent.putExtra("STATUS", "0");
                        successIntent.putExtra("is_sucess_status", false);
                        startActivity(successIntent);
                        finish();
                    } else if (url.contains("patient/consultations/pay-cancel/")) {
                        successIntent.putExtra("STATUS", "-1");
                        successIntent.putExtra("is_sucess_status", false);
                        startActivity(successIntent);
                        finish();
                    }
                } else if (url.contains("payment/payu/success/")) {
                    Constants.paymentStatus = 2;
                    if (consultationId != null && !consultationId.equalsIgnoreCase("")) {
                        Intent successIntent;
                        if (healthCheckPayment){
                            successIntent = new Intent(PaymentsActivity.this, PaymentSuccessfulActivity.class);
                        } else {
                            successIntent = new Intent(PaymentsActivity.this, NewConsultationPaymentResponseGarvavo.class);

                        }
                        successIntent.putExtra("consultation_id", consultationId);
                        successIntent.putExtra("STATUS", "1");
                        successIntent.putExtra("ISPAYMENTMADE", true);
                        successIntent.putExtra("is_after_payment", true);
                        successIntent.putExtra("is_sucess_status", true);
                        startActivity(successIntent);
                        finish();


                    } else {
                        // Health-check payments go to PaymentSuccessfulActivity with payment_fail
                        // false. Other payments return to ScreenAppointmentNew, passing on the
                        // launching intent's "flow_values" unchanged and marking the flow as after
                        // payment.
                        Constants.paymentStatus = 2;
                        if (healthCheckPayment){
                            Intent intent = new Intent(PaymentsActivity.this, PaymentSuccessfulActivity.class);
                            intent.putExtra("payment_fail", false);
                            intent.putExtra("is_sucess_status", true);
                            startActivity(intent);
                            finish();
                        } else {
                            Intent intent = new Intent(PaymentsActivity.this, ScreenAppointmentNew.class);
                            intent.putExtra("flow_values", getIntent().getSerializableExtra("flow_values"));
                            intent.putExtra("is_flow_after_payment", true);
                            startActivity(intent);
                            finish();
                        }

                    }

                } else if (url.contains("payment/payu/failure/")) {
                    Constants.paymentStatus = 4;
                    if (consultationId != null && !consultationId.equalsIgnoreCase("")) {
                        Intent successIntent;
                        if (healthCheckPayment){
                            successIntent = new Intent(PaymentsActivity.this, PaymentSuccessfulActivity.class);
                        } else {
                            successIntent = new Intent(PaymentsActivity.this, NewConsultationPaymentResponseGarvavo.class);

                        }
                        successIntent.putExtra("consultation_id", consultationId);
                        successIntent.putExtra("STATUS", "0");
                        successIntent.putExtra("ISPAYMENTMADE", true);
                        successIntent.putExtra("is_after_payment", true);
                        successIntent.putExtra("is_sucess_status", false);
                        startActivity(successIntent);
                        finish();


                    } else {
                        if (healthCheckPayment){
                            Intent intent = new Intent(PaymentsActivity.this, PaymentSuccessfulActivity.class);
                            intent.putExtra("payment_fail", true);
                            intent.putExtra("is_sucess_status", false);
                            startActivity(intent);
                            finish();
                        } else {
                            Intent intent = new Intent(PaymentsActivity.this, ScreenAppointmentNew.class);
                            intent.putExtra("flow_values", getIntent().getSerializableExtra("flow_values"));
                            intent.putExtra("is_flow_after_payment", true);
                            startActivity(intent);
                            finish();
                        }

                    }

                } else if (url.contains("payment/payu/cancelled/")) {
                    Constants.paymentStatus = 3;
                    if (consultationId != null && !consultationId.equalsIgnoreCase("")) {
                        Intent successIntent;
                        if (healthCheckPayment){
                            successIntent = new Intent(PaymentsActivity.this, PaymentSuccessfulActivity.class);
                        } else {
                            successIntent = new Intent(PaymentsActivity.this, NewConsultationPaymentResponseGarvavo.class);

                        }
                        successIntent.putExtra("consultation_id", consultationId);
                        successIntent.putExtra("STATUS", "-1");
                        successIntent.putExtra("ISPAYMENTMADE", true);
                        successIntent.putExtra("is_after_payment", true);
                        successIntent.putExtra("is_sucess_status", false);
                        startActivity(successIntent);
                        finish();


                    } else {
                        Constants.paymentStatus = 3;
                        if (healthCheckPayment){
                            Intent intent = new Intent(PaymentsActivity.this, PaymentSuccessfulActivity.class);
                            intent.putExtra("payment_fail", true);
                            intent.putExtra("is_sucess_status", false);
                            startActivity(intent);
                            finish();
                        } else {
                            Intent intent = new Intent(PaymentsActivity.this, ScreenAppointmentNew.class);
                            intent.putExtra("flow_values", getIntent().getSerializableExtra("flow_values"));
                            intent.putExtra("is_flow_after_payment", true);
                            startActivity(intent);
                            finish();
                        }

                    }
                }
            }
        });
        // JavaScript and DOM storage are turned on after the clients are installed and before the
        // first load, so the bridge and URL routing are in place for the first page.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Sends the config's data string as the POST body, encoded with String.getBytes() in the
        // platform default charset; the response is the first page whose URL onPageStarted
        // inspects.
        webView.postUrl(paymentUrl, payuConfig.getData().getBytes());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
