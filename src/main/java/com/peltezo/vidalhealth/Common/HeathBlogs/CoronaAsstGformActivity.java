package com.peltezo.vidalhealth.Common.HeathBlogs;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.web.CoronaGformChromeClient;
import app.claims.upload.EcardHelper;

import com.peltezo.vidalhealth.Common.Home.TileScreenActivity;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.Activities.TPABaseActivity;

import java.net.URISyntaxException;

public class CoronaAsstGformActivity extends  TPABaseActivity {

    public WebView webView;
    public ProgressDialog progressDialog = null;
    public String url;

    @SuppressLint("JavascriptInterface")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.activity_test, contentFrame);

        String title = EcardHelper.getLoginValue(CoronaAsstGformActivity.this, "login", "icon_title");
        titleText.setText(title);
        iconsLayout.setVisibility(View.GONE);
        clearAllText.setVisibility(View.GONE);
        // Home-up is turned off, so leaving goes through the back key handled in onKeyDown.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(false);

        url = EcardHelper.getLoginValue(CoronaAsstGformActivity.this, "login", "url_link");
        webView = (WebView) findViewById(R.id.web_view);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowContentAccess(true);
        webView.setWebViewClient(new GformWebViewClient());
        webView.setWebChromeClient(new CoronaGformChromeClient(this));
        // The name "Android" must match the object the injected script calls in onPageFinished;
        // renaming one without the other stops submission detection.
        webView.addJavascriptInterface(new CoronaAsstGformActivity.FormSubmitBridge(this), "Android");

        // A null or empty stored address leaves the WebView blank instead of loading anything.
        if (url != null && !url.equalsIgnoreCase("")) {
            webView.loadUrl(url);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true to consume the key while there is history; with none, the default handling
        // closes the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    // For google form related activities
    public class GformWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.startsWith("intent://")) {
                try {
                    Context context = view.getContext();
                    // A malformed link throws URISyntaxException, which is swallowed, so the
                    // method falls through to return false and the WebView tries the URL itself.
                    Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    // Adding BROWSABLE and clearing the component and selector means only
                    // activities that accept browsable implicit intents can be matched.
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);

                    if (intent != null) {
                        view.stopLoading();

                        PackageManager packageManager = context.getPackageManager();
                        // MATCH_DEFAULT_ONLY limits resolution to activities with the default
                        // category, the same ones startActivity would pick for an implicit intent.
                        ResolveInfo info = packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
                        if (info != null) {
                            context.startActivity(intent);
                        } else {
                            // With no matching app, the link's browser_fallback_url extra is
                            // loaded in this WebView instead.
                            String fallbackUrl = intent.getStringExtra("browser_fallback_url");
                            view.loadUrl(fallbackUrl); //intent fall back url
                        }
                        return true;
                    }
                } catch (URISyntaxException e) {}
            }

            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Runs after every page load, but the script only calls the bridge once the
            // confirmation container exists, so earlier pages of the form pass through unchanged.
            webView.evaluateJavascript("( function() { " +
                    "if(document.getElementsByClassName('freebirdFormviewerViewResponseConfirmContentContainer').length > 0) " +
                    "{" +
                    "Android.googleFormSubmitted();" +
                    "}" +
                    "})" +
                    " ()", null);

            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }

    public class FormSubmitBridge {

        public FormSubmitBridge(Context c) {}

        /**
         * Invoked from page JavaScript through the "Android" interface, not from Java code.
         */
        @JavascriptInterface
        public void googleFormSubmitted() {
            Intent i = new Intent(CoronaAsstGformActivity.this, TileScreenActivity.class);
            // CLEAR_TOP and CLEAR_TASK are set before launch, and finish() removes this screen so
            // back does not return to the submitted form.
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
            CoronaAsstGformActivity.this.finish();
        }
    }
}
