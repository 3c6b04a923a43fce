/*
 * Handles a tap on an e-card image. It shows a "not available" dialog when the member id is empty
 * or the text "null". Otherwise it shares the e-card link through EcardHelper, using the
 * activity's claimType and this card's type and label.
 */
package app.listeners;

import android.view.View;

import app.claims.upload.EcardHelper;

import com.peltezo.vidalhealth.TPA.Activities.SingleEcardActivity;

public class EcardImageClickListener implements View.OnClickListener {
    public final SingleEcardActivity activity;
    public final String memberId;
    public final String cardType;
    public final String cardLabel;

    public EcardImageClickListener(SingleEcardActivity singleEcardActivity, String memberId, String cardType, String cardLabel) {
        this.activity = singleEcardActivity;
        this.memberId = memberId;
        this.cardType = cardType;
        this.cardLabel = cardLabel;
    }

    @Override
    public void onClick(View view) {
        // memberId must not be null, because equals is called on it. The empty string and the
        // literal "null" are both treated as no member.
        if (this.memberId.equals("") || this.memberId.equals("null") || this.memberId.equals(null)) {
            EcardHelper.showOkDialog(this.activity.hostActivity, "", "This image is not available");
            return;
        }
        SingleEcardActivity singleEcardActivity = this.activity;
        EcardHelper.shareEcardLink(singleEcardActivity.hostActivity, singleEcardActivity.claimType, this.cardType, this.cardLabel);
    }
}
