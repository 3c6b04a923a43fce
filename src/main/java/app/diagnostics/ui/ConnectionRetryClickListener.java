/*
 * Retries the payment step from the confirmation screen. When a network connection is present, it
 * sets the shared static bookingFlow to 2 before calling proceedWithPayment. Otherwise it shows a
 * no-connection message and leaves bookingFlow unchanged.
 */
package app.diagnostics.ui;

import android.view.View;

import com.peltezo.vidalhealth.Common.CommonMethods;

public class ConnectionRetryClickListener implements View.OnClickListener {

    public final AppointmentConfirmFragment fragment;

    public ConnectionRetryClickListener(AppointmentConfirmFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (CommonMethods.isNetworkConnected(fragment.getActivity())) {
            AppointmentPaymentOptionsFragment.bookingFlow = 2;
            AppointmentPaymentOptionsFragment.proceedWithPayment(fragment.getActivity());
        } else {
            CommonMethods.profileCompleteness(fragment.getActivity(), "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
        }
    }
}
