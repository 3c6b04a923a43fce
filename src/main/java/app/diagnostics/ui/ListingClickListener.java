/*
 * Opens PhotoPickerFragment's image-source dialog on tap, but only while its photos list holds at
 * most two entries; with three or more the tap does nothing.
 */
package app.diagnostics.ui;

import android.view.View;

public class ListingClickListener implements View.OnClickListener {
    public final PhotoPickerFragment fragment;

    public ListingClickListener(PhotoPickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.photos.size()<=2) {
            fragment.showImageSourceDialog();
        }
    }
}
