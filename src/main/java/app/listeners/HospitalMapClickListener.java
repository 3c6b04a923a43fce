/*
 * Click handler for one hospital entry that appends that hospital as an EmergencyContactModel to
 * the activity's mapContacts list. It then opens MapActivityTPA with the whole list plus the
 * chosen hospital's coordinates, name and address. The listener holds the row's values given at
 * construction, so later changes to the row data do not reach it.
 */
package app.listeners;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.peltezo.vidalhealth.TPA.Activities.AffliatedHospitalActivity;
import com.peltezo.vidalhealth.TPA.Activities.MapActivityTPA;
import com.peltezo.vidalhealth.TPA.model.EmergencyContactModel;

public class HospitalMapClickListener implements View.OnClickListener {
    public final AffliatedHospitalActivity activity;
    public final String contactName;
    public final String hospitalName;
    public final String contactNumber;
    /**
     * refLatitude only goes into the model as text; it is not put in the bundle.
     */
    public final double refLatitude;
    public final double hospitalLatitude;
    public final double hospitalLongitude;
    public final String hospitalAddress;

    public HospitalMapClickListener(AffliatedHospitalActivity activity,
                                    String contactName,
                                    String hospitalName,
                                    String contactNumber,
                                    double refLatitude,
                                    double hospitalLatitude,
                                    double hospitalLongitude,
                                    String hospitalAddress){
        this.activity = activity;
        this.contactName = contactName;
        this.hospitalName = hospitalName;
        this.contactNumber = contactNumber;
        this.refLatitude = refLatitude;
        this.hospitalLatitude = hospitalLatitude;
        this.hospitalLongitude = hospitalLongitude;
        this.hospitalAddress = hospitalAddress;
    }

    @Override
    public void onClick(View view) {
        // Any exception, for example from building the model or starting the activity, is printed,
        // and the click then has no further effect.
        try {
            // Each click appends to the shared list, so clicking the same hospital twice adds it
            // twice; coordinates become text through String.valueOf, so 12.97 becomes "12.97".
            activity.mapContacts.add(new EmergencyContactModel(contactName, hospitalName, contactNumber, String.valueOf(refLatitude), String.valueOf(hospitalLatitude), String.valueOf(hospitalLongitude), hospitalAddress));
            Intent mapIntent = new Intent(activity, MapActivityTPA.class);
            // The list travels under the key mapList, and the map screen must read it back with
            // that same key.
            mapIntent.putExtra("mapList", activity.mapContacts);
            Bundle bundle = new Bundle();
            // The same coordinates go under both the latitude/longitude and the
            // hospitalLatitude/hospitalLongitude keys, so either pair can be read on the other
            // side.
            bundle.putDouble("latitude", hospitalLatitude);
            bundle.putDouble("longitude", hospitalLongitude);
            bundle.putString("hospitalName", hospitalName);
            bundle.putString("hospitalAddress", hospitalAddress);
            bundle.putDouble("hospitalLatitude", hospitalLatitude);
            bundle.putDouble("hospitalLongitude", hospitalLongitude);
            mapIntent.putExtras(bundle);
            activity.startActivity(mapIntent);
        } catch (Exception e) { e.printStackTrace(); }
    }
}
