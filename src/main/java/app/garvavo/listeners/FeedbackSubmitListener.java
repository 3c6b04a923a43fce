/*
 * Validates the feedback form on submit and starts the activity's SubmitFeedbackTask on the
 * thread-pool executor. Submission is refused with a toast while either rating is still -5.
 * Without a network connection, CommonMethods.profileCompleteness is called with a no-internet
 * title and message instead.
 */
package app.garvavo.listeners;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.VcGarvavo.Activity.Feedback;

/**
 * Listener for feedback submit button
 */
public class FeedbackSubmitListener implements View.OnClickListener {
    public final Feedback feedback;

    public FeedbackSubmitListener(Feedback feedback) {
        this.feedback = feedback;
    }

    @Override
    public void onClick(View view) {
        if (feedback.consultationRating == -5 || feedback.appRating == -5) {
            Toast.makeText(feedback, "Please provide a rating. We value your feedback.", Toast.LENGTH_LONG).show();
        } else {
            // The comment is copied into feedback.feedbackComment before the task starts, as the
            // task is given no arguments.
            feedback.feedbackComment = feedback.feedbackText.getText().toString();
            if(CommonMethods.isNetworkConnected(feedback)) {
                feedback.new SubmitFeedbackTask()
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else
            {
                CommonMethods.profileCompleteness(feedback,"No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
            }
        }
    }
}
