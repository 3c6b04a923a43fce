/*
 * Opens the RelationMatrix screen from AppointmentDetails with no extras and without waiting for a
 * result. The Intent is built on details.activity as its context but started from details itself.
 */
package app.healthcheck.listeners;

import android.content.Intent;
import android.view.View;

import com.peltezo.vidalhealth.HealthChecks.Activities.AppointmentDetails;
import com.peltezo.vidalhealth.HealthChecks.Activities.RelationMatrix;

public class OpenRelationMatrixClickListener implements View.OnClickListener {
    public final AppointmentDetails details;

    public OpenRelationMatrixClickListener(AppointmentDetails appointmentDetails) {
        this.details = appointmentDetails;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(details.activity, RelationMatrix.class);
        details.startActivity(intent);
    }
}
