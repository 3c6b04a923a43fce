/*
 * Saves the patient's question into the active consultation and moves the consultation flow on. An
 * empty question is refused only for text consultations, so other types can continue with a blank
 * question. After saving, SaveQuestionTask runs unless the consultation is talk-now or of the text
 * type. In those cases ConsultationFlow.navigateFromActivity moves on directly.
 */
package app.garvavo.listeners;

import android.os.AsyncTask;
import android.view.View;

import com.peltezo.vidalhealth.Common.App;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.VcGarvavo.Activity.NewConsultationReasonGarvavo;
import com.peltezo.vidalhealth.VcGarvavo.Models.ConsultationInstance.ConsultationModelCreateConsultation;

import app.call.session.ConsultationFlow;
import app.util.AppUtils;

/**
 * Listener for question submit button
 */
public class QuestionSubmitListener implements View.OnClickListener {
    public final NewConsultationReasonGarvavo garvavo;

    public QuestionSubmitListener(NewConsultationReasonGarvavo garvavo) {
        this.garvavo = garvavo;
    }

    @Override
    public void onClick(View view) {
        // Whitespace-only input counts as empty here, but the untrimmed text is what gets stored
        // below.
        if (garvavo.questionInput.getText().toString().trim().length() <= 0 && garvavo.isTextConsultation) {
            AppUtils.showToastIfNotEmpty(App.appContext, "Please enter the question.");
        } else {
            CommonMethods.hideKeyboard(garvavo);
            garvavo.reasonText = garvavo.questionInput.getText().toString();
            garvavo.reasonText.length();
            // The consultation is read, changed and written back through AppUtils, so the question
            // is saved locally before either branch runs.
            ConsultationModelCreateConsultation active_consultation = AppUtils.getActiveConsultation();
            active_consultation.consultation_extras.patient_question = garvavo.reasonText;
            AppUtils.saveActiveConsultation(active_consultation);

            // Both conditions are read from AppUtils.getActiveConsultation again, after the save
            // above, and the type is compared with the consult_type_text string resource.
            if (!AppUtils.getActiveConsultation().consultation_talknow && !AppUtils.getActiveConsultation().consultation_type.equals(garvavo.getString(R.string.consult_type_text))) {
                if (CommonMethods.isNetworkConnected(garvavo)) {
                    garvavo.new SaveQuestionTask()
                            .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{});
                } else {
                    // Offline, the flow does not advance, but the question stays saved in the
                    // active consultation.
                    CommonMethods.profileCompleteness(garvavo,"No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
                }
            } else {
                ConsultationFlow.navigateFromActivity(garvavo, null);
            }
        }
    }
}
