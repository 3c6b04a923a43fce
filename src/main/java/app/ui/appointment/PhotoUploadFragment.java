/*
 * Collects photos of the document type named by the flow's id_type, taken with the camera or
 * picked as a file. openCamera and openGallery check runtime permissions, request them with codes
 * 100 and 101 when needed, and otherwise launch an activity for result codes 1011 or 1311;
 * onRequestPermissionsResult retries them once permission is granted. onActivityResult turns the
 * returned Uri into a path, re-encodes large JPEG or PNG files, decodes a small thumbnail and
 * appends a PhotoItem to photos. refreshPhotoViews redraws the four fixed slots only from the size
 * of photos and from maxPhotos, and removePhoto shrinks the list and redraws. The camera's target
 * Uri lives in imageUri and is carried across recreation through the saved instance state.
 */
package app.ui.appointment;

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
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;
import app.text.CommonUtils;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.VcOne.Activity.ScreenAppointmentNew;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import androidx.core.content.ContextCompat;
public class PhotoUploadFragment extends Fragment {
    public View rootView;
    public View buttonArrowLayout;
    public TextView titleView;
    /**
     * Drawn in the first empty slot as the add-another prompt.
     */
    public Drawable addPhotoDrawable;

    /**
     * Four fixed slots; slot n shows the thumbnail of photos.get(n - 1) once that many photos
     * exist.
     */
    public ImageView photoView1;
    public ImageView photoView2;
    public ImageView photoView3;
    public ImageView photoView4;

    /**
     * Parent frames of the slots: refreshPhotoViews disables a frame once its slot is filled and
     * hides frames numbered above maxPhotos.
     */
    public FrameLayout photoFrame1;
    public FrameLayout photoFrame2;
    public FrameLayout photoFrame3;
    public FrameLayout photoFrame4;

    public LinearLayout removeButton1;
    public LinearLayout removeButton2;
    public LinearLayout removeButton3;
    public LinearLayout removeButton4;

    public LinearLayout optionsLayout;
    public LinearLayout cameraLayout;
    public LinearLayout galleryLayout;

    public String logTag = getClass().getName();
    /**
     * MediaStore Uri the camera writes its capture to; set just before the camera is launched and
     * cleared once onActivityResult reads it.
     */
    public Uri imageUri;
    /**
     * Number of slots offered; 0 until onCreateView sets it to 3.
     */
    public int maxPhotos = 0;

    /**
     * Chosen photos in slot order; its size alone decides what refreshPhotoViews draws.
     */
    public ArrayList<PhotoItem> photos = new ArrayList<PhotoItem>();


    /**
     * A stored file path paired with a small bitmap decoded for display in a slot.
     */
    public class PhotoItem{
        public String path;
        public Bitmap thumbnail;

        public PhotoItem(String path, Bitmap thumbnail) {
            this.path = path;
            this.thumbnail = thumbnail;
        }
    }

    /**
     * Builds a no-title dialog from camera_layout; its camera and gallery rows each get a listener
     * that holds both this fragment and the dialog.
     */
    public void showPickerDialog() {
        final Dialog nagDialog = new Dialog(getActivity(), R.style.NewDialog);
        LinearLayout cameraLayout = (LinearLayout) CommonUtils.setupDialogView(nagDialog, Window.FEATURE_NO_TITLE, R.layout.camera_layout, R.id.camera_ly);
        LinearLayout galleryLayout = (LinearLayout) nagDialog.findViewById(R.id.gallery_ly);
        cameraLayout.setOnClickListener(new DialogDismissListener(this, nagDialog));
        galleryLayout.setOnClickListener(new DismissAndNotifyClickListener(this, nagDialog));
        nagDialog.show();
    }

    /**
     * From API 33 only CAMERA is checked before the capture starts. From API 23 up to 32, CAMERA
     * and WRITE_EXTERNAL_STORAGE must both be granted. Otherwise
     * permission request code 100 is made, and onRequestPermissionsResult calls this method again.
     */
    public void openCamera() {
        int cameraPermission = ContextCompat.checkSelfPermission(getActivity(), "android.permission.CAMERA");
        int writePermission = ContextCompat.checkSelfPermission(getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && cameraPermission != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{"android.permission.CAMERA"}, 100);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Inserting a MediaStore row reserves an image entry and returns its content Uri;
            // passing it as the "output" extra makes the camera app save the full-size image there
            // instead of only returning a thumbnail.
            ContentValues values = new ContentValues();
            values.put("title", getActivity().getResources().getString(R.string.app_name));
            values.put("description", "Profile Records");
            this.imageUri = getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            intent.putExtra("output", this.imageUri);
            // 1011 marks a camera result in onActivityResult.
            startActivityForResult(intent, 1011);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (writePermission != PackageManager.PERMISSION_GRANTED || cameraPermission != PackageManager.PERMISSION_GRANTED)) {
            requestPermissions(Constants.CAMERA_PERMISSIONS, 100);
        } else {
            // Below API 23 permissions are granted at install time, so this branch launches
            // directly, as does API 23 to 32 once both permissions are held.
            ContentValues values = new ContentValues();
            values.put("title", getActivity().getResources().getString(R.string.app_name));
            values.put("description", "Profile Records");
            this.imageUri = getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            intent.putExtra("output", this.imageUri);
            startActivityForResult(intent, 1011);
        }
    }

    public void openGallery() {
        int writePermission = ContextCompat.checkSelfPermission(getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE");
        int readPermission = ContextCompat.checkSelfPermission(getActivity(), "android.permission.READ_EXTERNAL_STORAGE");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Intent intent = new Intent("android.intent.action.GET_CONTENT");
            intent.setType("*/*");
            // 1311 is the gallery request code; onActivityResult treats every code other than 1011
            // as a picked file.
            startActivityForResult(intent, 1311);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (writePermission != PackageManager.PERMISSION_GRANTED || readPermission != PackageManager.PERMISSION_GRANTED)) {
            // Code 101 brings control back through onRequestPermissionsResult, which calls this
            // method again once both permissions are granted.
            requestPermissions(Constants.STORAGE_PERMISSIONS, 101);
        } else {
            Intent intent = new Intent("android.intent.action.GET_CONTENT");
            intent.setType("*/*");
            startActivityForResult(intent, 1311);
        }
    }

    /**
     * pos is a zero-based index into photos, and later photos shift down one slot. Example:
     * removing 0 from [A, B, C] leaves [B, C], so after the redraw B sits in slot 1 and slot 3
     * shows the add prompt.
     */
    public void removePhoto(int pos){
        this.photos.remove(pos);
        refreshPhotoViews();
    }

    /**
     * With n photos, slots 1 to n show thumbnails with remove buttons and disabled frames, slot n
     * + 1 shows addPhotoDrawable with its frame enabled, and frames above maxPhotos are hidden.
     * Example with maxPhotos 3 and two photos: frames 1 to 3 visible, slot 3 is the add prompt,
     * frame 4 gone. With three photos frame 4 stays hidden because 3 > 3 is false, so no add
     * prompt appears. A size above four matches no case and leaves the views as they were.
     */
    public void refreshPhotoViews(){

        int size = this.photos.size();

        // The camera and gallery options show only while no photo has been chosen.
        if(size == 0){
            this.optionsLayout.setVisibility(View.VISIBLE);
        } else {
            this.optionsLayout.setVisibility(View.GONE);
        }

        switch (size) {
            case 0:
                this.photoView1.setImageDrawable(addPhotoDrawable);
                this.photoView1.setVisibility(View.VISIBLE);
                this.photoView2.setVisibility(View.GONE);
                this.photoView3.setVisibility(View.GONE);
                this.photoView4.setVisibility(View.GONE);

                this.removeButton1.setVisibility(View.GONE);
                this.removeButton2.setVisibility(View.GONE);
                this.removeButton3.setVisibility(View.GONE);
                this.removeButton4.setVisibility(View.GONE);

                this.photoFrame1.setEnabled(true);
                this.photoFrame2.setEnabled(true);
                this.photoFrame3.setEnabled(true);
                this.photoFrame4.setEnabled(true);

                this.photoFrame1.setVisibility(View.VISIBLE);
                this.photoFrame2.setVisibility(View.GONE);
                this.photoFrame3.setVisibility(View.GONE);
                this.photoFrame4.setVisibility(View.GONE);
                break;
            case 1:
                this.photoView1.setImageBitmap(this.photos.get(0).thumbnail);
                this.photoView2.setImageDrawable(addPhotoDrawable);
                this.photoView1.setVisibility(View.VISIBLE);
                this.photoView2.setVisibility(View.VISIBLE);
                this.photoView3.setVisibility(View.GONE);
                this.photoView4.setVisibility(View.GONE);

                this.removeButton1.setVisibility(View.VISIBLE);
                this.removeButton2.setVisibility(View.GONE);
                this.removeButton3.setVisibility(View.GONE);
                this.removeButton4.setVisibility(View.GONE);

                this.photoFrame1.setEnabled(false);
                this.photoFrame2.setEnabled(true);
                this.photoFrame3.setEnabled(true);
                this.photoFrame4.setEnabled(true);

                this.photoFrame1.setVisibility(View.VISIBLE);
                // With maxPhotos 1 the second frame stays hidden, so no add prompt follows the
                // single photo.
                if(this.maxPhotos > 1){
                    this.photoFrame2.setVisibility(View.VISIBLE);
                } else {
                    this.photoFrame2.setVisibility(View.GONE);
                }
                this.photoFrame3.setVisibility(View.GONE);
                this.photoFrame4.setVisibility(View.GONE);
                break;
            case 2:
                this.photoView1.setImageBitmap(this.photos.get(0).thumbnail);
                this.photoView2.setImageBitmap(this.photos.get(1).thumbnail);
                this.photoView3.setImageDrawable(addPhotoDrawable);
                this.photoView1.setVisibility(View.VISIBLE);
                this.photoView2.setVisibility(View.VISIBLE);
                this.photoView3.setVisibility(View.VISIBLE);
                this.photoView4.setVisibility(View.GONE);

                this.removeButton1.setVisibility(View.VISIBLE);
                this.removeButton2.setVisibility(View.VISIBLE);
                this.removeButton3.setVisibility(View.GONE);
                this.removeButton4.setVisibility(View.GONE);

                this.photoFrame1.setEnabled(false);
                this.photoFrame2.setEnabled(false);
                this.photoFrame3.setEnabled(true);
                this.photoFrame4.setEnabled(true);

                this.photoFrame1.setVisibility(View.VISIBLE);
                if(this.maxPhotos > 1){
                    this.photoFrame2.setVisibility(View.VISIBLE);
                } else {
                    this.photoFrame2.setVisibility(View.GONE);
                }
                if(this.maxPhotos > 2){
                    this.photoFrame3.setVisibility(View.VISIBLE);
                } else {
                    this.photoFrame3.setVisibility(View.GONE);
                }
                this.photoFrame4.setVisibility(View.GONE);
                break;
            case 3:
                this.photoView1.setImageBitmap(this.photos.get(0).thumbnail);
                this.photoView2.setImageBitmap(this.photos.get(1).thumbnail);
                this.photoView3.setImageBitmap(this.photos.get(2).thumbnail);
                this.photoView4.setImageDrawable(addPhotoDrawable);
                this.photoView1.setVisibility(View.VISIBLE);
                this.photoView2.setVisibility(View.VISIBLE);
                this.photoView3.setVisibility(View.VISIBLE);
                this.photoView4.setVisibility(View.VISIBLE);

                this.removeButton1.setVisibility(View.VISIBLE);
                this.removeButton2.setVisibility(View.VISIBLE);
                this.removeButton3.setVisibility(View.VISIBLE);
                this.removeButton4.setVisibility(View.GONE);

                this.photoFrame1.setEnabled(false);
                this.photoFrame2.setEnabled(false);
                this.photoFrame3.setEnabled(false);
                this.photoFrame4.setEnabled(true);

                this.photoFrame1.setVisibility(View.VISIBLE);
                if(this.maxPhotos > 1){
                    this.photoFrame2.setVisibility(View.VISIBLE);
                } else {
                    this.photoFrame2.setVisibility(View.GONE);
                }
                if(this.maxPhotos > 2){
                    this.photoFrame3.setVisibility(View.VISIBLE);
                } else {
                    this.photoFrame3.setVisibility(View.GONE);
                }
                if(this.maxPhotos > 3){
                    this.photoFrame4.setVisibility(View.VISIBLE);
                } else {
                    this.photoFrame4.setVisibility(View.GONE);
                }
                break;
            case 4:
                // All four frames are shown in this case without consulting maxPhotos.
                this.photoView1.setImageBitmap(this.photos.get(0).thumbnail);
                this.photoView2.setImageBitmap(this.photos.get(1).thumbnail);
                this.photoView3.setImageBitmap(this.photos.get(2).thumbnail);
                this.photoView4.setImageBitmap(this.photos.get(3).thumbnail);
                this.photoView1.setVisibility(View.VISIBLE);
                this.photoView2.setVisibility(View.VISIBLE);
                this.photoView3.setVisibility(View.VISIBLE);
                this.photoView4.setVisibility(View.VISIBLE);

                this.removeButton1.setVisibility(View.VISIBLE);
                this.removeButton2.setVisibility(View.VISIBLE);
                this.removeButton3.setVisibility(View.VISIBLE);
                this.removeButton4.setVisibility(View.VISIBLE);

                this.photoFrame1.setEnabled(false);
                this.photoFrame2.setEnabled(false);
                this.photoFrame3.setEnabled(false);
                this.photoFrame4.setEnabled(false);

                this.photoFrame1.setVisibility(View.VISIBLE);
                this.photoFrame2.setVisibility(View.VISIBLE);
                this.photoFrame3.setVisibility(View.VISIBLE);
                this.photoFrame4.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getActivity();
        // A cancelled or failed pick falls through to the "Cannot retreive the file" snackbar.
        if (resultCode == Activity.RESULT_OK) {
            String path;
            if (requestCode == 1011) {
                // imageUri is null if this screen started no capture. That case is routed to the
                // unsupported-format message.
                if (this.imageUri != null) {
                    // The returned path is checked below for the "File not supported" marker, the
                    // same text set in the else branch when there is no capture Uri.
                    path = CommonMethods.getPathFromUri(this.imageUri, getActivity());
                    // Cleared so that a later result cannot reuse this capture's Uri.
                    this.imageUri = null;
                } else {
                    path = "File not supported";
                }
            } else {
                // For a picked file the Uri comes from the returned intent.
                path = CommonMethods.getPathFromUri(data.getData(), getActivity());
            }
            if (!path.contains("File not supported")) {
                // The extension text is matched anywhere in the path and case-sensitively: a path
                // ending in ".jpeg" or ".JPG" fails, and then nothing is added and no message is
                // shown.
                if (path.contains(".jpg") || path.contains(".png")) {
                    String fileName = CommonUtils.substringAfterLast(path, "/", 1);
                    // Size in whole kilobytes by integer division: 150,000 bytes gives 146, which
                    // is above 100 and is re-encoded; 100,000 bytes gives 97 and is kept as it is.
                    long fileSize = new File(path).length() / 1024;
                    // Re-encode images larger than 100 KB
                    if (fileSize > 100) {
                        // JPEG quality is chosen by CommonMethods.getJpegQuality from this size.
                        int compressionQuality = CommonMethods.getJpegQuality(fileSize);
                        // The copy keeps the name taken from the source path by substringAfterLast
                        // on "/", inside the image directory.
                        File outputImageFile = new File(Constants.getImageDirectory(Boolean.valueOf(false)), fileName);
                        try {
                            OutputStream fOut = new FileOutputStream(outputImageFile);
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            // With inDensity 5 and inTargetDensity 2 the decoder scales by 2/5: a
                            // 4000 x 3000 image decodes at 1600 x 1200 and is then written as
                            // JPEG, even when the source was PNG.
                            options.inDensity = 5;
                            options.inTargetDensity = 2;
                            BitmapFactory.decodeFile(path, options).compress(Bitmap.CompressFormat.JPEG, compressionQuality, fOut);
                            fOut.close();
                            fOut.flush();
                            // From here on path names the re-encoded copy; if any earlier step
                            // throws, the empty catch keeps the original path.
                            path = Constants.getImageDirectory(Boolean.valueOf(true)) + fileName;
                        } catch (Exception e) {
                        }
                    }
                    HashMap<String, String> map = new HashMap<>();
                    map.put("local_file", path);


                    // Only a file that exists is added; its thumbnail is decoded through
                    // decodeSampledBitmap with 200 x 200 requested, and the full path is stored
                    // beside it.
                    File imageFile = new File(path);
                    if (imageFile.exists()) {
                        Bitmap bMap = CommonMethods.decodeSampledBitmap(imageFile, 200, 200);
                        this.photos.add(new PhotoItem(path, bMap));
                        refreshPhotoViews();
                    }
                }
                // Every path without the marker ends here, whether or not a photo was added.
                return;
            }
            // Reached only when the path carries the "File not supported" marker.
            Snackbar.make(getActivity().findViewById(android.R.id.content), "File format not supported", Snackbar.LENGTH_LONG).show();
            return;
        }
        Snackbar.make(getActivity().findViewById(android.R.id.content), "Cannot retreive the file", Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the capture Uri saved in onSaveInstanceState, since the fragment can be
        // recreated while the camera app is in front and onActivityResult needs the Uri
        // afterwards; a value already set is kept.
        if (savedInstanceState != null && this.imageUri == null) {
            this.imageUri = savedInstanceState.getParcelable("image_uri");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("image_uri", this.imageUri);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.activity_camera, container, false);
        this.rootView.setFilterTouchesWhenObscured(true);

        // INIT VIEWS
        this.buttonArrowLayout = this.rootView.findViewById(R.id.button_arrow_ly);
        this.titleView = (TextView) this.rootView.findViewById(R.id.title);

        // Set before the first refreshPhotoViews call, which reads it to decide which frames to
        // show.
        this.maxPhotos = 3;
        this.addPhotoDrawable = getActivity().getResources().getDrawable(R.drawable.add_another);

        // INIT PHOTO VIEWS
        this.photoView1 = (ImageView) this.rootView.findViewById(R.id.img_1);
        this.photoView2 = (ImageView) this.rootView.findViewById(R.id.img_2);
        this.photoView3 = (ImageView) this.rootView.findViewById(R.id.img_3);
        this.photoView4 = (ImageView) this.rootView.findViewById(R.id.img_4);

        this.photoFrame1 = (FrameLayout) this.rootView.findViewById(R.id.img_1_parent);
        this.photoFrame2 = (FrameLayout) this.rootView.findViewById(R.id.img_2_parent);
        this.photoFrame3 = (FrameLayout) this.rootView.findViewById(R.id.img_3_parent);
        this.photoFrame4 = (FrameLayout) this.rootView.findViewById(R.id.img_4_parent);

        this.removeButton1 = (LinearLayout) this.rootView.findViewById(R.id.img_1_remove);
        this.removeButton2 = (LinearLayout) this.rootView.findViewById(R.id.img_2_remove);
        this.removeButton3 = (LinearLayout) this.rootView.findViewById(R.id.img_3_remove);
        this.removeButton4 = (LinearLayout) this.rootView.findViewById(R.id.img_4_remove);

        this.optionsLayout = (LinearLayout) this.rootView.findViewById(R.id.choose_options_ly);
        this.cameraLayout = (LinearLayout) this.rootView.findViewById(R.id.camera_ly);
        this.galleryLayout = (LinearLayout) this.rootView.findViewById(R.id.gallery_ly);

        // Needs every slot, frame and remove button and the options layout found above; with an
        // empty list it shows only slot 1, as the add prompt, along with the options layout.
        refreshPhotoViews();

        // id_type is read from the host's flowValues, so the host must be a ScreenAppointmentNew
        // holding that key. A value containing "passport" in any letter case gets the title from
        // "Photo of " followed by the type; any other value gets the type followed by " Photo".
        String documentType = ((ScreenAppointmentNew) getActivity()).flowValues.get("id_type");
        if (documentType.toLowerCase().contains("passport")){
            CommonUtils.setTextConcat("Photo of ",documentType,this.titleView);
        } else {
            CommonUtils.setTextConcat(documentType, " Photo",this.titleView);
        }

        CommonMethods.hideKeyboard(getActivity());

        this.photoView1.setOnClickListener(new EmptyStateClickListener(this));
        this.photoView2.setOnClickListener(new SingleOptionClickListener(this));
        this.photoView3.setOnClickListener(new ThirdPhotoClickListener(this));
        this.photoView4.setOnClickListener(new AddGuardianClickListener(this));

        this.removeButton1.setOnClickListener(new RemoveFirstPhotoClickListener(this));
        this.removeButton2.setOnClickListener(new RemoveSecondPhotoClickListener(this));
        this.removeButton3.setOnClickListener(new RemoveThirdPhotoClickListener(this));
        this.removeButton4.setOnClickListener(new RemoveFourthPhotoClickListener(this));

        this.cameraLayout.setOnClickListener(new PhotoUploadCameraClickListener(this));
        this.galleryLayout.setOnClickListener(new PhotoUploadGalleryClickListener(this));

        this.buttonArrowLayout.setOnClickListener(new ProofSubmitListener(this));


        try {
            // A static view on the host activity, hidden on this screen; any failure reaching it
            // is only logged.
            ScreenAppointmentNew.refreshLocationLayout.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this.rootView;
    }

    /**
     * This method re-reads the current permission state instead of using grantResults. On success
     * it retries openCamera or openGallery, which check again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // All three permissions are read fresh here rather than taken from grantResults.
        int cameraPermission = ContextCompat.checkSelfPermission(getActivity(), "android.permission.CAMERA");
        int readPermission = ContextCompat.checkSelfPermission(getActivity(), "android.permission.READ_EXTERNAL_STORAGE");
        int writePermission = ContextCompat.checkSelfPermission(getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE");
        if (requestCode == 100) {
            // On API 33 and above the write permission is not required, matching the single CAMERA
            // request openCamera makes there.
            if (cameraPermission == PackageManager.PERMISSION_GRANTED && (writePermission == PackageManager.PERMISSION_GRANTED || Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)) {
                openCamera();
                return;
            } else {
                Toast.makeText(getActivity(), "Permission denied by user.", Toast.LENGTH_LONG).show();
                return;
            }
        } else if (requestCode == 101) {
            // Both storage permissions must be granted; request codes other than 100 and 101 are
            // ignored.
            if (readPermission == PackageManager.PERMISSION_GRANTED && writePermission == PackageManager.PERMISSION_GRANTED) {
                openGallery();
                return;
            } else {
                Toast.makeText(getActivity(), "Permission denied by user.", Toast.LENGTH_LONG).show();
                return;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
