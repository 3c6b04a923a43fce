/*
 * Copies the text of each selected spinner item into the screen's relation field.
 */
package app.healthcheck.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.peltezo.vidalhealth.HealthChecks.Activities.AppointmentDetails;

/**
 * Keeps the picked relation of the member form.
 */
public class RelationSpinnerListener implements AdapterView.OnItemSelectedListener {

    public final AppointmentDetails details;

    public RelationSpinnerListener(AppointmentDetails details) {
        this.details = details;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
        // String.valueOf turns a null item into the text "null" rather than throwing.
        details.relation = String.valueOf(adapterView.getItemAtPosition(i));
    }

    /**
     * When the selection is cleared, relation keeps its last value.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
