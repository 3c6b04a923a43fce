/*
 * Opens the PhotoPickerFragment's image source dialog on click while it holds at most one photo,
 * so zero or one both qualify.
 */
package app.diagnostics.ui;

import android.view.View;

public class SingleItemClickListener implements View.OnClickListener {
    public final PhotoPickerFragment target;

    public SingleItemClickListener(PhotoPickerFragment target) {
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        if (target.photos.size() <= 1) {
            target.showImageSourceDialog();
        }
    }
}
