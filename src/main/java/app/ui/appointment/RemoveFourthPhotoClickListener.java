/*
 * Click handler that calls removePhoto(3) on the PhotoUploadFragment it was built with.
 */
package app.ui.appointment;

import android.view.View;

public class RemoveFourthPhotoClickListener implements View.OnClickListener {

    public final PhotoUploadFragment host;

    public RemoveFourthPhotoClickListener(PhotoUploadFragment photoUploadFragment) {
        this.host = photoUploadFragment;
    }

    @Override
    public void onClick(View v) {
        host.removePhoto(3);
    }
}
