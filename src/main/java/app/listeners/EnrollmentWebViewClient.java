/*
 * Web view client for the enrollment page that closes the shared loading dialog when a page
 * finishes. It hands links ending in .pdf to an external viewer instead of loading them in the web
 * view.
 */
package app.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.peltezo.vidalhealth.TPA.Activities.EnrollmentWebActivity;

public class EnrollmentWebViewClient extends WebViewClient {
    public final EnrollmentWebActivity activity;
    public EnrollmentWebViewClient(EnrollmentWebActivity activity){ this.activity = activity; }
    @Override public void onPageStarted(WebView view, String url, Bitmap favicon) { }
    @Override public void onPageFinished(WebView view, String url) {
        // The isShowing check skips a dialog that is already closed, so repeated page-finished
        // calls do nothing.
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) { activity.progressDialog.dismiss(); }
    }
    @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
        System.out.println("urrllll "+url);
        // Only the URL's ending is tested, so a link such as file.pdf?x=1 does not match and stays
        // in the web view.
        if(url.endsWith(".pdf"))
        {
            Intent intent =new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse(url),"application/pdf");
            // NO_HISTORY keeps the viewer out of the back stack once the user leaves it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // No installed app can show PDF documents.
            }
            // Returning true marks the URL as handled, even when no viewer was found; returning
            // false below lets the web view load the page itself.
            return true;
        }
        return false;
    }
}
