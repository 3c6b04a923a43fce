/*
 * On tap, hands the adapter's activity and key and this e-card's policy group and member ids to
 * EcardHelper.shareEcardLink.
 */
package app.tpa.adapter;

import android.view.View;

import app.claims.upload.EcardHelper;

import com.peltezo.vidalhealth.TPA.model.EcardModel;

public class EcardOpenClickListener implements View.OnClickListener {
    public final EcardAdapter.EcardViewHolder holder;
    public final EcardModel ecard;

    public EcardOpenClickListener(EcardAdapter.EcardViewHolder holder, EcardModel ecard) {
        this.holder = holder;
        this.ecard = ecard;
    }

    @Override
    public void onClick(View v) {
        // Ids come from the e-card captured at bind time, while activity and key are read from the
        // adapter on each tap.
        EcardHelper.shareEcardLink(
                holder.adapter.activity,
                holder.adapter.key,
                ecard.getPolicygrpseqid(),
                ecard.getMemseqid()
        );
    }
}
