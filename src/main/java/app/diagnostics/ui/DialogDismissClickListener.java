/*
 * Click handler that cancels the held dialog first and then asks the held PhotoPickerFragment to
 * open the camera.
 */
package app.diagnostics.ui;

import android.app.Dialog;
import android.view.View;

public class DialogDismissClickListener implements View.OnClickListener {
    public final PhotoPickerFragment callback;
    public final Dialog dialog;

    public DialogDismissClickListener(final PhotoPickerFragment callback, final Dialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        dialog.cancel();
        callback.openCamera();
    }
}
