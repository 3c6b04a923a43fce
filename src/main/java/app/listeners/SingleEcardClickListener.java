package app.listeners;

import android.view.View;

import com.peltezo.vidalhealth.TPA.Activities.SingleEcardActivity;

/**
 * The three strings are fixed when the listener is built. Every click passes them, in this order,
 * to openEcardImage.
 */
public class SingleEcardClickListener implements View.OnClickListener {
    public final SingleEcardActivity singleEcardActivity;
    public final String entity;
    public final String policyGroupSeqId;
    public final String memSeqId;

    public SingleEcardClickListener(SingleEcardActivity singleEcardActivity, String entity, String policyGroupSeqId, String memSeqId) {
        this.singleEcardActivity = singleEcardActivity;
        this.entity = entity;
        this.policyGroupSeqId = policyGroupSeqId;
        this.memSeqId = memSeqId;
    }

    @Override
    public void onClick(View view) {
        SingleEcardActivity.openEcardImage(singleEcardActivity, entity, policyGroupSeqId ,memSeqId);
    }
}
