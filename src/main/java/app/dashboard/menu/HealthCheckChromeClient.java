package app.dashboard.menu;

import android.app.ProgressDialog;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.peltezo.vidalhealth.Common.CorporateCorner.CorporateHealthCheckActivity;

public class HealthCheckChromeClient extends WebChromeClient {
    public final CorporateHealthCheckActivity activity;

    public HealthCheckChromeClient(CorporateHealthCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return super.onJsAlert(view, url, message, result);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // The null check makes sure only one dialog is ever created, however many progress
        // callbacks arrive.
        if (activity.progressDialog == null) {
            activity.progressDialog = new ProgressDialog(this.activity);
            // The dialog is still created when a location dialog is showing, just not shown, so
            // onPageFinished can dismiss it safely.
            if(!activity.locationDialogShown) {

                activity.progressDialog.setMessage("Loading");
                activity.progressDialog.show();
            }
        }
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin,
                                                   GeolocationPermissions.Callback callback) {
        // Location is granted to every origin, but the grant is not retained, so the page asks
        // again next time.
        callback.invoke(origin, true, false);
    }
}
