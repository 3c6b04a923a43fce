/*
 * Selects online payment on click. It sets the static flowState to 1, checks only the online box,
 * shows the proceed button labelled Pay Online and clears the global payAtHospital flag.
 */
package app.ui.appointment;

import android.view.View;

import com.peltezo.vidalhealth.Common.Constants;

import app.text.CommonUtils;

public class PayOnlineClickListener implements View.OnClickListener {
    public final AppointmentPaymentOptionsFragment owner;

    public PayOnlineClickListener(AppointmentPaymentOptionsFragment o) {
        owner = o;
    }

    @Override
    public void onClick(View v) {
        AppointmentPaymentOptionsFragment.flowState = 1;
        owner.payAtHospitalCheck.setChecked(false);
        owner.payOnlineCheck.setChecked(true);
        owner.proceedButton.setVisibility(View.VISIBLE);
        owner.proceedButton.setText("Pay Online");
        // The flag is cleared here so that an earlier pay-at-hospital choice does not carry over.
        Constants.payAtHospital = false;
        System.out.println(CommonUtils.newBuilderWithString("pppppp onl ").append(AppointmentPaymentOptionsFragment.flowState).toString());
    }
}
