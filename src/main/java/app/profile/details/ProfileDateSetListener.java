package app.profile.details;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.peltezo.vidalhealth.Common.profile.EditProfileDetails;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Shows the picked birth date in the form that save turns back into the server date
 * ("05 Mar, 1990").
 */
public class ProfileDateSetListener implements DatePickerDialog.OnDateSetListener {
    private final EditProfileDetails activity;

    public ProfileDateSetListener(EditProfileDetails activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        Calendar cal = Calendar.getInstance();
        cal.set(year, month, dayOfMonth);
        activity.dobText.setText(new SimpleDateFormat("dd MMM, yyyy").format(cal.getTime()));
    }
}
