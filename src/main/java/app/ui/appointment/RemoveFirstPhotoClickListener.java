package app.ui.appointment;

import android.view.View;

public class RemoveFirstPhotoClickListener implements View.OnClickListener {

    public final PhotoUploadFragment host;

    public RemoveFirstPhotoClickListener(PhotoUploadFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // Removes the photo of the first slot, index 0, on any click.
        host.removePhoto(0);
    }
}
