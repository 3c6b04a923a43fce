/*
 * Hands the search result to the activity's symptom selection handler when the row's add button is
 * pressed.
 */
package app.renbetor.adapters;

import android.view.View;

import app.renbetor.SymptomSelectListener;

import com.peltezo.vidalhealth.Common.TorveNia.RenbeTor.Activity.AddSymptomActivity;
import com.peltezo.vidalhealth.Common.TorveNia.RenbeTor.model.AddSymptomSearchModel;

public class SymptomAddClickListener implements View.OnClickListener{
    public final SymptomSelectListener selectListener;
    public final AddSymptomSearchModel model;

    public SymptomAddClickListener(SymptomSearchAdapter.SymptomViewHolder holder, SymptomSelectListener selectListener, AddSymptomSearchModel model){
        this.selectListener = selectListener;
        this.model = model;
    }

    /**
     * The listener must be an AddSymptomActivity.SymptomSelectHandler. Any other type throws
     * ClassCastException on click, not when this object is built.
     */
    @Override
    public void onClick(View v) {
        ((AddSymptomActivity.SymptomSelectHandler) this.selectListener).onSymptomSelected(this.model);
    }
}
