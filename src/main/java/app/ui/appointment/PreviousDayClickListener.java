/*
 * Moves a DoctorSlotsFragment's selected date back one day on click, unless that date already
 * matches today. It then fetches specialists again when online and refreshes the date label and
 * the previous-button alpha.
 */
package app.ui.appointment;

import android.os.AsyncTask;
import android.view.View;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;

import java.util.Calendar;

public class PreviousDayClickListener implements View.OnClickListener {
    public final DoctorSlotsFragment owner;

    public PreviousDayClickListener(DoctorSlotsFragment o) {
        owner = o;
    }

    @Override
    public void onClick(View v) {
        // Both dates are compared as strings formatted with Constants.dateFormat rather than as
        // millis, so two times that format to the same text count as equal.
        String currentDateString = CommonMethods.formatMillis(Constants.dateFormat, this.owner.today.getTimeInMillis());
        String selectedDateString = CommonMethods.formatMillis(Constants.dateFormat, this.owner.selectedDate.getTimeInMillis());
        // never step back past today
        if (!currentDateString.equals(selectedDateString)) {
            this.owner.selectedDate.add(Calendar.DAY_OF_MONTH, -1);
            String dateText = CommonMethods.formatCalendar(this.owner.selectedDate, "EEEE, d MMMM").toUpperCase();
            if (CommonMethods.isNetworkConnected(this.owner.getActivity())) {
                this.owner.new SearchSpecialistsTask(this.owner.getActivity(), "https://booking.example:7744//api/hospital-app/search_specialists/", CommonMethods.formatApiCalendarDate(this.owner.selectedDate)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            } else {
                CommonMethods.showAlertDialog(this.owner.getActivity(), "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
            }
            // As with the next-day button, the label and alpha change even when the network check
            // fails.
            this.owner.datesTv.setText(dateText);

            this.owner.updatePreviousAlpha();
        }
    }
}
