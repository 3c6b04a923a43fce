/*
 * On a tap, opens the e-card download dialog through EcardHelper, passing the adapter's activity
 * and memberKey plus this row's policy group and member sequence ids.
 */
package app.tpa.adapter;

import android.view.View;

import app.claims.upload.EcardHelper;

import com.peltezo.vidalhealth.TPA.model.EcardModel;

public class EcardActionListener implements View.OnClickListener {

    public final MemberEcardAdapter.EcardViewHolder holder;
    public final EcardModel model;

    public EcardActionListener(MemberEcardAdapter.EcardViewHolder holder, EcardModel model) {

        this.holder = holder;
        this.model = model;

    }

    @Override
    public void onClick(View view) {


        EcardHelper.showEcardDownloadDialog(holder.adapter.activity, holder.adapter.memberKey, model.getPolicygrpseqid(), model.getMemseqid());
    }
}
