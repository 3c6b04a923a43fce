/*
 * Shows hospital branches in a RecyclerView, with an optional progress footer used while more
 * items load. Each element of hospitals maps to one row; when showFooter is true, the last
 * position uses the progress layout instead of a hospital row. Binding a hospital row sets the
 * name, the address and a picture loaded with Picasso. A tap opens ClinicGarvavoActivity and logs
 * an analytics event through the listener, which the click handler treats as a
 * HospitalSearchFragment.
 */
package app.garvavo.adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.consult.specialist.HospitalSearchFragment;

import com.peltezo.vidalhealth.Common.views.BorderedCircleImageView;
import com.peltezo.vidalhealth.Common.views.LatoBoldText;
import com.peltezo.vidalhealth.Common.views.LatoItalicLightText;
import com.peltezo.vidalhealth.Common.views.LatoRegularText;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.VcGarvavo.Activity.ClinicGarvavoActivity;
import com.peltezo.vidalhealth.VcGarvavo.Models.UI.HospitalBranch;

import java.util.ArrayList;

public class HospitalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Must be a HospitalSearchFragment by the time a row is tapped. The click handler casts it to
     * reach its activity, startActivity and its analytics instance, so any other implementation
     * throws ClassCastException on tap.
     */
    public OnHospitalClickListener listener;
    public ArrayList<HospitalBranch> hospitals;
    public boolean showFooter = false;

    /**
     * Declares no methods; it only types the listener argument.
     */
    public interface OnHospitalClickListener {
    }

    public HospitalAdapter(Context context, OnHospitalClickListener listener) {
        hospitals = new ArrayList<>();
        this.listener = listener;
    }

    /**
     * Clears the footer flag first. It then removes the head of the list one element at a time
     * until the list is empty, notifying RecyclerView of each removal separately.
     */
    public void clear() {
        showFooter = false;
        while (getItemCount() > 0) {
            HospitalBranch item = hospitals.get(0);
            int position = hospitals.indexOf(item);
            if (position > -1) {
                hospitals.remove(position);
                notifyItemRemoved(position);
            }
        }
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    // The last entry stays in the list; its row is redrawn as a hospital instead of the footer.
    public void removeFooter() {
        showFooter = false;
        // Needs a non-empty list: with no items the index is -1 and get throws.
        int position = hospitals.size() - 1;
        HospitalBranch item = hospitals.get(position);
        if (item != null) {
            notifyItemChanged(position);
        }
    }

    @Override
    public int getItemCount() {
        return hospitals.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The footer occupies the slot of a real list element, so the hospital at the last index
        // is not shown while showFooter is true.
        if (position == hospitals.size() - 1 && showFooter) {
            return VIEW_TYPE_PROGRESS;
        } else {
            return VIEW_TYPE_NORMAL;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Read for both view types, although only the normal branch uses it.
        final HospitalBranch hospital = hospitals.get(position);

        int viewType = getItemViewType(position);
        switch (viewType) {
            case VIEW_TYPE_NORMAL:
                HospitalViewHolder hvh = (HospitalViewHolder) holder;
                hvh.nameText.setText(hospital.getClinicName());
                hvh.addressText.setText(hospital.getClinicAddress());

                String imageurl = "";
                try {
                    imageurl = "https://api.example:7744/";
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The placeholder shows until the load finishes. Passing a null callback means no
                // success or failure handling.
                RequestCreator mImageRequest = Picasso.get()
                        .load(imageurl);
                mImageRequest.placeholder(R.drawable.hospital_icon);

                mImageRequest.into(hvh.pictureView,
                        null);

                hvh.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        HospitalSearchFragment fragment = (HospitalSearchFragment) listener;
                        Intent intent = new Intent(fragment.getActivity(), ClinicGarvavoActivity.class);
                        intent.putExtra("FROM", "HospitalType");
                        // The clinic name is sent as both the selected value and the screen title.
                        intent.putExtra("SelectedValue", hospital.getClinicName());
                        intent.putExtra("Title", hospital.getClinicName());
                        fragment.startActivity(intent);
                        Bundle bundle = new Bundle();
                        bundle.putString("SelectedOnlineConsultationHospital", hospital.getClinicName());
                        fragment.mFirebaseAnalytics.logEvent("SelectedOnlineConsultationHospitalAnd", bundle);
                    }
                });
                break;

            case VIEW_TYPE_PROGRESS:
                ProgressViewHolder vh = (ProgressViewHolder) holder;
                vh.progressBar.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any type other than the two declared, which are the only ones
        // getItemViewType returns.
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case VIEW_TYPE_NORMAL:
                View v1 = inflater.inflate(R.layout.item_each_hospital, parent, false);
                viewHolder = new HospitalViewHolder(v1);
                break;

            case VIEW_TYPE_PROGRESS:
                View v2 = inflater.inflate(R.layout.item_progress, parent, false);
                viewHolder = new ProgressViewHolder(v2);
                break;
        }

        return viewHolder;
    }


    public class HospitalViewHolder extends RecyclerView.ViewHolder {
        public LatoBoldText nameText;
        public LatoRegularText addressText;
        public BorderedCircleImageView pictureView;

        public HospitalViewHolder(View itemView) {
            super(itemView);
            nameText = (LatoBoldText) itemView.findViewById(R.id.hospital_name_tv);
            LatoItalicLightText distanceText = (LatoItalicLightText) itemView.findViewById(R.id.distance_tv);
            addressText = (LatoRegularText) itemView.findViewById(R.id.location_tv);
            pictureView = (BorderedCircleImageView) itemView.findViewById(R.id.hospital_pic_iv);
        }
    }

    public class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.loadmore_progress);
        }
    }

    /**
     * Returned by getItemViewType and switched on in both bind and create, so the two values must
     * stay distinct.
     */
    private static final int VIEW_TYPE_NORMAL = 1;
    private static final int VIEW_TYPE_PROGRESS = 0;
}
