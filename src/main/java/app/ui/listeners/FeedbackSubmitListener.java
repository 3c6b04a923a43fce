/*
 * Turns the feedback screen's state into local database rows on click. A submit first writes a
 * patient_feedback record and a Yes or No answer for feedbackSlug, taken from isSuccess, and marks
 * the appointment as feedback_collected. When options were chosen, it adds a second answer row for
 * questionSlug. Every row is stored with sync_complete set to false, and the activity's back
 * navigation runs before the home screen is started.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.peltezo.vidalhealth.Common.HomeScreen.HomeScreenActivity;
import com.peltezo.vidalhealth.VcOne.Activity.FeedbackalertActivity;

import java.util.HashMap;

import org.json.JSONArray;

/**
 * Saves the feedback locally, then opens the home screen with ISFeedback set to "done",
 * unless a required question has no option selected.
 */
public class FeedbackSubmitListener implements View.OnClickListener {

    public final FeedbackalertActivity activity;

    public FeedbackSubmitListener(FeedbackalertActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        FeedbackalertActivity feedbackalertActivity = this.activity;
        // Nothing is written when a required question has no option selected.
        if (feedbackalertActivity.selectedOptions.size() > 0 || !feedbackalertActivity.isRequired) {
            HashMap<String, String> patientFeedbackMap = new HashMap<>();
            patientFeedbackMap.put("patient_feedback_slug", this.activity.patientFeedbackSlug);
            patientFeedbackMap.put("patient_slug", this.activity.appointment.patient_slug);
            patientFeedbackMap.put("appointment_slug", this.activity.appointment.appointment_slug);
            patientFeedbackMap.put("specialist_slug", this.activity.appointment.specialist_slug);
            patientFeedbackMap.put("hospital_branch_slug", this.activity.appointment.hospital_branch_slug);
            patientFeedbackMap.put("sync_complete", "false");
            this.activity.dbHelper.upsertBySlug("patient_feedback", patientFeedbackMap);
            HashMap<String, String> patientFeedbackAnswerMap = new HashMap<>();
            patientFeedbackAnswerMap.put("patient_feedback_slug", this.activity.patientFeedbackSlug);
            // generateUniqueSlug is called for each row, so the Yes/No answer and the option
            // answer get distinct slugs and stay separate rows.
            patientFeedbackAnswerMap.put("patient_feedback_answer_slug", this.activity.dbHelper.generateUniqueSlug("patient_feedback_answer", "patient_feedback_answer_slug"));
            patientFeedbackAnswerMap.put("hospital_feedback_slug", this.activity.feedbackSlug);
            patientFeedbackAnswerMap.put("sync_complete", "false");

            if(this.activity.isSuccess){
                patientFeedbackAnswerMap.put("answer", "Yes");
            }else{
                patientFeedbackAnswerMap.put("answer", "No");
            }

            this.activity.dbHelper.upsertBySlug("patient_feedback_answer", patientFeedbackAnswerMap);
            HashMap<String, String> appointmentMap = new HashMap<>();
            appointmentMap.put("appointment_slug", this.activity.appointment.appointment_slug);
            appointmentMap.put("feedback_collected", "true");
            this.activity.dbHelper.upsertBySlug("appointment", appointmentMap);
            // selectedOptions is checked again because the outer test also lets an empty list
            // through when the question isn't required.
            if (this.activity.selectedOptions.size() > 0) {
                HashMap<String, String> patientFeedbackAnswerMap1 = new HashMap<>();
                patientFeedbackAnswerMap1.put("patient_feedback_slug", this.activity.patientFeedbackSlug);
                patientFeedbackAnswerMap1.put("patient_feedback_answer_slug", this.activity.dbHelper.generateUniqueSlug("patient_feedback_answer", "patient_feedback_answer_slug"));
                patientFeedbackAnswerMap1.put("hospital_feedback_slug", this.activity.questionSlug);
                patientFeedbackAnswerMap1.put("sync_complete", "false");
                // When multiple answers are allowed, all choices are stored as one JSON array
                // string, so options A and B become ["A","B"]. Otherwise only the first selected
                // option is kept as plain text, and it must be a String for the cast.
                if (this.activity.allowMultiple) {
                    patientFeedbackAnswerMap1.put("multiple_answers", new JSONArray(this.activity.selectedOptions).toString());
                } else {
                    patientFeedbackAnswerMap1.put("answer", (String) this.activity.selectedOptions.get(0));
                }
                this.activity.dbHelper.upsertBySlug("patient_feedback_answer", patientFeedbackAnswerMap1);
                // onBackPressed returns to this method, so the appointment update and the
                // home-screen launch below still run after it.
                this.activity.onBackPressed();
            } else if (this.activity.isRequired) {
                Toast.makeText( this.activity, "None of the option is selected", Toast.LENGTH_SHORT).show();
            } else {
                this.activity.onBackPressed();
            }
            // This second appointment update is keyed by appointmentSlug through upsertRow with
            // the key column named, while the earlier update used appointment.appointment_slug.
            HashMap<String, String> appointmentMap1 = new HashMap<>();
            appointmentMap1.put("appointment_slug", this.activity.appointmentSlug);
            appointmentMap1.put("feedback_collected", "true");
            this.activity.dbHelper.upsertRow("appointment", "appointment_slug", appointmentMap1);
            this.activity.dbHelper.updateColumn("patient_feedback", "sync_complete", "false");
        } else {
            Toast.makeText( this.activity, "None of the option is selected", Toast.LENGTH_SHORT).show();
            // Returning here skips the home-screen launch and leaves the user on the feedback
            // screen.
            return;
        }
        Intent intent=new Intent(this.activity,HomeScreenActivity.class);
        intent.putExtra("ISFeedback","done");
        this.activity.startActivity(intent);

    }
}
