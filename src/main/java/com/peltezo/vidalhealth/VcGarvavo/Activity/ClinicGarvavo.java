/*
 * Shows the specialists and consultation price rules for the active consultation's clinic in three
 * paged lists: phone, video and text. onCreate builds a filter from the clinic's filter type and
 * value. It then either renders a server response cached in preferences under a key built from
 * those two values, or starts SpecialistsFetchTask to post the filter. Rendering goes through
 * showSpecialists, which calls populateClinicDetails to fill the price rows, header, sliding info
 * layer and pager, then setupTabs to attach custom tab views. A refresh fetch restarts the
 * activity with extras so the new instance renders from the cache it just saved.
 */
package com.peltezo.vidalhealth.VcGarvavo.Activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentManager;

import app.core.BaseScreenActivity;
import app.call.net.ApiClient;
import app.call.session.SpecialistUtils;
import app.consult.specialist.ClinicListFragment;
import app.garvavo.listeners.ClinicTabClickListener;
import app.util.AppUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import app.text.CommonUtils;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.peltezo.vidalhealth.Common.App;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.views.LatoBoldText;
import com.peltezo.vidalhealth.Common.views.LatoRegularText;
import com.peltezo.vidalhealth.Common.views.MyViewPager;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.Slidinglayer.SlidingLayer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClinicGarvavo extends BaseScreenActivity {

    /**
     * Read from the is_updated extra; true when a refreshing instance started this one, which
     * makes onCreate render straight from the cached response.
     */
    public Boolean isUpdated = false;
    /**
     * Read by populateClinicDetails to start the sliding info layer open, with the FAB hidden and
     * the overlay shown, or closed. It defaults to open and is overridden from the
     * is_infopopup_open extra only on the updated path.
     */
    public Boolean isInfoPopupOpen = true;
    /**
     * False until the first onResume, so the overlay is hidden only on later resumes and not right
     * after populateClinicDetails may have shown it.
     */
    public Boolean wasResumed = false;
    /**
     * JSON text of the specialists_details object; empty until showSpecialists or the fetch task
     * fills it, and then handed to every list fragment.
     */
    public String specialistsDetails = "";
    public LinearLayout bodyParent;
    public String rulesJson;
    /**
     * Whole server response read from preferences; it is the empty string when nothing is cached
     * for this clinic filter.
     */
    public String cachedResponse;
    public String className = getClass().getName();
    public TabLayout tabLayout;
    /**
     * The three tab drawables stay null until setupTabs runs, so onResume's tinting throws before
     * then and the exception is swallowed there.
     */
    public Drawable textIcon;
    public Drawable videoIcon;
    public Drawable phoneIcon;
    public LayoutInflater inflater = null;
    public LatoRegularText categoryText;
    public ImageView categoryIcon;
    public LinearLayout clinicPriceList,clinicHead;
    public LinearLayout transOverlay,parentLayout;
    public View textTab;
    public View videoTab;
    public View phoneTab;
    /**
     * Static, so it is shared by every instance of the activity; each onCreate reassigns it to the
     * pager of its own layout.
     */
    public static MyViewPager viewPager;
    /**
     * Request body for SpecialistsFetchTask, holding filter_type and filter_value from the active
     * consultation's clinic.
     */
    public JSONObject filterParams = null;
    public FloatingActionButton fab;
    public SlidingLayer slidingLayer;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clinics);

        try {
            // If reading the extra fails, isUpdated keeps its default of false.
            isUpdated = getIntent().getBooleanExtra("is_updated", false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        filterParams = new JSONObject();

        try {
            // A JSONException here is printed, and the filter is posted with whatever keys were
            // put before the failure.
            filterParams.put("filter_type", AppUtils.getActiveConsultation().clinic.clinic_filter_type);
            filterParams.put("filter_value", AppUtils.getActiveConsultation().clinic.clinic_filter_value);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        wasResumed = false;

        transOverlay = (LinearLayout) findViewById(R.id.trans_overlay);
        transOverlay.setVisibility(View.GONE);

        tabLayout = (TabLayout) findViewById(R.id.sliding_tabs);
        viewPager = (MyViewPager) findViewById(R.id.viewpager);


        // With no network nothing is rendered, not even a cached response; only the alert appears.
        if (CommonMethods.isNetworkConnected(this)) {

            try {
                String type = AppUtils.getActiveConsultation().clinic.clinic_filter_type;
                String value = AppUtils.getActiveConsultation().clinic.clinic_filter_value;

                // For example, filter type "clinic" and value "x" give the key
                // "eachclinic_clinic_x". The fetch task saves its response under the same key.
                cachedResponse = AppUtils.getPreference("eachclinic_" + AppUtils.getActiveConsultation().clinic.clinic_filter_type + "_" + AppUtils.getActiveConsultation().clinic.clinic_filter_value);

                // Updated path: restores the info layer state and tab position sent by the
                // refreshing instance. It needs a non-empty cache; otherwise it falls to the else
                // branch.
                if (isUpdated && !(cachedResponse.equals(""))) {
                    isInfoPopupOpen = getIntent().getBooleanExtra("is_infopopup_open", false);
                    showSpecialists(cachedResponse);
                    int position = getIntent().getIntExtra("position", 0);
                    // This must come after showSpecialists, because the pager has no adapter
                    // before populateClinicDetails sets one.
                    viewPager.setCurrentItem(position);
                } else {
                    // An empty cache, or the memory check below failing, leads on to the network
                    // fetch.
                    if (!cachedResponse.equals("")) {
                        // The cached response is used only on devices with more than 1 GB of RAM
                        ActivityManager activityManager = (ActivityManager) App.appContext.getSystemService(ACTIVITY_SERVICE);
                        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
                        activityManager.getMemoryInfo(memoryInfo);
                        if (memoryInfo.totalMem > 1000000000L) {
                            showSpecialists(cachedResponse);
                            // Returning skips the fetch, so this instance shows the cached data
                            // without asking the server again.
                            return;
                        }
                    }


                    // With refresh false, the task shows a progress dialog and renders the result
                    // in this instance. It runs on the thread pool executor instead of the default
                    // serial one.
                    new SpecialistsFetchTask(ClinicGarvavo.this, false, filterParams.toString()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            } catch (Exception e) {
                // Any exception thrown while reading the consultation or rendering is printed, and
                // the screen stays without content.
                e.printStackTrace();
            }
        }else{

            CommonMethods.showAlertDialog(this, "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");

        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_clinic, menu);
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)  {
        // Back closes an open info layer and consumes the event, so the activity is not left.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                // State 2 means the layer is open
                if (slidingLayer.currentState == 2) {
                    try {
                        // Moves the layer to state 0, the same state populateClinicDetails uses
                        // when the info layer should start closed.
                        slidingLayer.setLayerState(0, true, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }
            } catch (Exception e) {
                return super.onKeyDown(keyCode, event);
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar home arrow acts like Back; the event still goes on to the superclass.
        if (id == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {


        super.onResume();
        if (wasResumed) {
            transOverlay.setVisibility(View.GONE);
        }
        wasResumed = true;
        // A one-shot flag: it is reset before the snackbar is shown, so the message appears only
        // once per setting.
        if (SpecialistUtils.enabled) {
            SpecialistUtils.enabled = false;
            Snackbar snackbar = Snackbar
                    .make(findViewById(android.R.id.content), "ConsultationsTabMyConsultations are not available on next " + SpecialistUtils.maxRetries + " day for this Doctor.", 0);

            snackbar.show();
        }

        try {
            // Reapplies the tint that matches the current page. Pages are ordered 0 phone, 1
            // video, 2 text, as added in populateClinicDetails.
            if (viewPager.getCurrentItem() == 0) {
                phoneIcon.setColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
                videoIcon.setColorFilter(getResources().getColor(R.color.text_light_grey), PorterDuff.Mode.SRC_ATOP);
                textIcon.setColorFilter(getResources().getColor(R.color.text_light_grey), PorterDuff.Mode.SRC_ATOP);
            } else if (viewPager.getCurrentItem() == 1) {
                videoIcon.setColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
                textIcon.setColorFilter(getResources().getColor(R.color.text_light_grey), PorterDuff.Mode.SRC_ATOP);
                phoneIcon.setColorFilter(getResources().getColor(R.color.text_light_grey), PorterDuff.Mode.SRC_ATOP);
            } else if (viewPager.getCurrentItem() == 2) {
                textIcon.setColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
                phoneIcon.setColorFilter(getResources().getColor(R.color.text_light_grey), PorterDuff.Mode.SRC_ATOP);
                videoIcon.setColorFilter(getResources().getColor(R.color.text_light_grey), PorterDuff.Mode.SRC_ATOP);
            }

        } catch (Exception e) {

        }

    }

    /**
     * Renders the data in specialistsDetails: one price row per consultation rule, the clinic
     * header colour and picture, the sliding info layer, and a fresh pager adapter holding the
     * three list fragments. It relies on specialistsDetails already being set and is called only
     * from showSpecialists. The header views, slidingLayer and fab are assigned here, so other
     * members that use them work only after this method has run.
     */
    public final void populateClinicDetails() {
        parentLayout = (LinearLayout) findViewById(R.id.parent2) ;
        LinearLayout leftoutLayout = (LinearLayout) findViewById(R.id.leftout_layout);
        clinicHead = (LinearLayout) findViewById(R.id.clinic_head);
        clinicPriceList = (LinearLayout) findViewById(R.id.clinic_pricelist);
        bodyParent = (LinearLayout) findViewById(R.id.body_parent);
        bodyParent.setVisibility(View.VISIBLE);
        LinearLayout bottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);
        LinearLayout.LayoutParams params;
        categoryText = (LatoRegularText) findViewById(R.id.category_text);
        categoryIcon = (ImageView) findViewById(R.id.category_icon);
        rulesJson = specialistsDetails;

        // The header title is the clinic name when the filter type is "clinic" in any case;
        // otherwise it is the filter value.
        categoryText.setText(AppUtils.getActiveConsultation().clinic.clinic_filter_type.equalsIgnoreCase("clinic") ? AppUtils.getActiveConsultation().clinic.clinic_name : AppUtils.getActiveConsultation().clinic.clinic_filter_value);

        // Clearing first stops a second render from duplicating the rows.
        clinicPriceList.removeAllViews();

        try {

            // Each rule needs a "rule" object with video, audio and text objects. If any of them
            // is missing, a JSONException ends the loop, and the rows added before it stay on
            // screen.
            JSONArray rulesArray = new JSONObject(rulesJson).getJSONArray("consultation_rules");


            inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View each = null;

            for (int i = 0; i < rulesArray.length(); i++) {
                // One inflated row per rule, added to clinicPriceList at the end of the iteration.
                each = inflater.inflate(R.layout.eachclinic_transparent_layout, null, true);
                // The row ignores touches while another visible window covers it.
                each.setFilterTouchesWhenObscured(true);
                LatoRegularText eachClinicTitle = (LatoRegularText) each.findViewById(R.id.eachclinic_title);
                LatoRegularText eachClinicDesc = (LatoRegularText) each.findViewById(R.id.eachclinic_desc);
                LatoBoldText videoPrice = (LatoBoldText) each.findViewById(R.id.eachclinic_videoprice);
                LatoBoldText phonePrice = (LatoBoldText) each.findViewById(R.id.eachclinic_phoneprice);
                LatoBoldText textPrice = (LatoBoldText) each.findViewById(R.id.eachclinic_textprice);
                LatoRegularText phoneDuration = (LatoRegularText) each.findViewById(R.id.eachclinic_phoneduration);
                LatoRegularText videoDuration = (LatoRegularText) each.findViewById(R.id.eachclinic_videoduration);
                LatoRegularText textDuration = (LatoRegularText) each.findViewById(R.id.eachclinic_textduration);


                LatoRegularText cond1 = (LatoRegularText) each.findViewById(R.id.condition_1);
                LatoRegularText cond2 = (LatoRegularText) each.findViewById(R.id.condition_2);
                LatoRegularText cond3 = (LatoRegularText) each.findViewById(R.id.condition_3);


                eachClinicTitle.setText(rulesArray.getJSONObject(i).optString("specialist_type"));
                // optString returns "" for a missing key, so a missing rate shows as "Video: ₹ "
                // with no number.
                videoPrice.setText("Video: ₹ " + rulesArray.getJSONObject(i).getJSONObject("rule").getJSONObject("video").optString("rate"));
                phonePrice.setText("Phone: ₹ " + rulesArray.getJSONObject(i).getJSONObject("rule").getJSONObject("audio").optString("rate"));
                textPrice.setText("Text: ₹ " + rulesArray.getJSONObject(i).getJSONObject("rule").getJSONObject("text").optString("rate"));

                // For example, a duration of "15" displays as "Avg duration", a line break, then
                // "15 mins". The text row sets only a price, with no duration.
                videoDuration.setText("Avg duration\n" + rulesArray.getJSONObject(i).getJSONObject("rule").getJSONObject("video").optString("duration") + " mins");
                phoneDuration.setText("Avg duration\n" + rulesArray.getJSONObject(i).getJSONObject("rule").getJSONObject("audio").optString("duration") + " mins");


                String eachDisc = rulesArray.getJSONObject(i).optString("description");


                // optString does not return null, so the trimmed-blank test is what decides. A
                // description of only spaces hides the description view.
                if (eachDisc != null && !rulesArray.getJSONObject(i).optString("description").trim().equals("")) {
                    eachClinicDesc.setText(rulesArray.getJSONObject(i).optString("description"));
                } else {
                    eachClinicDesc.setVisibility(View.GONE);
                }


                // Each condition and its bullet are made visible only when the value is not blank
                // after trimming; conditions_2 and conditions_3 follow the same rule.
                if (rulesArray.getJSONObject(i).optString("conditions_1") != null && !(rulesArray.getJSONObject(i).optString("conditions_1").trim()).equals("")) {

                    each.findViewById(R.id.bulletin_1).setVisibility(View.VISIBLE);
                    cond1.setText(rulesArray.getJSONObject(i).optString("conditions_1"));
                    cond1.setVisibility(View.VISIBLE);
                }

                if (rulesArray.getJSONObject(i).optString("conditions_2") != null && !(rulesArray.getJSONObject(i).optString("conditions_2").trim()).equals("")) {
                    each.findViewById(R.id.bulletin_2).setVisibility(View.VISIBLE);
                    cond2.setText(rulesArray.getJSONObject(i).optString("conditions_2"));
                    cond2.setVisibility(View.VISIBLE);
                }

                if (rulesArray.getJSONObject(i).optString("conditions_3") != null && !(rulesArray.getJSONObject(i).optString("conditions_3").trim()).equals("")) {
                    each.findViewById(R.id.bulletin_3).setVisibility(View.VISIBLE);
                    cond3.setText(rulesArray.getJSONObject(i).optString("conditions_3"));
                    cond3.setVisibility(View.VISIBLE);
                }
                clinicPriceList.addView(each);


            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // clinic_color is a hex string without '#'; for example "1E88E5" becomes "#1E88E5". A bad
        // colour, or a background that is not a GradientDrawable, throws and leaves the background
        // as it was.
        if (AppUtils.getActiveConsultation().clinic.clinic_color == null) {
            try {
                ((GradientDrawable) clinicHead.getBackground()).setColor(getResources().getColor(R.color.header_defaultbg));
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            try {
                ((GradientDrawable) clinicHead.getBackground()).setColor(Color.parseColor("#" + AppUtils.getActiveConsultation().clinic.clinic_color));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        if (AppUtils.getActiveConsultation().clinic.clinic_pic == null) {
            // INVISIBLE keeps the icon's space in the layout, unlike GONE.
            categoryIcon.setVisibility(View.INVISIBLE);
        } else {

            String url = "";
            try {
                // The clinic picture path is appended to the server base address.
                url = "https://api.example:7744/" + AppUtils.getActiveConsultation().clinic.clinic_pic;
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                RequestCreator imageRequest = Picasso.get().load(url);
                // Shows a transparent placeholder until Picasso loads the image; no callback is
                // attached.
                imageRequest.placeholder(android.R.color.transparent);
                imageRequest.into(categoryIcon, null);


                // The parent layout gets its 56dp height only in this picture branch, and only if
                // no exception came first.
                params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonMethods.dpToPx(56));
                parentLayout.setLayoutParams(params);

            } catch (Exception e) {

                CommonUtils.logAndPrintException("2", e);
            }
        }

        fab = (FloatingActionButton) findViewById(R.id.fab);
        // configureSlidingLayer and hideSlidingShadow use this field, so they must run after this
        // assignment.
        slidingLayer = (SlidingLayer) findViewById(R.id.slidingLayer1);
        configureSlidingLayer();
        hideSlidingShadow();
        slidingLayer.setOffsetDistance(0);
        slidingLayer.setPreviewOffsetDistance(-1);

        // The FAB's click handling is given this activity.
        fab.setOnClickListener(new ClinicTabClickListener(this));

        // For example, if the refreshing instance had its FAB hidden, is_infopopup_open comes in
        // true, so the layer opens here and the FAB hides again.
        if (isInfoPopupOpen) {
            slidingLayer.setLayerState(2, true, false);
            fab.setVisibility(View.GONE);
            transOverlay.setVisibility(View.VISIBLE);

        } else {
            try {
                slidingLayer.setLayerState(0, true, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            fab.setVisibility(View.VISIBLE);
            transOverlay.setVisibility(View.GONE);
        }

        // A new adapter is built on every render. The insertion order fixes the tab positions (0
        // phone, 1 video, 2 text) that setupTabs, the tab listener and onResume rely on.
        SpecialistsPagerAdapter adapter = new SpecialistsPagerAdapter(getSupportFragmentManager());
        ClinicListFragment phoneFragment = ClinicListFragment.newInstance(1, specialistsDetails);
        adapter.fragments.add(phoneFragment);
        adapter.titles.add("PHONE");
        ClinicListFragment videoFragment = ClinicListFragment.newInstance(2, specialistsDetails);
        adapter.fragments.add(videoFragment);
        adapter.titles.add("VIDEO");
        ClinicListFragment textFragment = ClinicListFragment.newInstance(3, specialistsDetails);
        adapter.fragments.add(textFragment);
        adapter.titles.add("TEXT");

        viewPager.setAdapter(adapter);

    }


    /**
     * A pager adapter backed by two parallel lists. getCount uses the number of fragments, while
     * getPageTitle indexes titles, so both lists must be filled together to the same length.
     */
    public static class SpecialistsPagerAdapter extends FragmentPagerAdapter {
        public final List<Fragment> fragments = new ArrayList<>();
        public final List<String> titles = new ArrayList<>();

        public SpecialistsPagerAdapter(FragmentManager supportFragmentManager) {
            super(supportFragmentManager);
        }

        @Override
        public Fragment getItem(int pos) {
            return fragments.get(pos);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

    /**
     * Extracts specialists_details from a full response, sets the toolbar title from its
     * page_title, and then renders. populateClinicDetails must run before setupTabs, because the
     * tabs are built from the adapter it installs. If specialists_details is missing, the
     * exception is logged and nothing is rendered.
     */
    public final void showSpecialists(String response) {
        try {
            JSONObject jsonObj = new JSONObject(response);
            specialistsDetails = jsonObj.getJSONObject("specialists_details").toString();
            CommonMethods.setToolbarWithTitle(this, new JSONObject(specialistsDetails).optString("page_title"));
            populateClinicDetails();
            setupTabs();
        } catch (JSONException e) {
            CommonUtils.logAndPrintException("14", e);
        }
    }

    /**
     * An inner class, so it uses the activity's fields such as specialistsDetails, fab and
     * tabLayout. With refresh false it shows a dialog and renders in place; with refresh true it
     * saves the response and restarts the activity.
     */
    public class SpecialistsFetchTask extends AsyncTask<Void, Void, String> {
        public Activity activity;
        public String filterJson = null;
        public Boolean refresh = false;
        public ProgressDialog progressDialog;

        public SpecialistsFetchTask(Activity activity, Boolean refresh, String filterJson) {
            this.activity = activity;
            this.refresh = refresh;
            this.filterJson = filterJson;
            // The dialog is created in the constructor, on the calling thread, and is shown in
            // onPreExecute only when refresh is false.
            progressDialog = new ProgressDialog(activity, R.style.MyTheme);
        }

        @Override
        public String doInBackground(Void... params) {

            // ApiClient.postJson returns the response body, or one of the fixed error messages
            // compared against in onPostExecute.
            return ApiClient.postJson(ClinicGarvavo.this, "https://api.example:7744//api/hospital-app/specialists/", filterJson);
        }

        @Override
        public void onPostExecute(String s) {
            super.onPostExecute(s);


            // A null result skips all handling and only dismisses the dialog below.
            if (s != null) {
                // Errors arrive as exact message strings that are matched literally, including the
                // leading space.
                if (s.equals(" Oops!!! Something went wrong. Please try again later.")) {
                    AppUtils.showActivityToast(ClinicGarvavo.this, " Oops!!! Something went wrong. Please try again later.");
                } else if (s.equals("No Internet Connection Detected Please make sure that your Wi-Fi or mobile data are turned on, and try again!")) {
                    CommonMethods.showErrorAlert(ClinicGarvavo.this, "No Internet Connection Detected Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
                } else {

                    try {
                        JSONObject jsonObj = new JSONObject(s);
                        if (jsonObj.getBoolean("SUCCESS")) {
                            // String.valueOf on a missing object gives the text "null", which is
                            // what the next check tests for.
                            specialistsDetails = String.valueOf(jsonObj.optJSONObject("specialists_details"));

                            if (specialistsDetails.equals("null")) {
                                Toast.makeText(ClinicGarvavo.this, "Specialists not availabe at this moment.", Toast.LENGTH_LONG).show();
                                finish();
                            } else {
                                // Saves the full response under the key onCreate reads, so a later
                                // or restarted instance can render from cache.
                                AppUtils.savePreference("eachclinic_" + AppUtils.getActiveConsultation().clinic.clinic_filter_type + "_" + AppUtils.getActiveConsultation().clinic.clinic_filter_value, s);

                                // Sends an analytics event for the clinic screen, labelled with
                                // the user profile preferences.
                                Tracker mTracker = ((App) getApplication()).getTracker();
                                mTracker.setScreenName("Clinic");
                                mTracker.send(new HitBuilders.EventBuilder()
                                        .setCategory("Doctor's list")
                                        .setAction("Clinic")
                                        .setLabel(AppUtils.getUserProfilePrefs())
                                        .build());

                                // The restarted instance finds is_updated true and the cache just
                                // saved, so it renders without fetching. A hidden FAB means the
                                // info layer was open, and that state is carried over.
                                if (refresh) {
                                    finish();
                                    Intent i = getIntent();
                                    i.putExtra("is_updated", true);
                                    i.putExtra("is_infopopup_open", (fab.getVisibility() == View.VISIBLE) ? false : true);
                                    i.putExtra("position", tabLayout.getSelectedTabPosition());
                                    startActivity(i);
                                } else {
                                    showSpecialists(s);
                                }
                            }

                        } else {
                            Toast.makeText(ClinicGarvavo.this, "Specialists not availabe at this moment.", Toast.LENGTH_LONG).show();
                            finish();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();

                    }

                }

            }

            // The dialog is only shown when refresh is false, so it is dismissed only in that
            // case. Exceptions from dismissing, for example once the activity has finished, are
            // printed.
            if (!refresh) {
                try {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            if (!refresh) {
                progressDialog.setMessage("Loading");
                progressDialog.setCancelable(false);
                progressDialog.show();
            }

        }
    }

    /**
     * Sets the SlidingLayer stick value and installs a scroll listener that overrides no
     * callbacks.
     */
    public final void configureSlidingLayer() {
        slidingLayer.setStickTo(-4);
        slidingLayer.setOnScrollListener(new SlidingLayer.OnScrollListener() {});
    }

    /**
     * Removes both the shadow size and the shadow drawable, so the sliding layer draws no shadow
     * edge.
     */
    public final void hideSlidingShadow() {
        slidingLayer.setShadowSize(0);
        slidingLayer.setShadowDrawable(null);
    }


    /**
     * Tints the three tab icons with phone active, builds the tabs from the pager's adapter, and
     * puts a custom view on each tab. It needs the adapter already set on viewPager. The listener
     * then keeps the tint and page in step with the selected tab.
     */
    public final void setupTabs() {
        textIcon = getResources().getDrawable(R.drawable.text_icon);
        videoIcon = getResources().getDrawable(R.drawable.video_icon);
        phoneIcon = getResources().getDrawable(R.drawable.phone);

        phoneIcon.setColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
        textIcon.setColorFilter(getResources().getColor(R.color.text_light_grey), PorterDuff.Mode.SRC_ATOP);
        videoIcon.setColorFilter(getResources().getColor(R.color.text_light_grey), PorterDuff.Mode.SRC_ATOP);

        // Creates one tab per adapter page, titled by getPageTitle, which is why the adapter must
        // be set first.
        tabLayout.setupWithViewPager(viewPager);

        LayoutInflater lf = LayoutInflater.from(this);
        textTab = lf.inflate(R.layout.tablayout_text, null);
        videoTab = lf.inflate(R.layout.tablayout_video, null);
        phoneTab = lf.inflate(R.layout.tablayout_phone, null);


        try {

            // getTabAt returns null when there are fewer tabs than expected; the resulting
            // exception is caught and the remaining tabs are skipped.
            TabLayout.Tab phoneTabItem = tabLayout.getTabAt(0);
            phoneTabItem.setCustomView(phoneTab);


            TabLayout.Tab videoTabItem = tabLayout.getTabAt(1);
            videoTabItem.setCustomView(videoTab);


            TabLayout.Tab textTabItem = tabLayout.getTabAt(2);
            textTabItem.setCustomView(textTab);


        } catch (Exception e) {
            e.printStackTrace();
        }

        // At first only the phone tab gets its text colour and icon set; the video and text views
        // keep their layout defaults until a tab is selected.
        LatoBoldText tabTextPhone = (LatoBoldText) phoneTab.findViewById(R.id.text);
        tabTextPhone.setTextColor(getResources().getColor(R.color.master_green));
        ImageView tabIconPhone = (ImageView) phoneTab.findViewById(R.id.icon);
        tabIconPhone.setImageDrawable(phoneIcon);

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {


                // Each case moves the pager and restyles all three tabs. The three drawables are
                // shared fields, so each setColorFilter changes the same drawable instance that
                // onResume tints later.
                switch (tab.getPosition()) {

                    case 0:
                        viewPager.setCurrentItem(0, true);
                        LatoBoldText tabTextPhone = (LatoBoldText) phoneTab.findViewById(R.id.text);
                        tabTextPhone.setTextColor(getResources().getColor(R.color.colorPrimary));
                        LatoBoldText tabTextVideo = (LatoBoldText) videoTab.findViewById(R.id.text);
                        tabTextVideo.setTextColor(getResources().getColor(R.color.text_light_grey));
                        LatoBoldText tabTextText = (LatoBoldText) textTab.findViewById(R.id.text);
                        tabTextText.setTextColor(getResources().getColor(R.color.text_light_grey));
                        phoneIcon.setColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
                        ImageView tabIconPhone = (ImageView) phoneTab.findViewById(R.id.icon);
                        tabIconPhone.setImageDrawable(phoneIcon);
                        videoIcon.setColorFilter(getResources().getColor(R.color.text_light_grey), PorterDuff.Mode.SRC_ATOP);
                        ImageView tabIconVideo = (ImageView) videoTab.findViewById(R.id.icon);
                        tabIconVideo.setImageDrawable(videoIcon);
                        textIcon.setColorFilter(getResources().getColor(R.color.text_light_grey), PorterDuff.Mode.SRC_ATOP);
                        ImageView tabIconText = (ImageView) textTab.findViewById(R.id.icon);
                        tabIconText.setImageDrawable(textIcon);

                        break;

                    case 1:
                        viewPager.setCurrentItem(1, true);
                        LatoBoldText tabTextVideo1 = (LatoBoldText) videoTab.findViewById(R.id.text);
                        tabTextVideo1.setTextColor(getResources().getColor(R.color.colorPrimary));
                        LatoBoldText tabTextText1 = (LatoBoldText) textTab.findViewById(R.id.text);
                        tabTextText1.setTextColor(getResources().getColor(R.color.text_light_grey));
                        LatoBoldText tabTextPhone1 = (LatoBoldText) phoneTab.findViewById(R.id.text);
                        tabTextPhone1.setTextColor(getResources().getColor(R.color.text_light_grey));
                        videoIcon.setColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
                        ImageView tabIconVideo1 = (ImageView) videoTab.findViewById(R.id.icon);
                        tabIconVideo1.setImageDrawable(videoIcon);
                        textIcon.setColorFilter(getResources().getColor(R.color.text_light_grey), PorterDuff.Mode.SRC_ATOP);
                        ImageView tabIconText1 = (ImageView) textTab.findViewById(R.id.icon);
                        tabIconText1.setImageDrawable(textIcon);
                        phoneIcon.setColorFilter(getResources().getColor(R.color.text_light_grey), PorterDuff.Mode.SRC_ATOP);
                        ImageView tabIconPhone1 = (ImageView) phoneTab.findViewById(R.id.icon);
                        tabIconPhone1.setImageDrawable(phoneIcon);
                        break;

                    case 2:
                        viewPager.setCurrentItem(2, true);


                        LatoBoldText tabTextText2 = (LatoBoldText) textTab.findViewById(R.id.text);
                        tabTextText2.setTextColor(getResources().getColor(R.color.colorPrimary));
                        LatoBoldText tabTextVideo2 = (LatoBoldText) videoTab.findViewById(R.id.text);
                        tabTextVideo2.setTextColor(getResources().getColor(R.color.text_light_grey));
                        LatoBoldText tabTextPhone2 = (LatoBoldText) phoneTab.findViewById(R.id.text);
                        tabTextPhone2.setTextColor(getResources().getColor(R.color.text_light_grey));
                        textIcon.setColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
                        ImageView tabIconText2 = (ImageView) textTab.findViewById(R.id.icon);
                        tabIconText2.setImageDrawable(textIcon);
                        phoneIcon.setColorFilter(getResources().getColor(R.color.text_light_grey), PorterDuff.Mode.SRC_ATOP);
                        ImageView tabIconPhone2 = (ImageView) phoneTab.findViewById(R.id.icon);
                        tabIconPhone2.setImageDrawable(phoneIcon);
                        videoIcon.setColorFilter(getResources().getColor(R.color.text_light_grey), PorterDuff.Mode.SRC_ATOP);
                        ImageView tabIconVideo2 = (ImageView) videoTab.findViewById(R.id.icon);
                        tabIconVideo2.setImageDrawable(videoIcon);

                        break;
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });
    }


}
