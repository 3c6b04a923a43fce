/*
 * Opens the photo fragment's picker dialog on click, but only while it holds two or fewer photos,
 * so this click can add at most a third.
 */
package app.ui.appointment;

import android.view.View;

public class ThirdPhotoClickListener implements View.OnClickListener {
    public final PhotoUploadFragment photoUploadFragment;

    public ThirdPhotoClickListener(PhotoUploadFragment photoUploadFragment) {
        this.photoUploadFragment = photoUploadFragment;
    }

    @Override
    public void onClick(View view) {
        if (this.photoUploadFragment.photos.size() <= 2) {
            this.photoUploadFragment.showPickerDialog();
        }
    }
}
