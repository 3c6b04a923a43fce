/*
 * Shows the page named by the "web_url" intent extra in a WebView with JavaScript enabled, and
 * covers each page load with a modal progress dialog. onCreate reads the extra, loads it and
 * attaches ProgressWebViewClient. That client's single dialog is shown when a page starts, hidden
 * when it finishes, and made cancelable when a load fails. Links followed inside the page are
 * loaded back into the same WebView.
 */
package com.peltezo.vidalhealth.Common.Activity;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.core.BaseScreenActivity;

import com.peltezo.vidalhealth.R;

public class CommonWebViewAcitity extends BaseScreenActivity
{
    public WebView webView = null;
    public String url = null;

    /**
     * Holds the runtime class name, so a subclass instance reports its own name rather than this
     * class's.
     */
    public String className = this.getClass().getName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_web_activity);

        // If the intent has no extras, getExtras returns null and the chained call throws; the
        // exception is caught and url stays null.
        try {
            this.url = getIntent().getExtras().getString("web_url");
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.webView = (WebView) findViewById(R.id.Common_wv);
        this.webView.loadUrl(url);
        webView.setWebViewClient(new ProgressWebViewClient());

        WebSettings ws = webView.getSettings();
        ws.setJavaScriptEnabled(true);
    }

    /**
     * One client instance owns one dialog for the activity's lifetime, and every callback reuses
     * it, so show and dismiss calls pair up across page starts and finishes.
     */
    public class ProgressWebViewClient extends WebViewClient {
        public ProgressDialog progressDialog = null;
        private ProgressWebViewClient() {
            // Made non-cancelable so the back key cannot hide the dialog while a page is still
            // loading; the error callbacks relax this.
            this.progressDialog = new ProgressDialog(
                    CommonWebViewAcitity.this, R.style.MyTheme
            );
            this.progressDialog.setCancelable(false);
        }

        /**
         * Returning true after loading the link into the same view keeps every navigation inside
         * this WebView instead of handing it to another app.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Dismissing first means that a page starting before the previous one finished, such
            // as a redirect, begins from a hidden dialog that is then shown again.
            try {
                if ((this.progressDialog != null)
                        && this.progressDialog.isShowing()) {
                    this.progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (this.progressDialog != null) {
                    this.progressDialog.setMessage("Loading...");
                    this.progressDialog.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            try {
                if ((this.progressDialog != null)
                        && this.progressDialog.isShowing()) {
                    this.progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Called on API 23 and later, while older versions call the int-code overload below.
         * Neither overload dismisses the dialog; both only let the user cancel it with back.
         */
        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            try {
                if ((this.progressDialog != null)
                        && this.progressDialog.isShowing()) {
                    this.progressDialog.setCancelable(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            try {
                if ((this.progressDialog != null)
                        && this.progressDialog.isShowing()) {
                    this.progressDialog.setCancelable(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
