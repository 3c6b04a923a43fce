/*
 * Uploads a patient's files in the background, one multipart request per file. uploadType and
 * files are parallel lists: entry i of uploadType labels every URI in files.get(i). Each URI is
 * resolved to a path and sent with the patient slug and its type. A scaled-down JPEG copy is then
 * written under the cache's images folder. onCancelled finishes the activity, and onPostExecute
 * only dismisses a dialog.
 */
package app.local;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;

import app.util.AppUtils;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PatientAttachmentUploadTask extends AsyncTask {
    public ProgressDialog progressDialog;
    public Activity activity;
    public Context context;
    public String patientSlug;
    public ArrayList<ArrayList<String>> files;
    public ArrayList<String> uploadType;

    /**
     * files must hold a list at every index of uploadTypes. A shorter files list makes files.get
     * throw IndexOutOfBoundsException in doInBackground.
     */
    public PatientAttachmentUploadTask(Activity activity, String patientSlug, ArrayList<String> uploadTypes, ArrayList<ArrayList<String>> files, Boolean showLoader, String jsonObject) {
        this.context = activity;
        this.activity = activity;
        this.patientSlug = patientSlug;
        Constants.d(this.activity);
        this.files = files;
        this.uploadType = uploadTypes;
    }

    // On Pre Execute
    @Override
    public void onPreExecute() {
        super.onPreExecute();

        if (progressDialog != null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Loading");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    @Override
    public Object doInBackground(Object[] arrayOfString) {
        Object[] paramVarArgsx = arrayOfString;
        JSONObject jsonObject;
        jsonObject = new JSONObject();
        ArrayList<String> responses = new ArrayList<>();
        // The outer loop walks upload types and the inner loop walks the files of each type.
        // Example: types [report, scan] with files [[u1, u2], [u3]] send three requests: u1 and u2
        // as report, then u3 as scan.
        for (int i = 0; i < uploadType.size(); i++) {
            Context context_mine = context;
            String patientSlug_mine = patientSlug;
            ArrayList<String> files_mine = files.get(i);
            String type = uploadType.get(i);
            List<String> response = null;
            for (int j = 0; j < files_mine.size(); j++) {
                try {
                    // A new uploader is made for each file, because finish ends the request. Its
                    // constructor connects, so a connection failure throws IOException to the
                    // outer catch, and that file is skipped.
                    MultipartUploader multipart = new MultipartUploader("https://uploads.example:7744//api/hospital-app/upload_patient_attachment/", "UTF-8");
                    try {
                        // The URI string is resolved to a file path by
                        // CommonMethods.getPathFromUri, which receives the context cast to
                        // Activity.
                        String img_path = CommonMethods.getPathFromUri(Uri.parse(files_mine.get(j)), (Activity) context_mine);
                        File mfile = new File(img_path);
                        // Parts go in this order: patient_slug, upload_type, then the file. A
                        // non-200 status makes finish throw IOException. The inner catch prints
                        // it, and the resize step for that file is skipped.
                        if (mfile.exists()) {
                            multipart.addFormField("patient_slug", patientSlug_mine);
                            multipart.addFormField("upload_type", type);
                            multipart.addFilePart("file", mfile);
                            response = multipart.finish();
                        }
                        FileOutputStream out = null;
                        Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
                        // The copy is decoded through AppUtils.decodeSampledBitmap with width 612
                        // and height 816, then written as JPEG at quality 75.
                        int imageHeightpx = 816;
                        int imageWidthpx = 612;

                        // The copy keeps the original file name inside the images folder of the
                        // cache directory, so a later file with the same name overwrites it. The
                        // folder is created on first use.
                        String resizedImgPath = context_mine.getCacheDir().getPath() + File.separator + "images" + File.separator + mfile.getName();
                        File imgFile2 = new File(resizedImgPath);
                        File imgFolder = imgFile2.getParentFile();
                        if (!imgFolder.exists()) {
                            imgFolder.mkdirs();
                        }
                        try {
                            out = new FileOutputStream(resizedImgPath);
                            Bitmap b = AppUtils.decodeSampledBitmap(mfile, imageWidthpx, imageHeightpx);
                            b.compress(compressFormat, 75, out);
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // The stream is flushed and closed in finally even when decoding or
                            // compressing failed, leaving whatever was written so far.
                            try {
                                if (out != null) {
                                    out.flush();
                                    out.close();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        File file12 = new File(resizedImgPath);
                    } catch (Exception io) {
                        io.printStackTrace();
                    }
                } catch (IOException io) {
                    String error = "" + io;
                }
            }
            String error = "" + response;
        }
        try {
            throw null;
        } catch (Exception mst) {
            mst.printStackTrace();
        }

        // Every path returns null, so onPostExecute always receives null.
        return null;
    }

    // On cancllation
    @Override
    public void onCancelled(Object o) {
        super.onCancelled((String) o);
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.finish();
    }

    // On cancllation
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

    // On Post Execute
    @Override
    public void onPostExecute(Object response) {
        super.onPostExecute((String) response);

        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
