/*
 * Click handler for a row in DischargeAdapter: a tap asks the adapter to show a date picker tied
 * to that row's doctorAdviceDate field.
 */
package app.cashless.listeners;

import android.view.View;

public class FieldSelectListener implements View.OnClickListener {
    public final DischargeAdapter presenter;
    public final DischargeAdapter.DischargeViewHolder item;

    public FieldSelectListener(DischargeAdapter dischargeAdapter, DischargeAdapter.DischargeViewHolder holder) {
        this.presenter=dischargeAdapter;
        this.item=holder;
    }

    @Override
    public void onClick(View view) {
        DischargeAdapter.showDatePicker(presenter, item.doctorAdviceDate);

    }

}
