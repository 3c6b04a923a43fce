/*
 * Opens the AppointmentSlot screen from AppointmentDetails and asks for a result. It passes the
 * chosen branch's address, slug and pincode, plus the package slug, as string extras.
 */
package app.healthcheck.listeners;

import android.content.Intent;
import android.view.View;

import com.peltezo.vidalhealth.HealthChecks.Activities.AppointmentDetails;
import com.peltezo.vidalhealth.HealthChecks.Activities.AppointmentSlot;

public class AppointmentSlotClickListener implements View.OnClickListener {
    public final AppointmentDetails details;

    public AppointmentSlotClickListener(AppointmentDetails appointmentDetails) {
        this.details = appointmentDetails;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(details
                .activity, AppointmentSlot.class);
        intent.putExtra("hospital_branch_address", details
                .branchAddress);
        intent.putExtra("health_package_slug", details
                .packageSlug);
        intent.putExtra("hospital_branch_slug", details
                .branchSlug);
        intent.putExtra("hospital_branch_pincode", details
                .branchPincode);
        // pageIndex serves as the request code, so details' onActivityResult receives the slot
        // screen's result tagged with that value.
        details
                .startActivityForResult(intent, details
                        .pageIndex);
    }
}
