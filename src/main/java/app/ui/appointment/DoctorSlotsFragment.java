/*
 * Shows the specialists free on one chosen day and lets the user open a doctor's profile or pick a
 * time slot. onCreateView reads the date, branch slug and specialist type from the host activity's
 * flowValues and starts SearchSpecialistsTask. Its onPostExecute parses the reply and calls
 * populateSpecialists, which fills the ListView through DoctorListAdapter. Picking a slot writes
 * the choice into the activity's values. It then either navigates on at once or, for sessions not
 * marked integrated, first shows BookingStatusDialog. selectedDate and today are kept as fields,
 * and updatePreviousAlpha dims the back arrow whenever selectedDate is today.
 */
package app.ui.appointment;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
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

import com.google.gson.GsonBuilder;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.Common.SlotSession;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.VcOne.Activity.ScreenAppointmentNew;
import com.peltezo.vidalhealth.VcOne.Models.ApiModel.SpecialistApiModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.apmem.tools.layouts.FlowLayout;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
public class DoctorSlotsFragment extends Fragment {

    public View rootView;
    public TextView datesTv;
    public ImageView previousIv, nextIv;
    public ListView doctorList;
    public FrameLayout statusLayout;
    /**
     * Filled only by populateSpecialists and read by position in the adapter; it is null until the
     * first successful search.
     */
    public ArrayList<SpecialistApiModel> specialists;
    public String tag = getClass().getName();
    /**
     * selectedDate is the day being browsed, taken from the flow's "date" value; today is taken
     * once, when the view is created, and only serves the dim-arrow check.
     */
    public Calendar selectedDate, today;
    /**
     * Read from flowValues in onCreateView and sent as the specialist type in each search request.
     */
    public String specialistTypeSlug;
    /**
     * Overwritten from the first session of each row as rows are drawn, so it holds the value of
     * whichever row getView rendered last.
     */
    public String isIntegrated = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_select_doctor_and_slots, container, false);
        // Any exception from hiding the shared location layout is logged, so the rest of the view
        // is still built.
        try {
            ScreenAppointmentNew.refreshLocationLayout.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        View v = rootView;
        Activity activity = getActivity();
        // Called before any Constants format or key is read below.
        Constants.init(activity);
        previousIv = (ImageView) v.findViewById(R.id.previous_iv);
        nextIv = (ImageView) v.findViewById(R.id.next_iv);
        datesTv = (TextView) v.findViewById(R.id.dates_tv);
        doctorList = (ListView) v.findViewById(R.id.doctor_list_lv);
        statusLayout = (FrameLayout) v.findViewById(R.id.doctor_status_ly);
        selectedDate = Calendar.getInstance();
        today = Calendar.getInstance();
        // The flow's "date" text is parsed with flowDateFormat into a millisecond string;
        // Long.parseLong throws if that result is not a number, and nothing here catches it.
        selectedDate.setTimeInMillis(Long.parseLong(CommonMethods.parseMillis(Constants.flowDateFormat, ((ScreenAppointmentNew) getActivity())
                .flowValues.get("date"))));
        // Days are compared by their dayFormat text rather than by raw millis; when the browsed
        // day is today the previous arrow drops to 0.7 alpha.
        if (CommonMethods.formatMillis(Constants.dayFormat, today.getTimeInMillis()).equals(CommonMethods.formatMillis(Constants.dayFormat
                , selectedDate.getTimeInMillis()))) {
            this.previousIv.setAlpha((float) 0.7);
        } else {
            this.previousIv.setAlpha(1.0F);
        }
        String hsBranchSlug = ((ScreenAppointmentNew) getActivity()).flowValues.get("hospital_branch_slug");
        specialistTypeSlug = ((ScreenAppointmentNew) getActivity()).flowValues.get("specialist_type_slug");
        datesTv.setText(CommonMethods.formatMillis(Constants.displayDateFormat, selectedDate.getTimeInMillis()));
        // The search only starts with a network connection; otherwise a no-connection title and
        // message are shown and the list is left empty.
        if (CommonMethods.isNetworkConnected(getActivity())) {
            // Runs on the thread pool executor so it does not queue behind other AsyncTasks on the
            // default serial executor; the request body itself is rebuilt from selectedDate when
            // the task runs.
            new SearchSpecialistsTask(getActivity(), "https://portal.example:7744//api/hospital-app/search_specialists/", CommonMethods.formatApiCalendarDate(selectedDate))
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            CommonMethods.profileCompleteness(getActivity(), "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
        }
        previousIv.setOnClickListener(new PreviousDayClickListener(this));
        nextIv.setOnClickListener(new NextDayClickListener(this));
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Repeats the today check from onCreateView for use after selectedDate changes: 0.7 alpha when
     * the browsed day is today, full opacity otherwise.
     */
    public void updatePreviousAlpha() {
        SimpleDateFormat dayFormat = Constants.dayFormat;
        if (CommonMethods.formatMillis(dayFormat, today.getTimeInMillis()).equals(CommonMethods.formatMillis(dayFormat
                , selectedDate.getTimeInMillis()))) {
            this.previousIv.setAlpha((float) 0.7);
        } else {
            this.previousIv.setAlpha(1.0F);
        }
    }
    // search the specialists for the date given

    @SuppressWarnings("deprecation")
    public class SearchSpecialistsTask extends AsyncTask<Void, Void, String> {

        /**
         * Loads the specialists for selectedDate in the background and switches the list or the
         * empty status layout on the UI thread.
         */
        public Activity activity;
        public String result = null, url;
        public ProgressDialog progressDialog;
        public JSONObject jsonDataString;

        /**
         * Only url and activity are kept; the progress dialog is built here on the calling thread
         * with the MyTheme style.
         */
        public SearchSpecialistsTask(Activity _activity, String _url, String _today) {
            url = _url;
            activity = _activity;
            progressDialog = new ProgressDialog(_activity, R.style.MyTheme);
        }

        /**
         * Shows a cancelable Loading dialog on the UI thread before the request goes out.
         */
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Loading");
            progressDialog.setCancelable(true);
            progressDialog.show();
        }

        @Override
        public String doInBackground(Void... params) {

            // The body holds the branch slug from flowValues, the fragment's specialistTypeSlug
            // and selectedDate formatted for the API; a failed put is only logged, so the body
            // keeps whatever keys were added before it.
            jsonDataString = new JSONObject();
            try {
                jsonDataString.put(Constants.hospitalBranchSlugKey, ((ScreenAppointmentNew) getActivity())
                        .flowValues.get("hospital_branch_slug"));
                jsonDataString.put(Constants.specialistTypeSlugKey, specialistTypeSlug);
                jsonDataString.put(Constants.dateKey, CommonMethods.formatApiCalendarDate(selectedDate));

            } catch (Exception e) {
                e.printStackTrace();
            }
            // The JSON body and url go to CommonUtils.appendJsonAndTranslate; its text, framed by
            // an empty builder and an empty suffix, is the result handed to onPostExecute.
            result = CommonUtils.concatTwoStrings(CommonUtils.appendJsonAndTranslate(CommonUtils.newBuilderWithString(""), jsonDataString, activity, url), "");
            return result;
        }

        @Override
        public void onPostExecute(String result) {

            super.onPostExecute(result);
            try {
                // Any exception from dismiss is logged so the reply is still handled.
                if (progressDialog != null)
                    progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A null or empty reply shows a No Data toast; anything else must parse as a JSON
            // object, or the JSONException branch shows the noData string instead.
            if (result != null && !result.equals("")) {
                try {

                    JSONObject resultObj = new JSONObject(result);

                    // Replies without status_code change nothing on screen. Status "1" shows the
                    // list and fills it, "0" shows the status layout and hides the list, and any
                    // other code leaves both as they were.
                    if (resultObj.has("status_code")) {

                        String statusCode = resultObj.getString("status_code");

                        switch (statusCode) {

                            case "1":
                                statusLayout.setVisibility(View.INVISIBLE);
                                doctorList.setVisibility(View.VISIBLE);
                                // A missing specialists array throws JSONException and ends in the
                                // noData toast below.
                                populateSpecialists(resultObj.getJSONArray("specialists"));
                                break;

                            case "0":
                                statusLayout.setVisibility(View.VISIBLE);
                                doctorList.setVisibility(View.GONE);
                                break;
                        }
                    }

                } catch (JSONException e) {

                    /**
                     *
                     *
                     * if activity exists then shows toast
                     *
                     */

                    if (activity != null)
                        AppUtils.showActivityToastWithLength(activity, activity.getResources().getString(R.string.noData), Boolean.FALSE);

                    e.printStackTrace();
                }
            } else {

                /**
                 *
                 *
                 * shows no data toast if result is empty
                 *
                 */
                AppUtils.showActivityToastWithLength(activity, "No Data", Boolean.FALSE);
            }
            // Second dismiss, guarded by isShowing; the first one above has normally closed the
            // dialog already.
            try {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * If the task is cancelled, the host activity gets a back press and leaves this screen.
         */
        @Override
        public void onCancelled() {
            super.onCancelled();
            DoctorSlotsFragment.this.getActivity().onBackPressed();
        }

        @Override
        public void onCancelled(String s) {
            super.onCancelled(s);
            DoctorSlotsFragment.this.getActivity().onBackPressed();
        }
    }

    ;

    /**
     * Adapter over the fragment's specialists list; each row shows the photo, name, type,
     * qualifications and slot chips, and rebuilds its chips on every draw so expand_slots changes
     * appear after notifyDataSetChanged.
     */
    public class DoctorListAdapter extends BaseAdapter {

        public Context context;
        public LayoutInflater layoutInflater;

        public DoctorListAdapter(Context _context) {
            context = _context;
            layoutInflater = LayoutInflater.from(_context);
        }

        @Override
        public int getCount() {
            // Throws while specialists is null; populateSpecialists fills the list before it calls
            // setAdapter.
            return specialists.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // convertView is always replaced with a fresh inflation, so a recycled row never keeps
            // slot chips from another specialist.
            convertView = layoutInflater.inflate(R.layout.lv_content_doctor_slots, null);

            final SpecialistApiModel specialist = specialists.get(position);
            FlowLayout flowLayout = (FlowLayout) convertView.findViewById(R.id.flow_layout);
            ImageView specialistImage = (ImageView) convertView.findViewById(R.id.specialist_pic_iv);
            TextView specialistName = (TextView) convertView.findViewById(R.id.specialist_name_tv);
            TextView specialistType = (TextView) convertView.findViewById(R.id.specialist_type_tv);
            TextView specialistQualifications = (TextView) convertView.findViewById(R.id.specialist_qualification_tv);
            TextView opFlag = (TextView) convertView.findViewById(R.id.op_flag);
            LinearLayout parentLayout = (LinearLayout) convertView.findViewById(R.id.parent_ly);
            String url = "";
            try {
                url = "https://portal.example:7744/" + specialist.specialist_photo;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The photo path is joined to the server base above; Picasso shows avatar_doc while
            // loading and scales the image to fit the view.
            RequestCreator request = Picasso.get().load(url);
            request.placeholder(R.drawable.avatar_doc);
            request.fit();
            request.into(specialistImage, null);
            specialistName.setText(specialist.specialist_name);
            specialistType.setText(specialist.specialist_type);
            specialistQualifications.setText(specialist.specialist_qualifications);
            // Tapping the row stores the specialist's full JSON and identity, sets the profile
            // start tab and go_to_doc_profile to "true", then asks the activity to move past this
            // fragment.
            parentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CommonMethods.putActivityValue(getActivity(), "doctor_details_arr", specialist.specialist_api_arr);
                    CommonMethods.putActivityValue(getActivity(), "doctor_slug", specialist.specialist_slug);
                    CommonMethods.putActivityValue(getActivity(), "doctor_name", specialist.specialist_name);
                    CommonMethods.putActivityValue(getActivity(), "doctor_image", specialist.specialist_photo);
                    CommonMethods.putActivityValue(getActivity(), "doc_profile_start_tab_name", SpecialistDetailsFragment.class.getSimpleName());
                    CommonMethods.putActivityValue(getActivity(), "go_to_doc_profile", "true");
                    ((ScreenAppointmentNew) getActivity()).navigateAfterFragment(DoctorSlotsFragment.this, "false");
                }
            });
            try {

                // Only the first session of the first slot day is shown; a specialist with no
                // slots throws here, and the catch below leaves the row without chips.
                final SlotSession sessions = specialist.slots.get(0).sessions.get(0);
                try {
                    isIntegrated = sessions.is_integrated;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ArrayList<String> slotList = sessions.slot_time;
                int limit;
                final String slotDate = specialist.slots.get(0).slot_date;
                // Collapsed rows draw at most six chips and the sixth reads MORE.. . Example: 9
                // slots collapsed gives limit 6, so chips 0 to 4 show times and chip 5 reads
                // MORE..; 4 slots gives limit 4 and no MORE chip; once expanded, all 9 show.
                if (specialist.expand_slots || slotList.size() < 6)
                    limit = slotList.size();
                else limit = 6;

                for (int i = 0; i < limit; i++) {
                    View v = layoutInflater.inflate(R.layout.el_list_choiceitem, flowLayout, false);
                    final String slot = slotList.get(i);
                    final String slotTime = CommonMethods.formatApiDate(slot);
                    final TextView choiceItemTv = (TextView) v.findViewById(R.id.choice_item_tv);
                    choiceItemTv.setText(slotTime);
                    if (!specialist.expand_slots && i == 5)
                        choiceItemTv.setText("  MORE.. ");
                    LinearLayout layout = (LinearLayout) v.findViewById(R.id.choice_item_parent_ly);
                    layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The MORE.. chip is told apart from a time chip only by its text, so
                            // this string must match the label set above exactly.
                            if (!choiceItemTv.getText().equals("  MORE.. ")) {
                                CommonMethods.putActivityValue(getActivity(), "doctor_slug", specialist.specialist_slug);
                                CommonMethods.putActivityValue(getActivity(), "doctor_name", specialist.specialist_name);
                                CommonMethods.putActivityValue(getActivity(), "doctor_image", specialist.specialist_photo);
                                CommonMethods.putActivityValue(getActivity(), "specialist_type_slug", specialist.slots.get(0).sessions.get(0).specialist_type_slug);
                                CommonMethods.putActivityValue(getActivity(), "doctor_qualification", specialist.specialist_qualifications);
                                CommonMethods.putActivityValue(getActivity(), "appointment_date", slotDate);
                                CommonMethods.putActivityValue(getActivity(), "appointment_speciality_type", specialist.specialist_type);
                                CommonMethods.putActivityValue(getActivity(), "appointment_slots", slot);

                                // Sessions whose is_integrated is "1", in any case, go straight on
                                // with go_to_doc_profile "false", and their slugs are stored after
                                // navigation is requested. Other sessions first show
                                // BookingStatusDialog, which stores the same slugs when it is
                                // built.
                                if (sessions.is_integrated != null && !sessions.is_integrated.equalsIgnoreCase("") && sessions.is_integrated.equalsIgnoreCase("1")) {
                                    CommonMethods.putActivityValue(ScreenAppointmentNew.instance, "go_to_doc_profile", "false");
                                    ((ScreenAppointmentNew) getActivity()).navigateAfterFragment(DoctorSlotsFragment.this, "false");
                                    CommonMethods.putActivityValue(getActivity(), "hospital_branch_slug", sessions.hospital_branch_slug);
                                    CommonMethods.putActivityValue(getActivity(), "specialist_type_slug", sessions.specialist_type_slug);
                                } else {
                                    new BookingStatusDialog(getActivity(), DoctorSlotsFragment.this, sessions, specialist, slotDate, slot).show();
                                }
                            } else {
                                // Marks this specialist as expanded and redraws; since getView
                                // inflates fresh rows, the row returns with every slot and no MORE
                                // chip.
                                specialist.expand_slots = true;
                                notifyDataSetChanged();
                            }
                        }
                    });
                    flowLayout.addView(v);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return convertView;
        }
    }

    /**
     * Replaces the list with one SpecialistApiModel per JSON element, parsed by Gson, and keeps
     * each element's raw JSON in specialist_api_arr for the profile tap. If an element fails to
     * parse, the exception is logged and setAdapter is skipped, so the list keeps its previous
     * adapter.
     */
    public void populateSpecialists(JSONArray array) {
        try {

            specialists = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject specialistData = array.getJSONObject(i);
                SpecialistApiModel specialist = new GsonBuilder().serializeNulls().create()
                        .fromJson(specialistData.toString(), SpecialistApiModel.class);
                specialist.specialist_api_arr = specialistData.toString();
                specialists.add(specialist);
            }
            DoctorListAdapter adapter = new DoctorListAdapter(getActivity());
            doctorList.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Transparent full-screen dialog that tells the user how many others share the chosen time
     * block and when to arrive, with a control that carries on with the booking.
     */
    public static class BookingStatusDialog extends Dialog {

        public TextView alertText;
        public TextView statusText;
        public LinearLayout targetParentLayout;
        public FlowLayout chairLayout;
        public Activity activity;
        public Fragment fragment;
        public String bookingTime;
        public SpecialistApiModel specialist;
        public LayoutInflater inflater;

        public BookingStatusDialog(Activity activity, Fragment fragment, SlotSession session, SpecialistApiModel specialist, String bookingDate, String bookingTime) {
            super(activity, R.style.Theme_Transparent);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            this.activity = activity;
            this.fragment = fragment;
            this.bookingTime = bookingTime;
            this.specialist = specialist;
            // The session's branch and specialist type slugs reach the activity as soon as the
            // dialog is built, before it is shown.
            CommonMethods.putActivityValue(activity, "hospital_branch_slug", session.hospital_branch_slug);
            CommonMethods.putActivityValue(activity, "specialist_type_slug", session.specialist_type_slug);
            // Called before onCreate reads the typefaces from Constants.
            Constants.init(this.activity);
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
            alertText = (TextView) findViewById(R.id.alert_tv);
            statusText = (TextView) findViewById(R.id.booking_status_tv);
            targetParentLayout = (LinearLayout) findViewById(R.id.el_target_parent_ly);
            chairLayout = (FlowLayout) findViewById(R.id.flow_layout);
            // patients_per_slot must be an integer string; a null or non-numeric value throws
            // NumberFormatException out of onCreate.
            int patientsPerSlot = Integer.parseInt(specialist.patients_per_slot);
            // Always four chair icons; the first is tinted master_green and shows the "you" label,
            // whatever patientsPerSlot is.
            for (int i = 1; i <= 4; i++) {
                View v = inflater.inflate(R.layout.view_booking_chair_position, chairLayout, false);
                ImageView chairImage = (ImageView) v.findViewById(R.id.chair_iv);
                TextView you = (TextView) v.findViewById(R.id.you_tv);
                if (1 == i) {
                    chairImage.setColorFilter(activity.getResources().getColor(R.color.master_green), PorterDuff.Mode.SRC_IN);
                    you.setVisibility(View.VISIBLE);
                }
                chairLayout.addView(v);
            }

            String beg = "There ";
            String noPatients;

            // Wording by count: 0 gives "There are no other customers", 1 gives "There is one
            // other customer", 3 gives "There are 3 customers".
            if (0 == patientsPerSlot) {
                noPatients = "no other customers";
                beg += "are ";
            } else if (1 == patientsPerSlot) {
                noPatients = "one other customer";
                beg += "is ";
            } else {
                noPatients = patientsPerSlot + " customers";
                beg += "are ";
            }

            String bookingTimeString = CommonMethods.formatTimeRange(bookingTime, false);
            String completeText = CommonUtils.concat5Strings(beg, noPatients, " in this \n ", bookingTimeString, " time block");
            SpannableString sp = new SpannableString(completeText);
            // 11 is the length of " in this \n " and of " time block"
            sp.setSpan(new StyledSpan("", Constants.regularTypeface()), 0, beg.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            // Spans alternate regular and highlight over five pieces: beg, the count phrase, the
            // joiner, the time range and the tail. Example: "There are " is 10 characters and "no
            // other customers" is 18, so the highlight covers 10 to 28 and the regular joiner
            // covers 28 to 39.
            sp.setSpan(new StyledSpan("", Constants.highlightTypeface()), beg.length(), beg.length() + noPatients.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            sp.setSpan(new StyledSpan("", Constants.regularTypeface()), beg.length() + noPatients.length(), beg.length() + noPatients.length() + 11, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            sp.setSpan(new StyledSpan("", Constants.highlightTypeface()), beg.length() + noPatients.length() + 11, beg.length() + noPatients.length() + 11 + bookingTimeString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            sp.setSpan(new StyledSpan("", Constants.regularTypeface()), beg.length() + noPatients.length() + 11 + bookingTimeString.length(), beg.length() + noPatients.length() + 11 + bookingTimeString.length() + 11, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

            statusText.setText(sp);
            // The arrival hint is worked out from the raw bookingTime, not from the formatted
            // range shown above.
            alertText.setText(CommonUtils.newBuilderWithString("The earliest arriving customer will be seen first. Please reach by ")
                    .append(CommonMethods.subtractTenMinutes(bookingTime)).append(" to increase\nyour chances to see the doctor first. ").toString());

            targetParentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Continuing sets go_to_doc_profile to "false" on the static activity
                    // instance, asks the activity to move past the fragment, then cancels this
                    // dialog.
                    CommonMethods.putActivityValue(ScreenAppointmentNew.instance, "go_to_doc_profile", "false");
                    ((ScreenAppointmentNew) activity).navigateAfterFragment(fragment, "false");
                    BookingStatusDialog.this.cancel();
                }
            });
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            // The home item triggers a back press, which cancels this cancelable dialog; the call
            // still goes on to the default handling afterwards.
            if (item.getItemId() == android.R.id.home) {
                super.onBackPressed();
            }
            return super.onOptionsItemSelected(item);
        }
    }

}
