/*
 * Lists downloadable documents for the logged-in member. onCreate asks for storage write
 * permission on Android 6.0 and later and reads claim and employer flags from the "login"
 * preferences. Those flags pick one of four endpoint and parameter sets, and a FileLinkTask posts
 * the form. The task's result goes to logic, which parses it into DocumentsModel entries in the
 * shared documents list and attaches a DocumentsAdapter that also receives selectedClaimType.
 */
package com.peltezo.vidalhealth.TPA.Activities;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.call.net.ApiClient;
import app.claims.upload.EcardHelper;
import app.text.CommonUtils;
import app.tpa.adapter.DocumentsAdapter;
import ui.callbacks.DocumentSelectionCallback;
import app.listeners.StoragePermissionClickListener;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.model.DocumentsModel;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DocumentsActivityTPA extends TPABaseActivity implements DocumentSelectionCallback {

    public ArrayList<DocumentsModel> documents;

    public RecyclerView documentsList;
    public HashMap<String, String> requestParams;
    /**
     * These start as empty strings so the branch tests below still have values when the preference
     * reads fail.
     */
    public String selectedClaimType = "";
    public String sfOracleEmp = "";
    public String claimType = "";
    public Activity activity;
    public boolean isItc = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.activity_documents_tp, contentFrame);
        titleText.setText("Documents");
        activity = this;


        // Runtime permissions exist only from API 23; below that the manifest grant applies. If
        // the user has denied before, a rationale dialog is shown first. Otherwise the system
        // prompt is raised with request code 123, the code onRequestPermissionsResult matches.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {


                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setCancelable(true);
                    builder.setTitle("Permission necessary");
                    builder.setMessage("Write calendar permission is necessary to write event!!!");
                    builder.setPositiveButton(android.R.string.yes, new StoragePermissionClickListener(this));
                    AlertDialog alert = builder.create();
                    alert.show();
                } else {
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 123);

                }
            }
        }


        // If one read throws, the reads after it are skipped and those fields keep their initial
        // values. These match none of the named cases, so the final branch is taken.
        try {

             claimType = EcardHelper.getLoginValue(activity, "login", "ClaimType");
             selectedClaimType = EcardHelper.getLoginValue(activity, "login", "SelectedClaimType");
             sfOracleEmp = EcardHelper.getLoginValue(activity, "login", "SfOracleEmp");
            isItc = EcardHelper.getPrefBoolean(activity, "login", "is_itc");

        }catch (Exception e){
            e.printStackTrace();
        }

        documentsList = (RecyclerView) findViewById(R.id.recyle_view_documents);
        documents = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = CommonUtils.createLinearLayoutManager(documentsList, true, LinearLayoutManager.VERTICAL, false);
        documentsList.setLayoutManager(linearLayoutManager);

        System.out.println("iittttt  "+isItc);


        // The first matching branch wins. The "sfOracleEmp" flag with an IndividualOPLogin claim
        // type sends "grpid". The "SFORA" flag with OPD sends the sf group and registration ids.
        // Any other OPD sends "polseqid" to the OP endpoint, and everything else sends "polseqid"
        // to the default endpoint. For example, SFORA with claim type "opd" takes the second
        // branch because the comparison ignores case, while SFORA with a non-OPD type falls to the
        // last branch.
        if(sfOracleEmp.equalsIgnoreCase("sfOracleEmp") && claimType.equalsIgnoreCase("IndividualOPLogin")){

            requestParams = new HashMap<>();
            requestParams.put("groupID",  EcardHelper.getLoginValue(this, "login", "grpid"));
            // When offline no task starts and no adapter is ever set, so the list stays blank
            // behind the dialog.
            if (CommonMethods.isNetworkConnected(this)) {
                new FileLinkTask(this, "https://api-one.example:9443/mobilerest/mobileapp/filelinkPath", requestParams, "filelinkpath").execute();
            } else {
                EcardHelper.showOkDialog(this, "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
            }


        } else if(sfOracleEmp != null && !sfOracleEmp.equalsIgnoreCase("") && sfOracleEmp.equalsIgnoreCase("SFORA")  && selectedClaimType.equalsIgnoreCase("OPD")){

            requestParams = new HashMap<>();
            requestParams.put("groupID",  EcardHelper.getLoginValue(this, "login", "sfGroupId"));
            requestParams.put("policySeqId",  EcardHelper.getLoginValue(this, "login", "sfGroupRegSeqId"));
            if (CommonMethods.isNetworkConnected(this)) {
                new FileLinkTask(this, "https://api-one.example:9443/mobilerest/mobileapp/filelinkPath", requestParams, "filelinkpath").execute();
            } else {
                EcardHelper.showOkDialog(this, "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
            }


        } else if(selectedClaimType != null && !selectedClaimType.equalsIgnoreCase("") && selectedClaimType.equalsIgnoreCase("OPD")){

            requestParams = new HashMap<>();
            requestParams.put("policySeqId",  EcardHelper.getLoginValue(this, "login", "polseqid"));
            if (CommonMethods.isNetworkConnected(this)) {
                new FileLinkTask(this, "https://api-two.example:8443/rest/mobile/filelinkPathOP", requestParams, "filelinkpath").execute();
            } else {
                EcardHelper.showOkDialog(this, "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
            }



        }else {

            requestParams = new HashMap<>();
            requestParams.put("policySeqId",  EcardHelper.getLoginValue(this, "login", "polseqid"));
            if (CommonMethods.isNetworkConnected(this)) {
                new FileLinkTask(this, "https://api-three.example/mobilerest/mobileapp/filelinkPath", requestParams, "filelinkpath").execute();
            } else {
                EcardHelper.showOkDialog(this, "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
            }

        }


    }

    /**
     * Left empty, so selecting a document triggers nothing from this activity.
     */
    @Override
    public void onDocumentSelected(DocumentsModel documentsModel) {


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Only code 123, the storage request from onCreate, is handled, and either outcome returns
        // without changing the screen.
        switch (requestCode) {
            case 123: {
                if (grantResults.length > 0) {
                    int writeStorage = grantResults[0];
                }
                return;
            }
        }
    }

    /**
     * Runs one form POST: onPreExecute shows a loading dialog that cannot be cancelled,
     * doInBackground calls ApiClient off the main thread, and onPostExecute returns to the UI
     * thread to dismiss the dialog and pass the text to the enclosing activity's logic. Being an
     * inner class lets it call that private method. Its activity and requestParams fields shadow
     * the outer ones.
     */
    public class FileLinkTask extends AsyncTask {

        public String result = null;
        public String url, requestType;
        public HashMap<String, String> requestParams;
        public Activity activity;
        public ProgressDialog progressDialog;

        public FileLinkTask(Activity activity, String url, HashMap<String, String> requestParams, String requestType) {
            this.url = url;
            this.activity = activity;
            this.requestParams = requestParams;
            this.requestType = requestType;
            progressDialog = new ProgressDialog(activity, R.style.MyTheme);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Loading");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public Object doInBackground(Object[] objects) {
            String url = this.url;
            String response = ApiClient.postForm(activity, url, requestParams);
            System.out.println("parammsss "+requestParams+"reesp "+response+"urlll "+url);
            // Concatenating with "" turns a null response into the text "null". That passes
            // logic's empty check, fails JSON parsing, and the catch there still attaches an
            // adapter over the empty list.
            return result = response + "";
        }


        @Override
        public void onPostExecute(Object response) {
            super.onPostExecute(response);
            try {
                // The loading dialog is closed before logic so that any message dialog logic opens
                // is not hidden behind it. The later check dismisses again only if it is still
                // showing, and failures from dismiss are printed so logic still runs.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }catch (Exception e){e.printStackTrace();}
            logic((String) response, requestType);

            try {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }catch (Exception e){e.printStackTrace();}
        }
    }

    // Fills the documents list from the file link response and shows it.
    private void logic(String resultMessage, String requestType) {
        // Returning here skips attaching the adapter, so an empty response leaves the list with no
        // adapter at all.
        if (resultMessage == null || resultMessage.equals("")) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(resultMessage);
            JSONArray jsonArray;

            // The expected shape is
            // {"status":"SUCCESS","result":[{"linkDesc":…,"linkGenTypeId":…,"linkPath":…}]}. A
            // response with no status key leaves the list empty, and any other status shows
            // StatusMessage instead.
            if (jsonObject.has("status")) {
                if (jsonObject.getString("status").equalsIgnoreCase("SUCCESS")) {
                    if (requestType.equalsIgnoreCase("filelinkpath")) {
                        if (jsonObject.has("result")) {
                            jsonArray = jsonObject.getJSONArray("result");
                            if (jsonArray != null && jsonArray.length() != 0) {

                            for (int i = 0; i < jsonArray.length(); i++) {

                                // Each entry must carry all three keys. A missing one makes
                                // getString throw, which ends the loop, but entries added before
                                // it stay in documents.
                                JSONObject jsonLogic = jsonArray.getJSONObject(i);
                                String linkDesc = jsonLogic.getString("linkDesc");
                                jsonLogic.getString("linkGenTypeId");
                                String linkPath = jsonLogic.getString("linkPath");

                                // Every document gets the same icon, with linkDesc as its label
                                // and linkPath as its link.
                                DocumentsModel documentsModel = new DocumentsModel(R.drawable.new_douments_icon,linkDesc,linkPath);
                                documents.add(documentsModel);


                            }

                        }
                        }
                    }
                } else {
                    // If StatusMessage is absent, getString throws and the JSONException catch
                    // skips the dialog.
                    String message = jsonObject.getString("StatusMessage");

                    EcardHelper.showOkDialog(this, "", message);

                }
            }

        } catch (JSONException ex) {
            ex.printStackTrace();
        }

        // This runs after the try whatever the outcome. Because documents is never cleared here, a
        // second call would append to the earlier entries.
        DocumentsAdapter documentsAdapter = new DocumentsAdapter(this, documents, this, selectedClaimType);
        documentsList.setAdapter(documentsAdapter);
    }

}
