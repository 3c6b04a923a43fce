/*
 * Moves the date strip back by about one screen, or to the previous month when it is already at
 * the start.
 */
package app.diagnostics.ui;

import android.view.View;

import java.util.Calendar;

public class ScrollToTopClickListener implements View.OnClickListener {
    public final AppointmentSlotFragment fragment;

    public ScrollToTopClickListener(final AppointmentSlotFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        // Nothing happens while the selected date is in today's month.
        if (fragment.today.get(Calendar.MONTH) != fragment.selectedDate.get(Calendar.MONTH)) {

            int lastPos = fragment.layoutManager.findFirstVisibleItemPosition();
            // Steps back by the number of visible positions. Example: first 10 and last 16 give 4;
            // first 3 and last 9 give -3, which is clamped to 0.
            int position = lastPos - (fragment.layoutManager.findLastVisibleItemPosition() - lastPos);
            if (lastPos == 0) {
                AppointmentSlotFragment.shiftMonth(fragment, false);

            } else {
                if (position < 0) position = 0;
                fragment.datesList.smoothScrollToPosition(position);
            }
        }
    }
}
