/*
 * Closes its dialog, then opens the PDF picker for the stored upload activity through a static
 * method.
 */
package app.reimburse.ui;

import android.app.Dialog;
import android.view.View;

import com.peltezo.vidalhealth.TPA.ReimburseModule.UploadDocumentActivity;

public class PdfTextUploadListener implements View.OnClickListener {
    private final Dialog dialog;
    private final UploadDocumentActivity activity;

    public PdfTextUploadListener(UploadDocumentActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // dismiss() closes the dialog without running any cancel listener, unlike the gallery
        // option's cancel().
        this.dialog.dismiss();
        UploadDocumentActivity.openPdfPicker(this.activity);
    }
}
