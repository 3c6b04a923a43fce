/*
 * Flips the activity's isSwipeMode flag on each click and hides or shows qtn1AnswerLayout to
 * match. The flag lives on the activity, so other code that reads or sets it shares this state.
 */
package app.listeners;

import android.view.View;

import com.peltezo.vidalhealth.TPA.Activities.SingleEcardActivity;

public class EcardToggleClickListener implements View.OnClickListener {
    public final SingleEcardActivity ecardActivity;

    public EcardToggleClickListener(SingleEcardActivity ecardImageActivity) {
        this.ecardActivity = ecardImageActivity;
    }

    @Override
    public void onClick(View view) {
        SingleEcardActivity ecardActivity = this.ecardActivity;
        // The answer layout is visible exactly while isSwipeMode is true.
        if (ecardActivity.isSwipeMode) {
            // The return keeps one click from flipping the flag twice.
            ecardActivity.isSwipeMode = false;
            ecardActivity.qtn1AnswerLayout.setVisibility(View.GONE);
            return;
        }
        ecardActivity.isSwipeMode = true;
        ecardActivity.qtn1AnswerLayout.setVisibility(View.VISIBLE);
    }
}
