package app.ui.appointment;

import android.view.View;

/**
 * Forwards a click on its view to the camera fragment: removes the photo at index 2.
 */
public class OptionTwoClickListener implements View.OnClickListener {
    public final CameraFragment host;

    public OptionTwoClickListener(CameraFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.removePhoto(2);
    }
}
