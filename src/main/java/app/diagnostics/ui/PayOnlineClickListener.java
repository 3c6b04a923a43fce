/*
 * Selects online payment on the options screen. It sets the static booking flow to 1 and the
 * global payOnlineSelected flag, checks only the online box, and shows the proceed button labelled
 * Pay Online.
 */
package app.diagnostics.ui;

import android.view.View;

import com.peltezo.vidalhealth.Common.Constants;

public class PayOnlineClickListener implements View.OnClickListener {
        public final AppointmentPaymentOptionsFragment paymentFragment;

        public PayOnlineClickListener(AppointmentPaymentOptionsFragment appointmentPaymentOptionsFragment) {
            this.paymentFragment = appointmentPaymentOptionsFragment;
        }

        @Override
        public void onClick(View v) {
            // This value and payOnlineSelected are static, so both outlive this fragment instance.
            AppointmentPaymentOptionsFragment.bookingFlow = 1;
            paymentFragment.payAtHospitalCheckBox.setChecked(false);
            paymentFragment.payOnlineCheckBox.setChecked(true);
            paymentFragment.proceedButton.setVisibility(View.VISIBLE);
            paymentFragment.proceedButton.setText("Pay Online");
            Constants.payOnlineSelected = true;
        }
    }
