/*
 * Hosts the profile screen. It clears EditProfileActivity.profileUpdated, shows a
 * BumpTrackerFragment under a "Profile" toolbar, and starts a new SyncTask every time the activity
 * resumes.
 */
package com.peltezo.vidalhealth.Common.Activity;

import android.os.AsyncTask;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.core.BaseScreenActivity;
import app.notification.ui.BumpTrackerFragment;
import app.sync.SyncTask;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.R;

public class ProfileActivity extends BaseScreenActivity {

    public String className = getClass().getName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The shared static flag is reset each time this screen is created.
        EditProfileActivity.profileUpdated = false;

        setContentView(R.layout.activity_bump_tracker);
        CommonMethods.setToolbar(ProfileActivity.this, "Profile", true);
        // A restored state already holds the fragment, so it is added only on first creation.
        if (savedInstanceState != null) return;
        FragmentManager fragmentManager = getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment fragment = new BumpTrackerFragment();
        fragmentTransaction.add(R.id.fragment_bump_tracker, fragment, ProfileActivity.class.getSimpleName());
        fragmentTransaction.commit();
    }


    @Override
    public void onResume() {
        super.onResume();

        SyncTask syncTask = new SyncTask(this);
        // An AsyncTask instance can run only once, so each resume creates a new one.
        // THREAD_POOL_EXECUTOR lets it run alongside other AsyncTasks instead of waiting on the
        // serial default executor.
        syncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

}
