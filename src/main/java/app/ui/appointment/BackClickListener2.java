package app.ui.appointment;

import android.view.View;

public class BackClickListener2 implements View.OnClickListener {
    public final PhotoUploadFragment owner;

    public BackClickListener2(PhotoUploadFragment o) {
        owner = o;
    }

    /**
     * Opens the gallery through the owning PhotoUploadFragment; nothing else happens.
     */
    @Override
    public void onClick(View v) {
        owner.openGallery();
    }
}
