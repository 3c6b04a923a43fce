package app.ui.appointment;

import android.view.View;

/**
 * Removes the photo of the first slot (index 0).
 */
public class FirstOptionClickListener implements View.OnClickListener {

    public final CameraFragment owner;


    public FirstOptionClickListener(CameraFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.removePhoto(0);
    }
}
