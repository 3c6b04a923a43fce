/*
 * Lists the diagnostic tests available near the user for a chosen date, with page-by-page loading,
 * a branch filter drawer and slot booking. onCreateView reads the flow values held by
 * ScreenDiagnosticsActivity and the saved pincode, then starts NearestBranchesTask. Only when that
 * response reports success does it fill the branch list and start SearchSpecialistsTask, whose
 * results pass through parseSpecialists and showSpecialists into the shared items list that
 * SpecialistListAdapter renders. Binding rows near the end of that list starts further
 * SearchSpecialistsTask runs, coordinated through the page, totalPages, recordsPerPage and loading
 * fields. Tapping a row or a slot writes the selection into activity values and either advances
 * the activity's flow or first opens BookingStatusDialog.
 */
package app.diagnostics.ui;

import com.squareup.picasso.RequestCreator;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.GsonBuilder;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.Common.Home.HomeActivity;
import com.peltezo.vidalhealth.Common.views.LatoBoldText;
import com.peltezo.vidalhealth.Diagnostics.Activity.ScreenDiagnosticsActivity;
import com.peltezo.vidalhealth.Diagnostics.Models.ApiModel.HospitalBranchApiModel;
import com.peltezo.vidalhealth.Diagnostics.Models.ApiModel.SpecialistApiLocationModel;
import com.peltezo.vidalhealth.Diagnostics.RecyclerEachViewModel;
import com.peltezo.vidalhealth.R;

import java.util.ArrayList;
import java.util.Calendar;

import org.apmem.tools.layouts.FlowLayout;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import c.l.a.a.widget.ItalicTextView;
import c.l.a.a.widget.StyledSpan;
import app.text.CommonUtils;
import app.util.AppUtils;

/**
 * Keeps view references, paging counters and the shared row list in public fields. The inner
 * adapters and tasks read and write these fields directly instead of keeping their own copies.
 */
public class SelectDoctorFragment extends Fragment {

    public LinearLayout filterLayout;
    public ListView filterListView;
    public LayoutInflater inflater;
    public TextView datesText;

    public ImageView previousImage, nextImage;

    public RecyclerView doctorList;
    public FrameLayout statusLayout;

    public SpecialistListAdapter specialistAdapter;
    public LinearLayout submitFilterLayout, resetFilterLayout;

    public BranchFilterAdapter branchAdapter;
    public LinearLayoutManager layoutManager;

    /**
     * selectedDate is the date sent with every search. today is captured once when the view is
     * created and is used only to decide whether the previous-date arrow is dimmed.
     */
    public Calendar selectedDate, today;
    public SharedPreferences prefs;

    /**
     * Read from shared preferences. An empty value makes both tasks send stored coordinates as
     * lat_lng instead of a pincode.
     */
    public String pincode;
    public View rootView;

    public DrawerLayout drawerLayout;

    public NavigationView navigationView;

    /**
     * A non-empty hospitalBranchSlug restricts every search to that single branch and overrides
     * the drawer selection. specialistTypeSlug is sent as the specialist type on each search.
     */
    public String hospitalBranchSlug, specialistTypeSlug;

    /**
     * Paging state. page is the page last requested or loaded, and a successful search response
     * overwrites totalPages, totalRecords, recordsPerPage and page from its own fields.
     */
    public int page = 1, recordsPerPage = -5, totalPages = 100, totalRecords = 0;
    /**
     * Rows of the doctor list in display order: viewType 1 rows carry one
     * SpecialistApiLocationModel, and a trailing viewType 2 row is the footer.
     * SpecialistListAdapter reads this field on every call, so replacing the list here is seen by
     * the adapter without handing it over.
     */
    public ArrayList<RecyclerEachViewModel> items = new ArrayList<>();
    public ArrayList<SpecialistApiLocationModel> specialists;
    public ArrayList<HospitalBranchApiModel> branches;
    /**
     * True from onPreExecute until a search finishes or is cancelled. While it is true,
     * onBindViewHolder starts no overlapping page request.
     */
    public Boolean loading = false;
    /**
     * Rebuilt by every search run and sent as branch_filters only when non-empty.
     */
    public JSONArray branchFilters = new JSONArray();

    /**
     * When true, searches send only the drawer branches whose selected flag is set. When false,
     * all loaded branches are sent.
     */
    public boolean filterActive = false;

    public SelectDoctorFragment() {
        getClass().getName();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated first because every findViewById below reads from rootView.
        rootView = inflater.inflate(R.layout.fragment_select_doctor_and_slots, container, false);

        try
        {
            // refreshLocationLayout is a static view on the activity. Any exception while hiding
            // it is printed and setup continues.
            ScreenDiagnosticsActivity.refreshLocationLayout.setVisibility(View.GONE);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        // A missing pincode key yields the empty default, which switches the requests to
        // coordinate-based location.
        prefs = getActivity().getSharedPreferences("MYPREF", Context.MODE_PRIVATE);
        pincode = prefs.getString("pincode", "");

        System.out.println("Pinnncoede  " + pincode);

        Constants.init(getActivity());

        previousImage = rootView.findViewById(R.id.previous_iv);
        nextImage = rootView.findViewById(R.id.next_iv);
        datesText = rootView.findViewById(R.id.dates_tv);
        doctorList = rootView.findViewById(R.id.doctor_list_rv);
        statusLayout = rootView.findViewById(R.id.doctor_status_ly);
        RelativeLayout navigationLayout = rootView.findViewById(R.id.nav_drawer_first_child);
        navigationView = rootView.findViewById(R.id.nav_view);

        filterLayout = rootView.findViewById(R.id.filter_ly);
        submitFilterLayout = rootView.findViewById(R.id.submit_filter_ly);
        resetFilterLayout = rootView.findViewById(R.id.reset_filter_ly);
        drawerLayout = rootView.findViewById(R.id.drawer_layout);
        filterListView = rootView.findViewById(R.id.left_drawer);
        branches = new ArrayList<>();

        this.inflater = getActivity().getLayoutInflater();
        selectedDate = Calendar.getInstance();
        today = Calendar.getInstance();

        // The booking date chosen earlier in the flow is turned into millis through
        // CommonMethods.parseMillis with BOOKING_DATE_FORMAT and Long.parseLong, and becomes the
        // search date.
        selectedDate.setTimeInMillis(Long.parseLong(CommonMethods.parseMillis(Constants.BOOKING_DATE_FORMAT, ((ScreenDiagnosticsActivity) getActivity()).flowValues.get("date"))));
        // The two dates are compared only through their DAY_FORMAT strings. When they match, the
        // previous arrow is dimmed to 0.7 alpha; otherwise it is fully opaque. updateDateButtons
        // repeats the same check later.
        String todayStr = CommonMethods.formatMillis(Constants.DAY_FORMAT, today.getTimeInMillis());
        String selectedToday = CommonMethods.formatMillis(Constants.DAY_FORMAT, selectedDate.getTimeInMillis());
        if (todayStr.equals(selectedToday))
        {
            previousImage.setAlpha(0.7f);
        }
        else
        {
            previousImage.setAlpha(1.0f);
        }

        hospitalBranchSlug = ((ScreenDiagnosticsActivity) getActivity()).flowValues.get("hospital_branch_slug");

        String doYouKnowDoctor = "";

        try
        {
            doYouKnowDoctor = ((ScreenDiagnosticsActivity) getActivity()).flowValues.get("do_you_know_doctor");
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        // Answering "No" (in any case) to do_you_know_doctor clears the branch slug. The search
        // then falls back to the branches loaded into the drawer instead of one fixed branch.
        if (doYouKnowDoctor != null && !doYouKnowDoctor.equalsIgnoreCase("") && doYouKnowDoctor.equalsIgnoreCase("No"))
        {
            hospitalBranchSlug = "";
        }

        specialistTypeSlug = ((ScreenDiagnosticsActivity) getActivity()).flowValues.get("specialist_type_slug");
        datesText.setText(CommonMethods.formatMillis(Constants.DISPLAY_DATE_FORMAT, selectedDate.getTimeInMillis()));
        specialists = new ArrayList<>();

        // Vertical list. items starts empty and is filled by showSpecialists once a search
        // succeeds.
        layoutManager = new LinearLayoutManager(getActivity(), (LinearLayoutManager.VERTICAL), false);
        doctorList.setLayoutManager(layoutManager);
        items = new ArrayList<>();

        // The drawer gets an adapter over the still-empty branches list right away.
        // NearestBranchesTask replaces it once the branches arrive.
        branchAdapter = new BranchFilterAdapter();
        filterListView.setAdapter(branchAdapter);

        // The branch request is the entry point of all loading, because the doctor search starts
        // only from its success path. Without a connection here, the list stays empty.
        if (CommonMethods.isNetworkConnected(getActivity())) {
            new NearestBranchesTask(getActivity())
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            CommonMethods.showAlertDialog(getActivity(), "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
        }

        // Each click handler receives this fragment and works through its public fields.
        previousImage.setOnClickListener(new DatePreviousClickListener(this));

        nextImage.setOnClickListener(new AddFiveDaysClickListener(this));

        filterLayout.setOnClickListener(new ResetClickListener(this));

        resetFilterLayout.setOnClickListener(new ResetFilterClickListener(this));

        submitFilterLayout.setOnClickListener(new SubmitFilterClickListener(this));

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public void parseSpecialists(JSONArray resultArray) {
        try {
            // A fresh list is built for each response page. Rows from earlier pages survive only
            // in items.
            specialists = new ArrayList<>();
            for (int index = 0; index < resultArray.length(); index++) {
                JSONObject eachSpecialistObject = resultArray.getJSONObject(index);
                // Each element is converted with Gson. Its raw JSON text is also kept in
                // specialist_api_arr so that a later row tap can pass the full record on as
                // doctor_details_arr.
                SpecialistApiLocationModel eachSpecialist = new GsonBuilder()
                        .serializeNulls()
                        .create()
                        .fromJson(eachSpecialistObject.toString(), SpecialistApiLocationModel.class);
                eachSpecialist.specialist_api_arr = eachSpecialistObject.toString();
                specialists.add(eachSpecialist);
            }
            // Any exception in the loop, such as a non-object element, skips this call, so none of
            // the rows from that page are shown.
            showSpecialists(false, specialists);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Chooses visibility from totalRecords, which the response handler sets before parsing, not
     * from the size of the page just parsed.
     */
    public void showSpecialists(Boolean enableLoadings, ArrayList<SpecialistApiLocationModel> specialists) {
        if (totalRecords == 0) {
            statusLayout.setVisibility(View.VISIBLE);
            doctorList.setVisibility(View.GONE);
        } else {
            statusLayout.setVisibility(View.GONE);
            doctorList.setVisibility(View.VISIBLE);
        }

        // Rows are rebuilt from scratch when enableLoadings is set or on page 1. Otherwise the old
        // trailing footer row is removed before the new rows are appended, so at most one footer
        // sits at the end of the list. The only caller in this class passes false.
        if (enableLoadings || page == 1) {
            items = new ArrayList<>();
        } else {
            int currentSize = items.size();
            if (currentSize > 0)
                items.remove(currentSize - 1);
        }
        // Example: page 2 with 10 new specialists, after 11 rows (10 rows plus a footer), removes
        // the footer, appends 10 rows and adds a new footer, giving 21 rows. The footer is added
        // only when totalRecords is non-zero.
        for (SpecialistApiLocationModel specialist : specialists)
            items.add(new RecyclerEachViewModel(1, specialist));
        if (totalRecords != 0) {
            items.add(new RecyclerEachViewModel(2, specialists));
        }
        // On page 1 a new adapter is attached, so the list starts again from its first row. Later
        // pages keep the adapter and only notify it.
        if (page == 1 || specialistAdapter == null) {
            specialistAdapter = new SpecialistListAdapter();
            doctorList.setAdapter(specialistAdapter);
        }

        if (page > 0)
            specialistAdapter.notifyDataSetChanged();

    }

    /**
     * Opens or closes the right-edge filter drawer depending on whether navigationView is
     * currently open.
     */
    public void toggleFilterDrawer() {
        if (drawerLayout.isDrawerOpen(navigationView))
            drawerLayout.closeDrawer(Gravity.RIGHT);
        else
            drawerLayout.openDrawer(Gravity.RIGHT);
    }

    /**
     * Same day check as in onCreateView, recomputed from the current selectedDate. It reflects the
     * new date only if called after that field changes.
     */
    public void updateDateButtons() {
        String todayStr = CommonMethods.formatMillis(Constants.DAY_FORMAT, today.getTimeInMillis());
        String selectedToday = CommonMethods.formatMillis(Constants.DAY_FORMAT, selectedDate.getTimeInMillis());
        if (todayStr.equals(selectedToday)) {
            previousImage.setAlpha(0.7f);
        } else {
            previousImage.setAlpha(1.0f);
        }
    }

    /**
     * Fetches the diagnostic branches near the user on the thread pool executor. On success it
     * fills branches for the filter drawer and starts the first doctor search. The progress dialog
     * is shown before the request and dismissed in onPostExecute.
     */
    public class NearestBranchesTask extends AsyncTask<Void, Void, String> {
        public Activity activity;
        public String result = null;
        public ProgressDialog progressDialog;
        public JSONObject requestParams;
        public String url = "https://portal.clinicapp.example:7744//api/hospital-app/nearest_diagnostic_centers/";

        public NearestBranchesTask(Activity activity) {
            this.activity = activity;
            // Built from the activity passed in, so the task must be created while the fragment is
            // attached.
            progressDialog = new ProgressDialog(activity, R.style.MyTheme);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Finding Doctors...");
            progressDialog.setCancelable(true);
            progressDialog.show();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected String doInBackground(Void... voids) {

            // Request body: with no saved pincode, lat_lng is the stored latitude and longitude
            // joined by a comma. Otherwise lat_lng is empty and pincode is sent as an integer.
            // rtpcr mirrors HomeActivity.isActiveFlag. If the pincode is not numeric, parseInt
            // throws after lat_lng is set, the catch only prints it, and the request goes out
            // without pincode or rtpcr.
            requestParams = new JSONObject();
            try {
                String user_location = AppUtils.getAppString("USER_LOCATION_LAT") + "," + AppUtils.getAppString("USER_LOCATION_LONG");

                if (pincode.equals(""))
                {
                    System.out.println("pppiintttt " + pincode);
                    requestParams.put("lat_lng", user_location);
                    requestParams.put("pincode", "");
                }
                else
                {
                    System.out.println("pppiintttt 222 " + pincode);
                    requestParams.put("lat_lng", "");
                    requestParams.put("pincode", Integer.parseInt(pincode));
                }

                if (HomeActivity.isActiveFlag) {
                    requestParams.put("rtpcr", true);
                } else {
                    requestParams.put("rtpcr", false);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // The response text comes back from CommonUtils.appendJsonAndTranslate given the
            // params, activity and endpoint. onPostExecute treats null or empty text as no data.
            result = CommonUtils.concatTwoStrings(CommonUtils.appendJsonAndTranslate(new StringBuilder(), requestParams, activity, url), "");
            return result;
        }

        @Override
        protected void onPostExecute(String getProvidersResult) {
            super.onPostExecute(getProvidersResult);
            try {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // Only a response with SUCCESS true goes further. SUCCESS false does nothing more,
            // while a missing SUCCESS key or malformed JSON shows the generic error toast.
            if (getProvidersResult != null && !getProvidersResult.equals("")) {
                try {
                    JSONObject responseobject = new JSONObject(getProvidersResult);
                    boolean SUCCESS = responseobject.getBoolean("SUCCESS");
                    if (SUCCESS) {
                        JSONArray resultArray = responseobject.getJSONArray("diagnostic_branches");
                        // Parsed branches are appended to the list that onCreateView created
                        // empty, so one run fills it once.
                        for (int index = 0; index < resultArray.length(); index++) {
                            JSONObject eachSpecialistObject = resultArray.getJSONObject(index);
                            HospitalBranchApiModel eachSpecialist = new GsonBuilder()
                                    .serializeNulls()
                                    .create()
                                    .fromJson(eachSpecialistObject.toString(), HospitalBranchApiModel.class);

                            branches.add(eachSpecialist);
                        }

                        // A new adapter is set so that the drawer redraws with the loaded
                        // branches.
                        branchAdapter = new BranchFilterAdapter();
                        filterListView.setAdapter(branchAdapter);

                        if (CommonMethods.isNetworkConnected(getActivity()))
                        {
                            // The doctor search starts only here, after branches are loaded,
                            // because it builds branch_filters from this list when no fixed branch
                            // slug is set.
                            new SearchSpecialistsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        }
                        else
                        {
                            CommonMethods.showAlertDialog(getActivity(), "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
                        }
                    }
                } catch (JSONException e) {
                    AppUtils.showActivityToastWithLength(activity, "Something went wrong.Kindly try after some time.", false);
                    e.printStackTrace();
                }
            } else {
                AppUtils.showActivityToastWithLength(activity, "No Data", false);
            }
            try {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Requests one page of doctors for selectedDate and feeds a successful response into
     * parseSpecialists. It is started both from NearestBranchesTask and from onBindViewHolder.
     * Because page is read when the request is built, it must be set before execution.
     */
    public class SearchSpecialistsTask extends AsyncTask<Void, Void, String> {
        public Activity activity;
        public String result = null;
        public ProgressDialog progressDialog;

        public JSONObject requestParams;
        /**
         * The initializer captures page when the task object is constructed. onBindViewHolder
         * constructs the task before incrementing page, so this holds the last page that actually
         * loaded.
         */
        public int previousPage = page;

        public SearchSpecialistsTask() {
            this.activity = getActivity();
            CommonMethods.formatApiCalendarDate(selectedDate);
            progressDialog = new ProgressDialog(activity, R.style.MyTheme);
        }

        @Override
        protected void onPreExecute() {
            // Set before the request so that rows bound while it runs do not start another page.
            loading = true;

            super.onPreExecute();
            progressDialog.setMessage("Finding Doctors");
            progressDialog.setCancelable(true);
            // Only the first page shows the blocking progress dialog. Later pages rely on the
            // "Loading ..." footer row instead.
            if (page == 1)
                progressDialog.show();
        }

        @Override
        protected String doInBackground(Void... voids) {
            requestParams = new JSONObject();
            try {

                // Location and pincode are chosen exactly as in NearestBranchesTask. A non-numeric
                // pincode throws before page, date and branch_filters are added, leaving a request
                // with only the specialist type and lat_lng.
                requestParams.put(Constants.KEY_SPECIALIST_TYPE, specialistTypeSlug);
                String user_location = AppUtils.getAppString("USER_LOCATION_LAT") + "," + AppUtils.getAppString("USER_LOCATION_LONG");

                if (pincode.equals(""))
                {
                    System.out.println("pppiintttt " + pincode);
                    requestParams.put("lat_lng", user_location);
                    requestParams.put("pincode", "");
                }
                else
                {
                    System.out.println("pppiintttt 222 " + pincode);
                    requestParams.put("lat_lng", "");
                    requestParams.put("pincode", Integer.parseInt(pincode));
                }

                requestParams.put("page", page);
                requestParams.put(Constants.KEY_DATE, CommonMethods.formatApiCalendarDate(selectedDate));

                // Branch filter precedence: a non-empty hospitalBranchSlug sends only that slug.
                // Otherwise, with filterActive set, only branches whose selected flag is set are
                // sent; without it, every loaded branch is sent. Example: with three loaded
                // branches and the second one ticked, filterActive true sends one slug and
                // filterActive false sends all three.
                branchFilters = new JSONArray();

                if (hospitalBranchSlug != null && !hospitalBranchSlug.equalsIgnoreCase(""))
                {
                    branchFilters = new JSONArray();
                    branchFilters.put(hospitalBranchSlug);
                }
                else
                {
                    for (int i = 0; i < branches.size(); i++)
                    {
                        if (filterActive)
                        {
                            if (branches.get(i).selected)
                            {
                                branchFilters.put(branches.get(i).diagnostic_branch_slug);
                            }
                        }
                        else
                        {
                            branchFilters.put(branches.get(i).diagnostic_branch_slug);
                        }
                    }
                }

                // An empty array, such as filterActive with nothing ticked, omits the
                // branch_filters key entirely.
                if (branchFilters.length() > 0) {
                    requestParams.put("branch_filters", branchFilters);
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
            result = CommonUtils.concatTwoStrings(CommonUtils.appendJsonAndTranslate(new StringBuilder(), requestParams, activity, "https://portal.clinicapp.example:7744//api/hospital-app/search_diagnostic_tests/"), "");
            return result;
        }

        @Override
        protected void onPostExecute(String specialistsResult) {
            loading = false;
            // Restored here; a successful response overwrites it below.
            page = previousPage;
            super.onPostExecute(specialistsResult);
            try {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            if (specialistsResult != null && !specialistsResult.equals("")) {
                try {
                    JSONObject responseobject = new JSONObject(specialistsResult);
                    // Status "1" copies the paging totals and the server's page number before
                    // parsing, because showSpecialists and the adapter read them. Status "0" shows
                    // the empty state. A response without status_code, or with any other value,
                    // changes nothing on screen.
                    if (responseobject.has("status_code")) {
                        switch (responseobject.getString("status_code")) {
                            case "1":
                                statusLayout.setVisibility(View.INVISIBLE);
                                doctorList.setVisibility(View.VISIBLE);
                                totalPages = responseobject.getInt("total_pages");
                                totalRecords = responseobject.getInt("total_specialist_records");
                                recordsPerPage = responseobject.getInt("records_per_page");
                                // The server's page number replaces the local one, so the next
                                // scroll check starts from the page actually returned.
                                page = responseobject.getInt("page");
                                parseSpecialists(responseobject.getJSONArray("specialists"));

                                break;
                            case "0":
                                statusLayout.setVisibility(View.VISIBLE);
                                doctorList.setVisibility(View.GONE);
                                break;
                        }
                    }
                } catch (JSONException e) {
                    // Malformed JSON, or a missing field under status "1", shows the no-data
                    // string. activity is null when the task was created while the fragment was
                    // detached, and then no toast is shown.
                    if (activity != null) {
                        AppUtils.showActivityToastWithLength(activity, activity.getResources().getString(R.string.noData), false);
                    }
                    e.printStackTrace();
                }
            } else {
                AppUtils.showActivityToastWithLength(activity, "No Data", false);
            }
            try {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        /**
         * Both cancel callbacks clear loading so that scrolling can start another page.
         */
        @Override
        protected void onCancelled(String s) {
            super.onCancelled(s);
            loading = false;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            loading = false;
        }

    }


    /**
     * Renders items: viewType 1 as a doctor card with bookable slot chips, and viewType 2 as the
     * list footer. All data comes from the fragment's items list, page and total fields.
     */
    public class SpecialistListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private static final int VIEW_TYPE_SPECIALIST = 1;
        private static final int VIEW_TYPE_SPECIALIST_LOADING = 2;

        @Override
        public int getItemViewType(int position) {
            // Each row carries its own view type, set to 1 or 2 in showSpecialists.
            return items.get(position).viewType;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Any type other than VIEW_TYPE_SPECIALIST gets the footer layout.
            if (viewType == VIEW_TYPE_SPECIALIST)
                return new SpecialistViewHolder(inflater.inflate(R.layout.item_diagnostics_list_selection, parent, false));
            return new EndViewHolder(inflater.inflate(R.layout.item_specialist_list_end, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

            // Starts loading the next page once the bound row passes half a page before the end of
            // the loaded rows, for example position 6 on page 1 with 10 records per page
            // (1*10 - 10/2 = 5). The page number goes up only when the task starts, because the
            // task reads it when it builds its request; a failed response restores it. The loading
            // flag stops a second request while one is still running, and nothing more is fetched
            // once page reaches totalPages.
            if (page < totalPages && position > ((page * recordsPerPage) - (recordsPerPage / 2)) && !loading) {
                // Without a connection, the alert appears only when the last row, normally the
                // footer, is bound, not for every row past the threshold.
                if (CommonMethods.isNetworkConnected(getActivity())) {
                    SearchSpecialistsTask nextPageTask = new SearchSpecialistsTask();
                    page = page + 1;
                    nextPageTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else if (position == items.size() - 1) {
                    CommonMethods.showAlertDialog(getActivity(), "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
                }
            }

            // After the paging check, the row is drawn according to its stored type.
            int viewType = items.get(position).viewType;

            switch (viewType) {
                case VIEW_TYPE_SPECIALIST:
                    final SpecialistViewHolder specialistHolder = (SpecialistViewHolder) holder;
                    final SpecialistApiLocationModel specialist = (SpecialistApiLocationModel) items.get(position).data;

                    try
                    {
                        String isIntegrated = specialist.is_integrated;
                    }
                    catch (Exception ex)
                    {
                        ex.printStackTrace();
                    }

                    // The picture is requested only when diagnostic_test_photo is a valid string.
                    // That path is appended to the portal host, R.drawable.avatar_doc is passed to
                    // createImageRequest, and Picasso's fit() sizes the image to the ImageView.
                    if (CommonMethods.isValidString(specialist.diagnostic_test_photo)) {
                        String imageUrl = "";
                        try {
                            imageUrl = "https://portal.clinicapp.example:7744/" + specialist.diagnostic_test_photo;
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        RequestCreator imageRequest = CommonUtils.createImageRequest(imageUrl, R.drawable.avatar_doc);
                        imageRequest.fit();
                        imageRequest.into(specialistHolder.pictureImage, null);
                    }
                    String branchType = "";
                    String confirmation = "";

                    // branchType is assigned first. If confirmation_message is null, trim throws
                    // and confirmation stays empty, so the confirmation text and icon below are
                    // left untouched for this bind.
                    try
                    {
                        branchType = specialist.branch_type;
                        confirmation = specialist.confirmation_message.trim();
                    }
                    catch (Exception ex)
                    {
                        ex.printStackTrace();
                    }

                    // branch_type "1" hides the amount layout. Any other value, null or empty
                    // shows it.
                    if (branchType != null && !branchType.equalsIgnoreCase("") && branchType.equalsIgnoreCase("1")) {
                        specialistHolder.amountLayout.setVisibility(View.GONE);
                    }
                    else
                    {
                        specialistHolder.amountLayout.setVisibility(View.VISIBLE);
                    }

                    if (confirmation != null && !confirmation.equalsIgnoreCase("")) {
                        specialistHolder.confirmationText.setText(confirmation);
                    }

                    // Exactly "Instant Confirmation", ignoring case, gets the ic_instant icon. Any
                    // other non-empty message gets not_instant.
                    if (confirmation != null && !confirmation.equalsIgnoreCase("") && confirmation.equalsIgnoreCase("Instant Confirmation")) {
                        specialistHolder.confirmationImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_instant, getContext().getTheme()));
                    } else if (confirmation != null && !confirmation.equalsIgnoreCase("")) {
                        specialistHolder.confirmationImage.setImageDrawable(getResources().getDrawable(R.drawable.not_instant, getContext().getTheme()));
                    }

                    specialistHolder.nameText.setText(specialist.diagnostic_test_name);
                    specialistHolder.typeText.setText(specialist.diagnostic_type_name);
                    specialistHolder.qualificationText.setText(specialist.qualifications);
                    specialistHolder.distanceText.setText(CommonMethods.formatDistance(specialist.nearest_diagnostic_branch_distance));
                    specialistHolder.locationText.setText(specialist.nearest_diagnostic_branch_name);

                    // The price text is built from appointment_rate and the " /-" suffix by
                    // CommonUtils.appendTwoAndSetText.
                    CommonUtils.appendTwoAndSetText(new StringBuilder(), specialist.appointment_rate, " /-", specialistHolder.priceText);

                    // Example: additional_branches of 3 shows the footer reading "Available in 3
                    // other branches". A value of 0 or below hides it.
                    if (specialist.additional_branches > 0) {
                        specialistHolder.footerLayout.setVisibility(View.VISIBLE);
                        specialistHolder.availableLocationText.setText(new StringBuilder().append("Available in ").append(specialist.additional_branches).append(" other branches").toString());
                    } else {
                        specialistHolder.footerLayout.setVisibility(View.GONE);
                    }


                    // Tapping the card stores the doctor details, including the raw record kept by
                    // parseSpecialists. It marks go_to_doc_profile true with
                    // SpecialistDetailsFragment as the starting tab, then advances the activity's
                    // flow.
                    specialistHolder.parentLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CommonMethods.putActivityValue(getActivity(), "doctor_details_arr", specialist.specialist_api_arr);
                            CommonMethods.putActivityValue(getActivity(), "doctor_slug", specialist.diagnostic_test_slug);
                            CommonMethods.putActivityValue(getActivity(), "doctor_name", specialist.diagnostic_test_name);

                            String doctorImageURL = "";

                            try
                            {
                                doctorImageURL = specialist.diagnostic_test_photo;
                            }
                            catch (Exception ex)
                            {
                                ex.printStackTrace();
                            }
                            CommonMethods.putActivityValue(getActivity(), "doctor_image", doctorImageURL);

                            CommonMethods.putActivityValue(getActivity(), "doc_profile_start_tab_name", SpecialistDetailsFragment.class.getSimpleName());

                            CommonMethods.putActivityValue(getActivity(),"go_to_doc_profile", "true");
                            ((ScreenDiagnosticsActivity) getActivity()).goToNextStep(SelectDoctorFragment.this, "false");
                        }
                    });

                    // Rows are recycled, so chips from the previous bind are removed before new
                    // ones are added. Without this, slots would pile up on reused cards.
                    specialistHolder.flowLayout.removeAllViews();

                    if (specialist.slotss.size() > 0) {
                        final ArrayList<String> slotTimeNames = specialist.slotss;
                        final String toDate = specialist.slot_date;

                        // At most 6 chips are shown unless expand_slots is set or fewer slots
                        // exist. Example: 9 collapsed slots give 5 times plus a sixth chip
                        // labelled MORE, and after that chip is tapped all 9 are shown. With 4
                        // slots, 4 chips appear and none says MORE.
                        int MAX_SLOTS = 6;

                        if (specialist.expand_slots)
                            MAX_SLOTS = slotTimeNames.size();
                        else if (slotTimeNames.size() < 6)
                            MAX_SLOTS = slotTimeNames.size();

                        for (int slotTimeIndex = 0; slotTimeIndex < MAX_SLOTS; slotTimeIndex = slotTimeIndex + 1) {
                            View slotView = inflater.inflate(R.layout.el_list_choiceitem, specialistHolder.flowLayout, false);
                            final String slotTime = slotTimeNames.get(slotTimeIndex);
                            // The chip shows the slot passed through formatApiDate, while a tap
                            // stores the raw slot string as appointment_slots.
                            final String slotTimeShortNotation = CommonMethods.formatApiDate(slotTime);
                            final TextView slotText = slotView.findViewById(R.id.choice_item_tv);
                            slotText.setText(slotTimeShortNotation);

                            if (!specialist.expand_slots && slotTimeIndex == 5)
                                slotText.setText("  MORE.. ");


                            LinearLayout slotParentLayout = slotView.findViewById(R.id.choice_item_parent_ly);

                            slotParentLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The MORE chip is recognised by its label text, not by its
                                    // index.
                                    if (!slotText.getText().equals("  MORE.. ")) {
                                        // Stores the chosen doctor, date, type and raw slot in
                                        // activity values before deciding where to go next.
                                        CommonMethods.putActivityValue(getActivity(), "doctor_slug", specialist.diagnostic_test_slug);
                                        CommonMethods.putActivityValue(getActivity(), "doctor_name", specialist.diagnostic_test_name);

                                        String doctorImageURL = "";

                                        try
                                        {
                                            doctorImageURL = specialist.diagnostic_test_photo;
                                        }
                                        catch (Exception ex)
                                        {
                                            ex.printStackTrace();
                                        }

                                        CommonMethods.putActivityValue(getActivity(), "doctor_image", doctorImageURL);
                                        CommonMethods.putActivityValue(getActivity(), "doctor_qualification", specialist.qualifications);
                                        CommonMethods.putActivityValue(getActivity(), "appointment_date", toDate);
                                        CommonMethods.putActivityValue(getActivity(), "appointment_speciality_type", specialist.diagnostic_type_name);
                                        CommonMethods.putActivityValue(getActivity(), "appointment_slots", slotTime);

                                        String isIntegrated = "";


                                        try
                                        {
                                            isIntegrated = specialist.is_integrated;

                                        }
                                        catch (Exception ex)
                                        {
                                            ex.printStackTrace();
                                        }


                                        // is_integrated "1" advances the flow directly. A null,
                                        // empty or any other value first shows
                                        // BookingStatusDialog, and a tap inside that dialog
                                        // advances the flow.
                                        if (isIntegrated == null || isIntegrated.equalsIgnoreCase(""))
                                        {
                                            BookingStatusDialog bookingStatusDialog = new BookingStatusDialog(getActivity(), SelectDoctorFragment.this, specialist, toDate, slotTime);
                                            bookingStatusDialog.show();

                                        }
                                        else
                                        {
                                            if (isIntegrated.equalsIgnoreCase("1"))
                                            {
                                                CommonMethods.putActivityValue(ScreenDiagnosticsActivity.instance, "go_to_doc_profile", "false");
                                                ((ScreenDiagnosticsActivity) getActivity()).goToNextStep(SelectDoctorFragment.this, "false");
                                                // The doctor's nearest branch slug is stored and
                                                // Constants re-initialised after goToNextStep
                                                // returns.
                                                CommonMethods.putActivityValue(getActivity(), "hospital_branch_slug",   specialist.nearest_diagnostic_branch_slug);
                                                Constants.init(getActivity());
                                            }
                                            else
                                            {
                                                BookingStatusDialog bookingStatusDialog = new BookingStatusDialog(getActivity(), SelectDoctorFragment.this, specialist, toDate, slotTime);
                                                bookingStatusDialog.show();
                                            }
                                        }




                                    } else {
                                        // Only this doctor's model is expanded.
                                        // notifyDataSetChanged rebinds all rows, and this card now
                                        // shows every slot.
                                        specialist.expand_slots = true;
                                        notifyDataSetChanged();
                                    }
                                }
                            });
                            specialistHolder.flowLayout.addView(slotView);
                        }
                    } else {
                        // A doctor with an empty slot list gets an italic message naming its
                        // nearest branch in place of chips.
                        TextView noSlotsText = new ItalicTextView(getActivity());
                        noSlotsText.setText(new StringBuilder().append("No slots available on ").append(specialist.nearest_diagnostic_branch_name).append(" on selected date").toString());
                        specialistHolder.flowLayout.addView(noSlotsText);
                    }
                    break;
                case VIEW_TYPE_SPECIALIST_LOADING:
                    // Footer text: "No doctors found" when totalRecords is 0, "End of list" once
                    // page equals totalPages, and otherwise "Loading ..." while further pages
                    // remain.
                    final EndViewHolder endViewHolder = (EndViewHolder) holder;
                    if (totalRecords == 0)
                        endViewHolder.messageText.setText("No doctors found");
                    else if (page == totalPages)
                        endViewHolder.messageText.setText("End of list");
                    else
                        endViewHolder.messageText.setText("Loading ...");
                    break;
                default:
                    break;
            }


        }

        @Override
        public int getItemCount() {
            // Counts the fragment's current items list, which showSpecialists may have replaced
            // since the last call.
            return items.size();
        }

        /**
         * Holds the view references for one doctor card, looked up once per holder rather than on
         * every bind.
         */
        public class SpecialistViewHolder extends RecyclerView.ViewHolder {

            public ImageView pictureImage;

            public TextView nameText, typeText, qualificationText, priceText, locationText, availableLocationText, distanceText;

            public LinearLayout parentLayout, amountLayout;
            public RelativeLayout footerLayout;

            public FlowLayout flowLayout;
            public ImageView confirmationImage;
            public LatoBoldText confirmationText;

            public SpecialistViewHolder(View view) {
                super(view);

                flowLayout = view.findViewById(R.id.flow_layout);
                pictureImage = view.findViewById(R.id.specialist_pic_iv);
                nameText = view.findViewById(R.id.specialist_name_tv);
                typeText = view.findViewById(R.id.specialist_type_tv);
                qualificationText = view.findViewById(R.id.specialist_qualification_tv);
                parentLayout = view.findViewById(R.id.parent_ly);
                priceText = view.findViewById(R.id.price_tv);
                locationText = view.findViewById(R.id.location_tv);
                availableLocationText = view.findViewById(R.id.available_location_tv);
                distanceText = view.findViewById(R.id.distance_tv);
                LinearLayout viewAllLayout = view.findViewById(R.id.view_all_ly);
                footerLayout = view.findViewById(R.id.footer_ly);
                confirmationText = view.findViewById(R.id.confirmation_tv);
                confirmationImage = view.findViewById(R.id.confirmation_iv);
                amountLayout = view.findViewById(R.id.amount_lay);

                CheckBox checkSelectTest = view.findViewById(R.id.check_select_test);
            }
        }

        /**
         * Footer holder with a single message text.
         */
        public class EndViewHolder extends RecyclerView.ViewHolder {

            public TextView messageText;

            public EndViewHolder(View view) {
                super(view);
                messageText = view.findViewById(R.id.text_tv);
            }
        }
    }

    /**
     * Shows how many other customers share the chosen slot and when to arrive, with a tap target
     * that advances the booking flow. Being static, it works through the activity and fragment
     * passed in, not through the outer instance.
     */
    public static class BookingStatusDialog extends Dialog {
        public LayoutInflater layoutInflater;
        public Activity activity;
        public Fragment fragment;
        public String slotTime;
        public SpecialistApiLocationModel specialist;
        public LinearLayout targetParentLayout;
        public FlowLayout chairsLayout;
        public TextView alertText, statusText;

        /**
         * Constructing the dialog already stores the doctor's nearest branch slug in activity
         * values and re-runs Constants.init, before show() is called.
         */
        public BookingStatusDialog(Activity activity, Fragment fragment, SpecialistApiLocationModel specialist, String slotDate, String slotTime) {
            super(activity, R.style.Theme_Transparent);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            this.activity =  activity;
            this.fragment = fragment;
            this.slotTime = slotTime;
            this.specialist = specialist;
            CommonMethods.putActivityValue(activity, "hospital_branch_slug",   specialist.nearest_diagnostic_branch_slug);
            Constants.init(this.activity);
            layoutInflater = getLayoutInflater();
        }

        @Override
        public void onBackPressed() {
            super.onBackPressed();

        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.dialog_booking_status);
            setCancelable(true);
            setCanceledOnTouchOutside(true);
            alertText = findViewById(R.id.alert_tv);
            statusText = findViewById(R.id.booking_status_tv);
            targetParentLayout = findViewById(R.id.el_target_parent_ly);
            chairsLayout = findViewById(R.id.flow_layout);
            // patients_per_slot drives only the wording below. The row always gets four chairs,
            // and only the first is tinted master_green and shows the you label.
            int patientCount = specialist.patients_per_slot;
            for (int chairIndex = 1; chairIndex <= 4; chairIndex++) {
                boolean me = chairIndex == 1;
                View chairView = layoutInflater.inflate(R.layout.view_booking_chair_position, chairsLayout, false);
                ImageView chairImage = chairView.findViewById(R.id.chair_iv);
                TextView youText = chairView.findViewById(R.id.you_tv);
                if (me) {
                    chairImage.setColorFilter(activity.getResources().getColor(R.color.master_green), PorterDuff.Mode.SRC_IN);
                    youText.setVisibility(View.VISIBLE);
                }
                chairsLayout.addView(chairView);
            }

            String toDisplay;
            String patientCountMessage = "There are ";
            String customerMessage;
            String slotTimeMessage;
            // Wording by count: 0 gives "There are no other customers", 1 gives "There is one
            // other customer", and 3 gives "There are 3 customers".
            if (patientCount == 0) {
                customerMessage = "no other customers";
                patientCountMessage = "There are ";
            } else if (patientCount == 1) {
                customerMessage = "one other customer";
                patientCountMessage = "There is ";
            } else {
                customerMessage = "" + patientCount + " customers";
            }


            slotTimeMessage = CommonMethods.formatTimeRange(slotTime, false);
            toDisplay = CommonUtils.concat5Strings(patientCountMessage, customerMessage, " in this \n ", slotTimeMessage, " time block");


            SpannableString spannableToDisplay = new SpannableString(toDisplay);
            // The count and the slot time are highlighted, the connecting text keeps the normal style
            int customerStart = patientCountMessage.length();
            // The offsets assume concat5Strings joins the five pieces in order. Example with one
            // patient: "There is " is 9 chars, so customerStart is 9. "one other customer" is 18,
            // so middleStart is 27. " in this \n " is 11, so slotStart is 38. A slot text of
            // length L ends at 38 + L, and " time block" adds 11 more.
            int middleStart = customerStart + customerMessage.length();
            int slotStart = middleStart + " in this \n ".length();
            int endStart = slotStart + slotTimeMessage.length();
            spannableToDisplay.setSpan(new StyledSpan("", Constants.getNormalStyle()), 0, customerStart, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableToDisplay.setSpan(new StyledSpan("", Constants.getHighlightStyle()), customerStart, middleStart, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableToDisplay.setSpan(new StyledSpan("", Constants.getNormalStyle()), middleStart, slotStart, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableToDisplay.setSpan(new StyledSpan("", Constants.getHighlightStyle()), slotStart, endStart, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableToDisplay.setSpan(new StyledSpan("", Constants.getNormalStyle()), endStart, endStart + " time block".length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            statusText.setText(spannableToDisplay);

            // The reach-by time is CommonMethods.subtractTenMinutes applied to the raw slot
            // string.
            alertText.setText(new StringBuilder().append("The earliest arriving customer will be seen first. Please reach by ").append(CommonMethods.subtractTenMinutes(slotTime)).append(" to increase\nyour chances to see the doctor first. ").toString());

            // Same step as an integrated booking: clears go_to_doc_profile, advances the flow
            // through the stored activity and fragment, then cancels the dialog.
            targetParentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonMethods.putActivityValue(ScreenDiagnosticsActivity.instance, "go_to_doc_profile", "false");
                    ((ScreenDiagnosticsActivity) activity).goToNextStep(fragment, "false");
                    cancel();
                }
            });


        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            // The home item runs the dialog's back handling, which cancels it because
            // setCancelable(true) was set in onCreate. The item is still passed on to the default
            // handler.
            if (item.getItemId() == android.R.id.home) {
                super.onBackPressed();
            }

            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Drawer list of the loaded branches, each with a checkbox. Ticking one only flips the model's
     * selected flag, which SearchSpecialistsTask reads on its next run when filterActive is set.
     */
    public class BranchFilterAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return branches.size();
        }

        /**
         * No item objects or ids are exposed. getView reads branches by position directly.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();

        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            final HospitalBranchApiModel branch = branches.get(position);
            // A new row is inflated on every call and convertView is not reused, so each row's
            // checkbox and listener always belong to its own position.
            View view = inflater.inflate(R.layout.drawer_item_hospital_branch, null);
            LinearLayout parentLayout = view.findViewById(R.id.parent_ly);
            TextView titleText = view.findViewById(R.id.title_tv);
            TextView distanceText = view.findViewById(R.id.distance_tv);
            final CheckBox checkBox = view.findViewById(R.id.selected_cb);
            // The numeric distance is turned into a string before formatting, and the checkbox
            // mirrors the stored selected flag.
            distanceText.setText(CommonMethods.formatDistance(branch.distance + ""));
            titleText.setText(branch.name);

            if (branch.selected)
                checkBox.setChecked(true);
            else
                checkBox.setChecked(false);

            parentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Flips the stored flag based on the captured model and mirrors it on the
                    // checkbox. No search starts from here.
                    branches.get(position).selected = !branch.selected;
                    checkBox.setChecked(branches.get(position).selected);
                }
            });
            return view;
        }
    }
}
