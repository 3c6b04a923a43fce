/*
 * Collects photos for the appointment flow from the camera or a file picker and shows up to four
 * of them in fixed image slots. launchCamera and openGallery check runtime permissions by API
 * level. They either start an activity for result (codes 1011 and 1311) or ask for permissions
 * (codes 100 and 101), and onRequestPermissionsResult retries the matching launcher once the
 * permissions are granted. onActivityResult turns the returned Uri into a file path, recompresses
 * large files, decodes a small bitmap and appends a Photo to photos. refreshPhotoViews redraws
 * every slot from photos.size(), and cameraImageUri survives fragment recreation through the saved
 * instance state.
 */
package app.ui.appointment;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.text.CommonUtils;

import com.google.android.material.snackbar.Snackbar;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.VcOne.Activity.ScreenAppointmentNew;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import androidx.core.content.ContextCompat;
/**
 * The photos list is the only photo state; every change to it must be followed by
 * refreshPhotoViews so the four slots match it.
 */
public class CameraFragment extends Fragment {


    public View rootView, buttonArrowLayout;

    public String logTag = getClass().getName();

    public LinearLayout cameraLayout, galleryLayout, chooseOptionsLayout;

    public ImageView imageView1, imageView2, imageView3, imageView4;

    /**
     * Set to 1 in onCreateView. refreshPhotoViews shows frames 2, 3 and 4 only when this exceeds
     * 1, 2 and 3, except with four photos, when all frames are shown.
     */
    public int imageCount = 0;

    public LinearLayout removeLayout1, removeLayout2, removeLayout3, removeLayout4;

    public FrameLayout imageFrame1, imageFrame2, imageFrame3, imageFrame4;

    /**
     * The add-photo placeholder, drawn in the first empty slot after the last photo.
     */
    public Drawable addPhotoDrawable;

    /**
     * The MediaStore entry the camera writes into. launchCamera sets it, onSaveInstanceState keeps
     * it and onActivityResult clears it after reading its path.
     */
    public Uri cameraImageUri;

    /**
     * Kept in the order photos were added. Index i is drawn in slot i+1 and is the index
     * removePhoto(i) takes out.
     */
    public ArrayList<Photo> photos = new ArrayList<Photo>();

    /**
     * Builds a no-title dialog from camera_layout. setupDialogView returns its camera_ly view, and
     * gallery_ly is then found in the same dialog's content.
     */
    public void showSourceDialog() {

        final Dialog dialog = new Dialog(getActivity(), R.style.NewDialog);

        LinearLayout camera = (LinearLayout) CommonUtils.setupDialogView(dialog, Window.FEATURE_NO_TITLE, R.layout.camera_layout, R.id.camera_ly);

        LinearLayout gallery = (LinearLayout) dialog.findViewById(R.id.gallery_ly);


        // Both choice listeners get the dialog as well as this fragment.
        camera.setOnClickListener(new DialogCancelClickListener(this, dialog));
        gallery.setOnClickListener(new DialogCancelListener(this, dialog));

        dialog.show();

    }

    /**
     * The camera activity may cover the app long enough for this fragment to be recreated, so the
     * pending output Uri is saved for onActivityResult.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("cameraImageUri", cameraImageUri);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the Uri saved above. On a fresh start it stays null.
        if (savedInstanceState != null) cameraImageUri = savedInstanceState.getParcelable("cameraImageUri");
    }

    /**
     * Starts the camera with its output directed to a new MediaStore entry. On API 23–32 it needs
     * CAMERA and WRITE_EXTERNAL_STORAGE first. Without them it requests them under code 100, and
     * onRequestPermissionsResult calls this method again. On API 33 and up it needs CAMERA alone,
     * and below 23 it launches directly.
     */
    public void launchCamera() {

        int CAMERA = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
        int WRITE_EXTERNAL_STORAGE = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int PERMISSION_REQUEST_CODE = 100;

        // On API 33 and up with CAMERA not granted, this test fails and the next branch asks for
        // permissions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && CAMERA == PackageManager.PERMISSION_GRANTED) {

            // Inserting a MediaStore row first gives the camera app a content Uri to write the
            // full-size image into. onActivityResult reads this Uri back.
            ContentValues values = CommonUtils.newContentValues(MediaStore.Images.Media.TITLE, "Virtual Clinic", MediaStore.Images.Media.DESCRIPTION, "Patient");
            cameraImageUri = getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            Intent cameraIntent        = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // These extras ask for the front-facing camera under several keys.
            cameraIntent.putExtra("android.intent.extras.CAMERA_FACING", 1);
            cameraIntent.putExtra("android.intent.extras.LENS_FACING_FRONT", 1);
            cameraIntent.putExtra("android.intent.extra.USE_FRONT_CAMERA", true);

            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
            // 1011 is the only request code onActivityResult treats as a camera result.
            startActivityForResult(cameraIntent, 1011);

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if ((WRITE_EXTERNAL_STORAGE == PackageManager.PERMISSION_GRANTED)
                    && (CAMERA == PackageManager.PERMISSION_GRANTED)) {

                // Same capture steps as the API 33 branch, reached once both permissions are held.
                ContentValues values = CommonUtils.newContentValues(MediaStore.Images.Media.TITLE, "Virtual Clinic", MediaStore.Images.Media.DESCRIPTION, "Patient");
                cameraImageUri = getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                Intent cameraIntent        = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                cameraIntent.putExtra("android.intent.extras.CAMERA_FACING", 1);
                cameraIntent.putExtra("android.intent.extras.LENS_FACING_FRONT", 1);
                cameraIntent.putExtra("android.intent.extra.USE_FRONT_CAMERA", true);

                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
                startActivityForResult(cameraIntent, 1011);

            } else {
                // Ask for the missing permissions
                requestPermissions(Constants.CAMERA_PERMISSIONS,
                        PERMISSION_REQUEST_CODE);
            }


        } else {

            // Below API 23, permissions are granted at install time, so the capture starts without
            // checks.
            ContentValues values = CommonUtils.newContentValues(MediaStore.Images.Media.TITLE, "Virtual Clinic", MediaStore.Images.Media.DESCRIPTION, "Patient");
            cameraImageUri = getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            Intent cameraIntent        = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            cameraIntent.putExtra("android.intent.extras.CAMERA_FACING", 1);
            cameraIntent.putExtra("android.intent.extras.LENS_FACING_FRONT", 1);
            cameraIntent.putExtra("android.intent.extra.USE_FRONT_CAMERA", true);

            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
            startActivityForResult(cameraIntent, 1011);


        }


    }

    /**
     * Opens a system content picker under request code 1311. On API 23 to 32 it first needs both
     * READ and WRITE_EXTERNAL_STORAGE; without them it asks for them under code 101, and that
     * result calls this method again.
     */
    public void openGallery() {

        int WRITE_EXTERNAL_STORAGE = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int READ_EXTERNAL_STORAGE = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE);
        int PERMISSION_REQUEST_CODE = 101;

        // From API 33 the picker opens without any storage-permission check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_GET_CONTENT);
            // Any MIME type can be picked here. onActivityResult later keeps only paths containing
            // .jpg or .png.
            intent.setType("*/*");
            startActivityForResult(intent, 1311);

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if ((WRITE_EXTERNAL_STORAGE == PackageManager.PERMISSION_GRANTED)
                    && (READ_EXTERNAL_STORAGE == PackageManager.PERMISSION_GRANTED)) {

                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_GET_CONTENT);
                intent.setType("*/*");
                startActivityForResult(intent, 1311);

            } else {
                // Ask for the missing permissions
                requestPermissions(Constants.STORAGE_PERMISSIONS,
                        PERMISSION_REQUEST_CODE);
            }


        } else {

            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.setType("*/*");
            startActivityForResult(intent, 1311);

        }


    }

    /**
     * i is 0-based and matches slot i+1. An index outside photos makes ArrayList.remove throw
     * IndexOutOfBoundsException before any redraw.
     */
    public void removePhoto(int i) {

        photos.remove(i);
        refreshPhotoViews();

    }

    /**
     * Redraws the four slots for the current photo count. Slots below the count show photos with
     * their remove buttons and disabled frames, the next slot shows the placeholder with an
     * enabled frame, and later slots are hidden. For example, with two photos, slots 1 and 2 show
     * bitmaps, slot 3 shows addPhotoDrawable and slot 4 is gone. Frame visibility past slot 1 also
     * depends on imageCount.
     */
    public void refreshPhotoViews() {

        int count = photos.size();

        // The camera and gallery choice panel shows only while there are no photos.
        if (count == 0) chooseOptionsLayout.setVisibility(View.VISIBLE);
        else chooseOptionsLayout.setVisibility(View.GONE);

        switch (count) {
            case 0: {
                imageView1.setImageDrawable(addPhotoDrawable);
                imageView1.setVisibility(View.VISIBLE);
                imageView2.setVisibility(View.GONE);
                imageView3.setVisibility(View.GONE);
                imageView4.setVisibility(View.GONE);

                removeLayout1.setVisibility(View.GONE);
                removeLayout2.setVisibility(View.GONE);
                removeLayout3.setVisibility(View.GONE);
                removeLayout4.setVisibility(View.GONE);

                imageFrame1.setEnabled(true);
                imageFrame2.setEnabled(true);
                imageFrame3.setEnabled(true);
                imageFrame4.setEnabled(true);

                imageFrame1.setVisibility(View.VISIBLE);
                imageFrame2.setVisibility(View.GONE);
                imageFrame3.setVisibility(View.GONE);
                imageFrame4.setVisibility(View.GONE);

                break;
            }
            case 1: {

                imageView1.setImageBitmap(photos.get(0).bitmap);
                imageView2.setImageDrawable(addPhotoDrawable);
                imageView1.setVisibility(View.VISIBLE);
                imageView2.setVisibility(View.VISIBLE);
                imageView3.setVisibility(View.GONE);
                imageView4.setVisibility(View.GONE);

                removeLayout1.setVisibility(View.VISIBLE);
                removeLayout2.setVisibility(View.GONE);
                removeLayout3.setVisibility(View.GONE);
                removeLayout4.setVisibility(View.GONE);

                // A frame holding a photo is disabled, and the frame after it stays enabled for
                // the next addition.
                imageFrame1.setEnabled(false);
                imageFrame2.setEnabled(true);
                imageFrame3.setEnabled(true);
                imageFrame4.setEnabled(true);

                imageFrame1.setVisibility(View.VISIBLE);
                // With imageCount at 1, as onCreateView sets it, this hides frame 2, so only frame
                // 1 stays visible.
                if (imageCount > 1) imageFrame2.setVisibility(View.VISIBLE);
                else imageFrame2.setVisibility(View.GONE);
                imageFrame3.setVisibility(View.GONE);
                imageFrame4.setVisibility(View.GONE);

                break;
            }
            case 2: {
                imageView1.setImageBitmap(photos.get(0).bitmap);
                imageView2.setImageBitmap(photos.get(1).bitmap);
                imageView3.setImageDrawable(addPhotoDrawable);
                imageView1.setVisibility(View.VISIBLE);
                imageView2.setVisibility(View.VISIBLE);
                imageView3.setVisibility(View.VISIBLE);
                imageView4.setVisibility(View.GONE);

                removeLayout1.setVisibility(View.VISIBLE);
                removeLayout2.setVisibility(View.VISIBLE);
                removeLayout3.setVisibility(View.GONE);
                removeLayout4.setVisibility(View.GONE);

                imageFrame1.setEnabled(false);
                imageFrame2.setEnabled(false);
                imageFrame3.setEnabled(true);
                imageFrame4.setEnabled(true);

                imageFrame1.setVisibility(View.VISIBLE);
                if (imageCount > 1) imageFrame2.setVisibility(View.VISIBLE);
                else imageFrame2.setVisibility(View.GONE);
                if (imageCount > 2) imageFrame3.setVisibility(View.VISIBLE);
                else imageFrame3.setVisibility(View.GONE);
                imageFrame4.setVisibility(View.GONE);

                break;
            }
            case 3: {
                imageView1.setImageBitmap(photos.get(0).bitmap);
                imageView2.setImageBitmap(photos.get(1).bitmap);
                imageView3.setImageBitmap(photos.get(2).bitmap);
                imageView4.setImageDrawable(addPhotoDrawable);

                imageView1.setVisibility(View.VISIBLE);
                imageView2.setVisibility(View.VISIBLE);
                imageView3.setVisibility(View.VISIBLE);
                imageView4.setVisibility(View.VISIBLE);

                removeLayout1.setVisibility(View.VISIBLE);
                removeLayout2.setVisibility(View.VISIBLE);
                removeLayout3.setVisibility(View.VISIBLE);
                removeLayout4.setVisibility(View.GONE);

                imageFrame1.setEnabled(false);
                imageFrame2.setEnabled(false);
                imageFrame3.setEnabled(false);
                imageFrame4.setEnabled(true);

                imageFrame1.setVisibility(View.VISIBLE);
                if (imageCount > 1) imageFrame2.setVisibility(View.VISIBLE);
                else imageFrame2.setVisibility(View.GONE);
                if (imageCount > 2) imageFrame3.setVisibility(View.VISIBLE);
                else imageFrame3.setVisibility(View.GONE);
                if (imageCount > 3) imageFrame4.setVisibility(View.VISIBLE);
                else imageFrame4.setVisibility(View.GONE);

                break;
            }
            // With four photos there is no placeholder, and every frame is shown and disabled
            // regardless of imageCount.
            case 4: {
                imageView1.setImageBitmap(photos.get(0).bitmap);
                imageView2.setImageBitmap(photos.get(1).bitmap);
                imageView3.setImageBitmap(photos.get(2).bitmap);
                imageView4.setImageBitmap(photos.get(3).bitmap);

                imageView1.setVisibility(View.VISIBLE);
                imageView2.setVisibility(View.VISIBLE);
                imageView3.setVisibility(View.VISIBLE);
                imageView4.setVisibility(View.VISIBLE);

                removeLayout1.setVisibility(View.VISIBLE);
                removeLayout2.setVisibility(View.VISIBLE);
                removeLayout3.setVisibility(View.VISIBLE);
                removeLayout4.setVisibility(View.VISIBLE);

                imageFrame1.setEnabled(false);
                imageFrame2.setEnabled(false);
                imageFrame3.setEnabled(false);
                imageFrame4.setEnabled(false);

                imageFrame1.setVisibility(View.VISIBLE);
                imageFrame2.setVisibility(View.VISIBLE);
                imageFrame3.setVisibility(View.VISIBLE);
                imageFrame4.setVisibility(View.VISIBLE);

                break;
            }
            // For more than four photos, no view is changed.
            default: {
                break;
            }
        }

    }

    /**
     * Handles camera and picker results. It gets a file path, drops paths marked not supported or
     * not containing .jpg or .png, shrinks files over 100 KB and adds the decoded bitmap as a new
     * Photo. A path with neither extension is dropped without any message.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        String fileUri;

        if (resultCode == getActivity().RESULT_OK) {


            // Any request code other than 1011 is read as a picker result, with its Uri taken from
            // data.
            if (requestCode == 1011) {
                if (cameraImageUri != null) {

                    fileUri = CommonMethods.getPathFromUri(cameraImageUri, getActivity());
                    // Cleared so that a repeated 1011 result without a new launch falls to the
                    // not-supported branch.
                    cameraImageUri = null;

                } else
                    fileUri = "File not supported";
            } else {
                Uri selectedImageUri = data.getData();
                fileUri = CommonMethods.getPathFromUri(selectedImageUri, getActivity());
            }

            // The marker text, also set above when no camera Uri is held, is matched with
            // contains().
            if (fileUri.contains("File not supported")) {
                Snackbar.make(getActivity().findViewById(android.R.id.content), "File format not supported", Snackbar.LENGTH_LONG).show();
            } else if (fileUri.contains(".jpg") || fileUri.contains(".png")) {

                // title is the part of the path after its last /, and it becomes the name of the
                // recompressed copy.
                String title = CommonUtils.substringAfterLast(fileUri, "/", 1);

                // Integer division: 150000 bytes gives 146 KB. A missing file has length 0, which
                // skips recompression.
                long fileSizeInKB = new File (fileUri).length() / 1024;


                if (fileSizeInKB > 100){
                    // Recompress images larger than 100 KB
                    int imageQuality = CommonMethods.getJpegQuality(fileSizeInKB);

                    // The copy is written into Constants.getImageFolderPath(false) under the same
                    // file name, which replaces an earlier copy of that name.
                    File file = new File(Constants.getImageFolderPath(false), title);
                    OutputStream out;
                    Bitmap bmpPic;
                    try {
                        out = new FileOutputStream(file);
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // With inDensity 5 and inTargetDensity 2, BitmapFactory scales the decode
                        // by 2/5, so a 4000x3000 image decodes to 1600x1200.
                        options.inDensity = 5;
                        options.inTargetDensity = 2;
                        bmpPic = BitmapFactory.decodeFile(fileUri, options);
                        // The quality comes from CommonMethods.getJpegQuality for the measured
                        // size. PNG sources are also written out as JPEG.
                        bmpPic.compress(Bitmap.CompressFormat.JPEG, imageQuality, out);

                        out.close();
                        out.flush();

                        // fileUri switches to the copy only if every step above succeeds. On any
                        // exception it keeps the original path, and the original file is used
                        // below.
                        fileUri = Constants.getImageFolderPath(true) + title;

                    } catch (Exception ignored) {
                    }

                }

                Map<String, String> startUploadingParams = new HashMap<String, String>();
                startUploadingParams.put("local_file", fileUri);

                File localFile = new File(fileUri);
                // If the path names no existing file, no photo is added and nothing is shown.
                if (localFile.exists()) {

                    int w = 300, h = 300;
                    // decodeSampledBitmap is given a 300x300 target. The Photo keeps this bitmap
                    // for its slot and fileUri as its path.
                    Bitmap b = CommonMethods.decodeSampledBitmap(localFile, w, h);

                    photos.add(new Photo(fileUri, b));

                    // Redrawing puts the new photo in its slot and moves the placeholder to the
                    // next slot.
                    refreshPhotoViews();

                }



            }
        } else {
            // Reached for any result other than RESULT_OK, for example when the user backs out of
            // the camera or the picker.
            Snackbar.make(getActivity().findViewById(android.R.id.content), "Cannot retreive the file", Snackbar.LENGTH_LONG).show();
        }

    }

    /**
     * Reads the current permission state instead of grantResults. Code 100 retries launchCamera
     * and needs CAMERA and WRITE_EXTERNAL_STORAGE. Code 101 retries openGallery and needs READ and
     * WRITE_EXTERNAL_STORAGE. If either pair is incomplete, a Toast is shown, and other codes are
     * ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[],
                                           int[] grantResults) {

        int CAMERA = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
        int READ_EXTERNAL_STORAGE = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE);
        int WRITE_EXTERNAL_STORAGE = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);

        switch (requestCode) {
            case 100:
                if (CAMERA == PackageManager.PERMISSION_GRANTED && WRITE_EXTERNAL_STORAGE == PackageManager.PERMISSION_GRANTED) {
                    // Permission granted: launch the camera
                    launchCamera();

                } else {
                    // Permission denied
                    Toast.makeText(getActivity(), "Permission denied by user.", Toast.LENGTH_LONG).show();
                }
                break;

            case 101:
                if (READ_EXTERNAL_STORAGE == PackageManager.PERMISSION_GRANTED && WRITE_EXTERNAL_STORAGE == PackageManager.PERMISSION_GRANTED) {
                    // Permission granted: open the file picker
                    openGallery();

                } else {
                    // Permission denied
                    Toast.makeText(getActivity(), "Permission denied by user.", Toast.LENGTH_LONG).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Inflates the layout and binds the slot images, their frames, the remove buttons and the
     * choice panel. It then draws the empty state and attaches the click listeners.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.activity_camera, container, false);

        // Touches are dropped while another window covers this view.
        rootView.setFilterTouchesWhenObscured(true);


        buttonArrowLayout = rootView.findViewById(R.id.button_arrow_ly);
        buttonArrowLayout.setOnClickListener(new PhotoSubmitListener (this));

        TextView titleTV = (TextView) rootView.findViewById(R.id.title);



        // Must be set before refreshPhotoViews runs, since it decides which extra frames are
        // shown.
        imageCount = 1;

        addPhotoDrawable = getActivity().getResources().getDrawable(R.drawable.add_another);


        imageView1 = (ImageView) rootView.findViewById(R.id.img_1);
        imageView2 = (ImageView) rootView.findViewById(R.id.img_2);
        imageView3 = (ImageView) rootView.findViewById(R.id.img_3);
        imageView4 = (ImageView) rootView.findViewById(R.id.img_4);

        imageFrame1 = (FrameLayout) rootView.findViewById(R.id.img_1_parent);
        imageFrame2 = (FrameLayout) rootView.findViewById(R.id.img_2_parent);
        imageFrame3 = (FrameLayout) rootView.findViewById(R.id.img_3_parent);
        imageFrame4 = (FrameLayout) rootView.findViewById(R.id.img_4_parent);

        removeLayout1 = (LinearLayout) rootView.findViewById(R.id.img_1_remove);
        removeLayout2 = (LinearLayout) rootView.findViewById(R.id.img_2_remove);
        removeLayout3 = (LinearLayout) rootView.findViewById(R.id.img_3_remove);
        removeLayout4 = (LinearLayout) rootView.findViewById(R.id.img_4_remove);

        chooseOptionsLayout = (LinearLayout) rootView.findViewById(R.id.choose_options_ly);
        cameraLayout = (LinearLayout) rootView.findViewById(R.id.camera_ly);
        galleryLayout = (LinearLayout) rootView.findViewById(R.id.gallery_ly);

        // All slot views must be bound before this call, or refreshPhotoViews would dereference
        // null fields.
        refreshPhotoViews();

        CommonMethods.hideKeyboard(getActivity());

        // Each slot image and each remove button gets its own listener instance bound to this
        // fragment.
        imageView1.setOnClickListener(new AddPhotoClickListener(this));
        imageView2.setOnClickListener(new PhotoAddListener(this));
        imageView3.setOnClickListener(new ListCollapseClickListener(this));
        imageView4.setOnClickListener(new ShowMoreClickListener(this));

        removeLayout1.setOnClickListener(new FirstOptionClickListener(this));
        removeLayout2.setOnClickListener(new SecondOptionClickListener(this));
        removeLayout3.setOnClickListener(new OptionTwoClickListener(this));
        removeLayout4.setOnClickListener(new OptionThreeClickListener(this));

        cameraLayout.setOnClickListener(new OpenCameraClickListener(this));
        galleryLayout.setOnClickListener(new OpenGalleryClickListener(this));


        // refreshLocationLayout is a static view on ScreenAppointmentNew, hidden during this step.
        // If it has not been set, the NullPointerException is only logged.
        try {

            ScreenAppointmentNew.refreshLocationLayout.setVisibility(View.GONE);

        } catch (Exception e) {

            e.printStackTrace();
        }


        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();


    }


    /**
     * Pairs a file path with its decoded bitmap. As a non-static inner class, each Photo also
     * holds a reference to its fragment.
     */
    public class Photo {

        public String path;
        public Bitmap bitmap;

        public Photo(String path, Bitmap bitmap) {

            this.path = path;
            this.bitmap = bitmap;

        }

    }



}
