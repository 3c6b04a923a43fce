/*
 * Click handler that opens the gallery of the PhotoPickerFragment it was created with.
 */
package app.diagnostics.ui;

import android.view.View;

public class ReloadClickListener implements View.OnClickListener {
    public final PhotoPickerFragment fragment;

    public ReloadClickListener(PhotoPickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.openGallery();
    }
}
