/*
 * Lists referral and offer codes and lets the user return one of them or register a new one.
 * Offers are kept in parallel lists, one entry per position, which loadOffers fills from a JSON
 * array first read out of SpecialistUtils.lastMessage. Tapping a row marks it in selectedFlags and
 * copies its code into the text field. Apply returns that offer's details with RESULT_OK when the
 * field still matches the selected code. Otherwise it registers the typed code through
 * ReferralRegisterTask, which on success fetches the list again with ReferralCodesListTask, stores
 * it back in lastMessage and reloads.
 */
package com.peltezo.vidalhealth.VcGarvavo.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import app.core.BaseScreenActivity;
import app.call.net.ApiClient;
import app.call.session.SpecialistUtils;
import app.text.CommonUtils;
import app.util.AppUtils;

import com.google.android.material.snackbar.Snackbar;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.Common.views.LatoBoldText;
import com.peltezo.vidalhealth.Common.views.LatoRegularText;
import com.peltezo.vidalhealth.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewConsultationOffersGarvavo extends BaseScreenActivity {

    public String className = this.getClass().getName();
    /**
     * Parallel lists, with each offer's values at the same index; selectedFlags holds "1" for the
     * picked row and "0" for every other row.
     */
    public ArrayList<String> codes, names,discountTypes,expiryDates,discountValues,descriptions,selectedFlags;
    public EditText referralCodeField;
    public ListView offersList;
    /**
     * -1 means no row is selected.
     */
    public int selectedPosition = -1;

    /**
     * Resets every list and the selection, then binds the views, the adapter and the listeners
     * again. loadOffers calls it on each load, so every reload starts empty with a new adapter.
     */
    public void init() {
        codes = new ArrayList<>();
        names = new ArrayList<>();
        discountTypes=new ArrayList<>();
        expiryDates=new ArrayList<>();
        discountValues=new ArrayList<>();
        descriptions=new ArrayList<>();
        selectedFlags=new ArrayList<>();
        selectedPosition = -1;
        offersList = (ListView) findViewById(R.id.referral_code_list);
        referralCodeField = (EditText) findViewById(R.id.referral_code);
        referralCodeField.setTypeface(Constants.appTypeface);
        final ReferralCodeAdapter adapter = new ReferralCodeAdapter();
        offersList.setAdapter(adapter);
        offersList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rebuilds the flags at the same size with only the tapped row set, e.g. three
                // offers and a tap on row 1 give "0", "1", "0".
                int selectedFlagCount = selectedFlags.size();
                selectedFlags=new ArrayList<>();
                for (int p = 0; p < selectedFlagCount; p += 1) {
                    if (p == position)
                        selectedFlags.add("1");
                    else
                        selectedFlags.add("0");
                }
                referralCodeField.setText(CommonUtils.newBuilderWithString("").append(codes.get(position)).toString());
                selectedPosition = position;
                // Redraws the rows so the highlight moves to the new selection.
                adapter.notifyDataSetChanged();
            }
        });
        LatoRegularText apply = (LatoRegularText) findViewById(R.id.category_continue);
        apply.setText("Apply");
        CommonMethods.setButtonEnabled(apply, true);
            apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The offer is returned only when a row is selected and the trimmed field text
                // still equals its code. Picking SAVE10 and then editing the field to SAVE20
                // registers SAVE20 instead.
                if(!referralCodeField.getText().toString().equals("")&&selectedPosition!=-1&&codes.get(selectedPosition).equals(referralCodeField.getText().toString().trim())){
                    Intent output = new Intent();
                // Each extra is put as a String, including the discount value.
                output.putExtra("code","" + codes.get(selectedPosition));
                output.putExtra("name","" + names.get(selectedPosition));
                output.putExtra("description","" + descriptions.get(selectedPosition));
                output.putExtra("discount_type","" + discountTypes.get(selectedPosition));
                output.putExtra("discount_value", "" + discountValues.get(selectedPosition));
                setResult(RESULT_OK, output);
                    finish();
                }
                else {
                    // Without a network connection, no task starts and
                    // CommonMethods.profileCompleteness is called with a no-connection title and
                    // message.
                    if (CommonMethods.isNetworkConnected(NewConsultationOffersGarvavo.this))
                        new ReferralRegisterTask(CommonUtils.trimmedText(referralCodeField)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    else
                        CommonMethods.profileCompleteness(NewConsultationOffersGarvavo.this, "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
                }
            }
        });
    }

    /**
     * Replaces the list contents with the offers in the array; a null or empty array leaves the
     * list empty. optString turns missing keys into empty strings, and an element that is not an
     * object makes getJSONObject throw, which ends the loop with the entries read so far kept.
     */
    public void loadOffers(JSONArray offers) {
        JSONObject tempObject;
        try {
            init();
            if(offers!=null && offers.length()>0) {
                for (int offerCount = 0; offerCount < offers.length(); offerCount += 1) {
                    tempObject = offers.getJSONObject(offerCount);
                    codes.add(tempObject.optString("code"));
                    names.add(tempObject.optString("name"));
                    discountTypes.add(tempObject.optString("discount_type"));
                    expiryDates.add(tempObject.optString("expiry_date"));
                    discountValues.add(tempObject.optString("discount_value"));
                    descriptions.add(tempObject.optString("description"));
                    // Each offer starts out unselected.
                    selectedFlags.add("0");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_referral_code_list);
        CommonMethods.setToolbarWithTitle(this, "Referrals and offers");
        JSONArray referralCodeArray = null;
        try {
            // lastMessage should hold JSON array text; if it does not parse, null is passed on and
            // the list stays empty.
            referralCodeArray=new JSONArray(SpecialistUtils.lastMessage);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        loadOffers(referralCodeArray);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item goes back, not only the up arrow.
        onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reads the outer lists directly, so the row count and contents follow whatever loadOffers
     * last filled.
     */
    public class ReferralCodeAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return codes.size();
        }

        @Override
        public Object getItem(int position) {
            // Clicks are resolved by position against the outer lists, not through getItem or
            // getItemId.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call; convertView is not reused.
            View fillerView = LayoutInflater.from(NewConsultationOffersGarvavo.this).inflate(R.layout.referral_cell, null);
            // A row is highlighted when its flag is set, or when its code exactly equals the field
            // text. That second case also makes it the selected position, so a typed code that
            // matches a row counts as picked once the rows redraw.
            if(!selectedFlags.get(position).equals("0")){
                    fillerView.findViewById(R.id.parentlayout).setBackgroundColor(Color.parseColor("#50b0b0b0"));
                    fillerView.findViewById(R.id.tick).setVisibility(View.VISIBLE);
            }
            else if(codes.get(position).equals(referralCodeField.getText().toString())) {
                selectedPosition = position;
                fillerView.findViewById(R.id.parentlayout).setBackgroundColor(Color.parseColor("#50b0b0b0"));
                fillerView.findViewById(R.id.tick).setVisibility(View.VISIBLE);
            }
            LatoBoldText heading = (LatoBoldText) fillerView.findViewById(R.id.heading);
            // The heading reads the code, then the name, e.g. "SAVE10: Festive offer".
            heading.setText(codes.get(position) + ": " + names.get(position));
            LatoRegularText content = (LatoRegularText) fillerView.findViewById(R.id.content);
            content.setText(descriptions.get(position));
            return fillerView;
        }
    }

    /**
     * Posts requestBody to url. When the response's SUCCESS is true, it stores referral_codes_list
     * in SpecialistUtils.lastMessage and reloads the screen from it; any other response leaves the
     * list unchanged.
     */
    public class ReferralCodesListTask extends AsyncTask {
        public String url;
        public String requestBody;

        public ReferralCodesListTask(String url, String requestBody) {
            this.url = url;
            this.requestBody = requestBody;
        }

        @Override
        protected Object doInBackground(Object[] args) {
            return ApiClient.postJsonNoLogout(NewConsultationOffersGarvavo.this, url, requestBody);
        }

        @Override
        protected void onPostExecute(Object result) {
            String jsonString = (String) result;
            super.onPostExecute(jsonString);
            JSONArray referralCodeArray;
            try {
                // A response that is not a JSON object throws JSONException, which is caught, and
                // the list stays as it was.
                JSONObject jsonObject = new JSONObject(jsonString);
                if (jsonObject.optBoolean("SUCCESS")) {
                    referralCodeArray = jsonObject.getJSONArray("referral_codes_list");
                    // Storing the array keeps lastMessage current, so a later onCreate shows the
                    // refreshed list.
                    SpecialistUtils.lastMessage=referralCodeArray.toString();
                    loadOffers(referralCodeArray);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * Registers the given code for the active consultation's specialist. On success it refreshes
     * the list; on failure it shows the server's errors text.
     */
    public class ReferralRegisterTask extends AsyncTask {
        public String referralCode="";

        public ReferralRegisterTask(String referralCode) {
            this.referralCode=referralCode;
        }

        @Override
        protected Object doInBackground(Object[] args) {
            JSONObject object = null;
            try {
                object = new JSONObject();
                object.put("referral_code", "" + referralCode);
                // The specialist slug comes from the active consultation, which must already be
                // set when this runs.
                object.put("specialist_slug", "" + AppUtils.getActiveConsultation().specialist.user_slug_id);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return ApiClient.postJsonNoLogout(NewConsultationOffersGarvavo.this, "https://api.clinic.example:7744//api/hospital-app/patient/register_referral_code/", object.toString());
        }

        @Override
        protected void onPostExecute(Object result) {
            String jsonString = (String) result;
            try {
                JSONObject jsonObject = new JSONObject(jsonString);
                if (jsonObject.optBoolean("SUCCESS")) {
                    JSONObject object = new JSONObject();
                    try {
                        object.put("specialist_slug", "" + AppUtils.getActiveConsultation().specialist.user_slug_id);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The refresh request body carries only the specialist slug.
                    if (CommonMethods.isNetworkConnected(NewConsultationOffersGarvavo.this))
                        new ReferralCodesListTask("https://api.clinic.example:7744//api/hospital-app/patient/registered_referral_codes/list/", object.toString()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    else
                        CommonMethods.profileCompleteness(NewConsultationOffersGarvavo.this, "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
                    // After a successful registration the toast is shown even if the refresh could
                    // not start.
                    Toast.makeText(NewConsultationOffersGarvavo.this, "Code registered successfully.", Toast.LENGTH_LONG).show();
                }
            else
                {
                    // optString gives an empty string when errors is missing, so the snackbar can
                    // appear blank.
                    Snackbar.make(findViewById(android.R.id.content), jsonObject.optString("errors") + "", Snackbar.LENGTH_LONG).show();
                }
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
            super.onPostExecute(jsonString);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }
}
