/*
 * Moves a DoctorSlotsFragment's selected date forward one day on click. When a network is
 * available it fetches specialists again for the new date; in every case it updates the date label
 * and the previous-button alpha.
 */
package app.ui.appointment;

import android.os.AsyncTask;
import android.view.View;

import com.peltezo.vidalhealth.Common.CommonMethods;

import java.util.Calendar;

public class NextDayClickListener implements View.OnClickListener {
    public final DoctorSlotsFragment owner;

    public NextDayClickListener(DoctorSlotsFragment o) {
        owner = o;
    }

    @Override
    public void onClick(View v) {
        // Calendar.add rolls over the ends of months and years, so 31 January becomes 1 February.
        this.owner.selectedDate.add(Calendar.DAY_OF_MONTH, 1);
        String dateText = CommonMethods.formatCalendar(this.owner.selectedDate, "EEEE, d MMMM").toUpperCase();
        if (CommonMethods.isNetworkConnected(this.owner.getActivity())) {
            this.owner.new SearchSpecialistsTask(this.owner.getActivity(), "https://booking.example:7744//api/hospital-app/search_specialists/", CommonMethods.formatApiCalendarDate(this.owner.selectedDate)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        } else {
            CommonMethods.showAlertDialog(this.owner.getActivity(), "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
        }
        // The label and alpha update even when offline, so the shown date advances without new
        // results.
        this.owner.datesTv.setText(dateText);
        this.owner.updatePreviousAlpha();
    }
}
