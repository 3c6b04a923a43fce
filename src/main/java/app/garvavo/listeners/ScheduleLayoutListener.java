/*
 * Sizes the schedule screen's morning, afternoon and evening slot lists once the slots layout has
 * been measured. Each list gets the layout's height minus three title rows and a small padding.
 * The result is stored on the activity and passed to setListHeights.
 */
package app.garvavo.listeners;

import android.view.Gravity;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.VcGarvavo.Activity.SpecialistScheduleGarvavo;

public class ScheduleLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final SpecialistScheduleGarvavo activity;

    public ScheduleLayoutListener(SpecialistScheduleGarvavo activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // Measure the slots layout once, then stop listening.
        activity.collapsedListHeight = activity.slotsLayout.getHeight();
        // Removing the listener here keeps the resize from running again on every later layout
        // pass.
        activity.slotsLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);

        // Three title rows plus a small padding.
        activity.expandedListHeight = (activity.morningTitle.getHeight() * 3) + CommonMethods.dipToPx(3);
        // For example, a 900 px layout with 60 px titles and a 6 px padding gives
        // expandedListHeight 186 and listHeight 714.
        activity.listHeight = activity.collapsedListHeight - activity.expandedListHeight;

        // Size the three slot lists to the remaining height.
        LinearLayout.LayoutParams eveningLayoutParams = new LinearLayout.LayoutParams(CommonMethods.dipToPx(194), activity.listHeight);
        // All three lists share this one params object, so each is 194 dp wide and centred
        // horizontally.
        eveningLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        activity.morningList.setLayoutParams(eveningLayoutParams);
        activity.afternoonList.setLayoutParams(eveningLayoutParams);
        activity.eveningList.setLayoutParams(eveningLayoutParams);

        // selectedListHeight is the list height minus 30 dp.
        activity.selectedListHeight = activity.listHeight - CommonMethods.dipToPx(30);
        activity.setListHeights(activity.listHeight);
    }
}
