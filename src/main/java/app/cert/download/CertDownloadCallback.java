/*
 * Handles the reply to the certificate download request. It closes the activity's progress dialog
 * on every outcome. On a successful reply it checks storage permission, asks the activity to save
 * the body, then offers the saved PDF to a viewer app. Failed HTTP replies go to the shared error
 * handler, and transport failures only close the dialog. The activity's progressDialog field is
 * shared state: the click listener sets it before queuing the call, and this callback reads it.
 */
package app.cert.download;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.DownloadCertificate.Activity.CertDownloadCertificateActivity;

import okhttp3.ResponseBody;

import java.io.File;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.util.AppUtils;

import androidx.core.content.ContextCompat;
public class CertDownloadCallback implements Callback<ResponseBody> {
    /**
     * Host screen that owns the progress dialog and the saveCertificate step; it is held for as
     * long as the call is pending.
     */
    public final CertDownloadCertificateActivity activity;

    public CertDownloadCallback(CertDownloadCertificateActivity host) {
        this.activity = host;
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // A transport failure shows the user no message; only the dialog is closed.
        CommonMethods.dismissSafely(activity.progressDialog);
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (activity.progressDialog != null)
            CommonMethods.dismissSafely(activity.progressDialog);

        if (response.isSuccessful()) {
            try {
                // Without storage permission it is requested and the download is not saved
                boolean hasPermission;
                // Runtime permissions exist only from API 23 (M). Below that the manifest grant is
                // enough, so the check is skipped.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        && ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
                    hasPermission = false;
                } else {
                    hasPermission = true;
                }
                // The file is opened only when saveCertificate returns true. The path built below
                // must match the file the activity writes, or the viewer is handed a missing file.
                if (hasPermission && activity.saveCertificate(response.body())) {
                    AppUtils.showActivityToastWithLength(activity, "Certificate downloaded. Please check in Downloads", Boolean.FALSE);
                    File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                            + "/CoWIN_CERTIDFICATE.pdf");
                    // getUriForFile throws IllegalArgumentException when the file lies outside the
                    // provider's configured paths. In that case the outer catch logs it and no
                    // intent is built.
                    FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName() + ".provider", file);
                    try {
                        Intent intent = new Intent("android.intent.action.VIEW");
                        intent.setDataAndType(FileProvider.getUriForFile(activity,
                                activity.getApplicationContext().getPackageName() + ".provider", file), "application/pdf");
                        // NO_HISTORY keeps the viewer out of the back stack. The read grant lets
                        // the viewer open the content URI without storage permission of its own.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        // If no installed app handles PDFs, the exception is swallowed; the toast
                        // has already told the user to look in Downloads.
                        activity.startActivity(intent);
                    } catch (ActivityNotFoundException e) {}
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            CommonMethods.dismissSafely(activity.progressDialog);
            // Non-2xx replies are handed whole to the shared error handler.
            CommonMethods.handleResponseError(activity, response);
        }
    }
}
