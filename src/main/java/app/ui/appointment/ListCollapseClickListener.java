/*
 * Click handler that opens the camera fragment's source chooser only while it holds two photos or
 * fewer; at three or more, taps do nothing.
 */
package app.ui.appointment;

import android.view.View;

public class ListCollapseClickListener implements View.OnClickListener {
    public final CameraFragment controller;

    public ListCollapseClickListener(CameraFragment controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        if (this.controller.photos.size() <= 2) {
            this.controller.showSourceDialog();
        }
    }
}
