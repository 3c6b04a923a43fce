/*
 * Shows one doctor's header, with name and photo, and, once that doctor's slot data has loaded, a
 * two-page pager of profile and appointment-slot pages with custom tab heads. onCreateView reads
 * the slug, name, image and start tab from the host activity's flowValues and starts
 * SlotsLoadTask. Only a reply whose status_code is "1" stores the specialist JSON, calls setupTabs
 * and selects a tab. selectTab recolours the head views built in setupTabs, so it must run after
 * setupTabs has set pagerAdapter and those views. The host activity must be a
 * ScreenAppointmentNew, since onCreateView reads every flow value through that cast.
 */
package app.ui.appointment;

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
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.VcOne.Activity.ScreenAppointmentNew;

import app.text.CommonUtils;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
public class DoctorProfileFragment extends Fragment {

    public View rootView;
    public int selectedTabIndex = -1;
    /**
     * startTabName holds the simple class name of one page fragment and is matched against
     * visibleTabNames to choose the opening page.
     */
    public String startTabName,doctorSlug,doctorImageUrl,doctorName;
    public LayoutInflater inflater;
    public String className = getClass().getName();
    /**
     * Set again in the constructor; its time is what SlotsLoadTask sends as start_date.
     */
    public Calendar calendar = Calendar.getInstance();;

    public TextView specialistNameView;
    public ImageView familyMenuIcon,profileHeaderIcon,specialistImage;
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public TabPagerAdapter pagerAdapter;
    /**
     * A LinkedHashMap keeps keys in insertion order, which both visibleTabNames and the tab index
     * in setupTabs rely on.
     */
    public HashMap<String, Boolean> tabEnabledMap = new LinkedHashMap<>();
    public ArrayList<String> visibleTabNames = new ArrayList<>();
    /**
     * There are four head views, but only profileTabView and appointmentTabView are set as custom
     * tab views; tabView1 and tabView3 are only recoloured by selectTab.
     */
    public View profileTabView,appointmentTabView,tabView1,tabView3;
    public int selectedColor, unselectedColor;
    /**
     * Gives startTabName a default so a start page exists even before onCreateView reads the flow
     * value.
     */
    public DoctorProfileFragment() {
        // Required empty public constructor
        calendar = Calendar.getInstance();
        startTabName = SpecialistDetailsFragment.class.getSimpleName();

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.appointment_know_my_doctor_slots, container, false);
        // Touches that arrive while another window covers this view are dropped.
        rootView.setFilterTouchesWhenObscured(true);
        // Any exception from hiding the activity's static location bar is logged and ignored, so
        // the view still inflates.
        try{
            ScreenAppointmentNew.refreshLocationLayout.setVisibility(View.GONE);
        }catch (Exception e) {
            e.printStackTrace();
        }
        // A missing or invalid flow value falls back to the profile page's name.
        startTabName = ((ScreenAppointmentNew) this.getActivity()).flowValues.get("doc_profile_start_tab_name");
        if(!CommonMethods.isValidString(startTabName)){
            startTabName = SpecialistDetailsFragment.class.getSimpleName();
        }
        doctorSlug = ((ScreenAppointmentNew) this.getActivity()).flowValues.get("doctor_slug");
        doctorName = ((ScreenAppointmentNew) this.getActivity()).flowValues.get("doctor_name");
        doctorImageUrl = ((ScreenAppointmentNew) this.getActivity()).flowValues.get("doctor_image");

        // This inflater is used later by setupTabs to build the tab heads.
        this.inflater = getActivity().getLayoutInflater();
        profileHeaderIcon = rootView.findViewById(R.id.header_profile_iv);
        ImageView headerMessage = rootView.findViewById(R.id.header_message_iv);
        selectedColor = getResources().getColor(R.color.tab_color_selected);
        unselectedColor = getResources().getColor(R.color.tab_color_deselected);

        // Both tabs are enabled. visibleTabNames takes the map's insertion order, which matches
        // the fixed page order.
        tabEnabledMap.put(SpecialistDetailsFragment.class.getSimpleName(), true);
        tabEnabledMap.put(AppointmentSlotFragment.class.getSimpleName(), true);

        // With both entries true, visibleTabNames becomes [SpecialistDetailsFragment,
        // AppointmentSlotFragment], so indexOf later yields 0 or 1, matching the pager positions.
        ArrayList<String> keys = new ArrayList<>(tabEnabledMap.keySet());
        for (int i = 0; i < keys.size(); i++) {
            if (tabEnabledMap.get(keys.get(i))) {
                visibleTabNames.add(keys.get(i));
            }
        }


        specialistNameView = rootView.findViewById(R.id.specialist_name_tv);
        specialistImage = rootView.findViewById(R.id.specialist_profile_iv);
        familyMenuIcon = rootView.findViewById(R.id.family_menu_iv);
        viewPager = rootView.findViewById(R.id.appointment_viewpager);
        tabLayout = rootView.findViewById(R.id.sliding_tabs);
        CommonMethods.hideKeyboard(getActivity());

        // Without a network no task runs, so the tabs are never set up and selectTab must not be
        // called.
        if(CommonMethods.isNetworkConnected(getActivity())) {
            new SlotsLoadTask(getActivity(),
                    "https://portal.example:7744//api/hospital-app/specialist_appointment_slots/", doctorSlug)
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }else{
            CommonMethods.profileCompleteness(getActivity(), "No Internet Connection Detected","Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
        }

        specialistNameView.setText(doctorName);
        // A doctor without a photo (empty path, which Picasso refuses) shows the placeholder.
        RequestCreator imageRequest = Picasso.get().load(CommonMethods.isValidString(doctorImageUrl) ? doctorImageUrl : null);
        imageRequest.placeholder(R.drawable.avatar_doc);
        // A null callback means load success or failure is not reported back.
        imageRequest.into(specialistImage, null);
        familyMenuIcon.setOnClickListener(new BackPressListener(this));

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    /**
     * Moves the pager to position and paints that page's head in selectedColor and the other heads
     * in unselectedColor. The page is matched by title rather than by index: titles holds the
     * simple class names added in setupTabs, so position 1 yields AppointmentSlotFragment and the
     * appointment head's text and icon get the selected colour. A title that matches neither name
     * only changes the pager position. Calling this before setupTabs fails, because pagerAdapter
     * and the head views are still null.
     */
    public void selectTab(int position) {
        viewPager.setCurrentItem(position);
        String tab = pagerAdapter.titles.get(position);

        if(tab.equals(SpecialistDetailsFragment.class.getSimpleName())) {
            ((TextView) profileTabView.findViewById(R.id.tab_title)).setTextColor(selectedColor);
            ((TextView) tabView1.findViewById(R.id.tab_title)).setTextColor(unselectedColor);
            ((TextView) appointmentTabView.findViewById(R.id.tab_title)).setTextColor(unselectedColor);
            ((TextView) tabView3.findViewById(R.id.tab_title)).setTextColor(unselectedColor);

            ((ImageView) profileTabView.findViewById(R.id.tab_image)).setColorFilter(selectedColor);
            ((ImageView) appointmentTabView.findViewById(R.id.tab_image)).setColorFilter(unselectedColor);
        }
        else if(tab.equals(AppointmentSlotFragment.class.getSimpleName())) {
            ((TextView) profileTabView.findViewById(R.id.tab_title)).setTextColor(unselectedColor);
            ((TextView) tabView1.findViewById(R.id.tab_title)).setTextColor(unselectedColor);
            ((TextView) appointmentTabView.findViewById(R.id.tab_title)).setTextColor(selectedColor);
            ((TextView) tabView3.findViewById(R.id.tab_title)).setTextColor(unselectedColor);

            ((ImageView) profileTabView.findViewById(R.id.tab_image)).setColorFilter(unselectedColor);
            ((ImageView) appointmentTabView.findViewById(R.id.tab_image)).setColorFilter(selectedColor);
        }
    }





    /**
     * Builds the two pages in a fixed order, profile then appointment, and titles each page with
     * its fragment's simple class name, which selectTab and visibleTabNames compare against.
     */
    public final void setupTabs() {
        // The child fragment manager keeps the pages nested inside this fragment.
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
        pagerAdapter.fragments.add(new SpecialistDetailsFragment());
        pagerAdapter.titles.add(SpecialistDetailsFragment.class.getSimpleName());
        pagerAdapter.fragments.add(new AppointmentSlotFragment());
        pagerAdapter.titles.add(AppointmentSlotFragment.class.getSimpleName());
        viewPager.setAdapter(pagerAdapter);
        // setupWithViewPager creates the tabs, so tabLayout.getTabAt(index) below must run after it.
        tabLayout.setupWithViewPager(viewPager);

        // With a null root these views are not attached anywhere; two of them are attached later
        // as custom tab views.
        profileTabView = inflater.inflate(R.layout.tablayout_head_two, null);
        tabView1 = inflater.inflate(R.layout.tablayout_head_two, null);
        appointmentTabView = inflater.inflate(R.layout.tablayout_head_two, null);
        tabView3 = inflater.inflate(R.layout.tablayout_head_two, null);

        TextView title1 = (TextView) profileTabView.findViewById(R.id.tab_title);
        ImageView image1 = (ImageView) profileTabView.findViewById(R.id.tab_image);

        TextView title2 = (TextView) tabView1.findViewById(R.id.tab_title);
        ImageView image2 = (ImageView) tabView1.findViewById(R.id.tab_image);

        TextView title3 = (TextView) appointmentTabView.findViewById(R.id.tab_title);
        ImageView image3 = (ImageView) appointmentTabView.findViewById(R.id.tab_image);

        TextView title4 = (TextView) tabView3.findViewById(R.id.tab_title);
        ImageView image4 = (ImageView) tabView3.findViewById(R.id.tab_image);

        // Counts the enabled tabs so each enabled head goes to the next tab; with both enabled,
        // profile takes tab 0 and appointment takes tab 1.
        int index = 0;

        title2.setTextColor(getResources().getColor(R.color.text_grey_variant));

        title1.setText("PROFILE");
        image1.setImageDrawable(getResources().getDrawable(R.drawable.icon_nav_patient));
        title2.setText("PROFILE");
        image2.setImageDrawable(getResources().getDrawable(R.drawable.icon_nav_patient));
        title3.setText("APPOINTMENT");
        image3.setImageDrawable(getResources().getDrawable(R.drawable.calendar_fill));

        // The null check stops a missing key from failing when the Boolean is unboxed.
        if (tabEnabledMap.get(SpecialistDetailsFragment.class.getSimpleName()) != null && tabEnabledMap.get(SpecialistDetailsFragment.class.getSimpleName())) {
            // Profile
            TabLayout.Tab profileTab = tabLayout.getTabAt(index);
            profileTab.setCustomView(profileTabView);
            index++;
        }

        if (tabEnabledMap.get(AppointmentSlotFragment.class.getSimpleName()) != null && tabEnabledMap.get(AppointmentSlotFragment.class.getSimpleName())) {
            // Appointment
            TabLayout.Tab appointmentTab = tabLayout.getTabAt(index);
            appointmentTab.setCustomView(appointmentTabView);
            index++;
        }



        // With the two pages added above this always takes the fixed branch; only more than three
        // tabs would switch to scrollable.
        if (tabLayout.getTabCount() > 3) {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        } else {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
        }


        // Tab taps go to AppointmentTabListener, which calls back into selectTab and shows or
        // hides profileHeaderIcon.
        tabLayout.setOnTabSelectedListener(new AppointmentTabListener(this));
    }

    /**
     * Pages and titles live in two parallel lists that the caller fills in step; getItem and
     * getCount read only fragments, while selectTab reads titles directly.
     */
    public static class TabPagerAdapter extends FragmentPagerAdapter {

        public final List<Fragment> fragments = new ArrayList<>();
        public final List<String> titles = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE, so the pager recreates its pages
            return -2;
        }

    }

    /**
     * On a worker thread, builds a JSON body holding the doctor slug and a start date and passes
     * it with url to CommonUtils; the string that comes back is parsed in onPostExecute. Because
     * it is an inner class, it reads the fragment's calendar and calls setupTabs and selectTab on
     * it.
     */
    public class SlotsLoadTask extends AsyncTask<Void, Void, String> {

        public String url,result=null;
        public Activity activity;
        public JSONObject response;
        public ProgressDialog progressDialog;
        public String doctorSlug;
        public SlotsLoadTask(Activity activity, String url, String doctorSlug) {
            this.url = url;
            this.activity = activity;
            this.doctorSlug=doctorSlug;
            // The dialog is created here; onPreExecute only sets its message and shows it.
            progressDialog = new ProgressDialog(activity, R.style.MyTheme);
        }

        @Override
        public String doInBackground(Void... params) {
            response = new JSONObject();
            CommonMethods.formatTimeFromMillis(calendar.getTimeInMillis());
            // A failed put is only logged, and the body is then sent without that key.
            try {
                response.put("specialist_slug",doctorSlug);
                // start_date comes from the enclosing fragment's calendar.
                response.put("start_date",CommonMethods.formatDateFromMillis(calendar.getTimeInMillis()));

            } catch (Exception e) {
                e.printStackTrace();
            }
            result= CommonUtils.concatTwoStrings(
                    CommonUtils.appendJsonAndTranslate(
                            CommonUtils.newBuilderWithString("")
                            ,
                            response,
                            activity,
                            url
                    ),""

            );
            CommonUtils.appendJsonAndString(
                    CommonUtils.newBuilderWithString("===").append(url).append("==="),
                    response,"=="
            );

            return result;
        }


        @Override
        public void onPostExecute(String result1) {

            super.onPostExecute(result1);

            try {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A null or empty result skips parsing and shows a No Data toast.
            if (result1 != null && !result1.equals("")) {
                try{
                    JSONObject jsonObject = new JSONObject(result1);

                    if (jsonObject.has("status_code")) {
                        String responseCode = jsonObject.getString("status_code");
                        // Only "1" builds the tabs; "0" and any other code leave the screen
                        // showing just the header.
                        switch (responseCode) {
                            case "1":
                                // The specialist object is stored in the activity's values under
                                // doctor_details_arr before setupTabs creates the pages.
                                CommonMethods.putActivityValue(getActivity(),"doctor_details_arr",jsonObject.getJSONObject("specialist").toString());
                                // The page listener is added before setupTabs sets the adapter.
                                viewPager.addOnPageChangeListener(new PagerSelectionListener(DoctorProfileFragment.this));
                                // An exception from setupTabs or the first selection is logged,
                                // and the code still goes on to the start-page selection below.
                                try {
                                    setupTabs();
                                    selectTab(1);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // indexOf returns -1 when startTabName is not a visible tab, and
                                // that falls back to page 0. For example, startTabName
                                // AppointmentSlotFragment gives 1, the appointment page.
                                int start = visibleTabNames.indexOf(startTabName);

                                try {
                                    selectTab(start >= 0 ? start : 0);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case "0":
                                break;

                        }
                    }
                } catch (JSONException e) {
                    AppUtils.showActivityToastWithLength(activity,  "Something went wrong."+"Kindly try after some time." , false);
                    e.printStackTrace();
                }
            }else {
                AppUtils.showActivityToastWithLength(activity, "No Data",false);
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
            // The dialog is cancelable, so back can close it while the request runs; no listener
            // is set, so closing it does not stop the task.
            progressDialog.setMessage("Loading");
            progressDialog.setCancelable(true);
            progressDialog.show();
        }
    }
}
