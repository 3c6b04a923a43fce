/*
 * Shows the active patient's discount e-cards as a horizontal, swipeable list, with a row of
 * bullet dots marking the card in view. onCreate puts the layout into the base activity's content
 * frame and loads the active patient profile. If a network is available, it then starts
 * WilsonEcardFetchTask with the patient slug as the request body. The task's onPostExecute passes
 * the reply to init_on_histories, which parses it with Gson into EcardModel entries and calls
 * setupCards only when at least one card came back. setupCards wires the adapter and dots, and
 * each time scrolling settles it saves the visible card's name, relationship, age and image URL
 * through EcardHelper under the "ecard" group.
 */
package com.peltezo.vidalhealth.TPA.Activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.claims.upload.EcardHelper;
import app.listeners.PartnerEcardNavigationListener;
import app.tpa.adapter.EcardListAdapter;
import app.text.CommonUtils;
import app.util.AppUtils;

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

import org.json.JSONObject;

public class WilsonEcardActivity extends TPABaseActivity {
    public LinearLayout optionsLayout;
    public Activity hostActivity;
    public Button proceedButton;
    public static RecyclerView cardRecycler;
    /**
     * init_on_histories rebuilds this list on every reply. Its positions match the adapter rows
     * and the dot views, so one index picks the same card in all three.
     */
    public ArrayList<EcardModel> ecards;
    public EcardListAdapter ecardAdapter;
    public LinearLayout dotsLayout;
    public TextView[] dotViews;
    public LinearLayoutManager layoutManager;

    // Resolves the white colour at class load; the values are not kept.
    static {
        App.appContext.getResources().getColor(R.color.white);
        App.appContext.getResources().getColor(R.color.white);
    }

    public RadioButton opdConsultationRadio, diagnosticsRadio, clickToCallRadio, pharmacyRadio;
    public PatientModel patient;
    /**
     * Rebuilds the dot row from scratch, so repeated calls never stack old dots. It adds one
     * bullet TextView per card in the neutral colour, then turns the one at currentPage green.
     * With three cards and currentPage 1, the layout holds three bullets and only the middle one
     * is green. It needs ecards and dotsLayout set, and currentPage within 0..size-1 whenever the
     * list is not empty. The length check only skips the highlight for an empty list.
     */
    public final void showDots(int currentPage) {
        dotViews = new TextView[ecards.size()];
        dotsLayout.removeAllViews();
        for (int i = 0; i < dotViews.length; i++) {
            dotViews[i] = new TextView(this);
            dotViews[i].setText(Html.fromHtml("&#8226;"));
            dotViews[i].setTextSize(35);
            dotViews[i].setTextColor(getResources().getColor(R.color.text_color_tpa));
            dotsLayout.addView(dotViews[i]);
        }
        if (dotViews.length > 0) {
            dotViews[currentPage].setTextColor(getResources().getColor(R.color.green_600));
        }
    }
    /**
     * init_on_histories calls this only after ecards holds at least one card. The dot row is
     * looked up here rather than in onCreate, so showDots(0) is the first use of dotsLayout.
     */
    public final void setupCards() {
        layoutManager = CommonUtils.createLinearLayoutManager(cardRecycler, true, LinearLayoutManager.HORIZONTAL, false);
        cardRecycler.setLayoutManager(layoutManager);
        dotsLayout = (LinearLayout) findViewById(R.id.layoutDots);
        showDots(0);
        // Stores the details of the first card, which is in view before any swipe.
        try {
            // Any exception here, such as one from an empty list, is printed and skipped, and the
            // adapter and scroll listener below are still installed.
            EcardHelper.savePreference(hostActivity, "ecard", "ecardname", (ecards.get(0).getName()));
            EcardHelper.savePreference(hostActivity, "ecard", "ecardrelationship", (ecards.get(0).getRelationship()));
            EcardHelper.savePreference(hostActivity, "ecard", "ecardage", (ecards.get(0).getAge()));
            EcardHelper.savePreference(hostActivity, "ecard", "entity", (ecards.get(0).getImageURL()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        ecardAdapter = new EcardListAdapter(hostActivity, ecards);
        cardRecycler.setAdapter(ecardAdapter);
        cardRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Acts only once the list comes to rest, so the dots and saved details change once
                // per swipe rather than on every scrolled pixel.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    try {
                        // Stores the details of the card now in view.
                        LinearLayoutManager mLayoutManager = (LinearLayoutManager) cardRecycler.getLayoutManager();
                        // When no card is fully visible, this returns RecyclerView.NO_POSITION
                        // (-1). showDots then rebuilds the dots grey and throws on the highlight.
                        // The catch prints it, and the saved details keep the previous card.
                        int pos = mLayoutManager.findLastCompletelyVisibleItemPosition();
                        showDots(pos);
                        EcardHelper.savePreference(hostActivity, "ecard", "ecardname", (ecards.get(pos).getName()));
                        EcardHelper.savePreference(hostActivity, "ecard", "ecardrelationship", (ecards.get(pos).getRelationship()));
                        EcardHelper.savePreference(hostActivity, "ecard", "ecardage", (ecards.get(pos).getAge()));
                        EcardHelper.savePreference(hostActivity, "ecard", "entity", (ecards.get(pos).getImageURL()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = getLayoutInflater();
        // contentFrame and titleText come from TPABaseActivity, and they are used only after
        // super.onCreate has run.
        inflater.inflate(R.layout.activity_wilson_ecard, contentFrame);
        // hostActivity is the Activity handed to the adapter, EcardHelper and the fetch task.
        hostActivity = this;
        titleText.setText("Discount E-card");
        RelativeLayout relative_polcy_types = (RelativeLayout) findViewById(R.id.relative_polcy_types);
        cardRecycler = (RecyclerView) findViewById(R.id.recyle_view_ecard);
        optionsLayout = (LinearLayout) findViewById(R.id.linear_options);
        optionsLayout.setVisibility(View.VISIBLE);

        TextView txt_symbol_swipe = (TextView) findViewById(R.id.txt_symbol_swipe);
        TextView txt_name_swipe = (TextView) findViewById(R.id.txt_name_swipe);
        TextView txt_relationship_swipe = (TextView) findViewById(R.id.txt_relationship_swipe);
        TextView txt_gender_swipe = (TextView) findViewById(R.id.txt_gender_swipe);
        TextView txt_age_swipe = (TextView) findViewById(R.id.txt_age_swipe);
        TextView txt_sum_insured = (TextView) findViewById(R.id.txt_sum_insured);
        TextView txt_age_band = (TextView) findViewById(R.id.txt_age_band);
        TextView txt_payment_frequency = (TextView) findViewById(R.id.txt_payment_frequency);
        TextView txt_sum_premium_amt = (TextView) findViewById(R.id.txt_sum_premium_amt);
        RelativeLayout relative_policy_type_drop_down = (RelativeLayout) findViewById(R.id.relative_policy_type_drop_down);
        ImageView img_share = (ImageView) findViewById(R.id.img_share);
        ImageView img_download = (ImageView) findViewById(R.id.img_download);
        ImageView img_ecard_sample = (ImageView) findViewById(R.id.img_ecard_sample);

        TextView txt_emp_no = (TextView) findViewById(R.id.txt_emp_no);
        TextView txt_group_name = (TextView) findViewById(R.id.txt_group_name);
        TextView txt_membership_no = (TextView) findViewById(R.id.txt_membership_no);
        LinearLayout contact_others = (LinearLayout) findViewById(R.id.contact_others);
        LinearLayout contact_vhc = (LinearLayout) findViewById(R.id.contact_vhc);
        ImageView ecardImage = (ImageView) findViewById(R.id.img_ecard_sample);
        LayoutInflater.from(hostActivity);
        Constants.getPreferences(hostActivity);
        // The patient_slug from this load becomes the only field of the request body built below.
        patient = new PatientModel();
        patient.addCriteria(patient.CRITERIA_ACTIVE_PROFILE);
        patient.load();
        opdConsultationRadio = (RadioButton) findViewById(R.id.opdConsultationRadioButton);
        diagnosticsRadio = (RadioButton) findViewById(R.id.diagnosticsRadioButton);
        clickToCallRadio = (RadioButton) findViewById(R.id.clickToCallRadionButton);
        pharmacyRadio = (RadioButton) findViewById(R.id.pharmacyRadioButton);
        proceedButton = (Button) findViewById(R.id.proceedRadioButton);
        // The listener receives this activity, whose public radio-button fields are assigned just
        // above.
        proceedButton.setOnClickListener(new PartnerEcardNavigationListener(this));

        JSONObject mainjson = new JSONObject();
        // A failed put is only printed, and the request is then sent without the slug.
        try {
            mainjson.put("patient_slug", patient.patient_slug);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Without a network the fetch never starts, so no cards, dots or saved details appear;
        // only the alert is shown.
        if (CommonMethods.isNetworkConnected(hostActivity)) {

            WilsonEcardFetchTask obj = new WilsonEcardFetchTask(hostActivity, "https://api.example:7744//api/hospital-app/discount_ecard_generate/", mainjson);
            obj.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            CommonMethods.showErrorAlert(hostActivity, "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
        }
    }
    /**
     * Runs the request on a pool thread while a non-cancelable progress dialog covers the screen.
     * onPreExecute and onPostExecute run on the main thread before and after doInBackground.
     */
    public class WilsonEcardFetchTask extends AsyncTask<Void, Integer, String> {
        public String url;
        public Activity context;
        public String response=null;
        public ProgressDialog progressDialog;
        public JSONObject requestBody;
        public WilsonEcardFetchTask(Activity activity, String url, JSONObject json) {
            this.url = url;
            this.context = activity;
            this.requestBody = json;
            progressDialog = new ProgressDialog(activity, R.style.MyTheme);
        }
        @Override
        public String doInBackground(Void... objects) {
            // The request body and endpoint go to CommonUtils, and the string built from its
            // result is what onPostExecute receives.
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
            // A null or empty reply shows "No Data" and leaves ecards unset. Anything else is
            // parsed, and init_on_histories reports parse errors.
            if (result != null && !result.equalsIgnoreCase("")) {
                WilsonEcardActivity.this.init_on_histories(result);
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
     * Builds a fresh card list on each call, so a failed or empty reply leaves ecards empty rather
     * than holding older cards. Malformed JSON, a missing ecard_list, or any exception thrown
     * inside setupCards lands in the catch and shows a generic toast.
     */
    void init_on_histories(String historyResponse) {
        JeenaEcardModel jeenaEcardModel = new JeenaEcardModel();
        ecards = new ArrayList<>();
        try {
            Gson gson = new GsonBuilder().serializeNulls().create();
            jeenaEcardModel = gson.fromJson(historyResponse, JeenaEcardModel.class);

            // A false SUCCESS shows the server's message in an alert and sets up no cards. SUCCESS
            // with an empty list shows nothing at all.
            if (jeenaEcardModel.SUCCESS) {
                if (jeenaEcardModel.ecard_list.size() != 0) {
                    for (int i = 0; i < jeenaEcardModel.ecard_list.size(); i++) {
                        ecards.add(new EcardModel(jeenaEcardModel.ecard_list.get(i).name, jeenaEcardModel.ecard_list.get(i).relation, jeenaEcardModel.ecard_list.get(i).dob, jeenaEcardModel.ecard_list.get(i).url));
                    }
                    setupCards();
                }
            } else {
                EcardHelper.showAlertDialog(hostActivity, "Alert", jeenaEcardModel.message);
            }

        } catch (Exception e) {
            AppUtils.showActivityToastWithLength(hostActivity, "Something went wrong.Kindly try after some time.", Boolean.FALSE);
            e.printStackTrace();
        }

    }
}
