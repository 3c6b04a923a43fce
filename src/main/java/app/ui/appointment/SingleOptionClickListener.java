/*
 * Opens the owner's photo picker on click only while the owner holds zero or one photo; with two
 * or more, the click does nothing.
 */
package app.ui.appointment;

import android.view.View;

public class SingleOptionClickListener implements View.OnClickListener {

    public final PhotoUploadFragment owner;

    public SingleOptionClickListener(PhotoUploadFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (owner.photos.size() <= 1) {
            owner.showPickerDialog();
        }
    }
}
