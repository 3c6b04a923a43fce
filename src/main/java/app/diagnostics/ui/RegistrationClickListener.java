/*
 * Handles the registration button on the confirmation screen. When full_registation_complete
 * parses as true, the activity is finished. Otherwise the shared static Constants.nextStepIndex is
 * set to 5 before goToNextStep, so that value is in place when the activity moves on.
 */
package app.diagnostics.ui;

import android.view.View;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.Diagnostics.Activity.ScreenDiagnosticsActivity;

public class RegistrationClickListener implements View.OnClickListener {

    public final AppointmentConfirmFragment fragment;

    public RegistrationClickListener(AppointmentConfirmFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (CommonMethods.parseBooleanString(CommonMethods.getActivityValue(fragment.getActivity(), "full_registation_complete"))) {
            fragment.getActivity().finish();
        } else {
            Constants.nextStepIndex = 5;
            ((ScreenDiagnosticsActivity) fragment.getActivity()).goToNextStep(fragment, "false");
        }
    }
}
