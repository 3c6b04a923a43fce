/*
 * Click handler for a member row that passes the row's position and its checkbox's current state
 * to the adapter's listener. The listener is cast to AppointmentDetails, so any other listener
 * type throws ClassCastException, which is caught and printed.
 */
package app.healthchecks.adapters;

import android.view.View;

import com.peltezo.vidalhealth.HealthChecks.Activities.AppointmentDetails;

public class ItemCheckChangeListener implements View.OnClickListener {
    public final HealthCheckMemberAdapter parent;
    public final HealthCheckMemberAdapter.MemberViewHolder holder;
    public final int position;

    public ItemCheckChangeListener(HealthCheckMemberAdapter parent, HealthCheckMemberAdapter.MemberViewHolder holder, int position) {
        this.parent = parent;
        this.holder = holder;
        this.position = position;
    }

    @Override
            public void onClick(View v) {
                try {
                    // When this listener is set on the checkbox itself, the box has already
                    // toggled before onClick runs, so this holds the new state.
                    boolean isChecked = holder.checkBox.isChecked();
                    HealthCheckMemberAdapter.OnMemberSelectedListener listener = parent.listener;
                    if (listener != null) {
                        ((AppointmentDetails) listener).updateSlotSelection(position, isChecked);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
}
