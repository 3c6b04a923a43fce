/*
 * Share handler for MemberEcardAdapter rows: on click it passes the activity and memberKey held by
 * the adapter, plus the row model's policy group and member sequence ids, to
 * EcardHelper.shareEcardLink.
 */
package app.tpa.adapter;

import android.view.View;

import app.claims.upload.EcardHelper;
import com.peltezo.vidalhealth.TPA.model.EcardModel;

public class EcardShareClickListener implements View.OnClickListener {
        public final MemberEcardAdapter.EcardViewHolder holder;
        public final EcardModel model;

        public EcardShareClickListener(MemberEcardAdapter.EcardViewHolder holder, EcardModel model) {
            this.holder = holder;
            this.model = model;
        }

        @Override
        public void onClick(View v) {
            EcardHelper.shareEcardLink(holder.adapter.activity, holder.adapter.memberKey, model.getPolicygrpseqid(), model.getMemseqid());
        }
    }
