/*
 * Shows a Loading progress dialog the first time the WebView reports progress and stores it on the
 * activity. While that field stays non-null, later progress reports create nothing new.
 */
package app.web;

import android.app.ProgressDialog;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.peltezo.vidalhealth.Common.HeathBlogs.CoronaAsstGformActivity;

public class CoronaGformChromeClient extends WebChromeClient {
    public final CoronaAsstGformActivity activity;
    public CoronaGformChromeClient(CoronaAsstGformActivity activity) {
        this.activity = activity;
    }
    public void onProgressChanged(WebView view, int newProgress) {
        if (activity.progressDialog == null) {
            activity.progressDialog = new ProgressDialog(activity);
            activity.progressDialog.setMessage("Loading");
            activity.progressDialog.show();
        }
    }
}
