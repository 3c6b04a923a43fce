/*
 * Closes the ask-doctor activity when the page navigates to one of a few marker URLs. It also
 * takes down the loading dialog that the chrome client created once a page finishes loading.
 */
package app.ui.handlers;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.peltezo.vidalhealth.Common.Activity.AskDoctorActivity;

/**
 * Custom WebViewClient for AskDoctorActivity.
 */
public class AskDoctorWebViewClient extends WebViewClient {
    
    private final AskDoctorActivity activity;

    public AskDoctorWebViewClient(AskDoctorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // The isShowing check matters because the chrome client can create the dialog without
        // showing it.
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Closes the activity when one of these marker URLs starts loading
        if (url.equalsIgnoreCase("https://www.abcdefghijklmnopqrstuvwxyz.com/") ||
                url.equalsIgnoreCase("https://staging.clinic-portal.example:8443/pillreminder") ||
                url.equalsIgnoreCase("https://staging.clinic-portal.example:8443/second_opinion")) {
            activity.finish();
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // This is an exact, case-sensitive match, unlike the case-insensitive checks in
        // onPageStarted. Returning true stops WebView from loading the URL, and returning false
        // lets it load any other URL itself.
        if (url.equals("https://www.abcdefghijklmnopqrstuvwxyz.com/")) {
            activity.finish();
            return true;
        }
        return false;
    }
}
