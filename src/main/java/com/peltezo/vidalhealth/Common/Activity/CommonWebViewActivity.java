/*
 * Shows a titled web page inside the TPA base screen. The "web_url" and "title" extras set the
 * WebView's URL and the toolbar text, and setupWebView attaches clients, enables JavaScript and
 * loads the URL. A progress dialog is created lazily on the first progress callback and dismissed
 * when a page finishes. Tapping the WebView runs setupWebView again with the stored URL, replacing
 * both clients and reloading.
 */
package com.peltezo.vidalhealth.Common.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.Activities.TPABaseActivity;

public class CommonWebViewActivity extends TPABaseActivity {
    public String url;
    public String title;

    public WebView webView;
    public FrameLayout frameLayout;

    /**
     * Shared by both anonymous clients; it is created only while null and never reset to null, so
     * only the first load of the activity shows it.
     */
    public ProgressDialog progressDialog = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getLayoutInflater().inflate(R.layout.activity_blogview, this.contentFrame);
        Context context = this.getApplicationContext();
        RelativeLayout rl = (RelativeLayout) findViewById(R.id.rl);
        this.webView = (WebView) findViewById(R.id.web_view);
        ImageView toolbarBackButton = (ImageView) findViewById(R.id.img_back);
        this.frameLayout = (FrameLayout) findViewById(R.id.fl_view);

        // The frame layout stays hidden on this screen; only the WebView is used.
        this.frameLayout.setVisibility(View.GONE);
        try {
            Intent intent = this.getIntent();
            // getStringExtra returns null for a missing key, so url and title may both be null
            // here.
            if (intent != null) {
                this.url = intent.getStringExtra("web_url");
                this.title = intent.getStringExtra("title");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.titleText.setText(this.title);
        this.webView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setupWebView(CommonWebViewActivity.this.url);
            }
        });
        this.setupWebView(this.url);
    }

    public void setupWebView(String url) {
        // A new client pair is installed on every call, replacing the previous pair rather than
        // adding to it.
        this.webView.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, String url) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            }
        });
        this.webView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int progress) {
                // Example: the first progress event, say 10, creates and shows the dialog; later
                // events at 50 or 100 find it non-null and skip, and onPageFinished dismisses it.
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(CommonWebViewActivity.this);
                    progressDialog.setMessage("Loading");
                    progressDialog.show();
                }
            }
        });

        WebSettings ws = this.webView.getSettings();
        ws.setJavaScriptEnabled(true);
        this.webView.loadUrl(url);
    }
}
