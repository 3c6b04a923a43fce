/*
 * Closes the health-check activity when the page tries to navigate to a marker URL, and dismisses
 * the loading dialog once a page finishes; page starts are ignored.
 */
package app.ui.handlers;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.peltezo.vidalhealth.Common.Activity.HealthCheckWebActivity;

/**
 * Custom WebViewClient for HealthCheckWebActivity.
 */
public class HealthCheckWebViewClient extends WebViewClient {
    
    private final HealthCheckWebActivity activity;

    public HealthCheckWebViewClient(HealthCheckWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true keeps WebView from loading the marker URL, and returning false lets it
        // load any other URL itself.
        if (url.equals("https://www.abcdefghijklmnopqrstuvwxyz.com/")) {
            activity.finish();
            return true;
        }
        return false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }
}
