package app.ui.appointment;

import android.view.View;

public class BackClickListener2 implements View.OnClickListener {
    public final BookingNavigator owner;

    public BackClickListener2(BookingNavigator o) {
        owner = o;
    }

    /**
     * Opens the gallery through the owning BookingNavigator; nothing else happens.
     */
    @Override
    public void onClick(View v) {
        owner.openGallery();
    }
}
