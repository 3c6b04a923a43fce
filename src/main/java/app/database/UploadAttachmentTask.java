/*
 * Uploads patient attachments in the background, one multipart request per file. attachmentTypes
 * and attachmentPaths are parallel lists: the paths at index m are all sent with the type at index
 * m, so attachmentPaths needs at least as many entries as attachmentTypes. A modal progress dialog
 * is shown before the work starts and is dismissed when the work ends or is cancelled.
 * Cancellation also finishes the owning activity.
 */
package app.database;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONObject;

public class UploadAttachmentTask extends AsyncTask<String, String, String> {

    public android.app.Activity activity;
    public Context context;
    public String patientSlug;
    public ArrayList<String> attachmentTypes;
    public ArrayList<ArrayList<String>> attachmentPaths;
    public ProgressDialog progressDialog;

    public UploadAttachmentTask(android.app.Activity activity, String patient_slug, ArrayList<String> attachmentTypes, ArrayList<ArrayList<String>> attachmentPaths,Boolean isSocial,String specialistSlug) {
        this.context = activity;
        this.activity = activity;
        this.patientSlug = patient_slug;
        Constants.init(activity);
        this.attachmentPaths = attachmentPaths;
        this.attachmentTypes = attachmentTypes;
    }

    @Override
    public String doInBackground(String... params) {
        JSONObject jsonResponse = new JSONObject();
        new ArrayList<String>();
        String returnAnswer = null;
        for (int m = 0; m < attachmentTypes.size(); m++) {
            String upload_type = attachmentTypes.get(m);
            ArrayList<String> paths = attachmentPaths.get(m);
            for (int k = 0; k < paths.size(); k++) {
                String charset = "UTF-8";
                File uploadFile;
                String requestURL = "https://uploads.example:7744//api/hospital-app/upload_patient_attachment/";
                try {
                    // A fresh request is opened for each file because readResponse closes the
                    // previous request's writer.
                    MultipartRequest multipart = new MultipartRequest(requestURL,charset);
                    try {
                        String filePath = paths.get(k);
                        Uri uri = Uri.parse(filePath);
                        // Each stored string is parsed as a Uri and mapped to a file-system path;
                        // the context is the activity passed to the constructor, so the cast
                        // holds.
                        String filePathNew = CommonMethods.getPathFromUri(uri, (Activity) context);
                        uploadFile = new File(filePathNew);
                        // A path that doesn't lead to an existing file is passed over without
                        // sending any parts.
                        if(uploadFile.exists()) {
                            multipart.addFormField("patient_slug", patientSlug);
                            multipart.addFormField("upload_type", upload_type);
                            multipart.addFilePart("file", uploadFile);
                            // The response lines are kept in list form, for example [line1,
                            // line2], and each successful upload overwrites the previous value.
                            returnAnswer = multipart.readResponse().toString();
                        }
                    }catch(Exception e) {
                        // A non-200 reply or a read failure is logged here, and the loop moves on
                        // to the next file.
                        e.printStackTrace();
                    }
                } catch (IOException ex) {
                    // The connection could not be opened; this file is skipped.
                }

            }

        }
        // No result is handed on; the task always ends with a logged NullPointerException.
        try {
            throw new NullPointerException();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        // The null check keeps a single dialog per task, and the user can't dismiss it because it
        // isn't cancelable.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Loading");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    @Override
    public void onPostExecute(String s) {
        super.onPostExecute(s);
        // Any failure while dismissing the dialog is logged instead of propagated.
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onCancelled() {
        super.onCancelled();
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        activity.finish();
    }

    @Override
    public void onCancelled(String patientSlug) {
        super.onCancelled(patientSlug);
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.finish();
    }
}
