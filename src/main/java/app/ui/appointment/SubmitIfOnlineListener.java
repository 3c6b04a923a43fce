package app.ui.appointment;

import android.view.View;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.VcOne.Activity.ScreenAppointmentNew;

public class SubmitIfOnlineListener implements View.OnClickListener {
    public final AppointmentPaymentOptionsFragment owner;

    public SubmitIfOnlineListener(AppointmentPaymentOptionsFragment o) {
        owner = o;
    }

    @Override
    public void onClick(View v) {
        // Without a network connection the flow does not advance; the user sees an alert and stays
        // on this screen.
        if (CommonMethods.isNetworkConnected(this.owner.getActivity())) {
            ((ScreenAppointmentNew) this.owner.getActivity()).navigateAfterFragment(this.owner, "false");
        } else {
            CommonMethods.showAlertDialog(this.owner.getActivity(), "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
        }
    }
}
