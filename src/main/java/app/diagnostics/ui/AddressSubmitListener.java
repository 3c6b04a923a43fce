/*
 * Handles the submit tap on the address form. It reads the street, locality, city and pincode
 * fields of the host fragment and validates them in that order. When all pass, it stores each
 * value in the activity under a patient key and asks the diagnostics activity to move on from the
 * host step.
 */
package app.diagnostics.ui;

import android.view.View;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Diagnostics.Activity.ScreenDiagnosticsActivity;

import app.core.validation.InputValidator;
import app.text.CommonUtils;

public class AddressSubmitListener implements View.OnClickListener {
    public final AddressFragment host;

    public AddressSubmitListener(AddressFragment fragment) {
        host = fragment;
    }

    @Override
    public void onClick(View view) {
        String street = CommonUtils.trimmedText(host.streetField);
        String area = CommonUtils.trimmedText(host.addressField);
        String city = CommonUtils.trimmedText(host.cityField);
        String zipcode = CommonUtils.trimmedText(host.pincodeField);
        // The && chain stops at the first failing check, in the order street, locality, city,
        // pincode. Nothing is stored and no step is taken unless all four pass. Validation
        // messages are shown through the static ScreenDiagnosticsActivity.instance rather than the
        // host's own activity.
        if (InputValidator.validateNotEmpty(ScreenDiagnosticsActivity.instance, street,
                "Street")
                && InputValidator.validateNotEmpty(ScreenDiagnosticsActivity.instance, area,
                "Locality")
                && InputValidator.validateNotEmpty(ScreenDiagnosticsActivity.instance, city, "City")
                && InputValidator.validatePincode(ScreenDiagnosticsActivity.instance, zipcode,
                "Pincode")) {
            // All four values are saved before goToNextStep is called, so the following step can
            // read them from the activity.
            CommonMethods.putActivityValue(host.getActivity(),
                    "patient_street_address", street);
            CommonMethods.putActivityValue(host.getActivity(),
                    "patient_area_or_locality", area);
            CommonMethods.putActivityValue(host.getActivity(),
                    "patient_city", city);
            CommonMethods.putActivityValue(host.getActivity(),
                    "patient_pincode", zipcode);
            ((ScreenDiagnosticsActivity)host.getActivity()).goToNextStep(host, "false");
        }
    }
}
