/*
 * Gallery option of the chooser dialog: it closes the dialog and opens a GET_CONTENT picker for
 * any MIME type with request code 1311. That result reaches
 * BumpPhotoUploadFragment.onActivityResult through its non-camera branch.
 */
package app.pregnancy.bump;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import com.peltezo.vidalhealth.Common.Constants;

import androidx.core.content.ContextCompat;
public class GalleryClickListener implements View.OnClickListener {

    public final BumpPhotoUploadFragment fragment;
    public final Dialog dialog;

    public GalleryClickListener(BumpPhotoUploadFragment bumpPhotoUploadFragment, Dialog dialog) {
        this.fragment = bumpPhotoUploadFragment;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        this.dialog.cancel();
        boolean readGranted = false;
        boolean writeGranted = ContextCompat.checkSelfPermission(this.fragment.getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
        if (ContextCompat.checkSelfPermission(this.fragment.getActivity(), "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
            readGranted = true;
        }
        // Below API 33 storage permissions gate the picker: before API 23 they are granted at
        // install, while on APIs 23 to 32 both read and write must be granted. From API 33 the
        // picker opens without this check.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || (writeGranted && readGranted)) {
                Intent intent = new Intent("android.intent.action.GET_CONTENT");
                // Any type can be picked; onActivityResult then accepts only paths containing a
                // JPEG or PNG extension.
                intent.setType("*/*");
                this.fragment.startActivityForResult(intent, 1311);
                return;
            }
            // Only requests the permissions with code 101; the picker is not opened in this click.
            this.fragment.requestPermissions(Constants.STORAGE_PERMISSIONS, 101);
            return;
        }
        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        intent.setType("*/*");
        this.fragment.startActivityForResult(intent, 1311);
    }
}
