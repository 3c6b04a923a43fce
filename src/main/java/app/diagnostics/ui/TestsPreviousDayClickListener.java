/*
 * Moves SelectTestFragment's selected date back one day unless it already shows today, then resets
 * paging and reloads that day's tests when a network is available.
 */
package app.diagnostics.ui;

import android.os.AsyncTask;
import android.view.View;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;

import java.util.Calendar;

/**
 * Listener for the 'previous day' navigation arrow on the date header.
 * Moves the selected date back one day and reloads test list.
 */
public class TestsPreviousDayClickListener implements View.OnClickListener {

    @Override
    public void onClick(View arg0) {
        // Both calendars are formatted with Constants.dateFormat and the strings compared, so the
        // day is judged by that format, not by exact milliseconds; on today a tap does nothing at
        // all.
        if (!CommonMethods.formatMillis(Constants.dateFormat, this.fragment.todayDate.getTimeInMillis()).equals(CommonMethods.formatMillis(Constants.dateFormat, this.fragment.selectedDate.getTimeInMillis()))) {
            this.fragment.selectedDate.add(Calendar.DATE, -1);
            this.fragment.page = 1;
            this.fragment.totalRecords = 0;
            this.fragment.recordsPerPage = 100;
            String sDate = CommonMethods.formatCalendar(this.fragment.selectedDate, "EEEE, d MMMM").toUpperCase();
            // When offline, a dialog is shown, but the date and header still change, as in the
            // next-day listener.
            if (CommonMethods.isNetworkConnected(fragment.getActivity()))
                this.fragment.new SearchTestsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            else
                CommonMethods.profileCompleteness(fragment.getActivity(), "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");

            this.fragment.datesText.setText(sDate);
            this.fragment.updatePreviousIconAlpha();
        }
    }

    private final SelectTestFragment fragment;
    public TestsPreviousDayClickListener(SelectTestFragment f) { this.fragment = f; }


}
