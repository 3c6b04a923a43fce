package app.ui.appointment;

import android.view.View;

public class PhotoUploadGalleryClickListener implements View.OnClickListener {
    public final PhotoUploadFragment owner;

    public PhotoUploadGalleryClickListener(PhotoUploadFragment o) {
        owner = o;
    }

    /**
     * Opens the gallery through the owning PhotoUploadFragment; nothing else happens.
     */
    @Override
    public void onClick(View v) {
        owner.openGallery();
    }
}
