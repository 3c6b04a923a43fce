/*
 * Runs a paged food search against the server and keeps its state on the activity: searchKey,
 * currentPage, loading and lastPageReached. startSearch resets that state and asks for page 1, and
 * fetchFoods builds the JSON body and starts a FoodTask. Each FoodTask posts on a pool thread and
 * then, on the main thread, either fills the recent searches chips (page 0) or appends a page of
 * results, updates lastPageReached and switches between the list and the empty layout. onCreate
 * loads the active profile's slug, wires the listeners and sends the recent searches request once.
 */
package com.peltezo.vidalhealth.Common.TorveNia.CalorieCounter.Activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.calorie.adapters.FoodListAdapter;
import app.calorie.adapters.RecentFoodAdapter;
import app.calorie.listeners.FoodItemToken;
import app.calorie.listeners.FoodItemsHolder;
import app.calorie.listeners.FoodItemsScrollListener;
import app.calorie.listeners.FoodItemsShowListener;
import app.calorie.listeners.FoodSearchTextWatcher;
import app.calorie.listeners.FoodSearchTouchListener;
import app.calorie.listeners.RecentSearchedFoodToken;
import app.renbetor.SymptomRemoveListener;
import app.text.CommonUtils;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.gson.Gson;
import com.peltezo.vidalhealth.Common.TorveNia.CalorieCounter.Model.FoodItemModel;
import com.peltezo.vidalhealth.Common.TorveNia.CalorieCounter.Model.RecentSearchedFoodModel;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.Activities.TPABaseActivity;
import com.peltezo.vidalhealth.VcOne.Models.DbModels.PatientModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Food search of the calorie counter. Typing in (or touching) the search field searches the
 * server's foods page by page (FoodItemsScrollListener asks for the next page near the end of the
 * list); each food shows its calories, and a tap opens CircularProgressActivity. The member's
 * recent searches show as chips above the list. A search that finds nothing shows the empty
 * layout, whose button (FoodItemsShowListener) returns to the list.
 */
public class FoodItemsActivity extends TPABaseActivity {
    /**
     * Both endpoints receive a JSON body through CommonUtils.appendJsonAndTranslate;
     * AddFoodActivity uses RECENT_URL as well.
     */
    public static final String SEARCH_URL = "https://api.example:7744//api/hospital-app/calorie_counter/search_food/";
    public static final String RECENT_URL = "https://api.example:7744//api/hospital-app/calorie_counter/recent_searched_food/";

    public EditText searchEdit;
    public RecyclerView foodList, recentList;
    public View emptyLayout;
    public TextView emptyText;
    public FoodListAdapter foodAdapter;
    /**
     * searchKey starts empty and always holds the newest search; each task's copied key is
     * compared against it.
     */
    public String searchKey = "", patientSlug;
    /**
     * loading is set before a search request and cleared when the current search answers or fails.
     * lastPageReached becomes true once the server's current page reaches its total pages.
     */
    public boolean loading = false, lastPageReached = false;
    /**
     * startSearch resets this to 1.
     */
    public int currentPage = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.activity_food_items, contentFrame);
        iconsLayout.setVisibility(View.GONE);
        clearAllText.setVisibility(View.GONE);
        titleText.setText("Food Items");
        PatientModel patient = new PatientModel();
        patient.addCriteria(patient.CRITERIA_ACTIVE_PROFILE);
        patient.load();
        patientSlug = patient.patient_slug;
        searchEdit = findViewById(R.id.ed_search);
        foodList = findViewById(R.id.recycler_food_items);
        recentList = findViewById(R.id.recycler_recent_food);
        emptyLayout = findViewById(R.id.rel_no_data);
        emptyText = findViewById(R.id.txt_no_data);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        foodList.setLayoutManager(layoutManager);
        // The adapter is created once; each new search clears and refills adapter.foods instead of
        // replacing the adapter.
        foodAdapter = new FoodListAdapter(this, new FoodItemsHolder(this));
        foodList.setAdapter(foodAdapter);
        // The scroll listener receives the same layout manager that the list uses, along with this
        // activity.
        foodList.addOnScrollListener(new FoodItemsScrollListener(this, layoutManager));
        recentList.setLayoutManager(new FlexboxLayoutManager(this));
        searchEdit.addTextChangedListener(new FoodSearchTextWatcher(this));
        searchEdit.setOnTouchListener(new FoodSearchTouchListener(this));
        findViewById(R.id.btn_show_list).setOnClickListener(new FoodItemsShowListener(this));
        // Page 0 marks the recent searches request, and a null body makes FoodTask build one that
        // holds only patient_slug.
        new FoodTask(RECENT_URL, null, 0).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /** Starts a new search for the key: the list is emptied and the first page is asked for. */
    public static void startSearch(FoodItemsActivity activity, String searchKey) {
        // searchKey must be set before fetchFoods, because the FoodTask constructor copies the
        // current key; answers whose copied key differs are dropped later.
        activity.searchKey = searchKey;
        activity.currentPage = 1;
        activity.lastPageReached = false;
        // Clearing before the first page arrives keeps results of the old key from mixing with the
        // new ones; a late answer for the old key is discarded by the key check.
        activity.foodAdapter.foods.clear();
        activity.foodAdapter.notifyDataSetChanged();
        activity.loading = true;
        activity.fetchFoods(1, "First");
    }

    /** Asks for one page of the current search; "Next" pages are added below the shown foods. */
    public void fetchFoods(int page, String mode) {
        // For example, a search for "rice" on page 2 sends
        // {"query":"rice","page":2,"patient_slug":...}.
        JSONObject body = new JSONObject();
        try {
            body.put("query", searchKey);
            body.put("page", page);
            body.put("patient_slug", patientSlug);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A page number above 0 sends the answer down the search branch of onPostExecute rather
        // than the recent searches branch.
        new FoodTask(SEARCH_URL, body, page).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /** Posts one request; a page of foods (page > 0) or the recent searches (page 0) comes back. */
    public class FoodTask extends AsyncTask<Void, Void, String> {
        /**
         * key is copied from searchKey when the task is created, not when it finishes, so it
         * records which search this request belongs to.
         */
        public final String url, key;
        public final JSONObject body;
        public final int page;

        public FoodTask(String url, JSONObject body, int page) {
            this.url = url;
            this.key = searchKey;
            this.page = page;
            JSONObject request = body;
            // Only the recent searches call passes null, since fetchFoods always builds a body;
            // the default body then carries just the patient slug.
            if (request == null) {
                request = new JSONObject();
                try {
                    request.put("patient_slug", patientSlug);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            this.body = request;
        }

        @Override
        public String doInBackground(Void... voids) {
            // Runs off the main thread; views are touched only in onPostExecute.
            return CommonUtils.appendJsonAndTranslate(CommonUtils.newBuilderWithString(""), body, FoodItemsActivity.this, url);
        }

        @Override
        public void onPostExecute(String result) {
            // Returns before touching the views of a screen that is closing.
            if (isFinishing()) {
                return;
            }
            try {
                // The recent searches answer goes to the chips list and returns without changing
                // loading, so a search that is in progress stays marked as loading.
                if (page == 0) {
                    RecentSearchedFoodModel recent = new Gson().fromJson(result,
                            new RecentSearchedFoodToken(FoodItemsActivity.this).getType());
                    if (recent != null && recent.SUCCESS) {
                        recentList.setAdapter(new RecentFoodAdapter(FoodItemsActivity.this, recent.searchDataList,
                                new SymptomRemoveListener() {
                                }));
                    }
                    return;
                }
                // an answer to an older search than the one typed last is dropped
                if (!key.equals(searchKey)) {
                    // For example, if the member types "ric" and then "rice", the answer for "ric"
                    // arrives with key "ric" and is ignored, and loading stays true for the "rice"
                    // request.
                    return;
                }
                // loading is cleared only once the answer belongs to the current key.
                loading = false;
                FoodItemModel model = new Gson().fromJson(result, new FoodItemToken(FoodItemsActivity.this).getType());
                // For example, page 3 of 3 gives true and page 2 of 3 gives false; page 1 with 0
                // total pages also gives true.
                lastPageReached = model.currentPage >= model.totalPages;
                // Pages are appended, so the list holds every page fetched for this key; a null
                // foodsArrayList throws here and ends in the catch.
                foodAdapter.foods.addAll(model.foodsArrayList);
                foodAdapter.notifyDataSetChanged();
                // Because later pages are added to a list that already has items, the list can
                // only be empty when the first page itself had no foods.
                if (foodAdapter.foods.isEmpty()) {
                    emptyText.setText("No food found for \"" + searchKey + "\"");
                    emptyLayout.setVisibility(View.VISIBLE);
                    foodList.setVisibility(View.GONE);
                } else {
                    emptyLayout.setVisibility(View.GONE);
                    foodList.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                // Any failure, including a null or malformed answer, clears loading and leaves the
                // shown list as it was.
                loading = false;
                e.printStackTrace();
            }
        }
    }
}
