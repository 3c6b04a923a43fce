/*
 * Opens UploadDocumentActivity for one claim's shortfall, carrying the claim and shortfall
 * sequence ids that were fixed when the listener was built.
 */
package app.reimburse.ui;

import android.content.Intent;
import android.view.View;

import com.peltezo.vidalhealth.TPA.ReimburseModule.UploadDocumentActivity;

public class UploadOpenListener implements View.OnClickListener {
    private final String claimSeqId;
    private final String shortFallSeqId;
    private final OngoingClaimsAdapter parent;

    public UploadOpenListener(
            OngoingClaimsAdapter parent,
            String claimSeqId,
            String shortFallSeqId
    ) {
        this.parent = parent;
        this.claimSeqId = claimSeqId;
        this.shortFallSeqId = shortFallSeqId;
    }

    @Override
    public void onClick(View v) {
        // The adapter's activity field serves as both the Intent's context and the caller of
        // startActivity, so the upload screen opens above that activity.
        Intent i = new Intent(
                this.parent.activity,
                UploadDocumentActivity.class
        );
        i.putExtra(
                "ClaimSeqId",
                this.claimSeqId
        );
        i.putExtra(
                "ShortFallSeqId",
                this.shortFallSeqId
        );

        this.parent.activity.startActivity(i);

    }
}
