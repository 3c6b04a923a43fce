package app.ui.appointment;

import android.view.View;

public class SelectTabOneClickListener implements View.OnClickListener {

    public final PhotoUploadFragment host;

    public SelectTabOneClickListener(PhotoUploadFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // Removes the photo of the second slot, index 1, on any click.
        host.removePhoto(1);
    }

}
