package app.ui.appointment;

import android.view.View;

public class RemoveSecondPhotoClickListener implements View.OnClickListener {

    public final PhotoUploadFragment host;

    public RemoveSecondPhotoClickListener(PhotoUploadFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // Removes the photo of the second slot, index 1, on any click.
        host.removePhoto(1);
    }

}
