/*
 * Radio button handler for one top-up plan row. It records the row as the adapter's selection and
 * redraws the list, then enables the activity's next button. Finally it replaces the activity's
 * selected plan list with a copy of this row's plan.
 */
package app.tpa.enroll;

import android.view.View;

import ui.callbacks.ListCallbackMarker;

import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.EnrollModule.EnrollTopUpActivity;
import com.peltezo.vidalhealth.TPA.model.TopUpModel;

import java.util.ArrayList;

public class PlanSelectListener implements View.OnClickListener {
    public final TopUpPlanAdapter.TopUpViewHolder holder;
    public final ListCallbackMarker callback;
    public final TopUpModel model;

    public PlanSelectListener(TopUpPlanAdapter.TopUpViewHolder holder, ListCallbackMarker callback, TopUpModel model) {
        this.holder=holder;
        this.callback=callback;
        this.model=model;
    }

    @Override
    public void onClick(View view) {
        // Storing the position before notifyDataSetChanged matters: each rebind checks the radio
        // button only where selectedPosition equals that row, unless the row's plan already has a
        // selected plan name.
        holder.adapter.selectedPosition = holder.getAdapterPosition();
        holder.adapter.notifyDataSetChanged();
        // The callback must be a TopUpActivityCallback; any other ListCallbackMarker fails with
        // ClassCastException.
        TopUpActivityCallback topUpActivityCallback = (TopUpActivityCallback) callback;
        // Enabling and recolouring the next button is needed after the first pick; nothing here
        // disables it again.
        topUpActivityCallback.activity.nextButton.setEnabled(true);
        topUpActivityCallback.activity.nextButton.setBackgroundColor(topUpActivityCallback.activity.getResources().getColor(R.color.light_green_tpa));
        // A fresh list on every click means only the latest picked plan is kept; an earlier pick
        // is dropped, not added to.
        topUpActivityCallback.activity.selectedPlans = new ArrayList<>();
        EnrollTopUpActivity activity = topUpActivityCallback.activity;
        // The copy keeps the model's own fields but takes topUpNote, declarationConfig and
        // memberSeq from the activity, and passes null as the sixth constructor argument.
        activity.selectedPlans.add(new TopUpModel(model.planName, model.sumInsured, model.ageBand, model.paymentFreq, model.premiumAmount, null, model.enrollID, model.name, model.namIcon, model.relationship, model.age, model.gender, model.isSelected, activity.topUpNote, activity.declarationConfig, activity.memberSeq, model.getLumSum(), model.getEqualMntInstalment(), model.getProdPlanSeqId(), model.getSelectedPlanName()));
    }

}
