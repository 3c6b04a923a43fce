/*
 * Handles the tap that confirms the appointment amount: it stores the fragment's totalPayableText
 * in activity storage and asks the hosting ScreenDiagnosticsActivity to move on from the payment
 * fragment.
 */
package app.diagnostics.ui;

import android.view.View;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Diagnostics.Activity.ScreenDiagnosticsActivity;

public class AppointmentAmountClickListener implements View.OnClickListener {
    public final AppointmentPaymentFragment fragment;

    public AppointmentAmountClickListener(AppointmentPaymentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        if((fragment.isCorporate != null) && !(fragment.isCorporate.equalsIgnoreCase(""))){

            // the result of this check is not used
            if(fragment.isCorporate.equalsIgnoreCase("True")) {
            }
        }

        // The amount is saved before goToNextStep so the next step can read it; the key ends with
        // a space, so readers must use that exact string.
        CommonMethods.putActivityValue(fragment.getActivity(), "fv_appointment_amount ", fragment.totalPayableText);
        ((ScreenDiagnosticsActivity) fragment.getActivity()).goToNextStep(fragment, "false");

    }
}
