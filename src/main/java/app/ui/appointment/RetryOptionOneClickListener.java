/*
 * Retries booking from the confirmation screen with flow state 1 when a network connection is
 * present, and otherwise shows a no-connection alert.
 */
package app.ui.appointment;

import android.view.View;

import com.peltezo.vidalhealth.Common.CommonMethods;

public class RetryOptionOneClickListener implements View.OnClickListener {
    public final AppointmentConfirmFragment fragment;

    public RetryOptionOneClickListener(AppointmentConfirmFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        int defaultStatus = AppointmentConfirmFragment.defaultStatus;
        if (CommonMethods.isNetworkConnected(fragment.getActivity())) {
            // The shared static flowState is set before proceedWithBooking runs, so it is already
            // 1 during that call. A tap while offline leaves it unchanged.
            AppointmentPaymentOptionsFragment.flowState = 1;
            AppointmentPaymentOptionsFragment.proceedWithBooking(fragment.getActivity());

        } else {
            CommonMethods.showAlertDialog(fragment.getActivity(), "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
        }
    }
}
