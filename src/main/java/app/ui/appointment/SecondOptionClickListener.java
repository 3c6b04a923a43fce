package app.ui.appointment;

import android.view.View;

public class SecondOptionClickListener implements View.OnClickListener {

    public final CameraFragment owner;


    public SecondOptionClickListener(CameraFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // Sends taps on the second option to owner.handleOption with index 1.
        owner.handleOption(1);
    }
}
