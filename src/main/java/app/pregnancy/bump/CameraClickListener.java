/*
 * Camera option of the chooser dialog: it closes the dialog, checks the permissions needed on this
 * API level, and then either launches image capture or asks for permissions with request code 100.
 * Before launching, it inserts a new MediaStore image entry and passes its URI as the capture
 * output. That URI is also kept in BumpPhotoUploadFragment.cameraImageUri, which onActivityResult
 * reads for request 1011.
 */
package app.pregnancy.bump;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;

import app.text.CommonUtils;

import com.peltezo.vidalhealth.Common.Constants;

import androidx.core.content.ContextCompat;
public class CameraClickListener implements View.OnClickListener {

    public final BumpPhotoUploadFragment fragment;
    public final Dialog dialog;

    public CameraClickListener(BumpPhotoUploadFragment bumpPhotoUploadFragment, Dialog dialog) {
        this.fragment = bumpPhotoUploadFragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Cancelled first, so the dialog is gone whichever branch runs below.
        this.dialog.cancel();
        boolean storageGranted = true;
        boolean cameraGranted = ContextCompat.checkSelfPermission(this.fragment.getActivity(), "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED;
        if (ContextCompat.checkSelfPermission(this.fragment.getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            storageGranted = false;
        }
        // From API 33 only the camera permission is checked before the camera starts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && cameraGranted) {
            ContentValues contentValues = CommonUtils.newContentValues("title", "Virtual Clinic", "description", "Patient");
            // The insert creates an empty external image entry whose content URI the camera app
            // writes into.
            BumpPhotoUploadFragment.cameraImageUri = this.fragment.getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            intent.putExtra("output", BumpPhotoUploadFragment.cameraImageUri);
            this.fragment.startActivityForResult(intent, 1011);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || (storageGranted && cameraGranted)) {
            ContentValues contentValues = CommonUtils.newContentValues("title", "Virtual Clinic", "description", "Patient");
            BumpPhotoUploadFragment.cameraImageUri = this.fragment.getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            intent.putExtra("output", BumpPhotoUploadFragment.cameraImageUri);
            this.fragment.startActivityForResult(intent, 1011);
        } else {
            // Only the request is made here with code 100; this click does not start the camera.
            this.fragment.requestPermissions(Constants.CAMERA_PERMISSIONS, 100);
        }
    }
}
