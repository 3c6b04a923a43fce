/*
 * Lists the documents attached to a claim and lets the user download its settlement letter as a
 * PDF. onCreate reads the server name saved at login and binds the views. On API 23 and above it
 * asks for storage write permission. It then reads the claim identifiers from the intent, uses the
 * status to decide whether a letter is offered, and calls loadDocuments. loadDocuments picks an
 * endpoint by server name and starts DocumentsFetchTask, which sends a GET keyed by patient
 * reference or claim inward number, turns each string in the reply's Result array into a
 * DocumentsModel and binds a DocumentsAdapter. Two tab buttons switch between the document list
 * and the letter panel, and the letter button hands the letter URL to DownloadManager.
 */
package com.peltezo.vidalhealth.TPA.ReimburseModule;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.call.net.ApiClient;
import app.claims.upload.EcardHelper;
import ui.callbacks.DocumentSelectionCallback;
import app.reimburse.ui.DocumentsAdapter;
import app.reimburse.ui.StoragePermissionListener;

import com.peltezo.vidalhealth.Common.views.LatoBoldText;
import com.peltezo.vidalhealth.Common.views.LatoRegularText;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.model.DocumentsModel;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DocumentsListActivity extends AppCompatActivity implements DocumentSelectionCallback  {

    public RecyclerView documentsRecycler;
    /**
     * Created fresh in loadDocuments and appended to by DocumentsFetchTask.onPostExecute; the
     * adapter is given this same list.
     */
    public ArrayList<DocumentsModel> documents;
    /**
     * Set to this in onCreate; the download code and the click handlers use it as their context.
     */
    public Activity activity;
    public HashMap<String, String> requestParams;
    public ImageButton backButton,letterDownloadButton;
    public LatoRegularText preauthText,noDataText,noLetterText;
    public Button docButton,letterButton;
    public RelativeLayout letterLayout,docLayout,downloadLayout;
    public String serverName = "";
    /**
     * Read from the "preauthNo" extra. It is shown in preauthText, used as the fallback query
     * value and passed to the adapter.
     */
    public String claimInwardNo="";
    /**
     * When non-empty, this takes priority over claimInwardNo as the query parameter.
     */
    public String patRefNo="";
    /**
     * Null or empty means there is no letter; the download button checks this before calling
     * downloadFile.
     */
    public String letterUrl="";
    /**
     * Used as the letter's file name stem and, with ".pdf" added, as the status text.
     */
    public String finalSettlementNo="";
    public String status="";
    public LatoBoldText statusText;

    /**
     * Must run after claimInwardNo and patRefNo are read from the intent, because
     * DocumentsFetchTask.doInBackground reads those fields directly. Each call creates a new empty
     * documents list, so items from an earlier call are not carried over.
     */
    public final void loadDocuments() {
        documentsRecycler = findViewById(R.id.recyle_view_documents);
        documents = new ArrayList<>();

        // Tells the RecyclerView that its own size does not depend on the adapter's contents, so
        // item changes can skip a full relayout.
        documentsRecycler.setHasFixedSize(true);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(DocumentsListActivity.this, LinearLayoutManager.VERTICAL, false);
        documentsRecycler.setLayoutManager(layoutManager);
        requestParams = new HashMap<String, String>();
        String url = "";
        // The endpoint and its key depend on the server chosen at login
        if (serverName.equalsIgnoreCase("Selffund-Oracle")){
            requestParams.put("claimInwardNO", claimInwardNo);
            url = "https://api-one.example:9443/mobilerest/fileService/getClaimInwardFileList";
        } else if (serverName.equalsIgnoreCase("Selffund-Postgre")){
            requestParams.put("claimSeqID", claimInwardNo);
            url = "https://api-two.example:8443/rest/fileService/getClaimInwardFileList";
        } else {
            requestParams.put("claimInwardNO", claimInwardNo);
            url = "https://api-three.example/mobilerest/fileService/getClaimInwardFileList";
        }
         // The "filelinkpath" type must match the check in onPostExecute; any other value hides
         // the list and shows the no-data text even on a successful reply.
         new DocumentsFetchTask(DocumentsListActivity.this, url, requestParams,"filelinkpath" ).execute();
       
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_documents_list);
        activity = this;

        // A failure here is only logged; serverName then keeps its empty value and loadDocuments
        // uses the default endpoint.
        try {
            serverName = EcardHelper.getLoginValue(this, "login", "server_name");
        }catch (Exception e){e.printStackTrace();}

        backButton = findViewById(R.id.backButton);
        preauthText = findViewById(R.id.txt_preauth_number);
        docButton = findViewById(R.id.docButton);
        letterButton = findViewById(R.id.latterButton);
        letterLayout = findViewById(R.id.latterLayout);
        docLayout = findViewById(R.id.docLayout);
        // The documents tab is active at start; the letter panel and both no-data texts stay
        // hidden until data or the status says otherwise.
        docLayout.setVisibility(View.VISIBLE);
        letterLayout.setVisibility(View.GONE);
        noDataText = findViewById(R.id.no_data_found);
        noDataText.setVisibility(View.GONE);
        noLetterText = findViewById(R.id.no_letter_found);
        noLetterText.setVisibility(View.GONE);
        downloadLayout = findViewById(R.id.ltdonload_lay);
        statusText = findViewById(R.id.txt_status);
        letterDownloadButton = findViewById(R.id.img_btn_letter);

        // Checked only on API 23 and above. If the user declined before, a dialog whose positive
        // button runs StoragePermissionListener is shown; otherwise the system prompt is requested
        // directly with code 123, which onRequestPermissionsResult matches.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int hasWriteExternalMemory = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (hasWriteExternalMemory != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
                    alertBuilder.setCancelable(true);
                    alertBuilder.setTitle("Permission necessary");
                    alertBuilder.setMessage("Write calendar permission is necessary to write event!!!");
                    alertBuilder.setPositiveButton(android.R.string.yes, new StoragePermissionListener(this));
                    AlertDialog alert = alertBuilder.create();
                    alert.show();
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 123);
                }
            }
        }

        // An exception anywhere in this block skips loadDocuments, so the document list is not
        // requested.
        try{
            claimInwardNo = getIntent().getStringExtra("preauthNo");
            patRefNo = getIntent().getStringExtra("patRefNumber");
            letterUrl = getIntent().getStringExtra("letterUrl");
            finalSettlementNo = getIntent().getStringExtra("finalSettleMent_no");
            status = getIntent().getStringExtra("status");

            preauthText.setText(claimInwardNo);
            // Example: a finalSettlementNo of "X" shows "X.pdf"; when status is null or empty the
            // text keeps its layout value.
            if (status != null && status.length() != 0) {
                statusText.setText(finalSettlementNo + ".pdf");
            }

            // INP, In-Progress and REJ, compared case-insensitively, hide the download panel and
            // show the no-letter text; any other status, including null, shows the download panel.
            if(status != null && (status.equalsIgnoreCase("INP")||status.equalsIgnoreCase("In-Progress")||status.equalsIgnoreCase("REJ"))){
                downloadLayout.setVisibility(View.GONE);
                noLetterText.setVisibility(View.VISIBLE);
            }else{
                noLetterText.setVisibility(View.GONE);
                downloadLayout.setVisibility(View.VISIBLE);
            }

            loadDocuments();
        }catch(Exception e){
            e.printStackTrace();
        }

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The two tab handlers mirror each other. The chosen tab gets the catbg background and
        // white text, the other gets catbg2 and the login text colour, and only the matching
        // layout is visible.
        docButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                docLayout.setVisibility(View.VISIBLE);
                letterLayout.setVisibility(View.GONE);
                docButton.setBackgroundResource(R.drawable.catbg);
                docButton.setTextColor(Color.WHITE);
                letterButton.setBackgroundResource(R.drawable.catbg2);
                letterButton.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.login_text_color));

            }
        });

        letterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                letterLayout.setVisibility(View.VISIBLE);
                docLayout.setVisibility(View.GONE);
                letterButton.setBackgroundResource(R.drawable.catbg);
                letterButton.setTextColor(Color.WHITE);
                docButton.setBackgroundResource(R.drawable.catbg2);
                docButton.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.login_text_color));

            }
        });

        letterDownloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty URL shows a dialog instead. Otherwise the settlement number
                // becomes the file name, so a null number yields "null.pdf".
                if (letterUrl == null || letterUrl.length() == 0){
                    EcardHelper.showOkDialog(activity,"Download Unavailable","Download is not available for this claim");
                } else {
                    Toast.makeText(activity, "Downloading...", Toast.LENGTH_SHORT).show();
                    downloadFile(letterUrl,finalSettlementNo);
                }
            }
        });



    }

    /**
     * Appends ".pdf" to fileName and enqueues the URL with DownloadManager for the public
     * Downloads directory, with a notification when the download completes. The request is built
     * one way on API 29 and above and another way on older versions.
     */
    private void downloadFile(String url,String fileName) {
        fileName = fileName + ".pdf";
        DownloadManager downloadmanager = (DownloadManager) activity.getSystemService(DOWNLOAD_SERVICE);

        // This trimmed URL is used only by the pre-API 29 branch; the newer branch parses url as
        // given.
        Uri uri = Uri.parse(url.trim());

        // MediaStore.Downloads exists only from API 29, so the Downloads values below are built
        // only on this branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Uri downloadUri = Uri.parse(url);

            DownloadManager.Request request = new DownloadManager.Request(downloadUri);

            request.setTitle(fileName);
            request.setDescription(fileName);
            String fileExtension = MimeTypeMap.getFileExtensionFromUrl(url);
            // This may be null when the URL has no recognised extension. It is used only for the
            // Downloads values; the request itself is always typed as PDF.
            String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension);
            request.setMimeType("application/pdf");
            // On API 29 and above both roaming and metered networks are allowed for the download.
            request.setAllowedOverRoaming(true);
            request.allowScanningByMediaScanner();
            request.setAllowedOverMetered(true);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

            // A failure here is only logged.
            try {
                // The file is saved in Downloads under fileName; for example a settlement number
                // "X" gives Downloads/X.pdf.
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
                downloadmanager.enqueue(request);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Describe the file for the shared Downloads collection
            ContentValues values = new ContentValues();
            values.put(MediaStore.Downloads.TITLE, fileName);
            values.put(MediaStore.Downloads.DISPLAY_NAME, fileName);
            values.put(MediaStore.Downloads.MIME_TYPE, mimeType);
            values.put(MediaStore.Downloads.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS);

            ContentResolver resolver = activity.getContentResolver();


        }else {
                DownloadManager.Request request = new DownloadManager.Request(uri);
                // Older versions allow Wi-Fi and mobile networks but not roaming; the later
                // setTitle(fileName) replaces the first title, so the notification shows the file
                // name.
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE).setAllowedOverRoaming(false).setTitle("Acme Care")
                        .setMimeType("application/pdf") // Your file type. You can use this code to download other file types also.
                        .setTitle(fileName).setDescription(fileName)
                        .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

                downloadmanager.enqueue(request);
            }


    }

    @Override
    public void onDocumentSelected(DocumentsModel documentsModel) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {

            case 123: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                } else {

                }
            }
        }
    }

    /**
     * Inner task that reads patRefNo and claimInwardNo from the activity and writes documents,
     * documentsRecycler and noDataText. Its progress dialog is built in the constructor, shown
     * before the request and dismissed after it.
     */
    public class DocumentsFetchTask extends AsyncTask<Void, Void, Object> {
        public String result=null;
        public String url;
        public Activity activity;
        /**
         * Chooses the parsing branch in onPostExecute; only "filelinkpath" fills the list.
         */
        public String requestType="";
        public ProgressDialog progressDialog;
        public DocumentsFetchTask(Activity a, String mUrl, HashMap<String, String> mRequestParams,String mrequestType) {
            url = mUrl;
            activity = a;
            requestType= mrequestType;

            progressDialog =  new ProgressDialog(activity,R.style.MyTheme);

        }
        @Override
        public Object doInBackground(Void... params) {
            String restURL = url;
            String response;
            // Query by patient reference when one was passed, else by claim inward number
            if(patRefNo != null && patRefNo.length() > 0){
                response = ApiClient.getUntrimmed(activity, restURL+"/?patRefNO="+patRefNo);
            } else {
                response = ApiClient.getUntrimmed(activity, restURL+"/?claimInwardNO="+claimInwardNo);
            }
            // Adding "" turns a null response into the text "null", which is non-empty, fails JSON
            // parsing and ends in the JSONException branch.
            return result = response + "";
        }
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Loading");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public void onPostExecute(Object temp) {
            String data = (String) temp;
            super.onPostExecute(data);
            try {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }catch (Exception e){e.printStackTrace();}
            String response = data;
            if(response != null && !response.equals("")) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if(jsonObject.has("status")) {
                        String status = jsonObject.getString("status");
                        if (status.equalsIgnoreCase("SUCCESS")) {
                            if (requestType.equalsIgnoreCase("filelinkpath")) {
                                if (jsonObject.has("Result")) {
                                    JSONArray docsArray = jsonObject.getJSONArray("Result");
                                    // Every other path hides the list and shows the no-data text:
                                    // an empty or missing Result, another request type, a status
                                    // other than SUCCESS (which also shows a dialog), a missing
                                    // status, or a parse error.
                                    if (docsArray != null && docsArray.length() != 0) {
                                        documentsRecycler.setVisibility(View.VISIBLE);
                                        noDataText.setVisibility(View.GONE);
                                        for (int i = DEFAULT_INDEX; i < docsArray.length(); i++) {
                                            // Each Result entry is read as a string and passed as
                                            // both text arguments of the model, with the same
                                            // document icon on every row.
                                            DocumentsModel model = new DocumentsModel(R.drawable.new_douments_icon, docsArray.getString(i),docsArray.getString(i));
                                            documents.add(model);
                                        }
                                    } else {
                                        documentsRecycler.setVisibility(View.GONE);
                                        noDataText.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    documentsRecycler.setVisibility(View.GONE);
                                    noDataText.setVisibility(View.VISIBLE);
                                }
                            } else {
                                documentsRecycler.setVisibility(View.GONE);
                                noDataText.setVisibility(View.VISIBLE);
                            }

                        } else {
                            // If StatusMessage is absent, getString throws before the visibility
                            // changes below, and the JSONException branch sets the same visibility
                            // instead.
                            EcardHelper.showOkDialog(DocumentsListActivity.this,"",jsonObject.getString("StatusMessage"));
                            noDataText.setVisibility(View.VISIBLE);
                            documentsRecycler.setVisibility(View.GONE);
                        }

                    } else {
                        noDataText.setVisibility(View.VISIBLE);
                        documentsRecycler.setVisibility(View.GONE);
                    }
                }catch(JSONException e){
                    documentsRecycler.setVisibility(View.GONE);
                    noDataText.setVisibility(View.VISIBLE);
                    e.printStackTrace();
                }

                // The adapter is set whenever the reply text is non-empty, even after a failure,
                // in which case it gets an empty list; it also receives claimInwardNo, serverName
                // and patRefNo.
                DocumentsAdapter adapter = new DocumentsAdapter(DocumentsListActivity.this,documents,DocumentsListActivity.this,claimInwardNo,serverName,patRefNo);
                documentsRecycler.setAdapter(adapter);
            } else {
                // An empty reply sets no adapter at all, only the no-data state.
                noDataText.setVisibility(View.VISIBLE);
                documentsRecycler.setVisibility(View.GONE);
            }

            try {
                // Second dismissal, guarded by isShowing, after the one at the start of this
                // method.
                if (progressDialog != null && progressDialog.isShowing()) { progressDialog.dismiss();}
            }catch (Exception e){e.printStackTrace();}

        }
    }
    /**
     * Start index for the Result loop in DocumentsFetchTask.
     */
    public static final int DEFAULT_INDEX = 0;
}
