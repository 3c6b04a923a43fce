package app.ui.appointment;

import android.view.View;

/**
 * Forwards a click on its view to the camera fragment as option 2.
 */
public class OptionTwoClickListener implements View.OnClickListener {
    public final CameraFragment host;

    public OptionTwoClickListener(CameraFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.selectOption(2);
    }
}
