package app.listeners;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.peltezo.vidalhealth.TPA.Activities.AffliatedSelectedHospitalActivity;
import com.peltezo.vidalhealth.TPA.Activities.MapActivityTPA;
import com.peltezo.vidalhealth.TPA.model.EmergencyContactModel;

/**
 * Opens the map screen for the chosen hospital and passes every hospital in the host's hospital
 * list along as map entries.
 */
public class SelectedHospitalMapClickListener implements View.OnClickListener {

    public final AffliatedSelectedHospitalActivity activity;

    public SelectedHospitalMapClickListener(AffliatedSelectedHospitalActivity affliatedSelectedHospitalActivity) {
        this.activity = affliatedSelectedHospitalActivity;
    }

    @Override
    public void onClick(View view) {
        // Each pass copies one hospital into emergencyContacts. Once i reaches the list size,
        // the map is launched and the method returns. With an empty list, only the launch happens.
        // The list is emptied first, so a second tap does not send each hospital twice.
        this.activity.emergencyContacts.clear();
        int i = 0;
        while (true) {
            if (i >= this.activity.hospitalList.size()) {
                Intent intent = new Intent(this.activity, MapActivityTPA.class);
                intent.putExtra("mapList", this.activity.emergencyContacts);
                Bundle bundle = new Bundle();
                // An unparseable or null coordinate stops the remaining puts, so the map screen
                // may receive only some of these keys.
                try {
                    bundle.putDouble("latitude", Double.parseDouble(this.activity.userLatitude));
                    bundle.putDouble("longitude", Double.parseDouble(this.activity.userLongitude));
                    bundle.putString("hospitalName", this.activity.hospitalName);
                    bundle.putString("hospitalAddress", this.activity.hospitalAddress);
                    bundle.putDouble("hospitalLatitude", Double.parseDouble(this.activity.hospitalLatitude));
                    bundle.putDouble("hospitalLongitude", Double.parseDouble(this.activity.hospitalLongitude));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                intent.putExtras(bundle);
                this.activity.startActivity(intent);
                return;
            }
            this.activity.emergencyContacts.add(new EmergencyContactModel("", this.activity.hospitalList.get(i).getHospitalName(), this.activity.hospitalList.get(i).getHosSpecility(), this.activity.hospitalList.get(i).getHosDistance(), this.activity.hospitalList.get(i).getStrLattitude(), this.activity.hospitalList.get(i).getStrLongitude(), this.activity.hospitalList.get(i).getHosAddress()));
            i++;
        }
    }
}
