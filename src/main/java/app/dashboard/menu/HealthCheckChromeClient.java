/*
 * Chrome client for the health-check web page that puts up a loading dialog stored on the activity
 * and asks the user whenever a page requests geolocation. The progress dialog lives in a field the
 * activity shares with the web view client, which dismisses it when a page finishes loading. The
 * geolocation prompt passes the user's choice straight back through the platform callback and
 * keeps no record of it.
 */
package app.dashboard.menu;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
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
        // The null check means the dialog is built on the first progress callback only; later
        // progress updates leave it as it is.
        if (activity.progressDialog == null) {
            activity.progressDialog = new ProgressDialog(this.activity);
            // When the activity flags its location dialog as shown, the progress dialog is still
            // created and stored but never shown.
            if(!activity.locationDialogShown) {

                activity.progressDialog.setMessage("Loading");
                activity.progressDialog.show();
            }
        }
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin,
                                                   GeolocationPermissions.Callback callback) {
        askLocation(activity, origin, callback);
    }

    /**
     * Asks the user before a page gets the location. The answer is not retained, so the page
     * asks again next time.
     */
    public static void askLocation(Context context, final String origin, final GeolocationPermissions.Callback callback) {
        // Back presses and outside taps cannot dismiss this dialog, so the callback is always
        // answered through one of the two buttons.
        new AlertDialog.Builder(context)
                .setMessage(origin + " wants to use your location.")
                .setPositiveButton("Allow", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.invoke(origin, true, false);
                    }
                })
                .setNegativeButton("Deny", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.invoke(origin, false, false);
                    }
                })
                .setCancelable(false)
                .show();
    }
}
