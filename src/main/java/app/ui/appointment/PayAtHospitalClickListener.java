/*
 * Selects pay-at-hospital on click. It sets the static flowState to 2, checks only the hospital
 * box, shows the proceed button labelled for it and sets the global payAtHospital flag.
 */
package app.ui.appointment;

import android.view.View;

import com.peltezo.vidalhealth.Common.Constants;

import app.text.CommonUtils;

public class PayAtHospitalClickListener implements View.OnClickListener {
    public final AppointmentPaymentOptionsFragment owner;

    public PayAtHospitalClickListener(AppointmentPaymentOptionsFragment o) {
        owner = o;
    }

    @Override
    public void onClick(View v) {
        // This is a static field shared across fragment instances; PayOnlineClickListener writes 1
        // here instead.
        AppointmentPaymentOptionsFragment.flowState = 2;
        owner.payAtHospitalCheck.setChecked(true);
        owner.payOnlineCheck.setChecked(false);
        owner.proceedButton.setVisibility(View.VISIBLE);
        owner.proceedButton.setText("Pay at Hospital");
        Constants.payAtHospital = true;
        System.out.println(CommonUtils.newBuilderWithString("pppppp  hos ").append(AppointmentPaymentOptionsFragment.flowState).toString());
    }
}
