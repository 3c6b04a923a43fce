/*
 * Serves the ask-doctor web page: geolocation prompts go to a shared location helper, the first
 * progress report creates a loading dialog, and file uploads open an image-only system picker. It
 * keeps no state of its own; the dialog, the location-prompt flag and the pending file callback
 * are fields on the activity, and the ask-doctor web view client reads the same dialog.
 */
package app.ui.handlers;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

import app.text.CommonUtils;

import com.peltezo.vidalhealth.Common.Activity.AskDoctorActivity;

/**
 * Custom WebChromeClient for AskDoctorActivity.
 */
public class AskDoctorChromeClient extends WebChromeClient {
    
    private final AskDoctorActivity activity;

    public AskDoctorChromeClient(AskDoctorActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return super.onJsAlert(view, url, message, result);
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        // Fully qualified because that helper class has the same simple name as the
        // HealthCheckChromeClient in this package.
        app.dashboard.menu.HealthCheckChromeClient.askLocation(activity, origin, callback);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // The dialog is created only on the first progress report. If the location prompt is up at
        // that moment, the dialog is never shown, and later reports skip it because the field is
        // no longer null.
        if (activity.progressDialog == null) {
            activity.progressDialog = new ProgressDialog(activity);
            if (!activity.locationPromptShown) {
                activity.progressDialog.setMessage("Loading");
                activity.progressDialog.show();
            }
        }
    }

    @Override
    public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        // WebView expects every file callback to be answered once, so an older pending one is
        // answered with null to cancel it before the new one is stored.
        if (activity.filePathCallback != null) {
            activity.filePathCallback.onReceiveValue(null);
            activity.filePathCallback = null;
        }
        activity.filePathCallback = filePathCallback;
        Intent contentSelectionIntent;
        contentSelectionIntent = fileChooserParams.createIntent();
        try {
            contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
            // Replaces whatever MIME type createIntent set, so the picker offers images only.
            contentSelectionIntent.setType("image/*");
            // The picked file returns to the activity under request code 100, and that result must
            // be used to answer activity.filePathCallback.
            activity.startActivityForResult(contentSelectionIntent, 100);
            activity.filePathCallback = filePathCallback;
            System.out.println("uppplooadedd " + activity.filePathCallback);
        } catch (ActivityNotFoundException e) {
            activity.filePathCallback = null;
            Toast.makeText(activity, CommonUtils.newBuilderWithString("Cannot Open File Chooser  ")
                    .append(e.getMessage()).toString(), Toast.LENGTH_SHORT).show();
            System.out.println(CommonUtils.newBuilderWithString("fillleee chhhoseeer ").append(e.getMessage()).toString());
            return false;
        }
        return true;
    }
}
