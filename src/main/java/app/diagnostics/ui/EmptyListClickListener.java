/*
 * Opens the PhotoPickerFragment's image source dialog on click, but only while its photos list is
 * empty.
 */
package app.diagnostics.ui;

import android.view.View;

public class EmptyListClickListener implements View.OnClickListener {

    public final PhotoPickerFragment target;

    public EmptyListClickListener(PhotoPickerFragment target) {
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        if (target.photos.size() == 0) {
            target.showImageSourceDialog();
        }
    }
}
