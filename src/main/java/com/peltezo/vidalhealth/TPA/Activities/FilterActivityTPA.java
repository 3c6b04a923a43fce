/*
 * A filter screen with four tab rows, each given its own click listener when the activity is
 * created. populateFilters rebuilds the RecyclerView's contents for a category name: it attaches a
 * fresh vertical layout manager, fills a new list with a fixed set of labels for that category,
 * and sets a new FacilitiesAdapter. The static method reaches the screen through the
 * FilterActivityTPA passed in, so it can run only after onCreate has looked up hospitalRecycler.
 */
package com.peltezo.vidalhealth.TPA.Activities;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.FilterFirstTabClickListener;
import app.listeners.FacilitiesTabClickListener;
import app.listeners.ProceduresTabClickListener;
import app.listeners.SpecialitiesTabClickListener;
import app.tpa.adapter.FacilitiesAdapter;
import app.text.CommonUtils;

import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.model.FacilitiesFilterModel;

import java.util.ArrayList;

public class FilterActivityTPA extends TPABaseActivity {

    /**
     * The list that populateFilters refills with each category's labels.
     */
    public RecyclerView hospitalRecycler;
    public RelativeLayout locationRow, facilitiesRow,
            proceduresRow, specialitiesRow,
            locationLayout, facilitiesLayout;

    /**
     * Replaced with a new list on every populateFilters call, along with the adapter built from
     * it.
     */
    public ArrayList<FacilitiesFilterModel> filterItems;
    public FacilitiesAdapter filterAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getLayoutInflater().inflate(R.layout.activity_filter_tp, contentFrame);

        titleText.setText("Filter");
        // The icons are hidden and the "clear all" text is shown, so this screen's title bar
        // differs from the other screens.
        iconsLayout.setVisibility(View.GONE);
        clearAllText.setVisibility(View.VISIBLE);

        hospitalRecycler = findViewById(R.id.recyle_view_hospital_facilities);
        locationRow = findViewById(R.id.relative_location);
        facilitiesRow = findViewById(R.id.relative_facilities);
        proceduresRow = findViewById(R.id.relative_procedures);
        specialitiesRow = findViewById(R.id.relative_specialities);
        locationLayout = findViewById(R.id.relative_location_layout);
        facilitiesLayout = findViewById(R.id.relative_facilities_layout);

        // Each listener receives this activity, so it can reach the rows, layouts and
        // populateFilters through it.
        locationRow.setOnClickListener(new FilterFirstTabClickListener(FilterActivityTPA.this));
        facilitiesRow.setOnClickListener(new FacilitiesTabClickListener(FilterActivityTPA.this));
        proceduresRow.setOnClickListener(new ProceduresTabClickListener(FilterActivityTPA.this));
        specialitiesRow.setOnClickListener(new SpecialitiesTabClickListener(FilterActivityTPA.this));
    }

    /**
     * Matches name ignoring case against "facilities", "procedures" and "specialities". Any other
     * name gives an empty list and an empty adapter. Calling it twice replaces the list, layout
     * manager and adapter each time, so rows never build up across calls.
     */
    public static void populateFilters(FilterActivityTPA filterActivityTPA, String name) {

        filterActivityTPA.filterItems = new ArrayList<>();

        LinearLayoutManager linearLayoutManager = CommonUtils
                .createLinearLayoutManager(filterActivityTPA
                                .hospitalRecycler, true,
                        LinearLayoutManager.VERTICAL,
                        false);

        // Attach layout manager to the RecyclerView
        filterActivityTPA.hospitalRecycler.setLayoutManager(linearLayoutManager);

        // The labels are appended in the order written, so this order is the display order.
        // "Procedures" yields 4 rows and "specialities" yields 7.
        if (name.equalsIgnoreCase("facilities")) {

            CommonUtils.addFacilityFilter("ICU", filterActivityTPA.filterItems);
            CommonUtils.addFacilityFilter("Pharmacy", filterActivityTPA.filterItems);
            CommonUtils.addFacilityFilter("Ambulance", filterActivityTPA.filterItems);
            CommonUtils.addFacilityFilter("Pharmacy", filterActivityTPA.filterItems);
        } else if (name.equalsIgnoreCase("procedures")) {

            CommonUtils.addFacilityFilter("CAT Scan", filterActivityTPA.filterItems);
            CommonUtils.addFacilityFilter("MRI Scan", filterActivityTPA.filterItems);
            CommonUtils.addFacilityFilter("Total Hip Replacement", filterActivityTPA.filterItems);
            CommonUtils.addFacilityFilter("Total Knee Replacement", filterActivityTPA.filterItems);
        } else if (name.equalsIgnoreCase("specialities")) {

            CommonUtils.addFacilityFilter("General Medicine", filterActivityTPA.filterItems);
            CommonUtils.addFacilityFilter("General Surgery", filterActivityTPA.filterItems);
            CommonUtils.addFacilityFilter("General Pediatrics", filterActivityTPA.filterItems);
            CommonUtils.addFacilityFilter("Gynecology and Obstetrics", filterActivityTPA.filterItems);
            CommonUtils.addFacilityFilter("Ophthalmology", filterActivityTPA.filterItems);
            CommonUtils.addFacilityFilter("Gynecology and Obstetrics", filterActivityTPA.filterItems);
            CommonUtils.addFacilityFilter("Gynecology and Obstetrics", filterActivityTPA.filterItems);
        }

        // The adapter is built over the new list, so the rows shown are exactly what the branch
        // above added.
        filterActivityTPA.filterAdapter = new FacilitiesAdapter(filterActivityTPA,
                filterActivityTPA.filterItems);

        filterActivityTPA.hospitalRecycler.setAdapter(filterActivityTPA.filterAdapter);
    }
}
