/*
 * Sends an opt-in or opt-out consent request whenever the toggle changes. It rebuilds
 * activity.requestParams with the mobile number, user id, employee number and policy group id. It
 * then runs WhatsAppConsentTask against the optIn URL when checked and the optOut URL when
 * unchecked. Source activity makes a successful reply show a dialog.
 */
package app.tpa.ui.tasks;

import android.widget.CompoundButton;

import com.peltezo.vidalhealth.TPA.WhatsppConsent.QuickLinksWhatsAppActivity;

import java.util.HashMap;

public class WhatsAppConsentToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final QuickLinksWhatsAppActivity activity;

    public WhatsAppConsentToggleListener(QuickLinksWhatsAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        activity.requestParams = new HashMap<>();
        // A non-empty consentMobile is used; otherwise the trimmed number typed in mobileEditText
        // is sent.
        if(activity.consentMobile!=null && !activity.consentMobile.equalsIgnoreCase(""))
            activity.requestParams.put("mobileNo", activity.consentMobile);
        else
            activity.requestParams.put("mobileNo", activity.mobileEditText.getText().toString().trim());

        activity.requestParams.put("userId", activity.consentUserId);
        activity.requestParams.put("empNo", activity.employeeNo);
        activity.requestParams.put("polGrpSeqId", activity.policyGroupSeqId);
        if(isChecked)
            new WhatsAppConsentTask(activity, "https://members.example/mobilerest/mobileapp/optIn", activity.requestParams,"activity").execute();
        else
            new WhatsAppConsentTask(activity, "https://members.example/mobilerest/mobileapp/optOut", activity.requestParams,"activity").execute();
    }
}
