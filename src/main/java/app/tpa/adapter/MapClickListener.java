/*
 * Opens the map screen for a tapped hospital row. It first refills the adapter's shared
 * emergencyContacts list with one entry per hospital. It then sends that list, the adapter's
 * stored latitude and longitude, and the chosen hospital's name, address and parsed coordinates as
 * intent extras.
 */
package app.tpa.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.peltezo.vidalhealth.TPA.Activities.MapActivityTPA;
import com.peltezo.vidalhealth.TPA.model.AffliatedHospitalModel;
import com.peltezo.vidalhealth.TPA.model.EmergencyContactModel;

public class MapClickListener implements View.OnClickListener {
    public final HospitalAdapter.HospitalViewHolder holder;
    public final AffliatedHospitalModel model;

    public MapClickListener(HospitalAdapter.HospitalViewHolder holder, AffliatedHospitalModel model) {
        this.holder = holder;
        this.model = model;
    }


    @Override
    public void onClick(View v) {
        try {
            // Clearing first keeps repeated taps from piling duplicate entries into the shared
            // list.
            holder.adapter.emergencyContacts.clear();
            for (int i = 0; i < holder.adapter.hospitals.size(); i++) {
                // The first field is always the empty string; the rest copy name, specialty,
                // distance, latitude, longitude and address, in that order.
                holder.adapter.emergencyContacts.add(new EmergencyContactModel("",
                        holder.adapter.hospitals.get(i).getHospitalName(),
                        holder.adapter.hospitals.get(i).getHosSpecility(),
                        holder.adapter.hospitals.get(i).getHosDistance(),
                        holder.adapter.hospitals.get(i).getStrLattitude(),
                        holder.adapter.hospitals.get(i).getStrLongitude(),
                        holder.adapter.hospitals.get(i).getHosAddress()));
            }


            Intent intent = new Intent(holder.adapter.activity, MapActivityTPA.class);
            intent.putExtra("mapList", holder.adapter.emergencyContacts);
            final Bundle bundle = new Bundle();
            bundle.putDouble("latitude", holder.adapter.latitude);
            bundle.putDouble("longitude", holder.adapter.longitude);
            bundle.putString("hospitalName", model.getHospitalName());
            bundle.putString("hospitalAddress", model.getHosAddress());
            // Coordinates arrive as strings. A null or non-numeric value throws here and is caught
            // below, so the map screen does not open, although the contact list has already been
            // refilled.
            bundle.putDouble("hospitalLatitude", Double.parseDouble(model.getStrLattitude()));
            bundle.putDouble("hospitalLongitude", Double.parseDouble(model.getStrLongitude()));
            intent.putExtras(bundle);
            holder.adapter.activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
