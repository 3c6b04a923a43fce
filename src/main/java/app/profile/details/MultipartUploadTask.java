/*
 * Runs a multipart upload off the UI thread behind a non-cancelable progress dialog. onPreExecute
 * shows the dialog, doInBackground builds the request from formFields and the optional file, and
 * onPostExecute dismisses the dialog before passing the result to callback.
 */
package app.profile.details;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import app.local.MultipartUploader;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Posts the form fields and the file at filePath (when it exists) as one multipart request under
 * "file", then hands the server's reply, or null when the request failed, to the callback.
 */
public class MultipartUploadTask extends AsyncTask<Void, Void, String> {
    public final Activity activity;
    public final String url;
    public final HashMap<String, String> formFields;
    public final String filePath;
    public final ResultCallback callback;
    public ProgressDialog progressDialog;

    public MultipartUploadTask(Activity activity, String url, HashMap<String, String> formFields, String filePath, ResultCallback callback) {
        this.activity = activity;
        this.url = url;
        this.formFields = formFields;
        this.filePath = filePath;
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Uploading");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    protected String doInBackground(Void... params) {
        try {
            MultipartUploader multipart = new MultipartUploader(url);
            // A null formFields map throws inside the try, so the task reports null instead of
            // crashing.
            for (Map.Entry<String, String> field : formFields.entrySet()) {
                multipart.addFormField(field.getKey(), field.getValue());
            }
            // A null or nonexistent path sends only the form fields rather than failing.
            if (filePath != null && new File(filePath).exists()) {
                multipart.addFilePart("file", new File(filePath));
            }
            return multipart.execute();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(String response) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // The callback runs on the UI thread even when the response is null, so it must handle
        // null.
        callback.onResult(response);
    }
}
