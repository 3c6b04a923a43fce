/*
 * Opens the system location settings screen from a dialog button by starting it through the
 * fragment with request code 55. ChooseLocationFragment.onActivityResult takes no action for that
 * code.
 */
package app.ui.appointment;

import android.content.DialogInterface;
import android.content.Intent;

public class LocationSettingsDialogListener implements DialogInterface.OnClickListener {
        public final ChooseLocationFragment fragment;

        // Constructor
        public LocationSettingsDialogListener(ChooseLocationFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
            fragment.startActivityForResult(intent, 55);
        }
    }
