/*
 * Writes the date chosen in a DatePickerDialog into the given field as day/month/year. The adapter
 * argument is not kept.
 */
package app.cashless.listeners;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.peltezo.vidalhealth.Common.views.EditTextLatoRegular;

public class DateSetListener implements DatePickerDialog.OnDateSetListener {

    public final EditTextLatoRegular dateField;

    public DateSetListener(DischargeAdapter dischargeAdapter, EditTextLatoRegular dateField) {
        this.dateField = dateField;
    }

    //set the selection date in the textView
    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        // The picker's months run 0 to 11, so one is added, and no zero padding is applied: day 7
        // with month index 0 prints as "7/1/" followed by the year.
        dateField.setText(day + "/" + (month+1) + "/" + year);
        String inputformatter = day + "/" + (month+1) + "/" + year;
        System.out.println("dattaaa date "+inputformatter);
    }
}
