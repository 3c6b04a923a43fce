/*
 * Switches the payment choice to paying at the centre. It sets the static bookingFlow to 2, checks
 * only the pay-at-hospital box, shows the proceed button with a matching label, and clears the
 * global online-payment flag.
 */
package app.diagnostics.ui;

import android.view.View;

import com.peltezo.vidalhealth.Common.Constants;

public class PayAtCentreClickListener implements View.OnClickListener {
    public final AppointmentPaymentOptionsFragment owner;

    public PayAtCentreClickListener(AppointmentPaymentOptionsFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View view) {
        AppointmentPaymentOptionsFragment.bookingFlow = 2;
        owner.payAtHospitalCheckBox.setChecked(true);
        owner.payOnlineCheckBox.setChecked(false);
        owner.proceedButton.setVisibility(View.VISIBLE);
        owner.proceedButton.setText("Pay at Diagnostic Centre");
        Constants.payOnlineSelected = false;
    }
}
