package app.ui.appointment;

import android.view.View;

/**
 * Opens the camera of the owning camera fragment.
 */
public class OpenCameraClickListener implements View.OnClickListener {

    public final CameraFragment owner;

    public OpenCameraClickListener(CameraFragment owner) {

        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        this.owner.launchCamera();
    }
}
