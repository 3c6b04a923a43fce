/*
 * Runs once after the next layout pass. It unregisters itself from the footer's view-tree
 * observer, then has the activity recompute the footer's visibility from measured sizes.
 */
package app.garvavo.listeners;

import android.view.ViewTreeObserver;

import com.peltezo.vidalhealth.VcGarvavo.Activity.SpecialistGarvavo;

public class SpecialistLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final SpecialistGarvavo activity;

    public SpecialistLayoutListener(SpecialistGarvavo activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        activity.footerScheduled.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        activity.updateFooterVisibility();
    }
}
