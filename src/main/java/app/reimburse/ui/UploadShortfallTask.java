/*
 * Uploads a claim's shortfall documents as one multipart request and reports the outcome in an
 * alert. The caller passes the endpoint, the form fields (including FileExt) and a list of URI
 * strings. onPreExecute shows a progress dialog, doInBackground resolves each URI to a file, adds
 * it to a MultipartUploader and returns the server reply, and onPostExecute reads status and
 * StatusMessage from that JSON. Each alert's OK button opens ReimburseActivity and finishes the
 * current activity, and cancelling the task also finishes it.
 */
package app.reimburse.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.Activities.HomeDashBoardActivityTPA;
import com.peltezo.vidalhealth.TPA.ReimburseModule.ReimburseActivity;

import app.claims.upload.EcardHelper;
import app.text.CommonUtils;
import net.zallario.MultipartUploader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadShortfallTask extends AsyncTask<String, Integer, String> {
    public Context context;
    public Activity activity;
    public ProgressDialog progressDialog;
    /**
     * These hold URI strings, not file paths; each one is resolved through
     * CommonMethods.getPathFromUri before upload.
     */
    public ArrayList<String> filePaths;
    public String uploadUrl = "";
    /**
     * Sent as the form fields; its FileExt entry also decides whether files are recompressed.
     */
    public HashMap<String, String> formParams;
    public String claimType = "";
    /**
     * Filled from the SfOracleEmp login pref only after a SUCCESS reply.
     */
    public String employeeType = "";


    /**
     * isFromEform is accepted but not stored; Constants.init runs with the activity before any
     * upload.
     */
    public UploadShortfallTask(
            Activity activity,
            String uploadUrl,
            HashMap<String, String> formParams,
            ArrayList<String> filePaths,
            Boolean isFromEform,
            String claimType
    ) {
        this.context = activity;
        this.activity = activity;
        Constants.init(activity);
        this.filePaths = filePaths;
        this.uploadUrl = uploadUrl;
        this.formParams = formParams;
        this.claimType = claimType;
        this.progressDialog = new ProgressDialog(
                activity,
                R.style.MyTheme
        );
    }

    /**
     * Shows a single OK alert; tapping OK dismisses it, starts ReimburseActivity and finishes the
     * given activity, so success and failure both lead back there.
     */
    public void showAlert(Activity activity, String title, String msg) {
        AlertDialog alertDialog = new AlertDialog.Builder(
                activity,
                R.style.AlertDialogCustom
        ).create();
        alertDialog.setMessage(msg);
        alertDialog.setTitle(title);
        alertDialog.setButton(
                "OK",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent i = new Intent(activity, ReimburseActivity.class);
                        activity.startActivity(i);
                        activity.finish();
                    }
                }
        );
        alertDialog.show();
        // The colour is set after show() because AlertDialog.getButton returns the button only
        // once the dialog has been shown.
        CommonUtils.setButtonTextColor(
                activity,
                R.color.green_600,
                alertDialog.getButton(
                        DialogInterface.BUTTON_POSITIVE
                )
        );
    }

    @Override
    public String doInBackground(String... strings) {
        String responseJson = null;
        try {
            // One uploader serves the whole request: every file is added to it, and finish() sends
            // everything at once.
            MultipartUploader multipartUploader = new MultipartUploader(
                    this.uploadUrl,
                    this.formParams,
                    null,
                    null,
                    null,
                    "ShortFallUpload"
            );
            for (int cnt = 0; cnt < this.filePaths.size(); ++cnt) {
                String filePath = CommonMethods.getPathFromUri(
                        Uri.parse(this.filePaths.get(
                                cnt)),
                        (Activity) this.context
                );
                File sourceFile = new File(filePath);
                // A path that does not exist on disk is skipped without notice; if none exist,
                // only the form fields are sent.
                if (!sourceFile.exists()) continue;
                String proffTypes = "";
                try {
                    // FileExt is one value for the whole request, read again for each file. If it
                    // is missing, the resulting exception is caught and proffTypes stays empty, so
                    // the file is sent as a plain file part.
                    proffTypes = this.formParams.get("FileExt").trim();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Images are recompressed as JPEG before upload; other files, and an image that
                // cannot be decoded, go as they are
                Bitmap photo = null;
                // The match is case-sensitive: a FileExt of JPG skips decoding and uploads the
                // file unchanged.
                if (proffTypes.equals("png") || proffTypes.equals(
                        "jpg") || proffTypes.equals(
                        "jpeg")) {
                    photo = BitmapFactory.decodeFile(filePath);
                }
                if (photo != null) {
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    // PNG files are re-encoded as JPEG at quality 70 too.
                    photo.compress(
                            Bitmap.CompressFormat.JPEG,
                            70,
                            bos
                    );
                    // The compressed bytes are sent in place of the file contents; sourceFile is
                    // still passed alongside them.
                    ByteArrayInputStream bs = new ByteArrayInputStream(bos
                            .toByteArray());
                    try {
                        multipartUploader.addStreamPart(
                                filePath,
                                sourceFile,
                                bs
                        );
                    } catch (IOException e) {
                        e.printStackTrace();
                        // Rethrown, so the outer catch ends the loop, finish() is never called and
                        // the task returns null, which onPostExecute reports as a failure.
                        throw e;
                    }
                    continue;
                } else {
                    try {
                        multipartUploader.addFilePart(
                                filePath,
                                sourceFile
                        );
                    } catch (IOException e) {
                        // A failed file part is only logged, and the loop moves on to the next
                        // file.
                        e.printStackTrace();
                    }
                }
            }
            try {
                // finish() sends the request and returns the reply body; if it throws,
                // responseJson stays null.
                responseJson = multipartUploader.finish();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // After every attempt, the form params, URL, reply and file list are written to standard
        // output.
        PrintStream out = System.out;
        StringBuilder builder = CommonUtils.newBuilderWithString("shhortfall sss upload ");
        builder.append(this.formParams);
        builder.append("urll ");
        CommonUtils.appendFourStrings(builder, this.uploadUrl, " rreees ", responseJson, " doclist ");
        out.println(builder.append(this.filePaths).toString());

        return responseJson;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        try {
            if (this.progressDialog != null && this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A null result, a reply that is not JSON or one missing either key gives a failure alert.
        if (result == null) {
            this.showAlert(this.activity, "", "Claim could not be submitted, please try again");
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(result);
            String statusMsg = jsonObject.getString("StatusMessage");
            String status = jsonObject.getString("status");
            // Example: a status of success passes, because the comparison ignores case; a status
            // of FAILED shows the status as the title and StatusMessage as the text.
            if (status != null && !status.equalsIgnoreCase("") && status
                    .equalsIgnoreCase("SUCCESS")) {
                this.employeeType = EcardHelper.getLoginValue(
                        this.activity,
                        "login",
                        "SfOracleEmp"
                );
                // All three branches show the same message; the only difference is that
                // employeeType has been updated above.
                if (HomeDashBoardActivityTPA.isMedicalPolicyGroup) {
                    this.showAlert(
                            this.activity,
                            "",
                            "Claim has been submitted"
                    );
                } else if (this.employeeType.equalsIgnoreCase("SFORA")) {
                    this.showAlert(
                            this.activity,
                            "",
                            "Claim has been submitted"
                    );
                } else {
                    this.showAlert(
                            this.activity,
                            "",
                            "Claim has been submitted"
                    );
                }
            } else {
                this.showAlert(
                        this.activity,
                        status,
                        statusMsg
                );
            }
        } catch (JSONException e) {
            e.printStackTrace();
            this.showAlert(this.activity, "", "Claim could not be submitted, please try again");
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // With no dialog there is nothing to show; otherwise the constructor's dialog is replaced
        // by a new one built on context.
        if (this.progressDialog == null) {
            return;
        }
        this.progressDialog = new ProgressDialog(
                this.context,
                R.style.MyTheme
        );
        this.progressDialog.setMessage(
                "Loading"
        );
        this.progressDialog.setCancelable(false);
        this.progressDialog.show();
    }

    @Override
    protected void onCancelled(String s) {
        super.onCancelled(s);
        // Cancellation dismisses the dialog and finishes the activity without showing any alert.
        try {
            if (this.progressDialog != null && this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.activity.finish();
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        // Same handling as the overload that takes the result, so either cancellation callback
        // closes the screen.
        try {
            if (this.progressDialog != null && this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.activity.finish();
    }
}
