/*
 * Button handler that cancels the dialog it holds and then tells the PhotoPickerFragment to open
 * the gallery, so this button leads straight to choosing from the gallery.
 */
package app.diagnostics.ui;

import android.app.Dialog;
import android.view.View;

/**
 * On-click listener that cancels the dialog and notifies the fragment
 *
 */
public class DialogCancelClickListener implements View.OnClickListener {
    public final PhotoPickerFragment fragment;
    public final Dialog dialog;

    public DialogCancelClickListener(PhotoPickerFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
        this.fragment.openGallery();
    }
}
