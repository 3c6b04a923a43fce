/*
 * Hosts SettingsFragment in one of two modes, support or settings, chosen by the is_support_screen
 * extra, which also sets the toolbar title.
 */
package com.peltezo.vidalhealth.VcOne.Activity;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.core.BaseScreenActivity;
import app.appointment.ui.SettingsFragment;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.R;

public class ScreenAccount extends BaseScreenActivity {

    public Boolean isSupportScreen = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        isSupportScreen = getIntent().getBooleanExtra("is_support_screen", false);
        LayoutInflater inflater = LayoutInflater.from(this);
        if (isSupportScreen)
            CommonMethods.setToolbarWithTitle(this, "Support");
        else {
            CommonMethods.setToolbarWithTitle(this, "Settings");
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The mode reaches the fragment through a static field that is set on every create, before
        // the fragment is added, so the most recently created screen decides the mode.
        SettingsFragment.supportMode = isSupportScreen;
        // After recreation the restored fragment is reused, so a second one is not added on top of
        // it.
        if (savedInstanceState == null) {
            fragmentTransaction.add(R.id.fragment_activity, new SettingsFragment(), "Settings");
            fragmentTransaction.commit();
        }
    }
}
