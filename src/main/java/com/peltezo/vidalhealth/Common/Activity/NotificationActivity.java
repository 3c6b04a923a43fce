/*
 * Shows the notifications screen: sets a toolbar titled "Notifications" and places a
 * NotificationFragment in R.id.notification_lay.
 */
package com.peltezo.vidalhealth.Common.Activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.core.BaseScreenActivity;
import app.notification.ui.NotificationFragment;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.R;

public class NotificationActivity extends BaseScreenActivity {

    public String className = getClass().getName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_notifications);
        CommonMethods.setToolbar(NotificationActivity.this, "Notifications", true);
        // On re-creation the fragment manager restores the earlier fragment itself. Returning here
        // avoids adding a second copy on top of it.
        if (savedInstanceState != null) return;
        FragmentManager fragmentManager = getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment fragment = new NotificationFragment();
        fragmentTransaction.add(R.id.notification_lay, fragment, NotificationActivity.class.getSimpleName());
        fragmentTransaction.commit();
    }

}
