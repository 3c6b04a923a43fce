/*
 * Shows the signed-in patient's profile and lets them replace the profile photo. onCreate loads
 * the active PatientModel, reads the patient slug from the login values and, when online, runs
 * ProfileTask. Gson turns the task's JSON result into a ProfileResponse, and populateProfile
 * writes it into the name, the avatar and a ProfileTabsFragment. Tapping the image-edit area opens
 * a camera or gallery dialog. Results come back through onActivityResult, are rotated and shrunk
 * when over 100 KB, and go to CropImage; the cropped file returns under request code 3 to
 * uploadImage, which shows it and starts UploadAttachmentTask. imageUri and patientSlug carry
 * state between these steps.
 */
package com.peltezo.vidalhealth.Common.profile;

import androidx.core.content.ContextCompat;
import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.SparseIntArray;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.claims.upload.EcardHelper;
import app.database.UploadAttachmentTask;
import app.profile.details.TpaProfileBackClickListener;
import app.profile.details.ProfileTabsFragment;
import app.profile.details.TpaDialogFirstOptionListener;
import app.profile.details.TpaDialogSecondOptionListener;
import app.text.CommonUtils;
import app.util.AppUtils;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.Common.cropImageController.CropImage;
import com.peltezo.vidalhealth.Common.views.BorderedCircleImageView;
import com.peltezo.vidalhealth.Common.views.LatoRegularText;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.VcOne.Models.DbModels.PatientModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener but handles only rl_image_edit; the back arrow gets a
 * TpaProfileBackClickListener instead.
 */
public class ProfileActivityTPA extends AppCompatActivity implements View.OnClickListener {
    public BorderedCircleImageView profileImage;
    public PatientModel patient;
    public SharedPreferences preferences;
    public ImageView backImage;
    public LatoRegularText userNameText;
    public RelativeLayout imageEditLayout;
    public Activity activity;
    /**
     * Set from the login values in onCreate, then replaced by the slug from the profile response
     * in populateProfile; uploadImage sends whichever value is current.
     */
    public String patientSlug = "";
    /**
     * MediaStore URI the camera writes into. It is set before capture, read and cleared by the
     * 1011 result, and later set to the cropped file's URI.
     */
    public Uri imageUri;
    /**
     * These two are static, so they hold the views of the most recently created instance.
     */
    public static TextView progressText;
    public static ProgressBar progressBar;
    /**
     * Static count of profile loads that had a full name. Each such populateProfile call
     * pre-increments it before passing it on, and the count keeps growing across instances within
     * one process.
     */
    public static int counter = 0;
    public static final SparseIntArray ORIENTATIONS = new SparseIntArray();
    /**
     * These request codes are matched in onRequestPermissionsResult. The startup request in
     * onCreate uses 1, which matches neither.
     */
    public int cameraRequestCode = 100;
    public int storageRequestCode = 101;
    /**
     * Stays null until the first uploadImage call builds it, and onClick's flow depends on that.
     */
    public ArrayList<ImageItem> images = null;

    // Rotation index to degrees
    static {
        // Index 0 maps to 90 degrees and index 2 to 270, so those two indexes are the quarter
        // turns.
        ORIENTATIONS.append(0, 90);
        ORIENTATIONS.append(1, 0);
        ORIENTATIONS.append(2, 270);
        ORIENTATIONS.append(3, 180);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the pending camera output URI if the activity is destroyed while the camera app is
        // in front, so the 1011 result can still find the photo.
        outState.putParcelable("imageUri", imageUri);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // This runs after onCreate, so the restored URI is in place before onActivityResult
        // delivers the camera result.
        imageUri = savedInstanceState.getParcelable("imageUri");
    }


    /*Class-imagevObject*/
    public class ImageItem {
        /**
         * Only the path is stored; the bitmap passed to the constructor is dropped.
         */
        public String path;

        public ImageItem(String path, Bitmap bitmap) {
            this.path = path;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_tp);
        activity = this;
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Constants must be initialised before getPermissionList and the image folder helpers are
        // used.
        Constants.init(this);
        patient = new PatientModel();
        // Loads only the patient row flagged as the active profile; populateProfile later uses its
        // profile_pic for the avatar.
        patient.addCriteria(patient.CRITERIA_ACTIVE_PROFILE);
        patient.load();
        if (patient != null && CommonMethods.isValidString(patient.patient_slug)) {
            String patientSlug = patient.patient_slug;
        }
        // The answer to this startup request arrives with code 1, which onRequestPermissionsResult
        // does not act on.
        ActivityCompat.requestPermissions(this, Constants.getPermissionList(), 1);

        backImage = findViewById(R.id.imgback);
        profileImage = findViewById(R.id.iv_profile);
        userNameText = findViewById(R.id.tvUserName);
        imageEditLayout = findViewById(R.id.rl_image_edit);
        imageEditLayout.setOnClickListener(this);
        progressText = findViewById(R.id.tvProgress);
        progressBar = findViewById(R.id.progressBar);
        backImage.setOnClickListener(new TpaProfileBackClickListener(this));

        JSONObject jData = new JSONObject();
        try {
            // If the lookup or the put throws, the error is printed and the request goes out with
            // jData lacking patient_slug.
            patientSlug = EcardHelper.getLoginValue(this, "login", "patient_slug");
            jData.put("patient_slug", patientSlug);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (CommonMethods.isNetworkConnected(activity)) {

            String serviceUrl = "https://app.example:7744//api/hospital-app/get_patient_profile/";
            // Runs on the thread pool. The URL lands in the constructor's tag parameter, and the
            // last argument is not stored.
            new ProfileTask(activity, serviceUrl, jData, "fromProfile").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            CommonMethods.showAlertDialog(activity, "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
        }
    }

    /**
     * Fetches the profile off the main thread and hands the parsed response to populateProfile on
     * the main thread, with a loading dialog shown while the request runs.
     */
    public class ProfileTask extends AsyncTask<Void, Void, String> {

        public JSONObject params;
        public Activity activity;
        public String tag;
        public String result = null;
        public ProgressDialog progressDialog;

        public ProfileTask(Activity act, String tag, JSONObject params, String token) {
            this.tag = tag;
            this.activity = act;
            this.params = params;

        }

        @Override
        public String doInBackground(Void... unused) {

            // The whole result comes from CommonUtils.appendJsonAndTranslate using params and the
            // URL held in tag. The trailing + "" turns a null return into the text "null", which
            // then fails JSON parsing and shows the error toast rather than "No Data".
            result = CommonUtils.appendJsonAndTranslate(new StringBuilder().append(""), params, activity, tag) + "";
            CommonUtils.appendJsonAndString(new StringBuilder().append("===").append(tag).append("==="), params, "==");


            return result;
        }

        @Override

        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = CommonMethods.showCancelableLoadingDialog(progressDialog, activity, false);
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            CommonMethods.dismissSafely(progressDialog);


            // Null or empty text shows "No Data" and skips parsing; the dialog is still dismissed
            // below.
            if (result == null || result.equals("")) {

                AppUtils.showActivityToastWithLength(activity, "No Data", false);

            } else {
                try {
                    // Parsing through JSONObject first makes malformed text raise JSONException,
                    // which the catch below turns into a generic error toast. Gson then maps the
                    // same text onto ProfileResponse through its SerializedName keys.
                    JSONObject jsonObject = new JSONObject(result);
                    Gson gson = new GsonBuilder().serializeNulls().create();
                    ProfileResponse response = gson.fromJson(jsonObject.toString(), ProfileResponse.class);
                    ProfileActivityTPA.populateProfile(ProfileActivityTPA.this, response);

                    int completeness = CommonMethods.profileCompleteness;

                } catch (JSONException je) {
                    AppUtils.showActivityToastWithLength(activity, "Something went wrong.Kindly try after some time.", false);

                    je.printStackTrace();
                }

            }
            // A second dismissal, wrapped so that any exception it raises is only printed.
            try {
                CommonMethods.dismissSafely(progressDialog);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }// end onPostExecute

    }// end Async Task

    /**
     * Static and given the activity explicitly, so it writes into that instance's views and
     * fields. Everything runs in one try: if patient_details is null or empty, get(0) throws, the
     * error is printed and nothing after it runs, so no fragment is added.
     */
    public static void populateProfile(ProfileActivityTPA profileActivity, ProfileResponse response) {
        try {
            List<PatientDetail> profileDetails = new ArrayList<>();
            ArrayList<PatientDetail> patientDetails = response.getPatientDetails();
            if (CommonMethods.isValidString(patientDetails.get(0).getFullName())) {
                profileActivity.userNameText.setText(patientDetails.get(0).getFullName());
                profileActivity.userNameText.setText(patientDetails.get(0).getFullName());
                // Only names that pass isValidString bump the counter. For example, the first
                // successful load passes 1, and a second load in the same process passes 2.
                CommonMethods.updateProfileCompleteness(++counter);
                int userPermission = CommonMethods.profileCompleteness;
            } else {
                profileActivity.userNameText.setText("SELF");
            }
            // The avatar comes from the locally loaded PatientModel, not from the response.
            // Without a valid profile_pic, the view keeps the image from its layout.
            if (CommonMethods.isValidString(profileActivity.patient.profile_pic)) {
                String profileUrl = "";
                try {
                    profileUrl = "https://app.example:7744/" + profileActivity.patient.profile_pic;

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Picasso shows the user placeholder while loading; the null callback means
                // nothing reacts to success or failure.
                RequestCreator imageRequest = Picasso.get().load(profileUrl);
                imageRequest.placeholder(R.drawable.ic_user_avater);
                imageRequest.into(profileActivity.profileImage, null);
            }
            // From here on, uploadImage uses the slug from the response instead of the login
            // value.
            profileActivity.patientSlug = patientDetails.get(0).getPatientSlug();
            Bundle bundle = new Bundle();
            // The response travels to the fragment as a Parcelable, so ProfileResponse's
            // writeToParcel and Parcel constructor must stay in step.
            bundle.putParcelable("ProfileData", response);
            bundle.putString("from", null);
            FragmentManager fragmentManager = profileActivity.getSupportFragmentManager();
            androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            Fragment fragment = new ProfileTabsFragment();
            fragment.setArguments(bundle);
            // Uses add rather than replace, so each call stacks another ProfileTabsFragment in
            // fragment_query under the same tag.
            fragmentTransaction.add(R.id.fragment_query, fragment, ProfileActivityTPA.class.getSimpleName());
            fragmentTransaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

        @Override
        public void onBackPressed() {
            super.onBackPressed();
            finish();
        }

        @Override
        public void onClick (View v){
            switch (v.getId()) {
                case R.id.rl_image_edit:
                    try {
                        // While images is null this call throws, and the catch opens the dialog.
                        // Once an upload has built the list, the check below opens it instead, so
                        // the dialog opens either way.
                        images.size();
                        if (images != null) {
                            showImageSourceDialog();
                        }
                    } catch (Exception e) {
                        showImageSourceDialog();
                        e.printStackTrace();
                    }
                    break;
            }
        }

        /*Custom user dilaog*/
        public void showImageSourceDialog () {
            // Both option listeners receive this activity and the dialog itself.
            Dialog dialog = new Dialog(activity, R.style.NewDialog);
            LinearLayout optionCamera = (LinearLayout) CommonUtils.setupDialogView(dialog, Window.FEATURE_NO_TITLE, R.layout.camera_layout, R.id.camera_ly);
            LinearLayout optionGallery = dialog.findViewById(R.id.gallery_ly);
            optionCamera.setOnClickListener(new TpaDialogFirstOptionListener(this, dialog));
            optionGallery.setOnClickListener(new TpaDialogSecondOptionListener(this, dialog));
            dialog.show();
        }

        public void proceedGalleryAction () {
            int write_s = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int read_s = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
            int m_images = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_MEDIA_IMAGES);
            int m_video = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_MEDIA_VIDEO);
            // Every path opens the same ACTION_GET_CONTENT picker with request code 1311. Only API
            // 23 to 32 first require both legacy storage permissions, asking with
            // storageRequestCode so that onRequestPermissionsResult calls back here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                // Any MIME type can be picked; onActivityResult later re-encodes only paths
                // containing .jpg or .png.
                i.setType("*/*");
                startActivityForResult(i, 1311);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (write_s != PackageManager.PERMISSION_GRANTED || read_s != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(Constants.STORAGE_PERMISSIONS, storageRequestCode);
                } else {
                    Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                    i.setType("*/*");
                    startActivityForResult(i, 1311);
                }
            } else {
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.setType("*/*");
                startActivityForResult(i, 1311);
            }
        }

        public void proceedCameraAction () {
            int camera_s = ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);
            int write_s = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // On API 33 and up, capture starts once the camera permission is held. Otherwise, from
            // API 23, both camera and write permission are required, or they are requested with
            // cameraRequestCode.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && camera_s == PackageManager.PERMISSION_GRANTED) {

                int cameraPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);
                System.out.println("11111 " + camera_s + "  ww " + write_s);
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.TITLE, "Virtual Clinic");
                values.put(MediaStore.Images.Media.DESCRIPTION, "Patient");
                // Inserting an empty MediaStore row yields a content URI for the camera app to
                // write into through EXTRA_OUTPUT. The URI is kept in imageUri for the 1011 result
                // and saved across recreation.
                imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                new StringBuilder().append("proceedCameraAction: imageUri_consultation_upload_capture ").append(imageUri).toString();
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                cameraIntent.putExtra("android.intent.extras.CAMERA_FACING", 1);
                cameraIntent.putExtra("android.intent.extras.LENS_FACING_FRONT", 1);
                cameraIntent.putExtra("android.intent.extra.USE_FRONT_CAMERA", true);
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(cameraIntent, 1011);

            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (write_s != PackageManager.PERMISSION_GRANTED || camera_s != PackageManager.PERMISSION_GRANTED) {
                    System.out.println("11111 33 " + camera_s + "  ww " + write_s);
                    // The outcome returns through onRequestPermissionsResult with
                    // cameraRequestCode, which calls this method again.
                    requestPermissions(Constants.CAMERA_PERMISSIONS, cameraRequestCode);
                } else {
                    System.out.println("11111  22 " + camera_s + "  ww " + write_s);
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.TITLE, "Virtual Clinic");
                    values.put(MediaStore.Images.Media.DESCRIPTION, "Patient");
                    imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    new StringBuilder().append("proceedCameraAction: imageUri_consultation_upload_capture ").append(imageUri).toString();
                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    cameraIntent.putExtra("android.intent.extras.CAMERA_FACING", 1);
                    cameraIntent.putExtra("android.intent.extras.LENS_FACING_FRONT", 1);
                    cameraIntent.putExtra("android.intent.extra.USE_FRONT_CAMERA", true);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    startActivityForResult(cameraIntent, 1011);
                }
            } else {
                System.out.println("11111  22 " + camera_s + "  ww " + write_s);
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.TITLE, "Virtual Clinic");
                values.put(MediaStore.Images.Media.DESCRIPTION, "Patient");
                imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                new StringBuilder().append("proceedCameraAction: imageUri_consultation_upload_capture ").append(imageUri).toString();
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                cameraIntent.putExtra("android.intent.extras.CAMERA_FACING", 1);
                cameraIntent.putExtra("android.intent.extras.LENS_FACING_FRONT", 1);
                cameraIntent.putExtra("android.intent.extra.USE_FRONT_CAMERA", true);
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(cameraIntent, 1011);
            }
        }


        @Override
        public void onRequestPermissionsResult ( int requestCode, String[]permissions, int[]grantResults){
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            // Check if the requestCode matches the one used for requesting permissions
            int camera_s = ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);
            int read_s = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
            int write_s = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int m_images = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_MEDIA_IMAGES);
            int m_video = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_MEDIA_VIDEO);
            if (requestCode == cameraRequestCode) {
                // Check if all permissions were granted
                if (camera_s == PackageManager.PERMISSION_GRANTED && (write_s == PackageManager.PERMISSION_GRANTED || Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)) {
                    // All permissions granted, perform the operation (e.g., open camera)
                    proceedCameraAction();
                } else {
                    // Some permissions were denied
                    Toast.makeText(activity, "Permission denied by user.", Toast.LENGTH_LONG).show();
                }
            } else if (requestCode == storageRequestCode) {
                // Check if all permissions were granted
                if ((read_s == PackageManager.PERMISSION_GRANTED && write_s == PackageManager.PERMISSION_GRANTED)) {
                    // Reached when both legacy storage permissions are held. The branch below
                    // accepts both media permissions instead, for devices where the legacy ones
                    // are no longer granted.
                    proceedGalleryAction();
                } else if (m_images == PackageManager.PERMISSION_GRANTED && m_video == PackageManager.PERMISSION_GRANTED) {
                    proceedGalleryAction();
                } else {
                    // Some permissions were denied
                    Toast.makeText(activity, "Permission denied by user.", Toast.LENGTH_LONG).show();
                }

            }
        }

        @Override
        public void onActivityResult ( int requestCode, int resultCode, Intent data){
            super.onActivityResult(requestCode, resultCode, data);
            System.out.println("rreqqqwww " + requestCode + "   re " + requestCode + " dda " + data + " RESULT_OK " + RESULT_OK);
            // Any result other than OK, including a cancelled camera, picker or crop, ends in the
            // retrieval snackbar at the bottom.
            if (resultCode == RESULT_OK) {
                Uri selectedImageUri = null;
                String picturePath = "";
                Matrix matrix = null;

                // Three routes: 1011 is a camera capture, 3 is a crop result, and any other code
                // is treated as a picker result such as 1311.
                if (requestCode == 1011) {
                    new StringBuilder().append("onActivityResult: imageUri_consultation_upload_capture ").append(imageUri).toString();
                    if (imageUri != null) {
                        // imageUri is cleared once used. A null URI yields the marker text
                        // instead, which fails the EXIF read, is too small to compress, and ends
                        // in the format snackbar below.
                        picturePath = CommonMethods.getPathFromUri(imageUri, activity);
                        imageUri = null;
                    } else {
                        picturePath = "File not supported";
                    }
                    try {
                        ExifInterface exif = null;
                        exif = new ExifInterface(picturePath);
                        // The ORIENTATION_UNDEFINED default leaves an identity matrix; only the
                        // 90, 180 and 270 tags add a rotation to the re-encoded copy. If the EXIF
                        // read throws, the matrix stays null.
                        int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
                        matrix = new Matrix();
                        if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                            matrix.postRotate(90);
                        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                            matrix.postRotate(180);
                        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                            matrix.postRotate(270);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    String imageFilename = CommonUtils.substringAfterLast(picturePath, "/", 1);
                    // Size is in whole kilobytes. A 250,000-byte photo gives 244, above the
                    // threshold, while exactly 102,400 bytes gives 100 and is left as it is.
                    long file_size = new File(picturePath).length() / 1024;
                    if (file_size > 100) {
                        int quality = CommonMethods.getJpegQuality(file_size);
                        File file = new File(Constants.getImageFolder(false), imageFilename);
                        try {
                            FileOutputStream out = new FileOutputStream(file);
                            BitmapFactory.Options options1 = new BitmapFactory.Options();
                            // Decoding with inDensity 5 and inTargetDensity 2 scales by 2/5, so a
                            // 4000-pixel-wide photo decodes about 1600 wide before rotation and
                            // JPEG re-encoding.
                            options1.inDensity = 5;
                            options1.inTargetDensity = 2;
                            Bitmap myBitmap = BitmapFactory.decodeFile(picturePath, options1);
                            myBitmap = Bitmap.createBitmap(myBitmap, 0, 0, myBitmap.getWidth(), myBitmap.getHeight(), matrix, true);
                            myBitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
                            out.close();
                            out.flush();
                            // Cropping then works on the compressed copy in the image folder. If
                            // anything here throws, picturePath keeps pointing at the original
                            // file.
                            picturePath = Constants.getImageFolder(true) + imageFilename;
                        } catch (Exception e) {
                            // the original image is kept when compression fails
                        }
                    }
                    startCrop(picturePath);
                } else if (requestCode == 3) {
                    if (resultCode == RESULT_CANCELED) {
                        return;
                    }
                    String croppedPath = null;
                    try {
                        // CropImage returns the cropped location in the same image-path extra that
                        // startCrop sent. A null data intent lands in the NullPointerException
                        // catch.
                        croppedPath = data.getStringExtra("image-path");
                        if (croppedPath == null) {
                            return;
                        }
                        selectedImageUri = Uri.parse(croppedPath);
                        // Stored in imageUri, so onSaveInstanceState now keeps the cropped image's
                        // URI.
                        imageUri = selectedImageUri;
                        String imagePath = "";
                        try {
                            imagePath = CommonMethods.getPathFromUri(selectedImageUri, activity);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // If the path conversion fails, uploadImage gets an empty path; no file
                        // exists at that path, so nothing is uploaded.
                        uploadImage(imagePath);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                        if (croppedPath == null) {
                            return;
                        }
                    }

                } else {
                    // The chosen content URI becomes a file path and goes straight to cropping;
                    // for this route, compression happens only in the block below.
                    selectedImageUri = data.getData();
                    new StringBuilder().append("onActivityResult: AT ELSE selectedImageUri ").append(selectedImageUri).toString();
                    picturePath = CommonMethods.getPathFromUri(selectedImageUri, activity);
                    startCrop(picturePath);
                }
                // This block runs after each route's branch, so for the crop route picturePath is
                // still empty. It also runs after startCrop was issued, so the crop screen gets
                // the earlier path; picturePath is not updated to the copy written here.
                if (!picturePath.contains("File not supported")) {
                    Matrix rotateMatrix = null;
                    try {
                        ExifInterface ei = new ExifInterface(picturePath);
                        int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
                        rotateMatrix = new Matrix();
                        if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                            rotateMatrix.postRotate(90);
                        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                            rotateMatrix.postRotate(180);
                        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                            rotateMatrix.postRotate(270);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Only paths containing .jpg or .png are re-encoded, and the output is always
                    // JPEG.
                    if (picturePath.contains(".jpg") || picturePath.contains(".png")) {
                        /*Compress start*/
                        String imageFilename = CommonUtils.substringAfterLast(picturePath, "/", 1);
                        long file_size = new File(picturePath).length() / 1024;
                        if (file_size > 100) {
                            int quality = CommonMethods.getJpegQuality(file_size);
                            File file = new File(Constants.getImageFolder(false), imageFilename);
                            try {
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inDensity = 5;
                                options.inTargetDensity = 2;
                                Bitmap myBitmap = BitmapFactory.decodeFile(picturePath, options);
                                myBitmap = Bitmap.createBitmap(myBitmap, 0, 0, myBitmap.getWidth(), myBitmap.getHeight(), rotateMatrix, true);
                                FileOutputStream out = new FileOutputStream(file);
                                myBitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
                                out.close();
                                out.flush();
                                Constants.getImageFolder(true);
                            } catch (Exception e) {
                                // the original image is kept when compression fails
                            }
                        }
                        /*Compress end*/
                    }

                } else {
                    // A missing camera URI's marker text ends here as a format snackbar.
                    Snackbar.make(findViewById(android.R.id.
                            content), "File format not supported", Snackbar.LENGTH_LONG).show();
                }
            } else {
                Snackbar.make(findViewById(android.R.id.
                        content), "Cannot retreive the file", Snackbar.LENGTH_LONG).show();
            }
        }

        /**
         * Shows the image at once, then puts its path in a one-element list keyed
         * patient_profile_photo and hands it with patientSlug to UploadAttachmentTask. If the file
         * is missing, both lists stay empty and no upload starts.
         */
        public void uploadImage (String picturePath){
            try {
                images.size();
            } catch (Exception e) {
                e.printStackTrace();
            }
            File imgFile = null;
            Bitmap myBitmap = null;
            try {
                imgFile = new File(picturePath);
                new StringBuilder().append("setImageList: imgFile ").append(imgFile).toString();
                if (imgFile.exists()) {
                    myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                    new StringBuilder().append("setImageList: myBitmap ").append(myBitmap).toString();
                    // This is a full-size decode for display. The 300x300 sampled decode below
                    // only goes to the ImageItem constructor, which does not keep it.
                    profileImage.setImageBitmap(myBitmap);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The list is replaced on every call, so only the latest photo is sent, and onClick
            // sees a non-null list afterwards.
            images = new ArrayList<ImageItem>();
            imgFile = new File(picturePath);
            new StringBuilder().append("setPic: imgFile ").append(imgFile).toString();
            if (imgFile.exists()) {
                myBitmap = CommonMethods.decodeSampledBitmap(imgFile, 300, 300);
                images.add(new ImageItem(picturePath, myBitmap));
                images.size();
            }


            JSONArray config = new JSONArray();
            images.size();
            for (int i = 0; i < images.size(); i++) {
                ImageItem eachImage = images.get(i);
                new StringBuilder().append("callImageUpload: eachImage ").append(eachImage).toString();
                config.put(eachImage.path);
            }

            // Round-trips the paths through JSON text into an ArrayList of strings for the upload
            // task.
            ArrayList<String> val_img_arr = CommonMethods.parseStringList(config.toString());
            ArrayList<String> keys_arr = new ArrayList<>();
            ArrayList<ArrayList<String>> val_img_set_arr = new ArrayList<>();
            if (val_img_arr.size() > 0) {
                // Keys and value lists are parallel: index 0 of keys_arr names the file list at
                // index 0 of val_img_set_arr.
                val_img_set_arr.add(val_img_arr);
                keys_arr.add("patient_profile_photo");
            }
            new StringBuilder().append("callImageUpload: val_set_profile_photo ").append(val_img_arr).toString();
            new StringBuilder().append("callImageUpload: keys_arr ").append(keys_arr).toString();
            keys_arr.size();
            if (keys_arr.size() > 0) {
                new UploadAttachmentTask(this, patientSlug, keys_arr, val_img_set_arr, true, "Profile").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }

        /**
         * Opens CropImage with a 1:1 aspect ratio and scaling on; its result returns under request
         * code 3. If starting it throws, the error is only printed and the flow stops there.
         */
        public final void startCrop (String picturePath){
            try {
                Intent intent = new Intent(activity, CropImage.class);
                intent.putExtra("image-path", picturePath);
                intent.putExtra("scale", true);
                intent.putExtra("aspectX", 1);
                intent.putExtra("aspectY", 1);
                startActivityForResult(intent, 3);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
