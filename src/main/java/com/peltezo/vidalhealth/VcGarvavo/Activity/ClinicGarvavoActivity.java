/*
 * Shows specialist consultation tabs in the base activity's content frame, in one of two modes
 * chosen by the "FROM" intent extra. With "keyword", a sliding-panel layout is inflated and filled
 * with price cards built from the stored specialist response and the active consultation's clinic.
 * Any other value inflates a layout with a right-hand filter drawer, whose list is filled page by
 * page: FetchFiltersTask posts the selected value and page number, and applyFilterResponse appends
 * the parsed filters to the adapter matching "FROM" and rebuilds the pager. The public fields are
 * shared with listener and adapter objects that receive this activity. Views of the layout that
 * was not inflated stay null, so code checks fromScreen before touching drawer or slider views.
 */
package com.peltezo.vidalhealth.VcGarvavo.Activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import app.garvavo.listeners.ClinicFilterTypeToken;
import app.garvavo.listeners.SpecialistResponseTypeToken;
import app.garvavo.adapters.SpecialistTypeFilterAdapter;
import app.call.session.PaginationScrollListener;
import app.call.session.FlowListener;
import app.garvavo.adapters.HospitalBranchAdapter;
import app.garvavo.adapters.ConsultTabsAdapter;
import app.garvavo.listeners.ClinicTabTouchListener;
import app.garvavo.listeners.ClinicPanelTouchListener;
import app.garvavo.listeners.ClinicPanelHideListener;
import app.garvavo.listeners.ClinicViewClickListener;
import app.garvavo.listeners.ClinicSearchClearListener;
import app.garvavo.listeners.ClinicSearchTextWatcher;
import app.text.CommonUtils;
import app.util.AppUtils;
import app.call.net.ApiClient;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.views.LatoBoldText;
import com.peltezo.vidalhealth.Common.views.LatoRegularText;
import com.peltezo.vidalhealth.TPA.Activities.TPABaseActivity;
import com.peltezo.vidalhealth.VcGarvavo.Models.UI.FilterResponse.ClinicFilterResponse;
import com.peltezo.vidalhealth.VcGarvavo.Models.UI.FilterResponse.HospitalFilter;
import com.peltezo.vidalhealth.VcGarvavo.Models.UI.FilterResponse.SpecialistTypeFilter;
import com.peltezo.vidalhealth.VcGarvavo.Models.UI.SpecialistRes.ConsultationRule;
import com.peltezo.vidalhealth.VcGarvavo.Models.UI.SpecialistRes.SpecialistResponse;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity for both modes; it is its own click listener for the filter, reset and submit buttons
 * of the drawer layout.
 */
public class ClinicGarvavoActivity extends TPABaseActivity implements View.OnClickListener, FlowListener {

    public ConsultTabsAdapter pagerAdapter;
    /**
     * Filter array handed to the pager and to each page fetch; reset and keyword mode replace it
     * with a new empty array instead of clearing it.
     */
    public JSONArray filterArray;
    public TabLayout tabLayout;

    public Activity activity;
    public Context context;

    /**
     * Paging state for the drawer list: currentPage starts at 1, loadMoreItems advances it, and
     * reset puts it back to 1; isLastPage is set once a page returns no filters.
     */
    public boolean isLoading = false;
    public boolean isLastPage = false;
    public int currentPage = 1;

    public LayoutInflater layoutInflater;
    public LatoRegularText categoryText;

    /**
     * selectedFilter is passed as the filter string to every setupPager call; specialistResponse
     * holds the JSON read from the "specialist_response" preference, or "" when that preference is
     * null.
     */
    public String selectedFilter = "", specialistResponse = "";

    public ImageView categoryIcon, clearIcon;
    public LinearLayout transOverlay, sliderLayout, parentLayout, bodyParent,
            bottomLayout, clinicHead, priceList;
    public RelativeLayout slidingLayer, searchLayout2;
    public DrawerLayout drawerLayout;
    public NavigationView navigationView;
    public RecyclerView leftDrawer;
    /**
     * clinicAdapter backs the drawer list for "keyword" or "clinic", hospitalAdapter for
     * "HospitalType"; only the one matching fromScreen is ever created.
     */
    public HospitalBranchAdapter clinicAdapter;
    public SpecialistTypeFilterAdapter hospitalAdapter;

    public LinearLayout filterLayout, resetFilterLayout, submitFilterLayout;
    public ProgressBar progressBar;
    public ViewPager viewPager;
    /**
     * fromScreen comes from the "FROM" extra and can be null when the extra is absent, which is
     * why every comparison first checks for null and empty.
     */
    public String fromScreen = "", selectedValue = "";
    public LinearLayoutManager layoutManager;
    public EditText searchEditText;

    public String title = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        context = this;
        // Extras are read inside a try so a failed read leaves the fields at their defaults
        // instead of ending onCreate.
        try {
            fromScreen = getIntent().getStringExtra("FROM");
            selectedValue = getIntent().getStringExtra("SelectedValue");
            getIntent().getBooleanExtra("is_updated", false);
            title = getIntent().getStringExtra("Title");
        } catch (Exception e) {
            e.printStackTrace();
        }

         // Keyword mode: the overlay and sliding layer start hidden and are made visible only
         // after the price cards below are filled.
         if (fromScreen != null && !fromScreen.equalsIgnoreCase("") && fromScreen.equalsIgnoreCase("keyword")) {
            this.getLayoutInflater().inflate(R.layout.activity_clinic_slider, this.contentFrame);
            transOverlay = (LinearLayout) findViewById(R.id.trans_overlay);
            transOverlay.setVisibility(View.GONE);
            filterArray = new JSONArray();
            viewPager = (ViewPager) findViewById(R.id.viewpager_slider);
            sliderLayout = (LinearLayout) findViewById(R.id.slider_lay);
            tabLayout = (TabLayout) findViewById(R.id.sliding_tabs);
            tabLayout.setupWithViewPager(viewPager);
            slidingLayer = (RelativeLayout) findViewById(R.id.slidingLayer_slide);
            slidingLayer.setVisibility(View.GONE);
            slidingLayer.setOnTouchListener(new ClinicTabTouchListener(ClinicGarvavoActivity.this));
            transOverlay.setOnTouchListener(new ClinicPanelTouchListener(ClinicGarvavoActivity.this));

            parentLayout = (LinearLayout) findViewById(R.id.parent2);
            LinearLayout layoutLeft = (LinearLayout) findViewById(R.id.leftout_layout);
            clinicHead = (LinearLayout) findViewById(R.id.clinic_head);

            priceList = (LinearLayout) findViewById(R.id.clinic_pricelist);
            bodyParent = (LinearLayout) findViewById(R.id.body_parent);
            bodyParent.setVisibility(View.VISIBLE);

            bottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);
            categoryText = (LatoRegularText) findViewById(R.id.category_text);
            categoryIcon = (ImageView) findViewById(R.id.category_icon);
            sliderLayout.setOnClickListener(new ClinicPanelHideListener(ClinicGarvavoActivity.this));
            bottomLayout.setOnClickListener(new ClinicViewClickListener(ClinicGarvavoActivity.this));
        } else {

            // Drawer mode: the progress bar stays hidden until a FetchFiltersTask shows it in
            // onPreExecute.
            this.getLayoutInflater().inflate(R.layout.activity_clinic_garvavo, this.contentFrame);
            drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
            navigationView = (NavigationView) findViewById(R.id.nav_view);
            filterArray = new JSONArray();
            viewPager = (ViewPager) findViewById(R.id.viewpager);
            tabLayout = (TabLayout) findViewById(R.id.tabs);
            tabLayout.setupWithViewPager(viewPager);
            leftDrawer = (RecyclerView) findViewById(R.id.left_drawer);
            progressBar = (ProgressBar) findViewById(R.id.progressbar);
            progressBar.setVisibility(View.GONE);
            filterLayout = (LinearLayout) findViewById(R.id.filter_ly);
            filterLayout.setOnClickListener(this);

            submitFilterLayout = (LinearLayout) findViewById(R.id.submit_filter_ly);
            submitFilterLayout.setOnClickListener(this);

            resetFilterLayout = (LinearLayout) findViewById(R.id.reset_filter_ly);
            resetFilterLayout.setOnClickListener(this);

            // titleText and contentFrame are inherited from TPABaseActivity; in keyword mode the
            // title is set later from the first consultation rule instead.
            titleText.setText(title);
        }

        // The search row is wired in both modes, so both layouts must contain search_lay,
        // search_et and clear_iv.
        searchLayout2 = (RelativeLayout) findViewById(R.id.search_lay);
        searchLayout2.setVisibility(View.VISIBLE);

        searchEditText = (EditText) findViewById(R.id.search_et);
        searchEditText.setHint("Search specialist here... ");

        clearIcon =(ImageView) findViewById(R.id.clear_iv);
        clearIcon.setOnClickListener(new ClinicSearchClearListener(this));
        searchEditText.addTextChangedListener(new ClinicSearchTextWatcher(this));
        try {
            specialistResponse = AppUtils.getPreference("specialist_response") != null ? AppUtils.getPreference("specialist_response") : "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (fromScreen != null && !fromScreen.equalsIgnoreCase("") && fromScreen.equalsIgnoreCase("keyword")) {
            if (specialistResponse != null) {
                JSONArray layoutRead;
                // The pager receives one fresh empty array, and filterArray is then pointed at a
                // second new array, so later changes to filterArray do not reach the array the
                // pager holds.
                filterArray = new JSONArray();
                layoutRead = filterArray;
                setupPager(viewPager, layoutRead, selectedFilter);
                filterArray = new JSONArray();
                // Cleared first so running this block again does not stack a second set of cards
                // under the first.
                priceList.removeAllViews();
                try {
                    SpecialistResponse response = new SpecialistResponse();

                    ArrayList<ConsultationRule> rule = new ArrayList<>();

                    Gson gson = new Gson();
                    // Gson parses the stored JSON through the type token; if the response or its
                    // details are missing, the exception lands in the outer catch and no cards are
                    // added.
                    Type type = new SpecialistResponseTypeToken(ClinicGarvavoActivity.this).getType();
                    response = gson.fromJson(specialistResponse, type);
                    rule = response.getSpecialistsDetails().getConsultationRules();

                    try {
                        // The title comes from the first rule, so an empty rule list throws here
                        // and both texts keep their previous values. The category shows
                        // clinic_name when clinic_filter_type is "clinic", otherwise
                        // clinic_filter_value.
                        titleText.setText(rule.get(0).getSpecialistType());
                        categoryText.setText(AppUtils.getActiveConsultation().clinic.clinic_filter_type.equalsIgnoreCase("clinic") ? AppUtils.getActiveConsultation().clinic.clinic_name : AppUtils.getActiveConsultation().clinic.clinic_filter_value);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    layoutInflater = (LayoutInflater) ClinicGarvavoActivity.this
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    // One price card per consultation rule
                    for (int i = 0; i < rule.size(); i++) {

                        // Inflated without a parent, so the card itself is returned and is
                        // attached by addView at the end of the loop.
                        View myView = layoutInflater.inflate(R.layout.eachclinic_transparent_layout, null, true);
                        // Touches on the card are discarded while another visible window covers
                        // it.
                        myView.setFilterTouchesWhenObscured(true);

                        LatoRegularText eachTitle = (LatoRegularText) myView.findViewById(R.id.eachclinic_title);
                        LatoRegularText eachDesc = (LatoRegularText) myView.findViewById(R.id.eachclinic_desc);
                        LatoBoldText videoPrice = (LatoBoldText) myView.findViewById(R.id.eachclinic_videoprice);
                        LatoBoldText phonePrice = (LatoBoldText) myView.findViewById(R.id.eachclinic_phoneprice);
                        LatoBoldText textPrice = (LatoBoldText) myView.findViewById(R.id.eachclinic_textprice);
                        LatoRegularText phoneDuration = (LatoRegularText) myView.findViewById(R.id.eachclinic_phoneduration);
                        LatoRegularText videoDutartion = (LatoRegularText) myView.findViewById(R.id.eachclinic_videoduration);
                        LatoRegularText textDuration = (LatoRegularText) myView.findViewById(R.id.eachclinic_textduration);
                        LatoRegularText condition_1 = (LatoRegularText) myView.findViewById(R.id.condition_1);
                        LatoRegularText condition_2 = (LatoRegularText) myView.findViewById(R.id.condition_2);
                        LatoRegularText condition_3 = (LatoRegularText) myView.findViewById(R.id.condition_3);


                        // Example: a video rate of 500 and duration of 15 give "Video: ₹ 500" and
                        // "Avg duration\n15 mins". A missing video, audio or text rule throws and
                        // skips the remaining lines of this block, but the description and
                        // conditions below still run in their own try.
                        try {
                            eachTitle.setText(rule.get(i).getSpecialistType());
                            videoPrice.setText("Video: ₹ " + rule.get(i).getRule().getVideo().getRate());
                            phonePrice.setText("Phone: ₹ " + rule.get(i).getRule().getAudio().getRate());
                            textPrice.setText("Text: ₹ " + rule.get(i).getRule().getText().getRate());
                            videoDutartion.setText("Avg duration\n" + rule.get(i).getRule().getVideo().getDuration() + " mins");
                            phoneDuration.setText("Avg duration\n" + rule.get(i).getRule().getAudio().getDuration() + " mins");

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            // The description is hidden when it is null or only whitespace.
                            if (rule.get(i).getDescription() != null && !rule.get(i).getDescription().trim().equals("")) {
                                eachDesc.setText(rule.get(i).getDescription());
                            } else {
                                eachDesc.setVisibility(View.GONE);

                            }
                            // Each condition and its bullet are made visible only for non-blank
                            // text; otherwise both keep whatever visibility the card layout gives
                            // them.
                            if (rule.get(i).getConditions1() != null && !rule.get(i).getConditions1().trim().equals("")) {
                                myView.findViewById(R.id.bulletin_1).setVisibility(View.VISIBLE);

                                condition_1.setText(rule.get(i).getConditions1());
                                condition_1.setVisibility(View.VISIBLE);
                            }
                            if (rule.get(i).getConditions2() != null && !rule.get(i).getConditions2().trim().equals("")) {
                                myView.findViewById(R.id.bulletin_2).setVisibility(View.VISIBLE);

                                condition_2.setText(rule.get(i).getConditions2());
                                condition_2.setVisibility(View.VISIBLE);
                            }
                            if (rule.get(i).getConditions3() != null && !rule.get(i).getConditions3().trim().equals("")) {
                                myView.findViewById(R.id.bulletin_3).setVisibility(View.VISIBLE);

                                condition_3.setText(rule.get(i).getConditions3());
                                condition_3.setVisibility(View.VISIBLE);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The card is added even when some of its fields failed to fill.
                        priceList.addView(myView);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The default header colour is applied only when clinic_color is null; a non-null
                // colour leaves the header background untouched in this method.
                if (AppUtils.getActiveConsultation().clinic.clinic_color == null) {
                    try {
                        GradientDrawable bgShape = (GradientDrawable) clinicHead.getBackground();
                        bgShape.setColor(getResources().getColor(R.color.header_defaultbg));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                try {
                    // Picasso loads the clinic picture from a path built from clinic_pic, with a
                    // transparent placeholder. After the request is queued, parentLayout is fixed
                    // at 56 dp tall and full width; when there is no picture, the icon is removed
                    // from the layout.
                    if (AppUtils.getActiveConsultation().clinic.clinic_pic != null) {

                        String pict = "https://api.garvavo.example:7744/" + AppUtils.getActiveConsultation().clinic.clinic_pic;
                        try {
                            RequestCreator imgReq = Picasso.get().load(pict);

                            imgReq.placeholder(android.R.color.transparent);
                            imgReq.into(categoryIcon, null);
                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonMethods.dipToPx(56));
                            parentLayout.setLayoutParams(lp);

                        } catch (Exception e) {
                            String errorText = "2" + e;
                            e.printStackTrace();
                        }


                    } else {
                        categoryIcon.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Shown only after the cards and header are ready, so the panel never appears half
                // filled.
                transOverlay.setVisibility(View.VISIBLE);
                slidingLayer.setVisibility(View.VISIBLE);
            }
        } else {
            // Drawer mode: setupList starts the first page fetch and the filter button and drawer
            // are enabled.
            setupList(filterArray);
            filterLayout.setVisibility(View.VISIBLE);
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }

    }

    @Override
    public void onStart() {
        super.onStart();

        // Refreshes the shared inflater on each start; keyword mode replaces it with the system
        // inflater service while building cards in onCreate.
        layoutInflater = getLayoutInflater();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();
        // Home goes through onBackPressed, so in drawer mode an open drawer closes before the
        // activity does.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Binds the drawer list to a vertical, non-reversed layout manager and the adapter for
     * fromScreen, installs paging, and requests a "First" page. Reset calls it again, which is why
     * it replaces rather than adds state.
     */
    public final void setupList(JSONArray filterArray) {

        layoutManager = new LinearLayoutManager(this, 1, false);
        leftDrawer.setLayoutManager(layoutManager);
        if (fromScreen != null && !fromScreen.equalsIgnoreCase("") && (fromScreen.equalsIgnoreCase("keyword") || fromScreen.equalsIgnoreCase("clinic"))) {
            clinicAdapter = new HospitalBranchAdapter(context, ClinicGarvavoActivity.this);
            leftDrawer.setAdapter(clinicAdapter);
        } else if (fromScreen != null && !fromScreen.equalsIgnoreCase("") && fromScreen.equalsIgnoreCase("HospitalType")) {
            hospitalAdapter = new SpecialistTypeFilterAdapter(context, ClinicGarvavoActivity.this);
            leftDrawer.setAdapter(hospitalAdapter);
        }
        // Previous listeners are removed so repeated calls from reset do not stack listeners that
        // each request pages.
        leftDrawer.clearOnScrollListeners();
        leftDrawer.addOnScrollListener(new PaginationScrollListener(layoutManager, "") {
            @Override
            public boolean isLoading() {
                return ClinicGarvavoActivity.this.isLastPage;
            }

            @Override
            public boolean isLastPage() {
                return ClinicGarvavoActivity.this.isLoading;
            }

            @Override
            public void loadMoreItems() {
                // The page number is advanced only when a request can be sent; offline, the
                // dialog is shown and the current page is kept.
                if (CommonMethods.isNetworkConnected(activity)) {
                    ClinicGarvavoActivity.this.isLoading = true;
                    currentPage += 1;
                }

                fetchFilters(currentPage, "Next", filterArray);
            }
        });
        // The first load uses the current currentPage. Reset sets currentPage back to 1 before
        // calling this again.
        fetchFilters(currentPage, "First", filterArray);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The filter button opens the drawer, or closes it if already open.
            case R.id.filter_ly:
                toggleDrawer();

                break;

            // Reset starts over from page 1 with an empty filter array. The "First" fetch empties
            // the adapter when its response arrives, and toggleDrawer then closes the open drawer.
            case R.id.reset_filter_ly:
                filterArray = new JSONArray();
                currentPage = 1;
                setupList(filterArray);
                if (fromScreen != null && !fromScreen.equalsIgnoreCase("") && fromScreen.equalsIgnoreCase("clinic")) {
                    clinicAdapter.notifyDataSetChanged();
                } else if (fromScreen != null && !fromScreen.equalsIgnoreCase("") && fromScreen.equalsIgnoreCase("HospitalType")) {
                    hospitalAdapter.notifyDataSetChanged();
                }
                toggleDrawer();

                break;

            // Submit closes the drawer and rebuilds the tabs with the current filterArray and
            // selectedFilter.
            case R.id.submit_filter_ly:
                toggleDrawer();
                setupPager(viewPager, filterArray, selectedFilter);
                break;
        }
    }

    /**
     * Open state is read from navigationView and the drawer moves at the right edge; drawerLayout
     * is only assigned in drawer mode, so this is only reached there.
     */
    public void toggleDrawer() {
        if (drawerLayout.isDrawerOpen(navigationView)) {
            drawerLayout.closeDrawer(Gravity.RIGHT);
        } else {
            drawerLayout.openDrawer(Gravity.RIGHT);
        }
    }

    /**
     * Each call starts a new task on the thread-pool executor, so several page requests can be in
     * flight together. The currentPage parameter hides the field of the same name. Offline, a
     * dialog is shown and nothing is requested.
     */
    public final void fetchFilters(int currentPage, String action, JSONArray specialistFilterArray) {
        if (CommonMethods.isNetworkConnected(activity)) {
            new FetchFiltersTask(currentPage, action, specialistFilterArray).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            CommonMethods.profileCompleteness(activity, "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
        }
    }

    @Override
    public void onBackPressed() {

        // Keyword mode has no drawer, so back leaves directly; in drawer mode the first back press
        // closes an open drawer.
        if (fromScreen != null && !fromScreen.equalsIgnoreCase("") && fromScreen.equalsIgnoreCase("keyword")) {
            super.onBackPressed();
        }else{
            if (drawerLayout.isDrawerOpen(navigationView)) {
                drawerLayout.closeDrawer(Gravity.RIGHT);
            }else{
                super.onBackPressed();

            }
        }
    }

    /**
     * Every call builds a new ConsultTabsAdapter and replaces the old one; the offscreen limit
     * keeps three pages on each side of the current tab alive.
     */
    public final void setupPager(ViewPager viewPager, JSONArray filterArray, String filter) {
        pagerAdapter = new ConsultTabsAdapter(activity, getSupportFragmentManager(), fromScreen, selectedValue, filterArray, filter);
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * One page request per instance, since an AsyncTask runs only once. It captures page, action
     * and filter array when created, so later field changes do not affect a request already
     * started.
     */
    public class FetchFiltersTask extends AsyncTask<Void, Void, String> {

        public int page;
        public JSONArray filterArray;
        public JSONObject requestParams;
        public String responseBody = null;
        public String action = "";
        public String filterUrl = "https://api.garvavo.example:7744/api/hospital-app/clinics/filters/";

        public FetchFiltersTask(int page, String action, JSONArray filterArray) {
            this.page = page;
            this.action = action;
            this.filterArray = filterArray;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            // Runs on the main thread before the request, for every action, "Next" pages included.
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public String doInBackground(Void... voids) {

            // Runs off the main thread and touches no views. The request key depends on
            // fromScreen: "clinic" sends "clinic_permalink" and "HospitalType" sends
            // "hospital_name". For example "clinic", selectedValue "abc" and page 2 give
            // {"clinic_permalink":"abc","page":2}.
            requestParams = new JSONObject();
            String postValueFilter = "";
            if (fromScreen != null && !fromScreen.equalsIgnoreCase("") && fromScreen.equalsIgnoreCase("clinic")) {
                try {
                    postValueFilter = "clinic_permalink";
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (fromScreen != null && !fromScreen.equalsIgnoreCase("") && fromScreen.equalsIgnoreCase("HospitalType")) {
                try {
                    postValueFilter = "hospital_name";
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            try {
                requestParams.put(postValueFilter, selectedValue);
                requestParams.put("page", page);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The JSON body is posted to filterUrl, and the reply, passed through
            // concatTwoStrings, becomes the result handed to onPostExecute.
            responseBody = CommonUtils.concatTwoStrings(ApiClient.postJson(context, filterUrl, CommonUtils.newBuilderWithString("").append(requestParams).toString()), "");
            return responseBody;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);

            if (result != null && !result.equals("")) {
                try {
                    // These exact messages are treated as failures; only the loading state is
                    // cleared. A null or empty result falls to the "No Data" toast instead.
                    if (result.equals(" Oops!!! Something went wrong. Please try again later.") || result.equals("No Internet Connection Detected Please make sure that your Wi-Fi or mobile data are turned on, and try again!")) {
                        progressBar.setVisibility(View.GONE);
                        isLoading = false;
                    } else {
                        applyFilterResponse(ClinicGarvavoActivity.this, result, action, filterArray);

                    }
                } catch (Exception e) {
                    // A failure while parsing or applying the page shows the no-data toast, hides
                    // the progress bar, drops the loading row of whichever adapter fromScreen
                    // selects, and clears isLoading so paging can retry.
                    CommonUtils.logExceptionWithPrefix("", e);
                    if (context != null) {
                        AppUtils.showActivityToastWithLength(activity, getResources().getString(R.string.noData), Boolean.FALSE);
                        if (progressBar.isEnabled()) {
                            progressBar.setVisibility(View.GONE);
                        }
                        if (fromScreen != null && !fromScreen.equalsIgnoreCase("") && fromScreen.equalsIgnoreCase("clinic")) {
                            clinicAdapter.removeLoadingItem();
                        } else if (fromScreen != null && !fromScreen.equalsIgnoreCase("") && fromScreen.equalsIgnoreCase("HospitalType")) {
                            hospitalAdapter.removeLoadingFooter();
                        }

                        isLoading = false;
                    }
                    e.printStackTrace();
                }
            } else {
                // Nothing came back, so the spinner and loading flag are cleared and the list
                // stays as it was.
                AppUtils.showActivityToastWithLength(activity, "No Data", Boolean.FALSE);
                progressBar.setVisibility(View.GONE);
                isLoading = false;
            }
        }

        @Override
        public void onCancelled() {
            super.onCancelled();

        }

    }

    /**
     * Static, with the activity passed in, and called from onPostExecute on the main thread. Gson
     * parsing runs outside the try blocks, so malformed JSON propagates to the caller's catch.
     * "Search" and "First" empty the adapter first, while "Next" removes the loading row and
     * clears isLoading before appending. The pager is rebuilt at the end whichever branch ran.
     */
    public static void applyFilterResponse(ClinicGarvavoActivity clinicActivity, String rawString, String action, JSONArray filterSpecialistArray) {
        ClinicFilterResponse clinicFilterResponse = new ClinicFilterResponse();

        Gson gson = new Gson();
        Type type = new ClinicFilterTypeToken(clinicActivity).getType();
        clinicFilterResponse = gson.fromJson(rawString, type);
        if (clinicActivity.fromScreen != null && !clinicActivity.fromScreen.equalsIgnoreCase("") && (clinicActivity.fromScreen.equalsIgnoreCase("keyword") || clinicActivity.fromScreen.equalsIgnoreCase("clinic"))) {
            try {
                if (action != null && (!action.equalsIgnoreCase("")) && (action.equalsIgnoreCase("Search") || action.equalsIgnoreCase("First"))) {
                    // An already empty adapter is left alone; otherwise its list is replaced with
                    // a new one and the whole view refreshed before the new page is added.
                    if (clinicActivity.clinicAdapter.getItemCount() == 0) {

                    } else {
                        clinicActivity.clinicAdapter.items = new ArrayList<>();
                        clinicActivity.clinicAdapter.notifyDataSetChanged();
                    }
                } else if (action != null && (!action.equalsIgnoreCase("")) && action.equalsIgnoreCase("Next")) {
                    clinicActivity.clinicAdapter.removeLoadingItem();
                    clinicActivity.isLoading = false;
                }
                ArrayList<HospitalFilter> hospitalFilters = clinicFilterResponse.getHospitalFilters();
                // Each filter starts unselected and is announced at its own position; with 10
                // items already present, the next one is inserted at position 10.
                for (HospitalFilter filter : hospitalFilters) {
                    filter.setSelected(false);
                    clinicActivity.clinicAdapter.items.add(filter);
                    clinicActivity.clinicAdapter.notifyItemInserted(clinicActivity.clinicAdapter.items.size() - 1);
                }

                // Only the first page hides the progress bar here when filters arrived.
                if (action != null && (!action.equalsIgnoreCase("")) && action.equalsIgnoreCase("First")) {
                    clinicActivity.progressBar.setVisibility(View.GONE);
                }
                // A page that brought filters may have a next one, so its last row shows the
                // loading item until the scroll listener's page comes; an empty page is the last.
                if (!hospitalFilters.isEmpty()) {
                    clinicActivity.clinicAdapter.loading = true;
                } else {
                    if (clinicActivity.progressBar.isEnabled()) {
                        clinicActivity.progressBar.setVisibility(View.GONE);
                    }
                    clinicActivity.clinicAdapter.removeLoadingItem();
                    clinicActivity.isLastPage = true;
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (clinicActivity.fromScreen != null && !clinicActivity.fromScreen.equalsIgnoreCase("") && clinicActivity.fromScreen.equalsIgnoreCase("HospitalType")) {
            // Same steps as the clinic branch, but for specialist-type filters in hospitalAdapter,
            // whose loading row is the footer.
            try {
                if (action != null && (!action.equalsIgnoreCase("")) && (action.equalsIgnoreCase("Search") || action.equalsIgnoreCase("First"))) {
                    if (clinicActivity.hospitalAdapter.getItemCount() == 0) {

                    } else {
                        clinicActivity.hospitalAdapter.filters = new ArrayList<>();
                        clinicActivity.hospitalAdapter.notifyDataSetChanged();
                    }
                } else if (action != null && (!action.equalsIgnoreCase("")) && action.equalsIgnoreCase("Next")) {
                    clinicActivity.hospitalAdapter.removeLoadingFooter();
                    clinicActivity.isLoading = false;
                }

                ArrayList<SpecialistTypeFilter> specialistTypeFilters = clinicFilterResponse.getSpecialistTypeFilters();
                for (SpecialistTypeFilter filter : specialistTypeFilters) {
                    filter.setSelected(false);
                    clinicActivity.hospitalAdapter.filters.add(filter);
                    clinicActivity.hospitalAdapter.notifyItemInserted(clinicActivity.hospitalAdapter.filters.size() - 1);
                }

                if (!specialistTypeFilters.isEmpty()) {
                    clinicActivity.hospitalAdapter.loadingMore = true;
                } else {
                    if (clinicActivity.progressBar.isEnabled()) {
                        clinicActivity.progressBar.setVisibility(View.GONE);
                    }
                    clinicActivity.hospitalAdapter.removeLoadingFooter();
                    clinicActivity.isLastPage = true;
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The pager is rebuilt with the filter array the task was created with, so tabs reflect
        // the filters from the moment the request started.
        clinicActivity.setupPager(clinicActivity.viewPager, filterSpecialistArray, clinicActivity.selectedFilter);

    }
}
