/*
 * On a long press, smooth-scrolls the owner's date strip to its last item. Returning false reports
 * the long click as not consumed.
 */
package app.ui.appointment;

import android.view.View;

public class LongClickScrollListener implements View.OnLongClickListener {

    public final AppointmentSlotFragment owner;


    public LongClickScrollListener(AppointmentSlotFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onLongClick(View v) {
        owner.datesRecycler.smoothScrollToPosition(owner.dateAdapter.getItemCount() - 1);
        return false;
    }
}
