/*
 * Steers navigation in the HRA web screen. It hides the activity's progress dialog when a page
 * finishes and closes the activity on listed exit URLs. Two link pairs open native screens, and
 * links ending in ".pdf" go to an external viewer.
 */
package app.ui.handlers;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.peltezo.vidalhealth.Common.Activity.HraWebActivity;
import com.peltezo.vidalhealth.Common.TorveNia.BabyBumpTracker.Activity.BBTActivity;

public class HraWebViewClient extends WebViewClient {
    public final HraWebActivity activity;

    public HraWebViewClient(HraWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished( WebView view,  String url) {
        // The dialog may be null or already closed by an earlier page, since this fires for every
        // finished load.
        if(this.activity.progressDialog != null && this.activity.progressDialog.isShowing()) {
            this.activity.progressDialog.dismiss();
        }
    }

    @Override
    public void onPageStarted( WebView view,  String url, Bitmap favicon) {
        // The match is exact apart from case, so any extra path or query string leaves the
        // activity open.
        boolean targetUrl = url.equalsIgnoreCase("https://www.abcdefghijklmnopqrstuvwxyz.com/")
                || url.equalsIgnoreCase("https://staging.healthportal.example:8443/pillreminder")
                || url.equalsIgnoreCase("https://staging.healthportal.example:8443/second_opinion");
        if (targetUrl) {
            activity.finish();
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Unlike the check in onPageStarted, this comparison is case-sensitive.
        boolean targetUrl = url.equals("https://www.abcdefghijklmnopqrstuvwxyz.com/");
        if (targetUrl) {
            activity.finish();
            return true;
        }
        // Returning true keeps the WebView from loading the link. The HRA screen stays beneath the
        // started activity.
        targetUrl = url.equalsIgnoreCase("https://app.healthportal.example:7744/femme-app/femme_connect/www.babybumptracker.com")
                || url.equalsIgnoreCase("https://app.healthportal.example:7744/femme-app/www.babybumptracker.com");
        if (targetUrl) {
            Intent intent = new Intent(activity, BBTActivity.class);
            activity.startActivity(intent);
            return true;
        }
        targetUrl = url.equalsIgnoreCase("https://app.healthportal.example:7744/femme-app/femme_connect/www.pharmacy.com")
                || url.equalsIgnoreCase("https://app.healthportal.example:7744/femme-app/www.pharmacy.com");

        if (targetUrl) {
            // Opens a new HraWebActivity whose "from" extra is "order_medicines_femme".
            Intent intent = new Intent(activity, HraWebActivity.class);
            intent.putExtra("from", "order_medicines_femme");
            activity.startActivity(intent);
            return true;
        }
        // Only URLs whose text ends in ".pdf" match, so one followed by a query string loads in
        // the WebView. NO_HISTORY keeps the viewer off the back stack.
        boolean shouldOverrideUrlLoading = url.endsWith(".pdf");
        if(shouldOverrideUrlLoading) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse(url), "application/pdf");
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // No installed app can show PDF documents.
            }
            // Returns true even when no viewer exists, so the WebView never tries to render the
            // PDF itself.
            return true;
        }
        return false;
    }
}
