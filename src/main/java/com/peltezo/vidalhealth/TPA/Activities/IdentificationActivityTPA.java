/*
 * Shows a fixed title bar and hosts IdentificationFragment in the fragment_query container. The
 * fragment is added only on a fresh start.
 */
package com.peltezo.vidalhealth.TPA.Activities;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.tpa.enrollment.IdentificationFragment;

import com.peltezo.vidalhealth.R;

public class IdentificationActivityTPA extends TPABaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getLayoutInflater().inflate(R.layout.activity_identification_tp, contentFrame);

        iconsLayout.setVisibility(View.GONE);
        clearAllText.setVisibility(View.GONE);

        // This title replaces the shared base title text.
        titleText.setText("Identification to TPA");

        // On re-creation, the FragmentManager restores the fragment it already holds, so adding it
        // again would stack a second copy.
        if (savedInstanceState != null) return;
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The tag is the simple class name "IdentificationActivityTPA", which lets the fragment be
        // found later by tag.
        fragmentTransaction.add(R.id.fragment_query,
                new IdentificationFragment(),
                IdentificationActivityTPA.class.getSimpleName())
                .commit();
    }
}
