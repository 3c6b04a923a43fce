/*
 * Handles a date chosen in a DatePickerDialog for the AppointmentDetails screen held in r. The
 * pick is written into r.pickedDate as year-month-day text and also turned into a display form.
 * The dateKind given at construction picks the target: "dob" in any letter case runs an 18-year
 * age check before setting dateOfBirth and tvDob. Any other value sets appointmentDate and tvDate.
 */
package app.healthcheck.listeners;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.Toast;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.HealthChecks.Activities.AppointmentDetails;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

import app.text.CommonUtils;

public class AppointmentDateListener implements DatePickerDialog.OnDateSetListener {
    public final AppointmentDetails r;
    public final String dateKind;

    public AppointmentDateListener(AppointmentDetails appointmentDetails, String s) {
        this.r = appointmentDetails;
        this.dateKind = s;
    }

    @Override
    public void onDateSet(DatePicker view, int yearPicker, int monthPicker, int dayPicker) {
        StringBuilder builder = CommonUtils.newBuilderIntString(yearPicker, "-");
        // DatePicker months run from 0, so one is added to match the MM field of the "yyyy-MM-dd"
        // pattern parsed on the next line; a January pick is written as 1.
        r.pickedDate = builder.append(monthPicker + 1).append("-").append(dayPicker).toString();
        // The string from parseDateMillis is read with Long.parseLong and passed to formatMillis,
        // so it must hold a plain number.
        String s = CommonMethods.parseDateMillis("yyyy-MM-dd",r.pickedDate);
        String displayDate = CommonMethods.formatMillis(Constants.DISPLAY_DATE_FORMAT,Long.parseLong(s));
        String month_name = new SimpleDateFormat("MMMM").format(monthPicker + 1);
        if (dateKind.equalsIgnoreCase("dob")) {
            // GregorianCalendar takes the zero-based month as the picker reports it
            GregorianCalendar dobCalendar = new GregorianCalendar(yearPicker, monthPicker,
                    dayPicker);
            // The cutoff is now minus 18 years, and a birth date after it means the patient is
            // under 18. Someone turning 18 today passes, because dobCalendar is at midnight while
            // the cutoff keeps the current time of day.
            Calendar calendar = new GregorianCalendar();
            calendar.add(Calendar.YEAR, -18);
            if (calendar.before(dobCalendar)) {
                // On rejection neither dateOfBirth nor tvDob changes, though pickedDate has
                // already been overwritten above.
                Toast.makeText(r
                                .activity, "Patient age should be above 18 year",
                        Toast.LENGTH_SHORT).show();
            } else {
                r.dateOfBirth = r.pickedDate;
                r
                        .tvDob.setText(displayDate);
            }

        } else {
            // For a non-dob date, the formatted text is stored in appointmentDate and also shown in
            // tvDate.
            r
                    .appointmentDate = displayDate;
            r
                    .tvDate.setText(displayDate);
        }
    }
}
