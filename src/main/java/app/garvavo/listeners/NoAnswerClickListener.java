/*
 * Records a "No" answer to a yes/no health question and moves on to that question's follow-ups. It
 * writes question_id, parent_question_id and the answer into the activity's currentAnswerObject
 * and appends it to patientAnswers. It then asks the activity to show the question's
 * on_no_question array.
 */
package app.garvavo.listeners;

import android.view.View;

import com.peltezo.vidalhealth.VcGarvavo.Activity.NewConsultationHealthInfoNew;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NoAnswerClickListener implements View.OnClickListener {
    public final NewConsultationHealthInfoNew activity;
    public final JSONObject question;
    public final boolean answerFlag;

    public NoAnswerClickListener(NewConsultationHealthInfoNew activity,
                                 JSONObject question, boolean answerFlag) {
        this.activity = activity;
        this.question = question;
        this.answerFlag = answerFlag;
    }

    @Override
    public void onClick(View v) {
        try {
            // getJSONArray throws if on_no_question is missing, and that happens before any write,
            // so such a question records nothing and shows nothing.
            JSONArray questionArray = question.getJSONArray("on_no_question");
            // optString puts an empty string in place of a missing id or parent id.
            activity.currentAnswerObject.put("question_id", question.optString("id"));
            activity.currentAnswerObject.put("parent_question_id", question.optString("parent_question"));
            activity.currentAnswerObject.put("answer", "No");
            activity.patientAnswers.put(activity.currentAnswerObject);
            activity.showQuestionArray(questionArray, answerFlag);

        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }
}
