/*
 * A click handler that, on any click, has the fragment passed to its constructor drop the photo in
 * its third slot; it keeps no other state.
 */
package app.ui.appointment;

import android.view.View;

public class RemoveThirdPhotoClickListener implements View.OnClickListener {
        public final PhotoUploadFragment uploadFragment;
        public RemoveThirdPhotoClickListener(PhotoUploadFragment uploadFragment) {
        this.uploadFragment = uploadFragment;
    }

         @Override
        public void onClick(View v) {
            // Removes the photo at index 2 of uploadFragment.
            uploadFragment.removePhoto(2);
        }
        }
