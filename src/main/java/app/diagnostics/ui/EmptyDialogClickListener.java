/*
 * A dialog button listener with an empty body: a click runs no code of its own, and the referral
 * task argument is not kept.
 */
package app.diagnostics.ui;

import android.content.DialogInterface;

public class EmptyDialogClickListener implements DialogInterface.OnClickListener {
        public EmptyDialogClickListener(AppointmentPaymentFragment.ReferralCodeTask referralCodeTask) {
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {

        }
    }
