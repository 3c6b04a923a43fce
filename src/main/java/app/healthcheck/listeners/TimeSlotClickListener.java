package app.healthcheck.listeners;

import android.view.View;
import android.widget.TextView;

import com.peltezo.vidalhealth.HealthChecks.Activities.AppointmentSlot;

/**
 * Handles a tap on one time label: it highlights the label, redraws the slots and records its text
 * as the pending time.
 */
public class TimeSlotClickListener implements View.OnClickListener {
    public final AppointmentSlot slot;
    public final TextView timeView;
    public final boolean[] selectedFlags;

    public TimeSlotClickListener(AppointmentSlot slot, TextView timeView, boolean[] selectedFlags) {
        this.slot = slot;
        this.timeView = timeView;
        this.selectedFlags = selectedFlags;
    }

    @Override
    public void onClick(View v) {
        // The view's tag holds the index of the tapped time slot
        int index = (Integer) timeView.getTag();
        slot.highlightIndex = index;

        // renderSlots runs with the new highlightIndex already set, before selectedTime changes.
        AppointmentSlot.renderSlots(slot);

        // highlightIndex indexes the timeOptions of the date at selectedIndex. A tag beyond that
        // list's end throws.
        slot.selectedTime = slot.slotGroups.get(slot.selectedIndex).timeOptions
                .get(slot.highlightIndex);

        System.out.println("aarrr 11ccc " + index + "  sss  " + selectedFlags[0] + " ss " + selectedFlags.length);
    }
}
