package app.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.peltezo.vidalhealth.TPA.Activities.EcardActivity;
import com.peltezo.vidalhealth.TPA.Activities.SingleEcardActivity;

/**
 * Touch listener that never consumes the event, so the view's normal touch handling still runs.
 * Built for a single e-card, it is also the click listener that downloads that card.
 */
public class EcardShareClickListener implements View.OnTouchListener, View.OnClickListener {
    public SingleEcardActivity activity;
    public String memberId;
    public String policyId;
    public String cardId;

    public EcardShareClickListener(EcardActivity ecardActivity) {
    }

    public EcardShareClickListener(SingleEcardActivity singleEcardActivity, String memberId, String policyId, String cardId) {
        this.activity = singleEcardActivity;
        this.memberId = memberId;
        this.policyId = policyId;
        this.cardId = cardId;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

        int action = motionEvent.getAction();
        return false;
    }

    /**
     * Downloads the e-card image using the member, policy and card IDs that were fixed when this
     * listener was created.
     */
    @Override
    public void onClick(View view) {
        SingleEcardActivity.openEcardImage(this.activity, this.memberId, this.policyId, this.cardId);
    }
}
