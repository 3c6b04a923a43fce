/*
 * Expands or collapses a claim row's detail section and its separator line on each tap.
 */
package app.cashless.listeners;

import android.view.View;

/* Toggles the details part of a claim row. */
public class ExpandCollapseListener implements View.OnClickListener {
    public final OngoingClaimsAdapter adapter;
    public final OngoingClaimsAdapter.OngoingViewHolder holder;

    public ExpandCollapseListener(OngoingClaimsAdapter adapter, OngoingClaimsAdapter.OngoingViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // isSelected lives on the adapter, not the row, so one flag is shared by all rows. Each
        // tap flips it and sets this row to match the new value.
        if (adapter.isSelected) {
            adapter.isSelected = false;
            holder.layTwo.setVisibility(View.GONE);
            holder.separateLine.setVisibility(View.GONE);
        } else {
            adapter.isSelected = true;
            holder.layTwo.setVisibility(View.VISIBLE);
            holder.separateLine.setVisibility(View.VISIBLE);
        }
    }
}
