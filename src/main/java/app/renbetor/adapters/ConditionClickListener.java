/*
 * Opens the selected symptom screen for a tapped possible condition, passing that condition's name
 * as the "selectedSymptom" extra. The activity used to build and start the intent comes from the
 * listener, which must be a ConditionSelectionHandler.
 */
package app.renbetor.adapters;

import android.content.Intent;
import android.view.View;

import app.renbetor.ConditionSelectListener;
import app.renbetor.listeners.ConditionSelectionHandler;

import com.peltezo.vidalhealth.Common.TorveNia.RenbeTor.Activity.SelectedSymptomActivity;
import com.peltezo.vidalhealth.Common.TorveNia.RenbeTor.model.PossibleConditionsModel;

import java.util.Objects;

public class ConditionClickListener implements View.OnClickListener{
    public final ConditionSelectListener conditionListener;
    public final PossibleConditionsModel model;

    public ConditionClickListener(ConditionsAdapter.ConditionViewHolder holder, ConditionSelectListener conditionListener, PossibleConditionsModel model){
        this.conditionListener = conditionListener;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        // Any other listener type makes this cast throw ClassCastException at click time. A null
        // listener passes the cast and is then stopped by requireNonNull with a
        // NullPointerException.
        ConditionSelectionHandler listener = (ConditionSelectionHandler) this.conditionListener;
        Objects.requireNonNull(listener);
        Intent intent = new Intent(listener.activity, SelectedSymptomActivity.class);
        // The receiving activity must read the extra under this exact key.
        intent.putExtra("selectedSymptom", this.model.getSymptomName());
        listener.activity.startActivity(intent);
    }
}
