/*
 * On tap, opens EcardHelper's download dialog with the adapter's activity and key and this
 * e-card's policy group and member ids, the same call as the download listener.
 */
package app.tpa.adapter;

import android.view.View;

import app.claims.upload.EcardHelper;

import com.peltezo.vidalhealth.TPA.model.EcardModel;

public class EcardSecondaryClickListener implements View.OnClickListener {
    public final EcardAdapter.EcardViewHolder holder;
    public final EcardModel ecard;

    public EcardSecondaryClickListener(EcardAdapter.EcardViewHolder holder, EcardModel ecard) {
        this.holder = holder;
        this.ecard = ecard;
    }

    @Override
    public void onClick(View v) {
        // Adapter values are read at tap time and the e-card ids are taken from the model captured
        // at bind.
        EcardHelper.showEcardDownloadDialog(holder.adapter.activity, holder.adapter.key, ecard.getPolicygrpseqid(), ecard.getMemseqid());
    }
}
