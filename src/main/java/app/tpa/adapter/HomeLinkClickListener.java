/*
 * Opens a dashboard quick link when its tile is tapped, by casting the callback to
 * HomeDashBoardActivityTPA and passing it the tile's model. The holder argument is not kept.
 */
package app.tpa.adapter;

import android.view.View;

import com.peltezo.vidalhealth.TPA.Activities.HomeDashBoardActivityTPA;
import com.peltezo.vidalhealth.TPA.model.HomeQuickLinksModel;

import ui.callbacks.ScreenCallbackMarker;

public class HomeLinkClickListener implements View.OnClickListener {
    public final HomeQuickLinksModel model;
    public final ScreenCallbackMarker callback;

    public HomeLinkClickListener(HomeLinkAdapter.HomeLinkViewHolder holder, ScreenCallbackMarker callback, HomeQuickLinksModel model) {
        this.callback = callback;
        this.model = model;
    }

    /**
     * A callback of any other type throws ClassCastException here.
     */
    @Override
    public void onClick(View v) {
        ((HomeDashBoardActivityTPA) callback).openQuickLink(model);
    }
}
