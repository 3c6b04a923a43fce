/*
 * Click handler for the payment step: it saves the owning fragment's total payable amount as an
 * activity value, then asks the hosting appointment activity to move past that fragment.
 */
package app.ui.appointment;

import android.view.View;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.VcOne.Activity.ScreenAppointmentNew;

public class AmountClickListener implements View.OnClickListener {
    public final AppointmentPaymentFragment owner;

    public AmountClickListener(AppointmentPaymentFragment owner) {

        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if(this.owner.isCorporate != null && !this.owner.isCorporate.equalsIgnoreCase("")){
            this.owner.isCorporate.equalsIgnoreCase("True");
        }
        // The amount is stored before navigating, so it is already saved when the activity moves
        // on; the cast requires the host to be ScreenAppointmentNew.
        CommonMethods.putActivityValue(this.owner.getActivity(), "fv_appointment_amount ", this.owner.totalPayable);
        ((ScreenAppointmentNew) this.owner.getActivity()).navigateAfterFragment(this.owner, "false");
    }
}
