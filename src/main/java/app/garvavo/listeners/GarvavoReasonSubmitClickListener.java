/*
 * On submit, calls CommonMethods.hideKeyboard and copies the question text into the active
 * consultation's consultation_extras.patient_question. It then saves the consultation back through
 * AppUtils and hands the activity to ConsultationFlow.navigateFromActivity.
 */
package app.garvavo.listeners;

import android.view.View;

import app.call.session.ConsultationFlow;
import app.util.AppUtils;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.VcGarvavo.Activity.NewConsultationReasonTalkNowGarvavo;
import com.peltezo.vidalhealth.VcGarvavo.Models.ConsultationInstance.ConsultationModelCreateConsultation;

public class GarvavoReasonSubmitClickListener implements View.OnClickListener {
    public final NewConsultationReasonTalkNowGarvavo garvavoActivity;

    public GarvavoReasonSubmitClickListener(NewConsultationReasonTalkNowGarvavo activity) {
        this.garvavoActivity = activity;
    }

    @Override
    public void onClick(View view) {
        CommonMethods.hideKeyboard(garvavoActivity);
        ConsultationModelCreateConsultation consultation = AppUtils.getActiveConsultation();
        consultation.consultation_extras.patient_question = garvavoActivity.questionEdit.getText().toString();
        // The save runs before navigation, so the stored consultation already holds the question
        // when the flow moves on.
        AppUtils.saveActiveConsultation(consultation);
        ConsultationFlow.navigateFromActivity(garvavoActivity, null);
    }
}
