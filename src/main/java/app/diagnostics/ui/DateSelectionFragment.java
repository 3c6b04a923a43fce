/*
 * Date step of the diagnostics flow. It lists seven days starting from the date the fragment was
 * created, followed by a row that opens a date picker. DateItemClickListener reads the lists, both
 * calendars and dateSetListener from this fragment, so populateDays must run before any row is
 * tapped. A day-row tap and a picker confirmation both store the date under the activity key
 * "date" and then call goToNextStep.
 */
package app.diagnostics.ui;

import android.app.DatePickerDialog;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import app.diagnostics.adapters.AppointmentContentAdapter;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.Common.views.LatoBoldText;
import com.peltezo.vidalhealth.Diagnostics.Activity.ScreenDiagnosticsActivity;
import com.peltezo.vidalhealth.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class DateSelectionFragment extends Fragment {
    public String className = getClass().getName();
    public ListView mlistView;
    public View rootView;
    /**
     * dayLabels holds seven day labels plus the trailing picker row. dateValues holds only the
     * seven matching date strings, index for index.
     */
    public ArrayList<String> dayLabels, dateValues;
    public ArrayList<Calendar> calendars;
    /**
     * Set when the fragment is created. It is the first listed day and the earliest date the
     * picker allows.
     */
    public Calendar selectedDate = Calendar.getInstance();
    /**
     * The date the picker opens on, and the holder of the date the picker returns.
     */
    public Calendar pickedDate = Calendar.getInstance();

    /**
     * Year number of the current year
     */
    public int currentYear = Integer.parseInt(CommonMethods.formatCalendar(Calendar.getInstance(), "yyyy"));


    public LatoBoldText titleText;
    public ImageView imageView;

    public DateSelectionFragment() {
    }

    /**
     * Generates the labels and actual values for the calendar dates
     *
     * @param startCalendar Calendar instance which defines the starting day
     */
    public final void populateDays(Calendar startCalendar) {
        dayLabels = new ArrayList<>();
        dateValues = new ArrayList<>();
        calendars = new ArrayList<>();
        Calendar cal, tomorrowCalendar = Calendar.getInstance();
        tomorrowCalendar.add(Calendar.DATE, 1);
        int startYear = startCalendar.get(Calendar.YEAR);
        int startMonth = startCalendar.get(Calendar.MONTH);
        int startDay = startCalendar.get(Calendar.DAY_OF_MONTH);
        for (int i = startDay; i <= startDay + 6; i++) {
            cal = Calendar.getInstance();
            cal.set(Calendar.YEAR, startYear);
            cal.set(Calendar.MONTH, startMonth);
            // Day numbers past the end of the month roll over under Calendar's default lenient
            // mode. For example, a start on day 30 of a 31-day month gives i = 32, which becomes
            // day 1 of the next month.
            cal.set(Calendar.DAY_OF_MONTH, i);
            String calLabel = CommonMethods.formatCalendar(cal, "EEEE, d MMMM").toUpperCase();
            // Each cal comes from Calendar.getInstance, so the stored value keeps the current time
            // of day rather than midnight.
            dateValues.add(CommonMethods.formatCalendar(cal, "yyyy-MM-dd'T'HH:mm:ss"));
            // Today and tomorrow are found by matching both the year and the day of the year, so a
            // week that runs into the next year is still labelled correctly.
            if (cal.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR) && cal.get(Calendar.DAY_OF_YEAR) == Calendar.getInstance().get(Calendar.DAY_OF_YEAR)) {
                dayLabels.add("Today");
            } else
            if (cal.get(Calendar.YEAR) == tomorrowCalendar.get(Calendar.YEAR) && cal.get(Calendar.DAY_OF_YEAR) == tomorrowCalendar.get(Calendar.DAY_OF_YEAR)) {
                dayLabels.add("Tomorrow");
            } else {
                dayLabels.add(calLabel);
            }
            calendars.add(cal);
        }
        // This row has no entry in dateValues. DateItemClickListener treats the last position as
        // this picker row.
        dayLabels.add("SELECT ANOTHER DATE");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_select_date, container,
                false);
        try {
            // Hides the activity's static refresh-location layout. Any failure is printed, and the
            // screen is still built.
            ScreenDiagnosticsActivity.refreshLocationLayout.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        mlistView = (ListView) rootView.findViewById(R.id.appointment_content_lv);
        final Constants constants = Constants.getInstance(getActivity());


        imageView = (ImageView) rootView.findViewById(R.id.appointment_icon_iv);
        titleText = (LatoBoldText) rootView.findViewById(R.id.appointment_title_tv);
        titleText.setText("Date");
        imageView.setImageDrawable(getResources().getDrawable(R.drawable.icon_date));
        imageView.setColorFilter(getResources().getColor(R.color.header_image), PorterDuff.Mode.SRC_IN);


        CommonMethods.hideKeyboard(getActivity());


        // The list is built before the adapter is created, because the adapter takes dayLabels as
        // its data.
        populateDays(selectedDate);

        CommonMethods.formatCalendarTrimZero(selectedDate, "MMMM", true);


        AppointmentContentAdapter contentAdapter = new AppointmentContentAdapter(getActivity(), dayLabels);
        mlistView.setAdapter(contentAdapter);
        mlistView.setOnItemClickListener(new DateItemClickListener(DateSelectionFragment.this));

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }


    /**
     * Sets the selected date on date picker ok
     */
    public DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // The picked day overwrites pickedDate, so reopening the picker starts from the last
            // confirmed date.
            pickedDate.set(Calendar.YEAR, year);
            pickedDate.set(Calendar.MONTH, month);
            pickedDate.set(Calendar.DAY_OF_MONTH, day);
            SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("EEEE, d MMMM", Locale.US);
            String selectedDateFormatted = simpleDateFormat2.format(pickedDate.getTime());
            // This uses the same "date" key as the list rows, so later steps read one value
            // whichever way the date was chosen.
            CommonMethods.putActivityValue(getActivity(), "date", CommonMethods.formatCalendar(pickedDate, "yyyy-MM-dd'T'HH:mm:ss"));
            ((ScreenDiagnosticsActivity) getActivity()).goToNextStep(DateSelectionFragment.this,"false");
        }
    };
}
