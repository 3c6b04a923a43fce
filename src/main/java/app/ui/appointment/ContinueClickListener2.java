package app.ui.appointment;

import android.view.View;

public class ContinueClickListener2 implements View.OnClickListener {
    public final BookingNavigator owner;

    public ContinueClickListener2(BookingNavigator o) {
        owner = o;
    }

    /**
     * Clicking only opens the camera through the owning BookingNavigator.
     */
    @Override
    public void onClick(View v) {
        owner.openCamera();
    }
}
