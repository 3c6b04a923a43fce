/*
 * Dialog button listener that opens the system location settings screen from the health-check
 * activity; it does not dismiss the dialog itself.
 */
package app.dashboard.menu;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.peltezo.vidalhealth.Common.CorporateCorner.CorporateHealthCheckActivity;

public class LocationSettingsDialogListener implements DialogInterface.OnClickListener
{
	public final CorporateHealthCheckActivity activity;
	
	public LocationSettingsDialogListener(CorporateHealthCheckActivity activity)
	{
		this.activity = activity;
	}
	
	public void onClick(DialogInterface paramDialogInterface, int paramInt)
	{
		// ACTION_LOCATION_SOURCE_SETTINGS is the standard system screen where location services
		// are switched on.
		Intent callGPSSettingIntent = new Intent(
				Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		activity.startActivity(callGPSSettingIntent);
	}
}
