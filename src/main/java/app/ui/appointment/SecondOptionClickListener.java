package app.ui.appointment;

import android.view.View;

public class SecondOptionClickListener implements View.OnClickListener {

    public final CameraFragment owner;


    public SecondOptionClickListener(CameraFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // Removes the photo of the second slot (index 1).
        owner.removePhoto(1);
    }
}
