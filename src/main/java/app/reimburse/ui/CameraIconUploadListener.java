/*
 * Camera option click: cancelling the dialog, which also fires any cancel listener set on it, then
 * opening the camera for the given upload activity.
 */
package app.reimburse.ui;

import android.app.Dialog;
import android.view.View;

import com.peltezo.vidalhealth.TPA.ReimburseModule.UploadDocumentActivity;

public class CameraIconUploadListener implements View.OnClickListener {
    public final UploadDocumentActivity activity;
    public final Dialog dialog;

    public CameraIconUploadListener(UploadDocumentActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.cancel();
        UploadDocumentActivity.openCamera(activity);
    }
}
