/*
 * Click handler that opens the camera of the PhotoPickerFragment it was created with.
 */
package app.diagnostics.ui;

import android.view.View;

public class RetryClickListener implements View.OnClickListener {

    public final PhotoPickerFragment fragment;

    public RetryClickListener(PhotoPickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.openCamera();
    }
}
