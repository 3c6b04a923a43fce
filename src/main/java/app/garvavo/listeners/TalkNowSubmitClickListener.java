/*
 * On submit, calls CommonMethods.hideKeyboard and copies the question text into the active
 * consultation's consultation_extras.patient_question. It saves the consultation through AppUtils
 * and passes talkNowActivity.activity to ConsultationFlow.navigateFromActivity.
 */
package app.garvavo.listeners;

import android.view.View;

import app.call.session.ConsultationFlow;
import app.util.AppUtils;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.VcGarvavo.Activity.TalkNowReasonActivity;
import com.peltezo.vidalhealth.VcGarvavo.Models.ConsultationInstance.ConsultationModelCreateConsultation;

public class TalkNowSubmitClickListener implements View.OnClickListener {
    public final TalkNowReasonActivity talkNowActivity;

    public TalkNowSubmitClickListener(TalkNowReasonActivity activity) {
        this.talkNowActivity = activity;
    }

    @Override
    public void onClick(View view) {
        CommonMethods.hideKeyboard(talkNowActivity.activity);
        ConsultationModelCreateConsultation consultation = AppUtils.getActiveConsultation();
        consultation.consultation_extras.patient_question = talkNowActivity.questionEditText.getText().toString();
        // The save runs before navigation, so the stored consultation already holds the question
        // when the flow moves on.
        AppUtils.saveActiveConsultation(consultation);
        ConsultationFlow.navigateFromActivity(talkNowActivity.activity, null);
    }
}
