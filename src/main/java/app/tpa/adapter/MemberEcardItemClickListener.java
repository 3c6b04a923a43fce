/*
 * Row click handler that forwards the model, together with the holder's download button, share
 * button and card image, to EcardCallback.showEcard; the handler comes from the adapter, and a
 * null one throws NullPointerException on click.
 */
package app.tpa.adapter;

import android.view.View;

import ui.callbacks.EcardCallback;
import com.peltezo.vidalhealth.TPA.model.EcardModel;

public class MemberEcardItemClickListener implements View.OnClickListener {
    public final MemberEcardAdapter.EcardViewHolder holder;
    public final EcardCallback handler;
    public final EcardModel model;

    public MemberEcardItemClickListener(MemberEcardAdapter.EcardViewHolder holder, EcardCallback handler, EcardModel model) {
        this.holder = holder;
        this.handler = handler;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        handler.showEcard(model, holder.downloadButton, holder.shareButton, holder.cardImage);
    }
}
