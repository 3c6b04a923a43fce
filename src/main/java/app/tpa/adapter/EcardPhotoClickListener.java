/*
 * Click handler for an e-card image that calls EcardHelper.downloadEcardDialog with the holder's
 * activity and the model's image URL; bind creates a new one for each row it binds.
 */
package app.tpa.adapter;

import android.view.View;

import app.claims.upload.EcardHelper;
import com.peltezo.vidalhealth.TPA.model.EcardModel;

public class EcardPhotoClickListener implements View.OnClickListener {
        public final EcardListAdapter.EcardListViewHolder holder;
        public final EcardModel model;

        public EcardPhotoClickListener(EcardListAdapter.EcardListViewHolder holder, EcardModel model) {
            this.holder = holder;
            this.model = model;
        }

        @Override
        public void onClick(View v) {
            EcardHelper.downloadEcardDialog(holder.adapter.activity, model.getImageURL());
        }
    }
