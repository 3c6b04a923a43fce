/*
 * Click handler that makes the after-swipe layout visible and loads the selected member into it;
 * unlike the upward swipe, it leaves the before-swipe layout as it is and does not call bindViews.
 */
package app.listeners;

import android.view.View;

import com.peltezo.vidalhealth.TPA.Activities.SingleEcardActivity;

public class SingleEcardShowClickListener implements View.OnClickListener {
    public final SingleEcardActivity activity;
    public SingleEcardShowClickListener(SingleEcardActivity activity){ this.activity = activity; }
    @Override public void onClick(View view) {
        activity.afterSwipeLayout.setVisibility(View.VISIBLE); if (activity.afterSwipeLayout.getVisibility() == View.VISIBLE) { SingleEcardActivity.loadSelectedMember(activity); }
    }
}
