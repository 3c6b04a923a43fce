/*
 * Shows a fixed, searchable list of emergency phone numbers. onCreate hides the base call layout,
 * builds the contacts list, gives it to an EmergencyContactAdapter that uses this activity as its
 * callback, and attaches a search watcher. Dialing goes through phoneNumber: when request code 127
 * returns, onRequestPermissionsResult re-checks CALL_PHONE and passes that number to dialNumber.
 * The map and connection callbacks are empty except for a toast on connection failure and the
 * coarse-location check in onConnected.
 */
package com.peltezo.vidalhealth.TPA.Activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.text.CommonUtils;
import app.tpa.adapter.EmergencyContactAdapter;
import ui.callbacks.ActionCallbackMarker;
import app.listeners.EmergencyContactSearchWatcher;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.model.EmergencyContactModel;

import java.util.ArrayList;

public class EmergencyContactActivity extends TPABaseActivity implements OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, ActionCallbackMarker {

    public EditText searchField;
    public RecyclerView contactsList;

    /**
     * This field is not assigned anywhere in this class. Whatever sets it must do so before
     * request 127 returns, because the result handler dials this value.
     */
    public String phoneNumber;

    public EmergencyContactAdapter adapter;
    public ArrayList<EmergencyContactModel> contacts;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getLayoutInflater().inflate(R.layout.activity_emergency_contact, contentFrame);
        titleText.setText("Emergency");
        // The base activity's call shortcut is hidden on this screen.
        callLayout.setVisibility(View.GONE);

        searchField = (EditText) findViewById(R.id.ed_search);
        contactsList = (RecyclerView) findViewById(R.id.recyle_view_emergency_contact);
        contacts = new ArrayList<>();

        LinearLayoutManager linearLayoutManager = CommonUtils.createLinearLayoutManager(contactsList, true, LinearLayoutManager.VERTICAL, false);
        contactsList.setLayoutManager(linearLayoutManager);


        // Each call appends one entry of region, label and number to contacts, so these calls fix
        // the order in which entries are added.
        CommonUtils.addEmergencyContact("All India", "National Emergency Number", "112", contacts);
        CommonUtils.addEmergencyContact("All India", "Ambulance ", "108", contacts);
        CommonUtils.addEmergencyContact("All India", "Apollo Hospitals ", "1066", contacts);
        CommonUtils.addEmergencyContact("All India", "Fortis Hospitals ", "96860 96860", contacts);
        CommonUtils.addEmergencyContact("All India", "Manipal Hospitals ", "1800 102 3222", contacts);
        CommonUtils.addEmergencyContact("Gurgaon", "Medanta Hospital ", "+91 124 4141414", contacts);
        CommonUtils.addEmergencyContact("Hyderabad", "Yashoda Hospital ", "105910", contacts);
        CommonUtils.addEmergencyContact("Mumbai", "Wockhardt Hospitals ", "082911 01001", contacts);
        CommonUtils.addEmergencyContact("Mumbai", "Global Hospital", "022 6767 0101", contacts);
        CommonUtils.addEmergencyContact("Bangalore", "Aster Hospital", "+91 80 4647 4647", contacts);
        CommonUtils.addEmergencyContact("Gurgaon", "BK Birla ", "+911244882200", contacts);
        CommonUtils.addEmergencyContact("Kanpur", "Apollo Spectra", "1-860-500-2244", contacts);
        CommonUtils.addEmergencyContact("Kanpur", "Paras Hospital", "+91-6127107788", contacts);

        // This activity is passed both as the context and as the callback the adapter reports to.
        adapter = new EmergencyContactAdapter(this, contacts, this);
        contactsList.setAdapter(adapter);

        // The watcher receives this activity, so it can reach the public adapter and contacts
        // fields as the user types.
        searchField.addTextChangedListener(new EmergencyContactSearchWatcher(this));

    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {


    }

    @Override
    public void onConnected(Bundle bundle) {


        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

            // No location client exists on this screen, so this always fails.
            throw null;
        }
    }

    @Override
    public void onConnectionSuspended(int i) {


    }

    /**
     * A connection failure only shows a toast. The list does not depend on location, so it stays
     * usable.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

        Toast.makeText(this, "NO location found", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {

        // Permission is read again directly instead of from grantResults, so the check reflects
        // the current grant state even if the arrays are empty.
        int callPhonePermissionResult = ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);

        switch (requestCode) {

            // Only code 127 is handled. A grant dials the pending phoneNumber, and a refusal shows
            // a toast. Any other code is ignored.
            case 127: {
                if (callPhonePermissionResult == PackageManager.PERMISSION_GRANTED) {

                    dialNumber(phoneNumber);
                } else {

                    Toast.makeText(this, "Permission denied by user.", Toast.LENGTH_LONG).show();
                }

                break;
            }
        }
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in and places no call. For example,
     * "108" becomes "tel:108".
     */
    public final void dialNumber(String phnNumber) {

        Intent callIntent = new Intent(Intent.ACTION_DIAL);
        callIntent.setData(Uri.parse("tel:" + phnNumber));
        startActivity(callIntent);
    }

}
