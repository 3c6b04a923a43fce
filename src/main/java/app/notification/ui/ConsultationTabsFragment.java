/*
 * Shows consultations in three pages (OPD appointments, online specialist consults and diagnostics
 * bookings) held in a ViewPager under a TabLayout whose headers are custom views. onCreate reads
 * the "FROM" argument into fromScreen, and onViewCreated binds views and calls fetchConsultations.
 * When the network is up, fetchConsultations starts LoadConsultationsTask and a SyncTask; when it
 * is down, it hides the pager and shows the no-data layout, whose try-again area calls it again.
 * The task's onPostExecute saves the response under "consultationList" and only then calls
 * setupTabs, which builds adapter, headers and listeners and picks the opening tab.
 */
package app.notification.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentManager;

import app.appointment.ui.AppointmentListFragment;
import app.call.net.ApiClient;
import app.consult.specialist.SpecialistConsultListFragment;
import app.diagnostics.booking.DiagnosticsBookingFragment;
import app.sync.SyncTask;
import app.text.CommonUtils;
import app.util.AppUtils;

import com.google.android.material.tabs.TabLayout;
import com.peltezo.vidalhealth.Common.App;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.R;

import java.util.ArrayList;
import java.util.List;

public class ConsultationTabsFragment extends Fragment {

    /**
     * Static, so both colours are resolved once when the class initialises; App.appContext must
     * already be set by then, or getResources fails on null.
     */
    public static final int tabDeselectedColor = App.appContext.getResources().getColor(R.color.tab_color_deselected);
    public static final int tabSelectedColor = App.appContext.getResources().getColor(R.color.colorPrimary);


    public ViewPager viewPager;
    public TabLayout tabLayout;
    public String className = getClass().getName();
    public TabPagerAdapter pagerAdapter;
    /**
     * Last page the pager settled on, written by ConsultationTabPageChangeListener; -1 until the
     * first settled scroll.
     */
    public int selectedTab = -1;
    /**
     * Header views for pages 0, 1 and 2, null until setupTabs inflates them; selectTab reads their
     * tab_title text views.
     */
    public View opdTabView, onlineTabView, diagnosticsTabView;
    public RelativeLayout noDataLayout;
    public LinearLayout tryAgainLayout;
    public LayoutInflater inflater;
    /**
     * Starts empty, but onCreate may replace it with null when the arguments lack "FROM", so both
     * checks of it test null first.
     */
    public String fromScreen = "";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frament_main_bump_tracker, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final LinearLayout patientBlockLayout = view.findViewById(R.id.patient_block_ly);
        final LinearLayout changePatientLayout = view.findViewById(R.id.changepatient_ly);
        tabLayout = view.findViewById(R.id.sliding_tabs);
        viewPager = view.findViewById(R.id.viewpager);
        noDataLayout = view.findViewById(R.id.no_data_Lay);
        tryAgainLayout = view.findViewById(R.id.tryagain_lay);
        tryAgainLayout.setFilterTouchesWhenObscured(true);

        tryAgainLayout.setOnClickListener(new RetryClickListener(this));

        // No adapter is set yet at this point; setupTabs handles "Garvavo" again and selects the
        // Online page once the pages exist.
        if (fromScreen != null && !fromScreen.equalsIgnoreCase("")) {
            if (fromScreen.equalsIgnoreCase("Garvavo"))
                viewPager.setCurrentItem(1);

        }

        final LinearLayout notloggedInLayout = view.findViewById(R.id.notloggedin_ly);
        final LinearLayout loggedInLayout = view.findViewById(R.id.loggedin_ly);
        final LinearLayout proceedLoginLay = view.findViewById(R.id.proceedlogin_ly);
        inflater = LayoutInflater.from(getActivity());


        fetchConsultations();
    }

    public final void fetchConsultations() {
        // Connectivity is checked up front so an offline start shows the no-data layout and an
        // alert instead of running the task.
        if (CommonMethods.isNetworkConnected(getActivity())) {
            viewPager.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
            // showProgress is true, so a blocking spinner shows, and the response is saved and the
            // tabs rebuilt even when it equals the stored list.
            LoadConsultationsTask task = new LoadConsultationsTask(getActivity(), "https://portal.example:7744/" + "/api/hospital-app/patient/consultations/profiles/all_new/", true);
            // executeOnExecutor on the thread pool lets this load run alongside SyncTask, which
            // execute() places on AsyncTask's serial executor.
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            SyncTask syncTask = new SyncTask(getActivity());
            syncTask.execute();

        } else {
            viewPager.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
            CommonMethods.showErrorAlert(getActivity(), "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
        }

    }




    /**
     * Moves the pager to index and gives that tab's title the selected colour, the other two the
     * deselected one. Indices 0, 1 and 2 are OPD, Online and Diagnostics in the order setupTabs
     * adds the pages; any other value, such as -1, falls back to page 0. Throws
     * NullPointerException if called before setupTabs has inflated the header views.
     */
    public final void selectTab(int index) {
        if (index == 0) {
            viewPager.setCurrentItem(0);
            TextView tab_title = ((TextView) opdTabView.findViewById(R.id.tab_title));
            tab_title.setTextColor(tabSelectedColor);
            ((TextView) onlineTabView.findViewById(R.id.tab_title)).setTextColor(tabDeselectedColor);
            ((TextView) diagnosticsTabView.findViewById(R.id.tab_title)).setTextColor(tabDeselectedColor);
        } else if (index == 1) {
            viewPager.setCurrentItem(1);
            ((TextView) opdTabView.findViewById(R.id.tab_title)).setTextColor(tabDeselectedColor);
            ((TextView) onlineTabView.findViewById(R.id.tab_title)).setTextColor(tabSelectedColor);
            ((TextView) diagnosticsTabView.findViewById(R.id.tab_title)).setTextColor(tabDeselectedColor);
        } else if (index == 2) {
            viewPager.setCurrentItem(2);
            ((TextView) opdTabView.findViewById(R.id.tab_title)).setTextColor(tabDeselectedColor);
            ((TextView) onlineTabView.findViewById(R.id.tab_title)).setTextColor(tabDeselectedColor);
            ((TextView) diagnosticsTabView.findViewById(R.id.tab_title)).setTextColor(tabSelectedColor);
        } else {
            viewPager.setCurrentItem(0);
            ((TextView) opdTabView.findViewById(R.id.tab_title)).setTextColor(tabSelectedColor);
            ((TextView) onlineTabView.findViewById(R.id.tab_title)).setTextColor(tabDeselectedColor);
            ((TextView) diagnosticsTabView.findViewById(R.id.tab_title)).setTextColor(tabDeselectedColor);
        }
    }


    /**
     * Builds the three pages and their tab headers after a successful load, registers the page and
     * tab listeners and chooses the opening tab; each call makes a new adapter and new header
     * views.
     */
    public void setupTabs() {
        // Set up the ViewPager with the sections adapter.
        viewPager.addOnPageChangeListener(new ConsultationTabPageChangeListener(this));
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager());

        // Page order fixes the indices selectTab uses: 0 appointments, 1 specialist consults, 2
        // diagnostics.
        AppointmentListFragment appointmentListFragment = new AppointmentListFragment();
        pagerAdapter.fragments.add(appointmentListFragment);
        pagerAdapter.titles.add("OPD ");
        Bundle bundle = new Bundle();
        Fragment specialistFragment = new SpecialistConsultListFragment();
        specialistFragment.setArguments(bundle);
        pagerAdapter.fragments.add(specialistFragment);
        pagerAdapter.titles.add("Online");
        DiagnosticsBookingFragment diagnosticsFragment = new DiagnosticsBookingFragment();
        pagerAdapter.fragments.add(diagnosticsFragment);
        pagerAdapter.titles.add("Diagnostics&Procedures");


        viewPager.setAdapter(pagerAdapter);
        // setupWithViewPager creates one tab per adapter page, so the getTabAt calls below must
        // come after it.
        tabLayout.setupWithViewPager(viewPager);

        opdTabView = inflater.inflate(R.layout.tablayout_head_one, null);
        onlineTabView = inflater.inflate(R.layout.tablayout_head_one, null);
        diagnosticsTabView = inflater.inflate(R.layout.tablayout_head_one, null);
        // getTabAt returns null for a missing index, and the resulting exception is logged so the
        // rest of setup still runs.
        try {
            TabLayout.Tab tabOne = tabLayout.getTabAt(0);
            tabOne.setCustomView(opdTabView);

            TabLayout.Tab tabTwo = tabLayout.getTabAt(1);
            tabTwo.setCustomView(onlineTabView);

            TabLayout.Tab tabThree = tabLayout.getTabAt(2);
            tabThree.setCustomView(diagnosticsTabView);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // With the three pages added here the count is 3, so the tabs use MODE_FIXED; only four or
        // more would scroll.
        if (tabLayout.getTabCount() > 3) {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        } else {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
        }

        TextView opdTab = opdTabView.findViewById(R.id.tab_title);
        TextView onlineTab = onlineTabView.findViewById(R.id.tab_title);
        TextView diagnoTab = diagnosticsTabView.findViewById(R.id.tab_title);
        CommonUtils.setTextViewColorAndTexts(opdTab, tabSelectedColor, "OPD", onlineTab, "Online");
        diagnoTab.setText("Diagnostics & Procedures");


        tabLayout.setOnTabSelectedListener(new ConsultationTabSelectedListener(this));

        try {
            // "skip", "Garvavo" and "TextConsultation" open the Online tab. Otherwise the
            // "frag_position" argument chooses the tab. A missing or non-numeric argument throws,
            // the exception is logged, and this call selects no tab.
            if (fromScreen != null && !fromScreen.equalsIgnoreCase("") && (fromScreen.equalsIgnoreCase("skip") || fromScreen.equalsIgnoreCase("Garvavo") || fromScreen.equalsIgnoreCase("TextConsultation"))) {
                selectTab(1);
            } else {
                selectTab(Integer.parseInt(getArguments().getString("frag_position")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Inner, not static, so it calls the fragment's getActivity, getContext and setupTabs;
     * onPreExecute and onPostExecute run on the main thread, doInBackground on a worker.
     */
    public class LoadConsultationsTask extends AsyncTask<Void, Void, String> {
        public ProgressDialog progressDialog;
        public String url = null;
        public Activity activity;
        /**
         * True shows the spinner and error dialogs; false instead skips all work when the response
         * equals the stored consultation list.
         */
        public Boolean showProgress = true;


        public LoadConsultationsTask(Activity activity, String url, Boolean showProgress) {
            this.activity = activity;
            this.url = url;
            // Built with the fragment's context even when showProgress is false; it is then never
            // shown.
            progressDialog = new ProgressDialog(getContext(), R.style.MyTheme);
            this.showProgress = showProgress;

        }

        @Override
        public String doInBackground(Void... params) {
            // Passes the url and an empty string to ApiClient; the returned string, which may be
            // null, becomes onPostExecute's argument.
            return ApiClient.postJsonNoLogout(getActivity(), url, "");
        }

        @Override
        public void onPostExecute(String response) {
            super.onPostExecute(response);

            boolean launchActivity = showProgress == false;
            // A null response skips every branch below.
            if (response != null) {
                // Responses are compared with exact literal texts, leading space included; any
                // other string, whatever its content, is treated as consultation data.
                if (response.equals(" Oops!!! Something went wrong. Please try again later.")) {
                    if (showProgress) {

                        final AlertDialog.Builder alertDialog = CommonUtils.buildAlertDialog(activity, "Error", android.R.drawable.ic_dialog_alert, " Oops!!! Something went wrong. Please try again later.");
                        alertDialog.setPositiveButton("OK", new DismissClickListener(this));
                        final AlertDialog alert = alertDialog.create();
                        activity.runOnUiThread(new ShowDialogRunnable(this, alert)); // show() should run on UI thread
                    }
                    try {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (response.equals("No Internet Connection Detected Please make sure that your Wi-Fi or mobile data are turned on, and try again!")) {
                    if (showProgress) {
                        // Only the error screen is gated by showProgress; the spinner is closed in
                        // either case.
                        CommonMethods.openBadConnectivityScreen(activity, "No Internet Connection Detected Please make sure that your Wi-Fi or mobile data are turned on, and try again!");

                    }
                    try {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        // With showProgress false, a response equal to
                        // AppUtils.getConsultationList() returns at once: nothing saved, no
                        // spinner dismissal and no rebuild of tabs.
                        if (launchActivity) {
                            getActivity();
                            if (response.equals(AppUtils.getConsultationList())) {
                                return;
                            }
                        }
                        getActivity();
                        AppUtils.savePreference("consultationList", response);
                        try {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Tabs are built only after a non-error response, so the pager has no
                        // adapter until this runs.
                        setupTabs();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            if (showProgress) {
                progressDialog.setMessage("Loading...");
                progressDialog.setCancelable(false);
                progressDialog.show();
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView and onViewCreated, so fromScreen is set before they
        // read it.
        Bundle bundle = getArguments();
        if (bundle != null) {
            fromScreen = bundle.getString("FROM");
        }

    }


    /**
     * Serves pages from the fragments list; getCount and getItem read it directly, so fragments
     * must be filled before the adapter is set on the pager.
     */
    public static class TabPagerAdapter extends FragmentPagerAdapter {
        public final List<Fragment> fragments = new ArrayList<>();
        public final List<String> titles = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        // -2: every page is treated as changed so it gets recreated
        @Override
        public int getItemPosition(Object object) {
            return -2;
        }
    }

}
