package app.listeners;

import android.view.View;

import com.peltezo.vidalhealth.TPA.Activities.SingleEcardActivity;

public class EcardShareClickListener implements View.OnClickListener {
    public final SingleEcardActivity activity;
    public final String memberId;
    public final String policyId;
    public final String cardId;

    public EcardShareClickListener(SingleEcardActivity singleEcardActivity, String memberId, String policyId, String cardId) {
        this.activity = singleEcardActivity;
        this.memberId = memberId;
        this.policyId = policyId;
        this.cardId = cardId;
    }

    /**
     * Downloads the e-card image using the member, policy and card IDs that were fixed when this
     * listener was created.
     */
    @Override
    public void onClick(View view) {
        SingleEcardActivity.downloadEcardImage(this.activity, this.memberId, this.policyId, this.cardId);
    }
}
