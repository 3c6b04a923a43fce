package app.listeners;

import android.view.View;

import app.claims.upload.EcardHelper;

import com.peltezo.vidalhealth.TPA.Activities.EcardActivity;

/**
 * Shares the e-card link when an image URL is present, and otherwise reports that the image is
 * unavailable.
 */
public class EcardShareLinkClickListener implements View.OnClickListener {

    public final EcardActivity activity;

    public final String encodedImage;

    public final String policyGroupSeqId;

    public final String memberSeqId;

    public EcardShareLinkClickListener(EcardActivity ecardActivity, String encodedImage, String policyGroupSeqId, String memberSeqId) {

        this.activity=ecardActivity;
        this.encodedImage=encodedImage;
        this.policyGroupSeqId=policyGroupSeqId;
        this.memberSeqId=memberSeqId;
    }

    @Override
    public void onClick(View view) {
        // An empty string and the literal text "null" both count as no image. encodedImage only gates
        // the share and is not passed on.
        if (!this.encodedImage.equals("") && !this.encodedImage.equals("null") && !this.encodedImage.equals(null)) {
            EcardHelper.shareEcardLink(this.activity.activity, this.activity.selectedClaimType, policyGroupSeqId, memberSeqId);
            return;
        }

        EcardHelper.showOkDialog(this.activity, "", "This image is not available");
    }
}
