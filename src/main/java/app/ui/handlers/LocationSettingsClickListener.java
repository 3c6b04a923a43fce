/*
 * On a dialog button press, opens the system location-source settings screen from the ask-doctor
 * activity; neither the dialog nor the button pressed is inspected.
 */
package app.ui.handlers;

import android.content.DialogInterface;
import android.content.Intent;

import com.peltezo.vidalhealth.Common.Activity.AskDoctorActivity;

/**
 * Opens the system location settings when clicked.
 */
public class LocationSettingsClickListener implements DialogInterface.OnClickListener {
    private final AskDoctorActivity activity;

    public LocationSettingsClickListener(AskDoctorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // The screen is started without a result request, so no callback reports what the user
        // changed.
        activity.startActivity(intent);
    }
}
