package app.core.main.tpa.listeners;

import com.google.android.gms.location.LocationCallback;
import com.peltezo.vidalhealth.TPA.Activities.AffliatedHospitalActivity;

/**
 * The location callback of the network hospitals screen; it holds the screen it was made for.
 */
public class AffliatedLocationCallback extends LocationCallback {
    public final AffliatedHospitalActivity activity;

    public AffliatedLocationCallback(AffliatedHospitalActivity activity) {
        this.activity = activity;
    }
}
