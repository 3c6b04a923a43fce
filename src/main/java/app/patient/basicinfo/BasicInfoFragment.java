/*
 * Shows and edits a patient's basic profile (name, mobile, email, date of birth, gender, guardian
 * contact, height, weight and up to four photos) and stores the edits as activity-scoped key/value
 * pairs through CommonMethods. onCreateView inflates the layout, and onViewCreated binds every
 * view, fills the fields from those stored values and from the patient row loaded from
 * LocalDbHelper, then attaches listener objects that each hold this fragment. Photos travel from
 * showPhotoSourceDialog to openCamera or openGallery, back through onActivityResult, out to the
 * crop screen via cropPhoto, and back again with request code 3, where addPhoto appends to the
 * static photos list and updatePhotoViews redraws the four slots. saveBasicInfo writes the fields
 * back under the same keys the view was filled from. The static showHeightDialog and
 * showWeightDialog build picker dialogs and keep their pickers and the chosen height parts in this
 * fragment's fields.
 */
package app.patient.basicinfo;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;
import com.peltezo.vidalhealth.Common.Activity.EditProfileActivity;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.Common.cropImageController.CropImage;
import com.peltezo.vidalhealth.Common.views.LatoRegularText;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.VcOne.Models.DbModels.PatientModel;

import app.database.LocalDbHelper;
import app.call.session.SpecialistUtils;
import app.text.CommonUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.StringTokenizer;

import org.json.JSONArray;

import androidx.core.content.ContextCompat;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
/**
 * The view fields are null until onViewCreated assigns them, so any method that touches them, such
 * as updatePhotoViews or saveBasicInfo, must run after the view has been created.
 */
public class BasicInfoFragment extends Fragment {
    public View rootView;
    public String className = getClass().getName();
    public EditText firstNameEdit, mobileEdit, emailEdit, guardianNameEdit, guardianRelationEdit,guardianMobileEdit,guardianEmailEdit,heightEdit, weightEdit;
    public TextView dobText,genderText;
    public LinearLayout adultContactLayout,childContactLayout;
    public Boolean isReady = false, isBusy = false;
    public String lastPhotoPath;
    /**
     * Content Uri of the MediaStore row the camera app writes its picture into; it is saved across
     * recreation, restored in onViewCreated, cleared once read for request 1011 and set to the
     * cropped file's Uri for request 3.
     */
    public Uri cameraImageUri;
    /**
     * Drawable shown in the first empty slot as the "add a photo" target.
     */
    public Drawable addPhotoIcon;
    /**
     * Caps how many photo frames updatePhotoViews shows while fewer than four photos exist. With
     * 1, as onViewCreated sets it, a single photo fills frame 1 and frame 2 stays hidden.
     */
    public int photoCount = 0;
    public ImageView photoImage1, photoImage2, photoImage3, photoImage4;
    public LocalDbHelper database;
    public PatientModel patient;
    public LinearLayout removeLayout1, removeLayout2, removeLayout3, removeLayout4, genderLayout;
    public FrameLayout photoFrame1, photoFrame2, photoFrame3, photoFrame4;
    public NumberPicker heightFeetPicker,heightInchesPicker,weightKiloPicker,weightGramsPicker;
    public RelativeLayout heightRow, weightRow;
    public String heightFeet, heightInches, extraText1, extraText2;
    /**
     * Static, so the list is shared by every instance and outlives a recreated fragment; entry i
     * is drawn in slot i + 1 and its path is what gets saved.
     */
    public static ArrayList<PhotoEntry> photos = new ArrayList<PhotoEntry>();
    /**
     * Seed values for the height and weight dialogs; showHeightDialog splits 4.1f into 4 feet and
     * 1 inch, and showWeightDialog splits 60.0f into 60 and 0.
     */
    public static float defaultHeight = 4.1f;
    public static float defaultWeight = 60.0f;

    /**
     * The framework re-creates fragments through a public no-argument constructor, so one must
     * exist.
     */
    public BasicInfoFragment() {
        super();
        new ArrayList<>();
    }

    /**
     * One chosen photo: path is the file path that gets persisted, and bitmap is the reduced copy
     * decoded in addPhoto for display.
     */
    public static class PhotoEntry {
        public String path;
        public Bitmap bitmap;

        public PhotoEntry(String path, Bitmap bitmap) {
            this.path = path;
            this.bitmap = bitmap;
        }

    }

    /**
     * Builds a title-less dialog from camera_layout. setupDialogView returns the camera row, and
     * the gallery row is looked up in the same dialog afterwards, so the content view must be set
     * before that lookup. Each row gets a listener that holds this fragment and the dialog.
     */
    public void showPhotoSourceDialog() {
        //showDialog
        Dialog buttonDialog = new Dialog(getActivity(), R.style.NewDialog);

        LinearLayout cameraLay = (LinearLayout) CommonUtils.setupDialogView(buttonDialog, Window.FEATURE_NO_TITLE, R.layout.camera_layout, R.id.camera_ly);
        // Touches are dropped while another window covers the row, so an overlay cannot pass a tap
        // through to it.
        cameraLay.setFilterTouchesWhenObscured(true);
        LinearLayout galleryLay = (LinearLayout) buttonDialog.findViewById(R.id.gallery_ly);
        galleryLay.setFilterTouchesWhenObscured(true);

        cameraLay.setOnClickListener(new DetailsDismissListener(this, buttonDialog));

        galleryLay.setOnClickListener(new DetailsHideListener(this, buttonDialog));

        buttonDialog.show();
    }

    /**
     * Each of the three branches launches the same capture intent once it is allowed. On API 33
     * and later with camera permission granted, it launches at once. From API 23 it needs camera
     * and write-storage permission, and requests them with code 100 if either is missing. Below
     * API 23 permissions are granted at install, so it launches directly. On API 33+ without
     * camera permission, the first test fails and control falls to the second branch, which
     * requests permissions.
     */
    public void openCamera() {
        // open camera view

        int cameraPermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
        int writeExternalPermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // From API 33 the legacy storage permissions are superseded by media permissions, so this
        // branch checks only the camera permission before it launches the camera.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && cameraPermission == PackageManager.PERMISSION_GRANTED) {
            // An empty MediaStore image row is inserted first so its Uri can be handed to the
            // camera as EXTRA_OUTPUT; the camera writes the full-size image there rather than
            // returning a thumbnail.
            ContentValues values = CommonUtils.newContentValues("title", "Virtual Clinic", "description", "Patient");
            cameraImageUri = getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // These extras only ask a camera app to open the front lens; an app that does not read
            // them ignores them and opens its default lens.
            intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
            intent.putExtra("android.intent.extras.LENS_FACING_FRONT", 1);
            intent.putExtra("android.intent.extra.USE_FRONT_CAMERA", true);

            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
            // Request code 1011 marks a camera capture for onActivityResult, which reads the image
            // back through cameraImageUri.
            startActivityForResult(intent, 1011);

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (writeExternalPermission != PackageManager.PERMISSION_GRANTED || cameraPermission != PackageManager.PERMISSION_GRANTED) {
                // Request code 100 routes the user's answer to onRequestPermissionsResult, which
                // calls openCamera again if both permissions are now granted.
                requestPermissions(Constants.cameraPermissions, 100);
            } else {
                ContentValues values = CommonUtils.newContentValues("title", "Virtual Clinic", "description", "Patient");
                cameraImageUri = getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
                intent.putExtra("android.intent.extras.LENS_FACING_FRONT", 1);
                intent.putExtra("android.intent.extra.USE_FRONT_CAMERA", true);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
                startActivityForResult(intent, 1011);
            }
        } else {
            ContentValues values = CommonUtils.newContentValues("title", "Virtual Clinic", "description", "Patient");
            cameraImageUri = getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
            intent.putExtra("android.intent.extras.LENS_FACING_FRONT", 1);
            intent.putExtra("android.intent.extra.USE_FRONT_CAMERA", true);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
            startActivityForResult(intent, 1011);
        }
    }

    /**
     * The gallery uses the same three-way split as openCamera. On API 33+ it launches without
     * checking storage permissions. From API 23 it needs read and write storage permission and
     * requests them with code 101. The picker itself is ACTION_GET_CONTENT, whose result returns
     * as code 1311.
     */
    public void openGallery() {
        // open gallery view
        int writeExternalPermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int readExternalPermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
            galleryIntent.setType("*/*");
            startActivityForResult(galleryIntent, 1311);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (writeExternalPermission != PackageManager.PERMISSION_GRANTED || readExternalPermission != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(Constants.storagePermissions, 101);
            } else {
                Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
                galleryIntent.setType("*/*");
                startActivityForResult(galleryIntent, 1311);
            }
        } else {
            Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
            galleryIntent.setType("*/*");
            startActivityForResult(galleryIntent, 1311);
        }

    }


    /**
     * pos is a zero-based index into photos. Later entries shift down one place, so the redraw
     * moves them into the earlier slots. A pos outside 0 to size - 1 throws
     * IndexOutOfBoundsException from ArrayList.
     */
    public void removePhoto(int pos) {
        photos.remove(pos);
        updatePhotoViews();
    }

    /**
     * Redraws the four slots from the size of photos. For n photos, slots 1 to n show photos 0 to
     * n - 1, have their remove button visible and their frame disabled. Slot n + 1 shows
     * addPhotoIcon with an enabled frame. Frame k beyond the first is shown only when photoCount
     * exceeds k - 1. A size above four matches the default case and changes nothing.
     */
    public void updatePhotoViews() {
        // Example with two photos and photoCount 1: slots 1 and 2 hold the bitmaps, slot 3 holds
        // the add icon, and frames 2 and 3 are hidden because photoCount is not above 1 or 2.
        switch (photos.size()) {
            case 0:
                photoImage1.setImageDrawable(addPhotoIcon);
                photoImage1.setVisibility(View.VISIBLE);
                photoImage2.setVisibility(View.GONE);
                photoImage3.setVisibility(View.GONE);
                photoImage4.setVisibility(View.GONE);
                removeLayout1.setVisibility(View.GONE);
                removeLayout2.setVisibility(View.GONE);
                removeLayout3.setVisibility(View.GONE);
                removeLayout4.setVisibility(View.GONE);
                photoFrame1.setEnabled(true);
                photoFrame2.setEnabled(true);
                photoFrame3.setEnabled(true);
                photoFrame4.setEnabled(true);
                photoFrame1.setVisibility(View.VISIBLE);
                photoFrame2.setVisibility(View.GONE);
                photoFrame3.setVisibility(View.GONE);
                photoFrame4.setVisibility(View.GONE);
                break;
            case 1:
                photoImage1.setImageBitmap(photos.get(0).bitmap);
                photoImage2.setImageDrawable(addPhotoIcon);
                photoImage1.setVisibility(View.VISIBLE);
                photoImage2.setVisibility(View.VISIBLE);
                photoImage3.setVisibility(View.GONE);
                photoImage4.setVisibility(View.GONE);
                removeLayout1.setVisibility(View.VISIBLE);
                removeLayout2.setVisibility(View.GONE);
                removeLayout3.setVisibility(View.GONE);
                removeLayout4.setVisibility(View.GONE);
                photoFrame1.setEnabled(false);
                photoFrame2.setEnabled(true);
                photoFrame3.setEnabled(true);
                photoFrame4.setEnabled(true);
                photoFrame1.setVisibility(View.VISIBLE);
                if (photoCount > 1) {
                    photoFrame2.setVisibility(View.VISIBLE);
                } else {
                    photoFrame2.setVisibility(View.GONE);
                }
                photoFrame3.setVisibility(View.GONE);
                photoFrame4.setVisibility(View.GONE);
                break;
            case 2:
                photoImage1.setImageBitmap(photos.get(0).bitmap);
                photoImage2.setImageBitmap(photos.get(1).bitmap);
                photoImage3.setImageDrawable(addPhotoIcon);
                photoImage1.setVisibility(View.VISIBLE);
                photoImage2.setVisibility(View.VISIBLE);
                photoImage3.setVisibility(View.VISIBLE);
                photoImage4.setVisibility(View.GONE);
                removeLayout1.setVisibility(View.VISIBLE);
                removeLayout2.setVisibility(View.VISIBLE);
                removeLayout3.setVisibility(View.GONE);
                removeLayout4.setVisibility(View.GONE);
                photoFrame1.setEnabled(false);
                photoFrame2.setEnabled(false);
                photoFrame3.setEnabled(true);
                photoFrame4.setEnabled(true);
                photoFrame1.setVisibility(View.VISIBLE);
                if (photoCount > 1) {
                    photoFrame2.setVisibility(View.VISIBLE);
                } else {
                    photoFrame2.setVisibility(View.GONE);
                }
                if (photoCount > 2) {
                    photoFrame3.setVisibility(View.VISIBLE);
                } else {
                    photoFrame3.setVisibility(View.GONE);
                }
                photoFrame4.setVisibility(View.GONE);
                break;
            case 3:
                photoImage1.setImageBitmap(photos.get(0).bitmap);
                photoImage2.setImageBitmap(photos.get(1).bitmap);
                photoImage3.setImageBitmap(photos.get(2).bitmap);
                photoImage4.setImageDrawable(addPhotoIcon);
                photoImage1.setVisibility(View.VISIBLE);
                photoImage2.setVisibility(View.VISIBLE);
                photoImage3.setVisibility(View.VISIBLE);
                photoImage4.setVisibility(View.VISIBLE);
                removeLayout1.setVisibility(View.VISIBLE);
                removeLayout2.setVisibility(View.VISIBLE);
                removeLayout3.setVisibility(View.VISIBLE);
                removeLayout4.setVisibility(View.GONE);
                photoFrame1.setEnabled(false);
                photoFrame2.setEnabled(false);
                photoFrame3.setEnabled(false);
                photoFrame4.setEnabled(true);
                photoFrame1.setVisibility(View.VISIBLE);
                if (photoCount > 1) {
                    photoFrame2.setVisibility(View.VISIBLE);
                } else {
                    photoFrame2.setVisibility(View.GONE);
                }
                if (photoCount > 2) {
                    photoFrame3.setVisibility(View.VISIBLE);
                } else {
                    photoFrame3.setVisibility(View.GONE);
                }
                if (photoCount > 3) {
                    photoFrame4.setVisibility(View.VISIBLE);
                } else {
                    photoFrame4.setVisibility(View.GONE);
                }
                break;
            case 4:
                // With four photos there is no empty slot left, so every frame is shown and
                // disabled whatever photoCount is.
                photoImage1.setImageBitmap(photos.get(0).bitmap);
                photoImage2.setImageBitmap(photos.get(1).bitmap);
                photoImage3.setImageBitmap(photos.get(2).bitmap);
                photoImage4.setImageBitmap(photos.get(3).bitmap);
                photoImage1.setVisibility(View.VISIBLE);
                photoImage2.setVisibility(View.VISIBLE);
                photoImage3.setVisibility(View.VISIBLE);
                photoImage4.setVisibility(View.VISIBLE);
                removeLayout1.setVisibility(View.VISIBLE);
                removeLayout2.setVisibility(View.VISIBLE);
                removeLayout3.setVisibility(View.VISIBLE);
                removeLayout4.setVisibility(View.VISIBLE);
                photoFrame1.setEnabled(false);
                photoFrame2.setEnabled(false);
                photoFrame3.setEnabled(false);
                photoFrame4.setEnabled(false);
                photoFrame1.setVisibility(View.VISIBLE);
                photoFrame2.setVisibility(View.VISIBLE);
                photoFrame3.setVisibility(View.VISIBLE);
                photoFrame4.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

        // show the stored profile picture when no photo was added

        try {
            // The stored profile picture fills slot 1 only when no photo has been added and
            // profile_pic holds a valid string. A null patient throws inside this try and is
            // caught, leaving the slot as drawn above.
            if(photos.size()==0 && CommonMethods.isValidString(patient.profile_pic)){
                String profile_path = "";
                try {
                    // profile_pic is treated as a relative path and appended to the server base
                    // address.
                    profile_path = "https://clinic-server.example:7744/" + patient.profile_pic;
                }catch (Exception e){
                    e.printStackTrace();
                }

                // Picasso loads the image in the background; the avatar placeholder shows in
                // photoImage1 until the download finishes or fails.
                Picasso imageLoader = Picasso.get();
                RequestCreator imageRequest = imageLoader.load(profile_path);
                imageRequest.placeholder(R.drawable.ic_user_avater);
                imageRequest.into(photoImage1, null);
            }

        }catch (Exception e){
            e.printStackTrace();
        }


    }

    /**
     * A photo is added only when the file exists. Its bitmap is decoded with a 300 by 300 target,
     * so the list holds reduced copies for display, and the slots are redrawn. The path list is
     * rewritten even when the file is missing, so the stored value always mirrors the current
     * list.
     */
    public final void addPhoto(String fullPath) {
        File file = new File(fullPath);
        if (file.exists()) {

            Bitmap bitmap = CommonMethods.decodeSampledBitmap(file,300,300);

            photos.add(new PhotoEntry(fullPath, bitmap));
            updatePhotoViews();
        }

        // Entries are written as a JSON array of paths; two photos at a.jpg and b.jpg give
        // ["a.jpg","b.jpg"]. Null entries are skipped.
        JSONArray picturePaths = new JSONArray();
        for (int i = 0; i < photos.size(); i++) {
            PhotoEntry photo = photos.get(i);
            if (photo != null) {
                picturePaths.put(photo.path);
            }
        }

        // "patient_profile_photo" is the same key saveBasicInfo writes, so either call leaves the
        // latest list stored.
        CommonMethods.putActivityValue(getActivity(), "patient_profile_photo", picturePaths.toString());
    }

    /**
     * Copies the form into the activity-scoped values under the keys onViewCreated reads them
     * from. Patient fields are trimmed and guardian fields are stored as typed. Date of birth and
     * gender are not written here.
     */
    public void saveBasicInfo() {

        CommonMethods.putActivityValue(getActivity(), "patient_full_name", firstNameEdit.getText().toString().trim());
        CommonMethods.putActivityValue(getActivity(), "patient_mobile", mobileEdit.getText().toString().trim());
        CommonMethods.putActivityValue(getActivity(), "patient_email", emailEdit.getText().toString().trim());
        CommonMethods.putActivityValue(getActivity(), "patient_height", heightEdit.getText().toString().trim());
        CommonMethods.putActivityValue(getActivity(), "patient_weight", weightEdit.getText().toString().trim());
        // Photo paths are rebuilt from the static list in order, so the saved array matches the
        // slot order on screen.
        JSONArray picturePaths = new JSONArray();

        //save photos
        for (int i = 0; i < photos.size(); i++) {
            PhotoEntry photo = photos.get(i);
            if (photo != null) {
                picturePaths.put(photo.path);
            }
        }

        CommonMethods.putActivityValue(getActivity(), "patient_profile_photo", picturePaths.toString());


        CommonMethods.putActivityValue(getActivity(), "guardian_full_name", guardianNameEdit.getText().toString());
        CommonMethods.putActivityValue(getActivity(), "guardian_relationship_with_patient", guardianRelationEdit.getText().toString());
        CommonMethods.putActivityValue(getActivity(), "guardian_mobile", guardianMobileEdit.getText().toString());
        CommonMethods.putActivityValue(getActivity(), "guardian_email", guardianEmailEdit.getText().toString());
        CommonMethods.putActivityValue(getActivity(), "patient_mobile", mobileEdit.getText().toString().trim());
    }

    /**
     * The adult layout is inflated whatever the patient's age; onViewCreated later hides the adult
     * or the child contact section.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View rootView = inflater.inflate(R.layout.fragment_basic_info_adult, container, false);
        rootView.setFilterTouchesWhenObscured(true);
        // The reference is kept in the field because onViewCreated looks up every view through
        // this.rootView.
        this.rootView = rootView;

        return rootView;
    }


    /**
     * The host can be destroyed while the camera app is in front; keeping the Uri lets the
     * recreated fragment still find the captured image when request 1011 returns.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("cameraImageUri", cameraImageUri);
    }

    /**
     * Restores the pending camera Uri, binds every view, fills the fields from stored values and
     * the patient row, chooses the adult or child contact section from the date of birth, draws
     * the photo slots and attaches the listeners.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // savedInstanceState is null on first creation, so the Uri is restored only when the
        // fragment is being re-created.
        if (savedInstanceState != null) cameraImageUri = savedInstanceState.getParcelable("cameraImageUri");

        View rootView = this.rootView;

        CommonMethods.setToolbar(getActivity(), "Basic Info", true);


        genderLayout = (LinearLayout) rootView.findViewById(R.id.gender_ly);
        genderLayout.setFilterTouchesWhenObscured(true);
        genderText = (TextView) rootView.findViewById(R.id.gender_tv);

        ScrollView scrollView = (ScrollView) rootView.findViewById(R.id.scroll_adult_basic_info);
        firstNameEdit = (EditText) rootView.findViewById(R.id.first_name_et);
        // CommonMethods' ASCII filter is attached to the name, email and guardian text fields; the
        // mobile field does not get it.
        CommonMethods.setAsciiFilter(firstNameEdit);
        mobileEdit = (EditText) rootView.findViewById(R.id.mobile_et);
        emailEdit = (EditText) rootView.findViewById(R.id.email_et);
        CommonMethods.setAsciiFilter(emailEdit);

        dobText = (TextView) rootView.findViewById(R.id.dob_et);
        dobText.setFilterTouchesWhenObscured(true);

        guardianNameEdit = (EditText) rootView.findViewById(R.id.grad_name_et);
        CommonMethods.setAsciiFilter(guardianNameEdit);
        guardianMobileEdit = (EditText) rootView.findViewById(R.id.grad_mobile_et);
        CommonMethods.setAsciiFilter(guardianMobileEdit);
        guardianEmailEdit = (EditText) rootView.findViewById(R.id.grad_email_et);
        CommonMethods.setAsciiFilter(guardianEmailEdit);
        guardianRelationEdit = (EditText) rootView.findViewById(R.id.grad_relation_et);
        CommonMethods.setAsciiFilter(guardianRelationEdit);

        adultContactLayout = (LinearLayout) rootView.findViewById(R.id.adult_contact_ly);
        childContactLayout = (LinearLayout) rootView.findViewById(R.id.child_contact_ly);

        heightEdit = (EditText) rootView.findViewById(R.id.p_height);
        heightEdit.setFilterTouchesWhenObscured(true);
        weightEdit = (EditText) rootView.findViewById(R.id.p_weight);
        weightEdit.setFilterTouchesWhenObscured(true);



        heightRow = (RelativeLayout) rootView.findViewById(R.id.ht_lay);
        heightRow.setFilterTouchesWhenObscured(true);
        weightRow = (RelativeLayout) rootView.findViewById(R.id.wt_lay);
        weightRow.setFilterTouchesWhenObscured(true);

        // Limits the visible photo frames to one; see updatePhotoViews for how frames 2 to 4
        // depend on this value.
        photoCount = 1;

        addPhotoIcon = getActivity().getResources().getDrawable(R.drawable.add_photo_icon);

        photoImage1 = (ImageView) rootView.findViewById(R.id.img_1);
        photoImage1.setFilterTouchesWhenObscured(true);
        photoImage2 = (ImageView) rootView.findViewById(R.id.img_2);
        photoImage2.setFilterTouchesWhenObscured(true);
        photoImage3 = (ImageView) rootView.findViewById(R.id.img_3);
        photoImage3.setFilterTouchesWhenObscured(true);
        photoImage4 = (ImageView) rootView.findViewById(R.id.img_4);
        photoImage4.setFilterTouchesWhenObscured(true);

        photoFrame1 = (FrameLayout) rootView.findViewById(R.id.img_1_parent);
        photoFrame2 = (FrameLayout) rootView.findViewById(R.id.img_2_parent);
        photoFrame3 = (FrameLayout) rootView.findViewById(R.id.img_3_parent);
        photoFrame4 = (FrameLayout) rootView.findViewById(R.id.img_4_parent);


        removeLayout1 = (LinearLayout) rootView.findViewById(R.id.img_1_remove);
        removeLayout1.setFilterTouchesWhenObscured(true);
        removeLayout2 = (LinearLayout) rootView.findViewById(R.id.img_2_remove);
        removeLayout2.setFilterTouchesWhenObscured(true);
        removeLayout3 = (LinearLayout) rootView.findViewById(R.id.img_3_remove);
        removeLayout3.setFilterTouchesWhenObscured(true);
        removeLayout4 = (LinearLayout) rootView.findViewById(R.id.img_4_remove);
        removeLayout4.setFilterTouchesWhenObscured(true);

        LatoRegularText heightLayText = (LatoRegularText) rootView.findViewById(R.id.user_Name_tv);
        LinearLayout heightLayLinearLay = (LinearLayout) rootView.findViewById(R.id.p_height_lay);
        LinearLayout weightLayLinearLay = (LinearLayout) rootView.findViewById(R.id.p_weight_lay);
        ImageView heightLayArrow = (ImageView) rootView.findViewById(R.id.height_lay_arrow);
        ImageView weightLayArrow = (ImageView) rootView.findViewById(R.id.weight_lay_arrow);

        heightEdit.setTypeface(Constants.regularTypeface);
        weightEdit.setTypeface(Constants.regularTypeface);



        // set on click listeners
        heightRow.setOnClickListener(new ProfileActionClickListener(this));
        heightEdit.setOnClickListener(new DetailsOpenListener(this));
        weightEdit.setOnClickListener(new DetailsRefreshListener(this));
        weightRow.setOnClickListener(new DetailsRefreshAltListener(this));


        // Hide child layouts
        childContactLayout.setVisibility(View.VISIBLE);

        childContactLayout.setVisibility(View.GONE);

        // The patient row is looked up by the slug stored for the activity; its height, weight and
        // profile picture are read below and by updatePhotoViews.
        database = Constants.getDatabase(getActivity());
        String patientSlug = CommonMethods.getActivityValue(getActivity(), "patient_slug");
        patient = database.getPatient(patientSlug);

        firstNameEdit.setText(CommonMethods.getActivityValue(getActivity(), "patient_full_name"));
        mobileEdit.setText(CommonMethods.getActivityValue(getActivity(), "patient_mobile"));
        emailEdit.setText(CommonMethods.getActivityValue(getActivity(), "patient_email"));
        guardianNameEdit.setText(CommonMethods.getActivityValue(getActivity(), "guardian_full_name"));
        guardianRelationEdit.setText(CommonMethods.getActivityValue(getActivity(), "guardian_relationship_with_patient"));
        guardianMobileEdit.setText(CommonMethods.getActivityValue(getActivity(), "guardian_mobile"));
        guardianEmailEdit.setText(CommonMethods.getActivityValue(getActivity(), "guardian_email"));

        // The date of birth is read through EditProfileActivity.activity rather than
        // getActivity(). An adult gets the patient contact section, anyone else the guardian
        // section.
        String dob = CommonMethods.getActivityValue(EditProfileActivity.activity, "patient_dob");
        boolean isAdult = CommonMethods.isOlderThan18(dob);
        if (isAdult) {
            adultContactLayout.setVisibility(View.VISIBLE);
            childContactLayout.setVisibility(View.GONE);
        } else {
            adultContactLayout.setVisibility(View.GONE);
            childContactLayout.setVisibility(View.VISIBLE);
        }

        // If formatting the date throws, the exception is printed and an empty string is shown
        // instead.
        String newDob = "";
        try {
            newDob = CommonMethods.formatDisplayDate(dob);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dobText.setText(newDob);


        String genderSelection = CommonMethods.getActivityValue(getActivity(), "patient_gender");


        // Height and weight come from the database row, not from the activity values. If patient
        // is null, the NullPointerException is caught and both fields keep their inflated content.
        try {
            String _height = patient.height;
            String _weight = patient.weight;
            heightEdit.setText(_height);
            weightEdit.setText(_weight);
        }catch(Exception e){
            e.printStackTrace();
        }

        // The gender label is set only when a valid gender string is stored; otherwise genderText
        // keeps its layout text.
        if(CommonMethods.isValidString(CommonMethods.getActivityValue(getActivity(), "patient_gender"))){
            genderText.setText(CommonMethods.genderLabel(CommonMethods.getActivityValue(getActivity(), "patient_gender")));
        }

        firstNameEdit.requestFocus();
        CommonMethods.focusAndShowKeyboard(firstNameEdit, getActivity());

        if (firstNameEdit.hasFocus()) {
            mobileEdit.requestFocus();
        }else if (mobileEdit.hasFocus()) {
            emailEdit.requestFocus();
        } else if (emailEdit.hasFocus()) {
            dobText.requestFocus();
        } else {
            dobText.hasFocus();
        }


        // The slots are drawn after patient has been loaded, because the empty-list case reads
        // patient.profile_pic.
        updatePhotoViews();

        // Each image view gets its own listener object holding this fragment, one per slot.
        photoImage1.setOnClickListener(new ProofAddGuardListener(this));

        photoImage2.setOnClickListener(new ProofAddGuardOneListener(this));

        photoImage3.setOnClickListener(new ProofAddGuardTwoListener(this));

        photoImage4.setOnClickListener(new ProofAddGuardThreeListener(this));


//when click remove the photo
        removeLayout1.setOnClickListener(new DetailsShowZeroListener(this));

        removeLayout2.setOnClickListener(new TabOneClickListener(this));

        removeLayout3.setOnClickListener(new TabTwoClickListener(this));

        removeLayout4.setOnClickListener(new TabThreeClickListener(this));

        // opens the gender selection
        genderLayout.setOnClickListener(new GenderDialogClickListener(this));



        firstNameEdit.requestFocus();
        Context context = getActivity();
        int flags = Build.VERSION.SDK_INT;
        firstNameEdit.setOnFocusChangeListener(new PersonalFocusListener(this));


        mobileEdit.setOnFocusChangeListener(new NameFocusListener(this));


        emailEdit.setOnFocusChangeListener(new OtherFocusListener(this));

        dobText.setOnClickListener(new AgeDialogClickListener(this));
    }



    // Handles the results of the camera, crop and gallery requests
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Context context = getActivity();

        String path;

        Matrix matrix = null;
        // Only a successful result is handled here; every other result code falls through to the
        // "Cannot retreive the file" snackbar.
        if (resultCode == Activity.RESULT_OK) {
            path = "";
            if (requestCode == 1011) {
                if(cameraImageUri!=null){
                    path = CommonMethods.getPathFromUri(cameraImageUri, getActivity());
                    // The Uri is cleared after use so a later result cannot read the same capture
                    // again.
                    cameraImageUri =null;

                }else{
                    // "File not supported" acts as a marker string; the check further down turns
                    // it into the "File format not supported" snackbar.
                    path = "File not supported";
                }
                try {
                    ExifInterface exif = new ExifInterface(path);
                    int orientation = exif.getAttributeInt("Orientation", ExifInterface.ORIENTATION_UNDEFINED);
                    Matrix rotation = new Matrix();

                    if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                        rotation.postRotate(90);
                    } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                        rotation.postRotate(180);
                    } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                        rotation.postRotate(270);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // Sends the captured image to the crop screen, whose result arrives here again
                // with request code 3.
                cropPhoto(path);
        } else if (requestCode == 3) {
                if (resultCode == Activity.RESULT_CANCELED) {
                    return;
                }

                String newFilePath = null;
                Uri result = null;
                try {
                    // The crop screen returns its output file path in the "image-path" extra;
                    // without it nothing is added. The NullPointerException catch below covers
                    // data itself being null.
                    if ((newFilePath = data.getStringExtra("image-path")) == null) {
                        // null case;
                        return;
                    }
                    result = Uri.parse(newFilePath);

                    cameraImageUri = result;

                    // Only this branch adds a photo; camera and gallery results reach the list
                    // only after a successful crop.
                    addPhoto(newFilePath);
                } catch (NullPointerException nullException) {
                    nullException.printStackTrace();
                    if (newFilePath == null) {
                        // null case;
                        return;
                    }
                }

            } else {
                // The picked item's content Uri is turned into a file path by CommonMethods before
                // it is sent to cropping.
                Uri imageUri = data.getData();
                 path = CommonMethods.getPathFromUri(imageUri, getActivity());

                cropPhoto(path);

            }

            if(!path.contains("File not supported")){
                ExifInterface ei;
                try {
                    ei = new ExifInterface(path);
                    int orientation = ei.getAttributeInt("Orientation", ExifInterface.ORIENTATION_UNDEFINED);
                    // matrix is set only if the EXIF header could be read; a null matrix makes
                    // createBitmap below copy the image without rotating it.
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
                // The extension test is a substring match, so any path containing ".jpg" or ".png"
                // anywhere qualifies.
                if (path.contains(".jpg") || path.contains(".png")) {
                    String fileName = CommonUtils.substringAfterLast(path, "/", 1);

                    File imageFile = new File(path);
                    // Size is in whole kilobytes by integer division; a 150000-byte file gives
                    // 146, which is above the 100 KB limit, so it is re-encoded with the quality
                    // CommonMethods.getJpegQuality returns for 146.
                    long imageFileSize = imageFile.length() / 1024;

                    if (imageFileSize > 100) {
                        int scalePercentage = CommonMethods.getJpegQuality(imageFileSize);
                        // The re-encoded copy keeps the source file name but is written in the app
                        // image directory from Constants, not over the source.
                        File sd = new File(Constants.getImageDirectory(false), fileName);

                        try {
                            FileOutputStream out = new FileOutputStream(sd);

                            BitmapFactory.Options options = new BitmapFactory.Options();
                            // With inDensity 5 and inTargetDensity 2, BitmapFactory scales the
                            // decoded image by 2/5; a 1000 by 800 image decodes as 400 by 320.
                            options.inDensity = 5;
                            options.inTargetDensity = 2;

                            Bitmap bm = BitmapFactory.decodeFile(path, options);
                            // matrix carries the EXIF rotation found above, so the saved JPEG
                            // comes out upright.
                            Bitmap newBitmap = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);


                            // The copy is always written as JPEG, even when the source was a PNG.
                            newBitmap.compress(Bitmap.CompressFormat.JPEG, scalePercentage, out);

                            out.close();
                            out.flush();
                            Constants.getImageDirectory(true);
                        } catch (Exception e) {
                        }
                    }
                }
            }else{
                Snackbar.make(getActivity().findViewById(android.R.id.content), "File format not supported", Snackbar.LENGTH_LONG).show();


            }



        } else {
            // Shown for every non-OK result, including the user backing out of the camera, gallery
            // or crop screen.
            Snackbar.make(getActivity().findViewById(android.R.id.content), "Cannot retreive the file", Snackbar.LENGTH_LONG).show();
        }

    }

    /**
     * Starts the crop activity on the given path with a 1:1 aspect ratio, so every photo that
     * reaches addPhoto is square. Its result returns with request code 3. A failure to start, such
     * as a missing activity, is printed and nothing else happens.
     */
    public final void cropPhoto(String path) {
        try {
            Intent intent = new Intent(getActivity(), CropImage.class);
            intent.putExtra("image-path", path);
            intent.putExtra("scale", true);

            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);

            startActivityForResult(intent, 3);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // re-opens the camera or gallery once the needed permissions are granted
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        int cameraPermiss = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
        int readExternalPermiss = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE);
        int writeExternalPermiss = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (requestCode == 100) {
            //open camera
            if (cameraPermiss == PackageManager.PERMISSION_GRANTED && writeExternalPermiss == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            } else {
                Toast.makeText(getActivity(), "Permission denied by user.", Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == 101) {
            //open Gallery
            if (readExternalPermiss == PackageManager.PERMISSION_GRANTED && writeExternalPermiss == PackageManager.PERMISSION_GRANTED) {
                openGallery();
            } else {
                Toast.makeText(getActivity(), "Permission denied by user.", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Maps each Surface rotation constant to degrees: ROTATION_0 to 90, ROTATION_90 to 0,
     * ROTATION_180 to 270 and ROTATION_270 to 180.
     */
    public static final SparseIntArray exifRotationMap;
    static {
        exifRotationMap = new SparseIntArray();
        exifRotationMap.append(Surface.ROTATION_0, 90);
        exifRotationMap.append(Surface.ROTATION_90, 0);
        exifRotationMap.append(Surface.ROTATION_180, 270);
        exifRotationMap.append(Surface.ROTATION_270, 180);
    }

    /**
     * Static helper that builds the height dialog for the given fragment. The feet picker spans 3
     * to 8 and the inches picker 0 to 11. The value-changed and continue listeners get the
     * fragment and the label, and the continue listener also gets the dialog.
     */
    public static void showHeightDialog(final BasicInfoFragment fragment) {
        Dialog buttonDialog = new Dialog(fragment.getContext());
        fragment.heightFeetPicker = (NumberPicker) CommonUtils.setupDialogView(buttonDialog, Window.FEATURE_NO_TITLE, R.layout.activity_my_scale, R.id.my_scale);
        fragment.heightFeetPicker.setMinValue(3);
        fragment.heightFeetPicker.setMaxValue(8);
        fragment.heightFeetPicker.setValue(5);

        fragment.heightInchesPicker = (NumberPicker)buttonDialog.findViewById(R.id.my_scale_inches);
        fragment.heightInchesPicker.setMinValue(0);
        fragment.heightInchesPicker.setMaxValue(11);
        fragment.heightInchesPicker.setValue(5);

        TextView ux_value = (TextView)buttonDialog.findViewById(R.id.selectedValTxt);
        Button continueBtn = (Button)buttonDialog.findViewById(R.id.continueBtn);

        String suffix = " feet";
        // The unit suffix goes into a static field on SpecialistUtils, so it is shared by every
        // dialog; the weight dialog replaces it with " kg".
        SpecialistUtils.unitSuffix = suffix;
        ux_value.setText(fragment.heightFeet + "'" + fragment.heightInches + "\"");

        // The default height is split at the decimal point of its string form: 4.1f gives "4" and
        // "1", which is 4 feet 1 inch. The fraction is read as whole inches with its digits
        // reversed, so 5.01f gives "10" (5.10f would print as "5.1", which is 1 inch, not 10).
        StringTokenizer st = new StringTokenizer(String.valueOf(defaultHeight),".");
        fragment.heightFeet = st.nextToken();
        fragment.heightInches = new StringBuilder(st.nextToken()).reverse().toString();
        // The parsed parts replace the initial picker values of 5, so with the default of 4.1f the
        // pickers open at 4 and 1.
        fragment.heightInchesPicker.setValue(Integer.parseInt(fragment.heightInches));
        fragment.heightFeetPicker.setValue(Integer.parseInt(fragment.heightFeet));
        fragment.heightFeetPicker.setOnValueChangedListener(new HeightInchPickerListener(fragment, ux_value));
        fragment.heightInchesPicker.setOnValueChangedListener(new HeightPickerListener(fragment, ux_value));
        // The label is written again after the split; the earlier write used whatever heightFeet
        // and heightInches held before this call, which is null on the first opening. With the
        // default it now reads 4'1".
        ux_value.setText(fragment.heightFeet + "'" + fragment.heightInches + "\"");

        continueBtn.setOnClickListener(new HeightConfirmListener(fragment, ux_value, buttonDialog));

        buttonDialog.show();
    }

    /**
     * Static helper that builds the weight dialog. Two pickers take the whole kilograms (3 to 150)
     * and a single digit after the decimal point (0 to 9). Both value-changed listeners and the
     * continue listener hold the fragment and the label, and the continue listener also gets the
     * dialog.
     */
    public static void showWeightDialog(final BasicInfoFragment fragment) {
        Dialog buttonDialog = new Dialog(fragment.getContext());
        TextView ux_value = (TextView) CommonUtils.setupDialogView(buttonDialog, Window.FEATURE_NO_TITLE, R.layout.activity_weight_scale, R.id.selectedValTxt);
        Button continueBtn = (Button)buttonDialog.findViewById(R.id.continueBtn);

        String suffix = " kg";
        SpecialistUtils.unitSuffix = suffix;
        // The label starts as the default weight followed by the suffix, "60.0 kg" for 60.0f.
        CommonUtils.appendAndSetText(new StringBuilder().append(defaultWeight), suffix, ux_value);

        String weightText = String.valueOf(defaultWeight);
        // wholeNum holds the dot and everything after it. For "60.0" it is ".0", removing it
        // leaves whole as "60", and dropping the dot leaves grams as "0".
        String wholeNum = String.valueOf(weightText.substring(weightText.indexOf(".")));
        String whole = weightText.replace(wholeNum, "");
        String grams = wholeNum.replace(".", "");
        fragment.weightKiloPicker = (NumberPicker)buttonDialog.findViewById(R.id.my_scale_kilo);
        fragment.weightKiloPicker.setMinValue(3);
        fragment.weightKiloPicker.setMaxValue(150);
        // Integer.parseInt throws NumberFormatException if whole is not a plain integer, so
        // defaultWeight must print with one dot and digits on both sides.
        fragment.weightKiloPicker.setValue(Integer.parseInt(whole));

        fragment.weightGramsPicker = (NumberPicker)buttonDialog.findViewById(R.id.my_scale_grams);
        fragment.weightGramsPicker.setMinValue(0);
        fragment.weightGramsPicker.setMaxValue(9);
        // The grams picker holds one digit after the decimal point, tenths of a kilogram, so "0"
        // here means 60.0 kg.
        fragment.weightGramsPicker.setValue(Integer.parseInt(grams));

        fragment.weightKiloPicker.setOnValueChangedListener(new WeightWholePickerListener(fragment, ux_value));
        fragment.weightGramsPicker.setOnValueChangedListener(new WeightDecimalPickerListener(fragment, ux_value));

        continueBtn.setOnClickListener(new WeightConfirmListener(fragment, ux_value, buttonDialog));

        buttonDialog.show();
    }

}
