/*
 * Reports a hospital row's model to the callback's onHospitalSelected when tapped. In
 * HospitalAdapter it is replaced on the same view by HospitalItemClickListener.
 */
package app.tpa.adapter;

import android.view.View;

import com.peltezo.vidalhealth.TPA.model.AffliatedHospitalModel;

import ui.callbacks.DocumentActionsMarker;

public class HospitalClickListener implements View.OnClickListener {
    public final AffliatedHospitalModel model;
    public final DocumentActionsMarker callback;

    public HospitalClickListener(HospitalAdapter.HospitalViewHolder holder, DocumentActionsMarker callback, AffliatedHospitalModel model) {
        this.callback = callback;
        this.model = model;
    }

    /**
     * The holder argument is not kept.
     */
    @Override
    public void onClick(View v) {
        callback.onHospitalSelected(model);
    }
}
