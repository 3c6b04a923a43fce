/*
 * Handles a dialog button by opening the system location settings screen from the owning location
 * fragment.
 */
package app.diagnostics.ui;

import android.content.DialogInterface;
import android.content.Intent;

public class LocationSettingsClickListener implements DialogInterface.OnClickListener {
    public final ChooseLocationFragment owner;

    public LocationSettingsClickListener(ChooseLocationFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Request code 55 marks the result that comes back to the owner's onActivityResult.
        owner.startActivityForResult(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"), 55);
    }
}
