/*
 * RecyclerView adapter that binds each PatientCharge to a child_item row, filling in the name, an
 * age/gender/detail line and a rupee amount. Both row actions get a listener that holds this
 * adapter and reads its public activity field when clicked, so the activity must be set for the
 * lifetime of the rows.
 */
package app.healthchecks.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.healthchecks.models.PatientCharge;
import app.text.CommonUtils;

import com.peltezo.vidalhealth.R;

import java.util.List;

/**
 * Shows the patient charge lines of a package. Neither row action edits items; both just finish the activity.
 */
public class ChildItemAdapter extends RecyclerView.Adapter<ChildItemAdapter.ChildItemViewHolder> {


    /**
     * Read by position in onBindViewHolder and sized in getItemCount, so it must be non-null and
     * must match what the RecyclerView was told.
     */
    public List<PatientCharge> items;
   public Activity activity;

    public ChildItemAdapter(List<PatientCharge> items,Activity activity) {
        this.items = items;
        this.activity=activity;
    }

    @Override
    public ChildItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = CommonUtils.inflateView(parent, R.layout.child_item, parent, false);
        return new ChildItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ChildItemViewHolder holder, int position) {
        PatientCharge item = items.get(position);

        holder.nameText.setText(item.name);
        // For gender F and age 34 the prefix is "(F, 34Y | "; CommonUtils is given that builder,
        // item.detail and a closing parenthesis, and puts the result in the age/gender view.
        CommonUtils.appendTwoAndSetText(CommonUtils.newBuilderWithString("(").append(item.gender).append(", ").append(item.age).append("Y | "), item.detail, ")", holder.ageGenderText);
        StringBuilder builder = CommonUtils.newBuilderWithString("\u20B9");
        builder.append(item.amount);
        holder.amountText.setText(builder.toString());

        // New listeners are made on every bind, so a recycled holder replaces the old ones instead
        // of adding to them.
        holder.changeText.setOnClickListener(new CloseClickListener(this));
        holder.deleteText.setOnClickListener(new CancelClickListener(this));




    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ChildItemViewHolder extends RecyclerView.ViewHolder {

        public TextView nameText;
        public TextView ageGenderText;
        public TextView amountText;
        public TextView changeText;
        public TextView deleteText;


        public ChildItemViewHolder(View view) {
            super(view);
            TextView titleText = view.findViewById(R.id.child_item_title);
             nameText = view.findViewById(R.id.name_tv);
            ageGenderText = view.findViewById(R.id.age_gender_tv);
            amountText = view.findViewById(R.id.tv_amount);
             changeText = view.findViewById(R.id.tv_change);
             deleteText = view.findViewById(R.id.tv_delete);
        }
    }

}
