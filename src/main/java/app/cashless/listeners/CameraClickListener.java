/*
 * Handles a tap in a chooser dialog that starts photo capture. It always dismisses the dialog
 * first, then either asks for camera and storage permission or reserves a MediaStore image entry
 * and launches the camera with that entry as its target. The reserved URI is kept in the static
 * pickedFileUri, so the screen can read the photo when request code 1011 comes back.
 */
package app.cashless.listeners;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;

import app.text.CommonUtils;
import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.TPA.CashlessModule.NewCashLessSubmissionOPD_Temp;

public class CameraClickListener implements View.OnClickListener {
    public final NewCashLessSubmissionOPD_Temp screen;
    public final Dialog dialog;

    public CameraClickListener(NewCashLessSubmissionOPD_Temp newCashLessSubmissionOPDTemp, Dialog d){
        screen = newCashLessSubmissionOPDTemp;
        dialog = d;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
        int permiCamera = androidx.core.content.ContextCompat.checkSelfPermission(screen, "android.permission.CAMERA");
        int permiStorage = androidx.core.content.ContextCompat.checkSelfPermission(screen, "android.permission.WRITE_EXTERNAL_STORAGE");
        // Below API level M the permission check is skipped and capture starts at once. From M
        // upward both permissions must already be granted; otherwise request code 100 is used and
        // no photo is taken on this tap.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (permiStorage != PackageManager.PERMISSION_GRANTED || permiCamera != PackageManager.PERMISSION_GRANTED)) {
            screen.requestPermissions(Constants.permissions, 100);
        } else {
            ContentValues values = CommonUtils.newContentValues("title", "Virtual Clinic", "description", "Patient");
            // The URI has to exist before the intent is built because it is passed as the "output"
            // extra. The camera app writes the full image to that entry instead of returning only
            // a thumbnail.
            NewCashLessSubmissionOPD_Temp.pickedFileUri = screen.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            Intent imgCapture = new Intent("android.media.action.IMAGE_CAPTURE");
            imgCapture.putExtra("output", NewCashLessSubmissionOPD_Temp.pickedFileUri);
            screen.startActivityForResult(imgCapture, 1011);
        }
    }
}
