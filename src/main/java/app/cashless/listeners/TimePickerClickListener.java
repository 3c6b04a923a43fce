/*
 * Click handler that opens DischargeAdapter's time picker for one row, targeting that row's
 * doctorAdviceTime view, whose text DischargeDateSubmitListener later parses with the hh:mm a
 * pattern.
 */
package app.cashless.listeners;

import android.view.View;

public class TimePickerClickListener implements View.OnClickListener {
    public final DischargeAdapter discharge;
    public final DischargeAdapter.DischargeViewHolder views;

    public TimePickerClickListener(DischargeAdapter dischargeAdapter, DischargeAdapter.DischargeViewHolder views) {
        this.discharge = dischargeAdapter;
        this.views = views;
    }


    @Override
    public void onClick(View view) {
        DischargeAdapter.showTimePicker(discharge, views.doctorAdviceTime);
    }
}
