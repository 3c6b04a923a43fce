/*
 * Shows a paged list of nearby diagnostic centres and a right-side drawer for choosing branches to
 * filter by. FetchHospitalsTask builds a request from the saved pincode or location, the current
 * page, the filter state and the search text. On success its onPostExecute copies the server's
 * paging values and hands the two branch arrays to populateBranches. populateBranches splits the
 * arrays into two lists and calls updateList, which rebuilds or extends listItems and refreshes
 * HospitalListAdapter. Binding rows can start the next page fetch, guarded by isLoading, and
 * tapping a row stores the branch's slugs and moves the activity to its next step.
 */
package app.diagnostics.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.Common.Home.HomeActivity;
import com.peltezo.vidalhealth.Diagnostics.Activity.ScreenDiagnosticsActivity;
import com.peltezo.vidalhealth.Diagnostics.Models.ApiModel.HospitalBranchApiModel;
import com.peltezo.vidalhealth.Diagnostics.Models.DbModels.HospitalDepartmentModel;
import com.peltezo.vidalhealth.Diagnostics.RecyclerEachViewModel;
import com.peltezo.vidalhealth.R;

import app.claims.upload.EcardHelper;
import app.text.CommonUtils;
import app.util.AppUtils;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HospitalSearchFragment extends Fragment {
    public ArrayList<HospitalBranchApiModel> cashlessBranches;
    public ArrayList<HospitalBranchApiModel> regularBranches;
    public ArrayList<HospitalDepartmentModel> diagnosticTypes;
    public RecyclerView hospitalRecyclerView, drawerRecyclerView;
    public HospitalListAdapter hospitalAdapter;
    public BranchFilterAdapter drawerAdapter;
    public FrameLayout statusLayout;
    public LinearLayoutManager layoutManager;
    public EditText searchEditText;
    public ImageView closeImage, clearSearchImage;
    public View rootView;
    public String tag = getClass().getName();
    public SharedPreferences sharedPreferences;
    /**
     * Read from MYPREF in onCreateView; an empty string makes the request send lat_lng instead of
     * a pincode.
     */
    public String pincode;
    public LayoutInflater layoutInflater = null;

    //variables for endless scroll
    public int currentPage = 1;
    /**
     * Paging state starts from these defaults, and each successful response overwrites
     * recordsPerPage, totalPages, totalBranchRecords and currentPage with the server's values.
     */
    public int recordsPerPage = -5;
    public int totalPages = 100;
    /**
     * Both adapters overwrite this with the position of every row they bind, so it holds the last
     * bound position, not a user choice.
     */
    public int selectedPosition = 0;
    public int totalBranchRecords = 0;
    /**
     * Rows of the main list; HospitalListAdapter reads this field directly, so any change must be
     * followed by a notify on that adapter.
     */
    public ArrayList<RecyclerEachViewModel> listItems = new ArrayList<RecyclerEachViewModel>();

    /**
     * Rows of the filter drawer. The first populateBranches points this at the same list object as
     * listItems; a later page-1 updateList gives listItems a new list, while page appends still
     * land in the shared one.
     */
    public ArrayList<RecyclerEachViewModel> visibleItems = new ArrayList<RecyclerEachViewModel>();
    /**
     * True from onPreExecute until onPostExecute or cancellation; row binding checks it so a
     * second page fetch is not started meanwhile.
     */
    public Boolean isLoading = false;
    /**
     * Rebuilt inside doInBackground on every run made with filtersApplied.
     */
    public JSONArray branchFilters = new JSONArray();

    /**
     * Taken from the activity's flow values; when non-empty it replaces the drawer selection as
     * the only branch filter.
     */
    public String hospitalBranchSlug;
    public TextView noDataText;


    public HospitalSearchFragment() {
        new JSONArray();
    }

    /**
     * Both lists are recreated on every call. Every entry of the first array is parsed with Gson
     * into regularBranches; an entry of the second array goes into cashlessBranches only when its
     * cashless field is false. Example: 2 entries in the first array and 3 in the second, 1 of
     * them with cashless false, give lists of 2 and 1 models.
     */
    public void populateBranches(JSONArray branchwise, JSONArray centralOrZone) {
        try {
            cashlessBranches = new ArrayList<HospitalBranchApiModel>();
            regularBranches = new ArrayList<HospitalBranchApiModel>();
            if (branchwise.length() != 0) {
                for (int idx = 0; idx < branchwise.length(); idx++) {
                    JSONObject slotObj = branchwise.getJSONObject(idx);
                    GsonBuilder gsonBuilder = new GsonBuilder();
                    Gson gson = gsonBuilder.serializeNulls().create();
                    HospitalBranchApiModel eachbranchSlot = gson.fromJson(slotObj.toString(), HospitalBranchApiModel.class);
                    slotObj.toString();
                    regularBranches.add(eachbranchSlot);
                }
            }
            if (centralOrZone.length() != 0) {
                for (int idx = 0; idx < centralOrZone.length(); idx++) {
                    JSONObject slotObj = centralOrZone.getJSONObject(idx);
                    GsonBuilder gsonBuilder = new GsonBuilder();
                    Gson gson = gsonBuilder.serializeNulls().create();
                    HospitalBranchApiModel eachDoctor = gson.fromJson(slotObj.toString(), HospitalBranchApiModel.class);
                    slotObj.toString();
                    if (!eachDoctor.cashless) {
                        cashlessBranches.add(eachDoctor);
                    }

                }
            }

            // regularBranches is passed as the rows added only while currentPage is 1, and
            // cashlessBranches as the rows added on every page.
            updateList(false, regularBranches, cashlessBranches);
            // The drawer adapter is set up once per view; onCreateView resets isListInitialized,
            // so a recreated view sets it up again.
            if (!isListInitialized) {
                visibleItems = listItems;
                isListInitialized = true;

                // This reassigns the shared layoutManager field to the drawer's manager; the main
                // list keeps the manager it was given in initializeUiElements.
                layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                drawerRecyclerView.setLayoutManager(layoutManager);


                drawerAdapter = new BranchFilterAdapter();
                drawerRecyclerView.setAdapter(drawerAdapter);
                drawerAdapter.notifyDataSetChanged();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            String errorString = "" + ex;
        }

    }


    public LinearLayout closeFilterLayout, filterLayout, submitFilterLayout, resetFilterLayout;
    public DrawerLayout drawerLayout;
    public NavigationView navigationView;
    /**
     * Guards the one-time drawer setup in populateBranches.
     */
    public boolean isListInitialized;
    /**
     * When true, doInBackground sends branch_filters built from the drawer selection or from
     * hospitalBranchSlug.
     */
    public boolean filtersApplied = false;


    public void updateList(Boolean firstPage, ArrayList<HospitalBranchApiModel> availableBranches, ArrayList<HospitalBranchApiModel> availableDepartments) {
        // Past page 1 (and when not called as firstPage), existing rows are kept and a trailing
        // MESSAGE row, if any, is removed before appending. Otherwise a fresh list is started.
        if (!firstPage && currentPage != 1) {
            if (listItems.size() > 0 && listItems.get(listItems.size() - 1).viewType == HospitalListAdapter.MESSAGE)
                listItems.remove(listItems.size() - 1);

        } else
            listItems = new ArrayList<RecyclerEachViewModel>();

        // Rows from availableBranches are added only while currentPage is 1, so a later page
        // appends only availableDepartments. Example: on page 1, 3 branches and 2 departments give
        // 5 rows; on page 2 the same input appends just 2.
        for (HospitalBranchApiModel model : availableBranches) {
            if (currentPage == 1) {
                listItems.add(new RecyclerEachViewModel(1, model));
            }
        }
        if (availableDepartments.size() != 0) {
            for (HospitalBranchApiModel model : availableDepartments) {
                listItems.add(new RecyclerEachViewModel(1, model));
            }
        }

        availableDepartments.size();
        listItems.size();


        // A new adapter is installed on page 1 or when none exists yet; later pages reuse the
        // current adapter and only notify it.
        if (currentPage == 1 || hospitalAdapter == null) {
            hospitalAdapter = new HospitalListAdapter();
            hospitalRecyclerView.setAdapter(hospitalAdapter);
        }

        if (currentPage > 0) {

            // The notify is posted through the activity's static instance so it runs on the UI
            // thread; that instance must be set by the time this runs.
            ScreenDiagnosticsActivity.instance.runOnUiThread(hospitalAdapter::notifyDataSetChanged);

        }

    }

    /**
     * Holds no data of its own and reads the enclosing fragment's listItems on every call.
     */
    public class HospitalListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * ITEM equals the view type 1 that updateList gives every row it builds; MESSAGE marks a
         * trailing row that updateList strips before appending a page.
         */
        static final int ITEM = 1;
        static final int MESSAGE = 2;


        public HospitalListAdapter() {
        }

        public class HospitalViewHolder extends RecyclerView.ViewHolder {
            public LinearLayout parentLayout;
            public ImageView hospitalImage;
            public TextView hospitalNameText, locationText, distanceText, opFlagText;


            public HospitalViewHolder(View v) {
                super(v);
                hospitalImage = (ImageView) v.findViewById(R.id.hospital_pic_iv);
                parentLayout = (LinearLayout) v.findViewById(R.id.parent_ly);
                hospitalNameText = (TextView) v.findViewById(R.id.hospital_name_tv);
                locationText = (TextView) v.findViewById(R.id.location_tv);
                distanceText = (TextView) v.findViewById(R.id.distance_tv);
                opFlagText = (TextView) v.findViewById(R.id.op_flag);
            }
        }

        /**
         * Holder for the end-of-list row; it only looks up the row's text view.
         */
        public class EndOfListViewHolder extends RecyclerView.ViewHolder {
            public EndOfListViewHolder(View view) {
                super(view);
                TextView textView = (TextView) view.findViewById(R.id.text_tv);
            }
        }


        @Override
        public int getItemViewType(int position) {
            return listItems.get(position).viewType;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            RecyclerView.ViewHolder vh = null;
            // layoutInflater is set in initializeUiElements before the first adapter is created.
            LayoutInflater inflater = layoutInflater;
            View v;
            // Any view type other than ITEM gets the end-of-list layout.
            if (viewType == ITEM) {
                v = inflater.inflate(R.layout.item_each_hospital, viewGroup, false);
                vh = new HospitalViewHolder(v);
            } else {

                v = inflater.inflate(R.layout.item_specialist_list_end, viewGroup, false);
                vh = new EndOfListViewHolder(v);
            }

            return vh;
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            selectedPosition = position;

            String debugStr = "==" + isLoading + "==" + recordsPerPage + "==" + currentPage + "==" + selectedPosition + "==" + ((currentPage * recordsPerPage) - recordsPerPage);
            // Runs on every bind and compares the whole list size, not the bound position, with
            // the rows expected before the current page. Example: with recordsPerPage 10 and
            // currentPage 1 the threshold is 0, so a list of 2 or more rows requests page 2; on
            // page 2 the threshold is 10 and needs at least 12 rows. With the initial
            // recordsPerPage of -5, the page-1 threshold is also 0.
            if (currentPage < totalPages && (listItems.size() - 1) > ((currentPage * recordsPerPage) - recordsPerPage) && !isLoading) {
                // The counter advances only when a request is sent. A successful response later
                // replaces it with the server's page value.
                if (CommonMethods.isNetworkConnected(getActivity())) {
                    currentPage = currentPage + 1;
                    new FetchHospitalsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    CommonMethods.profileCompleteness(getActivity(), "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
                }

            }

            switch (listItems.get(position).viewType) {
                case ITEM:

                    final HospitalViewHolder itemViewHolder = (HospitalViewHolder) holder;
                    final HospitalBranchApiModel eachBranch = listItems.get(position).hospitalBranch;
                    // A logo is loaded only when its path is a valid string; the path is appended
                    // to the portal base address and fitted into the image view through Picasso.
                    if (CommonMethods.isValidString(eachBranch.logo)) {
                        String logoUrl = "";
                        try {
                            logoUrl = "https://portal.example:7744/" + eachBranch.logo;
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            logoUrl = "";
                        }
                        RequestCreator imageRequest = CommonUtils.createImageRequest(logoUrl, R.color.white);
                        imageRequest.fit();
                        imageRequest.into(itemViewHolder.hospitalImage, null);
                    }
                    // The label is set in both branches because holders are recycled and would
                    // otherwise keep another row's text.
                    if(eachBranch.cashless){
                        itemViewHolder.opFlagText.setText("Cashless Available");
                    }else{
                        itemViewHolder.opFlagText.setText("");
                    }
                    itemViewHolder.hospitalNameText.setText(eachBranch.name);
                    // A distance of 0 hides the distance view.
                    if (eachBranch.distance != 0)
                        itemViewHolder.distanceText.setText(CommonMethods.formatDistance("" + eachBranch.distance));
                    else {
                        itemViewHolder.distanceText.setVisibility(View.GONE);
                    }
                    CommonUtils.appendAndSetText(CommonUtils.newBuilderWithString(""), eachBranch.address, itemViewHolder.locationText);
                    // On tap the branch slug is stored, then every diagnostic type slug is written
                    // under the same key, so the last one wins: types [x, y] leave y stored.
                    // diag_name is stored only when the branch has at least one type. The activity
                    // then moves on with this fragment and the branch's type list.
                    itemViewHolder.parentLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CommonMethods.putActivityValue(getActivity(), "hospital_branch_slug", eachBranch.diagnostic_branch_slug);
                            if(eachBranch.diagnostic_types.size()!=0){
                                for (int idx2=0;idx2<(eachBranch.diagnostic_types.size());idx2++)
                                    CommonMethods.putActivityValue(getActivity(), "diagnostic_type_slug",eachBranch.diagnostic_types.get(idx2).diagnostic_type_slug);
                                CommonMethods.putActivityValue(getActivity(), "diag_name",eachBranch.name);
                            }
                            diagnosticTypes = eachBranch.diagnostic_types;
                            ((ScreenDiagnosticsActivity) getActivity()).goToNextStepWithDepartments(HospitalSearchFragment.this, diagnosticTypes);

                        }
                    });

                    break;
                case MESSAGE:
                    final EndOfListViewHolder messageViewHolder = (EndOfListViewHolder) holder;
                    break;
            }

        }


        @Override
        public int getItemCount() {
            listItems.size();
            return listItems.size();

        }
    }

    /**
     * Opens or closes the right-side drawer depending on whether navigationView currently counts
     * as open.
     */
    public void toggleDrawer() {
        if (!drawerLayout.isDrawerOpen(navigationView)) {
            drawerLayout.openDrawer(Gravity.RIGHT);
        } else {
            drawerLayout.closeDrawer(Gravity.RIGHT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_nearby_hospital_list, container, false);
        // Keeps the layout unchanged when the soft keyboard appears.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        // Gson turns the empty list into an empty JSON array, which is stored through EcardHelper
        // under diagnosticsListKey each time the view is created, replacing whatever was stored
        // there.
        String data = new Gson().toJson(new ArrayList<RecyclerEachViewModel>());

        EcardHelper.putPrefString(getActivity(), "login", CommonMethods.diagnosticsListKey, data);
        // Reset so that the first populateBranches for this view sets up the drawer again.
        isListInitialized = false;
        // refreshLocationLayout is a static view on the activity; a failure while hiding it is
        // printed and ignored.
        try {
            ScreenDiagnosticsActivity.refreshLocationLayout.setVisibility(View.GONE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        sharedPreferences = getActivity().getSharedPreferences("MYPREF", Context.MODE_PRIVATE);
        // The empty default selects the location-based request in doInBackground.
        pincode = sharedPreferences.getString("pincode", "");
        System.out.println("Pinnncoede  " + pincode);
        initializeUiElements(rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Method to initialize all UI controls and their respective click listeners
     *
     * @param rootView parent view
     */
    private void initializeUiElements(View rootView) {
        // Order matters here: layoutInflater and the main list's layout manager are set before
        // updateList installs the first adapter, and hospitalBranchSlug is read before the first
        // fetch uses it.
        Constants.initialize(getActivity());
        hospitalRecyclerView = (RecyclerView) rootView.findViewById(R.id.doctor_list_rv);
        statusLayout = (FrameLayout) rootView.findViewById(R.id.doctor_status_ly);
        searchEditText = (EditText) rootView.findViewById(R.id.search_et);
        clearSearchImage = (ImageView) rootView.findViewById(R.id.clear_iv);
        searchEditText.setHint("Search diagnostic centre here...");
        CommonMethods.setAsciiFilter(searchEditText);
        RelativeLayout rlayout = (RelativeLayout)rootView.findViewById(R.id.nav_drawer_first_child);
        navigationView = (NavigationView) rootView.findViewById(R.id.nav_view);
        filterLayout = (LinearLayout) rootView.findViewById(R.id.filter_ly);
        filterLayout.setVisibility(View.VISIBLE);
        submitFilterLayout = (LinearLayout) rootView.findViewById(R.id.submit_filter_ly);
        resetFilterLayout = (LinearLayout) rootView.findViewById(R.id.reset_filter_ly);
        drawerLayout = (DrawerLayout) rootView.findViewById(R.id.drawer_layout);
        drawerRecyclerView = (RecyclerView) rootView.findViewById(R.id.left_drawer);
        closeImage = (ImageView) rootView.findViewById(R.id.img_close);
        closeFilterLayout = (LinearLayout) rootView.findViewById(R.id.linear_close_filter);
        closeFilterLayout.setVisibility(View.VISIBLE);
        noDataText = (TextView) rootView.findViewById(R.id.txt_no_data);
        cashlessBranches = new ArrayList<HospitalBranchApiModel>();
        diagnosticTypes = new ArrayList<HospitalDepartmentModel>();
        layoutInflater = getActivity().getLayoutInflater();
        cashlessBranches = new ArrayList<HospitalBranchApiModel>();
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        hospitalRecyclerView.setLayoutManager(layoutManager);
        listItems = new ArrayList<RecyclerEachViewModel>();
        // With firstPage true and empty inputs, and currentPage still 1, this only installs an
        // empty adapter and notifies it.
        updateList(true, new ArrayList<HospitalBranchApiModel>(),new ArrayList<HospitalBranchApiModel>());
        hospitalBranchSlug = ((ScreenDiagnosticsActivity) getActivity()).flowValues.get("hospital_branch_slug");

        // Calling http endpoint using new Async task
        if (CommonMethods.isNetworkConnected(getActivity())) {
            new FetchHospitalsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            CommonMethods.profileCompleteness(getActivity(), "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
        }


        closeImage.setOnClickListener(new PageSwitchClickListener(this));
        clearSearchImage.setOnClickListener(new HospitalSearchClearClickListener(this));
        searchEditText.addTextChangedListener(new SearchTextWatcher(this));
        filterLayout.setOnClickListener(new ActionClickListener(this));
        resetFilterLayout.setOnClickListener(new ResetAndFetchClickListener(this));
        submitFilterLayout.setOnClickListener(new LoadFirstPageClickListener(this));

    }

    /**
     * Fetches one page of diagnostic centres. It reads and writes the fragment's paging, filter
     * and loading fields, and isLoading stays set for its whole run so row binding does not start
     * another page.
     */
    public class FetchHospitalsTask extends AsyncTask<Void, Void, String> {
        public ProgressDialog progress;
        public String result = null;
        public Boolean showProgress = true;
        public JSONObject jsonObject;
        public Activity activity;

        /**
         * Runs on the calling thread with the current activity; the progress dialog is built here
         * but shown only in onPreExecute.
         */
        public FetchHospitalsTask() {

            activity = getActivity();
            progress = new ProgressDialog(activity, R.style.MyTheme);

        }

        @Override
        public void onPreExecute() {
            isLoading = true;
            super.onPreExecute();
            progress.setMessage("Finding Nearby Diagnostic Centres...");
            progress.setCancelable(false);
            // The blocking dialog appears only for the first page; later pages load without it.
            if (currentPage == 1 && showProgress) {
                progress.show();
            }
        }

        /**
         * Both cancel callbacks clear isLoading, so scrolling can start a new fetch afterwards.
         * onPostExecute is skipped after cancel, so the dialog is dismissed here.
         */
        @Override
        public void onCancelled() {
            super.onCancelled();
            isLoading = false;
            progress.dismiss();
        }

        @Override
        public void onCancelled(String result) {
            super.onCancelled(result);
            isLoading = false;
        }

        @Override
        public String doInBackground(Void... params) {
            // The request JSON is rebuilt on every run from the fragment's current state.
            jsonObject = new JSONObject();
            CommonUtils.appendJsonAndString(CommonUtils.newBuilderWithString("==").append(currentPage).append("======"), jsonObject, "==");
            try {

                // Latitude and longitude saved as app strings, joined with a comma.
                String lat_lng = AppUtils.getAppString("USER_LOCATION_LAT") + "," + AppUtils.getAppString("USER_LOCATION_LONG");

                // Pincode and location are exclusive. An empty pincode sends lat_lng and an empty
                // pincode field; otherwise lat_lng is empty and the pincode is sent as an integer,
                // so "560001" becomes 560001. A non-numeric pincode makes parseInt throw, and the
                // catch below then skips page, rtpcr, branch_filters and search_term.
                if (pincode.equals("")) {
                    System.out.println("pppiintttt " + pincode);
                    jsonObject.put("lat_lng", lat_lng);
                    jsonObject.put("pincode", "");
                } else {
                    System.out.println("pppiintttt 222 " + pincode);
                    jsonObject.put("lat_lng","");
                    jsonObject.put("pincode", Integer.parseInt(pincode));
                }
                jsonObject.put("page", currentPage);
                // rtpcr mirrors HomeActivity.isActiveFlag.
                if (HomeActivity.isActiveFlag) {
                    jsonObject.put("rtpcr", true);
                } else {
                    jsonObject.put("rtpcr", false);
                }


                // With filters applied, branch_filters holds the slugs of drawer rows marked
                // selected, or only hospitalBranchSlug when that is set; an empty array is left
                // out of the request. Example: 5 drawer rows with 2 selected and no slug send 2
                // slugs.
                if (filtersApplied) {
                    branchFilters = new JSONArray();
                    if (hospitalBranchSlug == null || hospitalBranchSlug.equalsIgnoreCase("")) {
                        for (int idd = 0; idd < visibleItems.size(); idd++) {
                            HospitalBranchApiModel eachBranchModel = visibleItems.get(idd).hospitalBranch;
                            if (filtersApplied) {
                                if (eachBranchModel.selected) {
                                    branchFilters.put(eachBranchModel.diagnostic_branch_slug);
                                }
                            } else {
                                branchFilters.put(eachBranchModel.diagnostic_branch_slug);
                            }
                        }
                    } else {
                        branchFilters = new JSONArray();
                        branchFilters.put(hospitalBranchSlug);
                    }

                    if (branchFilters.length() > 0)
                        try {
                            jsonObject.put("branch_filters", branchFilters);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                }
                // The search text is read at request time and sent only when it is non-empty.
                String searchValue = searchEditText.getText().toString();
                if (searchValue.length() > 0)
                    jsonObject.put("search_term", searchValue);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            CommonUtils.appendJsonAndString(CommonUtils.newBuilderWithString("======"), jsonObject, "==");
            // The request JSON, the activity and the nearest diagnostic centres endpoint path go
            // to the CommonUtils helpers, and their string becomes the task's result.
            result = CommonUtils.concatTwoStrings(CommonUtils.appendJsonAndTranslate(CommonUtils.newBuilderWithString(""), jsonObject, activity, "https://portal.example:7744//api/hospital-app/nearest_diagnostic_centers/"), "");
            return result;
        }

        @Override
        public void onPostExecute(String result) {
            // Cleared before any parsing, so binding can request pages again whatever the response
            // holds.
            isLoading = false;
            super.onPostExecute(result);
            try {
                if (progress != null) {
                    progress.dismiss();
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
            if (result != null && !result.equals("")) {
                try {
                    JSONObject jsonobj = new JSONObject(result);
                    // A missing SUCCESS, paging or diagnostic_branches field throws JSONException
                    // and ends in the noData toast; SUCCESS false changes nothing except
                    // dismissing the dialog.
                    if (jsonobj.getBoolean("SUCCESS")) {

                        // The server's values replace the local paging state, including
                        // currentPage, which the bind check had already advanced.
                        totalPages = jsonobj.getInt("total_pages");
                        totalBranchRecords = jsonobj.getInt("total_branch_records");
                        recordsPerPage = jsonobj.getInt("records_per_page");
                        currentPage = jsonobj.getInt("page");

                        if (jsonobj.has("cashless_diagnostic_branches") && jsonobj.has("diagnostic_branches")) {
                            // The empty-state view is shown only when both arrays are empty and
                            // total_pages is 0; otherwise the list and the filter button are
                            // shown.
                            if (jsonobj.getJSONArray("cashless_diagnostic_branches").length() == 0 && jsonobj.getJSONArray("diagnostic_branches").length() == 0 && totalPages == 0) {
                                filterLayout.setVisibility(View.GONE);
                                hospitalRecyclerView.setVisibility(View.GONE);
                                statusLayout.setVisibility(View.VISIBLE);
                                noDataText.setText("No Diagnostic Centres found..");
                            } else {
                                filterLayout.setVisibility(View.VISIBLE);
                                hospitalRecyclerView.setVisibility(View.VISIBLE);
                                statusLayout.setVisibility(View.GONE);
                            }
                        }
                        // A missing or empty cashless array is replaced with an empty one, but
                        // diagnostic_branches must be present or getJSONArray throws.
                        if (jsonobj.has("cashless_diagnostic_branches") && jsonobj.getJSONArray("cashless_diagnostic_branches").length() != 0) {
                            populateBranches(jsonobj.getJSONArray("cashless_diagnostic_branches"), jsonobj.getJSONArray("diagnostic_branches"));
                        } else {
                            JSONArray data = new JSONArray();
                            populateBranches(data, jsonobj.getJSONArray("diagnostic_branches"));
                        }

                    }

                } catch (JSONException ex) {
                    String errorString = "" + ex;
                    if (activity != null)
                        AppUtils.showActivityToastWithLength(activity, activity.getResources().getString(R.string.noData), false);
                    ex.printStackTrace();
                }

            } else {
                AppUtils.showActivityToastWithLength(activity, "No Data", false);
            }
            try {
                if (progress != null && progress.isShowing()) {
                    progress.dismiss();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
    }


    /**
     * Backs the drawer's branch checklist with visibleItems. Toggling a row flips the selected
     * flag on the branch model, which doInBackground reads when filtersApplied is true.
     */
    public class BranchFilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public class BranchFilterViewHolder extends RecyclerView.ViewHolder {
            public LinearLayout parentLayout;
            public TextView titleText, distanceText;
            public CheckBox selectedCheckBox;

            public BranchFilterViewHolder(View v) {
                super(v);

                parentLayout = (LinearLayout) v.findViewById(R.id.parent_ly);
                titleText = (TextView) v.findViewById(R.id.title_tv);
                distanceText = (TextView) v.findViewById(R.id.distance_tv);
                selectedCheckBox = (CheckBox) v.findViewById(R.id.selected_cb);

            }
        }


        @Override
        public int getItemViewType(int position) {
            return visibleItems.get(position).viewType;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            RecyclerView.ViewHolder vh = null;
            LayoutInflater inflater = layoutInflater;
            View v;

            // Every row uses the branch layout, whatever its view type.
            v = inflater.inflate(R.layout.drawer_item_hospital_branch, viewGroup, false);
            vh = new BranchFilterViewHolder(v);

            return vh;
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            selectedPosition = position;
            final BranchFilterViewHolder itemViewHolder = (BranchFilterViewHolder) holder;
            final HospitalBranchApiModel eachBranch = visibleItems.get(position).hospitalBranch;
            // Rows without a branch model are left unbound.
            if (eachBranch != null) {
                itemViewHolder.titleText.setText(eachBranch.name);
                if (eachBranch.distance != 0)
                    itemViewHolder.distanceText.setText(CommonMethods.formatDistance("" + eachBranch.distance));
                else {
                    itemViewHolder.distanceText.setVisibility(View.GONE);
                }
                // The checkbox is set in both cases because holders are recycled.
                if (eachBranch.selected) {
                    itemViewHolder.selectedCheckBox.setChecked(true);
                } else {
                    itemViewHolder.selectedCheckBox.setChecked(false);
                }
                itemViewHolder.parentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Only the model's flag and the checkbox change here; the change affects a
                        // later request made with filtersApplied.
                        visibleItems.get(position).hospitalBranch.selected = !eachBranch.selected;
                        itemViewHolder.selectedCheckBox.setChecked(visibleItems.get(position).hospitalBranch.selected);
                    }
                });
            }

        }


        @Override
        public int getItemCount() {
            visibleItems.size();
            return visibleItems.size();
        }
    }

}
