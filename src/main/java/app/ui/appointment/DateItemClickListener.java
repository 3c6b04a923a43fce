/*
 * Handles taps in DateSelectFragment's list: the last row opens a date picker, and any other row
 * stores that day and moves the booking flow on.
 */
package app.ui.appointment;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.AdapterView;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.VcOne.Activity.ScreenAppointmentNew;

import java.util.Calendar;

public class DateItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    public final DateSelectFragment fragment;

    public DateItemClickListener(DateSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // labels has one more entry than values (the trailing SELECT ANOTHER DATE row), so
        // position 7 of 8 opens the picker and positions 0 to 6 index values directly.
        if (position == fragment.labels.size() - 1) {
            DatePickerDialog dialog = new DatePickerDialog(fragment.getActivity(), fragment.dateListener,
                    fragment.selectedDate.get(Calendar.YEAR), fragment.selectedDate.get(Calendar.MONTH),
                    fragment.selectedDate.get(Calendar.DAY_OF_MONTH));
            // The picker cannot go before the fragment's startDate, and its choice arrives in
            // fragment.dateListener.
            dialog.getDatePicker().setMinDate(fragment.startDate.getTimeInMillis());
            dialog.show();
        } else {
            CommonMethods.putActivityValue(fragment.getActivity(), "date", fragment.values.get(position));
            ((ScreenAppointmentNew) fragment.getActivity()).navigateAfterFragment(fragment, "false");
        }
    }
}
