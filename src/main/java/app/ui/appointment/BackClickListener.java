package app.ui.appointment;

import android.view.View;

/**
 * Opens the gallery of the owning camera fragment.
 */
public class BackClickListener implements View.OnClickListener {
    public final CameraFragment owner;

    public BackClickListener(CameraFragment owner) {

        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        this.owner.openGallery();
    }
}
