/*
 * Dialog button handler that, from the given fragment, opens the system location-source settings
 * screen for a result, under request code 55.
 */
package app.diagnostics.booking;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

public class LocationSettingsListener implements DialogInterface.OnClickListener {
    public final DiagnosticsBookingFragment fragment;

    public LocationSettingsListener(DiagnosticsBookingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 55);
    }
}
