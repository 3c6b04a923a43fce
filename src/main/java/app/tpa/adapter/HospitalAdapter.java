/*
 * Lists affiliated hospitals with name, specialty, distance, address and a network icon, and wires
 * per-row actions for selecting, mapping, calling and sharing. The listeners reach shared state
 * through the holder's adapter field: the activity used to start screens, the stored latitude and
 * longitude, the hospital list, and the emergencyContacts buffer that MapClickListener refills
 * before each map launch. dialPhone builds the dial intent for CallClickListener.
 */
package app.tpa.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.model.AffliatedHospitalModel;
import com.peltezo.vidalhealth.TPA.model.EmergencyContactModel;

import java.util.ArrayList;

import ui.callbacks.DocumentActionsMarker;

public class HospitalAdapter extends RecyclerView.Adapter<HospitalAdapter.HospitalViewHolder> {
    /**
     * Rebuilt by MapClickListener from the hospital list on each map tap, then sent whole to the
     * map screen.
     */
    public ArrayList<EmergencyContactModel> emergencyContacts = new ArrayList<>();
    public Activity activity;
    public ArrayList<AffliatedHospitalModel> hospitals;
    /**
     * Passed to the map screen as "latitude" and "longitude", separately from the tapped
     * hospital's own coordinates.
     */
    public double latitude, longitude;
    public final DocumentActionsMarker callback;

    public HospitalAdapter(Activity activity, ArrayList<AffliatedHospitalModel> hospitals, double latitude, double longitude, DocumentActionsMarker callback) {
        this.activity = activity;
        this.hospitals = hospitals;
        this.callback = callback;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public int getItemCount() {
        return hospitals != null ? hospitals.size() : 0;
    }

    @Override
    public void onBindViewHolder(HospitalViewHolder holder, int position) {
        AffliatedHospitalModel model = hospitals.get(position);
        holder.hospitalNameText.setText(model.getHospitalName());
        holder.specialistText.setText(model.getHosSpecility());
        // A blank or missing distance shows nothing rather than a bare " km"; for example, "3.2"
        // shows "3.2 km".
        if (model.getHosDistance() != null && !model.getHosDistance().equals("")) {
            holder.distanceText.setText(model.getHosDistance() + " km");
        } else {
            holder.distanceText.setText("");
        }

        String str_address = model.getHosAddress();
        holder.addressText.setText(str_address);

        // getPpnyn must not return null, since equalsIgnoreCase is called on its result directly.
        String star = model.getPpnyn();
        // "PPN Network" or "Y", in any case, shows the network icon; every other value shows the
        // non-network one.
        if (star.equalsIgnoreCase("PPN Network") || star.equalsIgnoreCase("Y")) {
            holder.hospitalImage.setImageResource(R.drawable.ic_ppn);
        } else {
            holder.hospitalImage.setImageResource(R.drawable.ic_non_ppn);
        }

        holder.itemView.setOnClickListener(new HospitalClickListener(holder, callback, model));
        holder.directionButton.setOnClickListener(new MapClickListener(holder, model));
        holder.callButton.setOnClickListener(new CallClickListener(holder, model));
        holder.shareButton.setOnClickListener(new ShareClickListener(holder, model));
        // setOnClickListener keeps one listener per view, so this replaces the
        // HospitalClickListener set above. Both report the same model to onHospitalSelected.
        holder.itemView.setOnClickListener(new HospitalItemClickListener(holder, callback, model));
    }


    @Override
    public HospitalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = activity.getLayoutInflater().inflate(R.layout.affiliated_hospital_row, parent, false);
        return new HospitalViewHolder(view);
    }

    public class HospitalViewHolder extends RecyclerView.ViewHolder {
        public ImageView shareButton;
        public ImageView callButton;
        public ImageView directionButton;
        public ImageView hospitalImage;
        public TextView hospitalNameText;
        public TextView specialistText;
        public TextView distanceText;
        public TextView addressText;
        final HospitalAdapter adapter;

        public HospitalViewHolder(View itemView) {
            super(itemView);
            adapter = HospitalAdapter.this;
            shareButton = itemView.findViewById(R.id.img_share);
            callButton = itemView.findViewById(R.id.img_call);
            directionButton = itemView.findViewById(R.id.img_direction);
            hospitalImage = itemView.findViewById(R.id.img_hospital);
            hospitalNameText = itemView.findViewById(R.id.txt_hospital_name);
            specialistText = itemView.findViewById(R.id.txt_specialist);
            distanceText = itemView.findViewById(R.id.txt_distance);
            TextView pincodeText = itemView.findViewById(R.id.txt_pincode);
            addressText = itemView.findViewById(R.id.txt_address);


        }
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in, and the user places the call. The
     * "tel:" prefix turns the number into a phone URI.
     */
    public final void dialPhone(String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phoneNumber));
        activity.startActivity(intent);
    }

}
