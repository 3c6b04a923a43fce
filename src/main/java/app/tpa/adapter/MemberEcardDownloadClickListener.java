/*
 * Download handler for MemberEcardAdapter rows. It passes the adapter's activity and memberKey,
 * with the model's policy group and member sequence ids, to EcardHelper.showEcardDownloadDialog.
 * bind attaches it only when the model has a bitmap.
 */
package app.tpa.adapter;

import android.view.View;

import app.claims.upload.EcardHelper;
import com.peltezo.vidalhealth.TPA.model.EcardModel;

public class MemberEcardDownloadClickListener implements View.OnClickListener {
        public final MemberEcardAdapter.EcardViewHolder holder;
        public final EcardModel model;

        public MemberEcardDownloadClickListener(MemberEcardAdapter.EcardViewHolder holder, EcardModel model) {
            this.holder = holder;
            this.model = model;
        }

        @Override
        public void onClick(View v) {
            EcardHelper.showEcardDownloadDialog(holder.adapter.activity, holder.adapter.memberKey, model.getPolicygrpseqid(), model.getMemseqid());
        }
    }
