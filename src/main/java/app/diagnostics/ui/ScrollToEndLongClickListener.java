/*
 * On a long press, smoothly scrolls the appointment date list to its last item, using the item
 * count of the shared static date adapter.
 */
package app.diagnostics.ui;

import android.view.View;

public class ScrollToEndLongClickListener implements View.OnLongClickListener {

    public final AppointmentSlotFragment holder;

    public ScrollToEndLongClickListener(AppointmentSlotFragment holder) {
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        holder.datesList.smoothScrollToPosition(AppointmentSlotFragment.dateAdapter.getItemCount() - 1);
        // Returning false leaves the long press unconsumed, so a click listener on the same view
        // may also fire on release.
        return false;
    }
}
