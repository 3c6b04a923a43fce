/*
 * Recomputes the specialist screen's footer visibility through the activity every time the
 * observed view tree scrolls.
 */
package app.garvavo.listeners;

import android.view.ViewTreeObserver;

import com.peltezo.vidalhealth.VcGarvavo.Activity.SpecialistGarvavo;

public class SpecialistScrollListener implements ViewTreeObserver.OnScrollChangedListener {
    public final SpecialistGarvavo activity;

    public SpecialistScrollListener(SpecialistGarvavo activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollChanged() {
        activity.updateFooterVisibility();
    }
}
