package app.main.core.features.helpers;

import android.location.Location;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.peltezo.vidalhealth.VcOne.Activity.ScreenAppointment;

/**
 * Location updates for ScreenAppointment: each reported location becomes the screen's latitude
 * and longitude and is turned into an address, as ScreenAppointmentNew's own callback does.
 */
public class OtpReader extends LocationCallback {

    public final ScreenAppointment screen;

    public OtpReader(ScreenAppointment screen) {
        this.screen = screen;
    }

    @Override
    public void onLocationResult(LocationResult locationResult) {
        if (locationResult == null) {
            return;
        }
        for (Location location : locationResult.getLocations()) {
            if (location != null) {
                screen.latitude = location.getLatitude();
                screen.longitude = location.getLongitude();
                screen.reverseGeocode(screen.latitude, screen.longitude);
            }
        }
    }
}
