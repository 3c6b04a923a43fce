/*
 * Gives a view the same effect as the back key by forwarding each click to the feedback activity's
 * onBackPressed.
 */
package app.ui.listeners;

import android.view.View;

import com.peltezo.vidalhealth.VcOne.Activity.FeedbackalertActivity;

public class FeedbackBackListener implements View.OnClickListener {

    public final FeedbackalertActivity activity;

    public FeedbackBackListener(FeedbackalertActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }

}
