/*
 * Shows the bump tracker by placing BumpTrackerFragment in the activity's container, tagged with
 * this activity's simple class name.
 */
package com.peltezo.vidalhealth.VcOne.Activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.core.BaseScreenActivity;
import app.pregnancy.bump.BumpTrackerFragment;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.R;

public class ScreenBumpTracker extends BaseScreenActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bump_tracker);
        CommonMethods.setToolbar(this, "Baby Bump Tracker", true);


        // On recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a duplicate.
        if (savedInstanceState != null) return;
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.fragment_bump_tracker, new BumpTrackerFragment(), ScreenBumpTracker.class.getSimpleName());
        fragmentTransaction.commit();


    }

}
