package app.listeners;

import android.view.View;

import com.peltezo.vidalhealth.TPA.Activities.EcardActivity;

/**
 * Keeps three strings fixed at construction and passes them, in the same order, to
 * EcardActivity.handleEcardImage on each click.
 */
public class EcardActionClickListener implements View.OnClickListener {
    public final EcardActivity activity;

    public final String encodedImage;

    public final String policyGroupSeqId;

    public final String memberSeqId;

    public EcardActionClickListener(EcardActivity ecardActivity, String encodedImage, String policyGroupSeqId, String memberSeqId) {
        this.activity = ecardActivity;
        this.encodedImage = encodedImage;
        this.policyGroupSeqId = policyGroupSeqId;
        this.memberSeqId = memberSeqId;
    }

    @Override
    public void onClick(View view) {
        EcardActivity.handleEcardImage(this.activity, this.encodedImage, this.policyGroupSeqId, this.memberSeqId);
    }
}
