/*
 * Opens the owner fragment's photo source dialog on click, but only while the owner's photos list
 * is empty.
 */
package app.ui.appointment;

import android.view.View;

public class AddPhotoClickListener implements View.OnClickListener {
    public final CameraFragment owner;

    public AddPhotoClickListener(CameraFragment o) {
        this.owner = o;
    }

    @Override
    public void onClick(View v) {
        if (this.owner.photos.size() == 0) {
            this.owner.showSourceDialog();
        }
    }
}
