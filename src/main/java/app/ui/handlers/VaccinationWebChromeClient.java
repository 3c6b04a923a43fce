/*
 * Backs the WebView of VaccinationWebActivity. Geolocation prompts go to
 * HealthCheckChromeClient.askLocation, and the first progress callback creates the activity's
 * loading dialog, which VaccinationWebViewClient dismisses when a page finishes loading.
 */
package app.ui.handlers;

import android.app.ProgressDialog;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.peltezo.vidalhealth.Common.Activity.VaccinationWebActivity;

public class VaccinationWebChromeClient extends WebChromeClient {
    public final VaccinationWebActivity activity;

    public VaccinationWebChromeClient(VaccinationWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        app.dashboard.menu.HealthCheckChromeClient.askLocation(activity, origin, callback);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return super.onJsAlert(view, url, message, result);
    }


    @Override
    public void onProgressChanged(WebView view, int progress) {
        // The dialog is created once, on the first progress update, and later updates do nothing.
        // It is shown only when the location dialog is not already up, so the two never overlap.
        if (activity.progressDialog == null) {
            activity.progressDialog = new ProgressDialog(activity);
            if (!activity.locationDialogShown) {
                activity.progressDialog.setMessage("Loading");
                activity.progressDialog.show();
            }
        }
    }
}
