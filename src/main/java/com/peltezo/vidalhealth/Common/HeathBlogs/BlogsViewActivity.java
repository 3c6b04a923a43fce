/*
 * Shows a fixed blog address inside a WebView placed in the base activity's content frame.
 * onCreate finds the views, sets the screen title and calls loadPage, and a tap on the surrounding
 * frame calls loadPage again with the same address. loadPage installs fresh clients on each call:
 * the chrome client raises a "Loading" dialog on the first progress report, and the page client
 * dismisses it when a page finishes.
 */
package com.peltezo.vidalhealth.Common.HeathBlogs;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.Activities.TPABaseActivity;

public class BlogsViewActivity extends TPABaseActivity {
    public WebView webView;
    public String blogUrl = "https://healthapp.example/blog/";

    public FrameLayout container;
    public ProgressDialog progressDialog = null;


    public void loadPage(String url) {

        // Replaced on every call, so only the clients from the latest load are active.
        webView.setWebViewClient(new WebViewClient() {
            public void onPageStarted(WebView view, String url, Bitmap favicon) { }
            public void onPageFinished(WebView view, String url) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int progress) {
                // The null check means one dialog instance is created and kept in the field, so
                // later progress reports do not stack more dialogs.
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(BlogsViewActivity.this);
                    progressDialog.setMessage("Loading");
                    progressDialog.show();
                }
            }
        });

        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(url);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // contentFrame and titleText come from TPABaseActivity, so super.onCreate must run first
        // for them to exist.
        getLayoutInflater().inflate(R.layout.activity_blogview, contentFrame);
        getApplicationContext();

        RelativeLayout lay = findViewById(R.id.rl);
        webView = (WebView) findViewById(R.id.web_view);
        container = (FrameLayout) findViewById(R.id.fl_view);

        titleText.setText("Health Blogs");

        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadPage(blogUrl);
            }
        });
        loadPage(blogUrl);

    }


}
