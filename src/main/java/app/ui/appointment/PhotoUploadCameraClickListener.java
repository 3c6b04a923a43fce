package app.ui.appointment;

import android.view.View;

public class PhotoUploadCameraClickListener implements View.OnClickListener {
    public final PhotoUploadFragment owner;

    public PhotoUploadCameraClickListener(PhotoUploadFragment o) {
        owner = o;
    }

    /**
     * Clicking only opens the camera through the owning PhotoUploadFragment.
     */
    @Override
    public void onClick(View v) {
        owner.openCamera();
    }
}
