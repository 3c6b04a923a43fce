/*
 * Shows a searchable, paged list of diagnostic tests for the date chosen earlier in the flow, lets
 * the user pick up to eight of them, and offers a side drawer to filter by diagnostic type.
 * onCreateView reads the date, branch and type from the host activity plus a saved pincode, then
 * starts two background requests. SearchTestsTask's result flows through loadSpecialists and
 * showSpecialists into items for TestListAdapter, while NearestBranchTask's matching branches fill
 * the drawer through populateBranchFilters and DiagnosticTypeAdapter. The fields page, totalPages,
 * recordsPerPage, totalRecords and loading are shared paging state: each successful search
 * replaces them, and binding the end-of-list row requests the next page. Picks live in
 * selectedTests and selectedTestSlugs and are written to preferences as JSON after each change.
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
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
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
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.Common.Home.HomeActivity;
import com.peltezo.vidalhealth.Common.views.LatoBoldText;
import com.peltezo.vidalhealth.Diagnostics.Activity.ScreenDiagnosticsActivity;
import com.peltezo.vidalhealth.Diagnostics.Models.ApiModel.HospitalBranchApiModel;
import com.peltezo.vidalhealth.Diagnostics.Models.ApiModel.SpecialistApiLocationModel;
import com.peltezo.vidalhealth.Diagnostics.Models.ApiModel.TestPreviewModel;
import com.peltezo.vidalhealth.Diagnostics.Models.DbModels.HospitalDepartmentModel;
import com.peltezo.vidalhealth.Diagnostics.RecyclerEachViewModel;
import com.peltezo.vidalhealth.R;

import app.text.CommonUtils;
import app.util.AppUtils;
import app.claims.upload.EcardHelper;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Calendar;

import org.apmem.tools.layouts.FlowLayout;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps both the list state and the filter state in public fields that its inner task and adapter
 * classes read and write directly, so those classes only work on the fragment instance that
 * created them.
 */
public class SelectTestFragment extends Fragment {

    public View rootView;
    public ImageView nextIcon, previousIcon, closeIcon;
    public TextView datesText, titleText;
    public RecyclerView doctorList;
    /**
     * Sent as the specialist type in every search request; read from the host activity's flow
     * values in onCreateView.
     */
    public String specialistType;
    /**
     * Rebuilt by each loadSpecialists call, so it holds only the latest page of results, while
     * items accumulates rows across pages.
     */
    public ArrayList<SpecialistApiLocationModel> specialists;
    public FrameLayout doctorStatusLayout;
    /**
     * Branch slug chosen earlier in the flow; it becomes the single branch filter in search
     * requests and decides which nearest-branch entries are kept.
     */
    public String hospitalBranchSlug;
    public LinearLayoutManager layoutManager;
    public LayoutInflater inflater;
    public TestListAdapter listAdapter;
    public DrawerLayout drawerLayout;
    public NavigationView navView;
    public LatoBoldText previewText;
    public Calendar todayDate, selectedDate;
    /**
     * Paging state shared by SearchTestsTask and the end-of-list row: a successful response
     * replaces all four, and page is raised by one when the next page is requested. The start
     * value of recordsPerPage is overwritten by the first successful response, before any end row
     * that reads it is added.
     */
    public int page = 1, recordsPerPage = -5, totalPages = 100, totalRecords = 0;
    public Button confirmButton;
    public EditText searchField;
    public ImageView clearSearchIcon;
    /**
     * Rows of the results list: view type 1 wraps one test, view type 2 is the trailing
     * end-of-list row; TestListAdapter reads this field directly.
     */
    public ArrayList<RecyclerEachViewModel> items = new ArrayList<RecyclerEachViewModel>();
    /**
     * True from a search task's onPreExecute until it completes or is cancelled; the end-of-list
     * row checks it so a second page request is not started while one is loading.
     */
    public Boolean loading = false;
    /**
     * Rebuilt for every search request; branchFilters holds at most the one branch slug, and
     * diagnosticTypeSlugs holds the types ticked in the drawer.
     */
    public JSONArray branchFilters = new JSONArray(), diagnosticTypeSlugs = new JSONArray();
    /**
     * When true, searches add the ticked diagnostic types from the drawer as a filter; when false
     * the drawer's ticks are left out of the request.
     */
    public boolean hasTypeFilter = false;
    /**
     * Tests the user has picked, in pick order; persisted after each change by saveSelectedTests
     * and used to enable the confirm button.
     */
    public ArrayList<TestPreviewModel> selectedTests = new ArrayList<>();
    /**
     * Slug lists that keep checkboxes ticked across rebinding and new pages: selectedTypeSlugs for
     * drawer rows, selectedTestSlugs for test rows.
     */
    public ArrayList<String> selectedTypeSlugs = new ArrayList<>(),selectedTestSlugs = new ArrayList<>();
    public DiagnosticTypeAdapter branchAdapter;
    /**
     * Filled by NearestBranchTask with the branches whose slug matches hospitalBranchSlug.
     */
    public ArrayList<HospitalBranchApiModel> hospitalBranches;
    /**
     * Diagnostic types shown in the filter drawer, taken from a branch in hospitalBranches; the
     * selected flag on each entry is the drawer's tick state.
     */
    public ArrayList<HospitalDepartmentModel> diagnosticTypes;
    public ListView drawerList;
    public LinearLayout filterLayout, closeFilterLayout;
    public LinearLayout resetFilterLayout, submitFilterLayout;
    public SharedPreferences sharedPreferences;
    /**
     * Read once in onCreateView; an empty value makes both requests send the device location, and
     * any other value is sent as a number instead.
     */
    public String pincode;

    /**
     * Serializes the whole list to JSON with Gson and writes it to the login preferences under the
     * diagnostics list key, replacing the earlier copy. Called after every add and remove so the
     * stored copy tracks selectedTests; the fragment must be attached, since its activity is the
     * context passed in.
     */
    public static void saveSelectedTests(SelectTestFragment fragment, ArrayList selectedTestList) {
        Gson gson = new Gson();
        String jsonText = gson.toJson(selectedTestList);
        EcardHelper.putPrefString(fragment.getActivity(), "login", CommonMethods.diagnosticsListKey, jsonText);
    }

    /**
     * Turns one page of raw test objects into models, each keeping its own JSON text in
     * specialist_api_arr, then hands them to showSpecialists. Any exception while parsing is
     * logged and showSpecialists is skipped, so the list keeps its previous rows.
     */
    public void loadSpecialists(JSONArray specialistsArray) {
        Gson gson = new GsonBuilder().serializeNulls().create();
        try {
            specialists = new ArrayList<>();
            for (int i = 0; i < specialistsArray.length(); i++) {
                JSONObject specialistObject = specialistsArray.getJSONObject(i);
                SpecialistApiLocationModel eachSpecialist = gson.fromJson(specialistObject.toString(), SpecialistApiLocationModel.class);
                eachSpecialist.specialist_api_arr = specialistObject.toString();
                specialists.add(eachSpecialist);
            }
            showSpecialists(specialists);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Leaves diagnosticTypes holding the types of the last branch in hospitalBranches; with no
     * branches it keeps its earlier value. The adapter is attached only when that list is
     * non-empty, since DiagnosticTypeAdapter.getCount reads its size.
     */
    public void populateBranchFilters() {
        for (int i=0;i<hospitalBranches.size();i++){
            diagnosticTypes = hospitalBranches.get(i).diagnostic_types;
        }

        branchAdapter = new DiagnosticTypeAdapter();
        if (diagnosticTypes != null && diagnosticTypes.size() !=0){
            drawerList.setAdapter(branchAdapter);
            branchAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds the list rows from one page of results. Page 1 starts a new list; later pages remove
     * the trailing end row, append the new tests and add a fresh end row, so at most one end row
     * stays last. For example, page 1 with 10 tests gives 10 test rows plus an end row, and page 2
     * with 10 more gives 20 test rows plus one end row.
     */
    public void showSpecialists(ArrayList<SpecialistApiLocationModel> specialists) {
        // totalRecords comes from the latest response, so the empty-state layout shows when the
        // search matched nothing.
        if (totalRecords == 0) {
            doctorStatusLayout.setVisibility(View.VISIBLE);
            doctorList.setVisibility(View.GONE);
        } else {
            doctorStatusLayout.setVisibility(View.GONE);
            doctorList.setVisibility(View.VISIBLE);
        }
        if (page == 1) {
            this.items = new ArrayList<RecyclerEachViewModel>();
        } else {
            // Drop the end-of-list row before appending the next page
            if (this.items.size() > 0) {
                this.items.remove(this.items.size() - 1);
            }
        }
        for (SpecialistApiLocationModel eachSpecialist : specialists) {
            this.items.add(new RecyclerEachViewModel(1, eachSpecialist));
        }
        // The end row is added only when the search has results; it shows the end or loading
        // message and triggers the next page.
        if (totalRecords != 0) {
            ArrayList test = new ArrayList();
            this.items.add(new RecyclerEachViewModel(2, test));
        }
        // A new adapter is set for page 1 or when none exists yet; later pages keep the same
        // adapter and just notify it of the grown list.
        if (page == 1 || listAdapter == null) {
            listAdapter = new TestListAdapter();
            doctorList.setAdapter(listAdapter);
        }
        if (page > 0) {
            listAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Opens or closes the right-hand filter drawer depending on whether navView is currently open.
     */
    public void toggleFilterDrawer() {
        if (drawerLayout.isDrawerOpen(navView)) {
            drawerLayout.closeDrawer(Gravity.RIGHT);
        } else {
            drawerLayout.openDrawer(Gravity.RIGHT);
        }
    }

    /**
     * Dims the previous-day arrow when the selected date falls on today; both dates are formatted
     * with the day pattern, so the time of day does not affect the comparison.
     */
    public void updatePreviousIconAlpha() {
        if (CommonMethods.formatMillis(Constants.dayFormat, todayDate.getTimeInMillis()).equals(CommonMethods.formatMillis(Constants.dayFormat, selectedDate.getTimeInMillis()))) {
            previousIcon.setAlpha(0.7f);
        } else {
            previousIcon.setAlpha(1);
        }
    }

    /**
     * Posts one search request for the current page, date, location or pincode and filters, and
     * feeds a successful response into loadSpecialists. It must be constructed while the fragment
     * is attached, because the constructor takes the activity for its progress dialog.
     */
    public class SearchTestsTask extends AsyncTask<Void, Void, String> {
        public String response = null;
        public JSONObject requestBody;
        public Activity activity;
        public ProgressDialog progressDialog;
        /**
         * Captured when the task object is created; the paging path creates the task before
         * raising page, so this holds the page last loaded and is put back if the request fails.
         */
        public int previousPage = page;

        public SearchTestsTask() {
            activity = getActivity();
            CommonMethods.formatApiCalendarDate(selectedDate);
            progressDialog = new ProgressDialog(activity, R.style.MyTheme);
        }

        /**
         * AsyncTask's result variant of onCancelled calls the no-argument onCancelled below, so
         * both reset loading.
         */
        @Override
        public void onCancelled(String s) {
            super.onCancelled(s);
            loading = false;
        }

        /**
         * Builds the JSON request body field by field and sends it through the CommonUtils
         * helpers, returning their result as the response text.
         */
        @Override
        public String doInBackground(Void... arg0) {
            requestBody = new JSONObject();
            String latlong = "";
            try {
                requestBody.put(Constants.specialistTypeKey, specialistType);
                latlong = AppUtils.getAppString("USER_LOCATION_LAT") + "," + AppUtils.getAppString("USER_LOCATION_LONG");

                // With no saved pincode, the location goes as a "lat,long" string from app storage
                // and pincode is blank; otherwise lat_lng is blank and the pincode goes as an
                // integer. A pincode that is not a number makes parseInt throw, the catch below
                // logs it, and the request goes out without pincode, page, date or filters.
                if (pincode.equals("")){
                    System.out.println("pppiintttt "+pincode);
                    requestBody.put("lat_lng", latlong);
                    requestBody.put("pincode", "");

                }else {
                    System.out.println("pppiintttt 222 "+pincode);
                    requestBody.put("lat_lng", "");
                    requestBody.put("pincode", Integer.parseInt(pincode));

                }
                requestBody.put("page", page);
                requestBody.put(Constants.dateKey, CommonMethods.formatApiCalendarDate(selectedDate));
                // Reset on every request so a branch filter from an earlier search is not carried
                // over; it then holds the branch slug only when one was chosen.
                branchFilters = new JSONArray();

                if (hospitalBranchSlug != null && !hospitalBranchSlug.equalsIgnoreCase("")) {
                    branchFilters = new JSONArray();
                    branchFilters.put(hospitalBranchSlug);
                }
                // Collects every ticked type from the drawer; each ticked slug is also added once
                // to selectedTypeSlugs, which keeps those drawer rows checked when redrawn. The
                // key is left out when nothing is ticked.
                if (hasTypeFilter) {
                    diagnosticTypeSlugs = new JSONArray();
                    for (int i = 0; i < diagnosticTypes.size(); i++) {
                        if (diagnosticTypes.get(i).selected) {
                            diagnosticTypeSlugs.put(diagnosticTypes.get(i).diagnostic_type_slug);
                            if (!selectedTypeSlugs.contains(diagnosticTypes.get(i).diagnostic_type_slug)) {
                                selectedTypeSlugs.add(diagnosticTypes.get(i).diagnostic_type_slug);
                            }
                        }
                    }
                    if (diagnosticTypeSlugs.length() > 0) {
                        requestBody.put("diagnostic_type_slug", diagnosticTypeSlugs);
                    }
                }
                if (branchFilters.length() > 0) {
                    requestBody.put("branch_filters", branchFilters);
                }
                // The search term is sent only when the field has text, so an empty box searches
                // without a term.
                String searchTerm = searchField.getText().toString();
                if (searchTerm.length() > 0) {
                    requestBody.put("search_term", searchTerm);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return response = CommonUtils.concatTwoStrings(CommonUtils.appendJsonAndTranslate(CommonUtils.newBuilderWithString(""),
                    requestBody, activity
                    , "https://diagnostics.example:7744//api/hospital-app/search_diagnostic_tests/"), "");
        }

        /**
         * Runs on the main thread: it clears loading, restores page, hides the dialog and then
         * applies the response. Status 1 replaces the paging fields and loads the diagnostic_tests
         * array; status 0 shows the empty state; any other status, or a body without status_code,
         * changes nothing on screen.
         */
        @Override
        public void onPostExecute(final String response) {
            loading = false;
            // Restored here; a successful response overwrites it below.
            page = previousPage;
            super.onPostExecute(response);
            try {
                if (null != progressDialog) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A null or empty response only shows a toast; page has already been restored, so the
            // next bind of the end row can request that page again.
            if (response == null || response.equals("")) {
                AppUtils.showActivityToastWithLength(activity, "No Data", Boolean.FALSE);
            } else {
                try {
                    JSONObject json = new JSONObject(response);
                    if (json.has("status_code")) {
                        String statusCode = json.getString("status_code");
                        switch (statusCode) {
                            case "1":
                                doctorStatusLayout.setVisibility(View.INVISIBLE);
                                doctorList.setVisibility(View.VISIBLE);
                                // The four paging fields are set before loadSpecialists because
                                // showSpecialists and the end row read them.
                                totalPages = json.getInt("total_pages");
                                totalRecords = json.getInt("total_specialist_records");
                                recordsPerPage = json.getInt("records_per_page");
                                page = json.getInt("page");
                                // No pages means no results, so the filter entry is hidden.
                                if (totalPages == 0)
                                    filterLayout.setVisibility(View.GONE);
                                else
                                    filterLayout.setVisibility(View.VISIBLE);
                                loadSpecialists(json.getJSONArray("diagnostic_tests"));
                                break;
                            case "0":
                                doctorStatusLayout.setVisibility(View.VISIBLE);
                                doctorList.setVisibility(View.GONE);
                                filterLayout.setVisibility(View.GONE);
                                break;
                        }
                    }
                } catch (JSONException e) {
                    // A body that is not JSON, or a status 1 body missing the totals, page or
                    // diagnostic_tests, lands here with a toast, shown only while the activity is
                    // known.
                    if (null != activity)
                        AppUtils.showActivityToastWithLength(activity, activity.getResources().getString(R.string.noData), Boolean.FALSE);
                    e.printStackTrace();
                }
            }
            // Dismisses again if the dialog is still showing after the response was applied.
            try {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Marks the task as loading before it runs. The blocking progress dialog is shown only for
         * page 1; later pages rely on the list's Loading row, and the user can dismiss the dialog.
         */
        @Override
        public void onPreExecute() {
            loading = true;
            super.onPreExecute();
            progressDialog.setMessage("Finding Tests");
            progressDialog.setCancelable(true);
            if (page == 1)
                progressDialog.show();
            else {
                if (progressDialog != null)
                    progressDialog.dismiss();
            }
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
            loading = false;
            // onPostExecute is skipped after cancel, so the dialog is dismissed here.
            progressDialog.dismiss();
        }
    }

    /**
     * Backs the filter drawer list with diagnosticTypes; each row toggles the selected flag of its
     * model, which SearchTestsTask reads when hasTypeFilter is true. getItem and getItemId return
     * null and 0, so code that needs a model must go through the position.
     */
    public class DiagnosticTypeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return diagnosticTypes.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Inflates a fresh row on each call instead of reusing convertView, labels it with the
         * type name and hides the distance text.
         */
        @Override
        public View getView(final int position, final View convertView, ViewGroup parent) {
            View v = inflater.inflate(R.layout.drawer_item_hospital_branch, null);
            final HospitalDepartmentModel eachTag = diagnosticTypes.get(position);
            LinearLayout parentLayout = (LinearLayout) v.findViewById(R.id.parent_ly);
            TextView specialistTypeText = (TextView) v.findViewById(R.id.title_tv);
            TextView distanceText = (TextView) v.findViewById(R.id.distance_tv);
            distanceText.setVisibility(View.GONE);
            final CheckBox selectCb = (CheckBox) v.findViewById(R.id.selected_cb);
            specialistTypeText.setText(eachTag.diagnostic_type_name);
            // A row is shown ticked when its model is selected or its slug, compared ignoring
            // case, is in selectedTypeSlugs from an earlier search.
            if (eachTag.selected)
                selectCb.setChecked(true);
            else
                selectCb.setChecked(false);

            if (selectedTypeSlugs != null && selectedTypeSlugs.size() != 0) {
                for (int i = 0; i < selectedTypeSlugs.size(); i++) {
                    if (eachTag.diagnostic_type_slug.equalsIgnoreCase(selectedTypeSlugs.get(i))) {
                        selectCb.setChecked(true);
                    }
                }
            }
            // Tapping anywhere on the row flips the model's flag and mirrors it into the checkbox;
            // no request is sent from here.
            parentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (eachTag.selected)
                        eachTag.selected = false;
                    else
                        eachTag.selected = true;
                    selectCb.setChecked(eachTag.selected);
                }
            });
            return v;
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();


        }
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
    /**
     * Builds the screen, reads this step's inputs and starts the first loads. The host must be
     * ScreenDiagnosticsActivity, whose flowValues supply the date, branch slug and specialist
     * type; any other host makes the casts throw.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_select_test, container, false);
        try {
            // Hides the host's location refresh bar and stops the window resizing for the
            // keyboard; failures here are logged and ignored.
            ScreenDiagnosticsActivity.refreshLocationLayout.setVisibility(View.GONE);
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        }catch (Exception e){
            e.printStackTrace();
        }
        // An absent pincode reads as empty, which makes both requests use the device location.
        sharedPreferences = getActivity().getSharedPreferences("MYPREF", Context.MODE_PRIVATE);
        pincode = sharedPreferences.getString("pincode", "");
        PrintStream out = System.out;
        CommonUtils.appendAndPrint(CommonUtils.newBuilderWithString("Pinnncoede  "), pincode, out);
        // Runs before the Constants date formats below are read.
        Constants.init(getActivity());
        previousIcon = rootView.findViewById(R.id.previous_iv);
        nextIcon = rootView.findViewById(R.id.next_iv);
        datesText = rootView.findViewById(R.id.dates_tv);
        doctorList = rootView.findViewById(R.id.doctor_list_rv);
        doctorStatusLayout = rootView.findViewById(R.id.doctor_status_ly);
        RelativeLayout drawerFirstChildLayout = rootView.findViewById(R.id.nav_drawer_first_child);
        navView = rootView.findViewById(R.id.nav_view);
        filterLayout = rootView.findViewById(R.id.filter_ly);
        submitFilterLayout = rootView.findViewById(R.id.submit_filter_ly);
        resetFilterLayout = rootView.findViewById(R.id.reset_filter_ly);
        drawerLayout = rootView.findViewById(R.id.drawer_layout);
        drawerList = rootView.findViewById(R.id.left_drawer);
        previewText = rootView.findViewById(R.id.tv_preview);
        page = 1;
        confirmButton = rootView.findViewById(R.id.btn_confirm_tests);
        searchField = rootView.findViewById(R.id.search_et);
        clearSearchIcon = rootView.findViewById(R.id.clear_iv);
        searchField.setHint("Search Test..");
        CommonMethods.setAsciiFilter(searchField);

        closeIcon = rootView.findViewById(R.id.img_close);
        closeFilterLayout = rootView.findViewById(R.id.linear_close_filter);
        titleText = rootView.findViewById(R.id.txt_title);
        closeFilterLayout.setVisibility(View.VISIBLE);
        titleText.setText("Filter by Test Category");

        // selectedTests lives on the fragment instance, so if the view is rebuilt with earlier
        // picks, the confirm button starts enabled.
        if (selectedTests != null && selectedTests.size() != 0){
            confirmButton.setEnabled(true);
            confirmButton.setBackground(getResources().getDrawable(R.drawable.button_fill));
        }

        // Created empty here; NearestBranchTask appends to it, so it must exist before that task
        // finishes.
        hospitalBranches = new ArrayList<>();
        this.inflater = getActivity().getLayoutInflater();
        selectedDate = Calendar.getInstance();
        todayDate = Calendar.getInstance();
        // The flow's date string is parsed with the input pattern into epoch milliseconds,
        // returned as text and loaded into selectedDate; todayDate keeps the current time.
        selectedDate.setTimeInMillis(Long.parseLong(CommonMethods.parseMillis(Constants.inputDateFormat, ((ScreenDiagnosticsActivity) getActivity()).flowValues.get("date"))));

        // Same check as updatePreviousIconAlpha: the previous-day arrow is dimmed when the
        // selected date is today.
        if (CommonMethods.formatMillis(Constants.dayFormat, todayDate.getTimeInMillis()).equals(CommonMethods.formatMillis(Constants.dayFormat, selectedDate.getTimeInMillis()))) {
            previousIcon.setAlpha(0.7f);
        } else {
            previousIcon.setAlpha(1);
        }
        hospitalBranchSlug = ((ScreenDiagnosticsActivity) getActivity()).flowValues.get("hospital_branch_slug");
        try {
            String doctorSlug = ((ScreenDiagnosticsActivity) getActivity()).flowValues.get("do_you_know_doctor");
        } catch (Exception e) {
            e.printStackTrace();
        }
        specialistType = ((ScreenDiagnosticsActivity) getActivity()).flowValues.get("specialist_type_slug");
        datesText.setText(CommonMethods.formatMillis(Constants.displayDateFormat, selectedDate.getTimeInMillis()));
        specialists = new ArrayList<>();
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        doctorList.setLayoutManager(layoutManager);
        items = new ArrayList<>();
        // Load the test list and the nearest diagnostic branches
        if (CommonMethods.isNetworkConnected(getActivity()))
            new SearchTestsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        else
            CommonMethods.profileCompleteness(getActivity(), "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");


        // The branch request runs alongside the search on the thread pool; each start checks
        // connectivity on its own and shows the same notice when offline.
        if (CommonMethods.isNetworkConnected(getActivity()))
            new NearestBranchTask(getActivity()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        else
            CommonMethods.profileCompleteness(getActivity(), "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");

        // The remaining controls are handed to listener classes that each receive this fragment.
        closeIcon.setOnClickListener(new StepFiveClickListener(this));
        previewText.setOnClickListener(new AppointmentDateClickListener(this));
        confirmButton.setOnClickListener(new AppointmentConfirmClickListener(this));
        clearSearchIcon.setOnClickListener(new TestSearchClearClickListener(this));
        searchField.addTextChangedListener(new TestSearchTextWatcher(this));
        previousIcon.setOnClickListener(new TestsPreviousDayClickListener(this));
        nextIcon.setOnClickListener(new TestsNextDayClickListener(this));
        filterLayout.setOnClickListener(new HostActionClickListener(this));
        resetFilterLayout.setOnClickListener(new ResetSearchClickListener(this));
        submitFilterLayout.setOnClickListener(new FetchDataClickListener(this));

        return rootView;
    }

    /**
     * Fetches diagnostic branches near the user's location or pincode, keeps those whose slug
     * matches hospitalBranchSlug in hospitalBranches, and then fills the filter drawer.
     */
    public class NearestBranchTask extends AsyncTask<Void, Void, String> {

        public String response = null;
        public String url="https://diagnostics.example:7744/"+"/api/hospital-app/nearest_diagnostic_centers/";
        public Activity activity;
        public JSONObject requestBody;

        public NearestBranchTask(Activity activity) {
            this.activity = activity;
        }


        /**
         * Uses the same location-or-pincode choice as SearchTestsTask, plus an rtpcr flag copied
         * from HomeActivity.isActiveFlag; a non-numeric pincode is logged and leaves the rtpcr key
         * out.
         */
        @Override
        public String doInBackground(Void... voids) {
            requestBody = new JSONObject();
            String latlong="";
            try {
                latlong = AppUtils.getAppString("USER_LOCATION_LAT") + "," + AppUtils.getAppString("USER_LOCATION_LONG");

                if (pincode.equals("")){
                    System.out.println("pppiintttt "+pincode);
                    requestBody.put("lat_lng", latlong);
                    requestBody.put("pincode", "");

                }else {
                    System.out.println("pppiintttt 222 "+pincode);
                    requestBody.put("lat_lng", "");
                    requestBody.put("pincode", Integer.parseInt(pincode));

                }
                if (HomeActivity.isActiveFlag)
                    requestBody.put("rtpcr", true);
                else
                    requestBody.put("rtpcr", false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return response = CommonUtils.concatTwoStrings(CommonUtils.appendJsonAndTranslate(CommonUtils.newBuilderWithString(""), requestBody, activity, url), "");
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
        }

        /**
         * Requires a SUCCESS boolean; if it is missing or the body is not JSON, a generic toast is
         * shown, and when it is false nothing happens. On success the cashless branch list is used
         * when present and non-empty, otherwise diagnostic_branches, and only branches whose slug
         * matches the chosen one, ignoring case, are kept.
         */
        @Override
        public void onPostExecute(final String response) {
            super.onPostExecute(response);
            JSONObject reponseObj = null;
            if (response == null || response.equals("")) {
                AppUtils.showActivityToastWithLength(activity, "No Data", Boolean.FALSE);
            } else {
                try {
                    reponseObj = new JSONObject(response);
                    JSONArray locations;
                    Boolean success = reponseObj.getBoolean("SUCCESS");
                    if (success) {
                        if (reponseObj.has("cashless_diagnostic_branches") && reponseObj.getJSONArray("cashless_diagnostic_branches").length() !=0) {
                            locations = reponseObj.getJSONArray("cashless_diagnostic_branches");
                            for (int i = 0; i < locations.length(); i++) {
                                JSONObject eachBranchObject = locations.getJSONObject(i);
                                Gson gson = new GsonBuilder().serializeNulls().create();
                                HospitalBranchApiModel eachBranch = gson.fromJson(eachBranchObject.toString(), HospitalBranchApiModel.class);
                                if (eachBranch.diagnostic_branch_slug.equalsIgnoreCase(hospitalBranchSlug))
                                    hospitalBranches.add(eachBranch);
                            }
                        }else {
                            // When the cashless list is absent or empty, diagnostic_branches must
                            // exist, or getJSONArray throws into the catch below.
                            locations = reponseObj.getJSONArray("diagnostic_branches");
                            for (int i = 0; i < locations.length(); i++) {
                                JSONObject eachBranchObject = locations.getJSONObject(i);
                                Gson gson = new GsonBuilder().serializeNulls().create();
                                HospitalBranchApiModel eachBranch = gson.fromJson(eachBranchObject.toString(), HospitalBranchApiModel.class);
                                if (eachBranch.diagnostic_branch_slug.equalsIgnoreCase(hospitalBranchSlug))
                                    hospitalBranches.add(eachBranch);
                            }
                        }

                        // Runs even when no branch matched; populateBranchFilters then attaches no
                        // adapter unless diagnosticTypes already holds entries.
                        populateBranchFilters();
                    }
                } catch (JSONException e) {
                    AppUtils.showActivityToastWithLength(activity, "Something went wrong.Kindly try after some time.", Boolean.FALSE);
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }
    }


    /**
     * Shows items as test rows and a trailing status row; the view type stored in each
     * RecyclerEachViewModel picks the holder.
     */
    public class TestListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public int getItemViewType(int position) {
            return items.get(position).viewType;
        }

        /**
         * Binding does more than display: test rows wire the selection checkbox and write the slot
         * and date header, and the end row may start the next page request.
         */
        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            int viewType = getItemViewType(position);
            switch (viewType) {
                case 1:
                    final TestItemHolder eachItem = (TestItemHolder) holder;
                    final int adapterPosition = position;


                    // The listener is removed first because the holder may be recycled from
                    // another row; setting the checked state with the old listener attached would
                    // run its selection logic for the wrong test.
                    eachItem.selectCheckBox.setOnCheckedChangeListener(null);
                    eachItem.selectCheckBox.setChecked(items.get(position).isSelected);
                    // A test picked before, even on an earlier page, stays ticked when its row is
                    // bound, matched by slug ignoring case.
                    if (selectedTestSlugs !=null && selectedTestSlugs.size() != 0){
                        for (int i =0;i<selectedTestSlugs.size();i++){
                            if (items.get(adapterPosition).specialistLocation.diagnostic_test_slug.equalsIgnoreCase(selectedTestSlugs.get(i))){
                                eachItem.selectCheckBox.setChecked(true);
                            }
                        }
                    }
                    final SpecialistApiLocationModel eachSpecialist = items.get(adapterPosition).specialistLocation;

                    try {
                        String isIntegrated = eachSpecialist.is_integrated;
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    eachItem.selectCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            try {
                                // Hides the keyboard so the search field stops taking input once a
                                // test is ticked or unticked.
                                if (getActivity().getCurrentFocus()!=null){
                                    InputMethodManager inputManager = (InputMethodManager)
                                            getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                    inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            // Shows the limit dialog when the list already holds more than eight
                            // tests, and clears this row's flag.
                            if (selectedTests.size() > 8) {
                                EcardHelper.showOkDialog(getActivity(),"Maximum Selection Limit Reached","You can select a maximum number of 8 test/ Procedures at a time.");
                                items.get(eachItem.getAdapterPosition()).isSelected = false;
                            }
                            if (isChecked) {
                                String slotsArr = eachSpecialist.slots;
                                // The slot stored with the test is the text before the first dash,
                                // trimmed; for slots "09:00 - 13:00" it is "09:00".
                                String slot = slotsArr.split("-")[0];

                                // The nearest branch slug is written to the host activity's values
                                // before the limit check, so it changes even when the pick is
                                // refused.
                                CommonMethods.putActivityValue(getActivity(),"hospital_branch_slug",eachSpecialist.nearest_diagnostic_branch_slug);

                                // Additions are allowed only while fewer than eight tests are
                                // held, so the list tops out at eight.
                                if (selectedTests.size() < 8) {
                                    items.get(eachItem.getAdapterPosition()).isSelected = isChecked;
                                    if (!selectedTests.contains(eachSpecialist.diagnostic_test_slug)) {
                                        selectedTests.add(new TestPreviewModel(eachSpecialist.diagnostic_test_name, eachSpecialist.diagnostic_type_name,
                                                eachSpecialist.appointment_rate, eachSpecialist.diagnostic_test_slug, eachSpecialist.slot_date, slot.trim(), eachSpecialist.diagnostic_type_slug));
                                        saveSelectedTests(SelectTestFragment.this, selectedTests);

                                        // The slug list is kept in step with selectedTests, so
                                        // rebinding keeps the box ticked.
                                        if (!selectedTestSlugs.contains(eachSpecialist.diagnostic_test_slug))
                                            selectedTestSlugs.add(eachSpecialist.diagnostic_test_slug);
                                    }

                                }else {
                                    EcardHelper.showOkDialog(getActivity(),"Maximum Selection Limit Reached","You can select a maximum number of 8 test/ Procedures at a time.");
                                    items.get(eachItem.getAdapterPosition()).isSelected = false;
                                    // Unticking here calls this listener again with isChecked
                                    // false, which runs the removal branch for this row's test
                                    // name.
                                    eachItem.selectCheckBox.setChecked(false);
                                }
                            } else {
                                // Removal matches by the test name shown in this row, not by slug;
                                // it also drops the slug and rewrites the saved list.
                                items.get(eachItem.getAdapterPosition()).isSelected = isChecked;
                                if (selectedTests.size() != 0) {
                                    for (int i = 0; i < selectedTests.size(); i++) {
                                        if ((eachItem.specialistName.getText().toString().trim()).equals(selectedTests.get(i).getTestName().trim())) {
                                            selectedTests.remove(i);
                                            saveSelectedTests(SelectTestFragment.this, selectedTests);
                                            selectedTestSlugs.remove(eachSpecialist.diagnostic_test_slug);
                                        }
                                    }
                                }
                            }
                            // The confirm button is enabled and filled while at least one test is
                            // held, and disabled otherwise.
                            if (selectedTests != null) {
                                if (selectedTests.size() != 0) {
                                    confirmButton.setEnabled(true);
                                    confirmButton.setBackground(getResources().getDrawable(R.drawable.button_fill));
                                } else {
                                    confirmButton.setEnabled(false);
                                    confirmButton.setBackground(getResources().getDrawable(R.drawable.background_curve_disable_mode));
                                }
                            }

                        }
                    });


                    // Both values start empty so a missing branch type or message keeps the
                    // defaults; the catch covers a null message, whose trim would throw.
                    String eachCenterConfirmStatus = "";
                    String clinicBranchType ="";
                    try {
                        clinicBranchType = eachSpecialist.branch_type;
                        eachCenterConfirmStatus = eachSpecialist.confirmation_message.trim();

                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    // Branch type "1" hides the amount block; any other or missing type shows it.
                    if (clinicBranchType != null && !clinicBranchType.equalsIgnoreCase("") && clinicBranchType.equalsIgnoreCase("1")) {
                        eachItem.amountLayout.setVisibility(View.GONE);
                    }else {
                        eachItem.amountLayout.setVisibility(View.VISIBLE);
                    }
                    if (eachCenterConfirmStatus != null && !eachCenterConfirmStatus.equalsIgnoreCase("")) {
                        eachItem.confirmationText.setText(eachCenterConfirmStatus);
                    }
                    // The text "Instant Confirmation", ignoring case, gets the instant icon; any
                    // other non-empty message gets the other icon, and an empty one leaves the
                    // icon as it was.
                    if (eachCenterConfirmStatus != null && !eachCenterConfirmStatus.equalsIgnoreCase("") && eachCenterConfirmStatus.equalsIgnoreCase("Instant Confirmation")) {
                        eachItem.confirmationIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_instant, getContext().getTheme()));
                    }else if (eachCenterConfirmStatus != null && !eachCenterConfirmStatus.equalsIgnoreCase("")){
                        eachItem.confirmationIcon.setImageDrawable(getResources().getDrawable(R.drawable.not_instant, getContext().getTheme()));
                    }
                    // Every bind writes this row's slots to the activity values and into the date
                    // header, so both end up reflecting the most recently bound test row.
                    CommonMethods.putActivityValue(getActivity(), Constants.slotsKey, eachSpecialist.slots);
                    datesText.setText(CommonMethods.formatMillis(Constants.displayDateFormat, selectedDate.getTimeInMillis()) + " , " + CommonMethods.formatTimeRange(eachSpecialist.slots, false));
                    eachItem.specialistName.setText(eachSpecialist.diagnostic_test_name);
                    eachItem.specialistTypeText.setText(eachSpecialist.diagnostic_type_name);
                    eachItem.qualificationText.setText(eachSpecialist.qualifications);
                    eachItem.distanceText.setText(CommonMethods.formatDistance(eachSpecialist.nearest_diagnostic_branch_distance));
                    eachItem.locationText.setText(eachSpecialist.nearest_diagnostic_branch_name);
                    // The price shows as the rate followed by " /-".
                    CommonUtils.appendTwoAndSetText(new StringBuilder(), eachSpecialist.appointment_rate, " /-", eachItem.priceText);
                    // The footer appears only when the test is offered at more branches; for
                    // example, 3 gives "Available in 3 other branches".
                    if (eachSpecialist.additional_branches > 0) {
                        eachItem.footerLayout.setVisibility(View.VISIBLE);
                        eachItem.availableLocationText.setText(CommonUtils.newBuilderWithString("Available in ").append(eachSpecialist.additional_branches).append(" other branches").toString());
                    } else {
                        eachItem.footerLayout.setVisibility(View.GONE);
                    }
                    // The flow layout is emptied on every bind so views from a recycled row are
                    // not left behind.
                    eachItem.flowLayout.removeAllViews();
                    break;
                // The end row shows the empty, finished or loading message, and in the loading
                // case it may start the next page. With 10 per page on page 3, the threshold is
                // 3*10 - 20 = 10; the end row sits after 30 test rows at position 30, so the next
                // page is requested as soon as it binds while nothing is loading.
                case 2:
                    EndOfListHolder endHolder = (EndOfListHolder) holder;
                    if (totalRecords  == 0) {
                        endHolder.messageText.setText("No Diagnostic Tests Found");
                    } else if (page == totalPages)
                        endHolder.messageText.setText("End of list");
                    else {
                        // Request the next page once the list nears its end
                        if (page < totalPages && position > page * recordsPerPage - (recordsPerPage * 2) && !loading) {
                            // The page is advanced only when the task starts because
                            // doInBackground reads the page field when it builds the request; a
                            // failed response restores it.
                            if (CommonMethods.isNetworkConnected(getActivity())) {
                                SearchTestsTask nextPageTask = new SearchTestsTask();
                                page++;
                                nextPageTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            } else
                                CommonMethods.profileCompleteness(getActivity(), "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
                        }
                        // The text is set whether or not a request started, so the row also reads
                        // Loading while offline or while a request is already running.
                        endHolder.messageText.setText("Loading ...");

                    }
                    break;
                default:
                    break;
            }

        }

        /**
         * Type 1 gets the test row layout; every other type, including the end row's 2, gets the
         * end-of-list layout.
         */
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            View v = null;
            switch (viewType) {
                case 1:
                    v = inflater.inflate(R.layout.item_diagnostics_list_selection, parent, false);
                    holder = new TestItemHolder(v);
                    break;
                default:
                    v = inflater.inflate(R.layout.item_specialist_list_end, parent, false);
                    holder = new EndOfListHolder(v);
                    break;
            }
            return holder;
        }

        /**
         * Holds the views of one test row; some looked-up views are kept only as locals and not
         * exposed.
         */
        public class TestItemHolder extends RecyclerView.ViewHolder {
            public TextView priceText, locationText, availableLocationText, distanceText;
            public LatoBoldText confirmationText;
            public TextView specialistName, specialistTypeText, qualificationText;
            public ImageView confirmationIcon;
            public CheckBox selectCheckBox;
            public LinearLayout amountLayout;
            public RelativeLayout footerLayout;
            public FlowLayout flowLayout;

            public TestItemHolder(@NonNull View itemView) {
                super(itemView);
                flowLayout = itemView.findViewById(R.id.flow_layout);
                ImageView specialistPicIcon = itemView.findViewById(R.id.specialist_pic_iv);
                specialistName = itemView.findViewById(R.id.specialist_name_tv);
                specialistTypeText = itemView.findViewById(R.id.specialist_type_tv);
                qualificationText = itemView.findViewById(R.id.specialist_qualification_tv);
                LinearLayout parentLy = itemView.findViewById(R.id.parent_ly);
                priceText = itemView.findViewById(R.id.price_tv);
                locationText = itemView.findViewById(R.id.location_tv);
                availableLocationText = itemView.findViewById(R.id.available_location_tv);
                distanceText = itemView.findViewById(R.id.distance_tv);
                LinearLayout viewAllLayout = itemView.findViewById(R.id.view_all_ly);
                footerLayout = itemView.findViewById(R.id.footer_ly);
                confirmationText = itemView.findViewById(R.id.confirmation_tv);
                confirmationIcon = itemView.findViewById(R.id.confirmation_iv);
                amountLayout = itemView.findViewById(R.id.amount_lay);

                // The selection checkbox is made visible for every test row built here.
                selectCheckBox = itemView.findViewById(R.id.check_select_test);
                selectCheckBox.setVisibility(View.VISIBLE);

            }

        }

        /**
         * Holds the single message line of the trailing status row.
         */
        public class EndOfListHolder extends RecyclerView.ViewHolder {
            public TextView messageText;

            public EndOfListHolder(@NonNull View itemView) {
                super(itemView);
                messageText = (TextView) itemView.findViewById(R.id.text_tv);

            }
        }
    }
}
