/*
 * Click handler that flips the host's isSwipeMode flag and makes the first answer view match it:
 * true shows the view, false sets it to GONE.
 */
package app.listeners;

import android.view.View;

import com.peltezo.vidalhealth.TPA.Activities.EcardActivity;

public class EcardQuestionToggleClickListener implements View.OnClickListener {
    public final EcardActivity activity;

    public EcardQuestionToggleClickListener(EcardActivity ecardActivity) {
        this.activity = ecardActivity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.isSwipeMode) {
            this.activity.isSwipeMode = false;
            this.activity.qtn1Answer.setVisibility(View.GONE);
            // The return stops the lines below from showing the answer again right after it was
            // hidden.
            return;
        }
        this.activity.isSwipeMode = true;
        this.activity.qtn1Answer.setVisibility(View.VISIBLE);
    }
}
