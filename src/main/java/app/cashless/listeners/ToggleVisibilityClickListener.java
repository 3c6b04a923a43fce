/*
 * Flips the adapter-wide loaded flag and shows or hides the holder's second layout to match. The
 * flag lives on the adapter, not on the holder, so one row's toggle decides what the next tap on
 * any row does.
 */
package app.cashless.listeners;

import android.view.View;

public class ToggleVisibilityClickListener implements View.OnClickListener {
    public final CashlessHistoryAdapter adapter;
    public final CashlessHistoryAdapter.HistoryViewHolder holder;

    public ToggleVisibilityClickListener(CashlessHistoryAdapter adapter, CashlessHistoryAdapter.HistoryViewHolder holder){
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (adapter.loaded) {
            adapter.loaded = false;
            holder.layTwo.setVisibility(View.GONE);
        } else {
            adapter.loaded = true;
            holder.layTwo.setVisibility(View.VISIBLE);
        }
    }
}
