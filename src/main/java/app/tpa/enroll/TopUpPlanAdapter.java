/*
 * RecyclerView adapter that lists top-up plans as rows with text fields and a radio button. The
 * adapter holds selectedPosition, and each bind decides from it whether the row's radio button is
 * checked. Each bind also attaches a new PlanSelectListener. That listener updates
 * selectedPosition and rebinds the whole list, so the checked row moves with the user's tap.
 */
package app.tpa.enroll;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ui.callbacks.ListCallbackMarker;

import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.model.TopUpModel;

import java.util.List;

public class TopUpPlanAdapter extends RecyclerView.Adapter {
    /**
     * -1 means no row has been picked yet, so no row matches it during binding.
     */
    public int selectedPosition;
    /**
     * May be null; getItemCount then reports 0, so no row is bound.
     */
    public List<TopUpModel> plans;
    public final ListCallbackMarker callback;
    public Activity activity;

    public TopUpPlanAdapter(Activity activity, List<TopUpModel> plans, ListCallbackMarker callback) {
        this.selectedPosition = -1;
        this.plans = plans;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public int getItemCount() {
        if (plans != null) {
            return plans.size();
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        final TopUpViewHolder topUpViewHolder = ((TopUpViewHolder) holder);
        final TopUpModel mData = plans.get(i);
        topUpViewHolder.planName.setText(mData.getPlanName());
        topUpViewHolder.sumInsured.setText(mData.getSumInsured());
        topUpViewHolder.ageBand.setText(mData.getAgeBand());
        topUpViewHolder.paymentFreq.setText(mData.getPaymentFreq());
        topUpViewHolder.premium.setText(mData.getPremiumAmount());
        // A plan with a non-empty selected plan name is always checked, whatever selectedPosition
        // is. Several rows can therefore show as checked at once.
        if (!mData.getSelectedPlanName().equalsIgnoreCase("")) {
            topUpViewHolder.radioButton.setChecked(true);
        } else
            topUpViewHolder.radioButton.setChecked(topUpViewHolder.adapter.selectedPosition == i);

        // A new listener is set on every bind, so a recycled row never keeps the listener or model
        // from its earlier position.
        topUpViewHolder.radioButton.setOnClickListener(new PlanSelectListener(topUpViewHolder, callback, mData));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The row is inflated without attaching it, because RecyclerView adds the returned view to
        // the parent itself.
        View itemView = activity.getLayoutInflater().inflate(R.layout.enroll_top_up_adapter, parent, false);
        return new TopUpViewHolder(itemView);
    }

    public class TopUpViewHolder extends RecyclerView.ViewHolder {
        public TextView planName, sumInsured, ageBand, paymentFreq, premium;
        public RadioButton radioButton;
        // Outer adapter, used by the click listener to update the selection
        final TopUpPlanAdapter adapter = TopUpPlanAdapter.this;

        /**
         * The views are looked up once per holder and reused on every bind of that holder.
         */
        public TopUpViewHolder(View itemView) {
            super(itemView);
            planName = itemView.findViewById(R.id.txt_plan_name);
            sumInsured = itemView.findViewById(R.id.txt_sum_insured);
            ageBand = itemView.findViewById(R.id.txt_age_band);
            paymentFreq = itemView.findViewById(R.id.txt_payment_frequency);
            premium = itemView.findViewById(R.id.txt_sum_premium_amt);
            radioButton = itemView.findViewById(R.id.radio_btn);

        }
    }

}
