/*
 * Writes the time picked in a TimePickerDialog into the given field as 12-hour text with a marker,
 * so hour 14 and minute 5 become "02:05 PM" in an English locale. The adapter argument is not
 * kept.
 */
package app.cashless.listeners;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.peltezo.vidalhealth.Common.views.EditTextLatoRegular;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeSetListener implements TimePickerDialog.OnTimeSetListener {
    public final EditTextLatoRegular timeField;

    public TimeSetListener(DischargeAdapter dischargeAdapter, EditTextLatoRegular timeField) {
        this.timeField = timeField;
    }

    @Override
    public void onTimeSet(TimePicker timePicker, int hour, int minute) {

        // Built without padding, so 14 and 5 give "14:5". The "HH:mm" parse below accepts
        // single-digit fields, and reformatting with seconds turns it into "14:05:00".
        String  time =  hour + ":" + minute;

    try {
        DateFormat dateFormatter24 = new SimpleDateFormat("HH:mm");
        Date date = dateFormatter24.parse(time);
        DateFormat dateFormatterWithSeconds = new SimpleDateFormat("HH:mm:ss");
        String datetosendtext = dateFormatterWithSeconds.format(date);
        System.out.println("dattaaa time " + datetosendtext);

        // Both formats use the default locale, so the AM/PM text follows the device language.
        SimpleDateFormat inFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        SimpleDateFormat outFormat = new SimpleDateFormat("hh:mm a", Locale.getDefault());

        Date parsedTime = null;
        try {
            parsedTime = inFormat.parse(datetosendtext);
        } catch (ParseException e) {}
        // If the second parse fails, the field shows the 24-hour form with seconds, such as
        // "14:05:00".
        String formattedTime = parsedTime != null ? outFormat.format(parsedTime) : datetosendtext;
        timeField.setText(formattedTime);

        System.out.println("dattaaa time n " + formattedTime);

    } catch (ParseException e) {
        // A failure of the first parse leaves the field's text unchanged.
        e.printStackTrace();
    }

    }
}
