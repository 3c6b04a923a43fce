package app.ui.appointment;

import android.view.View;

/**
 * Sends taps on the first option to owner.handleOption with index 0.
 */
public class FirstOptionClickListener implements View.OnClickListener {

    public final CameraFragment owner;


    public FirstOptionClickListener(CameraFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.handleOption(0);
    }
}
