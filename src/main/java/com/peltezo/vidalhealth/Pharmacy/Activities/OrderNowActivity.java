/*
 * Sets up a two-tab screen, Order Now and Order Status, whose ViewPager pages come from
 * HealthCheckPagerAdapter sized by the tab count. Two listeners keep tab selection and page swipes
 * in step, and the back button finishes the activity.
 */
package com.peltezo.vidalhealth.Pharmacy.Activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import app.cashless.listeners.ClaimsMarker;
import healthcheck.booking.ui.BookNowFragment;
import app.healthchecks.adapters.HealthCheckPagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.peltezo.vidalhealth.R;

public class OrderNowActivity extends AppCompatActivity implements BookNowFragment.BookNowListener, ClaimsMarker {

    public TabLayout tabLayout;
    public ViewPager viewPager;
    public ImageButton backButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_now);
        this.tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        this.viewPager = (ViewPager) findViewById(R.id.viewPager);
        TabLayout.Tab newTab = this.tabLayout.newTab();
        newTab.setText("Order Now");
        // addTab's second argument selects a tab only when none exist yet, so Order Now starts
        // selected and Order Status does not.
        this.tabLayout.addTab(newTab, this.tabLayout.getTabCount() == 0);
        TabLayout.Tab newTab2 = this.tabLayout.newTab();
        newTab2.setText("Order Status");
        this.tabLayout.addTab(newTab2, this.tabLayout.getTabCount() == 0);
        this.tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        backButton = findViewById(R.id.backButton);
        // The adapter is created after both tabs are added, so the page count it receives is 2.
        this.viewPager.setAdapter(new HealthCheckPagerAdapter(this, getSupportFragmentManager(), this.tabLayout.getTabCount()));
        // Swiping pages updates the selected tab. The listener below does the reverse and moves
        // the pager to a tapped tab's position.
        this.viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(this.tabLayout));
        TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab positions 0 and 1 map directly to pager pages 0 and 1.
                OrderNowActivity.this.viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        };
        this.tabLayout.addOnTabSelectedListener(tabSelectedListener);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderNowActivity.this.finish();
            }
        });
    }
}
