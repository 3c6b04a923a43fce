/*
 * Deletes the FuelBillAdapter row at the position stored at bind time and notifies the adapter.
 */
package app.tpa.adapter;

import android.view.View;

public class RemoveItemClickListener implements View.OnClickListener {
    public final int position;
    public final FuelBillAdapter adapter;

    public RemoveItemClickListener(FuelBillAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // A stale position past the end of the list throws IndexOutOfBoundsException, which is
        // caught and only printed, so nothing is removed.
        try {
            adapter.bills.remove(position);
            adapter.notifyItemRemoved(position);
            adapter.notifyItemRangeChanged(position, adapter.bills.size() - position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
