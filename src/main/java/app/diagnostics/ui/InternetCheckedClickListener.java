/*
 * Advances the appointment flow from the payment options fragment when a network connection is
 * present. Otherwise it shows a no-connection alert and leaves the user on this step. Connectivity
 * is checked again on each tap, so the user can retry after reconnecting.
 */
package app.diagnostics.ui;

import android.view.View;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Diagnostics.Activity.ScreenDiagnosticsActivity;

public class InternetCheckedClickListener implements View.OnClickListener {
    public final AppointmentPaymentOptionsFragment owner;

    public InternetCheckedClickListener(AppointmentPaymentOptionsFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View view) {
        if (CommonMethods.isNetworkConnected(owner.getActivity()))
            ((ScreenDiagnosticsActivity) owner.getActivity())
                    .goToNextStep(owner,
                            "false");
        else
            CommonMethods.showAlertDialog(owner.getActivity(), "No Internet Connection Detected",
                    "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
    }
}
