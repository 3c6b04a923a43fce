/*
 * Moves the search date of a SelectDoctorFragment forward by one day and resets its paging. When a
 * network is available it then starts a new SearchSpecialistsTask; otherwise it passes a
 * no-connection title and message to CommonMethods.profileCompleteness. In both cases the date
 * label and the date buttons are updated.
 */
package app.diagnostics.ui;

import android.os.AsyncTask;
import android.view.View;

import com.peltezo.vidalhealth.Common.CommonMethods;

import java.util.Calendar;

public class AddFiveDaysClickListener implements View.OnClickListener {
    public final SelectDoctorFragment fragment;

    public AddFiveDaysClickListener(SelectDoctorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Calendar.add carries over into the next month or year, so 31 January becomes 1 February.
        fragment.selectedDate.add(Calendar.DATE, 1);
        String date = CommonMethods.formatCalendar(fragment.selectedDate, "EEEE, d MMMM").toUpperCase();
        // Paging goes back to page 1, with no records counted and 100 per page, before any search
        // for the new date starts.
        fragment.page = 1;
        fragment.totalRecords = 0;
        fragment.recordsPerPage = 100;
        if (CommonMethods.isNetworkConnected(fragment.getActivity())) {
            fragment.new SearchSpecialistsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            CommonMethods.profileCompleteness(fragment.getActivity(), "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
        }
        fragment.datesText.setText(date);
        fragment.updateDateButtons();
    }
}
