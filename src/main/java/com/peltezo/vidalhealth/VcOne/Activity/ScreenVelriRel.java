/*
 * Hosts VelriRelFragment under a Height Predictor toolbar and exposes this activity and a few
 * shared holders for that screen through public fields.
 */
package com.peltezo.vidalhealth.VcOne.Activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.core.BaseScreenActivity;
import app.velrirel.VelriRelFragment;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ScreenVelriRel extends BaseScreenActivity {
    /**
     * Points at the most recently created instance; it is set in onCreate and never cleared here.
     */
    public static ScreenVelriRel instance;
    public ArrayList<Fragment> fragments;
    public ArrayList<String> titles;
    /**
     * Made in the constructor, so it exists before onCreate runs, whereas fragments and titles
     * stay null until onCreate.
     */
    public HashMap<String, String> inputValues;

    public ScreenVelriRel() {
        inputValues = new HashMap<>();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_height_predictor);
        instance = this;
        fragments = new ArrayList<>();
        titles = new ArrayList<>();
        CommonMethods.setToolbar(this, "Height Predictor", true);
        // On recreation the restored fragment is kept rather than added a second time.
        if (savedInstanceState == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.fragment_height_predictor, new VelriRelFragment(), ScreenVelriRel.class.getSimpleName());
            fragmentTransaction.commit();
        }
    }
}
