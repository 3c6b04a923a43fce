/*
 * Opens the photo fragment's picker dialog on click, but only while it holds three or fewer
 * photos, so this click can add at most a fourth.
 */
package app.ui.appointment;

import android.view.View;

public class AddGuardianClickListener implements View.OnClickListener {
    public final PhotoUploadFragment photoUploadFragment;

    public AddGuardianClickListener(PhotoUploadFragment photoUploadFragment) {
        this.photoUploadFragment = photoUploadFragment;
    }

    @Override
    public void onClick(View v) {
        if (this.photoUploadFragment.photos.size() <= 3) {
            this.photoUploadFragment.showPickerDialog();
        }
    }
}
