package app.diagnostics.ui;

import android.view.View;

public class ScrollNextClickListener implements View.OnClickListener {

    public final AppointmentSlotFragment holder;

    public ScrollNextClickListener(AppointmentSlotFragment holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        int firstVisibleItem = holder.layoutManager.m1();
        int lastVisibleItem = holder.layoutManager.q1();
        holder.layoutManager.r1();
        // If q1 is not the last date index, the list scrolls forward. Otherwise the month is
        // shifted.
        if (holder.layoutManager.q1() != holder.dates.size() - 1) {
            int totalItemCount = AppointmentSlotFragment.dateAdapter.getItemCount();
            int scrollTo;
            // The step is the width of the range read before r1. For example, 2 and 6 with q1 at 6
            // gives 10, clamped to 7 when there are 8 items.
            scrollTo = holder.layoutManager.q1() + (lastVisibleItem - firstVisibleItem);
            if (scrollTo >= totalItemCount) {
                scrollTo = totalItemCount - 1;
            }
            holder.datesList.l0(scrollTo);
        } else {
            AppointmentSlotFragment.shiftMonth(holder, true);
        }
    }
}
