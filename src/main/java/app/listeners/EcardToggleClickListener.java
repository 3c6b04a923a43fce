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
        // Visibility 8 is View.GONE and 0 is View.VISIBLE, so the answer layout is visible exactly
        // while isSwipeMode is true.
        if (ecardActivity.isSwipeMode) {
            ecardActivity.isSwipeMode = false;
            ecardActivity.qtn1AnswerLayout.setVisibility(8);
            return;
        }
        ecardActivity.isSwipeMode = true;
        ecardActivity.qtn1AnswerLayout.setVisibility(0);
    }
}
