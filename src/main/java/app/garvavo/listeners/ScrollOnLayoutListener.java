/*
 * Keeps the reason screen's scrollParent at the bottom while the soft keyboard seems open and at
 * the top otherwise, reacting to every global layout pass.
 */
package app.garvavo.listeners;

import android.view.View;
import android.view.ViewTreeObserver;

import com.peltezo.vidalhealth.VcGarvavo.Activity.NewConsultationReasonGarvavo;

/**
 * Listener for scroll layout changes
 */
public class ScrollOnLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final NewConsultationReasonGarvavo garvavo;
    public final View view;

    public ScrollOnLayoutListener(NewConsultationReasonGarvavo garvavo, View view) {
        this.garvavo = garvavo;
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        // a height difference above 150 px means the soft keyboard is shown
        int heightDiff = view.getRootView().getHeight() - view.getHeight();
        if (heightDiff > 150) {
            garvavo.scrollParent.fullScroll(View.FOCUS_DOWN);
        } else {
            // Because this runs on every layout pass, any layout change while the keyboard is
            // closed scrolls back to the top and loses the user's position.
            garvavo.scrollParent.fullScroll(View.FOCUS_UP);
        }
    }
}
