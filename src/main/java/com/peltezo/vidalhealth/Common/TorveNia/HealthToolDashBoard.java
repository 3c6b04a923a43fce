/*
 * Shows the health tools as a two-column grid of icon tiles. onCreate sets the header and trims
 * the paired icon and label arrays. Each onResume then builds a new HomeItems list from them and
 * gives it to HealthItemAdapter, with this activity as the DashboardCallback.
 */
package com.peltezo.vidalhealth.Common.TorveNia;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.claims.upload.EcardHelper;
import app.torvenia.dashboard.DashboardCallback;
import app.torvenia.dashboard.HealthItemAdapter;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.peltezo.vidalhealth.Common.Home.HomeItems;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.Activities.TPABaseActivity;

import java.util.ArrayList;
import java.util.Arrays;

public class HealthToolDashBoard extends TPABaseActivity implements DashboardCallback {

    /**
     * Icons and labels are paired by index, so both arrays must have the same length; onResume
     * reads icons using the length of labels.
     */
    public int[] icons = {R.drawable.bmi_icon,R.drawable.hp_icon,R.drawable.bbt_icon,R.drawable.hl_icon,R.drawable.hthraicon};
    public String[] labels = {"Body Fat\nCalculator", "Height\nPredictor", "Baby Bump\nTracker", "Health\nLogs", "HRA"};
    public RecyclerView recyclerView;
    public ArrayList<HomeItems> homeItems;
    public Context context;
    public Activity activity;

    public FirebaseAnalytics analytics;
    /**
     * Static, so its contents are shared by every instance of this activity.
     */
    public static ArrayList<String> dashboardTitles = new ArrayList<>();


    @Override
    public void onBackPressed()
    {
        finish();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        analytics = FirebaseAnalytics.getInstance(this);
        context = this;
        activity =this;

        getLayoutInflater().inflate(R.layout.activity_recycler_view, contentFrame);

        EcardHelper.getLoginValue(HealthToolDashBoard.this, "login", "corporate_id");

        recyclerView = findViewById(R.id.recyclerView);

        iconsLayout.setVisibility(View.VISIBLE);
        searchLayout.setVisibility(View.VISIBLE);
        titleText.setText("Health Tools");

        // The last tool (HRA) is not shown
        icons = Arrays.copyOf(icons, icons.length - 1);
        labels = Arrays.copyOf(labels, labels.length - 1);

    }

    @Override
    public void onResume() {
        super.onResume();

        // A new list on every resume keeps items from piling up and clears any selected state.
        homeItems = new ArrayList<>();

        for (int j = 0; j < labels.length; j++) {
            HomeItems homeItems1 = new HomeItems();
            homeItems1.label = labels[j];
            homeItems1.iconResId = icons[j];
            homeItems1.selected = false;
            homeItems.add(homeItems1);
        }

            HealthItemAdapter recyclerViewAdapter = new HealthItemAdapter(context, homeItems,this);
            recyclerView.setAdapter(recyclerViewAdapter);
            // Two columns laid out vertically: four tools fill two rows.
            GridLayoutManager mLayoutManager = new GridLayoutManager(HealthToolDashBoard.this, 2, GridLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setNestedScrollingEnabled(false);

    }

}
