/*
 * Dialog button handler that launches the system location-source settings screen from the held
 * activity, so the user can switch location services on.
 */
package app.ui.handlers;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.peltezo.vidalhealth.Common.Activity.HealthCheckWebActivity;

public class LocationSettingsListener implements DialogInterface.OnClickListener {
    public final HealthCheckWebActivity activity;

    public LocationSettingsListener(HealthCheckWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        //Goto Settings Page To Enable GPS
        Intent i = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        activity.startActivity(i);
    }
}
