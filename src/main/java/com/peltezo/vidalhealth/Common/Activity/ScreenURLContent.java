/*
 * Shows a web page whose address comes from the "url" intent extra, with JavaScript enabled and a
 * Cookie header from CommonMethods.getCookieHeader sent with the first request. The inner
 * ProgressWebViewClient shows a blocking progress dialog when a page starts loading. It dismisses
 * the dialog when the page finishes and then copies the page title into the toolbar. On a load
 * error the dialog becomes cancellable so the user can close it. Links are followed inside the
 * same WebView.
 */
package com.peltezo.vidalhealth.Common.Activity;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import app.core.BaseScreenActivity;

import com.peltezo.vidalhealth.Common.App;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.R;

import java.util.HashMap;

public class ScreenURLContent extends BaseScreenActivity {

    public String className = getClass().getName();

    public TextView titleText;

    /**
     * As an inner class, it uses the enclosing activity to build its dialog and to reach
     * titleText.
     */
    public class ProgressWebViewClient extends WebViewClient {
        public ProgressDialog progressDialog;

        public ProgressWebViewClient()
        {
            // Not cancellable, so Back cannot dismiss the dialog while a page loads; the error
            // callbacks undo this.
            progressDialog = new ProgressDialog(ScreenURLContent.this, R.style.MyTheme);
            progressDialog.setCancelable(false);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            try
            {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();

                // Any title containing "/" is replaced by the fixed label "Virtual Clinic". An
                // exception here is caught and logged, and the toolbar text stays as it was.
                String webPageTitle = view.getTitle();
                if(webPageTitle.contains("/"))
                    webPageTitle = "Virtual Clinic";

                titleText.setText(webPageTitle);
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            try
            {
                // A dialog still open from an earlier page start is dismissed first, then shown
                // again with the loading message.
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }

            try
            {
                if (progressDialog != null) {
                    progressDialog.setMessage("Loading");
                    progressDialog.show();
                }
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }

        /**
         * This is the pre-API 23 error callback; the request-based overload below handles newer
         * versions. Both only make the dialog cancellable and leave it on screen.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
        {
            try
            {
                if (progressDialog != null) {
                    if(progressDialog.isShowing())
                        progressDialog.setCancelable(true);
                }
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }


        @Override
        @TargetApi(android.os.Build.VERSION_CODES.M)
        public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError rerr) {
            try
            {
                if (progressDialog != null) {
                    if(progressDialog.isShowing())
                        progressDialog.setCancelable(true);
                }
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url){
            // Every navigation loads in this WebView, and returning true keeps the system from
            // handing it to another app. These loads carry no extra Cookie header.
            view.loadUrl(url);
            return true;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content);
        CommonMethods.setBackToolbarWithTitle(this, "");
        titleText = (TextView) findViewById(R.id.ctoolbar_title);

        String url = getIntent().getStringExtra("url");

        WebView webView = (WebView) findViewById(R.id.content_text);
        webView.setWebViewClient(new ProgressWebViewClient());

        webView.getSettings().setJavaScriptEnabled(true);

        HashMap<String, String> additionalHttpHeaders = new HashMap<>();
        String cookieHeader = CommonMethods.getCookieHeader(App.appContext);
        additionalHttpHeaders.put("Cookie", cookieHeader);
        webView.loadUrl(url, additionalHttpHeaders);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_details, menu);
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's home arrow goes through onBackPressed, which finishes this screen.
        if (id == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }
}
