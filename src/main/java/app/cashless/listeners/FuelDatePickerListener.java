/*
 * Opens a date picker for the fuel bill date. The picker starts on today's date and reports the
 * chosen date to a FuelDateSetListener bound to the same activity.
 */
package app.cashless.listeners;

import android.app.DatePickerDialog;
import android.view.View;

import com.peltezo.vidalhealth.TPA.CashlessModule.FuelReimbursementActivity;

import java.util.Calendar;
import java.util.Date;

public class FuelDatePickerListener implements View.OnClickListener {
    public final FuelReimbursementActivity activity;

    public FuelDatePickerListener(FuelReimbursementActivity fuelReimbursementActivity) {
        this.activity = fuelReimbursementActivity;
    }

    @Override
    public void onClick(View view) {
        FuelReimbursementActivity activity = this.activity;
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH is zero-based, the same convention DatePickerDialog uses, so the month
        // passes through without adjustment.
        DatePickerDialog dialog = new DatePickerDialog(activity, new FuelDateSetListener(activity), year, month, day);
        // Bill dates cannot lie in the future
        dialog.getDatePicker().setMaxDate(new Date().getTime());
        dialog.show();
    }

}
