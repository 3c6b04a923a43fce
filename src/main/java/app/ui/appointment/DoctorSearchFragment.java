/*
 * Shows a paged list of doctors for the chosen specialist type and date, with a right-hand drawer
 * of nearby hospital branches that can narrow the search. onCreateView reads the booking flow
 * values from ScreenAppointmentNew and starts NearestHospitalsTask. When that task succeeds, it
 * fills hospitalBranches and then starts a SearchSpecialistsTask, so the branch list exists before
 * the search request is built. Each search response passes through setSpecialists into updateList,
 * which keeps listItems as specialist rows plus a trailing status row; SpecialistAdapter renders
 * these rows and asks for the next page as the user scrolls near the end. The fields page,
 * totalPages, recordsPerPage, totalRecords and loading carry the paging state that the tasks and
 * the adapter share. Tapping a doctor card or a time slot stores the choice as activity values and
 * hands control back to ScreenAppointmentNew, either directly or after BookingStatusDialog.
 */
package app.ui.appointment;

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

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.GsonBuilder;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.Common.views.LatoBoldText;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.VcOne.Activity.ScreenAppointmentNew;
import com.peltezo.vidalhealth.VcOne.Models.ApiModel.HospitalBranchApiModel;
import com.peltezo.vidalhealth.VcOne.Models.ApiModel.SpecialistApiLocationModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

import org.apmem.tools.layouts.FlowLayout;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import c.l.a.a.widget.ItalicTextView;
import c.l.a.a.widget.StyledSpan;
import app.database.IndexedItem;
import app.text.CommonUtils;
import app.util.AppUtils;

import com.squareup.picasso.RequestCreator;
public class DoctorSearchFragment extends Fragment {
    public View rootView;
    public ImageView previousIv, nextIv;
    public LinearLayout filterLayout, submitFilterLayout, resetFilterLayout;
    public TextView datesTv;
    public RecyclerView doctorListRv;
    public FrameLayout statusLayout;
    /**
     * Holds only the specialists parsed from the latest response page; the full scrolled list
     * lives in listItems.
     */
    public ArrayList<SpecialistApiLocationModel> specialists;
    /**
     * Filled by NearestHospitalsTask, and each model's selected flag is toggled from the drawer
     * rows.
     */
    public ArrayList<HospitalBranchApiModel> hospitalBranches;
    public DrawerLayout drawerLayout;
    public NavigationView navigationView;
    public ListView drawerListView;
    public HospitalBranchAdapter hospitalBranchAdapter;
    public LinearLayoutManager layoutManager;
    public SpecialistAdapter specialistAdapter;
    public LayoutInflater inflater;
    /**
     * selectedDate comes from the flow's "date" value, and today is the moment the view was
     * created; the two are compared by day to dim the previous arrow.
     */
    public Calendar selectedDate, today;
    /**
     * An empty or null hospitalBranchSlug makes the search use the drawer's branches instead of a
     * single branch.
     */
    public String hospitalBranchSlug, specialistType;
    /**
     * page is 1-based and is sent with each search. A status "1" response overwrites totalPages
     * and recordsPerPage before setSpecialists adds any row, so the adapter's scroll threshold
     * only ever uses server values.
     */
    public int page = 1, recordsPerPage = -5, totalPages = 100, totalRecords = 0;
    /**
     * Rows with index 1 hold a SpecialistApiLocationModel and rows with index 2 are the trailing
     * status row. The adapter reads this field on every call, so assigning a new list is picked up
     * after notifyDataSetChanged.
     */
    public ArrayList<IndexedItem> listItems = new ArrayList<>();
    /**
     * True from a search task's onPreExecute until its onPostExecute or onCancelled; it keeps
     * scrolling from starting a second page load in parallel.
     */
    public Boolean loading = false;

    public SharedPreferences prefs;
    /**
     * Read once in onCreateView; an empty value makes both tasks send the stored latitude and
     * longitude instead.
     */
    public String pincode;

    /**
     * Android re-creates fragments through a public no-argument constructor, so this one must
     * stay.
     */
    public DoctorSearchFragment() {
        this.getClass().getName();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_select_doctor_and_slots, container, false);
        // refreshLocationLayout is a static view on ScreenAppointmentNew; any exception is printed
        // and swallowed so that setup continues without it.
        try {
            ScreenAppointmentNew.refreshLocationLayout.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        prefs = getActivity().getSharedPreferences("MYPREF",

                Context.MODE_PRIVATE);

        // Defaults to an empty string, so later pincode.equals("") checks never meet null from
        // this read.
        pincode = prefs.getString("pincode","");
        System.out.println("Pinnncoede  "+pincode);

        Constants.initTypefaces(getActivity());

        previousIv = (ImageView) rootView.findViewById(R.id.previous_iv);
        nextIv = (ImageView) rootView.findViewById(R.id.next_iv);
        datesTv = (TextView) rootView.findViewById(R.id.dates_tv);
        doctorListRv = (RecyclerView) rootView.findViewById(R.id.doctor_list_rv);
        statusLayout = (FrameLayout) rootView.findViewById(R.id.doctor_status_ly);
        
        RelativeLayout relativeLayout = (RelativeLayout) rootView.findViewById(R.id.nav_drawer_first_child);
        navigationView = (NavigationView) rootView.findViewById(R.id.nav_view);
        filterLayout = (LinearLayout) rootView.findViewById(R.id.filter_ly);
        submitFilterLayout = (LinearLayout) rootView.findViewById(R.id.submit_filter_ly);
        resetFilterLayout = (LinearLayout) rootView.findViewById(R.id.reset_filter_ly);
        drawerLayout = (DrawerLayout) rootView.findViewById(R.id.drawer_layout);
        drawerListView = (ListView) rootView.findViewById(R.id.left_drawer);

        hospitalBranches = new ArrayList<>();
        this.inflater = getActivity().getLayoutInflater();

        selectedDate = Calendar.getInstance();
        today = Calendar.getInstance();
        // parseMillis returns the milliseconds as a string, hence Long.parseLong; the flow value
        // must be in Constants.API_DATE_FORMAT.
        selectedDate.setTimeInMillis(Long.parseLong(CommonMethods.parseMillis(Constants.API_DATE_FORMAT, ((ScreenAppointmentNew) getActivity()).flowValues.get("date"))));
        // Both dates are formatted with DAY_FORMAT and compared as strings, so any two times on
        // the same day count as today. This is the same check as updateTodayIndicator.
        if (CommonMethods.formatMillis(Constants.DAY_FORMAT, today.getTimeInMillis()).equals(CommonMethods.formatMillis(Constants.DAY_FORMAT, selectedDate.getTimeInMillis()))) {
            previousIv.setAlpha(0.7f);
        } else {
            previousIv.setAlpha(1f);
        }
        hospitalBranchSlug = ((ScreenAppointmentNew) getActivity()).flowValues.get("hospital_branch_slug");
        String dontKnowDoctor = "";
        try {
            dontKnowDoctor = ((ScreenAppointmentNew) getActivity()).flowValues.get("do_you_know_doctor");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only the answer "No" (any case) clears the branch slug; for example "No" with slug "b1"
        // searches all loaded branches, while "Yes", null or "" keeps "b1" as the single filter.
        if (dontKnowDoctor != null && !dontKnowDoctor.equalsIgnoreCase("")) {
            if (dontKnowDoctor.equalsIgnoreCase("No")) {
                hospitalBranchSlug = "";

            }
        }
        specialistType = ((ScreenAppointmentNew) getActivity()).flowValues.get("specialist_type_slug");
        datesTv.setText(CommonMethods.formatMillis(Constants.DISPLAY_DATE_FORMAT, selectedDate.getTimeInMillis()));

        specialists = new ArrayList<>();
        layoutManager = new LinearLayoutManager(getActivity());
        doctorListRv.setLayoutManager(layoutManager);
        listItems = new ArrayList<>();
        // An adapter is attached now over the empty branch list so the drawer can render;
        // NearestHospitalsTask attaches a fresh one once branches arrive.
        hospitalBranchAdapter = new HospitalBranchAdapter();
        drawerListView.setAdapter(hospitalBranchAdapter);
        // Offline, only a message is shown and no task runs, so the doctor list stays empty until
        // something starts a search.
        if (CommonMethods.isNetworkConnected(getActivity())) {
            new NearestHospitalsTask(getActivity()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            CommonMethods.profileCompleteness(getActivity(), "No Internet Connection Detected",
                    "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
        }
        // Click handling is delegated to listener classes that receive this fragment and work on
        // its public fields.
        previousIv.setOnClickListener(new DateStepClickListener(this));
        nextIv.setOnClickListener(new DateClickListener(this));
        filterLayout.setOnClickListener(new DrawerToggleClickListener(this));
        resetFilterLayout.setOnClickListener(new ResetFilterClickListener(this));
        submitFilterLayout.setOnClickListener(new FetchClickListener(this));
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Open state is checked against navigationView, while opening and closing use the right-edge
     * gravity; the drawer must sit on that edge for both to agree.
     */
    public void toggleDrawer() {
        if (drawerLayout.isDrawerOpen(navigationView)) {
            drawerLayout.closeDrawer(Gravity.RIGHT);
        } else {
            drawerLayout.openDrawer(Gravity.RIGHT);
        }
    }

    /**
     * Must be called after selectedDate changes so the previous arrow's dimming matches the new
     * day.
     */
    public void updateTodayIndicator() {
        if (CommonMethods.formatMillis(Constants.DAY_FORMAT, today.getTimeInMillis())
                .equals(CommonMethods.formatMillis(Constants.DAY_FORMAT, selectedDate.getTimeInMillis()))) {
            previousIv.setAlpha(0.7f);
        } else {
            previousIv.setAlpha(1f);
        }
    }

    /**
     * When false, every loaded branch is sent as a filter whatever its checkbox shows; when true,
     * only branches whose selected flag is set are sent.
     */
    public boolean filterByChecked = false;
    /**
     * Rebuilt from scratch in every search request, so stale slugs never carry over between
     * requests.
     */
    public JSONArray branchFilters = new JSONArray();

    /**
     * Builds and posts one search request for the current page, then routes the response into the
     * list. A new instance is needed for each request, because an AsyncTask runs only once.
     */
    public class SearchSpecialistsTask extends AsyncTask<Void, Void, String> {
        public JSONObject js;
        public String result = null;
        public ProgressDialog progressDialog;
        /**
         * Both fields are captured at construction. previousPage therefore holds page as it was
         * before the caller increments it, which onPostExecute restores.
         */
        public Activity activity = getActivity();
        public int previousPage = page;

        /**
         * Runs on the calling thread, so the progress dialog is created there before the task
         * executes.
         */
        public SearchSpecialistsTask() {
            String appointment_date = CommonMethods.formatApiCalendarDate(selectedDate);
            progressDialog = new ProgressDialog(activity, R.style.MyTheme);
        }

        @Override
        protected String doInBackground(Void... voids) {
            js = new JSONObject();
            try {
                // A specialistType of null comes from a missing flow value; JSONObject.put with a
                // null value removes the key instead of storing it.
                js.put(Constants.KEY_SPECIALIST_TYPE, specialistType);

                String latLng= AppUtils.getPreference("USER_LOCATION_LAT")+","
                        +AppUtils.getPreference("USER_LOCATION_LONG");

                // With no pincode the request carries "lat,long" from stored preferences;
                // otherwise lat_lng is empty and pincode is sent as a number. A pincode that is
                // not a whole number makes parseInt throw, and the catch then sends only the keys
                // put so far, without page, date or filters.
                if(pincode.equals("")){
                    System.out.println("pppiintttt "+pincode);
                    js.put("lat_lng",latLng);
                    js.put("pincode","");
                }else {

                    System.out.println("pppiintttt 222 "+pincode);

                    js.put("lat_lng","");
                    js.put("pincode",Integer.parseInt(pincode));
                }
                // Read here on the worker thread, so callers must set page before execute, as the
                // scroll trigger does.
                js.put("page", page);
                js.put(Constants.KEY_APPOINTMENT_DATE, CommonMethods.formatApiCalendarDate(selectedDate));
                branchFilters = new JSONArray();
                // A single slug wins over the drawer. For example, with slug "b1" the filters are
                // ["b1"]; with no slug and branches b1 (checked) and b2 (unchecked), the filters
                // are ["b1"] if filterByChecked is true and ["b1","b2"] if it is false.
                if (hospitalBranchSlug != null && !hospitalBranchSlug.equalsIgnoreCase("")) {
                    branchFilters = new JSONArray();
                    branchFilters.put(hospitalBranchSlug);

                } else {
                    for (int i = 0; i < hospitalBranches.size(); i++) {
                        if (filterByChecked) {
                            if (hospitalBranches.get(i).selected) {
                                branchFilters.put(hospitalBranches.get(i).hospital_branch_slug);

                            }
                        } else {
                            branchFilters.put(hospitalBranches.get(i).hospital_branch_slug);
                        }
                    }
                }
                // An empty array is left out of the request entirely rather than sent as [].
                if (branchFilters.length() > 0) {
                    js.put("branch_filters", branchFilters);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The body and the search endpoint go to CommonUtils.appendJsonAndTranslate, whose
            // string becomes the task result handled in onPostExecute.
            String data = CommonUtils.appendJsonAndTranslate(CommonUtils.newBuilderWithString(""), js, activity,
                    "https://booking.example:7744//api/hospital-app/search_specialists2/");
            result = CommonUtils.concatTwoStrings(data, "");
            return result;
        }

        @Override
        protected void onCancelled(String s) {
            super.onCancelled(s);
            loading = false;
        }

        @Override
        protected void onPostExecute(String result) {
            // loading is cleared before any parsing, so a failed or unparsable response still lets
            // scrolling retry.
            loading = false;
            // Restored here; a successful response overwrites it below.
            page = previousPage;
            super.onPostExecute(result);

            // The dialog is dismissed both before and after handling the response; the second
            // check only acts if it is still showing.
            try {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // An empty response leaves listItems and the paging totals untouched, apart from the
            // page restore above.
            if (result == null || result.equals("")) {
                AppUtils.showActivityToastWithLength(activity, "No Data", false);
            } else {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.has("status_code")) {
                        String status_code = jsonObject.getString("status_code");
                        // "0" shows the empty-state layout; "1" loads the page; any other code, or
                        // a missing status_code, changes nothing on screen.
                        switch (status_code) {
                            case "0":
                                statusLayout.setVisibility(View.VISIBLE);
                                doctorListRv.setVisibility(View.GONE);
                                break;
                            case "1":
                                statusLayout.setVisibility(View.INVISIBLE);

                                doctorListRv.setVisibility(View.VISIBLE);
                                // The totals and page must be set before setSpecialists, because
                                // updateList and the adapter read totalRecords and page to decide
                                // between replacing and appending.
                                totalPages = jsonObject.getInt("total_pages");
                                totalRecords = jsonObject.getInt("total_specialist_records");
                                recordsPerPage = jsonObject.getInt("records_per_page");
                                page = jsonObject.getInt("page");
                                JSONArray specialistsArray = jsonObject.getJSONArray("specialists");
                                setSpecialists(specialistsArray);
                                break;
                        }
                    }
                } catch (JSONException e) {

                    if (activity != null) {
                        AppUtils.showActivityToastWithLength(activity, activity.getResources().getString(R.string.noData), false);

                    }
                    e.printStackTrace();
                }
            }
            try {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPreExecute() {
            loading = true;
            super.onPreExecute();
            progressDialog.setMessage("Finding Doctors");
            progressDialog.setCancelable(true);
            // The dialog shows only for the first page. For example, the scroll trigger sets page
            // to 2 before execute, so later loads run without a blocking dialog.
            if (page == 1) {
                progressDialog.show();
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            loading = false;
        }
    }

    /**
     * Renders listItems: one card per specialist with its slot chips, plus the trailing status
     * row. Binding also triggers the next page load.
     */
    public class SpecialistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Type 1 gets the specialist card layout, and any other type gets the end-of-list
            // layout.
            if (viewType == 1) {
                return new SpecialistViewHolder(inflater.inflate(R.layout.item_specialist_list_location, parent, false));
            } else {
                return new EndViewHolder(inflater.inflate(R.layout.item_specialist_list_end, parent, false));
            }
        }

        @Override
        public int getItemViewType(int position) {
            return listItems.get(position).index;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // load the next page once the list is scrolled near the end of the loaded items
            if (page < totalPages) {
                // The threshold is half a page before the end of the loaded rows. For example,
                // with 10 records per page, page 2 starts loading once a row past position 5 is
                // bound, and page 3 once a row past position 15 is.
                if (position > ((page * recordsPerPage) - (recordsPerPage / 2))) {
                    // Without this guard, each row bound past the threshold during one scroll
                    // would start its own request for the same next page.
                    if (!loading) {
                        // page is advanced only when the task starts, because doInBackground reads
                        // the field to build the request. The response then overwrites page with
                        // the server's own "page" value, and a failed one restores it.
                        if (CommonMethods.isNetworkConnected(getActivity())) {
                            SearchSpecialistsTask nextPageTask = new SearchSpecialistsTask();
                            page++;
                            nextPageTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        } else if (position == listItems.size() - 1) {
                            CommonMethods.profileCompleteness(getActivity(), "No Internet Connection Detected",
                                    "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");

                        }
                    }
                }
            }
            switch (listItems.get(position).index) {
                case 1:
                    final SpecialistViewHolder specialistViewHolder = (SpecialistViewHolder) holder;
                    final SpecialistApiLocationModel specialist = (SpecialistApiLocationModel) listItems.get(position).value;
                    try {
                        String is_integrated = specialist.is_integrated;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The relative photo path is joined to the booking host, and Picasso's fit
                    // sizes the image to pictureIv; R.drawable.avatar_doc is passed as the
                    // fallback drawable.
                    if (CommonMethods.isValidString(specialist.specialist_photo)) {
                        String result = "";
                        try {
                            result = "https://booking.example:7744/" + specialist.specialist_photo;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                        RequestCreator imageRequest = CommonUtils.createImageRequest(result, R.drawable.avatar_doc);
                        imageRequest.fit();
                        imageRequest.into(specialistViewHolder.pictureIv, null);
                    }

                    String branch_type = "";
                    String multi_branch_has_confirmation = "";
                    // If confirmation_message is null, trim throws after branch_type is already
                    // read, so the catch leaves the confirmation empty but keeps branch_type.
                    try {
                        branch_type = specialist.branch_type;
                        multi_branch_has_confirmation = specialist.confirmation_message.trim();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Branch type "1" hides the fee area; null, empty or any other value shows it.
                    if (branch_type !=null && !branch_type.equalsIgnoreCase("")) {
                        if (branch_type.equalsIgnoreCase("1")) {

                            specialistViewHolder.amountLayout.setVisibility(View.GONE);

                        }else {
                            specialistViewHolder.amountLayout.setVisibility(View.VISIBLE);


                        }} else {
                        specialistViewHolder.amountLayout.setVisibility(View.VISIBLE);

                    }

                     if (multi_branch_has_confirmation !=null && !multi_branch_has_confirmation.equalsIgnoreCase("")) {

                         specialistViewHolder.confirmationTv.setText(multi_branch_has_confirmation);
                     }
                    if (multi_branch_has_confirmation !=null && !multi_branch_has_confirmation.equalsIgnoreCase("")) {
                        // The comparison ignores case, so only the exact phrase "Instant
                        // Confirmation" gets the instant icon; every other non-empty message gets
                        // the other icon.
                        if (multi_branch_has_confirmation.equalsIgnoreCase("Instant Confirmation")) {
                            specialistViewHolder.confirmationIv.setImageDrawable(getResources().getDrawable(R.drawable.ic_instant, getContext().getTheme()));

                        } else {
                            specialistViewHolder.confirmationIv.setImageDrawable(getResources().getDrawable(R.drawable.not_instant, getContext().getTheme()));

                        }
                    }
                    specialistViewHolder.nameTv.setText(specialist.specialist_name);
                    specialistViewHolder.typeTv.setText(specialist.specialist_type);
                    specialistViewHolder.qualificationTv.setText(specialist.qualifications);
                    specialistViewHolder.distanceTv.setText(CommonMethods.formatDistance(specialist.nearest_hospital_branch_distance));
                    specialistViewHolder.locationTv.setText(specialist.nearest_hospital_branch_name);
                    CommonUtils.appendTwoAndSetText(new StringBuilder(), specialist.appointment_rate, " /-", specialistViewHolder.priceTv);
                    // For example, additional_branches 2 shows the footer reading "Available in 2
                    // other branches"; 0 or less hides it.
                    if (specialist.additional_branches > 0) {
                        specialistViewHolder.footerLayout.setVisibility(View.VISIBLE);
                        specialistViewHolder.availableLocationTv.setText(CommonUtils.newBuilderWithString("Available in ").append(specialist.additional_branches).append(" other branches").toString());
                    } else {
                        specialistViewHolder.footerLayout.setVisibility(View.GONE);
                    }
                    // A card tap opens the doctor's profile. It stores the doctor's full raw JSON
                    // from setSpecialists, sets go_to_doc_profile to "true" and names
                    // SpecialistDetailsFragment as the start tab before navigating.
                    specialistViewHolder.parentLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            CommonMethods.putActivityValue(getActivity(), "doctor_details_arr", specialist.specialist_api_arr);
                            CommonMethods.putActivityValue(getActivity(), "doctor_slug", specialist.specialist_slug);
                            CommonMethods.putActivityValue(getActivity(), "doctor_name", specialist.specialist_name);
                            String result = "";
                            try {
                                result = specialist.specialist_photo;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            CommonMethods.putActivityValue(getActivity(), "doctor_image", result);
                            CommonMethods.putActivityValue(getActivity(), "doc_profile_start_tab_name", SpecialistDetailsFragment.class.getSimpleName());
                            CommonMethods.putActivityValue(getActivity(), "go_to_doc_profile", "true");
                            ((ScreenAppointmentNew) getActivity()).navigateAfterFragment(DoctorSearchFragment.this, "false");
                        }
                    });
                    ArrayList<String> slots;
                    // Holders are recycled, so the chips from an earlier bind are removed before
                    // this specialist's slots are added.
                    specialistViewHolder.tagsLayout.removeAllViews();
                    if (specialist.slots.size() > 0) {
                        slots = specialist.slots;
                        final String dateString = specialist.slot_date;
                        int chooseSlotSize;
                        // Collapsed cards cap the chips at six. For example, 9 slots show 6 chips,
                        // with the sixth relabeled as MORE below; 4 slots show all 4; an expanded
                        // card shows all 9.
                        chooseSlotSize = (specialist.expand_slots || slots.size() < 6) ? slots.size() : 6;
                        for (int i = 0; i < chooseSlotSize; i++) {
                            View view = inflater.inflate(R.layout.el_list_choiceitem, specialistViewHolder.tagsLayout, false);
                            final String slot = slots.get(i);
                            String slotString = CommonMethods.formatApiDate(slot);
                            final TextView choiceTv = (TextView) view.findViewById(R.id.choice_item_tv);
                            choiceTv.setText(slotString);
                            // The chip at index 5 keeps its slot string in the closure, but its
                            // label is replaced, and the click handler branches on that label.
                            if (!specialist.expand_slots && i == 5) {
                                choiceTv.setText("  MORE.. ");
                            }
                            LinearLayout parentLayout = (LinearLayout) view.findViewById(R.id.choice_item_parent_ly);
                            parentLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // A real slot stores the doctor, date, speciality and slot as
                                    // activity values before the booking continues.
                                    if (!choiceTv.getText().equals("  MORE.. ")) {
                                        CommonMethods.putActivityValue(getActivity(), "doctor_slug", specialist.specialist_slug);
                                        CommonMethods.putActivityValue(getActivity(), "doctor_name", specialist.specialist_name);
                                        String result = "";
                                        try {
                                            result = specialist.specialist_photo;
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        CommonMethods.putActivityValue(getActivity(), "doctor_image", result);
                                        CommonMethods.putActivityValue(getActivity(), "doctor_qualification", specialist.qualifications);
                                        CommonMethods.putActivityValue(getActivity(), "appointment_date", dateString);
                                        CommonMethods.putActivityValue(getActivity(), "appointment_speciality_type", specialist.specialist_type);
                                        CommonMethods.putActivityValue(getActivity(), "appointment_slots", slot);
                                        String is_integrated = "";
                                        try {
                                            is_integrated = specialist.is_integrated;
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        // Only is_integrated "1" goes straight on to the next step
                                        // with go_to_doc_profile "false"; every other value shows
                                        // the booking status dialog first.
                                        if (is_integrated != null && !is_integrated.equalsIgnoreCase("")
                                                && is_integrated.equalsIgnoreCase("1")) {
                                            CommonMethods.putActivityValue(ScreenAppointmentNew.instance, "go_to_doc_profile", "false");
                                            ((ScreenAppointmentNew) getActivity()).navigateAfterFragment(DoctorSearchFragment.this, "false");
                                            CommonMethods.putActivityValue(getActivity(), "hospital_branch_slug", specialist.nearest_hospital_branch_slug);
                                            Constants.initTypefaces(getActivity());
                                        } else {
                                            BookingStatusDialog bookingStatusDialog = new
                                                    BookingStatusDialog(getActivity(), DoctorSearchFragment.this, specialist, dateString, slot);
                                            bookingStatusDialog.show();
                                        }
                                    } else {
                                        // The flag lives on the model, so the rebind triggered
                                        // here shows every slot, and the card stays expanded
                                        // across recycling.
                                        specialist.expand_slots = true;
                                        notifyDataSetChanged();
                                    }
                                }
                            });
                            specialistViewHolder.tagsLayout.addView(view);
                        }
                    } else {
                        // The empty-slot note names the nearest branch, since that is the branch
                        // the card shows.
                        ItalicTextView itv = new ItalicTextView(getActivity());
                        itv.setText(CommonUtils.newBuilderWithString("No slots available on ").append(specialist.nearest_hospital_branch_name).append(" on selected date").toString());
                        specialistViewHolder.tagsLayout.addView(itv);
                    }
                    break;
                case 2:
                    final EndViewHolder linkViewHolder = (EndViewHolder) holder;
                    if (totalRecords == 0) {
                        linkViewHolder.statusTv.setText("No doctors found");
                    } else {
                        // The status row reads "End of list" once the server's page equals
                        // totalPages; otherwise it reads "Loading ..." while more pages remain.
                        if (page == totalPages) {
                            linkViewHolder.statusTv.setText("End of list");
                        } else {
                            linkViewHolder.statusTv.setText("Loading ...");
                        }
                    }
                    break;
            }
        }

        @Override
        public int getItemCount() {
            return listItems.size();
        }

        public class EndViewHolder extends RecyclerView.ViewHolder {
            public TextView statusTv;

            public EndViewHolder(View itemView) {
                super(itemView);
                statusTv = itemView.findViewById(R.id.text_tv);
            }
        }

        public class SpecialistViewHolder extends RecyclerView.ViewHolder {
            public TextView nameTv, typeTv, qualificationTv, distanceTv,
                    priceTv, locationTv, availableLocationTv;
            public ImageView pictureIv, confirmationIv;
            public FlowLayout tagsLayout;
            public RelativeLayout footerLayout;
            public LinearLayout parentLayout, amountLayout;
            public LatoBoldText confirmationTv;

            public SpecialistViewHolder(View view) {
                super(view);
                tagsLayout = (FlowLayout) view.findViewById(R.id.flow_layout);
                pictureIv = (ImageView) view.findViewById(R.id.specialist_pic_iv);
                nameTv = (TextView) view.findViewById(R.id.specialist_name_tv);
                typeTv = (TextView) view.findViewById(R.id.specialist_type_tv);
                qualificationTv = (TextView) view.findViewById(R.id.specialist_qualification_tv);
                parentLayout = (LinearLayout) view.findViewById(R.id.parent_ly);
                priceTv = (TextView) view.findViewById(R.id.price_tv);
                locationTv = (TextView) view.findViewById(R.id.location_tv);
                availableLocationTv = (TextView) view.findViewById(R.id.available_location_tv);
                distanceTv = (TextView) view.findViewById(R.id.distance_tv);
                LinearLayout viewAllLayout = (LinearLayout) view.findViewById(R.id.view_all_ly);
                footerLayout = (RelativeLayout) view.findViewById(R.id.footer_ly);
                confirmationTv = (LatoBoldText) view.findViewById(R.id.confirmation_tv);
                confirmationIv = (ImageView) view.findViewById(R.id.confirmation_iv);
                amountLayout = (LinearLayout) view.findViewById(R.id.amount_lay);
            }
        }
    }

    /**
     * Lists hospitalBranches in the drawer with a checkbox per branch; the checkbox state is
     * stored on each model's selected flag.
     */
    public class HospitalBranchAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return hospitalBranches.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            final HospitalBranchApiModel branch = hospitalBranches.get(position);
            // A new row is inflated on every call and the recycled view is not reused, so each
            // row's listener and checkbox belong to that row alone.
            view = inflater.inflate(R.layout.drawer_item_hospital_branch, null);
            LinearLayout parentLayout = (LinearLayout) view.findViewById(R.id.parent_ly);
            TextView titleTv = (TextView) view.findViewById(R.id.title_tv);
            TextView distanceTv = (TextView) view.findViewById(R.id.distance_tv);
            final CheckBox checkBox = (CheckBox) view.findViewById(R.id.selected_cb);
            distanceTv.setText(CommonMethods.formatDistance(branch.distance + ""));
            titleTv.setText(branch. name);
            if (branch.selected) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }
            parentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The model is flipped first and the checkbox then mirrors it, so redrawn rows
                    // and the next search both see the same selection.
                    hospitalBranches.get(position).selected = !branch.selected;
                    checkBox.setChecked(hospitalBranches.get(position).selected);
                }
            });
            return view;
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }
    }

    /**
     * Shown before booking a slot for a doctor whose is_integrated is not "1". It explains how
     * many patients share the slot time block and when to arrive, and a tap on its content
     * continues the booking flow.
     */
    public static class BookingStatusDialog extends Dialog {
        public Activity activity;
        public Fragment fragment;
        public TextView bookingStatusTv, alertTv;
        public SpecialistApiLocationModel specialist;
        public FlowLayout chairsLayout;
        public String slotTime;
        public LinearLayout containerLayout;
        public LayoutInflater dialogInflater;

        /**
         * The branch slug is stored as soon as the dialog is constructed, before it is shown or
         * confirmed.
         */
        public BookingStatusDialog(Activity activity, Fragment fragment, SpecialistApiLocationModel specialist, String formattedAppointmentDate, String formattedSlotTime) {
            super(activity, R.style.Theme_Transparent);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            this.activity = activity;
            this.fragment = fragment;
            this.slotTime = formattedSlotTime;
            this.specialist = specialist;
            CommonMethods.putActivityValue(activity, "hospital_branch_slug", specialist.nearest_hospital_branch_slug);

            Constants.initTypefaces(this.activity);
            dialogInflater = getLayoutInflater();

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
            alertTv = (TextView) findViewById(R.id.alert_tv);
            bookingStatusTv = (TextView) findViewById(R.id.booking_status_tv);
            containerLayout = (LinearLayout) findViewById(R.id.el_target_parent_ly);
            chairsLayout = (FlowLayout) findViewById(R.id.flow_layout);
            String startAt = "There are ";
            String slotPatientCount;
            String slotPatientText;
            // Picks the wording by count: 0 gives "There are no other customers", 1 gives "There
            // is one other customer", and 3 gives "There are 3 customers".
            int patients_per_slot = specialist.patients_per_slot;
            if (patients_per_slot == 0) {
                slotPatientCount = "no other customers";
            } else if (patients_per_slot == 1) {
                slotPatientCount = "one other customer";
                startAt = "There is ";

            } else {
                slotPatientCount = patients_per_slot + " customers";
            }
            String slotTimep = CommonMethods.formatTimeRange(slotTime, false);
            slotPatientText = CommonUtils.concat5Strings(startAt, slotPatientCount, " in this \n ", slotTimep, " time block");
            SpannableString str = new SpannableString(slotPatientText);

            // 11 is the length of both " in this \n " and " time block"
            str.setSpan(new StyledSpan("", Constants.regularTypeface()), 0, startAt.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            // Spans alternate regular and bold by running offsets. For example, with "There are "
            // (10) and "3 customers" (11), the bold count covers 10–21, the regular text 21–32,
            // the bold time range 32 to 32 plus its length, and the regular " time block" after
            // that.
            str.setSpan(new StyledSpan("", Constants.boldTypeface()), startAt.length(), startAt.length() + slotPatientCount.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            str.setSpan(new StyledSpan("", Constants.regularTypeface()), startAt.length() + slotPatientCount.length(), startAt.length() + slotPatientCount.length() + 11, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            str.setSpan(new StyledSpan("", Constants.boldTypeface()), startAt.length() + slotPatientCount.length() + 11, startAt.length() + slotPatientCount.length() + 11 + slotTimep.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            str.setSpan(new StyledSpan("", Constants.regularTypeface()), startAt.length() + slotPatientCount.length() + 11 + slotTimep.length(), startAt.length() + slotPatientCount.length() + 11 + slotTimep.length() + 11, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            bookingStatusTv.setText(str);
            // Draws four chair views; only the first is tinted master_green and shows the "you"
            // label.
            for (int i = 1; i <= 4; i++) {
                View view = dialogInflater.inflate(R.layout.view_booking_chair_position, chairsLayout, false);
                ImageView chairIv = (ImageView) view.findViewById(R.id.chair_iv);
                TextView youTv = (TextView) view.findViewById(R.id.you_tv);
                if (1 == i) {
                    chairIv.setColorFilter(activity.getResources().getColor(R.color.master_green), PorterDuff.Mode.SRC_IN);
                    youTv.setVisibility(View.VISIBLE);
                }
                chairsLayout.addView(view);
            }
            // The arrival time is whatever CommonMethods.subtractTenMinutes returns for the raw
            // slot time, not the formatted range shown above.
            String alertMessageText = CommonUtils.newBuilderWithString("The earliest arriving customer will be seen first. Please reach by ").append(CommonMethods.subtractTenMinutes(slotTime)).append(" to increase\nyour chances to see the doctor first. ").toString();
            alertTv.setText(alertMessageText);

            // Tapping the content area continues to the next step with go_to_doc_profile "false",
            // then cancels the dialog.
            containerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CommonMethods.putActivityValue(ScreenAppointmentNew.instance, "go_to_doc_profile", "false");
                    ((ScreenAppointmentNew) activity).navigateAfterFragment(fragment, "false");
                    cancel();
                }
            });
        }

        /**
         * For the home item it runs the dialog's back handling before passing the item to the
         * default handling.
         */
        public boolean onOptionsItemSelected(MenuItem item) {
            switch (item.getItemId()) {
                case android.R.id.home:
                    super.onBackPressed();
                    break;
            }
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Parses one response page with Gson into models and keeps each element's raw JSON in
     * specialist_api_arr for the card tap. If any element fails to parse, the catch skips
     * updateList, so none of that page is shown.
     */
    public void setSpecialists(JSONArray specialistArray) {
        try {
            specialists = new ArrayList<>();
            JSONObject jsonObject;
            for (int i = 0; i < specialistArray.length(); i++) {
                jsonObject = specialistArray.getJSONObject(i);
                SpecialistApiLocationModel specialist = new GsonBuilder().serializeNulls().create().fromJson(jsonObject.toString(), SpecialistApiLocationModel.class);
                specialist.specialist_api_arr = jsonObject.toString();
                specialists.add(specialist);
            }
            // refresh is passed as false, so later pages are appended to the shown list, while
            // page 1 still starts a new list.
            updateList(false, specialists);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds or extends listItems from one page. For example, on page 2 with 10 cards and a
     * status row shown, the status row is removed, 10 cards are added and a new status row
     * follows, giving 21 rows.
     */
    public void updateList(Boolean refresh, ArrayList<SpecialistApiLocationModel> listItem) {

        // Decided from the totals that the response has just set, so an empty result shows the
        // empty-state layout in place of the list.
        if (totalRecords == 0) {
            statusLayout.setVisibility(View.VISIBLE);
            doctorListRv.setVisibility(View.GONE);
        } else {
            statusLayout.setVisibility(View.GONE);
            doctorListRv.setVisibility(View.VISIBLE);
        }
        if (refresh || page == 1) {
            listItems = new ArrayList<>();
        } else {
            // drop the trailing status row before appending the next page
            if (this.listItems.size() > 0) {
                this.listItems.remove(this.listItems.size() - 1);
            }
        }
        Iterator iterator = listItem.iterator();
        while (iterator.hasNext()) {
            SpecialistApiLocationModel item = (SpecialistApiLocationModel) iterator.next();
            this.listItems.add(new IndexedItem(1, item));
        }
        // The status row carries the page's list as its value, but binding only reads the paging
        // fields from it.
        if (totalRecords != 0) {
            this.listItems.add(new IndexedItem(2, listItem));
        }
        // A new adapter is attached for page 1 so the list restarts, and later pages only notify
        // the existing adapter.
        if (page == 1 || specialistAdapter == null) {
            specialistAdapter = new SpecialistAdapter();
            doctorListRv.setAdapter(specialistAdapter);
        }
        if (page > 0) {
            specialistAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Loads the branches near the user's pincode or stored location into the drawer, then starts
     * the first doctor search. The search therefore never runs if this request fails or reports no
     * success.
     */
    public class NearestHospitalsTask extends AsyncTask<Void, Void, String> {
        public JSONObject js;
        public String result = null;
        public ProgressDialog progressDialog;
        public Activity activity;
        public String url = "https://booking.example:7744//api/hospital-app/nearest_hospitals/";

        public NearestHospitalsTask(Activity activity) {
            this.activity = activity;
            this.progressDialog = new ProgressDialog(activity, R.style.MyTheme);
        }

        @Override
        protected String doInBackground(Void... voids) {
            js = new JSONObject();
            try {
                String latLng= AppUtils.getPreference("USER_LOCATION_LAT")+","
                        +AppUtils.getPreference("USER_LOCATION_LONG");


                // Uses the same pincode rule as the search request, so both requests target the
                // same area.
                if(pincode.equals("")){
                    System.out.println("pppiintttt "+pincode);
                    js.put("lat_lng",latLng);
                    js.put("pincode","");
                }else {

                    System.out.println("pppiintttt 222 "+pincode);

                    js.put("lat_lng","");
                    js.put("pincode",Integer.parseInt(pincode));
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
            String data = CommonUtils.appendJsonAndTranslate(CommonUtils.newBuilderWithString(""), js, activity, url);
            result = CommonUtils.concatTwoStrings(data, "");
            return result;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (result == null || result.equals("")) {
                AppUtils.showActivityToastWithLength(activity, "No Data", false);
            } else {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // A SUCCESS of false shows nothing and starts no search. A missing SUCCESS key
                    // throws JSONException and shows the retry toast.
                    if (jsonObject.getBoolean("SUCCESS")) {
                        JSONArray hospitalBarndhesArray = jsonObject.getJSONArray("hospital_branches");
                        for (int i = 0; i < hospitalBarndhesArray.length(); i++) {
                            JSONObject jsonObject1 = hospitalBarndhesArray.getJSONObject(i);
                            // Branches are appended to the existing list, which onCreateView
                            // starts empty.
                            hospitalBranches.add(new GsonBuilder().serializeNulls().create().fromJson(jsonObject1.toString(), HospitalBranchApiModel.class));
                        }
                        // A fresh adapter is attached so the drawer lists the new branches.
                        hospitalBranchAdapter = new HospitalBranchAdapter();
                        drawerListView.setAdapter(hospitalBranchAdapter);
                        // The search starts only after the branches are in place, so its
                        // branch_filters can include them when no single slug is set.
                        if (CommonMethods.isNetworkConnected(getActivity())) {
                            new SearchSpecialistsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        } else {
                            CommonMethods.profileCompleteness(getActivity(), "No Internet Connection Detected",
                                    "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
                        }
                    }

                } catch (JSONException e) {
                    AppUtils.showActivityToastWithLength(activity, "Something went wrong.Kindly try after some time." , false);
                    e.printStackTrace();
                }
            }
            try {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Finding Doctors...");
            progressDialog.setCancelable(true);
            // Unlike the search task, this dialog is always shown, since this task runs only as
            // the screen opens.
            progressDialog.show();
        }
    }
}
