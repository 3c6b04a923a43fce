/*
 * Shows a doctor's profile screen with a details page and an appointment-slots page, driven by
 * values the diagnostics activity keeps in its flowValues map. onCreateView reads the doctor slug,
 * name, photo and start tab, then initialize binds the views, loads the photo and, when online,
 * starts SpecialistSlotsTask. On a status code of 1, that task stores the specialist JSON in the
 * activity, builds the pager and tab headers in setupTabs, and selects the start tab. selectTab
 * keeps the tab title and icon colours in step with the pager page.
 */
package app.diagnostics.ui;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Diagnostics.Activity.ScreenDiagnosticsActivity;
import com.peltezo.vidalhealth.R;

import app.text.CommonUtils;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DoctorAppointmentFragment extends Fragment {
    public String className = getClass().getName();
    /**
     * Colours read from resources in initialize. selectTab paints the current tab's header with
     * selectedTabColor and the other headers with deselectedTabColor.
     */
    public int selectedTabColor, deselectedTabColor;
    /**
     * The four header views are inflated in setupTabs. selectTab recolours all four, so calling it
     * before setupTabs throws NullPointerException.
     */
    public View view, profileTabView, profileTabViewTwo, appointmentTabView, extraTabView;
    public ImageView basicInfoPic;
    public LayoutInflater layoutInflater;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public int pendingTabIndex = -1;
    /**
     * The day whose slots are requested; it starts as the moment the fragment is created.
     */
    public Calendar selectedDate = Calendar.getInstance();

    public TextView userNameTv;
    public ImageView doctorProfileIv;
    public ImageView familySelectorIv;
    public String doctorSlug, doctorName, doctorImageUrl;
    /**
     * Simple class name of the tab to open first. onCreateView replaces it with the flow value
     * doc_profile_start_tab_name when that value passes isValidString.
     */
    public String defaultTabName = SpecialistDetailsFragment.class.getSimpleName();

    /**
     * Maps tab class names to whether the tab is shown. The LinkedHashMap keeps insertion order,
     * which fixes the order of enabledTabNames.
     */
    public HashMap<String, Boolean> tabEnbaledMap = new LinkedHashMap<>();
    /**
     * Names of the shown tabs, in map order. The index of defaultTabName in this list is the tab
     * selected after loading.
     */
    public ArrayList<String> enabledTabNames = new ArrayList<>();

    public DoctorAppointmentFragment() {
        // result unused
        Calendar.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.appointment_know_my_doctor_slots, container, false);
        // Touches are dropped while another window covers this view.
        view.setFilterTouchesWhenObscured(true);

        // refreshLocationLayout is a static view of the activity. Any exception while hiding it,
        // such as a NullPointerException if it is unset, is logged and ignored.
        try {
            ScreenDiagnosticsActivity.refreshLocationLayout.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ScreenDiagnosticsActivity parentActivity = (ScreenDiagnosticsActivity) getActivity();
        // A start tab name that fails isValidString falls back to the details tab below.
        defaultTabName = parentActivity.flowValues.get("doc_profile_start_tab_name");
        if(CommonMethods.isValidString(defaultTabName)) {

        } else {
            defaultTabName = SpecialistDetailsFragment.class.getSimpleName();
        }
        // The slug is sent in the slots request; the name and photo URL fill the header in
        // initialize.
        doctorSlug = parentActivity.flowValues.get("doctor_slug");
        doctorName = parentActivity.flowValues.get("doctor_name");
        doctorImageUrl = parentActivity.flowValues.get("doctor_image");


        // initialize looks up all its child views from view, so it must run after the inflate
        // above.
        initialize();

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Called once from onCreateView. It binds the header and pager views, fills tabEnbaledMap and
     * enabledTabNames, starts the slots request or shows an offline alert, and then sets the name,
     * photo and back listener.
     */
    private void initialize() {
        layoutInflater = getActivity().getLayoutInflater();

        basicInfoPic = (ImageView) this.view
                .findViewById(R.id.header_profile_iv);
        ImageView backgroundPic = (ImageView) this.view.findViewById(R.id.header_message_iv);

        selectedTabColor = getResources().getColor(R.color.tab_color_selected);
        deselectedTabColor = getResources().getColor(R.color.tab_color_deselected);

        // Both tabs are enabled, so enabledTabNames becomes [SpecialistDetailsFragment,
        // AppointmentSlotFragment] and the default tab resolves to index 0 or 1.
        tabEnbaledMap.put(SpecialistDetailsFragment.class.getSimpleName(), true);
        tabEnbaledMap.put(AppointmentSlotFragment.class.getSimpleName(), true);

        ArrayList<String> possibleEnabledKeys = new ArrayList<>(tabEnbaledMap.keySet());
        for(int i = 0;i<possibleEnabledKeys.size();i++) {
            String enabledTabName = possibleEnabledKeys.get(i);
            // Unboxing the Boolean cannot meet null here, because every key in the list was read
            // from the map itself.
            if(tabEnbaledMap.get(enabledTabName)) {
                enabledTabNames.add(enabledTabName);
            }
        }

        userNameTv = (TextView) view.findViewById(R.id.specialist_name_tv);
        doctorProfileIv = (ImageView) view.findViewById(R.id.specialist_profile_iv);
        familySelectorIv = (ImageView) view.findViewById(R.id.family_menu_iv);
        viewPager = (ViewPager) view.findViewById(R.id.appointment_viewpager);
        tabLayout = (TabLayout) view.findViewById(R.id.sliding_tabs);


        CommonMethods.hideKeyboard(getActivity());

        // The request runs on the thread-pool executor, so it does not queue behind other tasks on
        // AsyncTask's serial executor.
        if (CommonMethods.isNetworkConnected(getActivity())) {
            new SpecialistSlotsTask(getActivity(),
                    "https://clinic-api.example:7744//api/hospital-app/specialist_appointment_slots/",
                    doctorSlug)
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            // When offline, no task starts, so setupTabs never runs and the pager stays without an
            // adapter.
            CommonMethods.showAlertDialog(
                    getActivity(),
                    "No Internet Connection Detected",
                    "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
        }
        userNameTv.setText(doctorName);

        // A doctor without a photo (empty path, which Picasso refuses) shows the placeholder.
        RequestCreator req = Picasso.get().load(CommonMethods.isValidString(doctorImageUrl) ? doctorImageUrl : null);
        // The placeholder is shown while the photo loads and whenever no valid URL was given.
        req.placeholder(R.drawable.avatar_doc);
        req.into(doctorProfileIv, null);

        // The family menu icon is wired to BackClickListener, which is given this fragment.
        familySelectorIv.setOnClickListener(new BackClickListener(this));
    }

    /**
     * Moves the pager to page i and recolours the headers by the page's title, not its index. For
     * i = 1 the title is AppointmentSlotFragment, so the appointment header gets selectedTabColor
     * and the others get deselectedTabColor. It reads pagerAdapter and the header views, so
     * setupTabs must have run first. A title that matches neither branch leaves the colours
     * unchanged.
     */
    public void selectTab(int i) {
        viewPager.setCurrentItem(i);
        String tabName = pagerAdapter.fragmentTitles.get(i);

        String currentTab = tabName;
        if (currentTab
                .equals(SpecialistDetailsFragment.class.getSimpleName())) {
            ((TextView) profileTabView.findViewById(R.id.tab_title)).setTextColor(selectedTabColor);
            ((TextView) profileTabViewTwo.findViewById(R.id.tab_title)).setTextColor(deselectedTabColor);
            ((TextView) appointmentTabView.findViewById(R.id.tab_title)).setTextColor(deselectedTabColor);
            ((TextView) extraTabView.findViewById(R.id.tab_title)).setTextColor(deselectedTabColor);

            ((ImageView) profileTabView.findViewById(R.id.tab_image)).setColorFilter(selectedTabColor);
            ((ImageView) appointmentTabView.findViewById(R.id.tab_image)).setColorFilter(deselectedTabColor);
        } else if (currentTab
                .equals(AppointmentSlotFragment.class.getSimpleName())) {
            ((TextView) profileTabView.findViewById(R.id.tab_title)).setTextColor(deselectedTabColor);
            ((TextView) profileTabViewTwo.findViewById(R.id.tab_title)).setTextColor(deselectedTabColor);
            ((TextView) appointmentTabView.findViewById(R.id.tab_title)).setTextColor(selectedTabColor);
            ((TextView) extraTabView.findViewById(R.id.tab_title)).setTextColor(deselectedTabColor);

            ((ImageView) profileTabView.findViewById(R.id.tab_image)).setColorFilter(deselectedTabColor);
            ((ImageView) appointmentTabView.findViewById(R.id.tab_image)).setColorFilter(selectedTabColor);
        }

    }

    /**
     * Created by setupTabs; it stays null until the first response with status 1 arrives while the
     * fragment is attached.
     */
    public TabPagerAdapter pagerAdapter;

    /**
     * Requests the slot data for one specialist. onPreExecute shows a cancellable progress dialog,
     * doInBackground builds the JSON request and gets the reply, and onPostExecute reads
     * status_code from that reply on the main thread.
     */
    public class SpecialistSlotsTask extends AsyncTask<Void, Void, String> {
        public String responseBody = null;
        public String url = "";
        public Activity activity;
        public ProgressDialog progressDialog;
        public String specialistSlug = null;
        public JSONObject requestParams = null;

        public SpecialistSlotsTask(Activity activity, String url, String specialistSlug) {
            this.url = url;
            this.activity = activity;
            this.specialistSlug = specialistSlug;
            // The dialog is built in the constructor so it exists before onPreExecute shows it and
            // onPostExecute dismisses it.
            progressDialog = new ProgressDialog(activity,
                    R.style.MyTheme);
        }

        @Override
        public String doInBackground(Void... params) {

            requestParams = new JSONObject();

            CommonMethods.formatTimeFromMillis(selectedDate.getTimeInMillis());

            // A JSON error while filling the parameters is only logged; the request still goes out
            // with whatever keys were added.
            try {
                // request parameters
                requestParams.put("specialist_slug", specialistSlug);
                // start_date is read from selectedDate on the worker thread when the task runs,
                // not when the task is created.
                requestParams.put("start_date", CommonMethods.formatDateFromMillis(selectedDate.getTimeInMillis()));

            } catch (Exception e) {
                e.printStackTrace();
            }
            // The response body is whatever appendJsonAndTranslate returns for this url, these
            // parameters and this activity. A null or empty result is reported as No Data in
            // onPostExecute.
            responseBody = CommonUtils.concatTwoStrings(
                    CommonUtils.appendJsonAndTranslate(CommonUtils.newBuilderWithString(""), requestParams, activity, url),
                    "");
            CommonUtils.appendJsonAndString(
                    CommonUtils.newBuilderWithString("===").append(url).append("==="), requestParams, "==");
            return responseBody;
        }

        /**
         * Status 0 does nothing. Status 1 stores the specialist object and then builds the tabs if
         * the fragment is still attached. Any other code, or a reply without status_code, only
         * closes the dialog. A reply that is not valid JSON shows an error toast instead.
         */
        @Override
        public void onPostExecute(String responseString) {
            super.onPostExecute(responseString);
            try {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (responseString == null || responseString.equals("")) {
                AppUtils.showActivityToastWithLength(activity, "No Data", false);
            } else {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    if (jsonObject.has("status_code")) {
                        String statusCode = jsonObject.getString("status_code");
                        switch (statusCode) {
                            case "0":
                                break;
                            case "1":
                                // save details data
                                CommonMethods
                                        .putActivityValue(getActivity(),
                                                "doctor_details_arr",
                                                jsonObject.getJSONObject("specialist").toString());
                                // Once the member has left the profile, no tabs are built.
                                if (!isAdded()) break;

                                viewPager.addOnPageChangeListener(new TabPageChangeListener(DoctorAppointmentFragment.this));
                                // Errors while building the tabs are logged rather than ending
                                // onPostExecute.
                                try {
                                    setupTabs();
                                    selectTab(1);
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }
                                // With defaultTabName set to AppointmentSlotFragment the index is
                                // 1. An unknown name gives -1, which is clamped to 0, the details
                                // tab.
                                int tabTotalIndex = enabledTabNames.indexOf(defaultTabName);
                                tabTotalIndex = tabTotalIndex < 0 ? 0 : tabTotalIndex;
                                selectTab(tabTotalIndex);
                                break;
                        }
                    }
                } catch (JSONException e) {
                    AppUtils.showActivityToastWithLength(activity, "Something went wrong.Kindly try after some time.", false);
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
        public void onPreExecute() {
            super.onPreExecute();

            progressDialog.setMessage("Loading");
            // Cancelable lets the user dismiss the dialog with back; the task itself keeps running
            // and still reaches onPostExecute.
            progressDialog.setCancelable(true);
            progressDialog.show();

        }
    }

    /**
     * Builds a new adapter with the details page at position 0 and the slots page at position 1.
     * Each page is titled with its fragment's simple class name, which selectTab matches on.
     * setupWithViewPager then creates one tab per page, and custom header views replace the
     * default tab content by position.
     */
    public final void setupTabs() {
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
        // Create fragments
        SpecialistDetailsFragment specialistDetailsFragment = new SpecialistDetailsFragment();
        String fragmentTitle = SpecialistDetailsFragment.class.getSimpleName();
        pagerAdapter.fragments.add(specialistDetailsFragment);
        pagerAdapter.fragmentTitles.add(fragmentTitle);

        AppointmentSlotFragment appointmentsTabFragment = new AppointmentSlotFragment();
        String fragmentTitle2 = AppointmentSlotFragment.class.getSimpleName();
        pagerAdapter.fragments.add(appointmentsTabFragment);
        pagerAdapter.fragmentTitles.add(fragmentTitle2);

        viewPager.setAdapter(pagerAdapter);

        // hook up the tablayout to viewpager
        tabLayout.setupWithViewPager(viewPager);

        // The headers are inflated without a parent because setCustomView attaches them to their
        // tabs later.
        profileTabView = layoutInflater.inflate(R.layout.tablayout_head_two, null);
        profileTabViewTwo = layoutInflater.inflate(R.layout.tablayout_head_two, null);
        appointmentTabView = layoutInflater.inflate(R.layout.tablayout_head_two, null);
        extraTabView = layoutInflater.inflate(R.layout.tablayout_head_two, null);

        TextView profileTabTitle = (TextView) profileTabView.findViewById(R.id.tab_title);
        ImageView profileTabImage = (ImageView) profileTabView.findViewById(R.id.tab_image);
        TextView profileTabTitle2 = (TextView) profileTabViewTwo.findViewById(R.id.tab_title);
        ImageView profileTabImage2 = (ImageView) profileTabViewTwo.findViewById(R.id.tab_image);
        TextView appointmentTabTitle = (TextView) appointmentTabView.findViewById(R.id.tab_title);
        ImageView appointmentTabImage = (ImageView) appointmentTabView.findViewById(R.id.tab_image);
        TextView extraTabTitle = (TextView) extraTabView.findViewById(R.id.tab_title);
        ImageView extraTabImage = (ImageView) extraTabView.findViewById(R.id.tab_image);

        profileTabTitle2.setTextColor(getResources().getColor(R.color.text_grey_variant));

        profileTabTitle.setText("PROFILE");
        profileTabImage.setImageDrawable(getResources().getDrawable(R.drawable.icon_nav_patient));
        profileTabTitle2.setText("PROFILE");
        profileTabImage2.setImageDrawable(getResources().getDrawable(R.drawable.icon_nav_patient));

        appointmentTabTitle.setText("APPOINTMENT");
        appointmentTabImage.setImageDrawable(getResources().getDrawable(R.drawable.calendar_fill));
        int index = 0;
        // Headers are placed by a running index over the enabled tabs, so disabling the details
        // tab would put the appointment header at position 0. The null checks guard the Boolean
        // unboxing when a key is absent.
        if(tabEnbaledMap.get(SpecialistDetailsFragment.class.getSimpleName()) != null && tabEnbaledMap.get(SpecialistDetailsFragment.class.getSimpleName())) {
            TabLayout.Tab profileTab = tabLayout.getTabAt(index);
            profileTab.setCustomView(profileTabView);
            index++;
        }
        if(tabEnbaledMap.get(AppointmentSlotFragment.class.getSimpleName()) != null && tabEnbaledMap.get(AppointmentSlotFragment.class.getSimpleName())) {
            TabLayout.Tab appointmentTab = tabLayout.getTabAt(index);
            appointmentTab.setCustomView(appointmentTabView);
        }

        // With the two pages added here the count is 2, so the mode is MODE_FIXED; more than three
        // tabs would switch to scrolling.
        if(tabLayout.getTabCount() > 3) {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        } else {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
        }

        // Tab taps go to TabSelectionListener, which is given this fragment.
        tabLayout.setOnTabSelectedListener(new TabSelectionListener(this));
    }

    /**
     * Holds the pages in two parallel lists that must keep the same length and order: fragments at
     * index i is the page and fragmentTitles at index i is its name. As a state adapter, it may
     * destroy off-screen pages and keep only their saved state.
     */
    public static class TabPagerAdapter extends FragmentStatePagerAdapter {
        public final List<Fragment> fragments;
        public final List<String> fragmentTitles;
        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
            this.fragments = new ArrayList<>();
            this.fragmentTitles = new ArrayList<>();
        }

        // page count
        @Override
        public int getCount() {
            return fragments.size();
        }

        // fragment for a page
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        // position of an item: always "none", so pages are rebuilt on change
        @Override
        public int getItemPosition(Object object) {
            return -2;
        }
    }
}
