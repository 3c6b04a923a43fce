/*
 * Shows a horizontal strip of dates for one month and, for the selected date, the appointment
 * times fetched for one specialist. onCreateView reads the doctor slug from the host activity,
 * starts SlotFetchTask and lists today through the end of the month. When the task finishes, the
 * response's specialist object goes to parseDoctorDetails and then parseSlotResponse, which stores
 * slotApiModel and calls renderSlots. Month changes go through shiftMonth, setMonth and
 * populateDays, which rebuild the shared dates list and selectedDate and post a DateAdapter
 * refresh; updateArrows then dims the arrows at the minYear and maxYear bounds. Binding the
 * selected date's cell also calls renderSlots, so picking a date redraws the time choices.
 */
package app.diagnostics.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.GsonBuilder;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.Common.Slot;
import com.peltezo.vidalhealth.Common.SlotSession;
import com.peltezo.vidalhealth.Common.views.LinearLayoutManagerWithSmoothScroller;
import com.peltezo.vidalhealth.Diagnostics.Activity.ScreenDiagnosticsActivity;
import com.peltezo.vidalhealth.Diagnostics.Models.ApiModel.SpecialistApiModel;
import com.peltezo.vidalhealth.R;

import java.util.ArrayList;
import java.util.Calendar;

import org.apmem.tools.layouts.FlowLayout;
import org.json.JSONException;
import org.json.JSONObject;

import app.text.CommonUtils;
import app.util.AppUtils;

public class AppointmentSlotFragment extends Fragment {

    public String tag = getClass().getName();
    // UI components
    public RecyclerView datesList;
    public TextView monthYearText;
    public ImageView nextButton;
    public ImageView previousButton;
    public LinearLayout slotListLayout;
    public LinearLayout noSlotsLayout;

    /**
     * Days shown in the strip, one Calendar per day, from the first listed day to the last day of
     * that month; populateDays replaces the whole list and DateAdapter reads it by position.
     */
    public ArrayList<Calendar> dates;
    public LinearLayoutManagerWithSmoothScroller layoutManager;
    public LayoutInflater inflater;
    /**
     * Static, so it holds the adapter made by the latest onCreateView; populateDays posts
     * refreshes to whichever adapter it holds at that moment.
     */
    public static DateAdapter dateAdapter;
    public View rootView;

    /**
     * Fixed when the fragment is constructed; it marks the current day in the strip and decides
     * which month starts at today rather than at day 1.
     */
    public Calendar today = Calendar.getInstance();
    /**
     * The picked day; cells and slot dates are compared with it by formatted date only, so its
     * time of day does not matter. Its date is also sent as start_date in the slot request.
     */
    public Calendar selectedDate = Calendar.getInstance();

    /**
     * Navigation bounds used by shiftMonth and updateArrows: if the current year is Y, maxYear is
     * Y + 1, and minYear is fixed in the constructor.
     */
    public int thisYear;
    public int maxYear;
    public int minYear;

    /**
     * Full month name as held in Constants.monthNames; setMonth, shiftMonth and updateArrows
     * locate it with indexOf, so it must match those entries exactly.
     */
    public String selectedMonth;
    public int selectedYear;

    public String doctorSlug;
    public SpecialistApiModel doctorDetails;

    /**
     * Parsed slot response; it stays null until a parse succeeds, and renderSlots draws nothing
     * while it is null.
     */
    public SpecialistApiModel slotApiModel;
    /**
     * Holds is_integrated of the last session drawn by renderSlots.
     */
    public String integratedFlag;
    /**
     * selectedYear starts at the current year, so the first month step moves relative to today's
     * month.
     */
    public AppointmentSlotFragment() {
        thisYear = Integer.parseInt(CommonMethods.formatCalendar(Calendar.getInstance(), "yyyy"));
        maxYear = thisYear + 1;
        minYear = 2016;
        selectedMonth = "";
        selectedYear = thisYear;
        integratedFlag="";

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Example: cal on the 20th of a 30-day month lists days 20 to 30 (11 items) and scrolls to
     * position 0; with changeMonth true it lists days 1 to 30 and scrolls to position 19. cal
     * itself, not a copy, becomes selectedDate.
     */
    public final void populateDays(final Calendar cal, Boolean changeMonth, Boolean dateAdapterNotify) {

        dates = new ArrayList<>();

        int selectedMonth = cal.get(Calendar.MONTH);
        String cd = CommonMethods.formatCalendar(cal, "yyyyMMMdd");
        selectedDate = cal;
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int iDate = cal.get(Calendar.DAY_OF_MONTH);
        int maxDate = cal.getActualMaximum(Calendar.DATE);

        if (changeMonth) {
            iDate = 1;
        }

        // Each entry keeps the current time of day from getInstance and sets only year, month and
        // day, which is enough because cells compare dates as yyyyMMdd text.
        for (int day = iDate; day <= maxDate; day++) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DATE, day);
            dates.add(calendar);
        }

        // The first call from onCreateView passes false for both, so no refresh is posted before
        // this view's adapter exists; setMonth passes true so the new list is redrawn.
        if (changeMonth || dateAdapterNotify) {
            ScreenDiagnosticsActivity.instance.runOnUiThread(new NotifyAdapterRunnable(dateAdapter));
        }

        // The value passed is the position of cal's day in dates, counted from the first listed day.
        datesList.scrollToPosition(Integer.parseInt(CommonMethods.formatCalendar(cal, "dd")) - iDate);

    }


    /**
     * Calls for the month already shown do nothing. In the current month the list starts at today;
     * in any other month the whole month is listed, with day 1 selected when moving forward and
     * the last day when moving back, so stepping back from March selects the end of February.
     */
    public final void setMonth(int year, String month, Boolean forward) {
        String cd;
        if (!selectedMonth.equals(month) || selectedYear != year) {

            selectedYear = year; //will represent the year to be displayed eg 2016
            selectedMonth = month; //will represent the month to be displayed

            int currYear = today.get(Calendar.YEAR);
            int currMonth = today.get(Calendar.MONTH);
            int iDate = today.get(Calendar.DATE);

            // The index is fed straight into Calendar.MONTH, so Constants.monthNames must list the
            // months in calendar order.
            int monthIndex = Constants.monthNames.indexOf(selectedMonth);


            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(cal.getTimeInMillis());
            cal.getTimeInMillis();
            // Setting the day to 1 keeps a current day such as the 31st from rolling a shorter
            // target month over into the next one.
            cal.set(Calendar.DATE, 1);
            cal.set(Calendar.YEAR, year);
            cal.set(Calendar.MONTH, monthIndex);
            cal.getTimeInMillis();
            // Read back after getTimeInMillis has made Calendar recompute its fields, so month and
            // year come from the normalized date.
            monthIndex = cal.get(Calendar.MONTH);
            year = cal.get(Calendar.YEAR);
            cal.getTimeInMillis();
            cd = CommonMethods.formatCalendar(cal, "yyyyMMMdd");
            monthYearText.setText(selectedMonth + CommonMethods.formatCalendarTrimZero(cal, " yyyy", true));

            // Only the current month of the current year starts at today's date, with changeMonth
            // false so past days are left out of the strip.
            if (currMonth == monthIndex && currYear == year) {
                cal.set(Calendar.DATE, iDate);
                populateDays(cal, false, true);
            } else {
                int dateToSet = 1;
                if (!forward) {
                    dateToSet = cal.getActualMaximum(Calendar.DATE);
                }
                cal.set(Calendar.DATE, dateToSet);
                cd = CommonMethods.formatCalendar(cal, "yyyyMMMdd");
                populateDays(cal, true, true);
            }

        }

    }

    /**
     * The previous arrow is dimmed to alpha 0.5 and disabled only when the first month of minYear
     * or earlier is shown and the first cell is visible; the next arrow only when the last month
     * of maxYear or later is shown and the last day is visible. Position actualMaximum - 1 is the
     * last day only because such a month is listed from day 1.
     */
    public void updateArrows() {
        int actualMaximum = selectedDate.getActualMaximum(Calendar.DATE);
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();

        int monthIndex = Constants.monthNames.indexOf(selectedMonth);
        if (monthIndex == 0 && selectedYear <= minYear && firstVisibleItem == 0) {
            previousButton.setAlpha(0.5f);
            previousButton.setEnabled(false);
        } else {
            previousButton.setAlpha(1.0f);
            previousButton.setEnabled(true);
        }
        if (monthIndex == 11 && selectedYear >= maxYear && lastVisibleItem == actualMaximum - 1) {
            nextButton.setAlpha(0.5f);
            nextButton.setEnabled(false);
        } else {
            nextButton.setAlpha(1.0f);
            nextButton.setEnabled(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_appointment_slot, container, false);
        // Hiding the host's location refresh layout is best effort; any exception, such as that
        // static layout being null, is printed and ignored.
        try {
            ScreenDiagnosticsActivity.refreshLocationLayout.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Requires the host activity to be a ScreenDiagnosticsActivity; this slug is sent to the
        // slot service as specialist_slug.
        doctorSlug = ((ScreenDiagnosticsActivity) getActivity()).flowValues.get("doctor_slug");
        CommonMethods.getActivityValue(getActivity(), "doctor_details_arr");

        //Dates + month
        datesList = rootView.findViewById(R.id.dates_rv);
        monthYearText = rootView.findViewById(R.id.month_year_tv);
        nextButton = rootView.findViewById(R.id.next_iv);
        previousButton = rootView.findViewById(R.id.previous_iv);
        slotListLayout = rootView.findViewById(R.id.slot_list_ly);
        noSlotsLayout = rootView.findViewById(R.id.no_slots_ly);

        //Initializing month title
        selectedMonth = CommonMethods.formatCalendarTrimZero(today, "MMMM", true);
        // The title uses today's month, and selectedYear already holds today's year from the
        // constructor, so title and fields agree.
        monthYearText.setText(selectedMonth + CommonMethods.formatCalendarTrimZero(today, " yyyy", true));

        String SlotUrl = "https://clinic-app.example:7744//api/hospital-app/specialist_appointment_slots/";
        // The task starts before the strip is filled, but its onPostExecute runs on the UI thread,
        // so it cannot run before onCreateView returns with inflater and the adapter set. Without
        // a connection only an alert is shown and no slots are loaded.
        if (CommonMethods.isNetworkConnected(getActivity())) {

            SlotFetchTask slotFetchTask = new SlotFetchTask(ScreenDiagnosticsActivity.instance, SlotUrl, doctorSlug);
            slotFetchTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        } else {
            CommonMethods.showAlertDialog(getActivity(), "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
        }

        //Selected date
        populateDays(selectedDate, false, false);

        //Layout manager
        this.inflater = getActivity().getLayoutInflater();
        // Horizontal list; updateArrows reads visible positions from this manager, so it has to be
        // set before any month step.
        layoutManager = new LinearLayoutManagerWithSmoothScroller(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        datesList.setLayoutManager(layoutManager);

        //Adapter for dates recyclerview
        dateAdapter = new DateAdapter();
        // The adapter is attached after populateDays, so getItemCount already has a dates list to
        // count.
        datesList.setAdapter(dateAdapter);

        nextButton.setOnClickListener(new ScrollNextClickListener(this));

        nextButton.setOnLongClickListener(new ScrollToEndLongClickListener(this));

        previousButton.setOnClickListener(new ScrollToTopClickListener(this));
        previousButton.setOnLongClickListener(new ScrollToTopLongClickListener(this));
        return rootView;

    }

    /**
     * Steps the shown month one place, wrapping from the last name in Constants.monthNames to the
     * first of the next year and back. A step past minYear or maxYear does nothing at all, not
     * even the arrow update; for example, going forward from the last month of maxYear leaves the
     * strip unchanged.
     */
    public static void shiftMonth(AppointmentSlotFragment fragment, Boolean forward) {
        ArrayList<String> months = Constants.monthNames;
        if (forward) {
            if (fragment.selectedMonth.equals(months.get(months.size() - 1))) {
                int year = fragment.selectedYear + 1;
                if (year <= fragment.maxYear) {
                    fragment.setMonth(year, months.get(0), true);
                    fragment.updateArrows();
                }
            } else {
                // Steps within a year need no bound check, since the last month was handled above.
                int index = months.indexOf(fragment.selectedMonth) + 1;
                fragment.setMonth(fragment.selectedYear, months.get(index), true);
                fragment.updateArrows();
            }
        } else {
            if (fragment.selectedMonth.equals(months.get(0))) {
                int year = fragment.selectedYear - 1;
                // Example: going back from the first month of minYear gives minYear - 1, which
                // fails this test, so nothing changes.
                if (year >= fragment.minYear) {
                    fragment.setMonth(year, months.get(months.size() - 1), false);
                    fragment.updateArrows();
                }
            } else {
                int index = months.indexOf(fragment.selectedMonth) - 1;
                fragment.setMonth(fragment.selectedYear, months.get(index), false);
                fragment.updateArrows();
            }
        }
    }

    /**
     * Clears the slot views, then adds a title and a flow of time choices for each session of the
     * first slot whose slot_date matches selectedDate. Nothing is added when there is no model, no
     * matching date, or no usable activity. noSlotsLayout is updated whenever there is a model and
     * a usable activity.
     */
    public void renderSlots() {
        slotListLayout.removeAllViews();
        if (slotApiModel != null) {
            Boolean isDateAvailable = true;
            Slot slot = null;
            for (int i = 0; i < slotApiModel.slots.size(); i++) {
                Slot item = slotApiModel.slots.get(i);
                String slotDate = item.slot_date;
                CommonMethods.formatDateFromMillis(selectedDate.getTimeInMillis());
                // slot_date is compared as text with formatDateFromMillis applied to selectedDate,
                // so both sides must use the same date format to match.
                if (item.slot_date.equals(CommonMethods.formatDateFromMillis(selectedDate.getTimeInMillis()))) {
                    isDateAvailable = true;
                    slot = item;
                    break;
                }
            }
            // Drawing is skipped while the fragment is detached or the activity is finishing,
            // since FlowLayout needs the activity as its context; the old slot views were already
            // removed above.
            if (getActivity() == null || getActivity().isFinishing()) {
            } else {
                if (isDateAvailable && slot != null) {
                    ArrayList<SlotSession> sessions = slot.sessions;
                    int sessionsSize = sessions.size();
                    // Turns true once any session has at least one time, so sessions that have
                    // titles but no times still count as no slots.
                    Boolean slotAvailable = false;
                    for (int i = 0; i < sessions.size(); i++) {
                        SlotSession session = sessions.get(i);
                        try {
                            // Overwritten for every session, so after the loop it holds the last
                            // session's value.
                            integratedFlag = session.is_integrated;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        ArrayList<String> times = session.slot_time;
                        // Each session adds a title row and then a centred FlowLayout of its
                        // times, so several sessions appear one after another.
                        View sessionTitleLayout = inflater.inflate(R.layout.item_session_title_ly, slotListLayout, false);
                        TextView sessionTitle = sessionTitleLayout.findViewById(R.id.session_title_tv);
                        sessionTitle.setText(session.session_title);
                        slotListLayout.addView(sessionTitleLayout);
                        FlowLayout timesLayout = new FlowLayout(getActivity());
                        timesLayout.setGravity(Gravity.CENTER_HORIZONTAL);
                        for (int x = 0; x < times.size(); x++) {
                            slotAvailable = true;
                            View listChoiceItem = inflater.inflate(R.layout.el_list_choiceitem, timesLayout, false);
                            String time = times.get(x);
                            String formattedTime = CommonMethods.formatApiDate(time);
                            TextView timeText = listChoiceItem.findViewById(R.id.choice_item_tv);
                            timeText.setText(formattedTime);
                            LinearLayout parent = listChoiceItem.findViewById(R.id.choice_item_parent_ly);
                            // The listener gets the raw API time string, not the formatted display
                            // text, together with the session and slot it belongs to.
                            parent.setOnClickListener(new SlotClickListener(this, session, slot, time));
                            timesLayout.addView(listChoiceItem);
                        }
                        slotListLayout.addView(timesLayout);
                    }
                    if (slotAvailable) {
                        noSlotsLayout.setVisibility(View.GONE);
                    } else {
                        noSlotsLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    noSlotsLayout.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    /**
     * If Gson mapping throws, the exception is printed, slotApiModel keeps its previous value, and
     * renderSlots still runs with that value.
     */
    public void parseSlotResponse(JSONObject jsonObject) {
        String jsonText = jsonObject.toString();
        try {
            SpecialistApiModel specArrModel = new GsonBuilder()
                    .serializeNulls()
                    .create()
                    .fromJson(jsonObject.toString(), SpecialistApiModel.class);
            slotApiModel = specArrModel;
        } catch (Exception e) {
            e.printStackTrace();
            String errorString ="" + e;
        }

        renderSlots();
    }

    public void parseDoctorDetails(String apiData){
        // Reset first, so empty or unparsable input leaves an empty model rather than the previous
        // doctor's details.
        doctorDetails = new SpecialistApiModel();
        if (CommonMethods.isValidString(apiData)) {
            try {
                JSONObject jsonObject = new JSONObject(apiData);

                // The raw text is saved in the activity under doctor_details_arr before mapping,
                // so it is stored even if the mapping below fails.
                CommonMethods.putActivityValue(getActivity(), "doctor_details_arr", apiData);
                SpecialistApiModel specArrModel = new GsonBuilder()
                        .serializeNulls()
                        .create()
                        .fromJson(jsonObject.toString(), SpecialistApiModel.class);
                doctorDetails = specArrModel;
                // Keeps the JSON text of the whole specialist object next to the mapped fields.
                doctorDetails.specialist_api_arr  = jsonObject.toString();

            } catch (JSONException e) {
                // An org.json parse error happens before the value is saved, so nothing is stored
                // and doctorDetails stays the empty model.
                CommonUtils.logJsonException("exx", e);
            }
        }
    }

    /**
     * Holds one date cell's views: day number, weekday, clickable parent, and the two selector
     * views for today's ring and the selected highlight.
     */
    public class DateViewHolder extends RecyclerView.ViewHolder {
        public TextView dateText;
        public TextView dayText;
        public LinearLayout parentLayout;
        public LinearLayout currentDateSelector;
        public LinearLayout selectedDateSelector;

        public DateViewHolder(View itemView) {
            super(itemView);

            dateText = itemView.findViewById(R.id.date_tv);
            dayText = itemView.findViewById(R.id.day_tv);
            parentLayout = itemView.findViewById(R.id.parent);
            currentDateSelector = itemView.findViewById(R.id.current_date_selector);
            selectedDateSelector = itemView.findViewById(R.id.selected_date_selector);
        }
    }

    /**
     * Binds dates to cells and styles today and selectedDate; binding the selected cell also
     * redraws the slot list.
     */
    public class DateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates with the host activity taken from the static instance rather than with
            // parent's context.
            Context context = ScreenDiagnosticsActivity.instance;
            LayoutInflater inflater = LayoutInflater.from(context);

            View dateView = inflater.inflate(R.layout.item_calendar_dates, parent, false);
            return new DateViewHolder(dateView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            DateViewHolder dvh = (DateViewHolder) holder;
            if (dates.get(position) != null) {
                final Calendar date = dates.get(position);

                //Basic texts
                dvh.dateText.setText(CommonMethods.formatCalendarTrimZero(date, "dd", true));
                dvh.dayText.setText(CommonMethods.getDayAbbreviation(date));

                //Handling clicks
                dvh.parentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Stores the cell's Calendar as selectedDate and redraws every cell, whose
                        // binding then restyles them and renders that day's slots. Scrolling to
                        // position + 2 brings the cell two places ahead into view as well.
                        selectedDate = date;
                        ScreenDiagnosticsActivity.instance.runOnUiThread(new NotifyAdapterRunnable(DateAdapter.this));
                        datesList.smoothScrollToPosition(position + 2);
                    }
                });

                //Handling selections
                Boolean isToday = false;
                Boolean isStartOrEndDate = false;
                //Changing color for current date
                if (CommonMethods.formatCalendar(date, "yyyyMMdd").equals(CommonMethods.formatCalendar(today, "yyyyMMdd"))) {
                    // Dates match by yyyyMMdd text, so the differing times of day in each Calendar
                    // are ignored.
                    isToday = true;
                    dvh.dateText.setTextColor(getResources().getColor(R.color.text_grey_variant));
                    dvh.dayText.setTextColor(getResources().getColor(R.color.text_grey_variant));
                    dvh.dateText.setTypeface(Constants.currentDateTypeface());
                    dvh.dayText.setTypeface(Constants.currentDateTypeface());
                    dvh.currentDateSelector.setVisibility(View.VISIBLE);
                } else {
                    dvh.currentDateSelector.setVisibility(View.GONE);
                }
                //Changing color for selected date
                if (selectedDate != null) {
                    if (CommonMethods.formatCalendar(date, "yyyyMMdd").equals(CommonMethods.formatCalendar(selectedDate, "yyyyMMdd"))) {
                        isStartOrEndDate = true;
                        dvh.dateText.setTextColor(getResources().getColor(R.color.white));
                        dvh.dayText.setTextColor(getResources().getColor(R.color.white));
                        dvh.dateText.setTypeface(Constants.selectedDateTypeface());
                        dvh.dayText.setTypeface(Constants.selectedDateTypeface());
                        dvh.selectedDateSelector.setVisibility(View.VISIBLE);

                        // Runs on every bind of the selected cell, such as after each refresh or
                        // when it scrolls back into view, and each call clears and rebuilds the
                        // slot views.
                        renderSlots();
                    } else {
                        dvh.selectedDateSelector.setVisibility(View.GONE);
                    }
                }


                //Creating the maroon round border if needed
                if (isToday && !isStartOrEndDate) {
                    // The ring shows only for today when it is not also selected; this overrides
                    // the visibility set above.
                    dvh.currentDateSelector.setVisibility(View.VISIBLE);
                } else {
                    dvh.currentDateSelector.setVisibility(View.GONE);
                }

                //Decreasing opacity of previous dates
                if (!isStartOrEndDate && !isToday) {
                    // Recycled holders may still carry today's or the selected style, so every
                    // other date is reset to grey text and the default typeface.
                    dvh.dateText.setTextColor(getResources().getColor(R.color.text_grey_variant));
                    dvh.dayText.setTextColor(getResources().getColor(R.color.text_grey_variant));
                    dvh.dateText.setTypeface(Constants.defaultDateTypeface());
                    dvh.dayText.setTypeface(Constants.defaultDateTypeface());
                }
            }
        }

        @Override
        public int getItemCount() {
            // dates must be set before the adapter is attached; onCreateView calls populateDays
            // first.
            return dates.size();
        }
    }


    /**
     * Sends specialist_slug and start_date, taken from selectedDate, to url in the background
     * and applies the result on the UI thread. The progress dialog is shown in onPreExecute and
     * dismissed in onPostExecute.
     */
    public class SlotFetchTask extends AsyncTask {

        public String slug;
        public String url;
        public String response = null;
        public JSONObject requestBody;
        public Activity activity;
        public ProgressDialog progressDialog;

        /**
         * url and slug are fixed at construction, while start_date is read from selectedDate only
         * when the background work runs.
         */
        public SlotFetchTask(Activity activity, String url, String slug) {
            this.url = url;
            this.activity = activity;
            this.slug = slug;
            this.progressDialog = new ProgressDialog(activity, R.style.MyTheme);
        }

        @Override
        public Object doInBackground(Object[] objects) {
            Void[] voids = (Void[]) objects;

            // The body is rebuilt on each run; a put error is printed and the call below still
            // runs with whatever fields were added.
            requestBody = new JSONObject();
            CommonMethods.formatTimeFromMillis(selectedDate.getTimeInMillis());
            try {
                requestBody.put("specialist_slug", slug);
                CommonMethods.formatDateFromMillis(selectedDate.getTimeInMillis());
                requestBody.put("start_date", CommonMethods.formatDateFromMillis(selectedDate.getTimeInMillis()));

            } catch (Exception e) {
                e.printStackTrace();
            }

            // CommonUtils receives the body, activity and url; its string result becomes the task
            // result passed to onPostExecute.
            response = CommonUtils.concatTwoStrings(CommonUtils.appendJsonAndTranslate(CommonUtils.newBuilderWithString(""), requestBody, activity, url), "");

            CommonUtils.appendJsonAndString(CommonUtils.newBuilderWithString("===")
                    .append(url)
                    .append("==="), requestBody, "==");
            return response;
        }

        @Override
        public void onPostExecute(Object o) {
            String response = (String) o;
            super.onPostExecute(response);
            try {
                // The dialog is closed before the response is examined, so it goes away on every
                // path, including empty responses and parse errors.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            String statusCode;

            // A null or empty response shows a No Data toast and leaves the slot views as they
            // were.
            if (response != null && !response.equals("")) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Only status_code "1" is acted on, using the specialist object for doctor
                    // details first and then for slots; "0", other codes or a missing status_code
                    // change nothing. A missing specialist key throws JSONException and shows the
                    // error toast.
                    if (jsonObject.has("status_code")) {
                        statusCode = jsonObject.getString("status_code");
                        switch (statusCode) {
                            case "0":
                                // Do nothing
                                break;
                            case "1":
                                parseDoctorDetails(jsonObject.getJSONObject("specialist").toString());
                                parseSlotResponse(jsonObject.getJSONObject("specialist"));
                                break;
                            default:
                                break;

                        }
                    }
                } catch (JSONException e) {
                    AppUtils.showActivityToastWithLength(activity, "Something went wrong.Kindly try after some time.", false);
                    e.printStackTrace();
                }
            } else {
                AppUtils.showActivityToastWithLength(activity, "No Data", false);
            }

            try {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Cancelable, but no cancel listener is set, so closing the dialog does not stop the
            // task or its onPostExecute.
            progressDialog.setMessage("Loading");
            progressDialog.setCancelable(true);
            progressDialog.show();
        }

    }



}
