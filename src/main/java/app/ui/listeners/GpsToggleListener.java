/*
 * Flips the appointment screen's locationRequested flag on each click and shows the matching on or
 * off GPS icon.
 */
package app.ui.listeners;

import android.graphics.drawable.Drawable;
import android.view.View;

import app.core.LocationTracker;

import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.VcOne.Activity.ScreenAppointment;

public class GpsToggleListener implements View.OnClickListener {

    public final ScreenAppointment screen;

    public GpsToggleListener(ScreenAppointment screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        ScreenAppointment screenAppointment = this.screen;
        if (screenAppointment.locationRequested) {
            screenAppointment.locationRequested = false;
            Drawable iconOff = screen.getResources().getDrawable(R.drawable.ic_gps_icon_off, screen.getTheme());
            screen.locationIcon.setImageDrawable(iconOff);
        } else {
            screenAppointment.locationRequested = true;
            Drawable iconOn = screen.getResources().getDrawable(R.drawable.ic_gps_icon_on, screen.getTheme());
            screen.locationIcon.setImageDrawable(iconOn);
        }
        // Both branches reach this point: each click replaces the screen's LocationTracker with a
        // new one, then asks for a location and the current address, whichever way the flag was
        // set.
        screen.locationHelper = new LocationTracker(screen);
        screen.requestLocation();
        screen.fetchCurrentAddress();
    }
}
