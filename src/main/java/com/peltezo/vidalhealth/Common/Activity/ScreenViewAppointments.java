/*
 * Passes the "FROM" extra on to the tabs fragment as its argument. Back leads to a fresh home
 * screen instead of the previous activity.
 */
package com.peltezo.vidalhealth.Common.Activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.core.BaseScreenActivity;
import app.notification.ui.ConsultationTabsFragment;
import app.sync.SyncTask;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.HomeScreen.HomeScreenActivity;
import com.peltezo.vidalhealth.R;

/**
 * Shows appointments in ConsultationTabsFragment and starts a SyncTask on every creation.
 */
public class ScreenViewAppointments extends BaseScreenActivity {

    public String className = getClass().getName();
    public String fromSource = "";

    @Override
    public void onBackPressed() {
        System.out.println("ttttessttt 11");
        Intent i = new Intent(ScreenViewAppointments.this, HomeScreenActivity.class);
        // These flags clear the whole task and start HomeScreenActivity as its new root. super is
        // not called, so this activity is removed only by the task clear.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_appointment);

        // A missing extra gives null, which is stored in the fragment arguments as it is.
        if(getIntent() != null)
            fromSource = getIntent().getStringExtra("FROM");

        CommonMethods.setToolbar(this, "My Appointments", true);

        Bundle data = new Bundle();
        data.putString("FROM", fromSource);

        FragmentManager fragmentManager = getSupportFragmentManager();

        FragmentTransaction ft = fragmentManager.beginTransaction();

        Fragment f = new ConsultationTabsFragment();
        f.setArguments(data);
        // The fragment is built on every creation but added only on a fresh start; after
        // recreation the restored copy is kept.
        if (savedInstanceState == null) {
            ft.add(R.id.activity_view_frame, f, ScreenViewAppointments.class.getSimpleName());
            ft.commit();
        }

        SyncTask sync = new SyncTask(ScreenViewAppointments.this);
        sync.execute();

    }


}
