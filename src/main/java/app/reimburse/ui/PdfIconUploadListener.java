/*
 * The listener keeps only the activity and dialog it is given and acts only when the PDF option is
 * tapped.
 */
package app.reimburse.ui;

import android.app.Dialog;
import android.view.View;

import com.peltezo.vidalhealth.TPA.ReimburseModule.UploadDocumentActivity;

/**
 * Closes the dialog first, then opens the PDF picker from the upload activity.
 */
public class PdfIconUploadListener implements View.OnClickListener {
    public final UploadDocumentActivity activity;
    public final Dialog dialog;
    public PdfIconUploadListener(
            UploadDocumentActivity uploadDocumentActivity,
            Dialog dialog) {
        this.activity = uploadDocumentActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // dismiss(), unlike the cancel() used by the camera and gallery listeners, closes without
        // firing a cancel listener.
        dialog.dismiss();
        UploadDocumentActivity.openPdfPicker(activity);

    }
}
