package app.ui.appointment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import androidx.appcompat.app.AlertController;

import com.peltezo.vidalhealth.R;

import app.util.AppUtils;

public class LocationPermissionClickListener implements View.OnClickListener {

    public final ChooseLocationFragment fragment;

    public LocationPermissionClickListener(ChooseLocationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity();
        // GPS on leads to the permission path; GPS off shows a dialog offering the device
        // settings.
        if(AppUtils.isGpsEnabled()) {
            ChooseLocationFragment fragment1 = fragment;
            // Ask for the location permission only when it is not granted yet
            if (b.h.d.a_2.checkSelfPermission(fragment1.getActivity(),
                    Manifest.permission.ACCESS_FINE_LOCATION) !=
                    PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT >= 22) {
                // Request code 2 identifies this request in the permission result callback. Below
                // SDK 22 this branch is never taken.
                b.h.c.a_2.a(fragment1.getActivity(), new String[]{
                        Manifest.permission.ACCESS_FINE_LOCATION}, 2);
            } else {
                // Reached when the permission is already granted or the SDK is below 22.
                fragment1.requestLocationPermission();
            }

        } else {
            ChooseLocationFragment fragment1 = fragment;
            b.o.c.m_2 act = fragment1.getActivity();
            // The dialog uses AppTheme; its settings and cancel listeners both hold this fragment.
            b.b.c.h_2.a_2 mBuilder = new b.b.c.h_2.a_2(
                    new b.b.f.c_2(act, R.style.AppTheme));
            AlertController.b_2 params = mBuilder.a;
            params.e = "GPS NEEDED";
            params.g = "Switch on your GPS";
            params.l = false;
            LocationSettingsDialogListener settingsListener = new LocationSettingsDialogListener(fragment1);
            params.h = "GOTO SETTINGS";
            params.i = settingsListener;
            DismissDialogListener dismissListener = new DismissDialogListener(fragment1);
            params.j = "CANCEL";
            params.k = dismissListener;
            params.c = android.R.drawable.ic_dialog_alert;
            mBuilder.f();
        }
    }
}
