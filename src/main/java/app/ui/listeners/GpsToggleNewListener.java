/*
 * Flips locationRequested on the newer appointment screen and swaps the GPS icon to show the new
 * state.
 */
package app.ui.listeners;

import android.graphics.drawable.Drawable;
import android.view.View;

import app.core.LocationTracker;

import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.VcOne.Activity.ScreenAppointmentNew;

public class GpsToggleNewListener implements View.OnClickListener {

    public final ScreenAppointmentNew screen;

    public GpsToggleNewListener(ScreenAppointmentNew s) {
        this.screen = s;
    }

    @Override
    public void onClick(View v) {
        ScreenAppointmentNew screenAppointment = this.screen;
        if (screenAppointment.locationRequested) {
            screenAppointment.locationRequested = false;
            Drawable iconOff = screen.getResources().getDrawable(R.drawable.ic_gps_icon_off, screen.getTheme());
            // locationIcon is reached through the class rather than the instance, so the icon
            // being changed is shared by every ScreenAppointmentNew.
            ScreenAppointmentNew.locationIcon.setImageDrawable(iconOff);
        } else {
            screenAppointment.locationRequested = true;
            Drawable iconOn = screen.getResources().getDrawable(R.drawable.ic_gps_icon_on, screen.getTheme());
            ScreenAppointmentNew.locationIcon.setImageDrawable(iconOn);
        }
        // Runs after either branch: a new LocationTracker replaces the old one before location
        // updates start and the last known location is fetched.
        screen.locationTracker = new LocationTracker(screen);
        screen.startLocationUpdates();
        screen.fetchLastLocation();
    }
}
