/*
 * Shows the WhatsApp updates screen and picks one of two layouts from consent values saved in the
 * "login" store. If a consent mobile is stored, the screen shows that number and a switch that is
 * on only when the saved status is "OPT". Otherwise it hides the switch and the update text and
 * offers a mobile field with a send-OTP button. Later behaviour is handled by three helper objects
 * that each receive this activity: a phone-length watcher on the field, a click listener on the
 * button, and a toggle listener on the switch. The fields are public, so any code holding this
 * activity can reach them.
 */
package com.peltezo.vidalhealth.TPA.WhatsppConsent;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import app.claims.upload.EcardHelper;
import app.claims.upload.PhoneLengthWatcher;
import app.tpa.ui.tasks.QuickLinksWhatsAppClickListener;
import app.tpa.ui.tasks.WhatsAppConsentToggleListener;

import com.google.android.material.textfield.TextInputLayout;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.Activities.TPABaseActivity;

import java.util.HashMap;

import org.json.JSONObject;

public class QuickLinksWhatsAppActivity extends TPABaseActivity {

    public Activity activity;
    /**
     * Read once in onCreate from the "login" store. A value stays null if its lookup throws or
     * comes after one that throws.
     */
    public String consentStatus, consentMobile,consentUserId,policyGroupSeqId,employeeNo;
    public RelativeLayout withMobileLayout, withoutMobileLayout;
    public TextView mobileNumberText, whatsAppUpdateText;
    public EditText mobileEditText;
    public Button sendOtpButton;
    public JSONObject requestJson;
    public HashMap<String, String> requestParams;
    public Switch optSwitch;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.activity_quick_links_whats_app, contentFrame);
        activity = QuickLinksWhatsAppActivity.this;
        titleText.setText("WhatsApp Updates");
        withMobileLayout = findViewById(R.id.relative_with_mobile);
        withoutMobileLayout = findViewById(R.id.relative_without_mobile);
        TextView descriptionText = findViewById(R.id.txt_msg);
        mobileNumberText = findViewById(R.id.txt_mobile_number);
        TextView descriptionNewUser = findViewById(R.id.txt_msg_enter_number);
        TextInputLayout mobileLayout =  findViewById(R.id.lay_mobile);
        mobileEditText = findViewById(R.id.ed_login_mobile);
        optSwitch = findViewById(R.id.switch_opt);
        sendOtpButton = findViewById(R.id.btn_send_otp);
        whatsAppUpdateText = findViewById(R.id.txt_whatsapp_update);
        // One try block covers all five reads, so the first exception skips the reads after it and
        // leaves those fields null.
        try {
            consentStatus = EcardHelper.getLoginValue(activity, "login", "whatsAppConsentStatus");
            consentMobile = EcardHelper.getLoginValue(activity, "login", "whatsAppConsentMobile");
            consentUserId = EcardHelper.getLoginValue(activity, "login", "whatsAppConsentUserId");
            policyGroupSeqId = EcardHelper.getLoginValue(activity, "login", "whatsAppConsentPolicyGrpSeqId");
            employeeNo = EcardHelper.getLoginValue(activity, "login", "employeeno");
        }catch (Exception e){
            e.printStackTrace();
        }
        // With equalsIgnoreCase(""), this is only an emptiness test. Both null and "" send the
        // screen down the new-user branch.
        if(consentMobile != null && !consentMobile.equalsIgnoreCase("")) {
            // The compare ignores case, so "opt" also turns the switch on. Any other status,
            // including null, leaves it off.
            if(consentStatus != null && consentStatus.equalsIgnoreCase("OPT")){
                optSwitch.setChecked(true);
            }else {
                optSwitch.setChecked(false);
            }
            withoutMobileLayout.setVisibility(View.GONE);
            withMobileLayout.setVisibility(View.VISIBLE);
            mobileNumberText.setText("Mobile Number: " + consentMobile);
        }else {
            withMobileLayout.setVisibility(View.GONE);
            withoutMobileLayout.setVisibility(View.VISIBLE);
            // Without a stored number, neither the switch nor its text is shown, so sending an OTP
            // is the only action offered.
            optSwitch.setVisibility(View.GONE);
            whatsAppUpdateText.setVisibility(View.GONE);
            sendOtpButton.setVisibility(View.VISIBLE);
        }
        mobileEditText.addTextChangedListener(new PhoneLengthWatcher(mobileEditText,sendOtpButton,QuickLinksWhatsAppActivity.this));
        sendOtpButton.setOnClickListener(new QuickLinksWhatsAppClickListener(this));
        // The listener is attached after setChecked runs above, so setting the initial switch
        // state does not trigger a consent toggle.
        optSwitch.setOnCheckedChangeListener(new WhatsAppConsentToggleListener(this));
    }
}
