/*
 * Long-pressing the attached view smooth-scrolls the dates list back to its first item, but only
 * when the shared date adapter holds items.
 */
package app.ui.appointment;

import android.view.View;

public class ScrollToTopLongClickListener implements View.OnLongClickListener {

    public final AppointmentSlotFragment fragment;

    public ScrollToTopLongClickListener(AppointmentSlotFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(View v) {
        if(AppointmentSlotFragment.dateAdapter.getItemCount() >0) {
            fragment.datesRecycler.smoothScrollToPosition(0);
        }
        return false;
    }
}
