/*
 * Handles taps on the date list built by DateSelectionFragment. Each of the seven day rows stores
 * a date and advances the flow, and the final row opens a date picker instead.
 */
package app.diagnostics.ui;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.AdapterView;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Diagnostics.Activity.ScreenDiagnosticsActivity;

import java.util.Calendar;

/**
 * On-click listener for date options
 *
 */
public class DateItemClickListener implements AdapterView.OnItemClickListener {
    public final DateSelectionFragment fragment;

    public DateItemClickListener(DateSelectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The last row is the "SELECT ANOTHER DATE" entry. The picker opens on pickedDate and does
        // not allow a date earlier than selectedDate.
        if (position == fragment.dayLabels.size() - 1) {
            DatePickerDialog datePickerDialog = new DatePickerDialog(fragment.getActivity(),
                    fragment.dateSetListener,
                    fragment.pickedDate.get(Calendar.YEAR),
                    fragment.pickedDate.get(Calendar.MONTH),
                    fragment.pickedDate.get(Calendar.DAY_OF_MONTH));
            datePickerDialog.getDatePicker().setMinDate(fragment.selectedDate.getTimeInMillis());
            datePickerDialog.show();
        } else {
            // dateValues has one entry fewer than dayLabels, so day rows 0 to 6 map directly to
            // it. For example, row 0 stores the value of the first listed day.
            CommonMethods.putActivityValue(fragment.getActivity(), "date", fragment.dateValues.get(position));
            ((ScreenDiagnosticsActivity) fragment.getActivity()).goToNextStep(fragment,"false");
        }
    }
}
