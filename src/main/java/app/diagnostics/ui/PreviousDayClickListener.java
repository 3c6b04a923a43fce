/*
 * Moves the specialist fragment's selectedDate one day back unless it already shows today. It then
 * reloads the specialist search for the new date when online and refreshes the heading and the
 * previous-day arrow.
 */
package app.diagnostics.ui;

import android.os.AsyncTask;
import android.view.View;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class PreviousDayClickListener implements View.OnClickListener {
    public final SpecialistFragment owner;

    public PreviousDayClickListener(SpecialistFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View view) {
        // Days are compared as strings formatted with the shared Constants.dateFormat, so the time
        // within a day does not matter. When selectedDate formats the same as today, the whole tap
        // does nothing.
        SimpleDateFormat fmt = Constants.dateFormat;
        // never go back before today
        if (!CommonMethods.formatMillis(fmt, owner.today.getTimeInMillis()).equals(
                CommonMethods.formatMillis(fmt, owner.selectedDate.getTimeInMillis()))) {
            owner.selectedDate.add(Calendar.DATE, -1);
            // The heading pattern gives the weekday, day number and month name, upper-cased as in
            // the next-day button.
            String heading = CommonMethods.formatCalendar(owner.selectedDate, "EEEE, d MMMM").toUpperCase();
            if (CommonMethods.isNetworkConnected(owner.getActivity()))
                owner.new SpecialistsLoadTask(owner.getActivity(),
                        "https://clinic-api.example:7744//api/hospital-app/search_specialists/",
                        CommonMethods.formatApiCalendarDate(owner.selectedDate))
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            else
                CommonMethods.showAlertDialog(owner.getActivity(), "No Internet Connection Detected",
                        "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
            // As with the next-day button, the heading and arrow change even when the reload is
            // skipped because the device is offline.
            owner.datesText.setText(heading);
            owner.updatePreviousArrow();
        }
    }
}
