/*
 * Runs a symptom search screen over a fixed list of names and builds a list of chosen symptoms.
 * onCreate puts the layout inside the base activity's contentFrame, finds the views and calls
 * setupListeners. Each edit to the search field rebuilds the list and adapter through loadSymptoms
 * and filters it by the typed text. Tapping a result opens SelectedSymptomActivity, adds the name
 * to the static HealthToolDashBoard.dashboardTitles and redraws the chips from that list. Because
 * that list is static, chips picked earlier are still there when the screen is opened again.
 */
package com.peltezo.vidalhealth.Common.TorveNia.RenbeTor.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.renbetor.SymptomRemoveListener;
import app.renbetor.SymptomSelectListener;
import app.renbetor.adapters.SymptomChipAdapter;
import app.renbetor.adapters.SymptomSearchAdapter;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.peltezo.vidalhealth.Common.TorveNia.HealthToolDashBoard;
import com.peltezo.vidalhealth.Common.TorveNia.RenbeTor.model.AddSymptomSearchModel;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.Activities.TPABaseActivity;

import java.util.ArrayList;

public class AddSymptomActivity extends TPABaseActivity {
    public EditText searchInput;
    public RecyclerView searchRecycler, flexBoxRecycler;
    public RelativeLayout recyclerContainer;
    public TextView explanationText;
    public Button nextButton;
    public ArrayList<AddSymptomSearchModel> symptoms, selectedSymptoms;
    public SymptomSearchAdapter searchAdapter;
    public SymptomChipAdapter selectedAdapter;
    /**
     * Name of the last tapped result; the next button sends it under the same "selectedSymptom"
     * extra that a tap sends.
     */
    public String selectedSymptom;

    /**
     * The search rows' handler: a tapped row casts its SymptomSelectListener to this type and
     * passes it the row's symptom.
     */
    public abstract static class SymptomSelectHandler implements SymptomSelectListener {
        public abstract void onSymptomSelected(AddSymptomSearchModel model);
    }


    public final void setupListeners() {
        searchInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap only opens the list when the field already holds non-blank text, so a
                // field holding "  " stays closed.
                if (searchInput.getText().toString().trim().length() != 0) {
                    recyclerContainer.setVisibility(View.VISIBLE);
                    loadSymptoms();
                }
            }
        });


        clearAllText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empties selectedSymptoms and HealthToolDashBoard.dashboardTitles, which the
                // chips come from.
                selectedSymptoms.clear();
                HealthToolDashBoard.dashboardTitles.clear();
                // selectedAdapter only exists once a result has been tapped, so the null check
                // covers a clear before any selection.
                if (selectedAdapter != null) {
                    selectedAdapter.notifyDataSetChanged();
                }
                // Clearing greys out and disables next, matching the state before any symptom was
                // chosen.
                nextButton.setBackgroundColor(getResources().getColor(R.color.btn_grey));
                nextButton.setEnabled(false);
            }
        });


        // Each of the three callbacks rebuilds the adapter and filters it, so one keystroke
        // filters three times. beforeTextChanged uses the old text and the other two use the new
        // text.
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                recyclerContainer.setVisibility(View.VISIBLE);
                explanationText.setVisibility(View.GONE);
                loadSymptoms();
                searchAdapter.getFilter().filter(charSequence);

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                recyclerContainer.setVisibility(View.VISIBLE);
                // Chips are hidden while typing and shown again only in onResume.
                flexBoxRecycler.setVisibility(View.GONE);
                explanationText.setVisibility(View.GONE);
                loadSymptoms();
                searchAdapter.getFilter().filter(charSequence);

            }

            @Override
            public void afterTextChanged(Editable editable) {
                explanationText.setVisibility(View.GONE);
                recyclerContainer.setVisibility(View.VISIBLE);
                // The search list may have been hidden by a tap, so it is shown again here.
                searchRecycler.setVisibility(View.VISIBLE);
                loadSymptoms();
                // Filter.filter runs on a worker thread and publishes later, against the adapter
                // that loadSymptoms just created.
                searchAdapter.getFilter().filter(editable);
            }


        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddSymptomActivity.this, SelectedSymptomActivity.class);
                intent.putExtra("selectedSymptom", selectedSymptom);

                startActivity(intent);
            }
        });
    }

    /**
     * Each call replaces symptoms, selectedSymptoms and searchAdapter with new objects, so a
     * filter or selection always applies to the newest adapter. selectedSymptoms comes back empty
     * on every call, while the chips stay in the static dashboardTitles.
     */
    public final void loadSymptoms() {
        symptoms = new ArrayList<>();
        selectedSymptoms = new ArrayList<>();
        searchRecycler.setHasFixedSize(true);
        LinearLayoutManager lm = new LinearLayoutManager(AddSymptomActivity.this, RecyclerView.VERTICAL, false);
        searchRecycler.setLayoutManager(lm);

        // hard-coded symptom list
        symptoms.add(new AddSymptomSearchModel("Fever"));
        symptoms.add(new AddSymptomSearchModel("Typhoid Fever"));
        symptoms.add(new AddSymptomSearchModel("Dengue"));
        symptoms.add(new AddSymptomSearchModel("adffhhjklnbfcddddddddddddd"));
        symptoms.add(new AddSymptomSearchModel("Dengue"));
        symptoms.add(new AddSymptomSearchModel("uio"));
        symptoms.add(new AddSymptomSearchModel("jdjdjjjjdjdjdjdjdjdjdjdjjd"));
        symptoms.add(new AddSymptomSearchModel("jfjs"));
        symptoms.add(new AddSymptomSearchModel("s"));

        if (symptoms != null && symptoms.size() != 0) {
            searchAdapter = new SymptomSearchAdapter(AddSymptomActivity.this, symptoms, new SymptomSelectHandler() {
                @Override
                public void onSymptomSelected(AddSymptomSearchModel model) {
                    // Stored so the next button can reopen the same symptom later.
                    selectedSymptom = model.getSymptomName();
                    Intent intent = new Intent(AddSymptomActivity.this, SelectedSymptomActivity.class);
                    intent.putExtra("selectedSymptom", model.getSymptomName());
                    startActivity(intent);
                    searchRecycler.setVisibility(View.GONE);
                    // ArrayList.add keeps duplicates, so tapping "Fever" twice shows two "Fever"
                    // chips.
                    HealthToolDashBoard.dashboardTitles.add(model.getSymptomName());
                    // After the add the list holds at least one name, so clear-all is shown and
                    // next is turned green and enabled.
                    if (HealthToolDashBoard.dashboardTitles.size() != 0) {
                        clearAllText.setVisibility(View.VISIBLE);
                        clearAllText.setTextColor(getResources().getColor(R.color.txt_color_tools));
                        nextButton.setBackgroundColor(getResources().getColor(R.color.light_green_tpa));
                        nextButton.setEnabled(true);


                    } else {
                        clearAllText.setVisibility(View.VISIBLE);
                        nextButton.setBackgroundColor(getResources().getColor(R.color.btn_grey));
                        nextButton.setEnabled(false);
                    }
                    FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(getApplicationContext());
                    // The value 0 is Flexbox's row direction and flex-start justification, so
                    // chips fill rows from the start edge.
                    layoutManager.setFlexDirection(0);
                    layoutManager.setJustifyContent(0);
                    flexBoxRecycler.setLayoutManager(layoutManager);
                    // The chip adapter is backed directly by the static dashboardTitles, which is
                    // why clearing that list and calling notifyDataSetChanged empties the chips.
                    selectedAdapter = new SymptomChipAdapter(AddSymptomActivity.this, HealthToolDashBoard.dashboardTitles, new SymptomRemoveListener() {
                    });

                    flexBoxRecycler.setAdapter(selectedAdapter);


                }
            });
            searchRecycler.setAdapter(searchAdapter);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // iconsLayout, titleText, clearAllText and contentFrame come from TPABaseActivity, so
        // super.onCreate must run before they are used.
        getLayoutInflater().inflate(R.layout.activity_add_symptom, contentFrame);
        iconsLayout.setVisibility(View.GONE);
        titleText.setText("Add Symptoms");
        clearAllText.setVisibility(View.GONE);
        searchInput = findViewById(R.id.ed_search);
        searchRecycler = findViewById(R.id.recycler_search);
        recyclerContainer = findViewById(R.id.rel_recycler);
        explanationText = findViewById(R.id.txt_exp);
        LinearLayout linearSymptoms = findViewById(R.id.linear_symptom);

        RelativeLayout clearLayout = findViewById(R.id.linear_horizontal);

        nextButton = findViewById(R.id.btn_next);

        flexBoxRecycler = findViewById(R.id.flex_box_recycler_view);

        // No adapter exists yet at this point, and onResume (or the first text callback) creates
        // one through loadSymptoms.
        setupListeners();


    }

    @Override
    public void onResume() {
        super.onResume();
        flexBoxRecycler.setVisibility(View.VISIBLE);
        // setOnClickListener replaces the earlier listener, but addTextChangedListener appends
        // another watcher, so each resume adds one more text watcher to searchInput.
        loadSymptoms();
        setupListeners();
    }

}
