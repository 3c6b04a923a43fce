package app.listeners;

import android.view.View;

import app.tpa.ui.tasks.WhatsAppConsentTask;

import com.peltezo.vidalhealth.TPA.Activities.HomeDashBoardActivityTPA;

import java.util.HashMap;

/**
 * Opts the stored mobile number in to WhatsApp messages from the home screen's consent dialog.
 * The task restores the home layout once the server has recorded the consent.
 */
public class OptInClickListener implements View.OnClickListener {
    public final HomeDashBoardActivityTPA activity;

    public OptInClickListener(HomeDashBoardActivityTPA activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.requestParams = new HashMap<>();
        activity.requestParams.put("mobileNo", activity.mobileNumber);
        activity.requestParams.put("userId", activity.whatsAppUserId);
        activity.requestParams.put("empNo", activity.employeeNo);
        activity.requestParams.put("polGrpSeqId", activity.whatsAppPolicyGrpSeqId);
        activity.whatsAppDialog.dismiss();
        new WhatsAppConsentTask(activity, "https://members.example/mobilerest/mobileapp/optIn", activity.requestParams, "home",
                activity.whatsAppDialog, activity.homeLayout).execute();
    }
}
