/*
 * Swipe detector for the single e-card screen that reacts only to an upward swipe. It swaps the
 * before-swipe layout for the after-swipe one, then binds views and loads the selected member.
 */
package app.listeners;

import android.content.Context;
import android.view.View;

import app.tpa.adapter.SwipeDetector;
import com.peltezo.vidalhealth.TPA.Activities.SingleEcardActivity;

public class SingleEcardPopupTask extends SwipeDetector {
    public final SingleEcardActivity activity;
    public SingleEcardPopupTask(SingleEcardActivity activity, Context context){ super(context); this.activity = activity; }
    @Override public void swipeRight() { }
    @Override public void swipeLeft() { }
    /**
     * The visibility was set just before, so the check passes and bindViews runs before
     * loadSelectedMember on each upward swipe.
     */
    @Override public void swipeUp() { activity.afterSwipeLayout.setVisibility(View.VISIBLE); activity.beforeSwipeLayout.setVisibility(View.GONE); if (activity.afterSwipeLayout.getVisibility() == View.VISIBLE) { activity.bindViews(); SingleEcardActivity.loadSelectedMember(activity); } }
    @Override public void swipeDown() { }
}
