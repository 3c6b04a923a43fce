/*
 * Checks AddressFragment's four address fields on click and, if all pass, saves them as activity
 * values and moves the appointment screen past this fragment. The checks run in order: street,
 * locality, city, then pincode. The && chain stops at the first failure, so nothing is saved
 * unless all four pass.
 */
package app.ui.appointment;

import android.view.View;

import app.core.validation.InputValidator;
import app.text.CommonUtils;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.VcOne.Activity.ScreenAppointmentNew;

public class AddressSubmitListener implements View.OnClickListener {

    public final AddressFragment fragment;

    public AddressSubmitListener(AddressFragment fragment) {

        this.fragment = fragment;

    }

    @Override
    public void onClick(View v) {

        String street = CommonUtils.trimmedText(this.fragment.streetField);
        // The text of addressField is checked as Locality and stored under
        // patient_area_or_locality, whatever its variable name.
        String state = CommonUtils.trimmedText(this.fragment.addressField);
        String city = CommonUtils.trimmedText(this.fragment.cityField);
        String pincode = CommonUtils.trimmedText(this.fragment.pincodeField);

        // The validators get the static ScreenAppointmentNew.instance as their context rather than
        // this fragment's activity.
        if (InputValidator.validateField(ScreenAppointmentNew.instance, street, "Street")
                && InputValidator.validateField(ScreenAppointmentNew.instance, state, "Locality")
                && InputValidator.validateField(ScreenAppointmentNew.instance, city, "City")
                && InputValidator.validatePincode(ScreenAppointmentNew.instance, pincode, "Pincode")) {
            CommonMethods.putActivityValue(this.fragment.getActivity(), "patient_street_address", street);
            CommonMethods.putActivityValue(this.fragment.getActivity(), "patient_area_or_locality", state);
            CommonMethods.putActivityValue(this.fragment.getActivity(), "patient_city", city);
            CommonMethods.putActivityValue(this.fragment.getActivity(), "patient_pincode", pincode);
            ((ScreenAppointmentNew) this.fragment.getActivity()).navigateAfterFragment(this.fragment, "false");

        }

    }

}
