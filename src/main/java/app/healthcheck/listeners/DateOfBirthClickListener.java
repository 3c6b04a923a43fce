/*
 * Opens a date picker set to today's date and hands the picked date to an AppointmentDateListener
 * tagged "dob", which also receives the AppointmentDetails screen.
 */
package app.healthcheck.listeners;

import android.app.DatePickerDialog;
import android.view.View;

import com.peltezo.vidalhealth.HealthChecks.Activities.AppointmentDetails;

import java.util.Calendar;
import java.util.Date;

public class DateOfBirthClickListener implements View.OnClickListener {
    public final AppointmentDetails details;

    public DateOfBirthClickListener(AppointmentDetails details) {
        this.details = details;
    }

    @Override
    public void onClick(View v) {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, which is what DatePickerDialog expects, so no adjustment
        // is needed.
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(details, new AppointmentDateListener(details, "dob"), year, month, day);
        // A date of birth cannot lie in the future
        datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
        datePickerDialog.show();
    }
}
