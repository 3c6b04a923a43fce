/*
 * Shows SettingsTabsFragment in the settings layout under a "Settings" toolbar. It reports a
 * refused phone-call permission for request code 127.
 */
package com.peltezo.vidalhealth.Common.Activity;

import androidx.core.content.ContextCompat;
import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import app.core.BaseScreenActivity;
import app.ui.handlers.SettingsTabsFragment;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.R;

public class SettingsActivity extends BaseScreenActivity {

    public String className = getClass().getName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        CommonMethods.setToolbar(this, "Settings", true);

        // On recreation the fragment manager restores the tabs fragment, so returning here avoids
        // adding a second copy.
        if (savedInstanceState != null) return;
        FragmentManager fragmentManager = getSupportFragmentManager();

        FragmentTransaction ft = fragmentManager.beginTransaction();

        Fragment f = new SettingsTabsFragment();
        ft.add(R.id.activity_settings_lay, f, SettingsActivity.class.getSimpleName());
        ft.commit();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The current CALL_PHONE state is checked instead of grantResults. Any other request code,
        // or a granted permission, does nothing.
        int hasCallPermission = ContextCompat.checkSelfPermission(SettingsActivity.this, Manifest.permission.CALL_PHONE);
        if(requestCode == 127 && hasCallPermission != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(this, "Permission denied by user.", Toast.LENGTH_LONG).show();
            return;
        }


    }
}
