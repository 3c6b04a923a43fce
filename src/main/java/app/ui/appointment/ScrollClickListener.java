/*
 * Scrolls the date strip of AppointmentSlotFragment back by about one visible width when the
 * selected month differs from today's. If the strip already shows its first item, it calls
 * navigateMonth with FALSE instead.
 */
package app.ui.appointment;

import android.view.View;

import java.util.Calendar;

public class ScrollClickListener implements View.OnClickListener {

    public final AppointmentSlotFragment fragment;

    public ScrollClickListener(AppointmentSlotFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        // Only the month fields are compared. When they match, the click does nothing.
        if (this.fragment.today.get(Calendar.MONTH) != this.fragment.selectedDate.get(Calendar.MONTH)) {
            int first = this.fragment.layoutManager.findFirstVisibleItemPosition();
            // For example, with first visible 10 and last visible 16, check is 4. Negative results are clamped to 0
            // below.
            int check = first - (this.fragment.layoutManager.findLastVisibleItemPosition() - first);
            // At position 0 there is nothing earlier to scroll to, so the month navigation runs
            // instead.
            if (first == 0) {
                AppointmentSlotFragment.navigateMonth(this.fragment, Boolean.FALSE);
            } else {
                if (check < 0) {
                    check = 0;

                }
                this.fragment.datesRecycler.smoothScrollToPosition(check);
            }
        }
    }
}
