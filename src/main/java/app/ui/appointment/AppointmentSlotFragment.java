/*
 * Shows a horizontal strip of calendar days for one month and, below it, the bookable time slots a
 * specialist has on the selected day. On creation the fragment reads the doctor slug from the host
 * activity, starts SlotFetchTask and builds the day list; the fetch result is parsed into slotData
 * and drawn by renderSlots. Month navigation goes through navigateMonth, then setMonth, then
 * buildDates, which replaces dates and selectedDate and refreshes the adapter. Binding the
 * selected day's item calls renderSlots again, so the slot list follows every date or month
 * change. The fields selectedDate, dates, selectedMonth and selectedYear are shared by all of
 * these paths.
 */
package app.ui.appointment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.Common.Slot;
import com.peltezo.vidalhealth.Common.SlotSession;
import com.peltezo.vidalhealth.Common.views.LinearLayoutManagerWithSmoothScroller;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.VcOne.Activity.ScreenAppointmentNew;
import com.peltezo.vidalhealth.VcOne.Models.ApiModel.SpecialistApiModel;

import app.text.CommonUtils;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.Calendar;

import org.apmem.tools.layouts.FlowLayout;
import org.json.JSONException;
import org.json.JSONObject;

public class AppointmentSlotFragment extends Fragment {
    public String className = this.getClass().getName();

    //Main Views
    public View rootView;
    //RecyclerView
    public RecyclerView datesRecycler;

    public LinearLayoutManagerWithSmoothScroller layoutManager;
    public SpecialistApiModel specialistDetails;
    public ImageView nextButton;
    public ImageView previousButton;
    public LinearLayout slotListLayout, noSlotsLayout;
    public SpecialistApiModel slotData;
    public TextView monthYearText;
    /**
     * Static, so it refers to the adapter created by the most recent loadViews; buildDates
     * refreshes through it.
     */
    public static DateAdapter dateAdapter;
    public String doctorSlug;

    //Dates Adapter
    public  ArrayList<Calendar> dates;
    public LayoutInflater layoutInflater;
    /**
     * today stays at the creation time and marks the current-day item; selectedDate is replaced by
     * buildDates and by date clicks, and drives both the slot request and renderSlots.
     */
    public Calendar today = Calendar.getInstance(), selectedDate = Calendar.getInstance() ;
    public int currentYear = Integer.parseInt(CommonMethods.formatCalendar(Calendar.getInstance(), "yyyy"));
    /**
     * Inclusive year bounds for month navigation and for disabling the nav buttons; a current year
     * Y gives the range 2016 to Y+1.
     */
    public int minYear = 2016, maxYear = currentYear+1;
    /**
     * selectedMonth is a month name looked up in Constants.monthNames by indexOf; with
     * selectedYear it is what setMonth compares against to skip unchanged months.
     */
    public String selectedMonth = "";
    public int selectedYear = currentYear;
    public String isIntegrated = "";

    public AppointmentSlotFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_appointment_slot, container, false);
        try {
            // Any exception while hiding the activity's refresh-location layout is printed and the
            // view is still created.
            ScreenAppointmentNew.refreshLocationLayout.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The slug identifies the specialist whose slots SlotFetchTask requests; the cast requires
        // the host activity to be ScreenAppointmentNew.
        doctorSlug = ((ScreenAppointmentNew) getActivity()).flowValues.get("doctor_slug");
        CommonMethods.getActivityValue(getActivity(), "doctor_details_arr");
        loadViews();
        return rootView;
    }

    private void loadViews() {
        datesRecycler = rootView.findViewById(R.id.dates_rv);
        monthYearText = rootView.findViewById(R.id.month_year_tv);
        nextButton = rootView.findViewById(R.id.next_iv);
        previousButton = rootView.findViewById(R.id.previous_iv);
        slotListLayout = rootView.findViewById(R.id.slot_list_ly);
        noSlotsLayout = rootView.findViewById(R.id.no_slots_ly);

        selectedMonth = CommonMethods.formatCalendarTrimZero(today, "MMMM", true);
        monthYearText.setText(selectedMonth + CommonMethods.formatCalendarTrimZero(today, " yyyy", true));
        // Offline, a dialog is shown and no request is made, so slotData stays null and
        // renderSlots draws nothing.
        if (CommonMethods.isNetworkConnected(getActivity())) {
            // renderSlots, reached from this task's onPostExecute, uses layoutInflater, which is
            // assigned below; onPostExecute is posted to the main thread, so it runs only after
            // this method returns.
            AppointmentSlotFragment.SlotFetchTask fetchTask = new AppointmentSlotFragment.SlotFetchTask(ScreenAppointmentNew.instance, "https://api.clinic.example:7744//api/hospital-app/specialist_appointment_slots/", doctorSlug);
            fetchTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        } else {
            CommonMethods.profileCompleteness(getActivity(), "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
        }

        // Lists the days from today to month end with reRender false, because dateAdapter is
        // assigned only below and refresh must not run yet.
        buildDates(selectedDate, false, false);
        layoutInflater = getActivity().getLayoutInflater();
        layoutManager = new LinearLayoutManagerWithSmoothScroller(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        datesRecycler.setLayoutManager(layoutManager);
        dateAdapter = new DateAdapter();
        datesRecycler.setAdapter(dateAdapter);
        nextButton.setOnClickListener(new ScrollNextClickListener(this));
        nextButton.setOnLongClickListener(new LongClickScrollListener(this));
        previousButton.setOnClickListener(new ScrollClickListener(this));
        previousButton.setOnLongClickListener(new ScrollToTopLongClickListener(this));
    }

    /**
     * Moves one month forward or back, rolling the year at the last and first entries of
     * monthNames within minYear to maxYear; at a bound nothing changes and the buttons are not
     * updated. Neighbouring months are found by indexOf plus or minus one. The last argument to
     * setMonth selects day 1 when moving forward and the month's last day when moving back.
     * Example: from the first month name of year Y, going back selects the last month name of Y-1
     * only if Y-1 is at least minYear.
     */
    public static void navigateMonth(AppointmentSlotFragment slotFragment, Boolean navigateNext) {
        if (navigateNext) {
            if (slotFragment.selectedMonth.equals(Constants.monthNames.get(Constants.monthNames.size()-1))) {
                int nextYear = slotFragment.selectedYear+1;
                if (nextYear <= slotFragment.maxYear) {
                    slotFragment.setMonth(nextYear, Constants.monthNames.get(0), true);
                    slotFragment.updateNavButtons();
                }
            } else {
                slotFragment.setMonth(slotFragment.selectedYear, Constants.monthNames.get(Constants.monthNames.indexOf(slotFragment.selectedMonth)+1), true);
                slotFragment.updateNavButtons();
            }
        } else {
            if (slotFragment.selectedMonth.equals(Constants.monthNames.get(0))) {
                int previousYear = slotFragment.selectedYear-1;
                if (previousYear >=
                        slotFragment.minYear) {
                    slotFragment.setMonth(previousYear, Constants.monthNames.get(Constants.monthNames.size()-1), false);
                    slotFragment.updateNavButtons();
                }
            } else {
                slotFragment.setMonth(slotFragment.selectedYear, Constants.monthNames.get(Constants.monthNames.indexOf(slotFragment.selectedMonth)-1), false);
                slotFragment.updateNavButtons();
            }
        }
    }

    /**
     * Clears the slot list and rebuilds it from the first slot whose slot_date equals selectedDate
     * formatted by formatDateFromMillis. With no slotData the list stays empty and noSlotsLayout is
     * left as it was; with no match it stays empty and noSlotsLayout shows.
     */
    public void renderSlots() {
        // Clearing first keeps repeated calls, one per rebind of the selected day, from stacking
        // session blocks.
        slotListLayout.removeAllViews();
        if (slotData != null) {
            Slot selectedSlot = null;
            Boolean shouldRender = true;
            // Takes the first slot whose slot_date equals selectedDate in the same format used for
            // start_date in the request.
            for (int i=0; i < slotData.slots.size(); i++) {
                Slot slot = slotData.slots.get(i);
                CommonMethods.formatDateFromMillis(selectedDate.getTimeInMillis());
                if (slot.slot_date.equals(CommonMethods.formatDateFromMillis(selectedDate.getTimeInMillis()))) {
                    selectedSlot = slot;
                    shouldRender = true;
                    break;
                }
            }

            if (getActivity() != null && !getActivity().isFinishing() && shouldRender && selectedSlot != null) {
                Boolean isRendered = false;
                ArrayList<SlotSession> sessions = selectedSlot.sessions;
                LinearLayout layout = slotListLayout;
                int length = sessions.size();
                for (int i=0; i < sessions.size(); i++) {
                    SlotSession slotSession = sessions.get(i);
                    try {
                        // Overwritten per session, so after the loop isIntegrated holds the value
                        // of the last session.
                        isIntegrated = slotSession.is_integrated;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ArrayList<String> timings = slotSession.slot_time;
                    // Each session adds a title row followed by a horizontally centred FlowLayout
                    // of its times.
                    View sessionTitleLy = layoutInflater.inflate(R.layout.item_session_title_ly, layout, false);
                    TextView titleTv = sessionTitleLy.findViewById(R.id.session_title_tv);
                    titleTv.setText(slotSession.session_title);
                    layout.addView(sessionTitleLy);
                    FlowLayout layout1 = new FlowLayout(getActivity());
                    layout1.setGravity(Gravity.CENTER_HORIZONTAL);
                    for (int j=0; j < timings.size(); j++) {
                        // isRendered becomes true only when some session has at least one time;
                        // sessions without times still leave their titles in the list.
                        isRendered = true;
                        View itemLy = layoutInflater.inflate(R.layout.el_list_choiceitem, layout1, false);
                        String timing = timings.get(j);
                        // The button shows the formatted time, while the booking listener receives
                        // the raw API string together with its session and slot.
                        String timing1 = CommonMethods.formatApiDate(timing);
                        TextView textView = itemLy.findViewById(R.id.choice_item_tv);
                        textView.setText(timing1);
                        LinearLayout backLy = itemLy.findViewById(R.id.choice_item_parent_ly);
                        backLy.setOnClickListener(new SlotBookingClickListener(this, slotSession, selectedSlot, timing));
                        layout1.addView(itemLy);
                    }
                    layout.addView(layout1);
                }

                if (isRendered) {
                    noSlotsLayout.setVisibility(View.GONE);
                } else {
                    noSlotsLayout.setVisibility(View.VISIBLE);
                }
            } else if (getActivity() != null && !getActivity().isFinishing()) {
                noSlotsLayout.setVisibility(View.VISIBLE);
            }
        }
    }



    /**
     * Maps the specialist object onto SpecialistApiModel with Gson, keeping explicit nulls. If
     * parsing throws, slotData keeps its previous value and renderSlots still redraws from it.
     */
    public void parseSpecialistSlots(JSONObject jsonObject) {
        jsonObject.toString();
        try {
            Gson gson = new GsonBuilder().serializeNulls().create();
            slotData = gson.fromJson(jsonObject.toString(), SpecialistApiModel.class);
        } catch (Exception e) {
            e.printStackTrace();
            String s1 = ""+e;
        }
        renderSlots();
    }

    /**
     * Posts the specialist slug and the selected start date to url off the main thread and hands a
     * status_code "1" response to the parse methods on the main thread. A cancelable progress
     * dialog shows while it runs.
     */
    public class SlotFetchTask extends AsyncTask {
        public String response = null;
        public String url;
        public Activity activity;
        public ProgressDialog progressDialog;
        public JSONObject requestBody;
        public String slug;

        public SlotFetchTask(Activity activity, String url, String slug) {
            this.url = url;
            this.activity = activity;
            this.slug = slug;
            progressDialog = new ProgressDialog(activity, R.style.MyTheme);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Loading");
            progressDialog.setCancelable(true);
            progressDialog.show();

        }

        @Override
        public Object doInBackground(Object[] objects) {
            // Body is specialist_slug and start_date; start_date uses formatDateFromMillis, the
            // same format renderSlots matches slot_date against.
            requestBody = new JSONObject();
            String timeS = CommonMethods.formatTimeFromMillis(selectedDate.getTimeInMillis());
            try {
                requestBody.put("specialist_slug", slug);
                String currDate = CommonMethods.formatDateFromMillis(selectedDate.getTimeInMillis());
                requestBody.put("start_date", currDate);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The response text comes from CommonUtils.appendJsonAndTranslate with the body,
            // activity and url, and is returned as the result passed to onPostExecute.
            response = CommonUtils.concatTwoStrings(CommonUtils.appendJsonAndTranslate(CommonUtils.newBuilderWithString(""), requestBody, activity, url), "");
            CommonUtils.appendJsonAndString(CommonUtils.newBuilderWithString("===").append(url).append("==="), requestBody, "==");
            return response;
        }

        @Override
        public void onPostExecute(Object o) {
            String result = (String) o;
            super.onPostExecute(result);
            CommonUtils.printConcat("reeesssspoo   ", result, System.out);
            try {
                // Dismissed before the result is handled so toasts show without the dialog; the
                // block at the end dismisses again only if it is still showing.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A null or empty result shows "No Data", malformed JSON shows the generic error
            // toast, and any status_code other than "1" is ignored without a message.
            if (result != null && !result.equals("")) {
                try {
                    JSONObject jsonObject1 = new JSONObject(result);
                    if (jsonObject1.has("status_code")) {
                        String status_code = jsonObject1.getString("status_code");
                        if (status_code.equals("1")) {
                            try {
                                // Both calls read the same specialist object; an exception in the
                                // first skips the second, and neither reaches the outer
                                // JSONException handler.
                                parseSpecialistDetails(jsonObject1.getJSONObject("specialist").toString());
                                parseSpecialistSlots(jsonObject1.getJSONObject("specialist"));
                            } catch (Exception e) {
                                // failures while applying the specialist data are ignored
                            }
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
    }


    /**
     * Resets specialistDetails to an empty model, then, for a valid string, stores the raw JSON in
     * the activity under doctor_details_arr, maps it with Gson and keeps the raw text in
     * specialist_api_arr. On a JSONException the empty model remains.
     */
    public void parseSpecialistDetails(String object) {
        specialistDetails = new SpecialistApiModel();
        String path_data_json = object;
        if (CommonMethods.isValidString(path_data_json)) {
            try {
                JSONObject object1 = new JSONObject(path_data_json);
                CommonMethods.putActivityValue(getActivity(), "doctor_details_arr", path_data_json);
                Gson gson = new GsonBuilder().serializeNulls().create();
                specialistDetails = gson.fromJson(object1.toString(), SpecialistApiModel.class);
                specialistDetails.specialist_api_arr = object1.toString();
            } catch (JSONException e) {
                CommonUtils.logJsonException("exx", e);
            }
        }
    }

    /**
     * Holds the views of one item_calendar_dates row: day number, weekday, the clickable parent
     * and the marker layouts for today and for the selected day.
     */
    public class DateViewHolder extends RecyclerView.ViewHolder{

        public TextView dateText;
        public TextView dayText;
        public LinearLayout parentLayout;
        public LinearLayout selectedDateSelector;
        public LinearLayout currentDateSelector;
        public DateViewHolder(@NonNull View itemView) {
            super(itemView);
            dateText = itemView.findViewById(R.id.date_tv);
            dayText = itemView.findViewById(R.id.day_tv);
            parentLayout = itemView.findViewById(R.id.parent);
            currentDateSelector = itemView.findViewById(R.id.current_date_selector);
            selectedDateSelector = itemView.findViewById(R.id.selected_date_selector);
        }
    }

    /**
     * Replaces dates with one Calendar per day from todayDate's day, or day 1 when isMonthChanged,
     * to the month's last day, then refreshes the adapter if asked and scrolls to todayDate.
     * Example: todayDate on the 10th of a 30-day month with isMonthChanged false gives days 10 to
     * 30, 21 items, scrolled to 0; the 30th with isMonthChanged true gives days 1 to 30 and scroll
     * position 29.
     */
    public final void buildDates(Calendar todayDate, Boolean isMonthChanged, Boolean reRender) {
        dates = new ArrayList<>();
        int day;
        int currentMonth;
        int maxDay;
        // This local currentYear shadows the field of the same name.
        int currentYear;
        Calendar calendar = todayDate;
        currentMonth = calendar.get(Calendar.MONTH);
        String selectedDateString = CommonMethods.formatCalendar(calendar, "yyyyMMMdd");
        // selectedDate becomes the same Calendar object that was passed in, not a copy.
        selectedDate = todayDate;

        currentYear = calendar.get(Calendar.YEAR);
        currentMonth = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DATE);
        maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

        if (isMonthChanged) {
            day = 1;
        }

        for (int j = day; j <= maxDay; j++) {
            // Each entry starts from the current time with only year, month and day set, so its
            // time of day is that of the call.
            Calendar dateObj = Calendar.getInstance();
            dateObj.set(Calendar.YEAR, currentYear);
            dateObj.set(Calendar.MONTH, currentMonth);
            dateObj.set(Calendar.DAY_OF_MONTH, j);
            dates.add(dateObj);
        }

        // Refreshing rebinds the items, and binding the selected day calls renderSlots.
        if (isMonthChanged || reRender) {
            dateAdapter.refresh();
        }

        // The argument is the position of the given day in dates, counted from the first listed day.
        datesRecycler.scrollToPosition(Integer.parseInt(CommonMethods.formatCalendar(todayDate, "dd"))-day);
    }

    /**
     * Switches the strip to the given month name and year; the current month and year again do
     * nothing. The selected day is today when the target is today's month, otherwise day 1 going
     * forward or the last day going back. Example: with today on the 15th, going back one month
     * selects that month's last day and lists days 1 to its end; coming forward into today's month
     * selects the 15th and lists days 15 to the end.
     */
    public final void setMonth(int year, String month, Boolean nextMonth) {
        if (!selectedMonth.equals(month) || selectedYear != year) {
                selectedYear = year;
                selectedMonth = month;
                int year1 = today.get(Calendar.YEAR);
                int month1 = today.get(Calendar.MONTH);
                int day = today.get(Calendar.DAY_OF_MONTH);
                int currentMonth = Constants.monthNames.indexOf(selectedMonth);


                Calendar monthObj = Calendar.getInstance();
                monthObj.setTimeInMillis(monthObj.getTimeInMillis());
                long currentMillis = monthObj.getTimeInMillis();
                // Day is set to 1 before year and month so a current day such as 31 cannot spill
                // into the following month when the target month is shorter; the monthNames index
                // is used as the zero-based Calendar month.
                monthObj.set(Calendar.DATE, 1);
                monthObj.set(Calendar.YEAR, year);
                monthObj.set(Calendar.MONTH, currentMonth);
                long monthStartMillis = monthObj.getTimeInMillis();
                monthObj.get(Calendar.MONTH);
                monthObj.get(Calendar.YEAR);
                monthObj.getTimeInMillis();
                CommonMethods.formatCalendar(monthObj, "yyyyMMMdd");
                monthYearText.setText(selectedMonth + CommonMethods.formatCalendarTrimZero(monthObj," yyyy",true));

                if (month1 == monthObj.get(Calendar.MONTH) && year1 == monthObj.get(Calendar.YEAR)) {
                    monthObj.set(Calendar.DATE, day);
                    buildDates(monthObj, false, true);
                } else {
                    if (!nextMonth) {
                        day = monthObj.getActualMaximum(Calendar.DAY_OF_MONTH);
                    } else {
                        day = 1;
                    }
                    monthObj.set(Calendar.DATE, day);
                    CommonMethods.formatCalendar(monthObj, "yyyyMMMdd");
                    buildDates(monthObj, true, true);
                }
        }
    }


    /**
     * Binds the entries of dates to calendar day items and marks today and the selected day,
     * reading the fragment's fields directly.
     */
    public class DateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public DateAdapter() {

        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated with ScreenAppointmentNew.instance as the context rather than the parent's.
            return new AppointmentSlotFragment.DateViewHolder (LayoutInflater.from(ScreenAppointmentNew.instance)
                    .inflate(R.layout.item_calendar_dates, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            AppointmentSlotFragment.DateViewHolder dateViewHolder = (AppointmentSlotFragment.DateViewHolder) holder;
            if (dates.get(position) != null) {
                Calendar date1 = dates.get(position);
                    dateViewHolder.dateText.setText(CommonMethods.formatCalendarTrimZero(date1, "dd" , true));
                    dateViewHolder.dayText.setText(CommonMethods.getDayAbbreviation(date1));
                    // A click makes this item's Calendar the selectedDate, rebinds every item so
                    // the newly selected one draws the slots, and scrolls to two positions past
                    // the clicked one.
                    dateViewHolder.parentLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DateAdapter dateAdapter = DateAdapter.this;
                                selectedDate = date1;
                                dateAdapter.refresh();
                                datesRecycler.smoothScrollToPosition((position+2));
                            }
                    });
                    // Days are compared as yyyyMMdd strings, so the time of day held in each
                    // Calendar does not matter.
                    String dateString = CommonMethods.formatCalendar(date1, "yyyyMMdd");
                    String todayDateString = CommonMethods.formatCalendar(today, "yyyyMMdd");
                    Boolean isCurrentDate = false;
                    Boolean isSelectedDate = false;
                    //Current date
                    if (dateString.equals(todayDateString)) {
                        dateViewHolder.dateText.setTextColor(getResources().getColor(R.color.text_grey_variant));
                        dateViewHolder.dayText.setTextColor(getResources().getColor(R.color.text_grey_variant));
                        dateViewHolder.dateText.setTypeface(Constants.currentDateTypeface());
                        dateViewHolder.dayText.setTypeface(Constants.currentDateTypeface());
                        dateViewHolder.currentDateSelector.setVisibility(View.VISIBLE);
                        isCurrentDate = true;
                    } else {
                        dateViewHolder.currentDateSelector.setVisibility(View.GONE);
                    }

                    //Selected date
                    if (selectedDate != null) {
                        String selectedDateString = CommonMethods.formatCalendar(selectedDate, "yyyyMMdd");
                        if (dateString.equals(selectedDateString)) {
                            isSelectedDate = true;
                            dateViewHolder.dateText.setTextColor(getResources().getColor(R.color.white));
                            dateViewHolder.dayText.setTextColor(getResources().getColor(R.color.white));
                            dateViewHolder.dateText.setTypeface(Constants.selectedDateTypeface());
                            dateViewHolder.dayText.setTypeface(Constants.selectedDateTypeface());
                            dateViewHolder.selectedDateSelector.setVisibility(View.VISIBLE);
                            // Each bind of the selected day rebuilds the slot list below the
                            // strip.
                            renderSlots();
                        } else {
                            dateViewHolder.selectedDateSelector.setVisibility(View.GONE);
                        }
                    }
                    //Remaining dates
                    if (isCurrentDate && !isSelectedDate) {
                        ((DateViewHolder) holder).currentDateSelector.setVisibility(View.VISIBLE);
                    } else {
                        ((DateViewHolder) holder).currentDateSelector.setVisibility(View.GONE);
                    }

                    // Recycled views keep earlier colours and typefaces, so every other day is
                    // reset to the default style here. A day that is both today and selected gets
                    // the selected style and no today marker, since the block above hides it.
                    if (!isSelectedDate && !isCurrentDate) {
                        dateViewHolder.dateText.setTextColor(getResources().getColor(R.color.text_grey_variant));
                        dateViewHolder.dayText.setTextColor(getResources().getColor(R.color.text_grey_variant));
                        dateViewHolder.dateText.setTypeface(Constants.defaultDateTypeface());
                        dateViewHolder.dayText.setTypeface(Constants.defaultDateTypeface());
                    }
            }
        }

        /**
         * Posts notifyDataSetChanged to the UI thread through the host activity, so callers off
         * the main thread can use it.
         */
        public void refresh() {
            ScreenAppointmentNew.instance.runOnUiThread(new AdapterRefreshRunnable(this));
        }

        @Override
        public int getItemCount() {
            // dates must exist before the adapter is attached; loadViews calls buildDates first.
            return dates.size();
        }

    }

    /**
     * Dims and disables previous only at month index 0 of a year at or below minYear with position
     * 0 visible, and next only at month index 11 of a year at or above maxYear with the last
     * visible position equal to the month length minus one, which is the last position when the
     * list starts on day 1. Visible positions come from layoutManager, so the result depends on
     * the strip's scroll state at call time.
     */
    public void updateNavButtons() {
        int lastDay = selectedDate.getActualMaximum(Calendar.DAY_OF_MONTH);
        int firstDate = layoutManager.findFirstVisibleItemPosition();
        int lastDate = layoutManager.findLastVisibleItemPosition();
        int currentMonth =  Constants.monthNames.indexOf(selectedMonth);
        if (currentMonth == 0 && selectedYear <= minYear && firstDate == 0) {
            previousButton.setAlpha(0.5f);
            previousButton.setEnabled(false);
        } else {
            previousButton.setAlpha(1.0f);
            previousButton.setEnabled(true);
        }
        if (currentMonth == 11 && selectedYear >= maxYear && lastDate == lastDay - 1) {
            nextButton.setAlpha(0.5f);
            nextButton.setEnabled(false);
        } else {
            nextButton.setAlpha(1.0f);
            nextButton.setEnabled(true);
        }
    }

     @Override
     public void onViewCreated(View view, Bundle savedInstanceState) {
         super.onViewCreated(view, savedInstanceState);
     }
}
