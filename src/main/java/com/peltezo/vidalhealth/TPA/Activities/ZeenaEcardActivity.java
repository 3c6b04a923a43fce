/*
 * Shows the active patient's e-cards as a horizontal list, with a swipe strip and two benefit
 * tabs. The screen switches between a before-swipe and an after-swipe layout. onCreate sets
 * activity, then initViews looks up the views and loads the active patient, then
 * ZeenaEcardFetchTask posts the patient slug when a network is available. init_on_histories parses
 * the reply and calls setupCards only when cards came back. setupCards records the first card, and
 * then each card a scroll settles on, through EcardHelper under the "ecard" group, and reveals the
 * swipe strip. bindEcardDetails reads those values back into the detail views, and setupTabs
 * builds the two-page pager. Both are static and rely on fields that initViews sets.
 */
package com.peltezo.vidalhealth.TPA.Activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.squareup.picasso.Picasso;

import app.claims.upload.EcardHelper;
import app.listeners.ClientEcardLinkClickListener;
import app.listeners.ZeenaEcardPageChangeListener;
import app.listeners.ClientEcardPanel;
import app.listeners.ClientEcardSendClickListener;
import app.listeners.ClientEcardCallClickListener;
import app.listeners.ClientEcardShowClickListener;
import app.listeners.ZeenaEcardTabListener;
import app.tpa.adapter.EcardListAdapter;
import app.tpa.privilege.CoverageFragment;
import app.tpa.privilege.PrivilegeFragment;
import app.text.CommonUtils;
import app.util.AppUtils;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.peltezo.vidalhealth.Common.App;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.model.EcardModel;
import com.peltezo.vidalhealth.TPA.model.JeenaEcardModel;
import com.peltezo.vidalhealth.VcOne.Models.DbModels.PatientModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ZeenaEcardActivity extends TPABaseActivity {
    public Activity activity;
    public int selectedTabIndex = -1;
    public LinearLayout optionsLayout;
    public RelativeLayout swipeLayout;
    public EcardListAdapter ecardAdapter;
    /**
     * onBackPressed, and through it the OK button, swaps afterSwipeLayout back to
     * beforeSwipeLayout.
     */
    public RelativeLayout afterSwipeLayout, beforeSwipeLayout;
    public PatientModel patient;
    public static RecyclerView cardRecycler;
    public ArrayList<EcardModel> ecards;
    public EcardPagerAdapter pagerAdapter;
    @SuppressLint("StaticFieldLeak")
    public static final int whiteColor = App.appContext.getResources().getColor(R.color.white);
    @SuppressLint("StaticFieldLeak")
    public static final int whiteColorAlt = App.appContext.getResources().getColor(R.color.white);
    public LayoutInflater inflater;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public View firstTabView, secondTabView;
    public Button okButton;
    public LinearLayoutManager layoutManager;
    public TextView symbolView, nameView, relationshipView, ageView;
    public ImageView ecardImage, shareImage, downloadImage;

    /**
     * Keeps fragments and titles as two lists that setupTabs fills in step, fragment then title.
     * getCount reports whatever fragments holds at the moment, so pages are added before the
     * adapter is set on the ViewPager.
     */
    public static class EcardPagerAdapter extends FragmentPagerAdapter {
        public final List<Fragment> fragments = new ArrayList<>();
        public final List<String> titles = new ArrayList<>();
        public EcardPagerAdapter(FragmentManager supportFragmentManager) {
            super(supportFragmentManager);
        }
        // Item position: always recreate pages.
        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }
        // Page count.
        @Override
        public int getCount() {
            return fragments.size();
        }
        // Page at the given position.
        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Throws for a position outside fragments; the count from getCount() keeps the pager inside
            // that range.
            return fragments.get(position);
        }
    }
    @Override
    public void onBackPressed() {
        // While the after-swipe layout is visible, back returns to the before-swipe layout and
        // keeps the activity open. Only from the before-swipe state does back reach the default
        // handling, which ends the screen.
        if (afterSwipeLayout.getVisibility() == View.VISIBLE) {
            afterSwipeLayout.setVisibility(View.GONE);
            beforeSwipeLayout.setVisibility(View.VISIBLE);
        } else {
            super.onBackPressed();
        }
    }
    /**
     * Needs viewPager, tabLayout and inflater from initViews. Pages are added before setAdapter
     * and setupWithViewPager, so the tab layout creates one tab per page, two here.
     */
    public static void setupTabs(ZeenaEcardActivity ecardActivity) {
        ecardActivity.viewPager.addOnPageChangeListener(new ZeenaEcardPageChangeListener(ecardActivity));
        ecardActivity.pagerAdapter = new EcardPagerAdapter(ecardActivity.getSupportFragmentManager());
        ecardActivity.pagerAdapter.fragments.add(new PrivilegeFragment());
        ecardActivity.pagerAdapter.titles.add("CARD PREVEILAGE");
        ecardActivity.pagerAdapter.fragments.add(new CoverageFragment());
        ecardActivity.pagerAdapter.titles.add("COMPANY PROVIDED BENEFITS");
        ecardActivity.viewPager.setAdapter(ecardActivity.pagerAdapter);
        ecardActivity.tabLayout.setupWithViewPager(ecardActivity.viewPager);
        ecardActivity.tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#FFFFFF"));
        ecardActivity.firstTabView = ecardActivity.inflater.inflate(R.layout.tablayout_head_one_tpa, null);
        ecardActivity.secondTabView = ecardActivity.inflater.inflate(R.layout.tablayout_head_one_tpa, null);
        // A missing tab is printed and skipped. The header views are still inflated, so the title
        // lookups below still find their views.
        try {
            // Attaches the custom header views to the two tabs.
            TabLayout.Tab firstTab = ecardActivity.tabLayout.getTabAt(0);
            firstTab.setCustomView(ecardActivity.firstTabView);
            TabLayout.Tab secondTab = ecardActivity.tabLayout.getTabAt(1);
            secondTab.setCustomView(ecardActivity.secondTabView);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The two pages added above give a count of 2, so fixed mode is chosen; more than three
        // pages would switch to scrolling tabs.
        if (ecardActivity.tabLayout.getTabCount() > 3) {
            ecardActivity.tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        } else {
            ecardActivity.tabLayout.setTabMode(TabLayout.MODE_FIXED);
        }

        TextView textView1 = (TextView) ecardActivity.firstTabView.findViewById(R.id.tab_title);
        TextView textView2 = (TextView) ecardActivity.secondTabView.findViewById(R.id.tab_title);

        // Passes whiteColorAlt and the header texts for both tab title views to CommonUtils.
        CommonUtils.setTextViewColorAndTexts(textView1, whiteColorAlt, "CARD PRIVILEGE", textView2, "COMPANY PROVIDED            BENEFITS");
        // Tab selection goes to ZeenaEcardTabListener with this activity, while page swipes were
        // routed to ZeenaEcardPageChangeListener at the top.
        ecardActivity.tabLayout.setOnTabSelectedListener(new ZeenaEcardTabListener(ecardActivity));
    }
    /**
     * Must run after activity is set, since the inflater and Constants.getPreferences use it. It
     * must also run before any code that reads patient, the swipe layouts, or the fields used by
     * setupTabs and bindEcardDetails.
     */
    public final void initViews() {
        RelativeLayout relative_polcy_types = (RelativeLayout) findViewById(R.id.relative_polcy_types);
        cardRecycler = (RecyclerView) findViewById(R.id.recyle_view_ecard);
        beforeSwipeLayout = (RelativeLayout) findViewById(R.id.relative_ecard_before_swipe);
        afterSwipeLayout = (RelativeLayout) findViewById(R.id.relative_ecard_after_swipe);
        optionsLayout = (LinearLayout) findViewById(R.id.linear_options);
        optionsLayout.setVisibility(View.VISIBLE);
        swipeLayout = (RelativeLayout) findViewById(R.id.relative_swipe);

        RelativeLayout relative_qtn1 = (RelativeLayout) findViewById(R.id.qtn1);
        RelativeLayout relative_qtn2 = (RelativeLayout) findViewById(R.id.qtn2);
        TextView txt_qtn2_ans = (TextView) findViewById(R.id.txt_qtn2_ans);
        LinearLayout txt_qtn1_ans = (LinearLayout) findViewById(R.id.txt_qtn1_ans);

        symbolView = (TextView) findViewById(R.id.txt_symbol_swipe);
        nameView = (TextView) findViewById(R.id.txt_name_swipe);
        relationshipView = (TextView) findViewById(R.id.txt_relationship_swipe);
        TextView txt_gender_swipe = (TextView) findViewById(R.id.txt_gender_swipe);
        ageView = (TextView) findViewById(R.id.txt_age_swipe);
        TextView txt_sum_insured = (TextView) findViewById(R.id.txt_sum_insured);
        TextView txt_age_band = (TextView) findViewById(R.id.txt_age_band);
        TextView txt_payment_frequency = (TextView) findViewById(R.id.txt_payment_frequency);
        TextView txt_sum_premium_amt = (TextView) findViewById(R.id.txt_sum_premium_amt);
        RelativeLayout relative_policy_type_drop_down = (RelativeLayout) findViewById(R.id.relative_policy_type_drop_down);
        shareImage = (ImageView) findViewById(R.id.img_share);
        downloadImage = (ImageView) findViewById(R.id.img_download);
        ecardImage = (ImageView) findViewById(R.id.img_ecard_sample);
        TextView txt_emp_no = (TextView) findViewById(R.id.txt_emp_no);
        TextView txt_group_name = (TextView) findViewById(R.id.txt_group_name);
        TextView txt_membership_no = (TextView) findViewById(R.id.txt_membership_no);
        LinearLayout contact_others = (LinearLayout) findViewById(R.id.contact_others);
        LinearLayout contact_vhc = (LinearLayout) findViewById(R.id.contact_vhc);

        okButton = (Button) findViewById(R.id.ok_btn);
        ecardImage = (ImageView) findViewById(R.id.img_ecard_sample);
        // OK goes through onBackPressed, so in the after-swipe state it returns to the
        // before-swipe layout, and otherwise it leaves the screen.
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        tabLayout = (TabLayout) findViewById(R.id.sliding_tabs);

        final int selectedTab = 0;

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setCurrentItem(selectedTab);

        inflater = LayoutInflater.from(activity);

        Constants.getPreferences(activity);
        // onCreate sends the patient_slug from this load as the request body.
        patient = new PatientModel();
        patient.addCriteria(patient.CRITERIA_ACTIVE_PROFILE);
        patient.load();
    }

    /**
     * Called only from init_on_histories once at least one card is parsed, so ecards.get(0) below
     * finds a card. Unlike WilsonEcardActivity's setupCards, it draws no dot row.
     */
    public final void setupCards() {

        layoutManager = CommonUtils.createLinearLayoutManager(cardRecycler, true, LinearLayoutManager.HORIZONTAL, false);
        cardRecycler.setLayoutManager(layoutManager);

        ecardAdapter = new EcardListAdapter(activity, ecards);
        cardRecycler.setAdapter(ecardAdapter);
        // Records the first card, so the detail view matches it before any scroll settles.
        try {
            // An exception here is printed, and the adapter and scroll listener are still
            // installed.
            EcardHelper.savePreference(activity, "ecard", "ecardname", (ecards.get(0).getName()));
            EcardHelper.savePreference(activity, "ecard", "ecardrelationship", (ecards.get(0).getRelationship()));
            EcardHelper.savePreference(activity, "ecard", "ecardage", (ecards.get(0).getAge()));
            EcardHelper.savePreference(activity, "ecard", "entity", (ecards.get(0).getImageURL()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        cardRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Waits for the list to come to rest, so each swipe saves once.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    try {
                        // Stores the details of the card now in view.
                        LinearLayoutManager mLayoutManager = (LinearLayoutManager) cardRecycler.getLayoutManager();
                        // If no card is completely visible, the index is RecyclerView.NO_POSITION
                        // (-1). get(-1) then throws, the catch prints it, and the previous card's
                        // values stay stored.
                        int pos = mLayoutManager.findLastCompletelyVisibleItemPosition();
                        EcardHelper.savePreference(activity, "ecard", "ecardname", (ecards.get(pos).getName()));
                        EcardHelper.savePreference(activity, "ecard", "ecardrelationship", (ecards.get(pos).getRelationship()));
                        EcardHelper.savePreference(activity, "ecard", "ecardage", (ecards.get(pos).getAge()));
                        EcardHelper.savePreference(activity, "ecard", "entity", (ecards.get(pos).getImageURL()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // The swipe strip is shown only from here, after cards load. On a failed fetch it keeps
        // the visibility its layout gives it, though onCreate still attaches its listeners.
        swipeLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = getLayoutInflater();
        // The layout goes into TPABaseActivity's contentFrame, which is read only after
        // super.onCreate.
        inflater.inflate(R.layout.activity_zeena_ecard, contentFrame);
        // Set before initViews, which uses it for the inflater and Constants.getPreferences.
        activity = this;

        titleText.setText("E-card");

        initViews();

        JSONObject mainjson = new JSONObject();
        try {
            // The slug comes from the patient loaded in initViews. A failed put is printed and the
            // request goes without it.
            mainjson.put("patient_slug", patient.patient_slug);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Without a network no fetch starts and setupCards never runs; only the alert appears.
        if (CommonMethods.isNetworkConnected(activity)) {
           ZeenaEcardFetchTask obj = new ZeenaEcardFetchTask(activity, "https://api.example:7744//api/hospital-app/ecard_generate/", mainjson);
            obj.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            CommonMethods.showErrorAlert(activity, "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
        }

        // Both listeners receive this activity. They are attached right after the fetch is only
        // started, so a touch can come before setupCards has stored the first card.
        swipeLayout.setOnClickListener(new ClientEcardShowClickListener(this));
        swipeLayout.setOnTouchListener(new ClientEcardPanel(this, activity));
    }

    /**
     * Fills the detail view from the last card recorded under the "ecard" keys.
     * WilsonEcardActivity writes the same keys; setupCards records the first card once cards load,
     * before which the values may come from that screen or an earlier visit.
     */
    public static void bindEcardDetails(ZeenaEcardActivity zeenaEcardActivity) {
        // All four reads use the group and keys that setupCards writes, so the views show the card
        // last recorded.
        String name = EcardHelper.getPreference(zeenaEcardActivity.activity, "ecard", "ecardname");
        String relationship = EcardHelper.getPreference(zeenaEcardActivity.activity, "ecard", "ecardrelationship");
        String age = EcardHelper.getPreference(zeenaEcardActivity.activity, "ecard", "ecardage");
        String entity = EcardHelper.getPreference(zeenaEcardActivity.activity, "ecard", "entity");
        // Null or empty falls back to the bundled healthcard image; any other value takes the
        // other branch.
        if (entity == null || entity.isEmpty()) {
            Bitmap myimage = BitmapFactory.decodeResource(zeenaEcardActivity.activity.getResources(), R.drawable.healthcard);
            zeenaEcardActivity.ecardImage.setImageBitmap(myimage);
        } else {
            // Picasso loads the URL asynchronously into ecardImage with no callback, so a failed
            // load reports nothing here.
            Picasso.get().load(entity).into(zeenaEcardActivity.ecardImage, null);
        }
        zeenaEcardActivity.nameView.setText(name);
        // The relationship goes to CommonUtils together with a comma separator and the view to
        // fill.
        CommonUtils.setTextConcat(relationship, ",", zeenaEcardActivity.relationshipView);
        zeenaEcardActivity.ageView.setText(age);
        try {
            // A failure to derive the symbol from name is printed, and the symbol view keeps its
            // previous text.
            zeenaEcardActivity.symbolView.setText(EcardHelper.getNameSymbol(name));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // All three image listeners get the same entity read above, so they act on the card shown
        // here. That includes a null or empty entity when the fallback image is used.
        zeenaEcardActivity.ecardImage.setOnClickListener(new ClientEcardCallClickListener(zeenaEcardActivity, entity));
        zeenaEcardActivity.downloadImage.setOnClickListener(new ClientEcardSendClickListener(zeenaEcardActivity, entity));
        zeenaEcardActivity.shareImage.setOnClickListener(new ClientEcardLinkClickListener(zeenaEcardActivity, entity));
    }


    @SuppressLint("StaticFieldLeak")
    public class ZeenaEcardFetchTask extends AsyncTask<Void, Integer, String> {
        public String url;
        public Activity context;
        public String response = null;
        public ProgressDialog progressDialog;
        public JSONObject requestBody;

        public ZeenaEcardFetchTask(Activity activity, String url, JSONObject json) {
            this.url = url;
            this.context = activity;
            this.requestBody = json;
            progressDialog = new ProgressDialog(activity, R.style.MyTheme);
        }

        @Override
        public String doInBackground(Void... objects) {
            // Returns what CommonUtils produces from the body and endpoint, and onPostExecute
            // receives this value.
            String b = CommonUtils.appendJsonAndTranslate( CommonUtils.newBuilderWithString(""), requestBody, context, url);
            String string = "";
            response = CommonUtils.concatTwoStrings(b, string);
            return response;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Loading");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        @SuppressLint("SetTextI18n")
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            // A null or empty reply shows "No Data", leaving ecards unset, so setupCards never
            // runs.
            if (result != null && !result.equalsIgnoreCase("")) {
                ZeenaEcardActivity.this.init_on_histories(result);
            } else {
                AppUtils.showActivityToastWithLength(context, "No Data", Boolean.FALSE);
            }
            try {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Replaces ecards with a new list before parsing, so a failure leaves it empty. A false
     * SUCCESS shows the server's message, and SUCCESS with no cards does nothing visible.
     * Malformed JSON, a missing ecard_list, or any exception thrown inside setupCards is caught
     * and shown as a generic toast.
     */
    void init_on_histories(String historyResponse) {
        JeenaEcardModel jeenaEcardModel = new JeenaEcardModel();
        ecards = new ArrayList<>();
        try {
            Gson gson = new GsonBuilder().serializeNulls().create();
            jeenaEcardModel = gson.fromJson(historyResponse, JeenaEcardModel.class);

            if (jeenaEcardModel.SUCCESS) {
                if (jeenaEcardModel.ecard_list.size() != 0) {
                    for (int i = 0; i < jeenaEcardModel.ecard_list.size(); i++) {
                        ecards.add(new EcardModel(jeenaEcardModel.ecard_list.get(i).name, jeenaEcardModel.ecard_list.get(i).relation, jeenaEcardModel.ecard_list.get(i).dob, jeenaEcardModel.ecard_list.get(i).url));
                    }
                    setupCards();
                }
            } else {
                EcardHelper.showAlertDialog(activity, "Alert", jeenaEcardModel.message);
            }

        } catch (Exception e) {
            AppUtils.showActivityToastWithLength(activity, "Something went wrong.Kindly try after some time.", Boolean.FALSE);
            e.printStackTrace();
        }

    }
}
