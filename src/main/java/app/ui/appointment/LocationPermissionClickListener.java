/*
 * Handles a tap on the location chooser's button. With GPS on, it either asks for fine location
 * permission or hands over to the fragment. With GPS off, it shows a dialog that points the user
 * to the settings.
 */
package app.ui.appointment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import com.peltezo.vidalhealth.R;

import app.util.AppUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
public class LocationPermissionClickListener implements View.OnClickListener {

    public final ChooseLocationFragment fragment;

    public LocationPermissionClickListener(ChooseLocationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity();
        if(AppUtils.isGpsEnabled()) {
            // Ask for the location permission only when it is not granted yet
            if (ContextCompat.checkSelfPermission(fragment.getActivity(),
                    Manifest.permission.ACCESS_FINE_LOCATION) !=
                    PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                // Request code 2 identifies this request when the activity receives the permission
                // result.
                ActivityCompat.requestPermissions(fragment.getActivity(), new String[]{
                        Manifest.permission.ACCESS_FINE_LOCATION}, 2);
            } else {
                // Reached when the permission is already granted, or on a platform older than API
                // 22, where this branch never asks for it.
                fragment.requestLocationPermission();
            }

        } else {
            FragmentActivity act = fragment.getActivity();
            AlertDialog.Builder mBuilder = new AlertDialog.Builder(
                    new ContextThemeWrapper(act, R.style.AppTheme));
            mBuilder.setTitle("GPS NEEDED");
            mBuilder.setMessage("Switch on your GPS");
            // The dialog cannot be cancelled, so it closes only through one of its two buttons.
            // Both buttons use listeners that receive the fragment.
            mBuilder.setCancelable(false);
            LocationSettingsDialogListener settingsListener = new LocationSettingsDialogListener(fragment);
            mBuilder.setPositiveButton("GOTO SETTINGS", settingsListener);
            DismissDialogListener dismissListener = new DismissDialogListener(fragment);
            mBuilder.setNegativeButton("CANCEL", dismissListener);
            mBuilder.setIcon(android.R.drawable.ic_dialog_alert);
            mBuilder.show();
        }
    }
}
