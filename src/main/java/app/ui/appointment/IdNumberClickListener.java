/*
 * Submit handler for the ID number step: it trims the entered text and validates it against the ID
 * type held in the activity's flow values. Only when the check passes does it store the number and
 * advance the flow.
 */
package app.ui.appointment;

import android.view.View;

import app.core.validation.InputValidator;
import app.text.CommonUtils;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.VcOne.Activity.ScreenAppointmentNew;

public class IdNumberClickListener implements View.OnClickListener {

    public final IdNumberFragment owner;

    public IdNumberClickListener(IdNumberFragment owner) {

        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        String idNumber = CommonUtils.trimmedText(this.owner.valueField);
        // When the check fails, nothing is saved and the user stays on this step.
        if (InputValidator.isValidId(this.owner.getActivity(), idNumber, ((ScreenAppointmentNew) this.owner.getActivity()).flowValues.get("id_type"))) {
            CommonMethods.putActivityValue(this.owner.getActivity(), "id_number", idNumber);
            ((ScreenAppointmentNew) this.owner.getActivity()).navigateAfterFragment(this.owner, "false");
        }
    }
}
