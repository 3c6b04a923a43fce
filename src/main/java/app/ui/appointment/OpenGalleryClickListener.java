package app.ui.appointment;

import android.view.View;

/**
 * Opens the gallery of the owning camera fragment.
 */
public class OpenGalleryClickListener implements View.OnClickListener {
    public final CameraFragment owner;

    public OpenGalleryClickListener(CameraFragment owner) {

        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        this.owner.openGallery();
    }
}
