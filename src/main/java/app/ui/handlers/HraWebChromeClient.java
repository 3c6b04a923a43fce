/*
 * Backs the WebView of HraWebActivity, keeping its per-page state in fields on that activity.
 * Geolocation prompts go to HealthCheckChromeClient.askLocation. Camera requests from the page are
 * granted only once the app holds the CAMERA permission. The first progress callback creates the
 * loading dialog. File chooser requests start an image picker, and the WebView callback is parked
 * in activity.filePathCallback until a result arrives for request code 100.
 */
package app.ui.handlers;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import android.Manifest;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

import com.peltezo.vidalhealth.Common.Activity.HraWebActivity;

public class HraWebChromeClient extends WebChromeClient {
    public final HraWebActivity activity;

    public HraWebChromeClient(HraWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        return super.onConsoleMessage(consoleMessage);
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
    public void onPermissionRequest(PermissionRequest request) {
        // Runtime permissions exist only from Android 6.0 (M), so the check is skipped on older
        // versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : request.getResources()) {
                if (permission.equals(PermissionRequest.RESOURCE_VIDEO_CAPTURE)) {
                    if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        // Once camera access is held, every resource the page asked for is granted
                        // together, not only video capture.
                        request.grant(request.getResources());
                    } else {
                        // Without the permission, the app asks the user for it and denies this
                        // page request right away. The page must ask again after the user has
                        // granted access.
                        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, activity.permissionRequestCode);
                        request.deny();
                    }
                }
            }
        }
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        // Only the first call creates the dialog. Later progress updates see it non-null and do
        // nothing, and VaccinationWebViewClient-style page-finished handling is left to dismiss
        // it. It is not shown at all when the location dialog is already up.
        if (activity.progressDialog == null) {
            activity.progressDialog = new ProgressDialog(activity);
            if (!activity.locationDialogShown) {
                activity.progressDialog.setMessage("Loading");
                activity.progressDialog.show();
            }
        }
    }


    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {

        // Double check that we don't have any existing callbacks
        if (activity.filePathCallback != null) {
            // A callback still waiting must get null before it is replaced, which ends the earlier
            // request so the WebView can open another chooser.
            activity.filePathCallback.onReceiveValue(null);
            activity.filePathCallback = null;
        }

        activity.filePathCallback = filePathCallback;

        Intent intent = fileChooserParams.createIntent();
        try {
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");

            // Request code 100 marks this picker result in the activity, which completes the
            // request through activity.filePathCallback.
            activity.startActivityForResult(intent, 100);

            activity.filePathCallback = filePathCallback;
            System.out.println("uppplooadedd " + activity.filePathCallback);
            // Returning true tells the WebView that the app now owns filePathCallback and will
            // call it.
            return true;
        } catch (ActivityNotFoundException e) {

            // With no app to pick files, the callback is dropped. Returning false lets the WebView
            // treat the request as not handled.
            activity.filePathCallback = null;

            Toast.makeText(activity, "Cannot Open File Chooser  " + e.getMessage(), Toast.LENGTH_SHORT).show();
            System.out.println("fillleee chhhoseeer " + e.getMessage());


            return false;
        }
    }
}
