/*
 * Builds the add food screen on top of the shared TPA base layout and fills it with the active
 * profile's recent searches. onCreate inflates the layout into the base contentFrame, hides the
 * base icons and clear-all text, and gives the list a flexbox layout. It then loads the active
 * profile, posts its slug to the recent searches URL on a pool thread and, back on the main
 * thread, parses the answer and sets the chips adapter.
 */
package com.peltezo.vidalhealth.Common.TorveNia.CalorieCounter.Activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.calorie.adapters.RecentFoodAdapter;
import app.calorie.listeners.AddFoodShowListener;
import app.renbetor.SymptomRemoveListener;
import app.text.CommonUtils;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.gson.Gson;
import com.peltezo.vidalhealth.Common.TorveNia.CalorieCounter.Model.RecentSearchedFoodModel;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.Activities.TPABaseActivity;
import com.peltezo.vidalhealth.VcOne.Models.DbModels.PatientModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Foods to add from: the member's recently searched foods, as chips that can be removed; the list
 * shows once "Show foods" is tapped (AddFoodShowListener).
 */
public class AddFoodActivity extends TPABaseActivity {
    public RecyclerView foodList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.activity_add_food, contentFrame);
        iconsLayout.setVisibility(View.GONE);
        clearAllText.setVisibility(View.GONE);
        titleText.setText("Add Food");
        foodList = findViewById(R.id.recycler_food_items);
        // FlexboxLayoutManager places items left to right and wraps to a new row when a row is
        // full, so chips of different widths share rows.
        foodList.setLayoutManager(new FlexboxLayoutManager(this));
        findViewById(R.id.txt_show_foods).setOnClickListener(new AddFoodShowListener(this));
        PatientModel patient = new PatientModel();
        patient.addCriteria(patient.CRITERIA_ACTIVE_PROFILE);
        patient.load();
        // The body carries only patient_slug; the catch exists because put declares JSONException,
        // and the request is sent with whatever the body then holds.
        JSONObject body = new JSONObject();
        try {
            body.put("patient_slug", patient.patient_slug);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // THREAD_POOL_EXECUTOR runs this task alongside other AsyncTasks instead of queueing it
        // behind them on the default serial executor.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... voids) {
                return CommonUtils.appendJsonAndTranslate(CommonUtils.newBuilderWithString(""), body,
                        AddFoodActivity.this, FoodItemsActivity.RECENT_URL);
            }

            @Override
            protected void onPostExecute(String result) {
                // A malformed answer makes Gson throw, which is only printed; a null answer parses
                // to null and fails the check below. In both cases the list gets no adapter.
                try {
                    RecentSearchedFoodModel recent = new Gson().fromJson(result, RecentSearchedFoodModel.class);
                    if (recent != null && recent.SUCCESS) {
                        foodList.setAdapter(new RecentFoodAdapter(AddFoodActivity.this, recent.searchDataList,
                                new SymptomRemoveListener() {
                                }));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
