/*
 * Writes the date chosen in a DatePickerDialog into the fuel activity's bill date field as
 * day-month-year.
 */
package app.cashless.listeners;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import app.text.CommonUtils;

import com.peltezo.vidalhealth.TPA.CashlessModule.FuelReimbursementActivity;

public class FuelDateSetListener implements DatePickerDialog.OnDateSetListener {
     public final FuelReimbursementActivity activity;
    public FuelDateSetListener(FuelReimbursementActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            // The picker's month starts at zero, so one is added. Day 5 with month index 2 gives
            // "5-3-" followed by the year, with no zero padding.
            activity.billDateEdit.setText(  CommonUtils.newBuilderIntString(dayOfMonth,"-").append((month + 1)).append("-").append(  year  ).toString());


    }
}
