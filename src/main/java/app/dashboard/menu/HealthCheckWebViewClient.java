/*
 * Web view client for the health-check page that closes the activity when the page navigates to a
 * fixed marker URL, and dismisses the activity's shared loading dialog whenever a page finishes.
 */
package app.dashboard.menu;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.peltezo.vidalhealth.Common.CorporateCorner.CorporateHealthCheckActivity;

public class HealthCheckWebViewClient extends WebViewClient {
    public final CorporateHealthCheckActivity activity;

    public HealthCheckWebViewClient(CorporateHealthCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        // the page navigates to this marker URL to close the screen
        if( url.equals("https://www.abcdefghijklmnopqrstuvwxyz.com/"))
        {

            activity.finish();
            // Returning true keeps the WebView from loading the marker URL, while false lets every
            // other URL load in the same view.
            return true;
        }
        return false;

    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    @Override
    public void onPageFinished(WebView view, String url) {

        if (activity.progressDialog != null) {

            activity.progressDialog.dismiss();
        }
    }

}
