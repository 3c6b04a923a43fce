/*
 * Requests the WRITE_EXTERNAL_STORAGE permission for DocumentsListActivity when any button of the
 * dialog it is attached to is pressed, since the button index is not checked. The result reaches
 * the activity's permission callback under request code 123.
 */
package app.reimburse.ui;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.os.Build;

import com.peltezo.vidalhealth.TPA.ReimburseModule.DocumentsListActivity;

public class StoragePermissionListener implements DialogInterface.OnClickListener {
  public final DocumentsListActivity activity;

  public StoragePermissionListener(DocumentsListActivity activity) {
    this.activity = activity;
  }

  @Override
  @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
  public void onClick(DialogInterface dialog, int which) {
    androidx.core.app.ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
        123);

  }
}
