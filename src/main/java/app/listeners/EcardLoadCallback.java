package app.listeners;

import android.content.Context;
import android.view.View;

import app.tpa.adapter.SwipeDetector;

import com.peltezo.vidalhealth.TPA.Activities.EcardActivity;

/**
 * Swipe handler of the e-card screen. Only an upward swipe acts: it opens the card detail area and
 * loads the selected card into it.
 */
public class EcardLoadCallback extends SwipeDetector {
    public final EcardActivity activity;

    public EcardLoadCallback(EcardActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void swipeUp() {
        activity.afterSwipeLayout.setVisibility(View.VISIBLE);
        activity.beforeSwipeLayout.setVisibility(View.GONE);
        EcardActivity.populateEcard(activity);
    }

    @Override
    public void swipeDown() {
    }

    @Override
    public void swipeLeft() {
    }

    @Override
    public void swipeRight() {
    }
}
