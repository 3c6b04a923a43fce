/*
 * Lets the user pick a consultation date and time from a slot-list JSON passed in the intent.
 * onCreate parses the JSON, shifts the server time forward one hour to get `currentTime`, fills
 * per-day lists with buildDateList, then calls loadDay and populateDayGrid for the first day.
 * loadDay splits each time block into slots of `slotDuration` minutes and sorts them into morning,
 * afternoon and evening lists, marking each slot free or not. When the loaded day has no free
 * slot, skipUnavailableDay moves on to a later day. The chosen date and time are kept in static
 * `SpecialistUtils` fields, which the continue button copies into the active consultation before
 * handing control to `ConsultationFlow`.
 */
package com.peltezo.vidalhealth.VcGarvavo.Activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.core.BaseScreenActivity;
import app.call.session.ConsultationFlow;
import app.call.session.SpecialistUtils;
import app.garvavo.adapters.DateTileAdapter;
import app.garvavo.adapters.TimeSlotAdapter;
import app.garvavo.listeners.ScheduleLayoutListener;
import app.util.AppUtils;

import com.google.android.material.snackbar.Snackbar;
import com.peltezo.vidalhealth.Common.App;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.views.HorizontalListView;
import com.peltezo.vidalhealth.Common.views.LatoBoldText;
import com.peltezo.vidalhealth.Common.views.LatoRegularText;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.VcGarvavo.Models.ConsultationInstance.ConsultationModelCreateConsultation;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Specialist consultation schedule screen: pick a date and a time slot.
 */
public class SpecialistScheduleGarvavo extends BaseScreenActivity {

    public static final String TAG = SpecialistScheduleGarvavo.class.getSimpleName();

    public String className = SpecialistScheduleGarvavo.this.getClass().getName();
    /**
     * Read from the "slugid" extra; used only by onBackPressed to reopen the specialist screen
     * after an instant-call failure.
     */
    public String slugId;
    /**
     * Raw JSON from the "slot_list" extra; onCreate reads server_date_time,
     * specialist_slot_duration, date_schedules and occupied_slots from it.
     */
    public String slotListJson = "";

    /**
     * One entry per strip day, each with a "time_blocks" array of start_time/end_time pairs; entry
     * i is paired with day i of the strip purely by index.
     */
    public JSONArray dateSchedules;

    /**
     * After onCreate this holds the server time plus one hour, as yyyy-MM-dd'T'HH:mm:ss.
     */
    public String serverDateTime;
    /**
     * Slots that start before this moment are shown as unavailable; if the shifted server time
     * fails to parse, it keeps the device clock value set just before.
     */
    public Date currentTime;
    /**
     * Minutes between consecutive slot start times within a time block.
     */
    public int slotDuration;

    public HorizontalListView dateDayGrid;
    public LatoBoldText doctorName;

    /**
     * Patterns dd, yyyy-MM-dd, MMM and MMMM, plus isoFormat for server and slot date-times; all
     * use the default locale.
     */
    public SimpleDateFormat dayFormat, dateFormat, monthFormat, monthNameFormat, isoFormat;
    public LatoRegularText morningTitle, noonTitle, eveningTitle;

    /**
     * dayNumbers, weekdayNames, monthAbbreviations, monthNames and fullDates are parallel lists
     * filled by buildDateList, one element per strip day at the same index.
     */
    public ArrayList<String> dayNumbers;
    public ArrayList<String> weekdayNames;
    public ArrayList<String> monthAbbreviations;
    public ArrayList<String> monthNames;
    public ArrayList<String> fullDates;
    /**
     * Booked slots as "yyyy-MM-dd HH:mm:ss", the same shape loadDay builds from a day's date and a
     * slot time before calling contains.
     */
    public ArrayList<String> occupiedSlots;

    /**
     * Last day the strip accepted; a tapped day that yields no free slot is replaced by this one
     * again.
     */
    public int selectedDayIndex = 0;
    /**
     * Free slots per period for the day last loaded; these drive header labels, which list opens,
     * and whether the day gets skipped.
     */
    public int morningCount, afternoonCount, eveningCount;

    public ListView morningList, afternoonList, eveningList;
    /**
     * Each times list pairs with the availability list of the same period index by index, so
     * times.get(i) is free only when available.get(i) is true.
     */
    public List<String> morningTimes, afternoonTimes, eveningTimes;
    public List<Boolean> morningAvailable, afternoonAvailable, eveningAvailable;

    /**
     * Parsed from time only, so they carry the epoch date; they are compared only with other
     * time-only values.
     */
    public Date afternoonStart, eveningStart;

    /**
     * Starts true for each day that has at least one time block; skipUnavailableDay sets it false
     * for a day whose blocks produce no free slot.
     */
    public ArrayList<Boolean> dayAvailable;
    public LatoRegularText consultationSelectedDateTime;
    public LatoRegularText continueButton, noScheduleText, monthLabel;
    public JSONArray occupiedSlotsJson;

    /**
     * listHeight is applied when no slot is chosen and selectedListHeight after a free slot is
     * tapped; setListHeights applies one of them to all three lists.
     */
    public int collapsedListHeight, expandedListHeight, listHeight, selectedListHeight;
    public ImageView cancelDateButton;

    public FrameLayout selectedDateTimeParent;
    public LinearLayout consultationNotAvailableBlock, eveningTitleParent;
    public LinearLayout slotsLayout;

    /**
     * Date and time parts of the shifted server time, meaning "now" for this screen; the user's
     * pick goes to SpecialistUtils instead.
     */
    public String selectedDate, selectedTime;


    public Boolean instantCallFailure = false;


    /**
     * Day last passed to loadDay; after a skip it points at the later day that was actually
     * loaded.
     */
    public int currentDayIndex = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_specialist_schedule);


        eveningTitleParent = (LinearLayout) findViewById(R.id.evening_title_parent);

        // getStringExtra returns null when the extra is absent, so equals throws; the catch keeps
        // the flag false in that case.
        try {
            if (getIntent().getStringExtra("fromInstantCallFailure").equals("true")) {
                instantCallFailure = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        CommonMethods.bindSpecialistHeader((ViewGroup) findViewById(R.id.DocdetailsWrapper));

        doctorName = (LatoBoldText) findViewById(R.id.doc_name);

        noScheduleText = (LatoRegularText) findViewById(R.id.no_schedulefound);
        dateDayGrid = (HorizontalListView) findViewById(R.id.dateday_gv);

        dateDayGrid = (HorizontalListView) findViewById(R.id.dateday_gv);

        CommonMethods.setToolbarWithTitle(this, "Pick a date and time");

        isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        morningList = (ListView) findViewById(R.id.morning_list);
        afternoonList = (ListView) findViewById(R.id.afternoon_list);
        eveningList = (ListView) findViewById(R.id.evening_list);

        selectedDateTimeParent = (FrameLayout) findViewById(R.id.selecteddatetime_parent);


        slugId = getIntent().getStringExtra("slugid");
        slotListJson = getIntent().getStringExtra("slot_list");

        dayFormat = new SimpleDateFormat("dd");
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        monthFormat = new SimpleDateFormat("MMM");
        monthNameFormat = new SimpleDateFormat("MMMM");

        consultationSelectedDateTime = (LatoRegularText) findViewById(R.id.consultationselected_datetime);

        continueButton = (LatoRegularText) findViewById(R.id.category_continue);

        monthLabel = (LatoRegularText) findViewById(R.id.month_nametv);

        // Stays disabled until a free slot is tapped.
        CommonMethods.setButtonEnabled(continueButton, false);

        cancelDateButton = (ImageView) findViewById(R.id.cancel_selecteddate);


        morningTitle = (LatoRegularText) findViewById(R.id.morning_title);
        noonTitle = (LatoRegularText) findViewById(R.id.noon_title);
        eveningTitle = (LatoRegularText) findViewById(R.id.evening_titile);


        dayNumbers = new ArrayList<String>();
        formattedDates = new ArrayList<String>();
        weekdayNames = new ArrayList<String>();
        monthAbbreviations = new ArrayList<String>();
        monthNames = new ArrayList<String>();

        consultationNotAvailableBlock = (LinearLayout) findViewById(R.id.consultationnotavailable_block);

        fullDates = new ArrayList<>();

        // Headers switch the visible list through selectPeriod: 1 morning, 2 afternoon, 3 evening.
        morningTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectPeriod(1);
            }
        });

        noonTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectPeriod(2);
            }
        });

        eveningTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectPeriod(3);
            }
        });


        consultationSelectedDateTime.getHeight();
        // Hidden until a free slot is tapped.
        selectedDateTimeParent.setVisibility(View.GONE);


        doctorName.setText(AppUtils.getActiveConsultation().specialist.getFullName());
        slotsLayout = (LinearLayout) findViewById(R.id.slotslist);

        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // SpecialistUtils.selectedDate comes from populateDayGrid and selectedTime from a
                // slot tap, giving a start time such as "<yyyy-MM-dd> 14:30:00".
                ConsultationModelCreateConsultation cmConsultation = AppUtils.getActiveConsultation();

                cmConsultation.consultation_talknow = false;
                cmConsultation.consultation_starttime = SpecialistUtils.selectedDate + " " + SpecialistUtils.selectedTime;

                AppUtils.saveActiveConsultation(cmConsultation);

                ConsultationFlow.navigateFromActivity(SpecialistScheduleGarvavo.this, null);

            }
        });

        cancelDateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the shown choice: the panel is hidden, continue is disabled, and the
                // lists shrink back to listHeight.
                selectedDateTimeParent.setVisibility(View.GONE);
                CommonMethods.setButtonEnabled(continueButton, false);

                setListHeights(listHeight);

                // Only the open list is redrawn, with choice -1, so its highlight is removed and
                // it scrolls to its first free slot.
                if (morningList.getVisibility() == View.VISIBLE) {
                    populateSlotList(morningList, morningTimes, morningAvailable, -1);
                } else if (afternoonList.getVisibility() == View.VISIBLE) {
                    populateSlotList(afternoonList, afternoonTimes, afternoonAvailable, -1);
                } else if (eveningList.getVisibility() == View.VISIBLE) {
                    populateSlotList(eveningList, eveningTimes, eveningAvailable, -1);
                }
            }
        });

        try {
            // Missing date_schedules or occupied_slots throws JSONException, which the catch below
            // only logs, so nothing is loaded.
            JSONObject slots = new JSONObject(slotListJson);


            noScheduleText.setText("Consultation not available \n on this day for this Doctor.");
            serverDateTime = slots.optString("server_date_time");

            slotDuration = slots.optInt("specialist_slot_duration");
            dayAvailable = new ArrayList<>();
            occupiedSlots = new ArrayList<>();

            dateSchedules = slots.getJSONArray("date_schedules");
            occupiedSlotsJson = slots.getJSONArray("occupied_slots");


            // With zero days, none of the date lists or slot lists are set up.
            if (dateSchedules.length() > 0) {

                for (int i = 0; i < occupiedSlotsJson.length(); i++) {
                    // Turns "date'T'time" into "date time"; for example "...T10:30:00" becomes
                    // "... 10:30:00", matching the keys built in loadDay.
                    String[] occSlot = occupiedSlotsJson.getString(i).split("T");
                    occupiedSlots.add(occSlot[0] + " " + occSlot[1]);
                }


                // Number of days; it bounds the date strip and the recursion in
                // skipUnavailableDay.
                SpecialistUtils.maxRetries = dateSchedules.length();

                for (int i = 0; i < dateSchedules.length(); i++) {
                    // A day counts as available here just by having time blocks; loadDay and
                    // skipUnavailableDay later clear days with no free slot.
                    if (dateSchedules.getJSONObject(i).getJSONArray("time_blocks").length() > 0) {
                        dayAvailable.add(true);
                    } else {
                        dayAvailable.add(false);
                    }
                }


                String newTime = serverDateTime;

                try {
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                    Date date = formatter.parse(newTime);

                    Calendar cal = Calendar.getInstance();
                    cal.setTime(date);

                    // Pushes "now" one hour ahead, so with a server time of 09:15:00 the cut-off
                    // becomes 10:15:00 and a 10:00 slot is already closed. If parsing fails the
                    // unshifted string is kept.
                    cal.add(Calendar.HOUR, 1);
                    Date d3 = cal.getTime();
                    newTime = formatter.format(d3.getTime());

                } catch (ParseException e) {
                    e.printStackTrace();
                }

                serverDateTime = newTime;

                currentTime = new Date();

                try {
                    currentTime = isoFormat.parse(serverDateTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // The date part becomes the first strip day; the time part decides which periods
                // of that day are already past.
                String[] nextSlots = serverDateTime.split("T");
                selectedDate = nextSlots[0];
                selectedTime = nextSlots[1];

                ViewTreeObserver observer = slotsLayout.getViewTreeObserver();
                observer.addOnGlobalLayoutListener(new ScheduleLayoutListener(SpecialistScheduleGarvavo.this));

                // Must run before loadDay, which reads the day's date from formattedDates.
                buildDateList();

                SpecialistUtils.selectedDate = selectedDate;
                consultationNotAvailableBlock.setVisibility(View.INVISIBLE);

                // loadDay may skip forward through skipUnavailableDay, so selectedDayIndex copies
                // currentDayIndex afterwards and the strip highlights the day actually loaded.
                loadDay(0);
                selectedDayIndex = currentDayIndex;
                populateDayGrid(selectedDayIndex);
                // The month label always shows the first strip day's month.
                monthLabel.setText(monthNames.get(0));

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_details, menu);
        return true;
    }

    /**
     * skip days which do not have available slots
     */

    public int skipUnavailableDay(int updatedDay) {


        // Marks the current day unavailable, so the strip greys it out, then tries the next day.
        // Recursion continues until a day with a free slot loads. Past the last day the screen
        // closes when no day remains available.
        if (updatedDay < SpecialistUtils.maxRetries - 1) {
            // Example with maxRetries 3 and day 0 empty: day 0 is marked false; if day 1 is true
            // it is loaded, otherwise the call repeats for day 1.
            dayAvailable.set(updatedDay, false);
            updatedDay = updatedDay + 1;
            if (dayAvailable.get(updatedDay) == true) {
                // find first available day
                populateDayGrid(updatedDay);

                // load it
                loadDay(updatedDay);
            } else {
                skipUnavailableDay(updatedDay);
            }
        } else {
            // On the last day it is marked false and the screen closes only when no other day in
            // the strip is still true.
            dayAvailable.set(updatedDay, false);
            // close everything when no day is left
            if (!dayAvailable.contains(true)) {
                finish();
                SpecialistUtils.enabled = true;
            }

        }

        // Returns this call's own next index, not the index reached by deeper recursion; loadDay
        // ignores the result.
        return updatedDay;

    }

    /**
     * build slot time list
     */
    public final void loadDay(int selectedDay) {


        // Set first so that, after any skip, callers can read which day ended up loaded.
        currentDayIndex = selectedDay;
        selectedDateTimeParent.setVisibility(View.GONE);

        SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm:ss");

        // Date string of the day, yyyy-MM-dd; it prefixes every slot time below.
        String dayDate = formattedDates.get(selectedDay);
        morningCount = 0;
        afternoonCount = 0;
        eveningCount = 0;

        // The lists are replaced, not cleared, so a previous day's adapters keep their old lists.
        morningTimes = new ArrayList<>();
        afternoonTimes = new ArrayList<>();
        eveningTimes = new ArrayList<>();

        morningAvailable = new ArrayList<>();
        afternoonAvailable = new ArrayList<>();
        eveningAvailable = new ArrayList<>();

        afternoonStart = new Date();
        eveningStart = new Date();

        int blocksCount = 0;

        try {
            blocksCount = dateSchedules.getJSONObject(selectedDay).optJSONArray("time_blocks").length();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            // A slot at 11:59:59 or later goes to afternoon and at 15:59:59 or later to evening,
            // so 11:30 is morning, 12:00 and 15:30 afternoon, 16:00 evening.
            afternoonStart = sdf2.parse("11:59:59");
            eveningStart = sdf2.parse("15:59:59");
        } catch (ParseException e) {
            e.printStackTrace();
        }


        if (blocksCount > 0) {
            for (int i = 0; i < blocksCount; i++) {

                // Slot start times of the current block only, rebuilt for each block.
                blockSlots = new ArrayList<>();

                try {
                    String startTime = dateSchedules.getJSONObject(selectedDay).optJSONArray("time_blocks").getJSONObject(i).optString("start_time");
                    String endTime = dateSchedules.getJSONObject(selectedDay).optJSONArray("time_blocks").getJSONObject(i).optString("end_time");

                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                    try {
                        // parse reads from the start of the text, so "HH:mm" is matched and any
                        // trailing seconds are ignored.
                        Date time = simpleDateFormat.parse(dayDate + " " + startTime);
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(time);

                        Calendar calendarEnd = Calendar.getInstance();
                        calendarEnd.setTime(simpleDateFormat.parse(dayDate + " " + endTime));

                        // The start time is always added once; later starts are added only while
                        // they are before the block end. For 10:00 to 11:00 with 20 minutes this
                        // yields 10:00, 10:20 and 10:40.
                        do {
                            // Seconds ":00" are appended so the string matches HH:mm:ss parsing
                            // and the occupied-slot keys.
                            blockSlots.add(sdf.format(calendar.getTime()).toString() + ":00");
                            calendar.add(Calendar.MINUTE, slotDuration);
                        } while ((calendar.getTimeInMillis() < calendarEnd.getTimeInMillis()));

                        for (int j = 0; j < blockSlots.size(); j++) {

                            try {
                                Date c = new Date();

                                Date slotDateTime = new Date();
                                try {
                                    java.text.SimpleDateFormat sdf3 = new java.text.SimpleDateFormat("HH:mm:ss");
                                    java.util.Date dateTime = sdf3.parse(blockSlots.get(j));
                                    java.text.SimpleDateFormat sdf4 = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                                    // Full date-time of the slot, used for the comparison with
                                    // currentTime; the time-only value decides the period.
                                    slotDateTime = sdf4.parse(dayDate + "T" + blockSlots.get(j));
                                    if (dateTime.compareTo(eveningStart) >= 0) {

                                        // check if already reserved or not
                                        if (occupiedSlots.contains(dateFormat.format(time) + " " + blockSlots.get(j))) {
                                            eveningAvailable.add(false);

                                        } else if (slotDateTime.compareTo(currentTime) >= 0) {
                                            eveningAvailable.add(true);
                                            eveningCount++;
                                        } else {
                                            eveningAvailable.add(false);
                                        }
                                        // Every slot is listed, free or not, so unavailable ones
                                        // still appear and the indexes stay parallel.
                                        eveningTimes.add(blockSlots.get(j));


                                    } else if (dateTime.compareTo(afternoonStart) >= 0) {

                                        if (occupiedSlots.contains(dateFormat.format(time) + " " + blockSlots.get(j))) {
                                            afternoonAvailable.add(false);

                                        } else if (slotDateTime.compareTo(currentTime) > 0) {
                                            afternoonAvailable.add(true);
                                            afternoonCount++;
                                        } else {
                                            afternoonAvailable.add(false);
                                        }

                                        afternoonTimes.add(blockSlots.get(j));

                                    } else {

                                        if (occupiedSlots.contains(dateFormat.format(time) + " " + blockSlots.get(j))) {
                                            morningAvailable.add(false);

                                        } else if (slotDateTime.compareTo(currentTime) > 0) {
                                            morningAvailable.add(true);
                                            morningCount++;
                                        } else {
                                            morningAvailable.add(false);
                                        }

                                        morningTimes.add(blockSlots.get(j));
                                    }




                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } catch (Exception e) {
                                try {
                                    e.printStackTrace();
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // Period whose list opens: 1 morning, 2 afternoon, 3 evening.
        int periodtoSelect;

        // Every header starts as "(Full)" in disabled colours; only periods with free slots are
        // re-enabled further down.
        morningTitle.setText("Morning (Full)");
        morningTitle.setBackgroundColor(App.appContext.getResources().getColor(R.color.listview_disabledbg));
        morningTitle.setTextColor(App.appContext.getResources().getColor(R.color.listview_disabledtextbg));

        noonTitle.setText("Afternoon (Full)");
        noonTitle.setTextColor(App.appContext.getResources().getColor(R.color.listview_disabledtextbg));
        noonTitle.setBackgroundColor(App.appContext.getResources().getColor(R.color.listview_disabledbg));

        eveningTitle.setText("Evening (Full)");
        eveningTitle.setBackgroundColor(App.appContext.getResources().getColor(R.color.listview_disabledbg));
        eveningTitle.setTextColor(App.appContext.getResources().getColor(R.color.listview_disabledtextbg));
        // These flags stop the morning or afternoon header from being re-enabled when that part of
        // today is already past.
        Boolean todayAvailableTime = true;

        Boolean afternoonAvailableTime = true;

        // is today selected ?
        if (selectedDate.equals(dayDate)) {

            periodtoSelect = 1;

            try {
                Date slotTime = sdf2.parse(selectedTime);

                // At 15:59:59 or later, morning and afternoon slots are forced unavailable, but
                // their counts are not lowered. For example, at 17:10 only evening can open.
                if (slotTime.compareTo(eveningStart) >= 0) {
                    todayAvailableTime = false;
                    afternoonAvailableTime = false;

                    for (int k = 0; k < afternoonAvailable.size(); k++) {
                        afternoonAvailable.set(k, false);
                    }

                    for (int k = 0; k < morningAvailable.size(); k++) {
                        morningAvailable.set(k, false);
                    }

                    noonTitle.setText("Afternoon (Full)");
                    morningTitle.setText("Morning (Full)");

                    periodtoSelect = 3;

                } else if (slotTime.compareTo(afternoonStart) >= 0) {
                    todayAvailableTime = false;
                    periodtoSelect = 3;
                    for (int k = 0; k < morningAvailable.size(); k++) {
                        morningAvailable.set(k, false);
                    }

                    morningTitle.setText("Morning (Full)");


                    if (afternoonCount > 0) {
                        periodtoSelect = 2;
                    } else {
                        periodtoSelect = 3;
                    }

                } else {
                    // Before noon, the first period with a free slot opens.
                    if (morningCount > 0) {
                        periodtoSelect = 1;
                    } else if (afternoonCount > 0) {
                        periodtoSelect = 2;
                    } else {
                        periodtoSelect = 3;
                    }

                }

            } catch (Exception ee) {
                ee.printStackTrace();
            }
        } else {
            // On later days morning opens if it has a free slot, else afternoon, and evening when
            // neither has one.
            if (morningCount > 0 || morningCount > 0) {
                periodtoSelect = 1;
            } else {
                periodtoSelect = 2;
            }

            if (morningCount <= 0 && afternoonCount <= 0) {
                periodtoSelect = 3;
            }
        }

        // Evening is chosen only when no earlier usable period remains, so an empty evening means
        // the day has no free slot and the next day is tried.
        if (periodtoSelect == 3 && eveningCount <= 0) {

            skipUnavailableDay(selectedDay);

        } else {


            if (morningTimes.size() > 0) {
                if (morningCount > 0 && todayAvailableTime) {
                    // For example, with four free morning slots the header reads "Morning (4
                    // Appointments)".
                    morningTitle.setText(new StringBuilder().append("Morning (").append(morningCount).append(" Appointments)").toString());

                    morningTitle.setBackgroundColor(App.appContext.getResources().getColor(R.color.white));
                    morningTitle.setTextColor(App.appContext.getResources().getColor(R.color.text_kind_grey));

                }
                populateSlotList(morningList, morningTimes, morningAvailable, -1);
            }
            if (afternoonTimes.size() > 0) {
                if (afternoonCount > 0 && afternoonAvailableTime) {
                    noonTitle.setText(new StringBuilder().append("Afternoon (").append(afternoonCount).append(" Appointments)").toString());
                    noonTitle.setBackgroundColor(App.appContext.getResources().getColor(R.color.white));
                    noonTitle.setTextColor(App.appContext.getResources().getColor(R.color.text_kind_grey));
                }
                populateSlotList(afternoonList, afternoonTimes, afternoonAvailable, -1);
            }
            if (eveningTimes.size() > 0) {
                if (eveningCount > 0) {
                    eveningTitle.setText(new StringBuilder().append("Evening (").append(eveningCount).append(" Appointments)").toString());
                    eveningTitle.setTextColor(App.appContext.getResources().getColor(R.color.text_kind_grey));
                    eveningTitle.setBackgroundColor(App.appContext.getResources().getColor(R.color.white));
                }
                populateSlotList(eveningList, eveningTimes, eveningAvailable, -1);
            }

            // populateSlotList made each filled list visible; all are hidden here so that only the
            // chosen one is shown again.
            morningList.setVisibility(View.GONE);
            afternoonList.setVisibility(View.GONE);
            eveningList.setVisibility(View.GONE);

            // Each case falls back to a later period that has free slots.
            switch (periodtoSelect) {
                case 1:
                    if (morningCount > 0) {
                        morningList.setVisibility(View.VISIBLE);
                    } else if (afternoonCount > 0) {
                        afternoonList.setVisibility(View.VISIBLE);
                    } else if (eveningCount > 0) {
                        eveningList.setVisibility(View.VISIBLE);
                    }

                    break;
                case 2:
                    if (afternoonCount > 0) {
                        afternoonList.setVisibility(View.VISIBLE);
                    } else if (eveningCount > 0) {
                        eveningList.setVisibility(View.VISIBLE);
                    }

                    break;
                case 3:
                    if (eveningCount > 0) {
                        eveningList.setVisibility(View.VISIBLE);
                    }
                    break;
            }

            // The evening header loses its bottom padding when a list above it is open.
            if (morningList.getVisibility() == View.VISIBLE || afternoonList.getVisibility() == View.VISIBLE) {
                eveningTitleParent.setPadding(1, 1, 1, 0);
            } else {
                eveningTitleParent.setPadding(1, 1, 1, 1);
            }
        }
    }


    public void buildDateList() {


        // Starts at the server's "today" and adds maxRetries consecutive days.
        java.util.Calendar today = java.util.Calendar.getInstance();

        try {
            today.setTime(dateFormat.parse(selectedDate));

            for (int i = 0; i < SpecialistUtils.maxRetries; i++) {

                fullDates.add(dateFormat.format(today.getTime()).toString());

                // Label kept when the day-name lookup or its three-character cut throws.
                String dayCon = "Nd";

                try {
                    dayCon = CommonMethods.getDayName(today).substring(0, 3);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                weekdayNames.add(dayCon);
                try {
                    formattedDates.add(dateFormat.format(today.getTime()));
                    dayNumbers.add(dayFormat.format(today.getTime())); // get date of month
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    monthAbbreviations.add(monthFormat.format(today.getTime()));
                    monthNames.add(monthNameFormat.format(today.getTime()));
                } catch (Exception e) {
                    e.printStackTrace();
                }



                // DAY_OF_YEAR addition carries over into the next month and year.
                today.add(java.util.Calendar.DAY_OF_YEAR, 1);
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }

    }


    public void setListHeights(int totalHeight) {


        // One shared params object, 194dp wide converted to pixels with the given height, applied
        // to all three lists.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(CommonMethods.dpToPx(194), totalHeight);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;

        morningList.setLayoutParams(layoutParams);
        afternoonList.setLayoutParams(layoutParams);
        eveningList.setLayoutParams(layoutParams);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {

            // finish does not go through onBackPressed, so the home button never reopens the
            // specialist screen.
            finish();

        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * mChoice is the index to highlight, or -1 for no choice, in which case the list scrolls to
     * its first free slot.
     */
    public void populateSlotList(final ListView listView, final List<String> times, final List<Boolean> availability, int mChoice) {
        listView.setVisibility(View.VISIBLE);


        TimeSlotAdapter spinnerAdapter = new TimeSlotAdapter(App.appContext, times, availability, mChoice);

        listView.setAdapter(spinnerAdapter);

        int selectedIndex = -1;

        if (mChoice == -1) {
            int counter = 0;


            // Finds the first free index: for [false, false, true, true] it stops at 2. Because
            // this is a do-while, the list must not be empty; loadDay calls this only for
            // non-empty lists.
            do {
                if (availability.get(counter) == true) {
                    selectedIndex = counter;
                }

                counter++;


            } while (counter < availability.size() && selectedIndex == -1);

            if (selectedIndex != -1) {
                listView.setSelection(selectedIndex);
            }
        }


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index, long id) {

                // The scroll position is saved here and restored after the list is rebuilt, so it
                // does not jump to the first free slot.
                int firstPosition = listView.getFirstVisiblePosition();
                if (availability.get(index) == true) {

                    // Free slot: the lists grow to selectedListHeight and the list is rebuilt with
                    // this index highlighted.
                    setListHeights(selectedListHeight);

                    populateSlotList(listView, times, availability, index);
                    CommonMethods.setButtonEnabled(continueButton, true);

                    SpecialistUtils src = null;
                    // selectedTime is static, since it is read as SpecialistUtils.selectedTime
                    // elsewhere, so access through the null variable is resolved by type and does
                    // not throw.
                    src.selectedTime = times.get(index);

                    TextView consultationSelectedDateTime = SpecialistScheduleGarvavo.this.consultationSelectedDateTime;
                    String dateString = src.selectedDate + " " + times.get(index);


                    String formattedString = dateString.replace("T", " ");


                    // Builds a display string such as "<day name>, dd MMM at 02:30 PM" before
                    // normalizeAmPm; if parsing fails, the raw "date time" text is shown.
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    try {
                        Date dateObj = format.parse(formattedString);

                        Calendar cal = Calendar.getInstance();
                        cal.setTime(dateObj);
                        dateObj.getDay();
                        SimpleDateFormat format1 = new SimpleDateFormat("dd MMM 'at' hh:mm a");
                        formattedString = CommonMethods.normalizeAmPm(format1.format(dateObj));
                        formattedString = new StringBuilder().append(CommonMethods.getDayName(cal)).append(", ").append(formattedString).toString();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    consultationSelectedDateTime.setText(formattedString);
                    selectedDateTimeParent.setVisibility(View.VISIBLE);

                    listView.setSelection(firstPosition);
                } else {

                    // Unavailable slot: the lists shrink back and lose their highlight, and the
                    // panel hides.
                    setListHeights(listHeight);

                    populateSlotList(listView, times, availability, -1);
                    selectedDateTimeParent.setVisibility(View.GONE);

                    Date times2 = new Date();


                    try {
                        times2 = isoFormat.parse(SpecialistUtils.selectedDate + "T" + times.get(index));

                        Date currentTime = SpecialistScheduleGarvavo.this.currentTime;

                        // The message depends on time: a slot after currentTime that is
                        // unavailable must be booked, while an earlier one has passed.
                        if (times2.compareTo(currentTime) > 0) {

                            Snackbar.make(findViewById(android.R.id.content), "This slot is occupied.", Snackbar.LENGTH_SHORT).show();

                        } else {
                            Snackbar.make(findViewById(android.R.id.content), "Selected slot time has already passeed.", Snackbar.LENGTH_SHORT).show();
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    CommonMethods.setButtonEnabled(continueButton, false);

                    listView.setSelection(firstPosition);
                }
            }

        });

        listView.setVisibility(View.VISIBLE);
    }


    public void populateDayGrid(final int index) {

        // The adapter highlights index and greys days whose dayAvailable entry is false.
        DateTileAdapter dateTileAdapter = new DateTileAdapter(this, dayNumbers, weekdayNames, monthAbbreviations, index, dayAvailable, formattedDates);
        dateDayGrid.setAdapter(dateTileAdapter);

        SpecialistUtils src = null;
        // Static field, as with selectedTime; this day's date is what the continue button combines
        // with the slot time.
        src.selectedDate = fullDates.get(index);
        dateDayGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                dateDayGrid.getChildAt(0);


                if (position != -1) {
                    selectedDateTimeParent.setVisibility(View.GONE);
                }

                setListHeights(listHeight);


                CommonMethods.setButtonEnabled(continueButton, false);
                // Days without time blocks are refused at once; the others are loaded and then
                // checked again.
                if (dayAvailable.get(position) == true) {
                    // loadDay may mark this day false and skip ahead, which changes
                    // currentDayIndex and dayAvailable.
                    loadDay(position);
                    // check if the day is actually available.
                    if (dayAvailable.get(position) == true) {
                        selectedDayIndex = position;
                        consultationNotAvailableBlock.setVisibility(View.INVISIBLE);
                        populateDayGrid(position);
                        dateDayGrid.setSelection(position);

                    } else if (dayAvailable.get(currentDayIndex) == true) {
                        // A later day with free slots was loaded instead.
                        selectedDayIndex = currentDayIndex;
                        consultationNotAvailableBlock.setVisibility(View.INVISIBLE);
                        populateDayGrid(currentDayIndex);
                        dateDayGrid.setSelection(currentDayIndex);
                    } else {


                        Snackbar.make(findViewById(android.R.id.content), "ConsultationsTabMyConsultations are not available on this day for this Doctor.", Snackbar.LENGTH_SHORT).show();
                        // Restores the previous day's slots and highlight in the strip.
                        loadDay(selectedDayIndex);
                        populateDayGrid(selectedDayIndex);
                        dateDayGrid.setSelection(selectedDayIndex);


                    }
                } else {
                    Snackbar.make(findViewById(android.R.id.content), "ConsultationsTabMyConsultations are not available on this day for this Doctor.", Snackbar.LENGTH_SHORT).show();
                    dateDayGrid.setSelection(selectedDayIndex);
                }
            }
        });
    }


    /**
     * A list opens if its period has any slots, even if none are free; for values other than 1 to
     * 3 every list stays hidden.
     */
    public void selectPeriod(int periodtoSelect) {
        morningList.setVisibility(View.GONE);
        afternoonList.setVisibility(View.GONE);
        eveningList.setVisibility(View.GONE);

        switch (periodtoSelect) {
            case 1:
                if (morningTimes.size() > 0) {
                    morningList.setVisibility(View.VISIBLE);
                } else {
                    Snackbar.make(findViewById(android.R.id.content), "Doctor not availabe at this time.", Snackbar.LENGTH_SHORT).show();
                }


                break;
            case 2:

                if (afternoonTimes.size() > 0) {
                    afternoonList.setVisibility(View.VISIBLE);
                } else {
                    Snackbar.make(findViewById(android.R.id.content), "Doctor not availabe at this time.", Snackbar.LENGTH_SHORT).show();
                }

                break;
            case 3:
                if (eveningTimes.size() > 0) {
                    eveningList.setVisibility(View.VISIBLE);
                } else {
                    Snackbar.make(findViewById(android.R.id.content), "Doctor not availabe at this time.", Snackbar.LENGTH_SHORT).show();
                }
                break;
        }

        if (morningList.getVisibility() == View.VISIBLE || afternoonList.getVisibility() == View.VISIBLE) {
            eveningTitleParent.setPadding(1, 1, 1, 0);
        } else {
            eveningTitleParent.setPadding(1, 1, 1, 1);
        }
    }

    /**
     * Scratch list of slot start times for one time block, rebuilt by loadDay for each block.
     */
    public List<String> blockSlots;

    /**
     * yyyy-MM-dd for each strip day, filled by buildDateList; loadDay and the date strip adapter
     * read it by day index.
     */
    public List<String> formattedDates;

    @Override
    public void onBackPressed() {

        // After an instant-call failure, the specialist screen is opened again by slug before this
        // one closes.
        if (instantCallFailure)
            SpecialistUtils.openSpecialist(this, slugId);

        super.onBackPressed();
    }
}
