/*
 * Shows search tabs as pages of a ViewPager, linked to a TabLayout and inflated into the content
 * frame that TPABaseActivity provides.
 */
package com.peltezo.vidalhealth.VcGarvavo.Activity;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import app.garvavo.adapters.HomeSearchTabsAdapter;

import com.google.android.material.tabs.TabLayout;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.Activities.TPABaseActivity;

public class HomeGarvavoActivity extends TPABaseActivity
{
    public ViewPager viewPager;

    public HomeSearchTabsAdapter pagerAdapter;
    public TabLayout tabLayout;

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        finish();

    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.activity_home_garvavo, contentFrame);

        viewPager = (ViewPager) findViewById(R.id.viewpager);

        pagerAdapter = new HomeSearchTabsAdapter(getSupportFragmentManager());
        // Keeps up to three pages on each side of the visible one alive, so switching tabs does
        // not rebuild them.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(pagerAdapter);

        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);


    }

    @Override
    public void onResume()
    {
        super.onResume();
        // The title is set again on each resume.
        titleText.setText("Online Consultation");

    }
}
