/*
 * Sends a tap on an e-card row to EcardCallback.showEcard with the row's model, together with the
 * holder's download button, share button and card image views.
 */
package app.tpa.adapter;

import android.view.View;

import com.peltezo.vidalhealth.TPA.model.EcardModel;

import ui.callbacks.EcardCallback;

public class EcardItemClickListener implements View.OnClickListener {

    public final EcardAdapter.EcardViewHolder holder;
    public final EcardCallback actionHandler;
    public final EcardModel model;

    public EcardItemClickListener(EcardAdapter.EcardViewHolder holder, EcardCallback actionHandler, EcardModel model) {

        this.holder = holder;
        this.actionHandler = actionHandler;
        this.model = model;
       }

    @Override
    public void onClick(View view) {
        actionHandler.showEcard(model, holder.downloadButton, holder.shareButton, holder.ecardImage);
    }


}
