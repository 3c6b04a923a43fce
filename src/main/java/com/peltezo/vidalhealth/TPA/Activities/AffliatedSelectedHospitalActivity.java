/*
 * Shows the details of one network hospital chosen on an earlier screen. onCreate inflates the
 * layout into the base activity's content frame and binds the views, then loadHospitalDetails
 * copies the intent extras into public fields and onto those views. After that, share and call
 * listeners are attached; each receives this activity, so it can read those fields and call
 * dialNumber. Binding must happen before loadHospitalDetails, which writes into the views.
 */
package com.peltezo.vidalhealth.TPA.Activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import app.listeners.HospitalCallClickListener;
import app.listeners.SelectedHospitalMapClickListener;

import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.model.AffliatedHospitalModel;
import com.peltezo.vidalhealth.TPA.model.EmergencyContactModel;

import java.util.ArrayList;

public class AffliatedSelectedHospitalActivity extends TPABaseActivity {

    public TextView hospitalNameView, ppnTypeView, specialityView, addressView, phoneView;
    public ImageView callButton, shareButton;

    public ArrayList<AffliatedHospitalModel> hospitalList;

    public String hospitalName, hospitalAddress, hospitalLatitude, hospitalLongitude;
    public String userLatitude, userLongitude;
    public String hospitalOffice;
    public String hospitalType;
    public ArrayList<EmergencyContactModel> emergencyContacts = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getLayoutInflater().inflate(R.layout.activity_affliated_selected_hospital, contentFrame);

        titleText.setText("Network Hospitals");

        hospitalNameView = (TextView) findViewById(R.id.txt_hospital_name);
        specialityView = (TextView) findViewById(R.id.txt_hospital_type);
        addressView = (TextView) findViewById(R.id.txt_hospital_address);
        phoneView = (TextView) findViewById(R.id.txt_phone_no);
        callButton = (ImageView) findViewById(R.id.img_calll);
        shareButton = (ImageView) findViewById(R.id.img_share);
        ppnTypeView = (TextView) findViewById(R.id.txt_hospital_ppn_type);

        // Any exception while loading is only printed, so the listeners below are still attached
        // even if the fields stay unset.
        try {
            loadHospitalDetails();
        } catch (Exception e) {e.printStackTrace(); }

        shareButton.setOnClickListener(new SelectedHospitalMapClickListener(this));
        callButton.setOnClickListener(new HospitalCallClickListener(this));

    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in and places no call, so no call
     * permission is needed; for example "12345" becomes the URI "tel:12345".
     */
    public final void dialNumber(String phnNum) {

        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phnNum));
        startActivity(intent);
    }

    public final void loadHospitalDetails() {

        Intent intent = getIntent();

        if (intent != null) {

            hospitalList = new ArrayList<>();

            // getSerializableExtra returns null when the extra is absent, so hospitalList can end
            // up null even though a list was created just above.
            hospitalList = (ArrayList<AffliatedHospitalModel>)getIntent().getSerializableExtra("selectedPlanList");
            hospitalName = intent.getStringExtra("strHosName");
            intent.getStringExtra("hosSpecility");
            hospitalAddress = intent.getStringExtra("hosAddress");
            hospitalLatitude = intent.getStringExtra("strLattitude");
            hospitalLongitude = intent.getStringExtra("strLongitude");
            userLatitude = intent.getStringExtra("usrLatitude");
            userLongitude = intent.getStringExtra("usrLongitude");
            hospitalOffice = intent.getStringExtra("hosOffice1");
            hospitalType = intent.getStringExtra("hosType");

            hospitalNameView.setText(intent.getStringExtra("strHosName"));
            specialityView.setText(intent.getStringExtra("hosSpecility"));
            addressView.setText(intent.getStringExtra("hosAddress"));
            // The phone view shows the "hosOffice1" extra, the same value stored in
            // hospitalOffice.
            phoneView.setText(intent.getStringExtra("hosOffice1"));
            // The PPN type view is filled from the "hosType" extra.
            ppnTypeView.setText(hospitalType);
        }

    }
}
