/*
 * Closes the dialog, then has UploadDocumentActivity open the camera for the stored activity.
 */
package app.reimburse.ui;

import android.app.Dialog;
import android.view.View;

import com.peltezo.vidalhealth.TPA.ReimburseModule.UploadDocumentActivity;

public class CameraUploadListener implements View.OnClickListener {
    public final UploadDocumentActivity activity;
    public final Dialog dialog;
    public CameraUploadListener(
            UploadDocumentActivity uploadDocumentActivity,
            Dialog dialog) {
        this.activity = uploadDocumentActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Cancelling first means the dialog is already dismissed when the camera screen opens.
        dialog.cancel();
        UploadDocumentActivity.openCamera(activity);

    }
}
