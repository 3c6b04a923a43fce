/*
 * Runs a PayU checkout inside a WebView. It posts the prepared form data from the PayuConfig extra
 * to the endpoint for the configured environment, then checks each page the WebView starts
 * loading. When a started URL contains a success, failure or cancelled path, it opens
 * PaymentSuccessfulActivity with extras describing the outcome and finishes. Which extras are sent
 * depends on whether a consultation_id extra was supplied. Backing out goes through a confirmation
 * dialog and ends with RESULT_CANCELED. Constants.paymentStatus is a shared static that the branch
 * without a consultation id sets to 2, 4 or 3 for success, failure or cancel.
 */
package com.peltezo.vidalhealth.HealthChecks.payu;

import android.app.Activity;
import android.app.AlertDialog;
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

import app.text.CommonUtils;
import com.payu.india.Model.PayuConfig;

import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.HealthChecks.Activities.PaymentSuccessfulActivity;
import com.peltezo.vidalhealth.R;

public class PaymentsActivity extends Activity {
    public WebView webView;

    public String className = getClass().getName();
    public String paymentUrl;
    public Bundle intentExtras;
    public PayuConfig payuConfig;
    /**
     * Set only by the dialog's Ok button and cleared on the next onBackPressed pass. One confirmed
     * cancel finishes the activity once, and a later back press asks again.
     */
    public boolean cancelConfirmed = false;
    /**
     * Starts empty but is replaced by the intent's consultation_id extra, which is null when the
     * extra is absent. Every check that reads it therefore treats null and empty alike.
     */
    public String consultationId = "";

    @Override
    public void onBackPressed() {
        // This is the second pass, reached from the dialog's Ok handler. The flag is reset before
        // finishing, and the caller receives RESULT_CANCELED with a text extra under "result".
        if (this.cancelConfirmed) {
            this.cancelConfirmed = false;
            Intent intent = new Intent();
            intent.putExtra("result", "Transaction canceled due to back pressed!");
            setResult(RESULT_CANCELED, intent);
            // The superclass call is what actually closes the activity, and only this branch
            // reaches it.
            super.onBackPressed();
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Not cancelable, so back or an outside touch cannot dismiss it; the user must choose one
        // of the two buttons.
        builder.setCancelable(false);
        builder.setMessage("Do you want to cancel the transaction ?");
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                PaymentsActivity.this.cancelConfirmed = true;
                dialog.dismiss();
                // Re-enters onBackPressed with the flag now true, so the early branch above runs
                // instead of a second dialog.
                PaymentsActivity.this.onBackPressed();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Leaves the flag false, so the payment page stays open and the next back press
                // asks again.
                dialog.dismiss();
            }
        });
        builder.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A recreated instance does not restore its state and closes itself
        if (savedInstanceState != null) {
            super.onCreate(null);
            finish();
        } else {
            super.onCreate(savedInstanceState);
        }
        setContentView(R.layout.activity_payments);
        SharedPreferences sharedPref = getSharedPreferences("login", MODE_PRIVATE);
        sharedPref.getBoolean("is_health_check_payment", false);
        sharedPref.getBoolean("is_health_check_payment", false);
        try {
            Intent intent = getIntent();
            if (intent != null) {
                // getStringExtra returns null when the extra is missing, and that null overwrites
                // the empty default.
                this.consultationId = intent.getStringExtra("consultation_id");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.webView = (WebView) findViewById(R.id.webview);
        // Each load goes to the network rather than the cache, so an earlier payment or result
        // page is not reused.
        this.webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        this.webView.getSettings().setSupportMultipleWindows(true);
        this.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        this.intentExtras = getIntent().getExtras();
        // The caller must pass a PayuConfig parcel under "payuConfig". Its environment picks the
        // URL, and its data becomes the POST body.
        this.payuConfig = (PayuConfig) this.intentExtras.getParcelable("payuConfig");
        this.webView = (WebView) findViewById(R.id.webview);
        // Pick the PayU endpoint for the configured environment
        int environment = this.payuConfig.getEnvironment();
        // Mapping: 0 uses the production host, 1 the mobile test host and 2 the test host. Any
        // other value, for example 5, falls back to production.
        if (environment == 0) {
            this.paymentUrl = "https://secure.payu.in/_payment";
        } else if (environment == 1) {
            this.paymentUrl = "https://mobiletest.payu.in/_payment";
        } else if (environment != 2) {
            this.paymentUrl = "https://secure.payu.in/_payment";
        } else {
            this.paymentUrl = "https://test.payu.in/_payment";
        }
        // The overlay from the layout is hidden before the payment page starts loading.
        findViewById(R.id.trans_overlay).setVisibility(View.GONE);
        // Exposes these methods to page JavaScript as the global object PayU, as in
        // PayU.onSuccess(). Only members marked @JavascriptInterface are callable from the page,
        // and calls arrive on a WebView background thread, not the UI thread.
        this.webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void onFailure() {
                // The no-argument form forwards to the one-argument overload with an empty string.
                onFailure("");
            }

            @JavascriptInterface
            public void onFailure(String result) {
            }

            @JavascriptInterface
            public void onSuccess() {
                // Same forwarding as the no-argument onFailure above.
                onSuccess("");
            }

            @JavascriptInterface
            public void onSuccess(String result) {
            }

            @JavascriptInterface
            public void onPayuSuccess(String result) {
            }

            @JavascriptInterface
            public void onPayuFailure(String result) {
            }
        }, "PayU");
        this.webView.setWebChromeClient(new WebChromeClient());
        this.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Routing happens when a navigation starts, not when it finishes, so the redirect
                // back from the gateway is caught before its page renders. Matching uses contains,
                // so the marker path may appear anywhere in the URL. This branch covers a missing
                // or empty consultation id.
                if (PaymentsActivity.this.consultationId == null || PaymentsActivity.this.consultationId.equalsIgnoreCase("")) {
                    System.out.println("ccccosnss 6 " + url);
                    // Success redirect: paymentStatus becomes 2, and the result screen opens with
                    // payment_fail false and is_sucess_status true. The return ends handling for
                    // this callback.
                    if (url.contains("appointment_payment/payu/success/")) {
                        CommonUtils.printConcat("ccccosnss 7 ", url, System.out);
                        Constants.paymentStatus = 2;
                        if (PaymentsActivity.this.consultationId == null || PaymentsActivity.this.consultationId.equalsIgnoreCase("")) {
                            CommonUtils.printConcat("ccccosnss 9 ", url, System.out);
                            Constants.paymentStatus = 2;
                            Intent intent = new Intent(PaymentsActivity.this, PaymentSuccessfulActivity.class);
                            intent.putExtra("payment_fail", false);
                            intent.putExtra("is_sucess_status", true);
                            PaymentsActivity.this.startActivity(intent);
                            // Finishing removes the payment page from the back stack, so back from
                            // the result screen does not return to the gateway.
                            PaymentsActivity.this.finish();
                            return;
                        }
                        System.out.println("ccccosnss 8 " + url);
                        Intent intent2 = new Intent(PaymentsActivity.this, PaymentSuccessfulActivity.class);
                        intent2.putExtra("consultation_id", PaymentsActivity.this.consultationId);
                        intent2.putExtra("STATUS", "1");
                        intent2.putExtra("ISPAYMENTMADE", true);
                        intent2.putExtra("is_after_payment", true);
                        intent2.putExtra("is_sucess_status", true);
                        PaymentsActivity.this.startActivity(intent2);
                        PaymentsActivity.this.finish();
                    } else if (url.contains("appointment_payment/payu/failure/")) {
                        CommonUtils.printConcat("ccccosnss 10 ", url, System.out);
                        Constants.paymentStatus = 4;
                        if (PaymentsActivity.this.consultationId == null || PaymentsActivity.this.consultationId.equalsIgnoreCase("")) {
                            System.out.println("ccccosnss 12 " + url);
                            Intent intent3 = new Intent(PaymentsActivity.this, PaymentSuccessfulActivity.class);
                            intent3.putExtra("payment_fail", true);
                            intent3.putExtra("is_sucess_status", false);
                            PaymentsActivity.this.startActivity(intent3);
                            PaymentsActivity.this.finish();
                            return;
                        }
                        System.out.println("ccccosnss 11 " + url);
                        Intent intent4 = new Intent(PaymentsActivity.this, PaymentSuccessfulActivity.class);
                        intent4.putExtra("consultation_id", PaymentsActivity.this.consultationId);
                        intent4.putExtra("STATUS", "0");
                        intent4.putExtra("ISPAYMENTMADE", true);
                        intent4.putExtra("is_after_payment", true);
                        intent4.putExtra("is_sucess_status", false);
                        PaymentsActivity.this.startActivity(intent4);
                        PaymentsActivity.this.finish();
                    } else if (url.contains("appointment_payment/payu/cancelled/")) {
                        CommonUtils.printConcat("ccccosnss 13 ", url, System.out);
                        Constants.paymentStatus = 3;
                        if (PaymentsActivity.this.consultationId == null || PaymentsActivity.this.consultationId.equalsIgnoreCase("")) {
                            CommonUtils.printConcat("ccccosnss 15 ", url, System.out);
                            Constants.paymentStatus = 3;
                            Intent intent5 = new Intent(PaymentsActivity.this, PaymentSuccessfulActivity.class);
                            intent5.putExtra("payment_fail", true);
                            intent5.putExtra("is_sucess_status", false);
                            PaymentsActivity.this.startActivity(intent5);
                            PaymentsActivity.this.finish();
                            return;
                        }
                        System.out.println("ccccosnss 14 " + url);
                        Intent intent6 = new Intent(PaymentsActivity.this, PaymentSuccessfulActivity.class);
                        intent6.putExtra("consultation_id", PaymentsActivity.this.consultationId);
                        intent6.putExtra("STATUS", "-1");
                        intent6.putExtra("ISPAYMENTMADE", true);
                        intent6.putExtra("is_after_payment", true);
                        intent6.putExtra("is_sucess_status", false);
                        PaymentsActivity.this.startActivity(intent6);
                        PaymentsActivity.this.finish();
                    }
                } else {
                    // Consultation id present: the result intent carries it as CID. The STATUS
                    // extra encodes the outcome as "1" for success, "0" for failure and "-1" for
                    // cancel.
                    StringBuilder printConcat6 = CommonUtils.newBuilderWithString("ccccosnss 1 ");
                    printConcat6.append(PaymentsActivity.this.consultationId);
                    printConcat6.append(" uu ");
                    printConcat6.append(url);
                    System.out.println(printConcat6.toString());
                    Intent intent7 = new Intent(PaymentsActivity.this, PaymentSuccessfulActivity.class);
                    intent7.putExtra("CID", PaymentsActivity.this.consultationId);
                    // Success accepts both the native_app path and the plain healthchecks path.
                    // Only this branch adds ISPAYMENTMADE and consultation_id.
                    if (url.contains("healthchecks/native_app/appointment_payment/payu/success/") || url.contains("healthchecks/appointment_payment/payu/success/")) {
                        CommonUtils.printConcat("ccccosnss 2 ", url, System.out);
                        intent7.putExtra("STATUS", "1");
                        intent7.putExtra("ISPAYMENTMADE", true);
                        intent7.putExtra("consultation_id", PaymentsActivity.this.consultationId);
                        intent7.putExtra("is_sucess_status", true);
                        PaymentsActivity.this.startActivity(intent7);
                        PaymentsActivity.this.finish();
                    } else if (url.contains("healthchecks/native_app/appointment_payment/payu/failure/") || url.contains("healthchecks/appointment_payment/payu/failure/")) {
                        CommonUtils.printConcat("ccccosnss 3 ", url, System.out);
                        intent7.putExtra("STATUS", "0");
                        intent7.putExtra("is_sucess_status", false);
                        PaymentsActivity.this.startActivity(intent7);
                        PaymentsActivity.this.finish();
                    } else if (url.contains("healthchecks/native_app/appointment_payment/payu/cancelled/")) {
                        CommonUtils.printConcat("ccccosnss 4 ", url, System.out);
                        intent7.putExtra("STATUS", "-1");
                        intent7.putExtra("is_sucess_status", false);
                        PaymentsActivity.this.startActivity(intent7);
                        PaymentsActivity.this.finish();
                    } else {
                        // Any other URL, such as the gateway's own pages, is only logged, and the
                        // WebView keeps loading it.
                        CommonUtils.printConcat("ccccosnss 5 ", url, System.out);
                    }
                }
            }
        });
        // JavaScript and DOM storage are switched on before postUrl, so the gateway page loads
        // with both available.
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setDomStorageEnabled(true);
        // Starts the checkout with an HTTP POST whose body is the config's data string, encoded by
        // getBytes() with the platform default charset.
        this.webView.postUrl(this.paymentUrl, this.payuConfig.getData().getBytes());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
