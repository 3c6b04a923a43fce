/*
 * Shows hospitals that match a pin code, state and city passed in the intent, and offers a form
 * for adding a hospital that is not listed. onCreate binds the views, attaches input filters and
 * text watchers to the six form fields, and picks an endpoint from the server name saved at login.
 * When the device is online it then starts NetworkListTask. The task posts the three values as a
 * form and parses the JSON reply into HospitalFormData items in the shared hospitals list. It
 * hands that list to the adapter together with the pin code. onBackPressed closes an open search
 * view first, then returns from the add form to the list, and only then finishes the activity.
 */
package com.peltezo.vidalhealth.TPA.HospitalSearchModule;

import android.app.Activity;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.call.net.ApiClient;
import app.claims.upload.EcardHelper;
import app.tpa.adapter.SearchHospitalAdapter;
import hospital.search.AddHospitalClickListener;
import hospital.search.CharCounterWatcher;
import hospital.search.FormFieldsWatcher;
import hospital.search.HospitalFormData;
import hospital.search.HospitalQueryListener;
import hospital.search.AcceptAllInputFilter;
import hospital.search.KeepSourceInputFilter;
import hospital.search.PassThroughInputFilter;
import hospital.search.PinCodeWatcher;
import hospital.search.SubmitHospitalClickListener;
import hospital.search.ToggleFormClickListener;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.views.LatoRegularText;
import com.peltezo.vidalhealth.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HospitalSearchNewActivity extends AppCompatActivity {
    public RecyclerView recyclerView;
    public SearchHospitalAdapter adapter;
    /**
     * Created in onCreate before the task is started, so it exists when the reply arrives;
     * onPostExecute only appends to it.
     */
    public List<HospitalFormData> hospitals;
    /**
     * Form values posted to the search endpoint under the keys pincode, stateID and cityID, each
     * copied from an intent extra.
     */
    public HashMap<String, String> requestParams;
    /**
     * Login-time server name that decides which of three endpoints url holds; any value other than
     * the two named ones falls through to the default endpoint.
     */
    public String serverName="";
    public String url="";
    /**
     * Besides being sent in the request, this is passed to adapter.updateItems along with the
     * results.
     */
    public String pinCode="";
    public String  stateId="";
    public String  cityId="";
    public LatoRegularText noDataText;
    public SearchView searchView;
    public TextView findHospitalText;
    public RelativeLayout searchLayout,addLayout;
    public ImageButton backButton;
    public LatoRegularText headerText;
    public TextView countText;
    public Button proceedButton;
    public EditText pinCodeEdit,stateEdit,phoneEdit,cityEdit,hospitalNameEdit,addressEdit;

    // Six digits, first one non-zero, with an optional space after the third digit
    public static boolean isValidPinCode(final String pinCode){
        // Worked cases: "560001" and "560 001" match, "060001" fails on its leading zero, and
        // "56000" fails on length. The pin code field below is capped at six characters, so the
        // spaced seven-character form cannot be typed there.
        Pattern pattern = Pattern.compile("^[1-9]{1}[0-9]{2}\\s{0,1}[0-9]{3}$");
        // Null is rejected before matching because Pattern.matcher throws on a null input.
        if (pinCode == null) {
            return false;
        }
        return pattern.matcher(pinCode).matches();
    }

    @Override
    public void onBackPressed() {
        // Back unwinds one layer per press. An expanded search view is collapsed first. An open
        // add form is hidden next and the list restored with its header text. The activity is
        // finished only when neither is open.
        if (!searchView.isIconified()) {
            searchView.setIconified(true);
        }else if(addLayout.getVisibility()==View.VISIBLE){
            headerText.setText("Choose a Hospital");
            searchLayout.setVisibility(View.VISIBLE);
            addLayout.setVisibility(View.INVISIBLE);
        }else{
        finish();
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hospital_search_new);

        recyclerView = findViewById(R.id.recyclerview);
        noDataText = findViewById(R.id.txt_no_data);
        findHospitalText = findViewById(R.id.findHosTextView);
        searchLayout = findViewById(R.id.hospitalSearchLayout);
        addLayout = findViewById(R.id.hospitalAddLayout);
        // The add form starts hidden, and the no-data text stays hidden until a reply shows an
        // empty result.
        noDataText.setVisibility(View.GONE);
        searchLayout.setVisibility(View.VISIBLE);
        addLayout.setVisibility(View.GONE);

        proceedButton = findViewById(R.id.proceed_btn);
        backButton = findViewById(R.id.backButton);
        headerText = findViewById(R.id.header_textView);
        countText = findViewById(R.id.tv_count);
        pinCodeEdit = findViewById(R.id.lrt_pin_code);
        stateEdit = findViewById(R.id.lrt_state);
        phoneEdit = findViewById(R.id.lrt_phn_number);
        cityEdit = findViewById(R.id.lrt_city);
        hospitalNameEdit = findViewById(R.id.lrt_hospitalName);
        addressEdit = findViewById(R.id.lrt_address);

        // These two fields also get the shared form watcher further down, so two watchers run on
        // every edit of the pin code or address.
        pinCodeEdit.addTextChangedListener(new PinCodeWatcher(this));
        addressEdit.addTextChangedListener(new CharCounterWatcher(this));

        try{
            // getStringExtra returns null for a missing extra, so any of these three can be null;
            // HashMap accepts null values, so they go into requestParams as they are.
            pinCode = getIntent().getStringExtra("pin_code");
            stateId = getIntent().getStringExtra("stateID");
            cityId = getIntent().getStringExtra("cityID");
            System.out.println("pinnnnc geet "+pinCode);
        }catch(Exception e){
            e.printStackTrace();
        }

        SearchManager searchManager = (SearchManager) HospitalSearchNewActivity.this.getSystemService(Context.SEARCH_SERVICE);
        searchView =  findViewById(R.id.searchView);

        // Links the search view to this activity's searchable configuration; the typed query
        // itself goes to HospitalQueryListener.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(HospitalSearchNewActivity.this.getComponentName()));
        // Integer.MAX_VALUE removes the default width limit so the expanded view can use all the
        // available width.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setOnQueryTextListener(new HospitalQueryListener(this));

        findHospitalText.setOnClickListener(new AddHospitalClickListener(this));
        backButton.setOnClickListener(new ToggleFormClickListener(this));
        proceedButton.setOnClickListener(new SubmitHospitalClickListener(this));

        // Filters run in array order, so each LengthFilter caps whatever the custom filter before
        // it returns: 10 characters for phone, 200 for address and 6 for pin code.
        phoneEdit.setFilters(new InputFilter[]{new AcceptAllInputFilter(this), new InputFilter.LengthFilter(10)});
        addressEdit.setFilters(new InputFilter[]{new KeepSourceInputFilter(this), new InputFilter.LengthFilter(200)});
        pinCodeEdit.setFilters(new InputFilter[]{new PassThroughInputFilter(this), new InputFilter.LengthFilter(6)});

        // One watcher observes every field of the add-hospital form
        FormFieldsWatcher formFieldsWatcher = new FormFieldsWatcher(this,pinCodeEdit,
                stateEdit,phoneEdit,cityEdit,hospitalNameEdit,addressEdit,proceedButton,
                this);

        // One instance is registered on all six fields, so an edit in any of them reaches the same
        // watcher, which was also given the proceed button.
        pinCodeEdit.addTextChangedListener(formFieldsWatcher);
        stateEdit.addTextChangedListener(formFieldsWatcher);
        phoneEdit.addTextChangedListener(formFieldsWatcher);
        cityEdit.addTextChangedListener(formFieldsWatcher);
        hospitalNameEdit.addTextChangedListener(formFieldsWatcher);
        addressEdit.addTextChangedListener(formFieldsWatcher);

        recyclerView.setLayoutManager(new LinearLayoutManager(HospitalSearchNewActivity.this, LinearLayoutManager.VERTICAL, false));

            // The adapter starts empty and gets items only through updateItems once the reply is
            // parsed.
            adapter = new SearchHospitalAdapter();
            recyclerView.setAdapter(adapter);
            hospitals = new ArrayList<>();

        serverName = EcardHelper.getLoginValue(this, "login", "server_name");

        requestParams = new HashMap<String, String>();
        requestParams.put("pincode", pinCode);
        requestParams.put("stateID", stateId);
        requestParams.put("cityID", cityId);

        // The endpoint depends on the server chosen at login
        if (serverName.equalsIgnoreCase("Selffund-Oracle")){
            url = "https://api-one.example:9443/mobilerest/mobileapp/empanelment/searchHospitalList";
        } else if (serverName.equalsIgnoreCase("Selffund-Postgre")){
            url = "https://api-two.example:8443/rest/mobile/empanelment/searchHospitalList";
        } else {
            url = "https://api-three.example/mobilerest/mobileapp/empanelment/searchHospitalList";
        }

        // The search is requested once, from onCreate. When offline a dialog is shown and the list
        // stays empty, with no retry from this class.
        if(CommonMethods.isNetworkConnected(this)){
            new NetworkListTask(HospitalSearchNewActivity.this, url, requestParams, "NetworkList").execute();
        }else {
            EcardHelper.showOkDialog(this,"No Internet Connection Detected","Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
        }


        }

    /**
     * Starting index for the loop over result items.
     */
    public static final int DEFAULT_INDEX = 0;
    /**
     * Inner task that reads and writes this activity's hospitals, adapter, noDataText and pinCode
     * directly, so it needs a live activity instance. Its progress dialog is built in the
     * constructor, shown in onPreExecute and dismissed in onPostExecute.
     */
    public class NetworkListTask extends AsyncTask<Void, Void, Object> {
        public String result = null;
        public String url;
        public Activity activity;
        public HashMap<String, String> params;
        public ProgressDialog progressDialog;
        /**
         * Selects the parsing branch in onPostExecute; only "NetworkList", trimmed and compared
         * case-insensitively, is handled.
         */
        public String requestType = "";


        public NetworkListTask(Activity a, String mUrl, HashMap<String, String> mparam, String type) {
            this.url = mUrl;
            this.activity = a;
            this.params = mparam;
            this.requestType = type;
            this.progressDialog = new ProgressDialog(activity, R.style.MyTheme);

        }

        @Override
        public Object doInBackground(Void... voids) {


            // Runs off the main thread and posts params as a form to url.
            String response = ApiClient.postForm(activity, url, params);
            System.out.println("lattt " + params + " urlll  " + url + " resspo " + response);
            // Concatenating with "" turns a null response into the text "null", so onPostExecute
            // never receives null; that text fails JSON parsing and is caught there.
            result = "" + response;
            return result;

        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Loading");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public void onPostExecute(Object temp) {
            String data = (String) temp;
            super.onPostExecute(data);
            try {
                // Dismissed first so the dialog closes whichever branch runs below; the second
                // dismissal at the end is guarded by isShowing.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            String response = data;
                        if (response != null && !response.equals("")) {
                            if (requestType.trim().equalsIgnoreCase("NetworkList")) {
                                noDataText.setVisibility(View.GONE);
                                try {

                                    String city = "", address = "", state = "", phoneNumber = "", docName = "", distance = "", docLatitude = "", cityName = "";
                                    JSONObject jsonObject = new JSONObject(response);
                                    if (jsonObject.has("status")) {
                                        String status = jsonObject.getString("status");
                                        if (status.equalsIgnoreCase("SUCCESS")) {
                                            if (jsonObject.has("result")) {
                                                JSONArray data_arr = jsonObject.getJSONArray("result");
                                                if (data_arr.length() != 0) {

                                                    for (int i = DEFAULT_INDEX; i < data_arr.length(); i++) {
                                                        // Reset for each item so that a key missing from one
                                                        // object yields an empty string instead of the
                                                        // previous item's value.
                                                        city = ""; address = ""; state = ""; phoneNumber = ""; docName = ""; distance = ""; docLatitude = ""; cityName = "";
                                                        JSONObject object = data_arr.getJSONObject(i);
                                                        // Each key is read into a local whose name differs
                                                        // from the key; what counts is constructor order:
                                                        // hospitalName, city, address, state, phoneNumber,
                                                        // hospSeqId, cityName, stateName. For example
                                                        // {"hospitalName":"A","city":"B"} builds a
                                                        // HospitalFormData from "A", "B" and six empty
                                                        // strings.
                                                        if (object.has("hospitalName")) {
                                                            distance = object.getString("hospitalName");
                                                        }
                                                        if (object.has("city")) {
                                                            docName = object.getString("city");
                                                        }
                                                        if (object.has("address")) {
                                                            city = object.getString("address");
                                                        }
                                                        if (object.has("state")) {
                                                            address = object.getString("state");
                                                        }
                                                        if (object.has("phoneNumber")) {
                                                            state = object.getString("phoneNumber");
                                                        }
                                                        if (object.has("hospSeqId")) {
                                                            phoneNumber = object.getString("hospSeqId");
                                                        }
                                                        if (object.has("cityName")) {
                                                            docLatitude = object.getString("cityName");
                                                        }
                                                        if (object.has("stateName")) {
                                                            cityName = object.getString("stateName");
                                                        }
                                                        hospitals.add(new HospitalFormData(distance, docName, city, address, state,
                                                                phoneNumber, docLatitude, cityName));
                                                    }
                                                    // The whole shared list, not just this reply's
                                                    // items, is handed to the adapter together with
                                                    // pinCode.
                                                    if (hospitals != null) {
                                                        if (hospitals.size() != 0) {
                                                            adapter.updateItems(HospitalSearchNewActivity.this, hospitals,pinCode);
                                                        } else {
                                                            noDataText.setVisibility(View.VISIBLE);
                                                        }
                                                    } else {
                                                        noDataText.setVisibility(View.VISIBLE);
                                                    }
                                                } else {
                                                    // An empty result array shows both a dialog and the
                                                    // no-data text; a reply missing the status or result
                                                    // key shows neither.
                                                    EcardHelper.showOkDialog(HospitalSearchNewActivity.this, "", "no data found");
                                                    noDataText.setVisibility(View.VISIBLE);
                                                }
                                            }
                                        } else {
                                            // Any status other than SUCCESS shows the server's
                                            // StatusMessage; if that key is absent, getString
                                            // throws and the JSONException handler only logs it.
                                            EcardHelper.showOkDialog(HospitalSearchNewActivity.this, "", jsonObject.getString("StatusMessage"));
                                        }
                                    }
                                } catch (JSONException e) {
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
            }
}
