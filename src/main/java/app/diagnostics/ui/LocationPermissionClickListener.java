/*
 * Starts location lookup for ChooseLocationFragment once GPS and permission allow it. With GPS on
 * and either an API level below LOLLIPOP_MR1 or ACCESS_FINE_LOCATION already granted, the click
 * calls host.requestLocationPermission directly. With GPS on and no grant yet, it asks for the
 * permission through the host's activity with request code 2. With GPS off, it shows a dialog
 * whose buttons are handled by LocationSettingsClickListener and DismissDialogListener.
 */
package app.diagnostics.ui;

import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.peltezo.vidalhealth.R;

import app.util.AppUtils;

public class LocationPermissionClickListener implements View.OnClickListener {

    public final ChooseLocationFragment host;

    public LocationPermissionClickListener(ChooseLocationFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.getActivity();
        if (AppUtils.isGpsEnabled()) {
            int permissionState = ContextCompat.checkSelfPermission(
                    host.getActivity(),
                    "android.permission.ACCESS_FINE_LOCATION");

            // Runtime permission is only requested on API 22+ when not yet granted
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1 || permissionState == PackageManager.PERMISSION_GRANTED) {

                host.requestLocationPermission();

            } else {
                // Because the request goes through the activity, the answer comes back to the
                // activity's onRequestPermissionsResult with request code 2, which is the code
                // that handler must check.
                ActivityCompat.requestPermissions(
                        host.getActivity(),
                        new String[]{"android.permission.ACCESS_FINE_LOCATION"},
                        2);
            }
        } else {
            // GPS is off: ask the user to switch it on
            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(host.getActivity(), R.style.AppTheme));
            builder.setTitle("GPS NEEDED");
            builder.setMessage("Switch on your GPS");
            // The dialog cannot be cancelled, so it closes only through one of its two buttons.
            builder.setCancelable(false);
            builder.setPositiveButton("GOTO SETTINGS", new LocationSettingsClickListener(host));
            builder.setNegativeButton("CANCEL", new DismissDialogListener(host));
            builder.setIcon(android.R.drawable.ic_dialog_alert);
            builder.show();
        }
    }
}
