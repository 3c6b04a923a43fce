/*
 * Shows the shortfall items of one claim, lets the user attach files to them and submits those
 * files. onCreate reads login values and intent extras, then loadShortfallDetails posts the claim
 * and shortfall ids through ShortfallTask, whose response loadShortfallList parses into
 * shortfallList and binds to the recycler view through ShortfallAdapter. The static openCamera,
 * openImagePicker and openPdfPicker methods start other activities, and onActivityResult turns
 * their results into local file paths that it stores on the shortfallList entry at index position.
 * The submit button collects every stored path, sums the file sizes and hands the paths to
 * UploadShortfallTask when the total is within the limit. The static
 * CoverageDashboardHelper.policyLoaded flag is set while the list is built.
 */
package com.peltezo.vidalhealth.TPA.ReimburseModule;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.DefaultItemAnimator;

import app.claims.upload.CoverageDashboardHelper;
import app.claims.upload.EcardHelper;
import app.reimburse.ui.ShortfallAdapter;
import app.reimburse.ui.ShortfallCallback;
import app.reimburse.ui.UploadShortfallTask;
import app.call.net.ApiClient;
import app.text.CommonUtils;

import com.google.gson.Gson;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.Common.model.FileSelectionModel;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.Activities.TPABaseActivity;
import com.peltezo.vidalhealth.TPA.ReimburseModule.Model.ShorfallDetailsResponse;
import com.peltezo.vidalhealth.TPA.ReimburseModule.Model.ShorfallDetailsResult;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;
import java.util.Random;

public class UploadDocumentActivity extends TPABaseActivity implements View.OnClickListener, ShortfallCallback {
    /**
     * Set by saveBitmap below API 29 to the PNG it writes under external storage.
     */
    public File photoFile;
    /**
     * Path produced by the latest picker or camera result; it can carry over from an earlier loop
     * pass or an earlier result.
     */
    public String filePath;
    /**
     * Replaced by a new list on every successful result, so a new selection replaces a row's
     * earlier paths rather than adding to them.
     */
    public ArrayList<String> filePaths;
    public Activity activity;
    public Context context;
    public Button submitButton;
    public Button resetButton;
    public ShortfallAdapter adapter;
    /**
     * Index into shortfallList of the row that receives the next selected files; an index outside
     * the list leaves every row unchanged.
     */
    public int position;
    public RecyclerView recyclerView;
    public ArrayList<ShorfallDetailsResult> shortfallList;
    /**
     * Request code used when onResume asks for storage read access.
     */
    public int permissionRequestCode = 123;
    /**
     * Keeps onResume from asking again, since onResume runs again once the permission dialog
     * closes.
     */
    private boolean storagePermissionRequested = false;
    /**
     * Per-file sizes in whole kilobytes, rebuilt on each submit.
     */
    public ArrayList<Double> fileSizesKb = null;
    public String claimSeqId = "";
    public String shortfallSeqId = "";
    public String claimType = "";
    /**
     * Uri of the saved camera image, set by saveBitmap and read in the 1011 result branch.
     */
    public Uri captureUri;
    /**
     * Output uri handed to the camera app; it is saved and restored with the instance state so it
     * survives the activity being recreated while the camera is open.
     */
    public Uri picUri = null;
    /**
     * Login value that selects which of three endpoints the load and submit requests use.
     */
    public String serverName = "";
    public String submitUrl = "";
    /**
     * Extension of the latest selection; it decides after the switch in onActivityResult whether
     * the paths are kept, and keeps its old value when no new extension can be found.
     */
    public String fileExtension = "";

    /**
     * Parses the JSON response into ShorfallDetailsResponse and makes its result list the
     * activity's shortfallList. Null or empty output does nothing, and a null or empty result list
     * leaves the recycler view unbound.
     */
    public static void loadShortfallList(UploadDocumentActivity activity, String output) {
        if (output != null && !output.equalsIgnoreCase("")) {
            Gson gson = CommonUtils.createGson();
            ShorfallDetailsResponse shorfallDetailsResponse = new ShorfallDetailsResponse();
            shorfallDetailsResponse = gson.fromJson(output, ShorfallDetailsResponse.class);
            activity.shortfallList = new ArrayList<>();
            activity.shortfallList = (ArrayList<ShorfallDetailsResult>) shorfallDetailsResponse.getResult();
            if (activity.shortfallList != null && activity.shortfallList.size() != 0) {
                ArrayList<ShorfallDetailsResult> shortfallDetailsResults = activity.shortfallList;
                if (shortfallDetailsResults != null && shortfallDetailsResults.size() != 0) {
                    // When several rows carry the matching claim id, the last one's shortfall id
                    // wins, overwriting the id taken from the intent.
                    for (int i = 0; i < shortfallDetailsResults.size(); i++) {
                        String claimSeq = shortfallDetailsResults.get(i).getClaimSeqID();
                        if (claimSeq != null && !claimSeq.equalsIgnoreCase("")) {
                            if (claimSeq.equalsIgnoreCase(activity.claimSeqId)) {
                                activity.shortfallSeqId = shortfallDetailsResults.get(i).getShortfallSeqId();
                            }
                        }
                    }
                    if (shortfallDetailsResults.size() != 0) {
                        for (int i = 0; i < shortfallDetailsResults.size(); i++) {
                            // The list grows while this loop runs, so the appended row is visited
                            // too; its other question is non-empty but its index is not 0, so only
                            // one extra row is ever added. The flag ends as set by the last row it
                            // touched: for rows [A with other text, B without], A appends C and
                            // sets true, B sets false, and C leaves it false.
                            if (shortfallDetailsResults.get(i).getOtherQuestion() != null && !shortfallDetailsResults.get(i).getOtherQuestion().equalsIgnoreCase("")) {
                                if (i == 0) {
                                    // Extra row for the free-text "other" question
                                    ShorfallDetailsResult otherResult = new ShorfallDetailsResult();
                                    otherResult.setQuestion("");
                                    otherResult.setOtherQuestion(shortfallDetailsResults.get(i).getOtherQuestion());
                                    otherResult.setShortFallMultiPath(shortfallDetailsResults.get(i).getShortFallMultiPath());
                                    // The extra row takes the first row's shortfall sequence id as
                                    // its shortfall id.
                                    otherResult.setShortfallID(shortfallDetailsResults.get(i).getShortfallSeqId());
                                    otherResult.setClaimSeqID(shortfallDetailsResults.get(i).getClaimSeqID());
                                    // This is the same list object as activity.shortfallList, so
                                    // the extra row also counts for position and for submission.
                                    shortfallDetailsResults.add(otherResult);
                                    CoverageDashboardHelper.policyLoaded = true;
                                }
                            } else {
                                CoverageDashboardHelper.policyLoaded = false;
                            }
                        }
                    }
                    // activity.activity must already be set, as onCreate does, and the activity is
                    // passed in as the ShortfallCallback.
                    activity.adapter = new ShortfallAdapter(activity.activity, shortfallDetailsResults, activity.claimType, activity);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(activity.getApplicationContext());
                    activity.recyclerView.setLayoutManager(layoutManager);
                    activity.recyclerView.setItemAnimator(new DefaultItemAnimator());
                    activity.recyclerView.setAdapter(activity.adapter);
                    activity.adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Launches the camera, writing into a new file from createImageFile, once the needed
     * permissions are held; the photo comes back under request code 1011.
     */
    public static void openCamera(UploadDocumentActivity activity) {
        int cameraPermission = androidx.core.content.ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);
        int writePermission = androidx.core.content.ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File photoFile = null;

        // On API 33 and above only the camera permission is checked before the camera opens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && cameraPermission == PackageManager.PERMISSION_GRANTED) {
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            if (takePictureIntent.resolveActivity(activity.getPackageManager()) != null) {
                try {
                    // An IOException here leaves photoFile null, and then no camera is launched
                    // and no message is shown.
                    photoFile = activity.createImageFile();
                } catch (IOException ex) {
                }

                if (photoFile != null) {
                    String authority = "com.peltezo.vidalhealth.provider";
                    // The authority must match a FileProvider declared for the app, or
                    // getUriForFile throws.
                    activity.picUri = FileProvider.getUriForFile(activity.activity, authority, photoFile);
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, activity.picUri);
                    activity.startActivityForResult(takePictureIntent, 1011);
                }
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (writePermission != PackageManager.PERMISSION_GRANTED || cameraPermission != PackageManager.PERMISSION_GRANTED)) {
            // From API 23, a missing permission only triggers the request with
            // code 100. The camera does not open until the user taps again.
            activity.requestPermissions(Constants.CAMERA_PERMISSIONS, 100);

        } else {
            // Reached below API 23, or when both permissions are already held; it launches the
            // camera the same way as the first branch.
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            if (takePictureIntent.resolveActivity(activity.getPackageManager()) != null) {
                try {
                    photoFile = activity.createImageFile();
                } catch (IOException ex) {
                }

                if (photoFile != null) {
                    String authority = "com.peltezo.vidalhealth.provider";
                    activity.picUri = FileProvider.getUriForFile(activity.activity, authority, photoFile);
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, activity.picUri);
                    activity.startActivityForResult(takePictureIntent, 1011);
                }
            }
        }
    }

    /**
     * Opens a chooser for images with multiple selection allowed; results come back under request
     * code 120, as single data or as ClipData.
     */
    public static void openImagePicker(UploadDocumentActivity activity) {
        Intent intent;
        intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        try {
            activity.startActivityForResult(
                    Intent.createChooser(intent, "Select a File to Upload"), 120);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(activity, "Please install a File Manager.",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same as openImagePicker but limited to PDF documents, using the same request code 120.
     */
    public static void openPdfPicker(UploadDocumentActivity activity) {
        Intent intent;
        intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("application/pdf");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        try {
            activity.startActivityForResult(
                    Intent.createChooser(intent, "Select a File to Upload"), 120);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(activity, "Please install a File Manager.",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Copies the content behind a uri into the app's private files directory under its display
     * name and returns the copy's path. A file of the same name is overwritten, and if the copy
     * fails the exception is swallowed and the path is still returned.
     */
    public static String copyUriToFile(Uri contentUri, Context context) {
        String displayName = "";
        String fileSize = "0";

        Cursor query = context.getContentResolver().query(contentUri, null, null, null, null);
        int columnIndex = query.getColumnIndex(OpenableColumns.DISPLAY_NAME);
        int sizeIndex = query.getColumnIndex(OpenableColumns.SIZE);
        // Reads only the first row of the query, which is where the provider reports the name and
        // size.
        query.moveToFirst();
        displayName = query.getString(columnIndex);
        fileSize = Long.toString(query.getLong(sizeIndex));

        // Only the last path segment of the provider's name is used inside the app's files dir
        File copyFile = new File(context.getFilesDir(), new File(displayName).getName());
        try {
            InputStream inputStream = context.getContentResolver().openInputStream(contentUri);
            FileOutputStream fos = new FileOutputStream(copyFile);
            // Buffer is capped at 1 MiB; for example available() of 300000 gives a 300000-byte
            // buffer, which is refilled until read returns -1.
            int maxBufferSize = 1 * 1024 * 1024;
            int bytesAvailable = inputStream.available();
            int bufferSize = Math.min(bytesAvailable, maxBufferSize);
            if (bufferSize <= 0) {
                // available() may report 0; a zero-length buffer never reaches the end of the stream
                bufferSize = maxBufferSize;
            }

            final byte[] buffers = new byte[bufferSize];
            int read;
            while ((read = inputStream.read(buffers)) != -1) {
                fos.write(buffers, 0, read);
            }
            long fileSll = copyFile.length();
            inputStream.close();
            fos.close();
            String path = copyFile.getPath();
            long length = copyFile.length();
        } catch (Exception ex) {
            String ss = ex.getMessage();
        }

        return copyFile.getPath();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are processed; a cancelled pick leaves the rows as they were.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            filePaths = new ArrayList<>();
            switch (requestCode) {
                // Request code 110 takes its path and extension from
                // CommonMethods.getFileSelection and adds nothing to filePaths, so an accepted
                // extension assigns an empty list to the row.
                case 110:
                    Context applicationContext1 = getApplicationContext();
                    FileSelectionModel selectionModel = CommonMethods.getFileSelection(this, data);
                    String fileName = selectionModel.getFileName();
                    fileExtension = selectionModel.getExtension();
                    filePath = selectionModel.filePath;
                    break;
                case 120:
                    if (data == null) {
                        return;
                    }
                    // ClipData is filled when several items were picked; otherwise the single item
                    // arrives through getData.
                    if (data.getClipData() != null) {
                        String extension = "";
                        String docName = "";

                        for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                            Uri uri = data.getClipData().getItemAt(i).getUri();//get File dynamically
                            if (uri.getLastPathSegment() != null) {
                                // The picked content is copied locally so that a plain file path
                                // can be uploaded later.
                                filePath = copyUriToFile(uri, this);
                            }

                            if (filePath != null && !filePath.equals("")) {
                                // The result is not used; the path stays unchanged
                                filePath.replace("\\u0020", "%20");

                                File originalFile = new File(filePath);
                                Uri returnUri = null;
                                try {
                                    // getUriForFile throws when the file lies outside the
                                    // provider's configured paths, so a file uri is used instead.
                                    returnUri = FileProvider.getUriForFile(this, "com.peltezo.vidalhealth.provider", originalFile);
                                } catch (Exception ex) {
                                    returnUri = Uri.fromFile(originalFile);
                                }

                                // The extension is the MIME subtype: "application/pdf" gives "pdf"
                                // and "image/jpeg" gives "jpeg". A null type makes substring
                                // throw, and fileExtension then keeps its earlier value.
                                String mimeType = getContentResolver().getType(returnUri);
                                try {
                                    docName = originalFile.getName();
                                    fileExtension = mimeType.substring(mimeType.lastIndexOf('/') + 1).toString();
                                } catch (Exception e) {
                                }
                            }
                            // Each path is added whatever its format; an item in another format
                            // only triggers a toast here.
                            filePaths.add(filePath);
                            if (fileExtension.equalsIgnoreCase("pdf")
                                    || fileExtension.equalsIgnoreCase("png")
                                    || fileExtension.equalsIgnoreCase("jpeg")
                                    || fileExtension.equalsIgnoreCase("jpg")) {
                                extension = CommonUtils.concatThreeStrings(extension, docName, "\n");
                            } else {
                                // context is the field set in onCreate.
                                Toast.makeText(context, "This format is not accepted", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        // Single selection, handled like one ClipData item.
                        Uri uri = data.getData();//get File dynamically
                        if (uri.getLastPathSegment() != null) {
                            filePath = copyUriToFile(uri, this);
                        }

                        if (filePath != null && !filePath.equals("")) {
                            // The result is not used; the path stays unchanged
                            filePath.replace("\\u0020", "%20");

                            File originalFile = new File(filePath);
                            Uri returnUri = null;
                            try {
                                returnUri = FileProvider.getUriForFile(this, "com.peltezo.vidalhealth.provider", originalFile);
                            } catch (Exception ex) {
                                returnUri = Uri.fromFile(originalFile);
                            }

                            String mimeType = getContentResolver().getType(returnUri);
                            try {
                                String docName = originalFile.getName();
                                String extension = mimeType.substring(mimeType.lastIndexOf('/') + 1).toString();
                                fileExtension = extension;
                            } catch (Exception e) {
                            }
                        }
                        filePaths.add(filePath);
                    }
                    break;
                case 1011:
                    InputStream ims;
                    try {
                        ims = null;

                        try {
                            // picUri is the file the camera wrote into; if it cannot be opened,
                            // ims stays null and decoding yields no bitmap.
                            ims = getContentResolver().openInputStream(picUri);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                        Bitmap btmp = BitmapFactory.decodeStream(ims);
                        // Re-saves the photo as a PNG; saveBitmap sets captureUri, from which the
                        // path below is read.
                        saveBitmap(btmp);

                        filePath = CommonMethods.getPathFromUri(captureUri, this);
                        filePaths.add(filePath);

                        // Takes the file name after the last slash, and then the text after its
                        // last dot, so "capture_12.png" gives "png"; a name with no dot, or one
                        // that starts with its only dot, gives "".
                        String shortPath = filePath.substring(filePath.lastIndexOf("/") + 1);

                        String newExtension = "";
                        int extensionPosition = shortPath.lastIndexOf(".");
                        if (extensionPosition != -1 && extensionPosition != 0) {
                            newExtension = shortPath.substring(shortPath.lastIndexOf(".") + 1);
                        }
                        fileExtension = newExtension;
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    break;
            }
            // The check uses the extension of the last item handled, so for several picks the
            // whole list is accepted or rejected by its final file.
            if (fileExtension.equalsIgnoreCase("pdf")
                    || fileExtension.equalsIgnoreCase("png")
                    || fileExtension.equalsIgnoreCase("jpeg")
                    || fileExtension.equalsIgnoreCase("jpg")) {
                // Sets the row at index position only; the loop visits every index but changes
                // just that one.
                for (int i = 0; i < shortfallList.size(); i++) {
                    if (i == position) {
                        shortfallList.get(i).setShortFallMultiPath(filePaths);
                    }
                }
                adapter.notifyDataSetChanged();
            } else {
                // A rejected format clears the row's single path but leaves its list of paths as
                // it was.
                for (int i = 0; i < shortfallList.size(); i++) {
                    if (i == position) {
                        shortfallList.get(i).setFilePath("");
                    }
                }
                adapter.notifyDataSetChanged();
                Toast.makeText(context, "This format is not accepted", Toast.LENGTH_SHORT).show();

            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Submit gathers every row's paths and uploads them; reset reloads the list from the
        // server.
        switch (v.getId()) {
            case R.id.btn_shortfall_submit:
                HashMap<String, String> params = new HashMap<>();
                params.put("shortfallSeqId", shortfallSeqId);
                fileSizesKb = new ArrayList<>();

                // The stored server name picks one of three save endpoints, in the same way
                // loadShortfallDetails picks its load endpoint.
                if (serverName.equalsIgnoreCase("Selffund-Oracle")) {
                    submitUrl = "https://oracle.portal.example:9443/mobilerest/PortalServices/saveShortfallDetails";
                } else if (serverName.equalsIgnoreCase("Selffund-Postgre")) {
                    submitUrl = "https://postgre.portal.example:8443/rest/mobile/saveShortfallDetailsOP";
                } else {
                    submitUrl = "https://main.portal.example/mobilerest/PortalServices/saveShortfallDetails";
                }
                try {

                    // A null or empty shortfallList makes submit do nothing.
                    if (shortfallList != null && shortfallList.size() != 0) {
                        ArrayList<String> updatedPaths = new ArrayList<>();
                        for (int i = 0; i < shortfallList.size(); i++) {
                            String path = "";
                            // Every row must have a non-null path list; a null list throws, and
                            // the outer catch ends the submission without a message.
                            for (int j = 0; j < shortfallList.get(i).getShortFallMultiPath().size(); j++) {

                                try {
                                    path = shortfallList.get(i).getShortFallMultiPath().get(j);
                                    updatedPaths.add(path);
                                } catch (Exception ex) {

                                    ex.printStackTrace();
                                }
                                if (path != null && !path.equalsIgnoreCase("")) {
                                    try {
                                        File file = new File(path);
                                        // The long division truncates to whole kilobytes, so 1536
                                        // bytes gives 1.0 and a missing file gives 0.
                                        double updatedSize = Double.parseDouble(String.valueOf(file.length() / 1024));
                                        fileSizesKb.add(updatedSize);
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            }

                        }
                        int pathSize = updatedPaths.size();
                        if (CoverageDashboardHelper.policyLoaded) {
                            if (updatedPaths.size() != shortfallList.size()) {
                                pathSize = updatedPaths.size();
                            } else {
                                pathSize = updatedPaths.size();
                            }
                        } else {
                            pathSize = updatedPaths.size();
                        }

                        if (updatedPaths.size() != 0) {
                            double addedSize = 0;
                            // Rounds each size to two decimals before adding it; a single size is
                            // used as it is.
                            if (fileSizesKb != null && fileSizesKb.size() > 1) {
                                for (int i = 0; i < fileSizesKb.size(); i++) {
                                    double decimalParse = Double.parseDouble(String.valueOf(fileSizesKb.get(i)));
                                    double value = Math.round(decimalParse * 100.0) / 100.0;
                                    addedSize += value;
                                }
                            } else if (fileSizesKb != null && fileSizesKb.size() == 1) {
                                addedSize = fileSizesKb.get(0);
                            }

                            // The limit is 25000 KB summed over all rows; for example three files
                            // of 9000 KB total 27000 and only show the alert.
                            if (addedSize > 25000) {
                                EcardHelper.showOkDialog(activity, "Alert", "Total size of the documents should not exceed 25MB");
                            } else {
                                // Uploads all collected paths together with the shortfall id on
                                // the thread pool.
                                new UploadShortfallTask(activity, submitUrl, params, updatedPaths,
                                        true, "Reimburse")
                                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
                            }
                        } else {
                            // Shown when no row holds any path.
                            Toast.makeText(context, "Please upload all the documents", Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            case R.id.btn_reset:
                // Clearing the id makes the reload request send an empty shortfall id;
                // loadShortfallList then builds a new list and adapter.
                shortfallSeqId = "";
                loadShortfallDetails();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // activity and context must be set before loadShortfallDetails, because ShortfallTask and
        // loadShortfallList read them.
        activity = this;
        context = this;
        LayoutInflater inflater = getLayoutInflater();
        // contentFrame and titleText come from TPABaseActivity.
        inflater.inflate(R.layout.activity_upload_document, contentFrame);
        titleText.setText("Upload Documents");
        fileSizesKb = new ArrayList<>();

        String userID = EcardHelper.getLoginValue(activity, "login", "SfOracleEmp");
        String iLap = EcardHelper.getLoginValue(activity, "login", "SelectedClaimType");
        claimType = EcardHelper.getLoginValue(activity, "login", "ClaimType");
        serverName = EcardHelper.getLoginValue(activity, "login", "server_name");
        try {
            // A missing extra yields null, which matches no row's claim id in loadShortfallList.
            claimSeqId = getIntent().getStringExtra("ClaimSeqId");
            shortfallSeqId = getIntent().getStringExtra("ShortFallSeqId");
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        submitButton = (Button) findViewById(R.id.btn_shortfall_submit);
        submitButton.setOnClickListener(this);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        resetButton = (Button) findViewById(R.id.btn_reset);
        resetButton.setOnClickListener(this);

        loadShortfallDetails();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the camera output uri so that the 1011 result can still open the photo after
        // the activity was recreated.
        picUri = savedInstanceState.getParcelable("picUri");
    }

    @Override
    public void onResume() {
        super.onResume();

        // Asks for storage read access at most once per activity instance, even if the user
        // declines.
        if (!storagePermissionRequested && androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            storagePermissionRequested = true;
            // The rationale check result is not used; the permission is requested once a screen
            androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE);
            androidx.core.app.ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    permissionRequestCode);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the pending camera uri before the activity may be destroyed while the camera app
        // is in front.
        outState.putParcelable("picUri", picUri);
    }

    /**
     * Posts the claim and shortfall ids to the endpoint chosen by server name; when offline it
     * shows a dialog and sends nothing.
     */
    public final void loadShortfallDetails() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("claimSeqId", claimSeqId);
        params.put("shortfallSeqId", shortfallSeqId);
        String url = "";
        if (CommonMethods.isNetworkConnected(activity)) {
            if (serverName.equalsIgnoreCase("Selffund-Oracle")) {
                url = "https://oracle.portal.example:9443/mobilerest/PortalServices/shortfallDetails";
                new ShortfallTask(activity, url, params).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else if (serverName.equalsIgnoreCase("Selffund-Postgre")) {
                url = "https://postgre.portal.example:8443/rest/mobile/shortfallDetailsOP";
                new ShortfallTask(activity, url, params).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                url = "https://main.portal.example/mobilerest/PortalServices/shortfallDetails";
                new ShortfallTask(activity, url, params).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }

        } else {
            EcardHelper.showOkDialog(activity, "No Internet Connection Detected",
                    "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
        }
    }

    /**
     * Creates an empty .jpg in the app's external pictures directory as the camera's output file.
     * createTempFile adds random digits between prefix and suffix, so each call makes a new file,
     * and a null directory makes it use the system temp directory.
     */
    public final File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = CommonUtils.concatThreeStrings("JPEG_", timeStamp, "_");
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        String currentPhotoPath = image.getAbsolutePath();
        return image;
    }

    /**
     * Writes the bitmap as a full-quality PNG named from a timestamp plus a random number from 0
     * to 999 and points captureUri at it. From API 29 it inserts a MediaStore entry under
     * Pictures/Camera Capture; below that it writes a file in a Camera Capture folder on external
     * storage and registers it with MediaStore.
     */
    public final void saveBitmap(Bitmap bit) {
        Random z = new Random();
        int randomNumber = z.nextInt(1000);

        try {
            String timeStamp = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.US).format(new Date());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentResolver resolver = getContentResolver();

                ContentValues contentValues = new ContentValues();
                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, timeStamp + randomNumber + ".png");
                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
                contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + "Camera Capture");
                // The content uri returned by insert is stored as captureUri, so the 1011 branch
                // resolves its path from the MediaStore entry.
                Uri imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                captureUri = imageUri;
                OutputStream fos = resolver.openOutputStream(Objects.requireNonNull(imageUri));
                bit.compress(Bitmap.CompressFormat.PNG, 100, fos);
                Objects.requireNonNull(fos);
            } else {
                if (bit != null && !bit.isRecycled()) {
                    File direct = new File(Environment.getExternalStorageDirectory() + "/Camera Capture");
                    if (!direct.exists()) {
                        direct.mkdirs();
                    }
                    // The random suffix makes a clash unlikely, and an existing file of the same
                    // name is replaced by an empty new one.
                    photoFile = new File(direct, String.format("%s_%d.png", timeStamp, randomNumber));
                    String sourcePath = photoFile.getPath();

                    if (photoFile.exists()) {
                        boolean d = photoFile.delete();
                        if (d) {
                            try {
                                photoFile.createNewFile();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    OutputStream fout = null;
                    try {
                        fout = new FileOutputStream(photoFile);
                        bit.compress(Bitmap.CompressFormat.PNG, 100, fout);

                    } catch (Exception ex) {

                    }

                    ContentValues values = new ContentValues(3);
                    values.put(MediaStore.Images.Media.TITLE, timeStamp);
                    values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                    values.put(MediaStore.Images.ImageColumns.DATA, photoFile.getAbsolutePath());
                    File reFile = photoFile.getAbsoluteFile();
                    // Below API 29 captureUri is a file uri to the written PNG.
                    captureUri = Uri.fromFile(reFile);
                    this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                }
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Fetches the shortfall list in the background behind a non-cancellable progress dialog and
     * passes the response to loadShortfallList on the main thread.
     */
    public class ShortfallTask extends AsyncTask<Void, Void, Object> {
        public String url = null;
        public String result = null;
        public HashMap<String, String> params;
        public ProgressDialog progressDialog;

        public ShortfallTask(Activity activity, String url, HashMap<String, String> params) {
            this.url = url;
            this.params = params;
            progressDialog = new ProgressDialog(activity, R.style.MyTheme);
        }

        @Override
        public Object doInBackground(Void... arg0) {
            // Runs off the main thread and uses the outer activity's context field.
            result = ApiClient.postForm(context, url, params);
            result = CommonUtils.concatTwoStrings(result, "");
            return result;
        }

        @Override
        public void onPostExecute(Object result1) {
            super.onPostExecute(result1);

            try {
                // The dialog is dismissed before the list is bound, so a parsing error still
                // leaves the screen usable.
                ProgressDialog progressDialog = this.progressDialog;
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }


            try {
                String responce = (String) result1;
                // Any exception while parsing or binding is caught here, and the list then stays
                // as it was.
                loadShortfallList(UploadDocumentActivity.this, responce);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            try {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            this.progressDialog.setMessage("Loading");
            this.progressDialog.setCancelable(false);
            // The dialog blocks input until onPostExecute dismisses it.
            this.progressDialog.show();
        }
    }
}
