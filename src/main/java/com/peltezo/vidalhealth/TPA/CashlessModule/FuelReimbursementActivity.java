/*
 * Builds the fuel reimbursement claim form. onCreate wires the fields, the claim type spinner and
 * a RecyclerView that shows billList through FuelBillAdapter, and it passes the activity to
 * listener classes for the spinner, date, upload, add-bill and submit clicks. It then posts the
 * policy group id to the claim summary service through FuelRequestTask, and
 * handleClaimListResponse fills the available fuel balance from the "Self" entry. The static
 * picker and camera helpers start activities with codes 120 and 1011. onActivityResult copies or
 * re-saves the chosen document, sets uploadPath and fileExtension, and shows the file name only
 * for pdf, png, jpeg or jpg. pictureUri is kept across recreation under the key "picUri".
 */
package com.peltezo.vidalhealth.TPA.CashlessModule;

import android.app.Activity;
import android.app.ProgressDialog;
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
import android.text.InputType;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.call.net.ApiClient;
import app.claims.upload.EcardHelper;
import app.tpa.adapter.FuelBillAdapter;
import app.cashless.listeners.FuelAddBillListener;
import app.cashless.listeners.FuelClaimClickListener;
import app.cashless.listeners.FuelClaimListType;
import app.cashless.listeners.FuelDatePickerListener;
import app.cashless.listeners.FuelSpinnerListener;
import app.cashless.listeners.ImagePickDialogListener;

import com.google.gson.Gson;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.Activities.TPABaseActivity;
import com.peltezo.vidalhealth.TPA.CashlessModule.Models.ClaimListResponse;
import com.peltezo.vidalhealth.TPA.CashlessModule.Models.ClaimListResult;
import com.peltezo.vidalhealth.TPA.model.FuelRBill_List;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class FuelReimbursementActivity extends TPABaseActivity {
    /**
     * Both hostActivity and appContext are set to this at the start of onCreate, before any
     * FuelRequestTask runs, because the task posts through appContext.
     */
    public Activity hostActivity;
    public Context appContext;
    public static final int defaultCode = 0;
    public Spinner claimTypeSpinner;
    public EditText requestedAmountEdit, billNoEdit, billDateEdit;
    public TextView opdAmountText;
    public EditText supplierNameEdit, kilometerEdit, uploadDocEdit, totalReqAmountEdit;
    public Button addBillButton, finalSubmitButton;
    public FuelBillAdapter billAdapter;
    public ArrayList<FuelRBill_List> billList;
    public RecyclerView billRecyclerView;
    public RelativeLayout finalSubmitLayout;
    /**
     * These are the labels offered by claimTypeSpinner.
     */
    public String[] claimTypes = new String[]{"Fuel Re-imburse", "Other"};
    public String fileName = "";
    /**
     * Set by both branches of onActivityResult and checked there against the accepted formats.
     */
    public String fileExtension = "";

    /**
     * A raw AsyncTask that posts form parameters off the main thread. onPreExecute shows a
     * blocking dialog, doInBackground returns the reply text, and onPostExecute dismisses the
     * dialog and routes the reply by requestType.
     */
    public class FuelRequestTask extends AsyncTask {

        public String response = null;
        public ProgressDialog loadingDialog;
        public String url = "";
        public HashMap<String, String> params;
        public String requestType = "";

        public FuelRequestTask(Activity activity, String url, HashMap<String, String> params, String requestType) {
            this.url = url;
            this.params = params;
            this.requestType = requestType;
            // The dialog is built in the constructor so that onPreExecute can show it on the UI
            // thread.
            loadingDialog = new ProgressDialog(activity, R.style.MyTheme);
        }

        @Override
        public Object doInBackground(Object[] objects) {
            String reply = "";


            // Uses the outer activity's appContext, which onCreate sets before the first task is
            // created.
            reply = ApiClient.postForm(appContext, url, params);

            System.out.println("pparrrm " + url + "pparrr " + params + " rresp " + reply);
            // Concatenating with "" turns a null reply into the text "null", so onPostExecute
            // always receives a String.
            response = reply + "";
            return response;
        }


        @Override
        public void onPostExecute(Object o) {
            super.onPostExecute(o);
            String resString = (String) o;

            try {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // Only the request type "ClaimList", ignoring case, is handed to
                // handleClaimListResponse.
                if (requestType != null && !requestType.equalsIgnoreCase("") &&
                        requestType.equalsIgnoreCase("ClaimList")) {
                    handleClaimListResponse(FuelReimbursementActivity.this, resString);

                }
                if (requestType != null) {
                    if (requestType.equalsIgnoreCase("SubmitClaim")) {
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The second dismiss only acts if the dialog is still showing, so it does nothing
            // after the first dismiss succeeded.
            try {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            loadingDialog.setMessage("Loading");
            // Because the dialog cannot be cancelled, the user cannot touch the form until the
            // reply arrives.
            loadingDialog.setCancelable(false);
            loadingDialog.show();
        }
    }

    /**
     * ACTION_GET_CONTENT is limited to application/pdf. It uses request code 120, the same code as
     * openImagePicker, so onActivityResult handles both pickers the same way. If no app can handle
     * the intent, a toast is shown instead.
     */
    public static void openPdfPicker(FuelReimbursementActivity activity) {

        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("application/pdf");
        try {
            activity.startActivityForResult(Intent.createChooser(intent, "Select a File to Upload"), 120);
        } catch (android.content.ActivityNotFoundException e) {
            Toast.makeText(activity, "Please install a File Manager.", Toast.LENGTH_SHORT).show();
        }
    }

    public static void openImagePicker(FuelReimbursementActivity activity) {

        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        try {
            activity.startActivityForResult(Intent.createChooser(intent, "Select a File to Upload"), 120);
        } catch (android.content.ActivityNotFoundException e) {
            Toast.makeText(activity, "Please install a File Manager.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * On API 33 and later the capture starts once the camera permission is held. Otherwise, from
     * API 23 on, missing camera or storage permission triggers a request with code 100 instead. The photo
     * goes to a file exposed through FileProvider. The authority string must match the provider
     * declared for the app.
     */
    public static void launchCamera(FuelReimbursementActivity activity) {
        int permissionCheckCamera = androidx.core.content.ContextCompat.checkSelfPermission(activity, android.Manifest.permission.CAMERA);
        int permissionCheckStorage = androidx.core.content.ContextCompat.checkSelfPermission(activity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && permissionCheckCamera == PackageManager.PERMISSION_GRANTED) {
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (takePictureIntent.resolveActivity(activity.getPackageManager()) != null) {
                // Create the File where the photo should go
                File photoFile = null;
                try {
                    photoFile = activity.createImageFile();
                } catch (IOException ex) {
                    // Error occurred while creating the File
                }
                // Continue only if the File was successfully created
                if (photoFile != null) {

                    // The URI is stored on the activity so the 1011 result branch can open the
                    // full-size photo the camera wrote there.
                    activity.pictureUri = FileProvider.getUriForFile(activity.hostActivity,
                            "com.peltezo.vidalhealth.provider",
                            photoFile);
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, activity.pictureUri);
                    // Request code 1011 selects the camera branch of onActivityResult.
                    activity.startActivityForResult(takePictureIntent, 1011);


                }
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                    (permissionCheckStorage != PackageManager.PERMISSION_GRANTED ||
                            permissionCheckCamera != PackageManager.PERMISSION_GRANTED)) {
                // Code 100 asks for the permissions listed in Constants.CAMERA_PERMISSIONS, and no
                // capture is started on this tap.
                activity.requestPermissions(Constants.CAMERA_PERMISSIONS, 100);
            } else {
                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                if (takePictureIntent.resolveActivity(activity.getPackageManager()) != null) {
                    // Create the File where the photo should go
                    File photoFile = null;
                    try {
                        photoFile = activity.createImageFile();
                    } catch (IOException ex) {
                        // Error occurred while creating the File
                    }
                    // Continue only if the File was successfully created
                    if (photoFile != null) {

                        activity.pictureUri = FileProvider.getUriForFile(activity.hostActivity,
                                "com.peltezo.vidalhealth.provider",
                                photoFile);
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, activity.pictureUri);
                        activity.startActivityForResult(takePictureIntent, 1011);
                    }
                }
            }
        }
    }

    /**
     * pictureUri is the content URI of the camera output. savedImageFile is set only on the pre-Q
     * save path, while savedImageUri is set on both save paths. uploadPath holds the local path of
     * the attached document.
     */
    public Uri pictureUri = null;
    public File savedImageFile;
    public Uri savedImageUri;
    public String uploadPath = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hostActivity = this;
        appContext = this;
        getLayoutInflater().inflate(R.layout.activity_fuel_reimbursement, contentFrame);
        // Read before policyParams is built, because it is the only request parameter.
        policyGroupSeqId = EcardHelper.getLoginValue(hostActivity, "login", "policygrpseqid");
        claimTypeSpinner = findViewById(R.id.claim_type_Spinner);
        RelativeLayout opdBalanceLayout = (RelativeLayout) findViewById(R.id.rl_opd_balnce);
        opdAmountText = (TextView) findViewById(R.id.tv_opd_amt);
        // The placeholder stays until a successful claim list reply replaces it.
        opdAmountText.setText("--");

        billList = new ArrayList<>();
        billRecyclerView = findViewById(R.id.bill_breakup_recyclerView);
        billAdapter = new FuelBillAdapter(billList);
        // Orientation 1 is LinearLayoutManager.VERTICAL, and the list is not reversed.
        RecyclerView.LayoutManager recyclerViewLayoutManager = new LinearLayoutManager(this, 1, false);
        billRecyclerView.setLayoutManager(recyclerViewLayoutManager);
        billRecyclerView.setAdapter(billAdapter);

        supplierNameEdit = findViewById(R.id.ed_supplier_name);
        requestedAmountEdit = findViewById(R.id.ed_requested_amount);
        kilometerEdit = (EditText) findViewById(R.id.ed_kilometer);
        totalReqAmountEdit = findViewById(R.id.ed_total_req_amount);
        billNoEdit = findViewById(R.id.ed_bill_no);
        billDateEdit = findViewById(R.id.ed_bill_date);
        // TYPE_NULL keeps the soft keyboard from opening, so the date is entered only through
        // FuelDatePickerListener.
        billDateEdit.setInputType(InputType.TYPE_NULL);
        uploadDocEdit = findViewById(R.id.ed_upload_doc);
        addBillButton = findViewById(R.id.add_bill_btn);

        finalSubmitLayout = (RelativeLayout) findViewById(R.id.rl_final_submit);
        // The final submit area starts hidden.
        finalSubmitLayout.setVisibility(View.GONE);
        finalSubmitButton = findViewById(R.id.final_submit);

        ArrayAdapter<String> typesArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, claimTypes);
        typesArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        claimTypeSpinner.setAdapter(typesArrayAdapter);
        int spinnerPosition = typesArrayAdapter.getPosition("Main Hospitalization Claim");
        claimTypeSpinner.setSelection(spinnerPosition);

        // Each listener receives the activity so it can reach the public fields declared above.
        claimTypeSpinner.setOnItemSelectedListener(new FuelSpinnerListener(this));

        billDateEdit.setOnClickListener(new FuelDatePickerListener(this));

        uploadDocEdit.setOnClickListener(new ImagePickDialogListener(this));

        addBillButton.setOnClickListener(new FuelAddBillListener(this));

        finalSubmitButton.setOnClickListener(new FuelClaimClickListener(this));


        policyParams = new HashMap<>();
        policyParams.put("mPolicyGroupSeqId", policyGroupSeqId);

        claimUrl = "https://portal.example:9443/mobilerest/PortalServices/selectClaimSummary";
        // Without a network, a dialog is shown and no request is sent, so opdAmountText keeps
        // "--".
        if (CommonMethods.isNetworkConnected(hostActivity)) {
            new FuelReimbursementActivity.FuelRequestTask(hostActivity, claimUrl, policyParams, "ClaimList").execute();
        } else {
            EcardHelper.showOkDialog(hostActivity, "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned" + " on, and try again!");
        }
    }

    public String claimUrl = "";
    public HashMap<String, String> policyParams;
    public String policyGroupSeqId = "";

    /**
     * Parses the reply twice. First, org.json reads status and StatusMessage and shows an alert
     * when the status is FAIL; a malformed reply or a missing key only prints the JSONException.
     * Second, Gson maps the reply to ClaimListResponse using the type from FuelClaimListType. On
     * SUCCESS, each result whose relationship equals "Self", ignoring case, writes its fuel sum
     * insured into opdAmountText, so the last "Self" entry wins. For example, entries [Spouse,
     * Self with "5000"] show "5000".
     */
    public static void handleClaimListResponse(FuelReimbursementActivity activity, String resString) {

        try {
            JSONObject jobj = new JSONObject(resString);
            String status = jobj.getString("status");
            String statusMessage = jobj.getString("StatusMessage");
            if (status != null && !status.equalsIgnoreCase("")) {
                if (status.equalsIgnoreCase("FAIL")) {
                    EcardHelper.showOkDialog(activity.hostActivity, "Alert", statusMessage);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ClaimListResponse claimListResponse = new Gson().fromJson(resString, new FuelClaimListType(activity).getType());

        if (claimListResponse.getStatus() != null && claimListResponse.getStatus().equalsIgnoreCase("SUCCESS")) {
            ArrayList<ClaimListResult> claimsList = new ArrayList<ClaimListResult>();
            claimsList = claimListResponse.getResult();
            if (claimsList != null && claimsList.size() != 0) {
                String relationship = "";
                for (int i = 0; i < claimsList.size(); i++) {
                    try {
                        relationship = claimsList.get(i).getRelationship();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (relationship != null && relationship.equalsIgnoreCase("Self")) {
                        activity.opdAmountText.setText(claimsList.get(i).getFuelAvailSuminsured());
                    }
                }

            }
        }
    }

    /**
     * The camera app can cause this activity to be destroyed while it is in the background. Saving
     * pictureUri lets the 1011 branch still find the photo after recreation.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putParcelable("picUri", pictureUri);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // Restores the URI written in onSaveInstanceState so the capture result can be read.
        pictureUri = savedInstanceState.getParcelable("picUri");
    }

    /**
     * Only RESULT_OK is handled. Code 120 is either picker and code 1011 is the camera; cancelled
     * or failed results are passed to the superclass only.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {

            if (requestCode == 120) {

                if (data == null) {
                    //no data present
                    return;
                }

                // Get the Uri of the selected file
                Uri uri = data.getData();
                if (uri.getLastPathSegment() != null) {
                    ContentResolver contentResolver = getContentResolver();
                    // Query the Uri
                    Cursor cursor = contentResolver.query(uri, null, null, null, null);

                    int displayNameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    int sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE);

                    cursor.moveToFirst();

                    String displayName = cursor.getString(displayNameIndex);

                    String size = Long.toString(cursor.getLong(sizeIndex));


                    // getName() strips any directory part of the display name, so the copy stays
                    // directly inside the app files directory; for example, "docs/bill.pdf"
                    // becomes "bill.pdf". A later pick with the same name overwrites the earlier
                    // copy.
                    File file = new File(getFilesDir(), new File(displayName).getName());
                    // Then, write the saved file
                    try {
                        InputStream inputStream = getContentResolver().openInputStream(uri);
                        FileOutputStream outputStream = new FileOutputStream(file);
                        int read = 0;
                        // The buffer is capped at 1 MiB (1,048,576 bytes). If available() reports
                        // 300,000, the buffer is 300,000 bytes; if it reports 5,000,000, the cap
                        // applies. The loop copies until read returns -1 whatever the buffer size.
                        int maxBufferSize = 1 * 1024 * 1024;
                        int bytesAvailable = inputStream.available();

                        int bufferSize = Math.min(bytesAvailable, maxBufferSize);
                        // available() may report 0 for streamed content
                        if (bufferSize <= 0) {
                            bufferSize = maxBufferSize;
                        }

                        final byte[] buffers = new byte[bufferSize];
                        while ((read = inputStream.read(buffers)) != -1) {
                            outputStream.write(buffers, 0, read);
                        }
                        inputStream.close();
                        outputStream.close();
                        String finalpath = file.getPath();
                        long fileLength = file.length();

                    } catch (Exception e) {
                        String k = e.getMessage();

                    }

                    // uploadPath points at the copy in the files directory.
                    uploadPath = file.getPath();
                }


                String path = uploadPath;
                String fileName = "";
                if (path != null && !path.equals("")) {
                    path = path.replace("\\u0020", "%20");
                    File mFile;

                    mFile = new File(uploadPath);
                    Uri photoURI = null;
                    try {
                        // A FileProvider URI lets getType report a MIME type. If the provider does
                        // not cover the path, a file URI is used instead.
                        photoURI = FileProvider.getUriForFile(FuelReimbursementActivity.this,
                                "com.peltezo.vidalhealth.provider",
                                mFile);
                    } catch (Exception e) {
                        photoURI = Uri.fromFile(mFile);

                    }

                    String extn = getContentResolver().getType(photoURI);
                    try {
                        fileName = mFile.getName();
                        // The MIME subtype becomes the extension, so application/pdf gives "pdf"
                        // and image/jpeg gives "jpeg". If getType returns null, the exception is
                        // swallowed and fileExtension keeps its earlier value.
                        fileExtension = extn.substring(extn.lastIndexOf('/') + 1).toString();
                    } catch (Exception e) {
                    }

                }
                // Only pdf, png, jpeg and jpg are accepted, ignoring case. Any other extension
                // clears the field and shows a toast.
                if (fileExtension.equalsIgnoreCase("pdf")
                        || fileExtension.equalsIgnoreCase("png")
                        || fileExtension.equalsIgnoreCase("jpeg")
                        || fileExtension.equalsIgnoreCase("jpg")) {
                    uploadDocEdit.setText(fileName);

                } else {
                    uploadDocEdit.setText("");
                    Toast.makeText(appContext, "This format is not accepted", Toast.LENGTH_SHORT).show();
                }

            } else if (requestCode == 1011) {

                // Decodes the captured photo from pictureUri and re-saves it as a PNG through
                // saveBitmap. It then turns savedImageUri into a file path for uploadPath.
                try {

                    InputStream imageStream = null;
                    try {
                        imageStream = getContentResolver().openInputStream(
                                pictureUri);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    Bitmap bitmap = BitmapFactory.decodeStream(imageStream);
                    saveBitmap(bitmap);
                    System.out.println("bbbitmmma  " + bitmap);
                    String path = CommonMethods.getPathFromUri(savedImageUri, FuelReimbursementActivity.this);
                    uploadPath = path;

                    String fileName = "";

                    // The file name is the text after the last slash. The extension is the text
                    // after the last dot, and it is empty when there is no dot or the only dot is
                    // at index 0; for example, "a.png" gives "png" and ".png" gives "".
                    fileName = path.substring(path.lastIndexOf("/") + 1);
                    if (fileName.lastIndexOf(".") != -1 && fileName.lastIndexOf(".") != 0)
                        fileExtension = fileName.substring(fileName.lastIndexOf(".") + 1);
                    else fileExtension = "";
                    if (fileExtension.equalsIgnoreCase("pdf")
                            || fileExtension.equalsIgnoreCase("png")
                            || fileExtension.equalsIgnoreCase("jpeg")
                            || fileExtension.equalsIgnoreCase("jpg")) {
                        uploadDocEdit.setText(fileName);

                    } else {
                        uploadDocEdit.setText("");
                        Toast.makeText(appContext, "This format is not accepted", Toast.LENGTH_SHORT).show();
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Creates an empty .jpg in the app-specific Pictures directory, prefixed "JPEG_" plus a
     * timestamp. createTempFile adds extra characters, so two captures in the same second still
     * get distinct names.
     */
    public final File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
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
     * Writes the bitmap as a PNG and records its location in savedImageUri. On API 29 and later it
     * inserts a MediaStore row under Pictures/Camera Capture and writes through the returned
     * stream. Before API 29 it writes into a Camera Capture folder on external storage and
     * registers the file with MediaStore. Every exception is swallowed, so savedImageUri can keep
     * a value from an earlier call.
     */
    public final void saveBitmap(Bitmap image) {
        Random rm = new Random();
        // A number from 0 to 999 is appended to the second-resolution timestamp so that saves
        // within the same second usually get different names.
        int rno = rm.nextInt(1000);
        try {
            FileOutputStream fos = null;
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.US);
            String currentDateTimeString = sdf.format(new Date());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentResolver resolver = getContentResolver();
                ContentValues contentValues = new ContentValues();
                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, currentDateTimeString + rno + ".png");
                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
                contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + "Camera Capture");
                savedImageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                // requireNonNull throws when insert returned null, and the outer catch then ends
                // the save.
                fos = (FileOutputStream) resolver.openOutputStream(Objects.requireNonNull(savedImageUri));
                // PNG is lossless, so the quality value 100 has no effect on the output.
                image.compress(Bitmap.CompressFormat.PNG, 100, fos);
                Objects.requireNonNull(fos);

            } else {
                //These for devices running on android < Q

                if (image != null && !image.isRecycled()) {
                    // image here is the Bitmap image object to be saved
                    File direct = new File(Environment.getExternalStorageDirectory() + "/Camera Capture");
                    // mkdirs creates the Camera Capture folder and any missing parents on first
                    // use.
                    if (!direct.exists()) {
                        direct.mkdirs();
                    }

                    savedImageFile = new File(direct, String.format("%s_%d.png", currentDateTimeString, rno));
                    String img_path = savedImageFile.getPath();

                    //Delete the previous image with the same name if it exists
                    if (savedImageFile.exists()) {
                        if (savedImageFile.delete()) {
                            try {
                                savedImageFile.createNewFile();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    try {
                        fos = new FileOutputStream(savedImageFile);
                        image.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    } catch (Exception e) {
                    } finally {
                    }

                    //Here insert the saved image stored path to MediaStore

                    // ContentValues is basically used to store your key-values
                    ContentValues values = new ContentValues(3);

                    values.put(MediaStore.Images.Media.TITLE, currentDateTimeString);
                    values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                    values.put(MediaStore.Images.Media.DATA, savedImageFile.getAbsolutePath());

                    // A file URI is kept here so the 1011 branch can resolve it to a path.
                    savedImageUri = Uri.fromFile(savedImageFile.getAbsoluteFile());

                    // Registers the saved file with MediaStore so that gallery apps can list it.
                    getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

                }
            }
        } catch (Exception e) {
        }
    }
}
