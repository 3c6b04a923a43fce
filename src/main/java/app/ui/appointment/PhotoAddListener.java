/*
 * Opens the owner fragment's photo source dialog on click, but only while its photos list has zero
 * or one entry.
 */
package app.ui.appointment;

import android.view.View;

public class PhotoAddListener implements View.OnClickListener {
    public final CameraFragment owner;

    public PhotoAddListener(CameraFragment o) {
        this.owner = o;
    }

    @Override
    public void onClick(View v) {
        if (this.owner.photos.size() <= 1) {
            this.owner.showSourceDialog();
        }
    }
}
