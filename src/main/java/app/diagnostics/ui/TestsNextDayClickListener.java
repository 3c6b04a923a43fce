/*
 * Moves SelectTestFragment's selected date forward one day and resets paging to page 1, with 100
 * records per page and a total of zero. When a network is available, it then starts
 * SearchTestsTask on the thread pool for the new day. The header text and the previous-arrow alpha
 * are updated even when offline, so the shown day can differ from the listed tests.
 */
package app.diagnostics.ui;

import android.os.AsyncTask;
import android.view.View;

import com.peltezo.vidalhealth.Common.CommonMethods;

import java.util.Calendar;

/**
 * Listener for the 'next day' navigation arrow on the date header.
 * Moves the selected date forward one day and reloads the test list.
 */
public class TestsNextDayClickListener implements View.OnClickListener {

	@Override
    public void onClick(View arg0) {
        // Calendar.add carries the change across month and year ends.
        this.fragment.selectedDate.add(Calendar.DATE, +1);
        String sDate = CommonMethods.formatCalendar(this.fragment.selectedDate, "EEEE, d MMMM").toUpperCase();
        this.fragment.page = 1;
        this.fragment.totalRecords = 0;
        this.fragment.recordsPerPage = 100;
        if (CommonMethods.isNetworkConnected(fragment.getActivity()))
            this.fragment.new SearchTestsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        else
            CommonMethods.profileCompleteness(fragment.getActivity(), "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");

        this.fragment.datesText.setText(sDate);
        this.fragment.updatePreviousIconAlpha();
    }

    private final SelectTestFragment fragment;
    public TestsNextDayClickListener(SelectTestFragment f) { this.fragment = f; }

}
