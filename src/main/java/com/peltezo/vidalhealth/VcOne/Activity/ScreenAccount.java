package com.peltezo.vidalhealth.VcOne.Activity;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.FragmentManager;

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
        // Defaults to false, which gives the "Settings" title. True gives "Support".
        isSupportScreen = getIntent().getBooleanExtra("is_support_screen", false);
        LayoutInflater inflater = LayoutInflater.from(this);
        if (isSupportScreen)
            CommonMethods.setScreenTitle(this, "Support");
        else {
            CommonMethods.setScreenTitle(this, "Settings");
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        b.o.c.a_2 fragmentTransaction = new b.o.c.a_2(fragmentManager);
        // supportMode is static and shared by every SettingsFragment, so it is set before the new
        // fragment is created.
        SettingsFragment.supportMode = isSupportScreen;
        fragmentTransaction.g(R.id.fragment_activity, new SettingsFragment(), "Settings", 1);
        fragmentTransaction.d();
    }
}
