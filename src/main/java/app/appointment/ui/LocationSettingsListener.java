/*
 * Dialog button handler that sends the user to the system location settings screen.
 */
package app.appointment.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

public class LocationSettingsListener implements DialogInterface.OnClickListener {
    public final AppointmentListFragment fragment;

    public LocationSettingsListener(AppointmentListFragment appointmentListFragment) {
        fragment = appointmentListFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // Request code 55 tags this launch, so when the user returns the fragment receives the
        // result in onActivityResult under that code.
        fragment.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 55);
    }
}
