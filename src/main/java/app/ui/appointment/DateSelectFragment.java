/*
 * Lets the user pick an appointment day. It builds a list of seven consecutive days from startDate
 * plus a final row for another date, shows the labels through an AppointmentListAdapter and hands
 * taps to DateItemClickListener. A listed day and a date chosen in the picker end the same way: a
 * yyyy-MM-dd'T'HH:mm:ss string is written under the activity key "date", and navigateAfterFragment
 * is called on the hosting ScreenAppointmentNew. labels, values and dates are parallel lists that
 * buildDateList rebuilds on each call.
 */
package app.ui.appointment;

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

import adapter.AppointmentListAdapter;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.Common.views.LatoBoldText;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.VcOne.Activity.ScreenAppointmentNew;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * The fragment for selecting a date; has a
 * listener for selecting a future date.
 */
public class DateSelectFragment extends Fragment {

	public View rootView;
	public String className = getClass().getName();

	public ImageView iconView;
	public LatoBoldText titleView;

	public ListView contentList;
	public ArrayList<String> labels;
	/**
	 * Created at the current time; it is both the first listed day and the picker's minimum date.
	 */
	public Calendar startDate = Calendar.getInstance();
	public ArrayList<Calendar> dates;
	public ArrayList<String> values;

	/**
	 * Seeds the picker with today's date; onDateSet overwrites its year, month and day but keeps
	 * the time of day.
	 */
	public Calendar selectedDate = Calendar.getInstance();

	public int currentYear = Integer.parseInt(CommonMethods.formatCalendar(Calendar.getInstance(), "yyyy"));

	/**
	 * Builds the labels, values and dates for the seven days
	 * from the given start date.
	 */
	public final void buildDateList(Calendar start) {
		labels = new ArrayList<String>();
		values = new ArrayList<String>();
		dates = new ArrayList<Calendar>();

		// Get the start date
		int year = start.get(Calendar.YEAR);
		int month = start.get(Calendar.MONTH);
		int day = start.get(Calendar.DAY_OF_MONTH);

		// Marks the last day of the seven-day window. Day numbers past the month's end roll over
		// in the lenient default Calendar, so day 28 in a 30-day month gives 28, 29, 30 and then 1
		// to 4 of the next month.
		int end = day + 6;

		Calendar today = Calendar.getInstance();
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DATE, 1);

		for (int i = day; i <= end; i++) {
			// Create day
			Calendar date = Calendar.getInstance();
			date.set(Calendar.YEAR, year);
			date.set(Calendar.MONTH, month);
			date.set(Calendar.DAY_OF_MONTH, i);

			String label = CommonMethods.formatCalendar(date, "EEEE, d MMMM").toUpperCase();
			String value = CommonMethods.formatCalendar(date, "yyyy-MM-dd'T'HH:mm:ss");

			values.add(value);
			// Today and tomorrow are matched on both year and day of year, so a window that
			// crosses the new year is still labelled correctly.
			if (date.get(Calendar.YEAR) == today.get(Calendar.YEAR) && date.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR)) {
				labels.add("Today");
			} else if (date.get(Calendar.YEAR) == tomorrow.get(Calendar.YEAR)
					&& date.get(Calendar.DAY_OF_YEAR) == tomorrow.get(Calendar.DAY_OF_YEAR)) {
				labels.add("Tomorrow");
			} else {
				labels.add(label);
			}
			dates.add(date);
		}

		// This row exists only in labels, which makes labels one longer than values and dates;
		// DateItemClickListener relies on this.
		labels.add("SELECT ANOTHER DATE");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_select_date, container, false);
		rootView.setFilterTouchesWhenObscured(true);
		try
		{
			ScreenAppointmentNew.refreshLocationLayout.setVisibility(View.GONE);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		contentList = (ListView) rootView.findViewById(R.id.appointment_content_lv);
		Constants.getSessionManager(getActivity());
		iconView = (ImageView) rootView.findViewById(R.id.appointment_icon_iv);
		titleView = (LatoBoldText) rootView.findViewById(R.id.appointment_title_tv);

		titleView.setText("Date");

		iconView.setImageDrawable(getResources().getDrawable(R.drawable.icon_date));
		iconView.setColorFilter(getResources().getColor(R.color.header_image), PorterDuff.Mode.SRC_IN);

		CommonMethods.hideKeyboard(getActivity());

		buildDateList(startDate);
		String heading = CommonMethods.formatCalendarTrimZero(startDate, "MMMM", true);

		contentList.setAdapter(new AppointmentListAdapter(getActivity(), labels));

		contentList.setOnItemClickListener(new DateItemClickListener(this));
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	/**
	 * The picked date is stored in the same format as the list values, so later steps see a single
	 * format either way.
	 */
	public DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int month, int day) {
			selectedDate.set(Calendar.YEAR, year);
			selectedDate.set(Calendar.MONTH, month);
			selectedDate.set(Calendar.DAY_OF_MONTH, day);

			SimpleDateFormat fmt = new SimpleDateFormat("EEEE, d MMMM", Locale.US);
			String formatted = fmt.format(selectedDate.getTime());
			String formatted_date = CommonMethods.formatCalendar(selectedDate, "yyyy-MM-dd'T'HH:mm:ss");
			CommonMethods.putActivityValue(getActivity(), "date", formatted_date);
			((ScreenAppointmentNew) getActivity()).navigateAfterFragment(DateSelectFragment.this, "false");
		}
	};
}
