/*
 * Shows or hides a row's second layout and separator on each tap, based on a flag kept on the
 * adapter.
 */
package app.reimburse.ui;

import android.view.View;

/**
 * Toggles expand/collapse of the claim history row details.
 */
public class ExpandToggleListener implements View.OnClickListener {
    private final ClaimHistoryAdapter parent;
    private final ClaimHistoryAdapter.HistoryViewHolder holder;

    public ExpandToggleListener(ClaimHistoryAdapter parent, ClaimHistoryAdapter.HistoryViewHolder holder) {
        this.parent = parent;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The flag lives on the adapter, not the holder, so every row's listener reads and flips
        // the same value. A tap acts on that flag, not on the row's current visibility.
        if (parent.expanded) {
            parent.expanded = false;
            holder.layTwo.setVisibility(View.GONE);
            holder.separatorText.setVisibility(View.GONE);
        } else {
            parent.expanded = true;
            holder.layTwo.setVisibility(View.VISIBLE);
            holder.separatorText.setVisibility(View.VISIBLE);
        }
    }
}
