/*
 * On a click, opens the owner CameraFragment's source dialog, but only while it holds three or
 * fewer photos; with more photos the click does nothing.
 */
package app.ui.appointment;

import android.view.View;

public class ShowMoreClickListener implements View.OnClickListener {

    public final CameraFragment owner;

    public ShowMoreClickListener(final CameraFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final View v) {
        if (owner.photos.size() <= 3) {
            owner.showSourceDialog();
        }
    }
}
