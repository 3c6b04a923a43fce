/*
 * Runs on every layout pass of rootView. When rootView is more than 150 px shorter than its root
 * view, the scroll parent jumps to the bottom and bodyLayout is hidden. Otherwise it scrolls to
 * the top and bodyLayout is shown again.
 */
package app.garvavo.listeners;

import android.view.View;
import android.view.ViewTreeObserver;

import com.peltezo.vidalhealth.VcGarvavo.Activity.NewConsultationReasonTalkNowGarvavo;

public class GarvavoReasonLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final NewConsultationReasonTalkNowGarvavo garvavoActivity;
    public final View rootView;

    public GarvavoReasonLayoutListener(NewConsultationReasonTalkNowGarvavo activity, View rootView) {
        this.garvavoActivity = activity;
        this.rootView = rootView;
    }

    @Override
    public void onGlobalLayout() {
        // For example, a root of 1920 and a view of 1200 give 720, which is above 150 and hides
        // the body.
        int heightDiff = rootView.getRootView().getHeight() - rootView.getHeight();
        if (heightDiff > 150) {
            garvavoActivity.scrollParent.fullScroll(View.FOCUS_DOWN);
            garvavoActivity.bodyLayout.setVisibility(View.GONE);
        } else {
            garvavoActivity.scrollParent.fullScroll(View.FOCUS_UP);
            garvavoActivity.bodyLayout.setVisibility(View.VISIBLE);
        }
    }
}
