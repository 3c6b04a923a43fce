/*
 * Lets the user attach up to four photos, taken with the camera or picked through a content
 * chooser, and shows them as thumbnails in four fixed frames. Opening either source first checks
 * runtime permissions; if a check fails it requests them, and onRequestPermissionsResult re-checks
 * and retries the same open call. The result arrives in onActivityResult, which resolves a file
 * path, re-encodes images over 100 KB as JPEG, decodes a small thumbnail and appends a PhotoItem
 * to photos. Each change to photos is followed by updatePhotoViews, which maps the list size onto
 * the visibility and enabled state of the slot views. cameraImageUri carries the capture target
 * across the camera round trip and across saved instance state.
 */
package app.diagnostics.ui;

import androidx.core.content.ContextCompat;

import android.Manifest;
import android.app.Activity;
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
import com.peltezo.vidalhealth.Diagnostics.Activity.ScreenDiagnosticsActivity;
import com.peltezo.vidalhealth.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class PhotoPickerFragment extends Fragment{

    public String tag = this.getClass().getName();
    public View contentView;
    public Drawable addAnotherDrawable;
    /**
     * Slot views are index-aligned: photoViewN, removeButtonN and photoFrameN all belong to
     * position N-1 of photos, and updatePhotoViews relies on that order.
     */
    public ImageView photoView1,photoView2,photoView3,photoView4;
    public LinearLayout removeButton1,removeButton2,removeButton3,removeButton4;
    public LinearLayout chooseOptionsLayout;
    /**
     * Content URI the camera app writes into; set by openCamera, read and then cleared in
     * onActivityResult, and stored in the saved instance state in between.
     */
    public Uri cameraImageUri;
    public View arrowLayout;
    /**
     * Caps how many frames may show: updatePhotoViews shows frame N+1 only while slotCount exceeds
     * N, except with four photos, where all frames show. onCreateView sets it to 1.
     */
    public int slotCount = 0;
    public LinearLayout cameraLayout;
    public LinearLayout galleryLayout;
    /**
     * Pairs the resolved file path of an attached image with the downsampled bitmap shown in its
     * slot.
     */
    public class PhotoItem {
        public String path;
        public Bitmap thumbnail;
        public PhotoItem(String path,Bitmap thumbnail){
            this.path = path;
            this.thumbnail = thumbnail;
        }
    }
    /**
     * Ordered attached photos; its size, handled from 0 to 4, selects the layout in
     * updatePhotoViews.
     */
    public ArrayList<PhotoItem> photos = new ArrayList<>();
    public FrameLayout photoFrame1,photoFrame2,photoFrame3,photoFrame4;

    /**
     * Builds a dialog from camera_layout and attaches a listener to each of its camera and gallery
     * rows; both listeners receive the dialog along with this fragment.
     */
    public void showImageSourceDialog(){

        final Dialog dialog = new Dialog(getActivity(), R.style.NewDialog);

        LinearLayout dialogCameraLayout = (LinearLayout) CommonUtils.setupDialogView(dialog, 1,
                R.layout.camera_layout,R.id.camera_ly);
        // Looked up on the dialog itself, so it depends on setupDialogView having already placed
        // camera_layout into the dialog.
        LinearLayout dialogGalleryLayout = (LinearLayout) dialog.findViewById(R.id.gallery_ly);

        dialogCameraLayout.setOnClickListener(new DialogDismissClickListener(this,dialog));

        dialogGalleryLayout.setOnClickListener(new DialogCancelClickListener(this,dialog));

        dialog.show();
    }

    public void openCamera(){
        int permissionCameraCheck = ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.CAMERA);
        int permissionWriteExternalStorageCheck = ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Below API 23 permissions are granted at install time, so the runtime check is skipped
        // there and the capture starts at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (permissionWriteExternalStorageCheck != PackageManager.PERMISSION_GRANTED
                    || permissionCameraCheck != PackageManager.PERMISSION_GRANTED) {
                // Request code 100 routes the user's answer back to openCamera in
                // onRequestPermissionsResult.
                requestPermissions(Constants.PERMISSIONS_CAMERA,100);
                return;
            }
        }
        // A MediaStore row is inserted first so the camera app has a URI to write the full-size
        // image into; that URI is turned into a file path once the result returns.
        ContentValues cv = CommonUtils.newContentValues(MediaStore.Images.ImageColumns.TITLE, "Virtual Clinic",
                MediaStore.Images.ImageColumns.DESCRIPTION, "Patient");
        cameraImageUri = getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cv);
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // These extras ask for the front camera; a camera app may ignore keys it does not read.
        cameraIntent.putExtra("android.intent.extras.CAMERA_FACING", 1);
        cameraIntent.putExtra("android.intent.extras.LENS_FACING_FRONT", 1);
        cameraIntent.putExtra("android.intent.extra.USE_FRONT_CAMERA", true);


        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
        // onActivityResult treats only 1011 as a camera result; any other successful request code
        // is handled as a chooser result through data.getData().
        startActivityForResult(cameraIntent, 1011);
    }

    /**
     * Same permission gate as openCamera, but for read and write storage, with request code 101
     * leading back to this method.
     */
    public void openGallery(){
        int permissionWriteExternalStorageCheck = ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int permissionReadExternalStorageCheck = ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.READ_EXTERNAL_STORAGE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (permissionWriteExternalStorageCheck != PackageManager.PERMISSION_GRANTED
                    || permissionReadExternalStorageCheck != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(Constants.PERMISSIONS_STORAGE,101);
                return;
            }
        }
        Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
        // The chooser accepts any MIME type; non-image files are screened later by the extension
        // check in onActivityResult.
        galleryIntent.setType("*/*");
        startActivityForResult(galleryIntent, 1311);
    }

    /**
     * Removing shifts later photos down one index, so every slot is redrawn from the list rather
     * than patched. An index outside the list throws IndexOutOfBoundsException before any view
     * changes.
     */
    public void removePhoto(int index){
        photos.remove(index);
        updatePhotoViews();
    }
    /**
     * Shows one thumbnail per photo plus the add-another image in the next slot; frames holding a
     * photo are disabled and the rest enabled. For two photos with slotCount 1, views 1 to 3 and
     * remove buttons 1 and 2 are visible, but only frame 1 is, since frames 2 and 3 need slotCount
     * above 1 and 2. A size outside 0 to 4 matches no case and leaves the slots as they were.
     */
    public void updatePhotoViews(){
        int size = photos.size();
        // The choose-options prompt appears only while no photo is attached.
        if(size == 0){
            chooseOptionsLayout.setVisibility(View.VISIBLE);
        }
        else{
            chooseOptionsLayout.setVisibility(View.GONE);
        }
        switch(size){
            case 0:
                photoView1.setImageDrawable(addAnotherDrawable);
                photoView1.setVisibility(View.VISIBLE);
                photoView2.setVisibility(View.GONE);
                photoView3.setVisibility(View.GONE);
                photoView4.setVisibility(View.GONE);
                removeButton1.setVisibility(View.GONE);
                removeButton2.setVisibility(View.GONE);
                removeButton3.setVisibility(View.GONE);
                removeButton4.setVisibility(View.GONE);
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
                photoView1.setImageBitmap(photos.get(0).thumbnail);
                photoView2.setImageDrawable(addAnotherDrawable);
                photoView1.setVisibility(View.VISIBLE);
                photoView2.setVisibility(View.VISIBLE);
                photoView3.setVisibility(View.GONE);
                photoView4.setVisibility(View.GONE);
                removeButton1.setVisibility(View.VISIBLE);
                removeButton2.setVisibility(View.GONE);
                removeButton3.setVisibility(View.GONE);
                removeButton4.setVisibility(View.GONE);
                photoFrame1.setEnabled(false);
                photoFrame2.setEnabled(true);
                photoFrame3.setEnabled(true);
                photoFrame4.setEnabled(true);
                photoFrame1.setVisibility(View.VISIBLE);
                // With the slotCount of 1 set in onCreateView this hides frame 2 and the
                // add-another image inside it, so one photo fills the allowed slots.
                if(slotCount > 1){
                    photoFrame2.setVisibility(View.VISIBLE);
                }else{
                    photoFrame2.setVisibility(View.GONE);
                }
                photoFrame3.setVisibility(View.GONE);
                photoFrame4.setVisibility(View.GONE);
                break;
            case 2:
                photoView1.setImageBitmap(photos.get(0).thumbnail);
                photoView2.setImageBitmap(photos.get(1).thumbnail);
                photoView3.setImageDrawable(addAnotherDrawable);
                photoView1.setVisibility(View.VISIBLE);
                photoView2.setVisibility(View.VISIBLE);
                photoView3.setVisibility(View.VISIBLE);
                photoView4.setVisibility(View.GONE);
                removeButton1.setVisibility(View.VISIBLE);
                removeButton2.setVisibility(View.VISIBLE);
                removeButton3.setVisibility(View.GONE);
                removeButton4.setVisibility(View.GONE);
                photoFrame1.setEnabled(false);
                photoFrame2.setEnabled(false);
                photoFrame3.setEnabled(true);
                photoFrame4.setEnabled(true);
                photoFrame1.setVisibility(View.VISIBLE);
                if(slotCount > 1){
                    photoFrame2.setVisibility(View.VISIBLE);
                }else{
                    photoFrame2.setVisibility(View.GONE);
                }
                if(slotCount > 2){
                    photoFrame3.setVisibility(View.VISIBLE);
                }else{
                    photoFrame3.setVisibility(View.GONE);
                }
                photoFrame4.setVisibility(View.GONE);
                break;
            case 3:
                photoView1.setImageBitmap(photos.get(0).thumbnail);
                photoView2.setImageBitmap(photos.get(1).thumbnail);
                photoView3.setImageBitmap(photos.get(2).thumbnail);
                photoView4.setImageDrawable(addAnotherDrawable);
                photoView1.setVisibility(View.VISIBLE);
                photoView2.setVisibility(View.VISIBLE);
                photoView3.setVisibility(View.VISIBLE);
                photoView4.setVisibility(View.VISIBLE);
                removeButton1.setVisibility(View.VISIBLE);
                removeButton2.setVisibility(View.VISIBLE);
                removeButton3.setVisibility(View.VISIBLE);
                removeButton4.setVisibility(View.GONE);
                photoFrame1.setEnabled(false);
                photoFrame2.setEnabled(false);
                photoFrame3.setEnabled(false);
                photoFrame4.setEnabled(true);
                photoFrame1.setVisibility(View.VISIBLE);
                if(slotCount > 1){
                    photoFrame2.setVisibility(View.VISIBLE);
                }else{
                    photoFrame2.setVisibility(View.GONE);
                }
                if(slotCount > 2){
                    photoFrame3.setVisibility(View.VISIBLE);
                }else{
                    photoFrame3.setVisibility(View.GONE);
                }
                if(slotCount > 3){
                    photoFrame4.setVisibility(View.VISIBLE);
                }else{
                    photoFrame4.setVisibility(View.GONE);
                }
                break;
            // A full list ignores slotCount and shows all four frames, each with its remove
            // button.
            case 4:
                photoView1.setImageBitmap(photos.get(0).thumbnail);
                photoView2.setImageBitmap(photos.get(1).thumbnail);
                photoView3.setImageBitmap(photos.get(2).thumbnail);
                photoView4.setImageBitmap(photos.get(3).thumbnail);
                photoView1.setVisibility(View.VISIBLE);
                photoView2.setVisibility(View.VISIBLE);
                photoView3.setVisibility(View.VISIBLE);
                photoView4.setVisibility(View.VISIBLE);
                removeButton1.setVisibility(View.VISIBLE);
                removeButton2.setVisibility(View.VISIBLE);
                removeButton3.setVisibility(View.VISIBLE);
                removeButton4.setVisibility(View.VISIBLE);
                photoFrame1.setEnabled(false);
                photoFrame2.setEnabled(false);
                photoFrame3.setEnabled(false);
                photoFrame4.setEnabled(false);
                photoFrame1.setVisibility(View.VISIBLE);
                photoFrame2.setVisibility(View.VISIBLE);
                photoFrame3.setVisibility(View.VISIBLE);
                photoFrame4.setVisibility(View.VISIBLE);
                break;
        }

    }

    /**
     * The capture URI must survive recreation of the fragment while the camera app is in front;
     * without it onActivityResult could not locate the captured image.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("cameraImageUri", cameraImageUri);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the capture URI before any pending camera result is delivered to
        // onActivityResult.
        if (savedInstanceState != null) cameraImageUri = savedInstanceState.getParcelable("cameraImageUri");
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        contentView = inflater.inflate(R.layout.activity_camera, container, false);

        // Touches are dropped while another visible window covers this view.
        contentView.setFilterTouchesWhenObscured(true);

        arrowLayout = contentView.findViewById(R.id.button_arrow_ly);

        TextView title = (TextView) contentView.findViewById(R.id.title);
        slotCount = 1;

        addAnotherDrawable = getActivity().getResources().getDrawable(R.drawable.add_another);
        photoView1 = (ImageView) contentView.findViewById(R.id.img_1);
        photoView2 = (ImageView) contentView.findViewById(R.id.img_2);
        photoView3 = (ImageView) contentView.findViewById(R.id.img_3);
        photoView4 = (ImageView) contentView.findViewById(R.id.img_4);

        photoFrame1 = (FrameLayout) contentView.findViewById(R.id.img_1_parent);
        photoFrame2 = (FrameLayout) contentView.findViewById(R.id.img_2_parent);
        photoFrame3 = (FrameLayout) contentView.findViewById(R.id.img_3_parent);
        photoFrame4 = (FrameLayout) contentView.findViewById(R.id.img_4_parent);



        removeButton1 = (LinearLayout) contentView.findViewById(R.id.img_1_remove);
        removeButton2 = (LinearLayout) contentView.findViewById(R.id.img_2_remove);
        removeButton3 = (LinearLayout) contentView.findViewById(R.id.img_3_remove);
        removeButton4 = (LinearLayout) contentView.findViewById(R.id.img_4_remove);

        chooseOptionsLayout = (LinearLayout) contentView.findViewById(R.id.choose_options_ly);

        cameraLayout = (LinearLayout) contentView.findViewById(R.id.camera_ly);
        galleryLayout = (LinearLayout) contentView.findViewById(R.id.gallery_ly);

        // Runs before the listeners are attached so the slots start in the state that matches
        // photos, which keeps its contents if only the view is recreated.
        updatePhotoViews();
        CommonMethods.hideKeyboard(getActivity());


        // Each view gets its own listener object built with this fragment, so the listeners can
        // reach the fragment's public fields and methods.
        arrowLayout.setOnClickListener(new PhotoSubmitClickListener(this));
        photoView1.setOnClickListener(new EmptyListClickListener(this));
        photoView2.setOnClickListener(new SingleItemClickListener(this));
        photoView3.setOnClickListener(new ListingClickListener(this));
        photoView4.setOnClickListener(new ExpandClickListener(this));

        removeButton1.setOnClickListener(new FirstTabClickListener(this));
        removeButton2.setOnClickListener(new SecondTabClickListener(this));
        removeButton3.setOnClickListener(new StepTwoClickListener(this));
        removeButton4.setOnClickListener(new StepThreeClickListener(this));

        cameraLayout.setOnClickListener(new RetryClickListener(this));
        galleryLayout.setOnClickListener(new ReloadClickListener(this));
        // A failure to reach the activity's static layout is printed and ignored so the view is
        // still returned.
        try {
            ScreenDiagnosticsActivity.refreshLocationLayout.setVisibility(View.GONE);
        }catch (Exception e){
            e.printStackTrace();
        }
        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String filePath;
        Activity act = getActivity();
        // A cancelled or failed result of either request falls to the else branch and shows the
        // retrieve-error snackbar.
        if (resultCode == act.RESULT_OK) {
            if (requestCode == 1011) {
                // The URI is cleared after use so a later result cannot reuse it; when it is
                // missing, the path becomes the marker text that the next check rejects.
                if (this.cameraImageUri != null) {
                    filePath = CommonMethods.getPathFromUri(this.cameraImageUri, getActivity());
                    this.cameraImageUri = null;
                } else {
                    filePath = "File not supported";
                }
            }else{
                filePath = CommonMethods.getPathFromUri(data.getData(), getActivity());
            }
            // The marker is matched with contains, so any path holding that text is treated as
            // unsupported and only the snackbar is shown.
            if (!filePath.contains("File not supported")) {
                // Only paths containing .jpg or .png continue, and other files are dropped without
                // a message; for example a path ending in .jpeg fails both tests.
                if (filePath.contains(".jpg") || filePath.contains(".png")) {

                    String fileName = CommonUtils.substringAfterLast(filePath, "/", 1);
                    File file = new File(filePath);
                    // Integer division rounds down: 150,000 bytes gives 146 KB and is compressed,
                    // while 102,400 bytes gives exactly 100 and is used unchanged.
                    long fileSizeInKB = file.length() / 1024;
                    // Images above 100 KB are re-encoded as JPEG into the app's image folder
                    if (fileSizeInKB > 100) {
                        int quality = CommonMethods.getJpegQuality(fileSizeInKB);
                        String compressedFilePath = Constants.getImageFolderPath(false);
                        // The copy keeps the source file name inside the image folder, and
                        // FileOutputStream truncates any existing file of that name, so a repeat
                        // name replaces the earlier copy.
                        File compressFile = new File(compressedFilePath, fileName);
                        try {
                            FileOutputStream out = new FileOutputStream(compressFile);
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            // BitmapFactory scales by inTargetDensity over inDensity, so each
                            // dimension is decoded at 2/5; a 4000x3000 image becomes 1600x1200
                            // before JPEG encoding.
                            options.inDensity = 5;
                            options.inTargetDensity = 2;
                            Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
                            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
                            out.close();
                            out.flush();
                            // The path switches to the copy only after encoding returns; any
                            // exception above leaves filePath pointing at the original file.
                            filePath = Constants.getImageFolderPath(true) + fileName;
                        } catch (Exception e) {
                        }
                    }

                    HashMap<String, String> hashMap = new HashMap<String, String>();
                    hashMap.put("local_file", filePath);
                    File file1 = new File(filePath);
                    // The photo is added only if the final path exists; its thumbnail is decoded
                    // with a requested size of 300x300, and the slots are then redrawn with the
                    // new item last.
                    if (file1.exists()) {
                        Bitmap b = CommonMethods.decodeSampledBitmap(file1, 300, 300);
                        photos.add(new PhotoItem(filePath,b));
                        updatePhotoViews();
                    }
                }
            } else
                Snackbar.make(getActivity().findViewById(android.R.id.content), "File format not supported",
                        Snackbar.LENGTH_LONG).show();
        }else{
            Snackbar.make(getActivity().findViewById(android.R.id.content), "Cannot retreive the file",
                    Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * The current permission state is read again instead of grantResults, so the retry depends on
     * what the system holds now; if granted, the retried open passes its own check and proceeds,
     * otherwise a toast is shown.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        int permissionCameraCheck = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
        int permissionReadExternalStorageCheck = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE);
        int permissionWriteExternalStorageCheck = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Codes 100 and 101 come from openCamera and openGallery respectively; any other request
        // code is ignored here.
        if(requestCode == 100) {
            if (permissionCameraCheck == PackageManager.PERMISSION_GRANTED && permissionWriteExternalStorageCheck == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            }else{
                Toast.makeText(getActivity(), "Permission denied by user.", Toast.LENGTH_LONG).show();
            }
        }else if(requestCode == 101){
            if (
                    permissionReadExternalStorageCheck == PackageManager.PERMISSION_GRANTED && permissionWriteExternalStorageCheck == PackageManager.PERMISSION_GRANTED) {
                openGallery();
            }else{
                Toast.makeText(getActivity(), "Permission denied by user.", Toast.LENGTH_LONG).show();
            }
        }
    }
}
