/*
 * Lists specialists with their free slots for one day and starts a booking when a row or slot is
 * tapped. onCreateView reads the day and slugs from the activity's flowValues and runs
 * SpecialistsLoadTask. That task posts them to the search endpoint and, on status "1", calls
 * loadSpecialists, which fills the specialists list and installs SpecialistsAdapter. Each adapter
 * row shows up to six slot chips from its first session, expandable through a MORE chip. Tapping a
 * slot stores the booking details in the activity values, then either advances the flow or opens
 * BookingStatusDialog, based on the session's is_integrated value. selectedDate and today are
 * shared with the day-arrow listeners and updatePreviousArrow.
 */
package app.diagnostics.ui;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import c.l.a.a.widget.StyledSpan;
import app.text.CommonUtils;
import app.util.AppUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.Common.SlotSession;
import com.peltezo.vidalhealth.Diagnostics.Activity.ScreenDiagnosticsActivity;
import com.peltezo.vidalhealth.Diagnostics.Models.ApiModel.SpecialistApiModel;
import com.peltezo.vidalhealth.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.apmem.tools.layouts.FlowLayout;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpecialistFragment extends Fragment {

    public String tag = getClass().getName();
    public View rootView;

    public FrameLayout statusLayout;
    public ListView doctorList;
    /**
     * Rebuilt by loadSpecialists on every successful load; the adapter reads it by position.
     */
    public ArrayList<SpecialistApiModel> specialists;

    public TextView datesText;

    public String specialistTypeSlug;
    public ImageView previousArrow;
    public ImageView nextArrow;
    /**
     * The day whose specialists are requested and displayed; seeded from the flow's "date" value.
     */
    public Calendar selectedDate;
    /**
     * Captured at creation and used only for the same-day comparison that dims the previous-day
     * arrow.
     */
    public Calendar today;
    /**
     * Overwritten by each row that getView builds, so after a layout pass it holds the value from
     * the last row rendered.
     */
    public String isIntegrated = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_select_doctor_and_slots, container, false);

        try {
            ScreenDiagnosticsActivity.refreshLocationLayout.setVisibility(View.GONE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        Constants.initialize(getActivity());

        previousArrow = (ImageView) rootView.findViewById(R.id.previous_iv);
        nextArrow = (ImageView) rootView.findViewById(R.id.next_iv);
        datesText = (TextView) rootView.findViewById(R.id.dates_tv);
        doctorList = (ListView) rootView.findViewById(R.id.doctor_list_lv);
        statusLayout = (FrameLayout) rootView.findViewById(R.id.doctor_status_ly);

        selectedDate = Calendar.getInstance();
        today = Calendar.getInstance();

        // flowValues must contain "date" in Constants.flowDatePattern; parseDateMillis returns
        // epoch milliseconds as a string, and Long.parseLong throws if that string is not numeric.
        String selectedDateString = ((ScreenDiagnosticsActivity) getActivity()).flowValues.get("date");

        String date = Constants.flowDatePattern;
        String selectedDateKey = CommonMethods.parseDateMillis(date, selectedDateString);
        selectedDate.setTimeInMillis(Long.parseLong(selectedDateKey));

        SimpleDateFormat simpleDateFormat = Constants.dayFormat;


        // The two dates are compared as text in Constants.dayFormat, so any time of day on the
        // same formatted day counts as today and dims the arrow to 0.7 alpha.
        if (CommonMethods.formatMillis(simpleDateFormat, today.getTimeInMillis()).equals(CommonMethods.formatMillis(simpleDateFormat, selectedDate.getTimeInMillis()))) {
            previousArrow.setAlpha(0.7f);
        } else {
            previousArrow.setAlpha(1.0f);
        }

        String hospitalBranchSlug = ((ScreenDiagnosticsActivity) getActivity()).flowValues.get("hospital_branch_slug");
        specialistTypeSlug = ((ScreenDiagnosticsActivity) getActivity()).flowValues.get("specialist_type_slug");

        datesText.setText(CommonMethods.formatMillis(Constants.displayDateFormat, selectedDate.getTimeInMillis()));

        // Without a connection no task runs and only the error alert is shown, leaving the list
        // empty.
        if (CommonMethods.isNetworkConnected(getActivity())) {
            new SpecialistsLoadTask(getActivity(), "https://api.example:7744//api/hospital-app/search_specialists/", CommonMethods.formatApiCalendarDate(selectedDate)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            CommonMethods.showErrorAlert(getActivity(), "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
        }

        previousArrow.setOnClickListener(new PreviousDayClickListener(this));
        nextArrow.setOnClickListener(new NextDayClickListener(this));
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    /**
     * Fetches one day's specialists off the main thread and shows a cancelable progress dialog
     * while it runs. The result is a raw response string that onPostExecute parses and dispatches
     * by status_code.
     */
    public class SpecialistsLoadTask extends AsyncTask<Void, Void, String> {
        public String url;
        public Activity activity;
        public String responseText = null;
        public JSONObject fv;
        public ProgressDialog dialog;

        public SpecialistsLoadTask(Activity a, String u, String d) {
            url = u;
            activity = a;
            dialog = new ProgressDialog(a, R.style.MyTheme);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage("Loading");
            dialog.setCancelable(true);

            dialog.show();
        }

        @Override
        public String doInBackground(Void... params) {

            fv = new JSONObject();

            try {
                fv.put(Constants.hospitalBranchSlugKey, ((ScreenDiagnosticsActivity) getActivity()).flowValues.get("hospital_branch_slug"));

                fv.put(Constants.specialistTypeSlugKey, specialistTypeSlug);
                fv.put(Constants.dateKey, CommonMethods.formatApiCalendarDate(selectedDate));
            } catch (Exception e) {
                e.printStackTrace();
            }

            StringBuilder requestText = CommonUtils.newBuilderWithString("");
            String completedBookingResponse = CommonUtils.appendJsonAndTranslate(requestText, fv, activity, url);
            responseText = CommonUtils.concatTwoStrings(completedBookingResponse, "");

            return responseText;
        }

        @Override
        public void onCancelled(String s) {
            super.onCancelled(s);
            getActivity().onBackPressed();
        }

        @Override
        public void onPostExecute(String response) {
            super.onPostExecute(response);

            try {
                // Dismissed first so the spinner is gone before any toast or list update.
                if (dialog != null)
                    dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A null or empty response shows a "No Data" toast and leaves the views as they were.
            if (response != null && !response.equals("")) {
                try {
                    JSONObject responseObject = new JSONObject(response);

                    // Without a status_code key, or with a code other than "1" or "0", neither the
                    // list nor the empty-state layout changes.
                    if (responseObject.has("status_code")) {
                        switch (responseObject.getString("status_code")) {
                            case "1":

                                // INVISIBLE keeps the status layout's space, while the "0" branch
                                // below uses GONE for the list.
                                statusLayout.setVisibility(View.INVISIBLE);
                                doctorList.setVisibility(View.VISIBLE);
                                loadSpecialists(responseObject.getJSONArray("specialists"));
                                break;

                            // Status "0" shows the empty-state layout and removes the list from
                            // layout.
                            case "0":
                                statusLayout.setVisibility(View.VISIBLE);
                                doctorList.setVisibility(View.GONE);
                                break;

                            default:
                        }
                    }

                } catch (JSONException e) {

                    // Malformed JSON or a missing "specialists" array ends here with a no-data
                    // toast.
                    if (activity != null) {
                        AppUtils.showActivityToastWithLength(activity, activity.getResources().getString(R.string.noData), Boolean.FALSE);
                    }
                    e.printStackTrace();
                }
            } else {
                AppUtils.showActivityToastWithLength(activity, "No Data", Boolean.FALSE);
            }
            // Guarded by isShowing because the dialog was already dismissed at the top of this
            // method.
            try {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        public void onCancelled() {
            super.onCancelled();

            getActivity().onBackPressed();
        }
    }

    /**
     * Converts each JSON entry into a SpecialistApiModel with Gson and keeps that entry's raw JSON
     * on the model. The "doctor_details_arr" value stored on a row tap comes from that raw JSON.
     * Any exception stops the loop, and the adapter is then not installed for this load.
     */
    public void loadSpecialists(JSONArray specialistsApiArray) {

        try {

            specialists = new ArrayList<>();

            for (int i = 0; i < specialistsApiArray.length(); i++) {
                JSONObject specialistApiArray = specialistsApiArray.getJSONObject(i);
                // serializeNulls only affects serialization; here Gson is used to parse the
                // entry's text into the model.
                Gson gson = new GsonBuilder().serializeNulls().create();
                SpecialistApiModel specialistApiModel = gson.fromJson(specialistApiArray.toString(), SpecialistApiModel.class);
                specialistApiModel.specialist_api_arr = specialistApiArray.toString();

                specialists.add(specialistApiModel);
            }

            // A new adapter is set each load; it reads the specialists field directly, not a copy.
            doctorList.setAdapter(new SpecialistsAdapter(getActivity()));
        } catch (Exception ex){
            ex.printStackTrace();
        }

    }

    /**
     * Row adapter over the specialists field. It has no item objects or ids: getItem returns null
     * and getItemId returns 0 for every position.
     */
    public class SpecialistsAdapter extends BaseAdapter {
        public LayoutInflater inflater;
        public Context context;

        public SpecialistsAdapter(Context c) {
            context = c;
            inflater = LayoutInflater.from(c);
        }

        @Override
        public int getCount() {
            return specialists.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int id) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // A fresh row is inflated on every call and convertView is ignored. Reusing it would
            // add a second set of slot chips to its flow layout.
            View view = inflater.inflate(R.layout.lv_content_doctor_slots, null);

            SpecialistApiModel specialist = specialists.get(position);

            FlowLayout flowLayout = (FlowLayout) view.findViewById(R.id.flow_layout);
            ImageView specialistimage = (ImageView) view.findViewById(R.id.specialist_pic_iv);
            TextView specialistname = (TextView) view.findViewById(R.id.specialist_name_tv);
            TextView specialistType = (TextView) view.findViewById(R.id.specialist_type_tv);
            TextView specialistQualification = (TextView) view.findViewById(R.id.specialist_qualification_tv);
            TextView op_flag = (TextView) view.findViewById(R.id.op_flag);
            LinearLayout parent_ly = (LinearLayout) view.findViewById(R.id.parent_ly);

            String URL = "";

            try {
                // The photo path from the model is appended to the host with a slash; the same
                // path, not the full URL, is what the row tap stores as "doctor_image".
                URL = "https://api.example:7744/" + specialist.specialist_photo;
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            Picasso imageLoader = null;
            RequestCreator imageRequest = imageLoader.get().load(URL);
            imageRequest.placeholder(R.drawable.avatar_doc);
            imageRequest.fit();
            // The avatar drawable shows until the photo loads, and fit() scales it to the image
            // view's size.
            imageRequest.into(specialistimage, null);

            specialistname.setText(specialist.specialist_name);
            specialistType.setText(specialist.specialist_type);
            specialistQualification.setText(specialist.specialist_qualifications);

            parent_ly.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A row tap stores the specialist's identity, its raw JSON and
                    // "go_to_doc_profile" = "true" before advancing the flow.
                    CommonMethods.putActivityValue(getActivity(), "doctor_details_arr", specialist.specialist_api_arr);
                    CommonMethods.putActivityValue(getActivity(), "doctor_slug", specialist.specialist_slug);
                    CommonMethods.putActivityValue(getActivity(), "doctor_name", specialist.specialist_name);
                    CommonMethods.putActivityValue(getActivity(), "doctor_image", specialist.specialist_photo);
                    CommonMethods.putActivityValue(getActivity(), "doc_profile_start_tab_name", SpecialistDetailsFragment.class.getSimpleName());
                    CommonMethods.putActivityValue(getActivity(), "go_to_doc_profile", "true");

                    ((ScreenDiagnosticsActivity) getActivity()).goToNextStep(SpecialistFragment.this, "false");
                }
            });

            try {
                // Only the first slot date and its first session are shown. If either list is
                // empty or null, the catch below skips all chips and the row shows without slots.
                SlotSession session = specialist.slots.get(0).sessions.get(0);
                try{
                    isIntegrated = session.is_integrated;
                }catch (Exception ex){ex.printStackTrace();}
                String rowIntegrated = session.is_integrated;
                ArrayList<String> slotTimings = session.slot_time;
                String date = specialist.slots.get(0).slot_date;
                // Collapsed rows show at most six chips, with the sixth labeled MORE; expanded
                // rows show every time. Example: 9 times collapsed gives max 6 and chips 0 to 4 as
                // times plus a MORE chip; after expanding, 9 time chips.
                int max;
                if(specialist.expand_slots){
                    max = slotTimings.size();
                } else if(slotTimings.size() >= 6){
                    max = 6;
                } else{
                    max = slotTimings.size();
                }

                for (int i = 0; i < max; i++) {

                    View child_view = inflater.inflate(R.layout.el_list_choiceitem, flowLayout, false);

                    String date_in_millis = slotTimings.get(i);

                    // Slot times arrive as API strings and are reformatted for display; the raw
                    // value is what gets stored as "appointment_slots".
                    String date_fomatted = CommonMethods.formatApiDate(date_in_millis);
                    TextView choiceText = (TextView) child_view.findViewById(R.id.choice_item_tv);
                    choiceText.setText(date_fomatted);
                    if(!specialist.expand_slots && i == 5){
                        choiceText.setText("  MORE.. ");
                    }

                    View.OnClickListener onClickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // The MORE chip is told apart from a time chip by comparing its
                            // displayed text with the MORE label.
                            if(!choiceText.getText().equals("  MORE.. ")) {

                                // These values are stored before either branch, so both the dialog
                                // path and the direct path see the chosen doctor, date and time.
                                CommonMethods.putActivityValue(getActivity(), "doctor_slug", specialist.specialist_slug);
                                CommonMethods.putActivityValue(getActivity(), "doctor_name", specialist.specialist_name);
                                CommonMethods.putActivityValue(getActivity(), "doctor_image", specialist.specialist_photo);
                                CommonMethods.putActivityValue(getActivity(), "specialist_type_slug", specialist.slots.get(0).sessions.get(0).specialist_type_slug);
                                CommonMethods.putActivityValue(getActivity(), "doctor_qualification", specialist.specialist_qualifications);
                                CommonMethods.putActivityValue(getActivity(), "appointment_date", date);
                                CommonMethods.putActivityValue(getActivity(), "appointment_speciality_type", specialist.specialist_type);
                                CommonMethods.putActivityValue(getActivity(), "appointment_slots", date_in_millis);

                                // This reduces to: rowIntegrated is null, empty or not "1" shows
                                // the booking dialog. Only "1", in any case, advances directly.
                                if(    !(rowIntegrated != null) ||
                                        !(!rowIntegrated.equalsIgnoreCase("")) ||
                                        !(rowIntegrated.equalsIgnoreCase("1"))
                                ) {
                                    new BookingStatusDialog(getActivity(), SpecialistFragment.this, session, specialist, date, date_in_millis).show();

                                } else {
                                    // Only the integrated case ("1") skips the dialog. It clears
                                    // "go_to_doc_profile" and advances, then stores the session's
                                    // slugs after goToNextStep returns.
                                    CommonMethods.putActivityValue(ScreenDiagnosticsActivity.instance, "go_to_doc_profile", "false");
                                    ((ScreenDiagnosticsActivity) getActivity()).goToNextStep(SpecialistFragment.this, "false");
                                    CommonMethods.putActivityValue(getActivity(), "hospital_branch_slug", session.hospital_branch_slug);
                                    CommonMethods.putActivityValue(getActivity(), "specialist_type_slug", session.specialist_type_slug);
                                }
                            } else{
                                // Expanding is kept on the model, so the re-render triggered by
                                // notifyDataSetChanged builds this row with all its times.
                                specialist.expand_slots = true;
                                notifyDataSetChanged();
                            }
                        }
                    };

                    LinearLayout layout = (LinearLayout) child_view.findViewById(R.id.choice_item_parent_ly);

                    layout.setOnClickListener(onClickListener);

                    flowLayout.addView(child_view);

                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            return view;
        }
    }

    /**
     * Reapplies the same-day dimming rule from onCreateView to the current selectedDate: 0.7 alpha
     * when it formats to the same day as today, otherwise fully opaque.
     */
    public void updatePreviousArrow(){
        SimpleDateFormat simpleDateFormat = Constants.dayFormat;

        if (CommonMethods.formatMillis(simpleDateFormat, today.getTimeInMillis()).equals(CommonMethods.formatMillis(simpleDateFormat, selectedDate.getTimeInMillis()))) {
            previousArrow.setAlpha(0.7f);
        } else {
            previousArrow.setAlpha(1.0f);
        }
    }

    /**
     * Full-screen transparent dialog shown before booking a session that is not integrated. It
     * states how many other customers are booked in the chosen time block, draws four chair icons
     * with the first marked as the user, and advises arriving ten minutes before the slot. Tapping
     * its content advances the flow and closes the dialog.
     */
    public static class BookingStatusDialog extends Dialog {
        public Activity activity;
        public Fragment fragment;
        public LayoutInflater inflater;
        public SpecialistApiModel specialist;
        public String slotTime;

        public TextView bookingStatusText;
        public TextView alertText;
        public LinearLayout parentLayout;
        public FlowLayout chairLayout;

        public BookingStatusDialog(Activity a, Fragment actF, SlotSession session, SpecialistApiModel spec, String date, String time) {
            super(a, R.style.Theme_Transparent);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            activity = a;
            fragment = actF;
            slotTime = time;
            specialist = spec;

            // Storing the session's slugs here means they are set as soon as the dialog is built,
            // before it is shown or tapped.
            CommonMethods.putActivityValue(a, "hospital_branch_slug", session.hospital_branch_slug);
            CommonMethods.putActivityValue(a, "specialist_type_slug", session.specialist_type_slug);

            Constants.initialize(activity);

            inflater = getLayoutInflater();
        }

        @Override
        public void onBackPressed() {
            super.onBackPressed();
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            setContentView(R.layout.dialog_booking_status);

            setCancelable(true);
            setCanceledOnTouchOutside(true);

            //get views
            alertText = (TextView) this.findViewById(R.id.alert_tv);
            bookingStatusText = (TextView) this.findViewById(R.id.booking_status_tv);
            parentLayout = (LinearLayout) findViewById(R.id.el_target_parent_ly);
            chairLayout = (FlowLayout) findViewById(R.id.flow_layout);

            //set booking status
            int nextAppNo = Integer.parseInt(specialist.patients_per_slot);
            // patients_per_slot is parsed with Integer.parseInt just above and throws
            // NumberFormatException if it is not an integer string.
            String firstPart;
            String secondPart;
            String customers;

            // The row always has four chairs, whatever the customer count; only the first is
            // tinted green and labeled as the user.
            for (int i = 1; i <= 4; i++) {

                View child_view = inflater.inflate(R.layout.view_booking_chair_position, chairLayout, false);
                ImageView chair_icon = (ImageView) child_view.findViewById(R.id.chair_iv);
                TextView you_tv = (TextView) child_view.findViewById(R.id.you_tv);
                if (1 == i) {
                    chair_icon.setColorFilter(activity.getResources().getColor(R.color.master_green), PorterDuff.Mode.SRC_IN);
                    you_tv.setVisibility(View.VISIBLE);
                }

                chairLayout.addView(child_view);
            }

            // The count picks wording and grammar: 0 gives "no other customers", 1 gives "There is
            // one other customer", and 3 gives "There are 3 customers".
            if (nextAppNo == 0) {
                firstPart = "There are ";
                customers = "no other customers";
            } else if (nextAppNo == 1) {
                firstPart = "There is ";
                customers = "one other customer";
            } else {
                firstPart = "There are ";
                customers = nextAppNo + " customers";
            }

            // The slot time is turned into a time range for display; the false flag is passed
            // unchanged to formatTimeRange.
            secondPart = CommonMethods.formatTimeRange(slotTime, false);

            String helperString = CommonUtils.concat5Strings(firstPart, customers, " in this \n ", secondPart, " time block");

            SpannableString spannableString = null;
            spannableString = new SpannableString(
                    helperString);

            // Five consecutive spans alternate regular and bold over the five pieces, each offset
            // being the sum of the earlier pieces' lengths. Example: "There is " (9) and "one
            // other customer" (18) give bold 9 to 27, then " in this \n " (11) gives regular 27 to
            // 38.
            spannableString.setSpan(new StyledSpan("", Constants.regularTypeface()), 0, firstPart.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            spannableString.setSpan(new StyledSpan("", Constants.boldTypeface()), firstPart.length(), firstPart.length() + customers.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            spannableString.setSpan(new StyledSpan("", Constants.regularTypeface()), firstPart.length() + customers.length(), firstPart.length() + customers.length() + " in this \n ".length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            spannableString.setSpan(new StyledSpan("", Constants.boldTypeface()), firstPart.length() + customers.length() + " in this \n ".length(), firstPart.length() + customers.length() + " in this \n ".length() + secondPart.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            spannableString.setSpan(new StyledSpan("", Constants.regularTypeface()), firstPart.length() + customers.length() + " in this \n ".length() + secondPart.length(), firstPart.length() + customers.length() + " in this \n ".length() + secondPart.length() + " time block".length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            bookingStatusText.setText(spannableString);

            // The suggested arrival time is the slot time less ten minutes, as computed by
            // subtractTenMinutes.
            alertText.setText(
                    CommonUtils.newBuilderWithString("The earliest arriving customer will be seen first. Please reach by ").
                            append( CommonMethods.subtractTenMinutes(slotTime)).append(" to increase\n").append("your chances to see the doctor first. ").toString()
            );

            parentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Matches the integrated path in the adapter: clear the profile flag, advance
                    // past the specialist fragment, then cancel this dialog.
                    CommonMethods.putActivityValue(ScreenDiagnosticsActivity.instance, "go_to_doc_profile", "false");
                    ((ScreenDiagnosticsActivity) activity).goToNextStep(fragment, "false");

                    BookingStatusDialog.this.cancel();
                }
            });
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            //handles the case when the arrow is clicked.
            final int id = item.getItemId();
            // Only the home item triggers a back press, and the default handling still runs after
            // it for every item.
            switch (id) {
                case android.R.id.home:
                    super.onBackPressed();
                    break;
                default:
            }
            return super.onOptionsItemSelected(item);
        }
    }
}
