/*
 * Lists four health record categories in a RecyclerView. onCreate builds one HealthRecordData per
 * category from three parallel arrays, taking the title, subtitle and icon found at the same
 * index. It hands the list to HealthRecordsAdapter, passing this activity as both the activity and
 * the context. The layout's floating add button is hidden on this screen.
 */
package com.peltezo.vidalhealth.Common.TorveNia.HealthLogs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.health.records.HealthRecordsAdapter;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.peltezo.vidalhealth.Common.TorveNia.HealthLogs.Model.HealthRecordData;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.Activities.TPABaseActivity;

import java.util.ArrayList;

public class HealthRecords extends TPABaseActivity implements View.OnClickListener {
    /**
     * titles, subtitles and icons are parallel arrays: index 0 pairs "Blood Pressure" with "BP,
     * Heart Rate" and bp_icon.
     */
    public final String[] titles = {"Blood Pressure", "Blood Sugar", "Thyroid", "Lipid Profile"};
    public final String[] subtitles = {"BP, Heart Rate", "FBS, RBS, PPBS, HBA1C", "T3, TSH, T4", "LDL, HDL"};
    public RecyclerView recyclerView;
    public FloatingActionButton fab;
    public final int[] icons = {R.drawable.bp_icon, R.drawable.bs_icon, R.drawable.thyroid_icon, R.drawable.lp_icon};
    public HealthRecordsAdapter adapter;
    public Activity activity;
    public Context context;

    @Override
    public void onClick(View view) {
        view.getId();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity=this;
        this.context=this;
        getLayoutInflater().inflate(R.layout.activity_health_records, contentFrame);
        iconsLayout.setVisibility(View.VISIBLE);
        titleText.setText("Health Records");
        clearAllText.setVisibility(View.GONE);
        recyclerView = findViewById(R.id.recycler_view);
        // The RecyclerView lays out no rows until a layout manager is set.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        fab = findViewById(R.id.fab_add_intimation);
        fab.setVisibility(View.GONE);

        ArrayList<HealthRecordData> recordList = new ArrayList<>();
        // The bound of 4 matches the length of each parallel array, so adding a category means
        // extending all three arrays and this bound together, or the lookups go out of range.
        for (int i = 0; i < 4; i++) {
            HealthRecordData recordData = new HealthRecordData();
            recordData.setMdrawable(icons[i]);
            recordData.setMtitle(titles[i]);
            recordData.setMsymtoms(subtitles[i]);
            recordList.add(recordData);
        }
        adapter = new HealthRecordsAdapter(activity,context,recordList);
        recyclerView.setAdapter(adapter);
    }
}
