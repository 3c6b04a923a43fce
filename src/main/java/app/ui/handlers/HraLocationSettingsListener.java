/*
 * Opens the system location settings screen when the dialog button is clicked, using the activity
 * to start it.
 */
package app.ui.handlers;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.peltezo.vidalhealth.Common.Activity.HraWebActivity;

public class HraLocationSettingsListener implements DialogInterface.OnClickListener {
    public final HraWebActivity activity;

    public HraLocationSettingsListener(HraWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // ACTION_LOCATION_SOURCE_SETTINGS opens the screen where the user can turn on location
        // services.
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        activity.startActivity(intent);
    }
}
