/*
 * Lets the user pick a city from a searchable spinner or type a PIN code, then loads and lists
 * health-check packages offered by hospital branches. onCreate reads the corporate id from stored
 * login values and the package slug and sample collection type from the intent. It wires the views
 * to listener classes, each given this activity, and posts a city-list request whose reply goes to
 * SearchCityCallback. fetchHealthPackages posts the chosen filters, turns the "health_packages"
 * array into HealthCheckBranchModel entries in hospitalList and passes them to showHospitals. The
 * views, lists and progress dialog are public fields shared with those listeners and callbacks.
 */
package com.peltezo.vidalhealth.HealthChecks.Activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.healthcheck.listeners.AlertDialogClickListener;
import app.healthcheck.listeners.CitySpinnerSelectedListener;
import app.healthcheck.listeners.OpenRelationMatrixSearchListener;
import app.healthcheck.listeners.SearchBackClickListener;
import app.healthcheck.listeners.SearchCityCallback;
import app.healthcheck.listeners.SearchResultClickListener;
import app.healthchecks.adapters.HospitalListAdapter;
import app.claims.upload.EcardHelper;
import app.network.ApiClient;
import app.text.CommonUtils;

import app.healthchecks.models.HealthCheckBranchModel;

import com.toptoche.searchablespinnerlibrary.SearchableSpinner;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.retrofit.APIInterface;
import com.peltezo.vidalhealth.R;

import okhttp3.ResponseBody;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchCityPinActivity extends AppCompatActivity {
    public static final int DEFAULT_INDEX = 0;
    public TextView resultView;
    public RecyclerView hospitalsRecycler;
    public TextView searchView;
    public RelativeLayout searchLayout;
    public RelativeLayout hospitalLayout;
    public ImageButton backButton;
    public ImageButton matrixButton;
    public HospitalListAdapter hospitalsAdapter;
    public SearchableSpinner citySpinner;
    public TextView pinTextView;
    public Button submitButton;
    public TextView noDataText;
    public APIInterface apiInterface;
    /**
     * Emptied in onCreate just before the city-list request is sent.
     */
    public ArrayList<String> cityList = new ArrayList<>();
    /**
     * Along with sampleTypeList and hospitalList, emptied at the start of every
     * fetchHealthPackages call, so each list holds only the latest response.
     */
    public List<String> profileList = new ArrayList<>();
    public List<String> sampleTypeList = new ArrayList<>();
    public List<HealthCheckBranchModel> hospitalList = new ArrayList<>();
    public Activity activity;
    /**
     * selectedPin starts as null; packageSlug keeps "" unless the intent carries a "package_slug"
     * extra.
     */
    public String selectedPin, packageSlug = "";
    public String sampleCollectionType = "";
    public String corporateId = "";
    /**
     * One dialog reference reused across requests: it is passed back into
     * showCancelableLoadingDialog and dismissed from the response callbacks.
     */
    public ProgressDialog progressDialog = null;

    @Override
    public void onBackPressed() {
        // While the results panel is visible, back only hides it and leaves the search form in
        // place; the activity finishes only when the panel is already gone.
        if (hospitalLayout.getVisibility() == View.VISIBLE) {
            hospitalLayout.setVisibility(View.GONE);
        } else {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_city_pin);

        activity = this;

        // Read from the stored "login" values; it is sent with both the city-list and the package
        // requests.
        corporateId = EcardHelper.getLoginValue(this,
                "login", "corporate_id");

        // Extras only replace the "" defaults when present, so packageSlug and
        // sampleCollectionType are never null after this block.
        if (getIntent() != null) {
            if (getIntent().getStringExtra("package_slug") != null) {
                packageSlug = getIntent().getStringExtra("package_slug");
            }
            if (getIntent().getStringExtra("sample_collection_type") != null) {
                sampleCollectionType = getIntent().getStringExtra("sample_collection_type");
            }
        }

        citySpinner = (SearchableSpinner) findViewById(R.id.search_spinner);
        citySpinner.setTitle("Select City");

        pinTextView = (TextView) findViewById(R.id.search_pin_txt);
        submitButton = (Button) findViewById(R.id.submit_btn);
        noDataText = (TextView) findViewById(R.id.txt_no_data);
        hospitalsRecycler = (RecyclerView) findViewById(R.id.recyle_view_affliated_hospitals);
        searchLayout = (RelativeLayout) findViewById(R.id.serach_hos_lay);
        hospitalLayout = (RelativeLayout) findViewById(R.id.hospital_rel_lay);

        // Starts on the search form with the results panel hidden.
        searchLayout.setVisibility(View.VISIBLE);
        hospitalLayout.setVisibility(View.GONE);

        backButton = (ImageButton) findViewById(R.id.backButton);
        matrixButton = (ImageButton) findViewById(R.id.matrixButton);
        searchView = (TextView) findViewById(R.id.searchView);
        resultView = (TextView) findViewById(R.id.result_View);

        // Each listener receives the activity itself, so it can reach the public fields and
        // methods here.
        citySpinner.setOnItemSelectedListener(new CitySpinnerSelectedListener(this));
        pinTextView.setOnClickListener(new AlertDialogClickListener(this));
        submitButton.setOnClickListener(new SearchResultClickListener(this));
        backButton.setOnClickListener(new SearchBackClickListener(this));
        matrixButton.setOnClickListener(new OpenRelationMatrixSearchListener(this));
        // selectedPin is still null here and its value is captured now, so later assignments to
        // the field do not change the watcher; enabling then depends only on the PIN text length.
        enableButtonOnInput(selectedPin, pinTextView, submitButton);

        cityList.clear();

        //getting city list
        JSONObject postObj = new JSONObject();
        // JSONObject.put failures are only printed; the request is still sent with whatever keys
        // were added.
        try {
            postObj.put("corporate_id", corporateId);
            postObj.put("corp_health_checks_package_slug", packageSlug);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Offline, a message is shown and no request is made, so the city list stays empty.
        if (CommonMethods.isNetworkConnected(activity)) {
            // The loading dialog is shown before the request is queued; the reply is handled by
            // SearchCityCallback.
            progressDialog = CommonMethods.showCancelableLoadingDialog(progressDialog, activity, false);
            apiInterface = ApiClient.createTokenClient().create(APIInterface.class);
            apiInterface.postAPI("https://health-portal.example:7744//api/hospital-app/healthchecks/providers_city_list/", postObj.toString()).enqueue(new SearchCityCallback(this));
        } else {
            CommonMethods.profileCompleteness(activity, "No Internet Connection Detected",
                    "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
        }
    }

    /**
     * Static and given the activity explicitly. It sets a fresh vertical layout manager on every
     * call, then shows noDataText and hides the list for a null or empty list, or builds a new
     * HospitalListAdapter and shows the list otherwise.
     */
    public static void showHospitals(SearchCityPinActivity cityPinActivity, List hospitalList) {

        LinearLayoutManager layoutManager = CommonUtils.createLinearLayoutManager(cityPinActivity.hospitalsRecycler, true, LinearLayoutManager.VERTICAL, false);
        cityPinActivity.hospitalsRecycler.setLayoutManager(layoutManager);

        if (hospitalList == null || hospitalList.size() == 0) {
            cityPinActivity.noDataText.setVisibility(View.VISIBLE);
            cityPinActivity.hospitalsRecycler.setVisibility(View.GONE);
        } else {
            cityPinActivity.hospitalsAdapter = new HospitalListAdapter(cityPinActivity, hospitalList);
            cityPinActivity.hospitalsRecycler.setAdapter(cityPinActivity.hospitalsAdapter);
            cityPinActivity.hospitalsRecycler.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens a dialog where the user types a PIN code; a valid entry is copied into pinTextView.
     */
    public void showAlertDialogButtonClicked(View view) {
        // create an alert builder
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);
        LayoutInflater inflater = getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.pincode_dialog, null);
        builder.setView(dialogView);
        final EditText editText = (EditText) dialogView.findViewById(R.id.etUserInput);
        // Input in the dialog is capped at six characters.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});

        DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                EditText etInp = (EditText) dialogView.findViewById(R.id.etUserInput);
                String userInput = etInp.getText().toString();
                // six-digit PIN code, optionally with a space after the third digit
                Pattern pincodePattern = Pattern.compile("^[1-9]{1}[0-9]{2}\\s{0,1}[0-9]{3}$");
                // A match writes the text into pinTextView, which fires the watcher from
                // enableButtonOnInput and enables submit once six characters are there. A mismatch
                // only shows a toast; the positive button still closes the dialog.
                if (userInput != null ? pincodePattern.matcher(userInput).matches() : false) {
                    pinTextView.setText(etInp.getText().toString());
                    selectedPin = "";
                } else {
                    Toast.makeText(activity, "Worng pin code", Toast.LENGTH_SHORT).show();
                }
            }
        };
        builder.setPositiveButton("OK", positiveListener);

        androidx.appcompat.app.AlertDialog alertDialog = builder.create();
        alertDialog.show();
        // getButton is called after show() because the dialog's buttons only exist once it has
        // been shown.
        Button nbutton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        nbutton.setTextColor(getResources().getColor(R.color.textColorPrimary));
    }

    /**
     * Shows a non-cancelable dialog that can only be closed with its Ok button; closing it also
     * hides the results panel if it is showing.
     */
    public void showAlert(final Activity activity, String title, String message) {
        AlertDialog alert = new AlertDialog.Builder(activity, R.style.AlertDialogCustom).create();
        alert.setMessage(message);
        alert.setCancelable(false);
        try {
            // Setting the title is guarded so a failure there is printed and the message still
            // appears.
            alert.setTitle(title);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        alert.setButton(AlertDialog.BUTTON_POSITIVE, "Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                if (hospitalLayout.getVisibility() == View.VISIBLE) {
                    hospitalLayout.setVisibility(View.GONE);
                }
            }
        });
        alert.show();

        // The button is looked up after show() for the same reason as in
        // showAlertDialogButtonClicked.
        Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
        CommonUtils.setButtonTextColor(activity, R.color.green_600, nbutton);
    }

    /**
     * Enables or disables a button as the watched text changes, swapping the background drawable
     * to match the state.
     */
    public void enableButtonOnInput(final String input, final TextView etText, final Button button) {
        etText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // With input null or empty, five or fewer characters disable the button: "56000"
                // (5) disables it and "560001" (6) enables it. A non-empty input keeps the button
                // enabled at any length.
                if ((input == null || input.length() == 0) && etText.getText().length() <= 5) {
                    button.setEnabled(false);
                    button.setBackground(getResources().getDrawable(R.drawable.catbg_login2));
                } else {
                    button.setEnabled(true);
                    button.setBackground(getResources().getDrawable(R.drawable.catbg_login));
                }
            }
        });
    }

    /**
     * Clears the three result lists before anything else, so a failed or empty reply leaves them
     * empty rather than holding the previous search.
     */
    public final void fetchHealthPackages(String collectionType, String city, String pinCode, String corpIds, String packSlug) {
        profileList.clear();
        sampleTypeList.clear();
        hospitalList.clear();

        JSONObject postObj = new JSONObject();
        try {
            // lat_lng is sent empty and search_by is fixed to "center"; the caller supplies the
            // collection type, city, PIN, corporate id and package slug.
            postObj.put("lat_lng", "");
            postObj.put("sample_collection_type", collectionType);
            postObj.put("city", city);
            postObj.put("pincode", pinCode);
            postObj.put("search_by", "center");
            postObj.put("corporate_id", corpIds);
            postObj.put("corp_package_slug", packSlug);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Same connectivity guard and loading dialog as the city-list request in onCreate.
        if (CommonMethods.isNetworkConnected(activity)) {
            progressDialog = CommonMethods.showCancelableLoadingDialog(progressDialog, activity, false);
            apiInterface = ApiClient.createTokenClient().create(APIInterface.class);
            apiInterface.postAPI("https://health-portal.example:7744//api/hospital-app/healthchecks/get_corp_health_packages_list/", postObj.toString()).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // Every reply, whether successful or not, first hides the keyboard and
                    // dismisses the loading dialog.
                    CommonUtils.printResponse("ttttt  ree ", response, System.out);
                    CommonMethods.hideKeyboard(activity);
                    if (progressDialog != null) {
                        CommonMethods.dismissSafely(progressDialog);
                    }
                    if (response.isSuccessful()) {
                        String jsonString = null;
                        try {
                            jsonString = response.body().string();
                            JSONObject jsonBody;
                            try {
                                jsonBody = new JSONObject(jsonString);
                                System.out.println("ttttt  boddy 22 " + jsonBody);
                                // A missing "SUCCESS" key throws JSONException, which is caught
                                // below: it is printed and nothing is shown to the user.
                                boolean success = jsonBody.getBoolean("SUCCESS");
                                if (success) {
                                    JSONArray responseData = jsonBody.getJSONArray("health_packages");
                                    int len = responseData.length();
                                    System.out.println("llleeeeen eee " + len);
                                    // Any missing or mistyped field throws JSONException and
                                    // abandons the loop. Entries already added stay in
                                    // hospitalList, but showHospitals is not reached.
                                    for (int i = 0; i < responseData.length(); i++) {
                                        JSONObject jsonObj = responseData.getJSONObject(i);
                                        String slug = jsonObj.getString("hospital_branch_slug");
                                        String name = jsonObj.getString("hospital_branch_name");
                                        String address = jsonObj.getString("hospital_branch_address");
                                        String pincode = jsonObj.getString("hospital_branch_pincode");
                                        String rackRate = jsonObj.getString("rack_rate");
                                        String offerRate = jsonObj.getString("offer_rate");
                                        // Read with getDouble, so a numeric value or a numeric
                                        // string both work, and anything else throws.
                                        double discount = jsonObj.getDouble("discount");
                                        boolean eReportAvailable = jsonObj.getBoolean("e_report_available");
                                        String packageSlug = jsonObj.getString("package_slug");
                                        String packageName = jsonObj.getString("package_name");
                                        String logo = jsonObj.getString("logo");
                                        JSONArray profiles = jsonObj.getJSONArray("profiles_included");
                                        int len1 = profiles.length();
                                        System.out.println("llleeeeen eee " + len1);
                                        // Profiles and sample types from every entry go into the
                                        // same two activity lists, which are not cleared between
                                        // entries. Each model gets its own lists for its entry.
                                        List<String> entryProfiles = new ArrayList<>();
                                        List<String> entrySampleTypes = new ArrayList<>();
                                        for (int p = 0; p < profiles.length(); p++) {
                                            String profile = profiles.getString(p);
                                            profileList.add(profile);
                                            entryProfiles.add(profile);
                                        }
                                        JSONArray sampleTypes = jsonObj.getJSONArray("available_sample_collection_types");
                                        for (int s = 0; s < sampleTypes.length(); s++) {
                                            String sample = sampleTypes.getString(s);
                                            sampleTypeList.add(sample);
                                            entrySampleTypes.add(sample);
                                        }
                                        // The model is given only this entry's profiles and sample
                                        // types, not the shared lists.
                                        HealthCheckBranchModel hospitalBranchModel = new HealthCheckBranchModel(slug, name, address, pincode, rackRate,
                                                offerRate, discount, eReportAvailable, packageSlug, packageName, entryProfiles, entrySampleTypes, logo);
                                        hospitalList.add(hospitalBranchModel);
                                    }
                                    // A non-empty list is shown through showHospitals; an empty
                                    // one just hides the recycler.
                                    if (hospitalList.size() > 0) {
                                        hospitalsRecycler.setVisibility(View.VISIBLE);
                                        showHospitals(SearchCityPinActivity.this, hospitalList);
                                    } else {
                                        hospitalsRecycler.setVisibility(View.GONE);
                                    }

                                } else {
                                    // When SUCCESS is false, the server's "message" is shown in a
                                    // non-cancelable alert whose Ok button also hides the results
                                    // panel.
                                    String message = jsonBody.getString("message");
                                    String title = "Alert";
                                    showAlert(activity, title, message);
                                    System.out.println("rrresspponnseeee error message " + message);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // For a non-2xx status the error body is read and parsed into JSON, but
                        // nothing is shown to the user; read and parse errors are only printed.
                        CommonMethods.dismissSafely(progressDialog);
                        String error = null;
                        try {
                            error = response.errorBody().string();
                            if (error != null) {
                                JSONObject jObjError = new JSONObject(error);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // Network or conversion failures are logged and the loading dialog is
                    // dismissed; no message is shown.
                    CommonUtils.logThrowableMessage(t, CommonUtils.newBuilderWithString("ttttt "), System.out);
                    CommonMethods.dismissSafely(progressDialog);
                }
            });
        } else {
            // Offline, no request is made and the lists stay as just cleared.
            CommonMethods.profileCompleteness(activity, "No Internet Connection Detected",
                    "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
        }
    }
}
