/*
 * Moves the owning search screen forward one day on each click. It advances the owner's shared
 * selectedDate, resets the paging fields, reruns the specialist search when a network is present
 * (or shows a no-connection dialog), then refreshes the date label and the today indicator.
 */
package app.ui.appointment;

import android.os.AsyncTask;
import android.view.View;

import com.peltezo.vidalhealth.Common.CommonMethods;

import java.util.Calendar;

public class DateClickListener implements View.OnClickListener {

    public final DoctorSearchFragment owner;


    public DateClickListener(DoctorSearchFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The owner's calendar is changed in place, so the label formatted next shows the new day.
        owner.selectedDate.add(Calendar.DATE, 1);
        String currentDate = CommonMethods.formatCalendar(owner.selectedDate,
                "EEEE, d MMMM").toUpperCase();
        // Paging restarts at page 1 with no known record total, because the date changed.
        owner.page = 1;
        owner.totalRecords = 0;
        owner.recordsPerPage=100;
        if(CommonMethods.isNetworkConnected(owner.getActivity())) {
            owner.new SearchSpecialistsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        }else{
            CommonMethods.profileCompleteness(owner.getActivity(), "No Internet Connection Detected","Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
        }
        owner.datesTv.setText(currentDate);
        owner.updateTodayIndicator();
    }
}
