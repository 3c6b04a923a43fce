/*
 * Dialog button handler that asks Android for the WRITE_EXTERNAL_STORAGE permission for
 * DocumentsActivityTPA. The pressed button's which value is not checked, so any button it is
 * attached to makes the request.
 */
package app.listeners;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.os.Build;

import com.peltezo.vidalhealth.TPA.Activities.DocumentsActivityTPA;
import androidx.core.app.ActivityCompat;

public class StoragePermissionClickListener implements DialogInterface.OnClickListener {
    public final DocumentsActivityTPA activity;

    public StoragePermissionClickListener(DocumentsActivityTPA activity) {
        this.activity = activity;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The result comes back to the activity's onRequestPermissionsResult with this same
        // request code, which that handler has to match.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 123);
    }
}
