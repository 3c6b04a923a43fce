/*
 * Handles the proceed button on the confirmation screen. A user whose full registration is done
 * leaves the booking activity, and anyone else goes on to the next flow step.
 */
package app.ui.appointment;

import android.view.View;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.VcOne.Activity.ScreenAppointmentNew;

public class ProceedClickListener implements View.OnClickListener {
    public final AppointmentConfirmFragment fragment;

    public ProceedClickListener(AppointmentConfirmFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (CommonMethods.parseBooleanString(CommonMethods.getActivityValue(fragment.getActivity(), "full_registation_complete"))) {
            fragment.getActivity().finish();
        } else {
            // 5 is the status that AppointmentConfirmFragment renders as pay at hospital.
            Constants.paymentStatus = 5;
            ((ScreenAppointmentNew) fragment.getActivity()).navigateAfterFragment(fragment, "false");
        }
    }
}
