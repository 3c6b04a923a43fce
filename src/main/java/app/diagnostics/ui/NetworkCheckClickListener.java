/*
 * Starts payment from the appointment confirmation screen when the device is online, and shows a
 * no-connection alert otherwise.
 */
package app.diagnostics.ui;

import android.view.View;

import com.peltezo.vidalhealth.Common.CommonMethods;

public class NetworkCheckClickListener implements View.OnClickListener {
    public final AppointmentConfirmFragment fragment;

    public NetworkCheckClickListener(AppointmentConfirmFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        int defaultState = AppointmentConfirmFragment.DEFAULT_STATE;
        // bookingFlow is set to 1 before proceedWithPayment is called. Because the field is
        // static, the value is shared and stays set after this screen is gone.
        if (CommonMethods.isNetworkConnected(fragment.getActivity())) {
            AppointmentPaymentOptionsFragment.bookingFlow = 1;
            AppointmentPaymentOptionsFragment.proceedWithPayment(fragment.getActivity());
            return;
        }
        CommonMethods.showAlertDialog(fragment.getActivity(), "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
    }
}
