/*
 * Moves the specialist fragment's selectedDate one day forward and reloads the specialist search
 * for that date when online. It then updates the date heading and the previous-day arrow.
 */
package app.diagnostics.ui;

import android.os.AsyncTask;
import android.view.View;

import com.peltezo.vidalhealth.Common.CommonMethods;

import java.util.Calendar;

public class NextDayClickListener implements View.OnClickListener {
    public final SpecialistFragment owner;

    public NextDayClickListener(SpecialistFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View view) {
        // selectedDate is changed in place; it is the same Calendar that PreviousDayClickListener
        // compares with today.
        owner.selectedDate.add(Calendar.DATE, 1);
        // The EEEE, d MMMM pattern gives the weekday, day number and month name, which are then
        // upper-cased.
        String heading = CommonMethods.formatCalendar(owner.selectedDate, "EEEE, d MMMM").toUpperCase();
        if (CommonMethods.isNetworkConnected(owner.getActivity()))
            owner.new SpecialistsLoadTask(
                    owner.getActivity(),
                    "https://clinic-api.example:7744//api/hospital-app/search_specialists/",
                    CommonMethods.formatApiCalendarDate(
                            owner.selectedDate))
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        else
            CommonMethods.showAlertDialog(owner.getActivity(), "No Internet Connection Detected",
                    "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
        // The heading and arrow update even when offline, so the screen names the new day although
        // its list was not reloaded.
        owner.datesText.setText(heading);
        owner.updatePreviousArrow();
    }
}
