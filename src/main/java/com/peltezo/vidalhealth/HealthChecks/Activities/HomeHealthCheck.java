/*
 * Shows a two-tab health-check screen ("Book Now" and "My Bookings") whose tabs and ViewPager are
 * kept in step by a listener each way. While the screen is open, the boolean preference
 * "is_health_check_payment" in the "login" store is true; onCreate sets it. Leaving through the
 * back key or the back button resets it to false and restarts the task at HomeScreenActivity. The
 * matrix button opens RelationMatrix on top of this screen and leaves the flag unchanged.
 */
package com.peltezo.vidalhealth.HealthChecks.Activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import app.healthchecks.adapters.HealthCheckPagerAdapter;
import healthcheck.booking.ui.BookNowFragment;
import app.claims.upload.EcardHelper;
import app.cashless.listeners.ClaimsMarker;

import com.google.android.material.tabs.TabLayout;
import com.peltezo.vidalhealth.Common.HomeScreen.HomeScreenActivity;
import com.peltezo.vidalhealth.R;

public class HomeHealthCheck extends AppCompatActivity implements BookNowFragment.BookNowListener, ClaimsMarker {

    public TabLayout tabLayout;
    public ViewPager viewPager;
    public ImageButton backButton;
    public ImageButton matrixButton;
    public Activity activity;


    @Override
    public void onBackPressed() {
        // NEW_TASK together with CLEAR_TASK removes every activity in the task, so the home screen
        // becomes its only entry and back cannot return here.
        Intent intent = new Intent(HomeHealthCheck.this, HomeScreenActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Reset before leaving so code reading the flag no longer sees a health-check payment in
        // progress.
        EcardHelper.putPrefBoolean(activity, "login", "is_health_check_payment", false);
        startActivity(intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_health_check);
        activity = this;

        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);

        // Set on every creation, including when PaymentSuccessfulActivity restarts this screen.
        EcardHelper.putPrefBoolean(activity, "login", "is_health_check_payment", true);

        tabLayout.addTab(tabLayout.newTab()
                .setText("Book Now")
                );


        tabLayout.addTab(tabLayout.newTab()
                .setText("My Bookings")
                );
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        backButton = findViewById(R.id.backButton);
        matrixButton = findViewById(R.id.matrixButton);


        // The adapter gets the tab count (2), so both tabs must already be added at this point.
        final HealthCheckPagerAdapter adapter = new HealthCheckPagerAdapter(this, getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        // Swiping the pager selects the matching tab, and the tab listener below moves the pager
        // when a tab is tapped.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same exit path as onBackPressed, so the button and the back key behave alike.
                Intent intent = new Intent(HomeHealthCheck.this, HomeScreenActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                EcardHelper.putPrefBoolean(activity, "login", "is_health_check_payment", false);
                startActivity(intent);
                finish();
            }
        });

        matrixButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, RelationMatrix.class);
                startActivity(intent);
            }
        });

    }
}
