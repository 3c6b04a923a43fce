package app.ui.appointment;

import android.view.View;

/**
 * Opens the camera of the owning camera fragment.
 */
public class ContinueClickListener implements View.OnClickListener {

    public final CameraFragment owner;

    public ContinueClickListener(CameraFragment owner) {

        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        this.owner.launchCamera();
    }
}
