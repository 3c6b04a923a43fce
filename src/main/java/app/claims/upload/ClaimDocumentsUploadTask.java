/*
 * Uploads a claim's documents and form data in one multipart request on a background thread, then
 * tells the user how it went. The constructor stores the claim reference, the policy details, the
 * document URIs and the form field, value and extra lists. onPreExecute shows a progress dialog.
 * doInBackground turns each URI into a file, adds it as a part, and returns the string that finish
 * produces. onPostExecute dismisses the dialog, parses that string as JSON, logs an analytics
 * event with the policy identifiers and a status of "1" or "0", and shows an alert. Both
 * onCancelled overloads dismiss the dialog and finish the activity.
 */
package app.claims.upload;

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
import android.os.Bundle;

import net.zallario.MultipartUploader;
import app.text.CommonUtils;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.Activities.HomeDashBoardActivityTPA;
import com.peltezo.vidalhealth.TPA.CashlessModule.NewCashLessSubmission;
import com.peltezo.vidalhealth.TPA.ReimburseModule.ReimburseActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ClaimDocumentsUploadTask extends AsyncTask {

    /**
     * Each entry is a URI string resolved to a file path in doInBackground. Its index in this list
     * becomes its part name, such as "file0".
     */
    public ArrayList<String> documentUris;
    public String claimRef ;
    public HashMap<String, String> policyDetails ;
    /**
     * Checked in onPostExecute: only the value "ClaimSubmission" (any case) leads to a success
     * dialog.
     */
    public String action = "";
    public Activity activity;

    public ArrayList<String> formFields;
    public ArrayList<String> formValues;
    public ArrayList<String> formExtras;
    public FirebaseAnalytics analytics;


    /**
     * Created in onPreExecute and dismissed in onPostExecute or onCancelled, so it is shared
     * across the task's callbacks.
     */
    public ProgressDialog progressDialog;
    public Context context;

    /**
     * Read from the stored "login" values at construction and compared with "SFORA" when a
     * submitted claim succeeds.
     */
    public String employeeSource = "";

    /**
     * The context must be an Activity. It is stored both as context and as activity, and
     * doInBackground later casts it back to Activity.
     */
    public ClaimDocumentsUploadTask(Activity context, String claimRef, HashMap<String, String> policyDetails, ArrayList<String> documentUris, ArrayList<String> formFields, ArrayList<String> formValues,
                                    ArrayList<String> formExtras, Boolean HasAtleastOnFilePart, String action){
        this.context  = context;
        this.analytics = FirebaseAnalytics.getInstance(context);
        this.activity = context;
        Constants.getURL(context);
        this.action = action;
        this.claimRef = claimRef;
        this.policyDetails = policyDetails;
        this.documentUris = documentUris;
        this.formFields = formFields;
        this.formValues = formValues;
        this.formExtras = formExtras;
        policyDetails.toString();
        formExtras.toString();
        employeeSource = EcardHelper.getLoginValue(activity, "login", "SfOracleEmp");
        EcardHelper.getLoginValue(activity, "login", "ClaimType");
    }

    /**
     * Builds an alert that the back key and outside touches cannot dismiss, so the user has to
     * press OK.
     */
    public void showDialog(Activity context, String title, String message){
        AlertDialog alertDialog = new AlertDialog.Builder(
                context, R.style.AlertDialogCustom).create();

        // Setting Dialog Message
        alertDialog.setMessage(message);
        alertDialog.setTitle(title);
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        // Setting OK Button
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // After OK, only the exact message "Claim has been submitted" (any case) moves on.
                // It opens ReimburseActivity with a feedback title and finishes the current
                // activity. Any other message only closes the dialog.
                if (message != null && !message.equalsIgnoreCase("")) {
                    if (message.equalsIgnoreCase("Claim has been submitted")) {
                        Intent intent = new Intent(context, ReimburseActivity.class);
                        intent.putExtra("title", "How was your experience\n submit claim?");
                        context.startActivity(intent);
                        context.finish();
                    }
                }
            }
        });
        alertDialog.show();
        // The positive button is fetched after show(), because an AlertDialog creates its buttons
        // only when it is shown.
        CommonUtils.setButtonTextColor(context, R.color.green_600, alertDialog.getButton(AlertDialog.BUTTON_POSITIVE));
    }

    @Override
    public Object doInBackground(Object[] objects) {
        // Stays null unless finish returns, and onPostExecute treats null as a failed submission.
        String result = null;
        try
        {
            policyDetails.toString();
            formExtras.toString();
            MultipartUploader multipartUploader = new MultipartUploader(claimRef, policyDetails, formFields, formValues,
                formExtras, action);
            for (int i = 0 ; i<documentUris.size(); i++) {
                String strCurrentPhotoPath = CommonMethods.getPathFromUri(Uri.parse(documentUris.get(i)), (Activity)context);
                final File myCurrentPhoto = new File(strCurrentPhotoPath);

                String extension = "";

                // Files missing on disk are skipped without a part, which leaves gaps in the
                // numbering. If the second of three files is missing, the parts are "file0" and
                // "file2".
                if (myCurrentPhoto.exists()) {
                    try {
                        // Takes the text after the last dot. With no dot, lastIndexOf gives -1, so
                        // the whole path becomes the "extension" and matches none of the image
                        // types.
                        extension = strCurrentPhotoPath.substring(strCurrentPhotoPath.lastIndexOf(".") + 1, strCurrentPhotoPath.length());
                    } catch (Exception e) {
                        System.out.println("jjjjssss exxcpr4674 " + e.getMessage());
                        e.printStackTrace();
                    }
                    // PNG and JPEG images are re-encoded as JPEG at quality 70 before sending, and
                    // the File is passed along with the stream. An image that cannot be decoded is
                    // sent as a raw file part, like any other file.
                    Bitmap myBitmap = null;
                    // The comparison is case-sensitive, so "photo.JPG" is not decoded and is sent
                    // as a raw file part.
                    if (extension.equals("png") || extension.equals("jpg") || extension.equals("jpeg")) {
                        myBitmap = BitmapFactory.decodeFile(strCurrentPhotoPath);
                    }
                    if (myBitmap != null) {
                        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                        myBitmap.compress(Bitmap.CompressFormat.JPEG, 70, bytes);
                        ByteArrayInputStream bis = new ByteArrayInputStream(bytes.toByteArray());

                        try {
                            multipartUploader.addStreamPart("file" + i, myCurrentPhoto, bis);
                        } catch (IOException e) {
                            System.out.println("jjjjssss exxcpr2432 " + e.getMessage());
                            e.printStackTrace();
                            // Rethrowing sends control to the outer catch. That ends the loop
                            // without calling finish, so the result stays null.
                            throw e;
                        }
                    } else {
                        try {
                            // A failure here is only logged, and the loop goes on with the next
                            // document.
                            multipartUploader.addFilePart("file" + i, myCurrentPhoto);
                        } catch (IOException e) {
                            System.out.println("jjjjssss exxcpr23445 " + e.getMessage());
                            e.printStackTrace();
                        }
                    }
                }
            }//for (int i = 0 ; i<documentUris.size(); i++)
            try {
                // An IOException from finish is logged and leaves the result null.
                result =  multipartUploader.finish();
            } catch (IOException e) {
                System.out.println("jjjjssss exxcpr23 " + e.getMessage());
                e.printStackTrace();
            }
        } catch (Exception e)
        {
            System.out.println(CommonUtils.newBuilderWithString("jjjjssss exxcpr ").append(e.getMessage()).toString());
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void onCancelled(Object o) {
        super.onCancelled((String) o);

        try {
            if (progressDialog != null && progressDialog.isShowing() == true) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        activity.finish();
    }

    @Override
    public void onPostExecute(Object o) {
        String upLoadServerResult = (String) o;
        super.onPostExecute(upLoadServerResult);
        try{
            if (progressDialog != null &&  progressDialog.isShowing() == true) {
                progressDialog.dismiss();
            }
        }catch(Exception e){
            e.printStackTrace();
        }

        try {
            JSONObject upLoadServerJSONResult = null;
            // A null or empty response leaves the JSON object null. Then getString below throws a
            // NullPointerException, and the inner catch shows the retry message and logs status
            // "0".
            if (upLoadServerResult != null){
                if(!upLoadServerResult.equalsIgnoreCase("")){
                    upLoadServerJSONResult = new JSONObject(upLoadServerResult);
                }
            }

            try{
                String statusMsg = upLoadServerJSONResult.getString("StatusMessage");

                String status = upLoadServerJSONResult.getString("status");

                // Any status other than "SUCCESS" (any case), including an empty one, takes the
                // failure branch.
                if(null != status && !status.equalsIgnoreCase("") && status.equalsIgnoreCase("SUCCESS")){

                    Bundle params = new Bundle();
                    // String concatenation turns a missing map key into the text "null" instead of
                    // failing.
                    params.putString("mPolicySeqID", ""+policyDetails.get("mPolicySeqID"));
                    params.putString("mMemberSeqId", ""+policyDetails.get("mMemberSeqId"));
                    params.putString("mPolicyNo", ""+policyDetails.get("mPolicyNo"));
                    params.putString("mEnrollmentID", ""+policyDetails.get("mEnrollmentID"));
                    params.putString("Status", "1"); // SUCCESS

                    analytics.logEvent("TPAClaimsDocumentsAnd", params);
                    // When opdFlag is "Y", only a "ClaimSubmission" action shows a dialog. The
                    // return skips the general branch below.
                    if(HomeDashBoardActivityTPA.opdFlag.equals("Y")){
                        if(action != null && !action.equalsIgnoreCase("") ){
                            if(action.equalsIgnoreCase("ClaimSubmission")){
                                if(NewCashLessSubmission.isCashlessSubmission){
                                    showDialog(activity,"","Claim has been submitted");
                                }else {
                                    // This message is not "Claim has been submitted", so OK only
                                    // closes the dialog and the user stays on the current screen.
                                    showDialog(activity,"","Claim has been filed, please check for the status updates under Intimation / Onging screen");
                                }
                            }
                        }
                        return;
                    }

                    // Every branch under "ClaimSubmission" shows the same message, so OK always
                    // goes on to ReimburseActivity. Any other action shows no dialog.
                    if(action != null && !action.equalsIgnoreCase("") ){
                        if(action.equalsIgnoreCase("ClaimSubmission")){
                            if(NewCashLessSubmission.isCashlessSubmission){
                                showDialog(activity,"","Claim has been submitted");
                            }else if(HomeDashBoardActivityTPA.isPartnerUser){
                                showDialog(activity,"","Claim has been submitted");
                            }else if(employeeSource.equalsIgnoreCase("SFORA")){
                                showDialog(activity, "", "Claim has been submitted");
                            } else{
                                showDialog(activity, "","Claim has been submitted");
                            }
                        }
                    }

                } else {
                    // The server's status is the dialog title and its StatusMessage is the body.
                    showDialog(activity, status,statusMsg);
                    Bundle params = new Bundle();
                    params.putString("mPolicySeqID", ""+policyDetails.get("mPolicySeqID"));
                    params.putString("mMemberSeqId", ""+policyDetails.get("mMemberSeqId"));
                    params.putString("mPolicyNo", ""+policyDetails.get("mPolicyNo"));
                    params.putString("mEnrollmentID", ""+policyDetails.get("mEnrollmentID"));
                    params.putString("Status", "0"); // FAILURE

                    analytics.logEvent("TPAClaimsDocumentsAnd", params);
                }

            }catch(Exception e){
                e.printStackTrace();
                showDialog(activity, "", "Claim could not be submitted, please try again");
                Bundle params = new Bundle();
                params.putString("mPolicySeqID", ""+policyDetails.get("mPolicySeqID"));
                params.putString("mMemberSeqId", ""+policyDetails.get("mMemberSeqId"));
                params.putString("mPolicyNo", ""+policyDetails.get("mPolicyNo"));
                params.putString("mEnrollmentID", ""+policyDetails.get("mEnrollmentID"));
                params.putString("Status", "0"); // FAILURE
                analytics.logEvent("TPAClaimsDocumentsAnd", params);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            showDialog(activity, "", "Claim could not be submitted, please try again");
        }
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();

        progressDialog =  new ProgressDialog(context, R.style.MyTheme);
        progressDialog.setMessage("Loading");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    public void onCancelled() {
        super.onCancelled();
        try{
            if (progressDialog != null &&  progressDialog.isShowing() == true) {
                progressDialog.dismiss();
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        activity.finish();
    }
}
