package app.diagnostics.ui;

import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import androidx.appcompat.app.AlertController;

import com.peltezo.vidalhealth.R;

import app.util.AppUtils;

/**
 * Handles a tap on the location control. With GPS on, it either continues to the host's location
 * request or asks for fine-location permission. With GPS off, it shows a prompt offering to open
 * settings.
 */
public class LocationPermissionClickListener implements View.OnClickListener {

    public final ChooseLocationFragment host;

    public LocationPermissionClickListener(ChooseLocationFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.getActivity();
        if (AppUtils.isGpsEnabled()) {
            int permissionState = b.h.d.a_2.checkSelfPermission(
                    host.getActivity(),
                    "android.permission.ACCESS_FINE_LOCATION");

            // Runtime permission is only requested on API 22+ when not yet granted
            if (Build.VERSION.SDK_INT < 22 || permissionState == PackageManager.PERMISSION_GRANTED) {

                host.requestLocationPermission();

            } else {
                // Request code 2 identifies this permission request. Any result handling keyed on
                // it has to use the same value.
                b.h.c.a_2.a(
                        host.getActivity(),
                        new String[]{"android.permission.ACCESS_FINE_LOCATION"},
                        2);
            }
        } else {
            // GPS is off: ask the user to switch it on
            b.b.c.h_2.a_2 builder = new b.b.c.h_2.a_2(new b.b.f.c_2(host.getActivity(), R.style.AppTheme));
            AlertController.b_2 params = builder.a;
            params.e = "GPS NEEDED";
            params.g = "Switch on your GPS";
            params.l = false;
            params.h = "GOTO SETTINGS";
            params.i = new LocationSettingsClickListener(host);
            params.j = "CANCEL";
            params.k = new DismissDialogListener(host);
            params.c = android.R.drawable.ic_dialog_alert;
            builder.f();
        }
    }
}
