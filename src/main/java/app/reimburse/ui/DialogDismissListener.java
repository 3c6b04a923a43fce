/*
 * Closes the dialog it was built with whenever the view it is attached to is clicked; the activity
 * argument is not kept.
 */
package app.reimburse.ui;

import android.app.Dialog;
import android.view.View;

import com.peltezo.vidalhealth.TPA.ReimburseModule.UploadDocumentActivity;

public class DialogDismissListener implements View.OnClickListener {
    private final Dialog dialog;

    public DialogDismissListener(UploadDocumentActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
