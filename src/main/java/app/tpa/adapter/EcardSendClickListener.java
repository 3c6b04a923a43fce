/*
 * Click handler for the e-card share button that passes the holder's activity and the model's
 * image URL, which may be empty, to EcardHelper.shareText; bind creates a new one for each row.
 */
package app.tpa.adapter;

import android.view.View;

import app.claims.upload.EcardHelper;
import com.peltezo.vidalhealth.TPA.model.EcardModel;

public class EcardSendClickListener implements View.OnClickListener {
        public final EcardListAdapter.EcardListViewHolder holder;
        public final EcardModel model;

        public EcardSendClickListener(EcardListAdapter.EcardListViewHolder holder, EcardModel model) {
            this.holder = holder;
            this.model = model;
        }

        @Override
        public void onClick(View v) {
            EcardHelper.shareText(holder.adapter.activity, model.getImageURL());
        }
    }
