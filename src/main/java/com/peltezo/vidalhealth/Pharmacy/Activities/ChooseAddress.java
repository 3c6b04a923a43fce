/*
 * Lists the saved addresses of the active patient profile for selection. onCreate loads that
 * profile from the local model and, when a network is available, posts its patient_slug as JSON to
 * the address endpoint. The response goes to ChooseAddressLoadCallback. populateAddresses fills
 * the RecyclerView from a list or hides it when there is nothing to show. Without a network no
 * request is made, and a notice dialog appears instead.
 */
package com.peltezo.vidalhealth.Pharmacy.Activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.address.adapter.ChooseAddressListAdapter;
import app.address.model.AddressItem;
import app.network.ApiClient;
import app.pharmacy.address.ChooseAddressCloseListener;
import app.pharmacy.address.ChooseAddressLoadCallback;
import app.text.CommonUtils;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.Common.retrofit.APIInterface;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.VcOne.Models.DbModels.PatientModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ChooseAddress extends AppCompatActivity {

    public ImageButton backButton;
    public Activity activity;
    public APIInterface apiInterface;
    public ProgressDialog progressDialog = null;
    public RecyclerView addressRecyclerView;
    public List<AddressItem> addresses = new ArrayList<>();
    public ChooseAddressListAdapter addressAdapter;
    public PatientModel patientModel;
    public String patientSlug;

    /**
     * Static and given the activity explicitly, so objects outside the activity, such as a
     * callback, can call it. The layout manager is set before the empty check, so the RecyclerView
     * has one even when hidden.
     */
    public static void populateAddresses(ChooseAddress activity, List addresses) {
        LinearLayoutManager linearLayoutManager = CommonUtils.createLinearLayoutManager(activity.addressRecyclerView, true, LinearLayoutManager.VERTICAL, false);
        activity.addressRecyclerView.setLayoutManager(linearLayoutManager);
        // A null or empty list hides the view and returns early, leaving any earlier adapter
        // attached.
        if (addresses == null || addresses.size() == 0) {
            activity.addressRecyclerView.setVisibility(View.GONE);
            return;
        }
        activity.addressAdapter = new ChooseAddressListAdapter(activity, addresses);
        activity.addressRecyclerView.setAdapter(activity.addressAdapter);
        activity.addressRecyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_address);
        activity = this;
        Constants.initActivity(this);
        patientModel = new PatientModel();
        patientModel.addCriteria(patientModel.CRITERIA_ACTIVE_PROFILE);
        patientModel.load();
        patientSlug = patientModel.patient_slug;
        backButton = findViewById(R.id.backButton);
        addressRecyclerView = findViewById(R.id.address_recyclerview);
        backButton.setOnClickListener(new ChooseAddressCloseListener(this));
        addresses.clear();
        String url = "https://api.example:7744//api/hospital-app/v2/patient/patient_address/";
        JSONObject json = new JSONObject();
        try {
            // If patientSlug is null, org.json's put removes the key instead of adding it, so the
            // body goes out as an empty object.
            json.put("patient_slug", patientSlug);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (CommonMethods.isNetworkConnected(activity)) {
            // The loading dialog is kept in the public progressDialog field, where the callback,
            // which holds this activity, can reach it.
            this.progressDialog = CommonMethods.showCancelableLoadingDialog(this.progressDialog, activity, false);
            this.apiInterface = ApiClient.createTokenClient().create(APIInterface.class);
            // enqueue runs the request asynchronously, so onCreate returns before the address list
            // arrives.
            this.apiInterface.postAPI(url, json.toString()).enqueue(new ChooseAddressLoadCallback(this));
        } else {
            CommonMethods.profileCompleteness(activity, "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
        }
    }
}
