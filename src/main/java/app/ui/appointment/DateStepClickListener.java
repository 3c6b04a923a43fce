/*
 * Moves the search date back by one day, but never before the owner's today; when the selected day
 * already equals today, nothing happens. Otherwise it resets paging, reruns the specialist search
 * when online, and rewrites the date label and the today indicator.
 */
package app.ui.appointment;

import android.os.AsyncTask;
import android.view.View;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;

import java.util.Calendar;

public class DateStepClickListener implements View.OnClickListener {
    public final DoctorSearchFragment owner;

    public DateStepClickListener(final DoctorSearchFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final View v) {
        // Both calendars are compared as Constants.dayKeyFormat strings, so different times on the
        // same day count as equal.
        final String today = CommonMethods.formatMillis(Constants.dayKeyFormat, owner.today.getTimeInMillis());
        final String selectedDate = CommonMethods.formatMillis(Constants.dayKeyFormat, owner.selectedDate.getTimeInMillis());
        if(!today.equals(selectedDate)){
            owner.selectedDate.add(Calendar.DATE, -1);
            // Paging restarts at page 1 with no known total, so the new search begins from the
            // first page.
            owner.page=1;
            owner.totalRecords=0;
            owner.recordsPerPage=100;

            String tempDate = CommonMethods.formatCalendar(owner.selectedDate, "EEEE, d MMMM").toUpperCase();
            if (CommonMethods.isNetworkConnected(owner.getActivity())) {
                owner.new SearchSpecialistsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR , new Void[0]);
            } else {
                CommonMethods.profileCompleteness(owner.getActivity(), "No Internet Connection Detected",
                        "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
            }

            // The label and indicator change even when offline and no search was run.
            owner.datesTv.setText(tempDate);
            owner.updateTodayIndicator();
        }
    }
}
