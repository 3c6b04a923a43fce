/*
 * Click handler that reads qtn2Answer's current visibility on the host EcardActivity each time, so
 * it keeps no state of its own.
 */
package app.listeners;

import android.view.View;

import com.peltezo.vidalhealth.TPA.Activities.EcardActivity;

/**
 * Each tap shows or hides the card notes under the second question.
 */
public class CardDetailsToggleListener implements View.OnClickListener {
    public final EcardActivity activity;

    public CardDetailsToggleListener(EcardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Only VISIBLE counts as shown, so a view left INVISIBLE becomes VISIBLE on the next tap.
        if (activity.qtn2Answer.getVisibility() == View.VISIBLE) {
            activity.qtn2Answer.setVisibility(View.GONE);
        } else {
            activity.qtn2Answer.setVisibility(View.VISIBLE);
        }
    }
}
