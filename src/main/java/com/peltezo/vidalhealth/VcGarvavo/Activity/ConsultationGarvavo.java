/*
 * Shows one consultation as swipeable sections under a tab strip, first from a JSON response
 * cached in preferences and then from the server. onCreate reads the slug, resets the shared
 * static chat lists, renders any cached response through handleConsultationResponse and starts
 * FetchConsultationTask, whose result goes back through the same method.
 * handleConsultationResponse fills the header and then calls setupFragments, which builds a new
 * adapter and the tabKeys list of sections present, and then setupTabs, which attaches tab views
 * in that order. currentSelection is shared state: it is set from the intent, by page changes and
 * after an upload, and highlightSelectedTab reads it. onActivityResult takes a picked file, may
 * recompress images, and UploadFileTask posts it and then starts a silent refresh.
 */
package com.peltezo.vidalhealth.VcGarvavo.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentManager;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import app.core.BaseScreenActivity;
import app.garvavo.listeners.DialogShower;
import app.garvavo.listeners.HomeNavigateListener;
import app.garvavo.listeners.HeaderVisibilityListener;
import app.garvavo.adapters.ChatBubbleAdapter;
import app.consult.specialist.ChatFragment;
import app.consult.specialist.SummaryFragment;
import app.consult.specialist.UploadsFragment;
import app.consult.specialist.HealthInfoFragment;
import app.call.session.SpecialistUtils;
import app.database.MultipartRequest;
import app.call.net.ApiClient;
import app.text.CommonUtils;
import app.util.AppUtils;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.Common.HomeScreen.HomeScreenActivity;
import com.peltezo.vidalhealth.Common.views.BorderedCircleImageView;
import com.peltezo.vidalhealth.Common.views.LatoBoldText;
import com.peltezo.vidalhealth.Common.views.LatoRegularText;
import com.peltezo.vidalhealth.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the state of one consultation screen; several fields are static and so are shared by every
 * instance and outlive it.
 */
public class ConsultationGarvavo extends BaseScreenActivity {
    public String className = getClass().getName();
    /**
     * Set by UploadFileTask for each upload; a later upload replaces it.
     */
    public MultipartRequest uploader = null;
    public String consultationSlug = null, consultationStatus = null;
    /**
     * Section index (0 summary, 1 health info, 2 uploads, 3 messages, per tabTitles) that
     * highlightSelectedTab uses to choose the page and the tab colours.
     */
    public int currentSelection = 0;
    /**
     * Replaced by setupFragments each time the consultation is rendered, so this first instance is
     * only used until the first render.
     */
    public FragmentAdapter pagerAdapter = new FragmentAdapter(getSupportFragmentManager());
    /**
     * Section keys in the same order as the adapter's pages, so the page at position p belongs to
     * the section tabKeys.get(p); setupFragments rebuilds it.
     */
    public static ArrayList<String> tabKeys = new ArrayList<String>();
    /**
     * Maps a section index to its key, so currentSelection can be turned into a page position
     * through tabKeys.indexOf.
     */
    public HashMap<Integer, String> tabTitles = new HashMap<>();
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public View settingTab, paymentTab, referralsTab, infoTab;
    public LayoutInflater layoutInflater;
    public LinearLayout doctorAvailableBlock;
    public JSONObject consultationJson;
    public LatoRegularText continueButton;
    /**
     * Read in onActivityResult when the request code is 1011; it is static, so it must be set
     * before the result arrives and keeps its value across instances.
     */
    public static Uri fileUri;
    public String patientName = "";
    /**
     * isActive becomes true once a render sees status Booked; adapterReady marks that
     * setupFragments has run at least once.
     */
    public Boolean isActive = false, adapterReady = false;
    public static Activity activity;

    /**
     * Loads the slug and the starting section, builds the fixed views and renders the cached
     * response before starting a network refresh. The order matters because
     * handleConsultationResponse uses tabLayout, viewPager and layoutInflater, which must be
     * assigned before it runs.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        Bundle extras = getIntent().getExtras();

        try {
            // The slug is looked up under "consultation_slug" first and then, if absent, under
            // "ID", so either key can open the screen.
            consultationSlug = getIntent().getStringExtra("consultation_slug");

        } catch (Exception ee) {
            String a = ee + "==";
        }
        if (consultationSlug == null) {
            try {
                consultationSlug = getIntent().getStringExtra("ID");
            } catch (Exception e) {
                String a = e + "==";
                e.printStackTrace();
            }
        }

        try {
            // Puts a null count for this consultation's missed-call key, so any earlier count for
            // it no longer shows.
            SpecialistUtils.missedCallCounts.put("missedcall_" + consultationSlug, null);
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            // The starting section comes in as a string extra, e.g. "2" opens uploads; a missing
            // extra, a null bundle or non-numeric text throws and falls back to 0.
            currentSelection = Integer.parseInt(extras.getString("current_selection"));
        } catch (Exception e) {
            currentSelection = 0;
            e.printStackTrace();
        }

        setContentView(R.layout.activity_chat_view);


        tabLayout = (TabLayout) findViewById(R.id.sliding_tabs);
        viewPager = (ViewPager) findViewById(R.id.viewpager);

        doctorAvailableBlock = (LinearLayout) findViewById(R.id.doc_availableblock);
        LinearLayout tabview_layout = (LinearLayout) findViewById(R.id.tabview_layout);
        doctorAvailableBlock.setVisibility(View.GONE);


        continueButton = (LatoRegularText) findViewById(R.id.category_continue);
        continueButton.setText("Ok");
        CommonMethods.setToolbarWithTitle(this, "");
        continueButton.setOnClickListener(new HomeNavigateListener(this));

        layoutInflater = LayoutInflater.from(this);

        // Cleared here so the static list does not hold keys from a previous consultation before
        // setupFragments refills it.
        tabKeys = new ArrayList<String>();
        tabTitles.put(0, "SUMMARY");

        tabTitles.put(1, "HEALTHINFO");
        tabTitles.put(2, "UPLOADS");
        tabTitles.put(3, "MESSAGE");
        // The chat lists are static and are reset here so entries from another
        // consultation do not carry over.
        SpecialistUtils.chatMessages = new ArrayList<>();
        SpecialistUtils.chatSenderCodes = new ArrayList<>();
        SpecialistUtils.chatTimestamps = new ArrayList<>();
        SpecialistUtils.chatMessageIds = new ArrayList<>();



        try {
            // Resets this consultation's counter to 0 only if an entry already exists; a
            // non-numeric or null slug makes parseInt throw NumberFormatException, which is
            // caught.
            if (SpecialistUtils.idCounts.get(Integer.parseInt(consultationSlug)) != null) {
                SpecialistUtils.idCounts.put(Integer.parseInt(consultationSlug), 0);

            }
        } catch (NumberFormatException nfe) {
            nfe.printStackTrace();
        }


        // An empty stored string means nothing is cached: the fetch is then run with showErrors
        // true, which shows the loading dialog and reports failures.
        if (AppUtils.getStoredString("consultation_" + consultationSlug).equals("")) {
            if (CommonMethods.isNetworkConnected(ConsultationGarvavo.this)) {
                new FetchConsultationTask(ConsultationGarvavo.this, "https://portal.example:7744//api/hospital-app/patient/consultations/" + consultationSlug + "/", true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            } else {
                CommonMethods.showAlertDialog(ConsultationGarvavo.this, "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
            }
        } else {
            // With a cached copy, the screen is drawn at once from it (isLocalData true,
            // showErrors false) and then refreshed in the background with no dialog and silent
            // failures.
            handleConsultationResponse(AppUtils.getStoredString("consultation_" + consultationSlug), true, false);
            if (CommonMethods.isNetworkConnected(ConsultationGarvavo.this)) {
                new FetchConsultationTask(ConsultationGarvavo.this, "https://portal.example:7744//api/hospital-app/patient/consultations/" + consultationSlug + "/", false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            } else {
                CommonMethods.showAlertDialog(ConsultationGarvavo.this, "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
            }
        }

        // Attaches a layout listener to the root view, which runs on each global layout pass of
        // the view tree.
        final View parentView = findViewById(R.id.parent);
        parentView.getViewTreeObserver().addOnGlobalLayoutListener(
                new HeaderVisibilityListener(this, parentView)
        );
    }

    /**
     * Pager adapter whose pages are added in order through addFragment; the fragments and itemIds
     * lists stay index-aligned.
     */
    public static class FragmentAdapter extends FragmentPagerAdapter {

        public final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();
        /**
         * Static, so ids keep rising across every adapter instance; FragmentPagerAdapter tags
         * fragments by getItemId, so a rebuilt adapter gets fresh tags and creates its new
         * fragments rather than finding ones left from an earlier adapter at the same position.
         */
        private static long nextItemId = 0;
        private final List<Long> itemIds = new ArrayList<>();

        public FragmentAdapter(FragmentManager fm) {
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

        @Override
        public long getItemId(int position) {
            return itemIds.get(position);
        }

        /**
         * Appends a page with the next id, e.g. the first adapter's pages get 0, 1, 2 and the next
         * adapter's pages continue from 3.
         */
        public void addFragment(Fragment fragment) {
            fragments.add(fragment);
            itemIds.add(nextItemId++);
            notifyDataSetChanged();
        }
    }


    /**
     * Parses a consultation response, caches it, sets the toolbar and specialist header, then
     * rebuilds pages and tabs. isLocalData tells the fragments whether the data came from the
     * cache; showErrors is false for cached and background renders and drives the restart check
     * below. Any JSONException, such as a missing SUCCESS or consultation_details key, is logged
     * and stops the render.
     */
    public void handleConsultationResponse(String consultationJsonPara, Boolean isLocalData, Boolean showErrors) {

        try {
            JSONObject resultJsonObject = new JSONObject(consultationJsonPara);
            // A response whose SUCCESS is false shows its message in a dialog and returns before
            // the cache is written, so a failed response does not replace a good cached copy.
            if (resultJsonObject.getBoolean("SUCCESS")) {

            } else {
                String errorMessage = resultJsonObject.getString("message");
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(ConsultationGarvavo.this);
                dialogBuilder.setTitle("Error");
                dialogBuilder.setIcon(android.R.drawable.ic_dialog_alert);
                dialogBuilder.setMessage(errorMessage);
                dialogBuilder.setPositiveButton("Ok", null);
                final AlertDialog alertDialog = dialogBuilder.create();
                runOnUiThread(new DialogShower(alertDialog));
                return;
            }

            // Uses getJSONObject, so a response that lacks this nesting throws here and is neither
            // cached nor rendered.
            patientName = resultJsonObject.getJSONObject("consultation_list").getJSONObject("consultation_details").getJSONObject("patient_id").optString("full_name");

            // Only responses that passed the checks above are cached, and the next onCreate
            // renders this exact string.
            AppUtils.savePreference("consultation_" + consultationSlug, consultationJsonPara);
            consultationJson = resultJsonObject.optJSONObject("consultation_list");

            JSONArray textConsultationChatsArray = consultationJson.optJSONArray("text_consultations_chat");

            JSONObject consultationDetail = consultationJson.optJSONObject("consultation_details");
            consultationStatus = consultationDetail.optString("consultation_status");

            // A background refresh that finds the consultation no longer booked reloads the screen
            if (!showErrors && isActive) {
                // isActive is true only if an earlier render here saw Booked. Example: the cache
                // says Booked, the refresh says Completed; the new response is already cached, so
                // the restarted screen opens from it as inactive.
                if (!consultationStatus.equalsIgnoreCase("Booked")) {
                    finish();
                    startActivity(getIntent());
                    return;
                }
            }

            // Nothing in this class resets isActive to false, so once set it stays true for this
            // instance.
            if (consultationStatus.equalsIgnoreCase("Booked"))
                isActive = true;

            String consultType = "";
            // The type is matched against string resources ignoring case; anything else, including
            // a missing type, is shown as an in-clinic consultation.
            if (consultationDetail.optString("consultation_type").equalsIgnoreCase(getString(R.string.consult_type_video))) {
                consultType = "Video consultation";
            } else if (consultationDetail.optString("consultation_type").equalsIgnoreCase(getString(R.string.consult_type_phone))) {
                consultType = "Phone consultation";
            } else if (consultationDetail.optString("consultation_type").equalsIgnoreCase(getString(R.string.consult_type_followup_phone))) {
                consultType = "Phone Call";
            } else if (consultationDetail.optString("consultation_type").equalsIgnoreCase(getString(R.string.consult_type_text))) {
                consultType = "Text Consultation";
            } else {
                consultType = "In-Clinic Consultation";
            }

            // With no patient name the toolbar shows only the type with a back arrow; otherwise it
            // reads, e.g., "Video consultation - " followed by the name.
            if (patientName.equals("") || patientName == null) {
                try {
                    CommonMethods.setBackToolbarWithTitle(this, consultType);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                CommonMethods.setToolbarWithTitle(this, consultType + " - " + patientName);
            }


            // A missing specialist object becomes an empty one, so every optString below returns
            // "" instead of failing.
            JSONObject specialistDetail = consultationDetail.optJSONObject("specialist_id");
            if (specialistDetail == null)
                specialistDetail = new JSONObject();

            // With no specialist name the header is collapsed to zero size, and an empty health
            // info array is passed, so this branch never adds a health info page.
            if (specialistDetail.optString("full_name").equals("")) {
                findViewById(R.id.specialistHeaderBlock).setLayoutParams(new LinearLayout.LayoutParams(0, 0));
                setupFragments(specialistDetail.optString("profile_pic_thumbnail"), consultationDetail, textConsultationChatsArray, new JSONArray(), consultationDetail.optBoolean("patient_response_allowed"), consultationJson.optJSONArray("patient_records"), isLocalData);
            } else {
                findViewById(R.id.specialistHeaderBlock).setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

                if (specialistDetail.optBoolean("is_doctor")) {
                    ((LatoBoldText) findViewById(R.id.doc_name)).setText("Dr. " + specialistDetail.optString("full_name"));
                } else {
                    ((LatoBoldText) findViewById(R.id.doc_name)).setText(specialistDetail.optString("full_name"));
                }
                ((LatoRegularText) findViewById(R.id.doc_qualification)).setText(specialistDetail.optString("qualifications"));
                ((LatoRegularText) findViewById(R.id.doc_description)).setText(specialistDetail.optString("specialist_type"));
                // The image path from the response is appended to the server base address to form
                // the picture address.
                final String imageUrl = "https://portal.example:7744/" + specialistDetail.optString("profile_pic_thumbnail");

                // Picasso loads the picture asynchronously, shows white until it arrives and crops
                // it to 270 by 270 pixels to fill the circular view.
                RequestCreator request = Picasso.get().load(imageUrl);
                request.placeholder(R.color.white);
                request.resize(270, 270);
                request.centerCrop();
                request.into(((BorderedCircleImageView) findViewById(R.id.docProfilePic)), null);

                setupFragments(specialistDetail.optString("profile_pic_thumbnail"), consultationDetail, textConsultationChatsArray, consultationJson.optJSONArray("patient_health_information"), consultationDetail.optBoolean("patient_response_allowed"), consultationJson.optJSONArray("patient_records"), isLocalData);
            }

            try {
                // Must follow setupFragments, because tab creation reads the adapter set on the
                // pager and the tabKeys it filled.
                setupTabs();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (JSONException e) {
            CommonUtils.logJsonException("sd", e);
        }
    }


    /**
     * Links the tab strip to the pager, which makes one tab per adapter page, then inflates fresh
     * custom views for the four possible sections and places them on the tabs that exist. It is
     * called after each render, so the views and listeners are rebuilt each time.
     */
    public final void setupTabs() {

        tabLayout.setupWithViewPager(viewPager);
        infoTab = layoutInflater.inflate(R.layout.tablayout_info, null);
        referralsTab = layoutInflater.inflate(R.layout.tablayout_referrals, null);
        paymentTab = layoutInflater.inflate(R.layout.tablayout_payment, null);
        settingTab = layoutInflater.inflate(R.layout.tablayout_setting, null);


        TextView infoTxt = (TextView) infoTab
                .findViewById(R.id.infoTxt);
        TextView referralsTxt = (TextView) referralsTab
                .findViewById(R.id.referralsTxt);
        TextView paymentTxt = (TextView) paymentTab
                .findViewById(R.id.paymentTxt);
        // Only the summary label gets a starting colour here; highlightSelectedTab then colours
        // all four labels for the chosen section.
        infoTxt.setTextColor(getResources().getColor(R.color.tabBtn_tray));
        infoTxt.setText("Summary");
        infoTxt.setTextSize(13);



        infoTxt.setTypeface(null);
        referralsTxt.setTypeface(null);
        referralsTxt.setText("Health Info");

        referralsTxt.setTextSize(13);

        paymentTxt.setTypeface(null);
        paymentTxt.setText("Uploads");
        paymentTxt.setTextSize(13);



        TextView settingTxt = (TextView) settingTab
                .findViewById(R.id.settingTxt);
        settingTxt.setTypeface(null);
        settingTxt.setText("Messages");
        settingTxt.setTextSize(13);

        // Tabs only exist for the sections that were added, so custom views follow that order
        try {
            tabLayout.getTabAt(0).setCustomView(infoTab);



            // i holds the position of the last placed tab, because absent sections leave no tab.
            // Example: keys SUMMARY, UPLOADS, MESSAGE put uploads at 1 and messages at 2; with
            // HEALTHINFO present they move to 2 and 3.
            int i = 0;
            if (tabKeys.contains("HEALTHINFO")) {
                tabLayout.getTabAt(1).setCustomView(referralsTab);
                i = 1;
            }

            if (tabKeys.contains("UPLOADS")) {
                i++;
                tabLayout.getTabAt(i).setCustomView(paymentTab);
            }

            if (tabKeys.contains("MESSAGE")) {
                i++;
                tabLayout.getTabAt(i).setCustomView(settingTab);
            }


        } catch (Exception e) {
            // A missing tab, e.g. getTabAt returning null, lands here and leaves the remaining
            // tabs with their default views.
            e.printStackTrace();
        }

        // If the requested section has no page, the summary is used. Example: currentSelection 1
        // while tabKeys lacks HEALTHINFO resets it to 0.
        if (tabKeys.contains(tabTitles.get(currentSelection)))
            highlightSelectedTab();
        else {
            currentSelection = 0;
            highlightSelectedTab();
        }


        // Stores the pager position of each page the user lands on.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                currentSelection = position;
            }
        });

        // On a tab tap the keyboard is hidden, the pager moves to that tab, and the labels are
        // coloured by the section key at that position rather than by the position itself.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View currentFocus = getCurrentFocus();
                if (currentFocus != null) {
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                }
                // Also keeps the keyboard hidden when the window next takes focus, not just for
                // the current field.
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                try {
                    viewPager.setCurrentItem(tab.getPosition());
                    // tabKeys is page-aligned, so this turns a tab position into a section key;
                    // e.g. position 1 with keys SUMMARY, UPLOADS gives UPLOADS, whose branch below
                    // colours the uploads label.
                    String tabNumber = tabKeys.get(tab.getPosition());


                    if (tabNumber.equals(tabTitles.get(0))) {
                        ((TextView) infoTab.findViewById(R.id.infoTxt))
                                .setTextColor(getResources().getColor(
                                        R.color.colorPrimary));
                        ((TextView) referralsTab.findViewById(R.id.referralsTxt))
                                .setTextColor(getResources().getColor(
                                        R.color.text_light_grey));
                        ((TextView) paymentTab.findViewById(R.id.paymentTxt))
                                .setTextColor(getResources().getColor(
                                        R.color.text_light_grey));
                        ((TextView) settingTab.findViewById(R.id.settingTxt))
                                .setTextColor(getResources().getColor(
                                        R.color.text_light_grey));
                    } else if (tabNumber.equals(tabTitles.get(1))) {
                        ((TextView) infoTab.findViewById(R.id.infoTxt))
                                .setTextColor(getResources().getColor(
                                        R.color.text_light_grey));
                        ((TextView) referralsTab.findViewById(R.id.referralsTxt))
                                .setTextColor(getResources().getColor(
                                        R.color.colorPrimary));
                        ((TextView) paymentTab.findViewById(R.id.paymentTxt))
                                .setTextColor(getResources().getColor(
                                        R.color.text_light_grey));
                        ((TextView) settingTab.findViewById(R.id.settingTxt))
                                .setTextColor(getResources().getColor(
                                        R.color.text_light_grey));
                    } else if (tabNumber.equals(tabTitles.get(2))) {
                        ((TextView) infoTab.findViewById(R.id.infoTxt))
                                .setTextColor(getResources().getColor(
                                        R.color.text_light_grey));
                        ((TextView) referralsTab.findViewById(R.id.referralsTxt))
                                .setTextColor(getResources().getColor(
                                        R.color.text_light_grey));
                        ((TextView) paymentTab.findViewById(R.id.paymentTxt))
                                .setTextColor(getResources().getColor(
                                        R.color.colorPrimary));
                        ((TextView) settingTab.findViewById(R.id.settingTxt))
                                .setTextColor(getResources().getColor(
                                        R.color.text_light_grey));
                    } else if (tabNumber.equals(tabTitles.get(3))) {
                        ((TextView) infoTab.findViewById(R.id.infoTxt))
                                .setTextColor(getResources().getColor(
                                        R.color.text_light_grey));
                        ((TextView) paymentTab.findViewById(R.id.paymentTxt))
                                .setTextColor(getResources().getColor(
                                        R.color.text_light_grey));
                        ((TextView) referralsTab.findViewById(R.id.referralsTxt))
                                .setTextColor(getResources().getColor(
                                        R.color.text_light_grey));
                        ((TextView) settingTab.findViewById(R.id.settingTxt))
                                .setTextColor(getResources().getColor(
                                        R.color.colorPrimary));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

    }

    // Colours follow the section key, while the pager moves to that section's position
    public void highlightSelectedTab() {
        // Turns the section index into a page position by its key. Example: currentSelection 2
        // with keys SUMMARY, UPLOADS gives position 1, while the switch still colours the uploads
        // label because it works on the section index. setupTabs checks the key is present before
        // calling this.
        try {
            int tabIndex = tabKeys.indexOf(tabTitles.get(currentSelection));
            viewPager.setCurrentItem(tabIndex);

            switch (currentSelection) {
                case 0:
                    ((TextView) infoTab.findViewById(R.id.infoTxt))
                            .setTextColor(getResources().getColor(
                                    R.color.colorPrimary));
                    ((TextView) referralsTab.findViewById(R.id.referralsTxt))
                            .setTextColor(getResources().getColor(
                                    R.color.text_light_grey));
                    ((TextView) paymentTab.findViewById(R.id.paymentTxt))
                            .setTextColor(getResources().getColor(
                                    R.color.text_light_grey));
                    ((TextView) settingTab.findViewById(R.id.settingTxt))
                            .setTextColor(getResources().getColor(
                                    R.color.text_light_grey));
                    break;

                case 1:
                    ((TextView) infoTab.findViewById(R.id.infoTxt))
                            .setTextColor(getResources().getColor(
                                    R.color.text_light_grey));
                    ((TextView) referralsTab.findViewById(R.id.referralsTxt))
                            .setTextColor(getResources().getColor(
                                    R.color.colorPrimary));
                    ((TextView) paymentTab.findViewById(R.id.paymentTxt))
                            .setTextColor(getResources().getColor(
                                    R.color.text_light_grey));
                    ((TextView) settingTab.findViewById(R.id.settingTxt))
                            .setTextColor(getResources().getColor(
                                    R.color.text_light_grey));
                    break;
                case 2:
                    ((TextView) infoTab.findViewById(R.id.infoTxt))
                            .setTextColor(getResources().getColor(
                                    R.color.text_light_grey));
                    ((TextView) referralsTab.findViewById(R.id.referralsTxt))
                            .setTextColor(getResources().getColor(
                                    R.color.text_light_grey));
                    ((TextView) paymentTab.findViewById(R.id.paymentTxt))
                            .setTextColor(getResources().getColor(
                                    R.color.colorPrimary));
                    ((TextView) settingTab.findViewById(R.id.settingTxt))
                            .setTextColor(getResources().getColor(
                                    R.color.text_light_grey));
                    break;
                case 3:
                    ((TextView) infoTab.findViewById(R.id.infoTxt))
                            .setTextColor(getResources().getColor(
                                    R.color.text_light_grey));
                    ((TextView) paymentTab.findViewById(R.id.paymentTxt))
                            .setTextColor(getResources().getColor(
                                    R.color.text_light_grey));
                    ((TextView) referralsTab.findViewById(R.id.referralsTxt))
                            .setTextColor(getResources().getColor(
                                    R.color.text_light_grey));
                    ((TextView) settingTab.findViewById(R.id.settingTxt))
                            .setTextColor(getResources().getColor(
                                    R.color.colorPrimary));
                    break;

                default:
                    // An index outside 0 to 3 falls back to the first page with the summary
                    // colours.
                    viewPager.setCurrentItem(0);
                    ((TextView) infoTab.findViewById(R.id.infoTxt))
                            .setTextColor(getResources().getColor(
                                    R.color.colorPrimary));
                    ((TextView) referralsTab.findViewById(R.id.referralsTxt))
                            .setTextColor(getResources().getColor(
                                    R.color.text_light_grey));
                    ((TextView) paymentTab.findViewById(R.id.paymentTxt))
                            .setTextColor(getResources().getColor(
                                    R.color.text_light_grey));
                    ((TextView) settingTab.findViewById(R.id.settingTxt))
                            .setTextColor(getResources().getColor(
                                    R.color.text_light_grey));
                    break;
            }
        } catch (Exception e) {
            // Any failure here, such as the tab views not yet inflated, stores an empty string for
            // this consultation and reopens the screen, so onCreate finds no cache and loads from
            // the network with the dialog shown.
            String err = "err" + e;
            finish();
            AppUtils.savePreference("consultation_" + consultationSlug, "");
            startActivity(getIntent());
            e.printStackTrace();
        }


    }


    /**
     * Fetches the consultation on a pool thread and hands the text to handleConsultationResponse
     * on the main thread. With showErrors false it shows no dialog and drops failures, so a
     * background refresh leaves the current view in place.
     */
    public class FetchConsultationTask extends AsyncTask<Void, Void, Object> {

        public ConsultationGarvavo activity;
        public String url = null;
        public ProgressDialog loadingDialog;
        public Boolean showErrors = true;


        /**
         * The dialog is built here on the main thread but shown only in onPreExecute when
         * showErrors is true.
         */
        public FetchConsultationTask(ConsultationGarvavo activity, String url, Boolean showErrors) {
            this.activity = activity;
            this.url = url;
            loadingDialog = new ProgressDialog(activity, R.style.MyTheme);
            this.showErrors = showErrors;
        }


        @Override
        public Object doInBackground(Void... params) {
            // Runs off the main thread; the result is treated as a string in onPostExecute.
            return ApiClient.getTrimmed(ConsultationGarvavo.this, url);
        }

        @Override
        public void onPostExecute(Object result) {
            String data = (String) result;
            super.onPostExecute(data);
            if (data != null) {
                // Two exact messages and a null result count as failures; any other text is passed
                // on as a response, and handleConsultationResponse then has to parse it.
                if (data.equals(" Oops!!! Something went wrong. Please try again later.")) {
                    if (showErrors)
                        CommonMethods.showErrorDialog(ConsultationGarvavo.this);
                } else if (data.equals("No Internet Connection Detected Please make sure that your Wi-Fi or mobile data are turned on, and try again!")) {
                    if (showErrors)
                        CommonMethods.showErrorAlert(ConsultationGarvavo.this, "No Internet Connection Detected Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
                } else {
                    // Network data is marked as not local, and showErrors is passed on so the
                    // restart check in handleConsultationResponse applies to background refreshes.
                    handleConsultationResponse(data, false, showErrors);
                }
            } else {
                if (showErrors)
                    CommonMethods.showErrorAlert(ConsultationGarvavo.this, "No Internet Connection Detected Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
            }
            // The dialog is dismissed only for fetches that showed it.
            if (showErrors)
                try {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The loading dialog cannot be cancelled, so the screen stays blocked until
            // onPostExecute dismisses it.
            if (showErrors) {
                loadingDialog.setMessage("Please wait...!!");
                loadingDialog.setCancelable(false);
                loadingDialog.show();
            }
        }
    }

    /**
     * Discards the current pages and builds a new adapter whose pages, in fixed order summary,
     * health info, uploads and messages, appear only when there is content for them. Each fragment
     * gets its data as strings in its arguments, and the class's static instance field is pointed
     * at the new fragment.
     */
    public final void setupFragments(String specialistProfilePic, JSONObject consultationDetail, JSONArray textConsultationChatsArray, JSONArray patientHealthInformationArray, boolean patientResponseAllowed, JSONArray patientRecordsArray, Boolean isLocalData) {
        try {
            // Tells the old adapter its data changed before its pages are cleared and the pager is
            // emptied.
            pagerAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (adapterReady) {
            try {
                // Skipped on the first build, when the old adapter has no pages yet.
                pagerAdapter.fragments.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            viewPager.removeAllViews();
        } catch (Exception e) {
            e.printStackTrace();
        }

        pagerAdapter = new FragmentAdapter(getSupportFragmentManager());
        // A key is added for each page in the order its fragment is added, which keeps tabKeys
        // aligned with page positions for setupTabs and the tab listener.
        tabKeys = new ArrayList<String>();
        SummaryFragment.instance = new SummaryFragment();
        Bundle summaryArgs = new Bundle();
        summaryArgs.putString("consultation_details", consultationDetail.toString());
        summaryArgs.putString("consultation_slug", consultationSlug);
        summaryArgs.putString("consultation_list", consultationJson.toString());
        summaryArgs.putBoolean("isConsultationActive", isActive);
        summaryArgs.putBoolean("isLocalData", isLocalData);
        SummaryFragment.instance.setArguments(summaryArgs);
        pagerAdapter.addFragment(SummaryFragment.instance);
        tabKeys.add("SUMMARY");
        int totalHealthInfo = 0;
        try {
            // A null array throws here and is caught, leaving 0 so no health info page is added.
            totalHealthInfo = patientHealthInformationArray.length();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (totalHealthInfo > 0) {
            tabKeys.add("HEALTHINFO");
            HealthInfoFragment.instance = new HealthInfoFragment();
            Bundle healthInfoArgs = new Bundle();
            healthInfoArgs.putString("health_info", "" + patientHealthInformationArray);
            healthInfoArgs.putString("consultation_slug", "" + consultationSlug);
            healthInfoArgs.putString("consultation_status", "" + consultationStatus);
            healthInfoArgs.putBoolean("isLocalData", isLocalData);
            HealthInfoFragment.instance.setArguments(healthInfoArgs);
            pagerAdapter.addFragment(HealthInfoFragment.instance);
        }
        int totalUploads = 0;
        try {
            totalUploads = patientRecordsArray.length();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The uploads page appears for an active consultation even with no records, e.g. Booked
        // with 0 records, and for an inactive one only when records exist.
        if (isActive || totalUploads > 0) {
            tabKeys.add("UPLOADS");
            UploadsFragment.instance = new UploadsFragment();
            Bundle uploadsArgs = new Bundle();
            // A null records array is sent as an empty array so the fragment always gets parsable
            // JSON text.
            uploadsArgs.putString("patient_records", (patientRecordsArray != null ? patientRecordsArray : new JSONArray()).toString());
            uploadsArgs.putBoolean("isConsultationActive", isActive);
            uploadsArgs.putBoolean("isLocalData", isLocalData);
            UploadsFragment.instance.setArguments(uploadsArgs);
            pagerAdapter.addFragment(UploadsFragment.instance);
        }
        if (textConsultationChatsArray != null && textConsultationChatsArray.length() > 0) {
            tabKeys.add("MESSAGE");
            // The static chat lists are cleared again and a new bubble adapter from this response
            // is installed as the shared listener before the chat page is made.
            SpecialistUtils.chatMessages = new ArrayList<>();
            SpecialistUtils.chatSenderCodes = new ArrayList<>();
            SpecialistUtils.listener = new ChatBubbleAdapter(specialistProfilePic, textConsultationChatsArray, ConsultationGarvavo.this);

            SpecialistUtils.listener.notifyDataSetChanged();
            ChatFragment.instance = new ChatFragment();
            Bundle chatArgs = new Bundle();
            chatArgs.putString("text_consultations_chat", textConsultationChatsArray.toString());
            chatArgs.putBoolean("patient_response_allowed", patientResponseAllowed);
            chatArgs.putBoolean("isConsultationActive", isActive);
            chatArgs.putBoolean("isLocalData", isLocalData);
            ChatFragment.instance.setArguments(chatArgs);
            pagerAdapter.addFragment(ChatFragment.instance);
        }
        try {
            // Setting the new adapter makes the pager build its pages and lets setupTabs create
            // the matching tabs.
            adapterReady = true;
            viewPager.setAdapter(pagerAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // keyboardShown also marks whether the screen is resumed.
        SpecialistUtils.keyboardShown = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        SpecialistUtils.keyboardShown = true;
    }


    /**
     * Resolves the picked file to a path, recompresses large images, then uploads the result. A
     * non-OK result shows a message and uploads nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            String filePath = "";
            // Request code 1011 takes the path from the static fileUri; every other request code
            // reads the Uri from the returned intent.
            if (requestCode == 1011) {
                if (fileUri != null) {
                    filePath = CommonMethods.getPathFromUri(fileUri, this);
                }
            } else {
                Uri uri = data.getData();
                filePath = AppUtils.getFilePathFromUri(ConsultationGarvavo.this, uri);
            }
            // A path containing this marker is treated as an unsupported file and is not uploaded.
            if (!filePath.contains("File not supported")) {
                // Images larger than 100 KB are recompressed before upload
                if (filePath.contains(".jpg") || filePath.contains(".png")) {
                    String image = filePath;
                    image.replace("\\u0020", "%20");
                    // The copy keeps the original file name, taken from after the last slash.
                    String fileName = image.substring(image.lastIndexOf("/") + 1);
                    File file = new File(filePath);
                    long length = file.length();
                    // Size in whole kilobytes, e.g. 250000 bytes becomes 244, which is over 100,
                    // so the image is recompressed.
                    length = length / 1024;
                    if (length > 100) {
                        OutputStream out;
                        // The JPEG quality is chosen from the size in kilobytes.
                        int k = CommonMethods.getJpegQuality(length);
                        file = new File(Constants.getAppFolderPath(false), fileName);
                        try {
                            out = new FileOutputStream(file);
                            final int REQUIRED_DENSITY = 5;
                            final int REQUIRED_TARGET = 2;
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            // With inDensity 5 and inTargetDensity 2, BitmapFactory scales the
                            // decoded image by 2/5, e.g. 1000 by 800 pixels decode to 400 by 320.
                            options.inDensity = REQUIRED_DENSITY;
                            options.inTargetDensity = REQUIRED_TARGET;
                            Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
                            bitmap.compress(Bitmap.CompressFormat.JPEG,
                                    k, out);

                            out.close();
                            out.flush();
                            // The upload switches to the smaller copy only if every step above
                            // succeeded; on any exception the original path is kept.
                            filePath = Constants.getAppFolderPath(true) + fileName;
                        } catch (Exception fnfe) {

                        }
                    }
                }
                // Uploads either the original path or the recompressed copy.
                new UploadFileTask(filePath).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                Snackbar.make(this.findViewById(android.R.id.content), "File format not supported", Snackbar.LENGTH_LONG).show();
            }
        } else {
            Snackbar.make(this.findViewById(android.R.id.content), "Cannot retreive the file", Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Posts one file to the upload endpoint for this consultation as a multipart request, then
     * reports the outcome and, on success, refreshes the consultation without a dialog.
     */
    public class UploadFileTask extends AsyncTask<String, String, String> {

        public String filePath = "";
        public ProgressDialog progressDialog = null;

        public UploadFileTask(String filePath) {
            this.filePath = filePath;
            // Replaced by a new dialog in onPreExecute before it is ever shown.
            progressDialog = new ProgressDialog(ConsultationGarvavo.this);
        }

        @Override
        public String doInBackground(String... arg0) {
            File file = new File(this.filePath);
            // The address is built from the consultation slug, so each upload goes to the current
            // consultation.
            String PostURL = "https://portal.example:7744//api/hospital-app/consultations/upload/" + consultationSlug + "/";
            List<String> response = null;
            try {
                uploader = null;
                try {
                    // If the request cannot be opened, uploader stays null and the next call
                    // throws; the outer catch then leaves response null.
                    uploader = new MultipartRequest(PostURL, "UTF-8");
                } catch (IOException ioe) {
                }
                JSONObject jsonobj = new JSONObject();
                // add a file part.

                uploader.addFilePart("file", file);
                response = uploader.readResponse();
            } catch (Exception e) {
            }
            // Joins the list into a string: a null list gives "null", and a one-line response such
            // as {"SUCCESS":true} becomes [{"SUCCESS":true}], which onPostExecute parses as a
            // one-item array.
            return response + "";
        }

        @Override
        public void onPostExecute(String result) {
            Boolean status = false;

            try {
                // Success requires an array whose first item has SUCCESS true; "null" or any other
                // text fails to parse and leaves status false.
                JSONArray jsonObject = new JSONArray(result);
                JSONObject responseJson = jsonObject.getJSONObject(0);
                if(responseJson.getBoolean("SUCCESS")){
                    status = true;
                }

            } catch (JSONException e) {
                CommonUtils.logJsonException("", e);
            }

            super.onPostExecute(result);
            try {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Points the next highlight at section 2, so the refreshed render opens on the uploads
            // page if it exists.
            currentSelection = 2;
            if (status) {
                if (CommonMethods.isNetworkConnected(ConsultationGarvavo.this)) {
                    // The refresh re-renders through handleConsultationResponse, which is how the
                    // new upload appears in the uploads page.
                    new FetchConsultationTask(ConsultationGarvavo.this, "https://portal.example:7744//api/hospital-app/patient/consultations/" + consultationSlug + "/", false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    CommonMethods.showAlertDialog(ConsultationGarvavo.this, "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
                }
                Snackbar.make(ConsultationGarvavo.this.findViewById(android.R.id.content), "File uploaded.", Snackbar.LENGTH_SHORT).show();
            } else {
                Snackbar.make(ConsultationGarvavo.this.findViewById(android.R.id.content), "File upload failed. Kindly try again.", Snackbar.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be cancelled, so the user waits until onPostExecute dismisses it.
            progressDialog = new ProgressDialog(ConsultationGarvavo.this);
            progressDialog.setMessage("Uploading File...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }


    // On BackPress
    @Override
    public void onBackPressed() {

        // Back goes to the home screen in a new cleared task instead of just finishing, so this
        // screen is removed along with the rest of the task.
        SpecialistUtils.keyboardShown = false;
        System.out.println("ttttessttt 11");
        Intent myIntent = new Intent(this,
                HomeScreenActivity.class);
        myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);

        startActivity(myIntent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow is routed to the same handling as the back button.
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);

    }


}
