/*
 * Click handler that closes its dialog, then opens the image picker for the stored upload activity
 * through a static method.
 */
package app.reimburse.ui;

import android.app.Dialog;
import android.view.View;

import com.peltezo.vidalhealth.TPA.ReimburseModule.UploadDocumentActivity;

public class GalleryTextUploadListener implements View.OnClickListener {
    private final Dialog dialog;
    private final UploadDocumentActivity activity;

    public GalleryTextUploadListener(UploadDocumentActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // cancel() rather than dismiss() also runs any cancel listener set on the dialog.
        this.dialog.cancel();
        UploadDocumentActivity.openImagePicker(this.activity);
    }
}
