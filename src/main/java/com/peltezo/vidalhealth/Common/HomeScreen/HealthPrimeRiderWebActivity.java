package com.peltezo.vidalhealth.Common.HomeScreen;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.peltezo.vidalhealth.R;

/**
 * Opens the partner page whose address the OPD request answered (the "url" extra). Leaving the
 * page reports RESULT_OK, which callers that wait for it take as the end of the partner flow.
 */
public class HealthPrimeRiderWebActivity extends AppCompatActivity {
    public WebView webView;
    public String url = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_check_web);
        if (getIntent().getStringExtra("url") != null) {
            url = getIntent().getStringExtra("url");
        }
        webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new PrimeRiderWebHandler());
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            setResult(RESULT_OK);
            super.onBackPressed();
        }
    }

    /** Keeps the partner page's own links inside the web view. */
    public class PrimeRiderWebHandler extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return false;
        }
    }
}
