/*
 * On tap, passes the adapter's activity and key, plus this e-card's policy group and member ids,
 * to EcardHelper's download dialog.
 */
package app.tpa.adapter;

import android.view.View;

import app.claims.upload.EcardHelper;

import com.peltezo.vidalhealth.TPA.model.EcardModel;

public class EcardDownloadClickListener implements View.OnClickListener {
    public final EcardAdapter.EcardViewHolder holder;
    public final EcardModel ecard;

    public EcardDownloadClickListener(EcardAdapter.EcardViewHolder holder, EcardModel ecard) {
        this.holder = holder;
        this.ecard = ecard;
    }

    @Override
    public void onClick(View v) {
        // Activity and key are read from the adapter when the tap happens, not when the listener
        // is built.
        EcardHelper.showEcardDownloadDialog(holder.adapter.activity, holder.adapter.key, ecard.getPolicygrpseqid(), ecard.getMemseqid());
    }
}
