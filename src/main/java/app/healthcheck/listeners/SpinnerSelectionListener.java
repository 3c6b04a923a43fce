package app.healthcheck.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.peltezo.vidalhealth.HealthChecks.Activities.AppointmentDetails;

/**
 * When an item is picked, the chosen entry of slotDates is copied into selectedSlotDate, appointmentDate
 * and atCenterDate.
 */
public class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    public final AppointmentDetails details;

    public SpinnerSelectionListener(AppointmentDetails details) {
        this.details = details;
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
        // The position indexes slotDates directly, so slotDates must hold at least as many entries
        // as the spinner.
        int selectedPosition = adapterView.getSelectedItemPosition();
        details.selectedSlotDate = details.slotDates.get(selectedPosition);
        details.appointmentDate = details.selectedSlotDate;
        details.atCenterDate = details.selectedSlotDate;
    }
}
