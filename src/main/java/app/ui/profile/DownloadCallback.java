/*
 * Handles the Retrofit reply to a download started by DocumentsAdapter.startDownload, working
 * through the adapter's shared state. It dismisses the progress dialog and asks for the storage
 * write permission on Android versions before 33 when it is missing. It then saves the body
 * through saveResponse and, once the file is saved, opens it from Downloads as a PDF through a
 * FileProvider URI. Unsuccessful responses go to CommonMethods.handleResponseError, and call
 * failures only dismiss the dialog.
 */
package app.ui.profile;

import app.util.AppUtils;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.peltezo.vidalhealth.Common.CommonMethods;

import app.text.CommonUtils;

import okhttp3.ResponseBody;

import java.io.File;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DownloadCallback implements Callback<ResponseBody> {
    /**
     * The adapter's fileName, activity and progressDialog are read when the reply arrives, so they
     * hold the values set by the latest click.
     */
    public final DocumentsAdapter owner;

    public DownloadCallback(@NonNull DocumentsAdapter owner) {
        this.owner = owner;
    }

    @Override // retrofit2.Callback
    public void onFailure(@Nullable final Call<ResponseBody> call, @Nullable Throwable t) {
        CommonMethods.dismissSafely(this.owner.progressDialog);
    }

    @Override // retrofit2.Callback
    public void onResponse(@Nullable Call<ResponseBody> call, Response<ResponseBody> response) {
        ProgressDialog progressDialog = this.owner.progressDialog;
        if (progressDialog != null) {
            CommonMethods.dismissSafely(progressDialog);
        }
        // Non-2xx responses skip saving and fall through to the error handling at the end.
        if (response.isSuccessful()) {
            DocumentsAdapter adapter = this.owner;
            try {
                // below API 33 the storage write permission is requested before saving
                boolean canWrite;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    canWrite = true;
                } else {
                    Activity activity = adapter.activity;
                    // When permission is missing, the request is made and this response is not
                    // saved, so the user must tap download again after granting.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
                        canWrite = false;
                    } else {
                        canWrite = true;
                    }
                }
                // The short-circuit means saveResponse never runs after a permission request has
                // just been made.
                if (canWrite && adapter.saveResponse(response.body())) {
                    AppUtils.showActivityToastWithLength(adapter.activity, "Document downloaded. Please check in Downloads", Boolean.FALSE);

                    System.out.println("pdffff  " + adapter.fileName);

                    // Rebuilds the name that saveResponse wrote to. fileName already has its path
                    // stripped, so both branches turn "Policy Terms.pdf" into "Policy_Terms.pdf".
                    String name = adapter.fileName.substring(adapter.fileName.lastIndexOf('/') + 1);
                    if (adapter.fileName.contains(" "))
                        name = adapter.fileName.replace(" ", "_");

                    System.out.println("pdffff  " + name);
                    final File appPathFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + name);
                    // getUriForFile throws IllegalArgumentException if the file lies outside the
                    // provider's configured paths, and the outer catch handles that.
                    FileProvider.getUriForFile(adapter.activity, adapter.activity.getApplicationContext().getPackageName() + ".provider", appPathFile);

                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(FileProvider.getUriForFile(adapter.activity, adapter.activity.getApplicationContext().getPackageName() + ".provider", appPathFile), "application/pdf");
                        // NO_HISTORY keeps the viewer out of the back stack. The read grant lets
                        // the viewer open the content URI.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        adapter.activity.startActivity(intent);
                    } catch (ActivityNotFoundException ee) {
                        // no installed app can open the PDF
                    }
                }
            } catch (Exception e) {
                // Any failure while saving or opening is only printed, and the user sees no
                // message.
                e.printStackTrace();
            }
            return;
        }
        // Reached only for unsuccessful responses, which are passed to the shared error handler.
        CommonMethods.dismissSafely(this.owner.progressDialog);
        CommonMethods.handleResponseError(this.owner.activity, response);
    }
}
