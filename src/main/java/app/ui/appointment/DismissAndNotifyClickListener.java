/*
 * Click handler that closes the given dialog by cancelling it, then asks the photo upload fragment
 * to open the gallery.
 */
package app.ui.appointment;

import android.app.Dialog;
import android.view.View;

public class DismissAndNotifyClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final PhotoUploadFragment navigator;

    public DismissAndNotifyClickListener(PhotoUploadFragment parent, Dialog dialog) {
        this.navigator = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.cancel();
        this.navigator.openGallery();
    }
}
