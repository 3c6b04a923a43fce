/*
 * Removes the photo in slot 2 through the picker fragment on each click of the attached view.
 */
package app.diagnostics.ui;

import android.view.View;

public class StepTwoClickListener implements View.OnClickListener {

    public final PhotoPickerFragment controller;

    public StepTwoClickListener(PhotoPickerFragment controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        controller.removePhoto(2);
    }
}
