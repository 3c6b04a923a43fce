/*
 * Shows a company's benefits as a vertical list, built from a JSON response cached in the default
 * SharedPreferences under "jsonResponse". onCreate parses that response: it sets the title and
 * loads the icon, then sorts the benefit keys by the numeric ranks in "benefits_order". It fills
 * two lists in step, keys and descriptions, and BenefitsAdapter reads both by row position.
 * Binding a row picks an icon by key and attaches a click listener. A "quick_consultation" row
 * also starts TalkNowDetailsTask, which fetches talk-now details off the main thread and copies
 * them into this activity's fields and a static on CommonMethods. Network state only decides
 * whether an alert is shown; the list is built from the cached string either way.
 */
package com.peltezo.vidalhealth.Common.CorporateCorner;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dashboard.menu.ServiceClickListener;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import app.text.CommonUtils;
import app.util.AppUtils;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.views.LatoBoldText;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.Activities.TPABaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListCorporateActivity extends TPABaseActivity {


    /**
     * The raw cached response; it is "" when nothing is stored under the key.
     */
    public String jsonResponse;
    public SharedPreferences preferences;
    public LinearLayoutManager layoutManager;
    public RecyclerView recyclerView;
    public BenefitsAdapter adapter;
    public Activity activity;
    public static final int INITIAL_INDEX = 0;
    /**
     * Written by TalkNowDetailsTask.onPostExecute, so they hold values only after that task has
     * finished successfully.
     */
    public String specialistTypeName, specialistTypePermalink, talkNowPrice, consultationType;
    public boolean talkNow;
    public ImageView corporateIcon;
    public LatoBoldText welcomeText;
    /**
     * Parallel to benefitKeys: index i in each list describes the same benefit, in ascending rank
     * order.
     */
    public ArrayList<String> benefitDescriptions = new ArrayList<>();
    public ArrayList<String> benefitKeys = new ArrayList<>();
    /**
     * Maps each benefit key to its integer rank parsed from "benefits_order".
     */
    public HashMap<String, Integer> benefitsOrder = new HashMap<String, Integer>();
    public String corporateIconUrl = "";
    public String corporateName = "";


    /**
     * Returns a LinkedHashMap, typed as HashMap, whose iteration runs from lowest to highest
     * value. Collections.sort is stable, so equal values keep the order they had in the input's
     * entry set. That order is itself unspecified for a HashMap. For example, {opd=2, e_card=1,
     * pharmacy=2} yields e_card first, then opd and pharmacy in whatever order the source map gave
     * them.
     */
    public static HashMap<String, Integer> sortByValue(HashMap<String, Integer> unsortMap) {

        // 1. Convert Map to List of Map
        List<Map.Entry<String, Integer>> list = new LinkedList<Map.Entry<String, Integer>>(unsortMap.entrySet());

        // 2. Sort list with Collections.sort(), provide a custom Comparator
        Collections.sort(list, new Comparator<Map.Entry<String, Integer>>() {
            public int compare(Map.Entry<String, Integer> o1,
                               Map.Entry<String, Integer> o2) {
                // Integer.compareTo avoids the overflow that subtracting two large ranks could
                // cause, and gives ascending order.
                return (o1.getValue()).compareTo(o2.getValue());
            }
        });

        // 3. Loop the sorted list and put it into a new insertion order Map LinkedHashMap
        HashMap<String, Integer> sortedMap = new LinkedHashMap<String, Integer>();
        // Insertion into a LinkedHashMap keeps the sorted order for later iteration.
        for (Map.Entry<String, Integer> entry : list) {
            sortedMap.put(entry.getKey(), entry.getValue());
        }


        return sortedMap;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated into the content frame of the base activity, whose titleText is
        // reused here.
        getLayoutInflater().inflate(R.layout.activity_list_corporate, contentFrame);
        titleText.setText("Corporate");


        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        jsonResponse = preferences.getString("jsonResponse", "");
        activity = this;


        // Offline only triggers the alert; the list is still built below from the cached string.
        if (CommonMethods.isNetworkConnected(this)) {

            benefitDescriptions.clear();
            benefitKeys.clear();
        } else {
            CommonMethods.showAlertDialog(activity, "No Internet Connection Detected",
                    "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
        }
        getLayoutInflater();

        recyclerView = (RecyclerView) findViewById(R.id.corporateListRecyclerView);
        corporateIcon = (ImageView) findViewById(R.id.corporateIconImageView);
        welcomeText = (LatoBoldText) findViewById(R.id.welcomeText);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);


        // When nothing is cached, only the "No Data" toast appears, and the list gets no adapter.
        if (jsonResponse != null && !jsonResponse.equals("")) {
            try {

                // loading the string response to a json object
                JSONObject response = new JSONObject(jsonResponse);

                // A false SUCCESS leaves the screen empty with no message. A missing SUCCESS key
                // throws and ends in the catch below.
                if (response.getBoolean("SUCCESS")) {

                    System.out.println("rrresspponnseeee  " + jsonResponse);

                    corporateIconUrl = response.getString("corporate_icon");
                    corporateName = response.getString("corporate_name");

                    titleText.setText(corporateName);
                    welcomeText.setText("Welcome to Corporate Corner!!.\n What do you want to do?");
                    System.out.println("rrresponse 234 " + corporateIconUrl + " nnnnn  " + corporateName);


                    // Both "benefits" and "benefits_order" must be objects. If either is missing,
                    // parsing jumps to the catch.
                    JSONObject benifitsObj = response.getJSONObject("benefits");


                    JSONObject order = response.getJSONObject("benefits_order");


                    // Each rank must parse as an int. A value that doesn't throws
                    // NumberFormatException, which the generic catch turns into the error toast.
                    Iterator<?> keys = order.keys();

                    while (keys.hasNext()) {
                        String orderKey = (String) keys.next();
                        benefitsOrder.put(orderKey, Integer.parseInt(order.getString(orderKey)));

                    }

                    // Walks keys from lowest to highest rank. A ranked key with no entry in
                    // "benefits" throws at getString, which leaves both lists only partly filled
                    // and no adapter set.
                    HashMap<String, Integer> sortedBenifitOrder = sortByValue(benefitsOrder);
                    for (Map.Entry<String, Integer> entry : sortedBenifitOrder.entrySet()) {

                        System.out.println("Key = " + entry.getKey() + ", Value = " + entry.getValue());

                        benefitKeys.add(entry.getKey());
                        System.out.println("bbenne  " + entry.getKey());
                        benefitDescriptions.add(benifitsObj.getString(entry.getKey()));
                    }

                    System.out.println("bbenne  arr  " + benefitKeys);

                    System.out.println("rrresponse rrrr " + benifitsObj);

                    // fit() waits until the ImageView has been measured. The placeholder shows
                    // while loading and also replaces the image on failure.
                    Picasso imageLoader = Picasso.get();
                    RequestCreator imageRequest = imageLoader.load(corporateIconUrl);
                    imageRequest.fit();
                    imageRequest.centerCrop();
                    imageRequest.placeholder(R.drawable.ic_cards_placeholder);
                    imageRequest.error(R.drawable.ic_cards_placeholder);
                    imageRequest.into(corporateIcon, null);

                    // The item count is fixed here from the current list size. Later changes to
                    // the lists are not seen unless a new adapter is set.
                    adapter = new BenefitsAdapter(activity, benefitDescriptions.size());
                    recyclerView.setAdapter(adapter);


                }
            } catch (Exception e) {
                // Any exception during parsing or setup lands here and shows one generic toast.
                // Whatever was already filled or set before the failure stays as it is.
                System.out.println("eeeeerrrr " + e.getMessage());

                AppUtils.showActivityToastWithLength(this, "Something went wrong.Kindly try after some time.", false);

            }


        } else {
            AppUtils.showActivityToastWithLength(this, "No Data", false);
        }
    }

    /**
     * Reads benefitKeys and benefitDescriptions of the enclosing activity by row position, and
     * reports the count it was built with.
     */
    public class BenefitsAdapter extends RecyclerView.Adapter<BenefitsAdapter.BenefitViewHolder> {
        public int itemCount;
        public final ListCorporateActivity outer = ListCorporateActivity.this;

        /**
         * count becomes the fixed value returned by getItemCount.
         */
        public BenefitsAdapter(Context context, int count) {

            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            int screenWidth = dm.widthPixels;
            itemCount = count;
        }

        public class BenefitViewHolder extends RecyclerView.ViewHolder {
            public TextView nameText;
            public ImageView iconView;

            public ImageButton clickButton;

            public BenefitViewHolder(View itemView) {
                super(itemView);
                nameText = (TextView) itemView.findViewById(R.id.corprateName);
                TextView detailText = (TextView) itemView.findViewById(R.id.descriptionTextView);
                Button applyButton = (Button) itemView.findViewById(R.id.applyButton);
                iconView = (ImageView) itemView.findViewById(R.id.benifitIconImageView);

                clickButton = (ImageButton) itemView.findViewById(R.id.clckLayoutButton);

                // Touches are dropped while another window covers this button, as set by the
                // Android view flag.
                clickButton.setFilterTouchesWhenObscured(true);

            }

        }

        @Override
        public void onBindViewHolder(BenefitViewHolder holder, int position) {
            // Keys not listed here leave the icon untouched, so a recycled row keeps the icon from
            // its previous binding.
            switch (benefitKeys.get(position)) {

                case "health_checks":
                    holder.iconView.setImageResource(R.drawable.healthcheck);
                    break;
                case "diagnostic_test":

                    holder.iconView.setImageResource(R.drawable.book_diag_icon);
                    break;

                case "specialist_quick_consultation":

                    holder.iconView.setImageResource(R.drawable.instanton);
                    break;

                // A new TalkNowDetailsTask, with its own progress dialog, starts each time this
                // row is bound, for example when it scrolls back into view. The thread pool
                // executor lets it run alongside other tasks.
                case "quick_consultation":

                    holder.iconView.setImageResource(R.drawable.instanton);
                    // check internet connectivity
                    if (CommonMethods.isNetworkConnected(ListCorporateActivity.this)) {
                        new TalkNowDetailsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } else {
                        CommonMethods.showAlertDialog(ListCorporateActivity.this, "No Internet Connection Detected",
                                "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");

                    }

                    break;
                case "e_card":
                    holder.iconView.setImageResource(R.drawable.new_ecard_ic);
                    break;
                case "discount_card":
                    holder.iconView.setImageResource(R.drawable.new_ecard_ic);
                    break;

                case "health_claims":
                    holder.iconView.setImageResource(R.drawable.health_insurance_icon);
                    break;

                case "online_consultation":
                    holder.iconView.setImageResource(R.drawable.online_consultation_icon);
                    break;
                case "rt_pcr":
                    holder.iconView.setImageResource(R.drawable.rtpcr_icon);
                    break;
                case "hcl_corner":
                    holder.iconView.setImageResource(R.drawable.hcl_corner_icon);
                    break;
                case "pharmacy":
                    holder.iconView.setImageResource(R.drawable.ic_pharmacy_icon);

                    break;
                case "health_tools":
                    holder.iconView.setImageResource(R.drawable.health_tools_icon);

                    break;
                case "opd":
                    holder.iconView.setImageResource(R.drawable.book_app_icon);
                    break;
                case "femme_connect":
                    holder.iconView.setImageResource(R.drawable.ic_femme_connect);
                    break;
                case "vaccination":
                    holder.iconView.setImageResource(R.drawable.vaccination);
                    break;
                case "child_vaccination":
                    holder.iconView.setImageResource(R.drawable.child_vaccination);
                    break;

                case "fmo":
                    holder.iconView.setImageResource(R.drawable.ask_doctor);
                    break;
                case "smo":
                    holder.iconView.setImageResource(R.drawable.ask_doctor);
                    break;

            }
            holder.nameText.setText(benefitDescriptions.get(position));


            // The listener receives this adapter and the position captured at bind time.
            holder.clickButton.setOnClickListener(new ServiceClickListener(this, position));




        }

        @Override
        public BenefitViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated without attaching, because RecyclerView attaches the row itself.
            View itemView = CommonUtils.inflateView(parent, R.layout.corporate_coner_infilit_layout, parent, false);


            return new BenefitViewHolder(itemView);
        }

        @Override
        public int getItemCount() {
            return itemCount;
        }

    }

    /**
     * Runs in three steps: onPreExecute shows a progress dialog on the main thread, doInBackground
     * fetches the talk-now JSON, and onPostExecute parses it back on the main thread into the
     * enclosing activity's fields.
     */
    public class TalkNowDetailsTask extends AsyncTask<Void, Void, String> {
        /**
         * Stays null if the fetch throws, which makes onPostExecute skip parsing.
         */
        public String result = null;
        public JSONObject requestJson;

        public Boolean showProgress = true;

        public ProgressDialog progressDialog;
        public Activity activity;

        /**
         * Runs on the main thread, inside onBindViewHolder, so the dialog is created against the
         * activity before the task executes.
         */
        public TalkNowDetailsTask() {
            activity = ListCorporateActivity.this;
            progressDialog = new ProgressDialog(activity, R.style.MyTheme);
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
        }

        @Override
        public void onCancelled(String response) {
            super.onCancelled(response);
        }

        @Override
        public String doInBackground(Void... params) {
            // A fresh empty JSON object is created for each run, before fetchTalkNowDetails reads
            // it.
            requestJson = new JSONObject();
            try {
                result = fetchTalkNowDetails();
                System.out.println("eeeexxception 222  " + result);


            } catch (Exception exception) {
                // The exception is only printed; the null result reaches onPostExecute.
                System.out.println("eeeexxception  " + exception.getMessage());
            }

            return result;
        }

        /**
         * Passes the empty request object, this activity and the endpoint to CommonUtils, and
         * returns the resulting string.
         */
        public String fetchTalkNowDetails() {
            String url = "https://portal.example:7744//api/hospital-app/patient/talk_now_details/";
            return CommonUtils.concatTwoStrings(
                    CommonUtils.appendJsonAndTranslate(CommonUtils.newBuilderWithString(""), requestJson, activity, url), "");
        }

        @Override
        public void onPostExecute(String response) {
            super.onPostExecute(response);

            try {
                // The dialog is dismissed before parsing and again at the end, where the check
                // uses isShowing. Each call sits in its own try so a failed dismiss does not stop
                // parsing.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A null or empty response skips parsing and leaves the earlier field values in place.
            if (response != null && !response.equals("")) {
                try {

                    JSONObject mainResObject = new JSONObject(response);

                    if (mainResObject.getBoolean("SUCCESS")) {

                        JSONArray specailityDetailsArray = mainResObject.getJSONArray("talk_now_details");
                        // Each element overwrites the same fields, so only the last element's
                        // values survive. With two elements, the second one's name, price and type
                        // remain. An empty array changes nothing.
                        for (int j = 0; j < specailityDetailsArray.length(); j++) {

                            JSONObject profileObject = specailityDetailsArray.getJSONObject(j);
                            specialistTypeName = profileObject.getString("specialist_type_name");
                            specialistTypePermalink = profileObject.getString("specialist_type_permalink");

                            talkNowPrice = profileObject.getString("talk_now_price");
                            consultationType = profileObject.getString("consultation_type");
                            String talkType = profileObject.getString("talk_now");
                            // Boolean.parseBoolean yields true only for "true" in any case; any
                            // other text gives false.
                            talkNow = Boolean.parseBoolean(talkType);


                            // Written to a static field, so the value is visible from any code
                            // that reads CommonMethods.
                            CommonMethods.talkNowCartoon = profileObject.getString("talk_now_cartoon");

                        }

                    }


                } catch (JSONException e) {

                    String errorFormat = "" + e;


                    if (activity != null) {
                        e.printStackTrace();
                    }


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
            // The back key can close the dialog, but closing it does not cancel the task.
            progressDialog.setCancelable(true);

            // showProgress is true by default, so the dialog appears unless the field is changed
            // before execute.
            if (showProgress) {
                progressDialog.show();
            }

        }
    }

}
