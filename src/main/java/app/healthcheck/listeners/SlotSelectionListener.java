/*
 * Records the picked date's position and text, resets the time choice and redraws the time slots.
 */
package app.healthcheck.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.peltezo.vidalhealth.HealthChecks.Activities.AppointmentSlot;

public class SlotSelectionListener implements AdapterView.OnItemSelectedListener {
    public final AppointmentSlot slot;

    public SlotSelectionListener(AppointmentSlot slot) {
        this.slot = slot;
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
        slot.selectedIndex = adapterView.getSelectedItemPosition();
        slot.slotDate = slot.times.get(slot.selectedIndex);
        // 222 lies outside the 0 to 149 range that ConfirmSlotListener accepts, so no time counts
        // as chosen until one is tapped again.
        slot.highlightIndex = 222;
        AppointmentSlot.renderSlots(slot);
    }
}
