/*
 * Follows the same retry path as the first option but with flow state 2. When online, the static
 * AppointmentPaymentOptionsFragment.flowState is set to 2 and booking is restarted for the
 * fragment's activity.
 */
package app.ui.appointment;

import android.view.View;

import com.peltezo.vidalhealth.Common.CommonMethods;

public class RetryOptionTwoClickListener implements View.OnClickListener {
    public final AppointmentConfirmFragment fragment;

    public RetryOptionTwoClickListener(AppointmentConfirmFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        if (CommonMethods.isNetworkConnected(fragment.getActivity())) {
            AppointmentPaymentOptionsFragment.flowState = 2;
            AppointmentPaymentOptionsFragment.proceedWithBooking(fragment.getActivity());

        } else {
            // Without a connection, nothing changes except that the alert is shown.
            CommonMethods.showAlertDialog(fragment.getActivity(), "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
        }
    }
}
