/*
 * Opens the discharge adapter's date picker when a row is clicked. It passes the adapter and that
 * row's doctorAdviceDate view to the static DischargeAdapter.showDatePicker, and holds both
 * references for its lifetime.
 */
package app.cashless.listeners;

import android.view.View;

public class ClaimItemClickListener implements View.OnClickListener {
    public final DischargeAdapter adapter;
    public final DischargeAdapter.DischargeViewHolder holder;

    public ClaimItemClickListener(DischargeAdapter dischargeAdapter, DischargeAdapter.DischargeViewHolder dischargeViewHolder) {
        this.adapter = dischargeAdapter;
        this.holder = dischargeViewHolder;
    }

    @Override
    public void onClick(View view) {
        DischargeAdapter.showDatePicker(this.adapter, this.holder.doctorAdviceDate);
    }
}
