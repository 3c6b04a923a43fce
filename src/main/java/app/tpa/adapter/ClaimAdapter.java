/*
 * Shows the home screen's claim list, one row per claim model, with its intimation id, claimant
 * name, details and title. Each bind uses the model's shortfall flag to decide whether the
 * shortfall label and upload arrow show. It also attaches an UploadClickListener, which reaches
 * back through the holder to this adapter's activity to open the document upload screen.
 */
package app.tpa.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.text.CommonUtils;

import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.model.HomeClaimnsModel;

import java.util.List;

public class ClaimAdapter extends RecyclerView.Adapter<ClaimAdapter.ClaimViewHolder> {
    public List<HomeClaimnsModel> claims;
    public Activity activity;

    public ClaimAdapter(Activity activity, List<HomeClaimnsModel> claims) {
        this.claims = claims;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before any claims arrive.
        return claims != null ? claims.size() : 0;
    }

    @Override
    public void onBindViewHolder(ClaimViewHolder holder, int position) {
        HomeClaimnsModel model = claims.get(position);

        holder.claimNoText.setText(model.getPatIntimationId());
        holder.patientNameText.setText(model.getClaimntName());
        holder.detailsText.setText(model.getDetails());
        holder.titleText.setText(model.getTitle());
        String shortfallStr = "";
        // Reading the flag is guarded, so a failing getter leaves the empty default, which hides
        // the shortfall views.
        try {
            shortfallStr = model.getShortfallYN();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only "Y", in any case, shows the label and arrow; null, empty or any other value hides
        // them. Both states are set on every bind because a recycled row keeps the visibility left
        // by the claim it showed before.
        if (shortfallStr != null && !shortfallStr.equalsIgnoreCase("")) {
            if (shortfallStr.equalsIgnoreCase("Y")) {
                holder.shortfallText.setVisibility(TextView.VISIBLE);
                holder.uploadArrowImage.setVisibility(ImageView.VISIBLE);
            } else {
                holder.shortfallText.setVisibility(TextView.GONE);
                holder.uploadArrowImage.setVisibility(ImageView.GONE);
            }
        } else {
            holder.shortfallText.setVisibility(TextView.GONE);
            holder.uploadArrowImage.setVisibility(ImageView.GONE);
        }

        // The listener goes on the surrounding layout and is attached whether or not the arrow is
        // visible.
        holder.uploadArrowLayout.setOnClickListener(new UploadClickListener(holder, model));
    }


    @Override
    public ClaimViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = CommonUtils.inflateWithTouchFilter(activity, R.layout.home_claim_details_tpa_adapter, parent, false, true);
        return new ClaimViewHolder(view);
    }


    /**
     * Inner rather than static, so each holder can keep a reference to its adapter for
     * UploadClickListener to use.
     */
    public class ClaimViewHolder extends RecyclerView.ViewHolder {
        public TextView patientNameText;
        public TextView claimNoText;
        public ImageView uploadArrowImage;
        public TextView shortfallText;
        public TextView detailsText;
        public TextView titleText;
        public RelativeLayout uploadArrowLayout;
        final ClaimAdapter adapter;

        public ClaimViewHolder(View itemView) {
            super(itemView);
            adapter = ClaimAdapter.this;
            patientNameText = itemView.findViewById(R.id.txt_patient_name);
            claimNoText = itemView.findViewById(R.id.txt_claim_no);
            uploadArrowImage = itemView.findViewById(R.id.img_upload_arroww);
            shortfallText = itemView.findViewById(R.id.txt_short_fall);
            detailsText = itemView.findViewById(R.id.txt_details);
            titleText = itemView.findViewById(R.id.txt_title);
            uploadArrowLayout = itemView.findViewById(R.id.img_upload_arroww_layout);


        }
    }
}
