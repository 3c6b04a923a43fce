/*
 * Opens the owner's photo picker on click, but only while the owner's photo list is empty;
 * otherwise the click does nothing.
 */
package app.ui.appointment;

import android.view.View;

public class EmptyStateClickListener implements View.OnClickListener{

    public final PhotoUploadFragment owner;


    public EmptyStateClickListener(PhotoUploadFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.photos.size()==0) {
            owner.showPickerDialog();
        }
    }
}
