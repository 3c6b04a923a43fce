/*
 * Opens the document upload screen for a claim. The claim and shortfall sequence ids go in the
 * "ClaimSeqId" and "ShortFallSeqId" extras, and the holder gives access to the ClaimAdapter's
 * activity.
 */
package app.tpa.adapter;

import android.content.Intent;
import android.view.View;

import com.peltezo.vidalhealth.TPA.ReimburseModule.UploadDocumentActivity;
import com.peltezo.vidalhealth.TPA.model.HomeClaimnsModel;

public class UploadClickListener implements View.OnClickListener {
    public final ClaimAdapter.ClaimViewHolder holder;
    public final HomeClaimnsModel model;

    public UploadClickListener(ClaimAdapter.ClaimViewHolder holder, HomeClaimnsModel model) {
        this.holder = holder;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(holder.adapter.activity, UploadDocumentActivity.class);
        intent.putExtra("ClaimSeqId", model.getClaimSeqID());
        intent.putExtra("ShortFallSeqId", model.getShortfallSeqId());
        holder.adapter.activity.startActivity(intent);
    }
}
