package app.ui.appointment;

import android.view.View;

public class ScrollNextClickListener implements View.OnClickListener {

    public final AppointmentSlotFragment owner;


    public ScrollNextClickListener(AppointmentSlotFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Both positions are read before findLastCompletelyVisibleItemPosition() is called, and
        // their difference sets the jump size.
        int firstPos = owner.layoutManager.findFirstVisibleItemPosition();
        int lastPos = owner.layoutManager.findLastVisibleItemPosition();
        owner.layoutManager.findLastCompletelyVisibleItemPosition();

        // At the last date, moves on to the next month instead. For example, if firstPos is 3 and
        // lastPos is 9, the jump is 6. If the last visible is then 9, newPos is 15, clamped to
        // count - 1.
        if (owner.layoutManager.findLastVisibleItemPosition() != owner.dates.size() - 1) {
            int count = owner.dateAdapter.getItemCount();
            int visibility = lastPos - firstPos;
            int newPos = owner.layoutManager.findLastVisibleItemPosition() + visibility;
            if (newPos >= count) {
                newPos = count - 1;
            }

            owner.datesRecycler.smoothScrollToPosition(newPos);
        } else {
            AppointmentSlotFragment.navigateMonth(owner, Boolean.TRUE);
        }


    }
}
