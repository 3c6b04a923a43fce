/*
 * On click, asks the host activity to navigate past the owning registration-complete fragment,
 * passing "false" as the flag. The owner's activity must be a ScreenAppointmentNew.
 */
package app.ui.appointment;

import android.view.View;

import com.peltezo.vidalhealth.VcOne.Activity.ScreenAppointmentNew;

public class ShowFlagClickListener implements View.OnClickListener {

    public final RegistrationCompleteFragment owner;


    public ShowFlagClickListener(RegistrationCompleteFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        ((ScreenAppointmentNew) owner.getActivity()).navigateAfterFragment(owner,"false");
    }
}
