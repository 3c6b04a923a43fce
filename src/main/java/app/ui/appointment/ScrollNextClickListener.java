package app.ui.appointment;

import android.view.View;

public class ScrollNextClickListener implements View.OnClickListener {

    public final AppointmentSlotFragment owner;


    public ScrollNextClickListener(AppointmentSlotFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Both positions are read before r1() is called, and their difference sets the jump size.
        int firstPos = owner.layoutManager.m1();
        int lastPos = owner.layoutManager.q1();
        owner.layoutManager.r1();

        // At the last date, moves on to the next month instead. For example, if firstPos is 3 and
        // lastPos is 9, the jump is 6. If q1() then gives 9, newPos is 15, clamped to count - 1.
        if (owner.layoutManager.q1() != owner.dates.size() - 1) {
            int count = owner.dateAdapter.getItemCount();
            int visibility = lastPos - firstPos;
            int newPos = owner.layoutManager.q1() + visibility;
            if (newPos >= count) {
                newPos = count - 1;
            }

            owner.datesRecycler.l0(newPos);
        } else {
            AppointmentSlotFragment.navigateMonth(owner, Boolean.TRUE);
        }


    }
}
