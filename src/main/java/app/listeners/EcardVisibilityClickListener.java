package app.listeners;

import android.view.View;

import com.peltezo.vidalhealth.TPA.Activities.EcardActivity;

/**
 * A tap on the swipe bar opens the card detail area and loads the selected card into it.
 */
public class EcardVisibilityClickListener implements View.OnClickListener {
    public final EcardActivity activity;

    public EcardVisibilityClickListener(EcardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.afterSwipeLayout.setVisibility(View.VISIBLE);
        activity.beforeSwipeLayout.setVisibility(View.GONE);
        EcardActivity.populateEcard(activity);
    }
}
