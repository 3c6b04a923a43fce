/*
 * Retrofit callback for a document download started by DocumentsAdapter. It shares that adapter's
 * progress dialog, file name and activity. A successful response is saved through
 * adapter.saveResponseToFile, a toast confirms it, and the saved PDF is opened in a viewer through
 * a FileProvider content URI. An HTTP error goes to CommonMethods.handleResponseError, and a
 * network failure only dismisses the progress dialog.
 */
package app.tpa.adapter;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.FileProvider;

import app.util.AppUtils;

import com.peltezo.vidalhealth.Common.CommonMethods;

import java.io.File;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PdfDownloadCallback implements Callback<okhttp3.ResponseBody> {
    public final DocumentsAdapter adapter;

    public PdfDownloadCallback(DocumentsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onResponse(Call<okhttp3.ResponseBody> call, Response<okhttp3.ResponseBody> response) {
        if (adapter.progressDialog != null) {
            CommonMethods.dismissSafely(adapter.progressDialog);
        }

        // Covers only HTTP 2xx; other codes fall to the error branch below.
        if (response.isSuccessful()) {

            Objects.requireNonNull(adapter);
            try {
                // On Android 13 and up the body is saved without a permission check. Below that,
                // saving needs WRITE_EXTERNAL_STORAGE. Without it, nothing is
                // saved and no message shows.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // When the save reports false, no toast or viewer follows.
                    if (adapter.saveResponseToFile(response.body())) {
                        AppUtils.showActivityToastWithLength(adapter.activity, "Document downloaded. Please check in Downloads", false);
                        System.out.println("pdffff  " + adapter.fileName);
                        // The name is taken after the last "/", e.g. "docs/a.pdf" gives "a.pdf". A
                        // name with spaces is instead rewritten from the full value, e.g. "My
                        // Report.pdf" gives "My_Report.pdf".
                        String fileName = adapter.fileName.substring(adapter.fileName.lastIndexOf('/') + 1);
                        if (adapter.fileName.contains(" ")) {
                            fileName = adapter.fileName.replace(" ", "_");
                        }
                        System.out.println("pdffff  " + fileName);
                        // The file is looked for in the public Downloads directory under that
                        // derived name.
                        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + fileName);
                        FileProvider.getUriForFile(adapter.activity, adapter.activity.getApplicationContext().getPackageName() + ".provider", file);
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            // The authority is the package name plus ".provider" and must match a
                            // declared FileProvider whose paths cover this file. Otherwise
                            // getUriForFile throws IllegalArgumentException, which the outer catch
                            // swallows.
                            Uri uri = FileProvider.getUriForFile(adapter.activity, adapter.activity.getApplicationContext().getPackageName() + ".provider", file);
                            intent.setDataAndType(uri, "application/pdf");
                            // NO_HISTORY keeps the viewer out of the back stack. The read grant
                            // lets the viewer open the content URI without storage permission.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            adapter.activity.startActivity(intent);
                        } catch (ActivityNotFoundException ignored) {
                        }
                    }
                } else {
                    // The && short-circuits, so saveResponseToFile runs only after the storage
                    // check passes. Without it the download is dropped silently.
                    if (((Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) ? Environment.isExternalStorageManager() : (androidx.core.content.ContextCompat.checkSelfPermission(adapter.activity, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED)) && adapter.saveResponseToFile(response.body())) {
                        AppUtils.showActivityToastWithLength(adapter.activity, "Document downloaded. Please check in Downloads", false);
                        System.out.println("pdffff  " + adapter.fileName);
                        // Same name derivation as the Android 13 branch, e.g. "x/b.pdf" gives
                        // "b.pdf".
                        String fileName = adapter.fileName.substring(adapter.fileName.lastIndexOf('/') + 1);
                        if (adapter.fileName.contains(" ")) {
                            fileName = adapter.fileName.replace(" ", "_");
                        }
                        System.out.println("pdffff  " + fileName);
                        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + fileName);
                        FileProvider.getUriForFile(adapter.activity, adapter.activity.getApplicationContext().getPackageName() + ".provider", file);
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            Uri uri = FileProvider.getUriForFile(adapter.activity, adapter.activity.getApplicationContext().getPackageName() + ".provider", file);
                            // Marking the data as a PDF limits the chooser to apps that handle
                            // that type.
                            intent.setDataAndType(
                                    uri,
                                    "application/pdf"
                            );
                            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            // With no app able to view PDFs, ActivityNotFoundException is ignored
                            // and only the toast remains.
                            adapter.activity.startActivity(intent);
                        } catch (ActivityNotFoundException ignored) {
                        }
                    }
                }
            } catch (Exception e) {
                // Any failure in saving or building the URI is only printed, and the user sees no
                // message.
                e.printStackTrace();
            }
        } else {
            // The dialog is closed before the error handler runs, so any message it shows is not
            // hidden behind the spinner.
            CommonMethods.dismissSafely(adapter.progressDialog);
            CommonMethods.handleResponseError(adapter.activity, response);
        }
    }

    @Override
    public void onFailure(Call<okhttp3.ResponseBody> call, Throwable t) {
        // On a network or conversion failure the dialog closes and no message is shown.
        CommonMethods.dismissSafely(adapter.progressDialog);
    }
}
