package app.diagnostics.ui;

import android.view.View;

/**
 * Long click listener that scrolls the date list back to its first item
 *
 */
public class ScrollToTopLongClickListener implements View.OnLongClickListener {
    public final AppointmentSlotFragment holder;

    public ScrollToTopLongClickListener(AppointmentSlotFragment holder) {
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        // Guards the empty list case: position 0 only exists when there is at least one date.
        if (AppointmentSlotFragment.dateAdapter.getItemCount() > 0) {
            holder.datesList.smoothScrollToPosition(0);
        }
        // Returning false leaves the long press unconsumed.
        return false;
    }
}
