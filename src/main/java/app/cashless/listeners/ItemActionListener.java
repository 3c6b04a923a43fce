package app.cashless.listeners;

import android.view.View;

/**
 * Opens the time picker for this row's doctor-advice time field, using the holder captured at bind
 * time.
 */
public class ItemActionListener implements View.OnClickListener {
    public final DischargeAdapter presenter;
    public final DischargeAdapter.DischargeViewHolder item;

    public ItemActionListener(DischargeAdapter dischargeAdapter, DischargeAdapter.DischargeViewHolder holder) {
        this.presenter=dischargeAdapter;
        this.item=holder;
    }

    @Override
    public void onClick(View view) {
        DischargeAdapter.showTimePicker(presenter, item.doctorAdviceTime);
    }

}
