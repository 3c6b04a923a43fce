/*
 * Moves the doctor search one day back and stops once it reaches today. The two dates are compared
 * as text in Constants.dateFormat, so they count as equal whenever that text matches. If they
 * differ, it steps selectedDate back a day, resets paging and reruns SearchSpecialistsTask when
 * online.
 */
package app.diagnostics.ui;

import android.os.AsyncTask;
import android.view.View;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;

import java.util.Calendar;

public class DatePreviousClickListener implements View.OnClickListener {

    public final SelectDoctorFragment fragment;

    public DatePreviousClickListener(SelectDoctorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (!CommonMethods.formatMillis(Constants.dateFormat, fragment.today.getTimeInMillis()).equals(CommonMethods.formatMillis(Constants.dateFormat, fragment.selectedDate.getTimeInMillis()))) {
            // Example: with today Monday and Wednesday selected, a click gives Tuesday, a second
            // gives Monday, and a third does nothing.
            fragment.selectedDate.add(Calendar.DAY_OF_MONTH, -1);

            fragment.page = 1;
            fragment.totalRecords = 0;
            fragment.recordsPerPage = 100;

            String date1 = CommonMethods.formatCalendar(fragment.selectedDate, "EEEE, d MMMM").toUpperCase();

            if (CommonMethods.isNetworkConnected(fragment.getActivity())) {
                fragment.new SearchSpecialistsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                CommonMethods.profileCompleteness(fragment.getActivity(), "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
            }
            // The header text and date buttons are updated even when offline and no search ran.
            fragment.datesText.setText(date1);
            fragment.updateDateButtons();
        }
    }
}
