/*
 * Drives navigation in VaccinationWebActivity's WebView. A finished page dismisses the loading
 * dialog the chrome client created. Starting to load one fixed certificate address hides the
 * WebView and opens CertGuidanceScreen. Being sent to one fixed exit address finishes the
 * activity. Any other URL loads in the WebView as usual.
 */
package app.ui.handlers;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.peltezo.vidalhealth.Common.Activity.VaccinationWebActivity;
import com.peltezo.vidalhealth.DownloadCertificate.Activity.CertGuidanceScreen;

public class VaccinationWebViewClient extends WebViewClient {
    public final VaccinationWebActivity activity;

    public VaccinationWebViewClient(VaccinationWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // The null check covers pages that finish before any progress callback has created the
        // dialog.
        if (activity.progressDialog != null) {
            if (activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap bitmap) {
        // The three outer checks exclude addresses that already differ from the certificate
        // address, so in effect only a case-insensitive match on that address reaches the body.
        if (!url.equalsIgnoreCase("https://www.abcdefghijklmnopqrstuvwxyz.com/")) {
            if (!url.equalsIgnoreCase("https://staging.clinic.example:8443/pillreminder")) {
                if (!url.equalsIgnoreCase("https://staging.clinic.example:8443/homeisolation")) {
                    if (url.equalsIgnoreCase("https://www.clinic_download_cowin_certificate.example/")) {
                        // Hiding the WebView stops the certificate page from staying visible
                        // behind or after the guidance screen.
                        activity.webView.setVisibility(View.GONE);
                        Intent myIntent = new Intent(activity, CertGuidanceScreen.class);
                        activity.startActivity(myIntent);
                    }
                }
            }
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webview, String url) {
        System.out.println("urrllll " + url);
        // This check is case-sensitive, unlike those in onPageStarted. Only this exit address is
        // consumed, returning true after finish(). Returning false lets the WebView load every
        // other URL itself.
        if (url.equals("https://www.abcdefghijklmnopqrstuvwxyz.com/")) {
            activity.finish();
        } else {
            return false;
        }
        return true;
    }
}
