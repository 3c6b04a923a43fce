package app.diagnostics.ui;

import android.view.View;

public class ScrollNextClickListener implements View.OnClickListener {

    public final AppointmentSlotFragment holder;

    public ScrollNextClickListener(AppointmentSlotFragment holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        int firstVisibleItem = holder.layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItem = holder.layoutManager.findLastVisibleItemPosition();
        holder.layoutManager.findLastCompletelyVisibleItemPosition();
        // If the last visible date is not the last date index, the list scrolls forward. Otherwise the month is
        // shifted.
        if (holder.layoutManager.findLastVisibleItemPosition() != holder.dates.size() - 1) {
            int totalItemCount = AppointmentSlotFragment.dateAdapter.getItemCount();
            int scrollTo;
            // The step is the width of the visible range. For example, 2 and 6 with the last at 6
            // gives 10, clamped to 7 when there are 8 items.
            scrollTo = holder.layoutManager.findLastVisibleItemPosition() + (lastVisibleItem - firstVisibleItem);
            if (scrollTo >= totalItemCount) {
                scrollTo = totalItemCount - 1;
            }
            holder.datesList.smoothScrollToPosition(scrollTo);
        } else {
            AppointmentSlotFragment.shiftMonth(holder, true);
        }
    }
}
