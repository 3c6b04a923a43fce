/*
 * Chrome client for the enrollment web view that builds and shows a Loading progress dialog on the
 * first progress report. EnrollmentWebViewClient dismisses the same dialog when a page finishes.
 */
package app.listeners;

import android.app.ProgressDialog;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.peltezo.vidalhealth.TPA.Activities.EnrollmentWebActivity;

public class EnrollmentWebChromeClient extends WebChromeClient {
    public final EnrollmentWebActivity activity;
    public EnrollmentWebChromeClient(EnrollmentWebActivity activity){ this.activity = activity; }
    @Override public boolean onJsAlert(WebView view, String url, String message, JsResult result) { return super.onJsAlert(view, url, message, result); }
    @Override public void onProgressChanged(WebView view, int newProgress) {
        // The null check means the dialog is created once per activity; after a dismiss the field
        // stays non-null, so later progress reports do not show it again.
        if (activity.progressDialog == null) { activity.progressDialog = new ProgressDialog(activity); activity.progressDialog.setMessage("Loading"); activity.progressDialog.show(); }
    }
}
