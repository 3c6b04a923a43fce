/*
 * Adapter that lists hospital branches for a health check, showing each HealthCheckBranchModel's
 * name, address and rupee-prefixed rate. Each bound row gets a HospitalClickListener with its
 * position. When tapped, the listener reads this adapter's public activity and hospitals fields to
 * build and launch the next screen.
 */
package app.healthchecks.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.healthchecks.models.HealthCheckBranchModel;
import app.text.CommonUtils;

import com.peltezo.vidalhealth.R;

import java.util.List;

public class HospitalListAdapter extends RecyclerView.Adapter<HospitalListAdapter.HospitalViewHolder> {

    public Activity activity;
    /**
     * May be null; getItemCount then reports zero rows, so no bind ever reads it.
     */
    public List<HealthCheckBranchModel> hospitals;


    public HospitalListAdapter(Activity activity, List<HealthCheckBranchModel> hospitals) {
        this.activity = activity;
        this.hospitals = hospitals;
    }

    @NonNull
    @Override
    public HospitalViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = activity.getLayoutInflater().inflate(R.layout.health_check_hospital_row, parent, false);
        return new HospitalViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HospitalViewHolder holder, int position) {
        holder.nameText.setText(hospitals.get(position).branchName);

        // A null or empty rate clears the text, so a recycled row never keeps another branch's
        // amount; for a rate of "1200" the view shows ₹1200.
        if (hospitals.get(position).rateAmount != null&&!hospitals.get(position).rateAmount.isEmpty()) {
            CommonUtils.appendAndSetText(CommonUtils.newBuilderWithString("\u20B9"), hospitals.get(position).rateAmount, holder.amountText);
        } else {
            holder.amountText.setText("");
        }

        holder.addressText.setText(hospitals.get(position).branchAddress);

        // Logs the branch's service types; the click handler uses only the first of them.
        System.out.println(CommonUtils.newBuilderWithString("aertr new  ").append(hospitals.get(position).serviceTypes).toString());

        // The position is fixed at bind time, so the listener must be replaced on each bind, as
        // done here, to stay in step with recycled rows.
        holder.itemView.setOnClickListener(new HospitalClickListener(this, position));

    }

    @Override
    public int getItemCount() {
        // A null list gives 0, so the RecyclerView shows nothing instead of failing.
        return hospitals != null ? hospitals.size() : 0;
    }

    public class HospitalViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView amountText,addressText;

        public HospitalViewHolder(@NonNull View itemView) {
            super(itemView);
            ImageView imageView=itemView.findViewById(R.id.img_hospital);
            nameText = itemView.findViewById(R.id.txt_hospital_name);
            amountText=itemView.findViewById(R.id.amount_txt);
            addressText=itemView.findViewById(R.id.txt_address);
        }
    }



}
