/*
 * Checks the booking screen's choice before handing it to the payment summary. Only the first
 * package and its first booking type are used. That type picks which member list and which date
 * are checked, and which prefix the package extras get. Both member lists, the user's own slug,
 * email and name, and the home address and pin code go along for either type.
 */
package app.healthcheck.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.healthchecks.models.PackageDetails;

import com.peltezo.vidalhealth.HealthChecks.Activities.AppointmentDetails;
import com.peltezo.vidalhealth.HealthChecks.Activities.PaymentSummary;

import java.util.ArrayList;

/**
 * Books the picked members for the package: with at least one member ticked and a date chosen
 * (the home slot for "At Home", the date spinner otherwise), it opens the charges screen with the
 * members, the package, the branch and the date of the package's collection type.
 */
public class AppointmentSubmitClickListener implements View.OnClickListener {

    public final AppointmentDetails details;

    public AppointmentSubmitClickListener(AppointmentDetails details) {
        this.details = details;
    }

    @Override
    public void onClick(View v) {
        // Without loaded package details there is nothing to book, so the click does nothing.
        if (details.packageDetails.isEmpty()) {
            return;
        }
        PackageDetails packageDetails = details.packageDetails.get(0);
        // bookingTypes needs at least one entry; an empty list throws here.
        String collectionType = packageDetails.bookingTypes.get(0);
        // Any type other than At Home, compared ignoring case, is treated as at the center.
        boolean atHome = collectionType.equalsIgnoreCase("At Home");
        ArrayList<String> members = atHome ? details.homeSelectedSlugs : details.centerSelectedSlugs;
        String date = atHome ? details.slotDate : details.atCenterDate;
        if (members.isEmpty()) {
            Toast.makeText(details.activity, "Please select a member", Toast.LENGTH_SHORT).show();
            return;
        }
        if (date == null || date.isEmpty()) {
            Toast.makeText(details.activity, "Please select appointment date", Toast.LENGTH_SHORT).show();
            return;
        }
        // Example: At Home gives extras such as at_home_date and at_home_collection_type; any
        // other type gives at_center_date and at_center_collection_type.
        String prefix = atHome ? "at_home" : "at_center";
        Intent intent = new Intent(details.activity, PaymentSummary.class);
        // Both member lists are sent, so the summary also gets the other type's selection.
        intent.putExtra("at_home_patient_slug_list", details.homeSelectedSlugs);
        intent.putExtra("at_center_patient_slug_list", details.centerSelectedSlugs);
        intent.putExtra(prefix + "_date", date);
        intent.putExtra(prefix + "_collection_type", collectionType);
        intent.putExtra(prefix + "_health_package_name", packageDetails.packageName);
        intent.putExtra(prefix + "_hospital_branch_name", packageDetails.branchName);
        intent.putExtra(prefix + "_hospital_branch_address", packageDetails.branchAddress);
        intent.putExtra("self_patient_slugs", details.patientSlug);
        intent.putExtra("self_patient_email", details.patientModel.email);
        intent.putExtra("self_patient_full_name", details.patientModel.full_name);
        intent.putExtra("at_home_pin_code", details.atHomePinCode);
        intent.putExtra("at_home_address", details.atHomeAddress);
        details.startActivity(intent);
    }
}
