/*
 * Shows the user's diagnostic appointments in a RecyclerView and lets them check in to a
 * scheduled, prepaid one. onViewCreated loads the appointment list from stored JSON preferences,
 * opens the local database, finds the views and calls refreshList, which sorts the list newest
 * first and binds a new AppointmentAdapter to it. Tapping a row's check-in area stores that
 * appointment in selectedAppointment and calls checkIn. checkIn runs permission, Wi-Fi, GPS,
 * hospital Wi-Fi and network checks before starting CheckInTask. On a success reply the task marks
 * the appointment checked in, both in the database and in the shared in-memory list, then calls
 * refreshList again.
 */
package app.diagnostics.booking;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.claims.upload.EcardHelper;
import app.database.LocalDbHelper;
import app.text.CommonUtils;
import app.util.AppUtils;

import com.google.gson.Gson;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.Diagnostics.Models.ApiModel.DiagnosticAptModel;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.VcOne.ConfigModel;
import com.peltezo.vidalhealth.VcOne.Models.DbModels.HospitalBranchModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;

import org.apmem.tools.layouts.FlowLayout;
import org.json.JSONException;
import org.json.JSONObject;

public class DiagnosticsBookingFragment extends Fragment {

    /**
     * These views are found in onViewCreated; refreshList and CheckInTask dereference them, so
     * they must be assigned before either runs.
     */
    public TextView noAppointmentText, bookButton;
    public String className = this.getClass().getName();
    public LinearLayout noListLayout;
    public RecyclerView recyclerView;
    public LocalDbHelper dbHelper;
    /**
     * One shared list: loaded in onViewCreated, sorted in place by refreshList, held by reference
     * in AppointmentAdapter and edited in place by CheckInTask.
     */
    public ArrayList<DiagnosticAptModel> appointments;
    public AppointmentAdapter adapter;
    /**
     * Reloaded from the database on every row bind; only the latest result is kept.
     */
    public ArrayList<HospitalBranchModel> hospitalBranches;
    /**
     * Kept from onCreateView so that onViewCreated and refreshList can look up views and the
     * header.
     */
    public View rootView;
    /**
     * Set by AppointmentCheckInListener just before checkIn, which reads its slug, so checkIn
     * expects it to be non-null.
     */
    public DiagnosticAptModel selectedAppointment;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.fragment_mian_tab_visit, container, false);
        rootView = mainView;
        return mainView;
    }

    /**
     * Rebuilds the screen from appointments: header and empty-state text, the empty layout's
     * visibility, newest-first order and a new adapter. onViewCreated assigns every field read
     * here before the first call.
     */
    public void refreshList() {
        CommonMethods.setHeaderTitle(rootView, "Diagnostics");

        ConfigModel configModel = dbHelper.getConfig();
        // With no config, or no valid full_name, the empty-state text keeps the value it had.
        if (configModel != null) {
            if (CommonMethods.isValidString(configModel.full_name)) {
                CommonUtils.appendAndSetText(CommonUtils.newBuilderWithString("No Diagnostic test for "), configModel.full_name, noAppointmentText);
            }
        }
        // Each call sets a new layout manager, replacing the previous one.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Example: with zero appointments the empty layout shows; with one or more it is hidden.
        // The RecyclerView gets its adapter either way.
        if (appointments.size() > 0) {
            noListLayout.setVisibility(View.GONE);
        } else {
            noListLayout.setVisibility(View.VISIBLE);
        }

        // data is the same list object as appointments, so the sort below reorders the list that
        // the adapter and CheckInTask use.
        ArrayList<DiagnosticAptModel> data = appointments;

        // Matches created_at strings with no zone part; parsing uses the device's default locale
        // and time zone.
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());

        // Newest appointments first
        if (data != null) {
            Collections.sort(data, new AppointmentDateComparator(this, sdf));
        }

        // A new adapter is built on each call, so after a check-in every row is rebound with the
        // updated status.
        adapter = new AppointmentAdapter(getActivity(), appointments);

        recyclerView.setAdapter(adapter);
    }

    /**
     * Binds each appointment to an item_booking_consultation_default row. It keeps the fragment's
     * list by reference and reaches fragment state, such as dbHelper and checkIn, through the
     * enclosing instance.
     */
    public class AppointmentAdapter extends RecyclerView.Adapter {

        public ArrayList<DiagnosticAptModel> appointments;

        public AppointmentAdapter(Context context, ArrayList<DiagnosticAptModel> result) {
            this.appointments = result;
        }

        /**
         * Lets AppointmentCheckInListener reach the enclosing fragment to set selectedAppointment
         * and call checkIn.
         */
        public DiagnosticsBookingFragment getFragment() {
            return DiagnosticsBookingFragment.this;
        }

        @Override
        public int getItemCount() {
            return appointments.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {

            // onCreateViewHolder only creates AppointmentViewHolder, so this cast holds for every
            // row.
            AppointmentViewHolder holder = (AppointmentViewHolder) viewHolder;

            final DiagnosticAptModel model = appointments.get(i);

            // Every branch whose slug matches overwrites the address, so the last match wins. With
            // no match, or no branches, the address view keeps whatever text it already held.
            hospitalBranches = dbHelper.getAllHospitalBranches();
            if (hospitalBranches != null && hospitalBranches.size() != 0) {
                for (int m = 0; m < hospitalBranches.size(); m++) {
                    if (model.hospital_branch_slug.equalsIgnoreCase(hospitalBranches.get(m).hospital_branch_slug)) {
                        holder.addressText.setText(hospitalBranches.get(m).address);
                    }
                }
            }

            // Errors while setting the OTP and cashless views are only printed, so the rest of the
            // row still binds.
            try {
                // A null OTP leaves the view's existing text in place.
                if (model.appointment_otp != null) {
                    holder.otpText.setText("OTP: " + model.appointment_otp);
                }
                if (model.cashless) {
                    holder.cashlessText.setVisibility(View.VISIBLE);
                } else {
                    holder.cashlessText.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            // getCreated_at must yield a decimal millisecond count; a non-numeric value throws
            // NumberFormatException here, outside any try block.
            long milissecondTimestamp = Long.parseLong(model.getCreated_at());
            String dateFormat = CommonMethods.formatMillis(Constants.BOOKING_DATE_FORMAT, milissecondTimestamp);

            holder.statusDateText.setText(dateFormat);

            holder.typeText.setText("Diagnostics");

            holder.specialistNameText.setText(model.hospital_branch_name);

            // One label per diagnostic test, comma-separated after the first
            holder.testNamesLayout.removeAllViews();
            // diagnostic_test_name must be non-null; an empty list leaves the flow layout empty,
            // since its old labels were cleared just above.
            for (int m = 0; m < model.diagnostic_test_name.size(); m++) {


                // Each name gets its own wrapper, so the FlowLayout places one child per test
                // name.
                LinearLayout parentlayout = new LinearLayout(getActivity());
                parentlayout.setOrientation(LinearLayout.VERTICAL);

                TextView name = new TextView(getActivity());
                name.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));

                // With a single test m is 0, so this branch and the next give the same empty
                // prefix. Only later positions get a comma prefix; for three tests the prefixes
                // are empty, comma, comma.
                if (model.diagnostic_test_name.size() == 1) {
                    CommonUtils.appendAndSetText(CommonUtils.newBuilderWithString(""), model.diagnostic_test_name.get(m), name);
                } else if (m == 0) {
                    CommonUtils.appendAndSetText(CommonUtils.newBuilderWithString(""), model.diagnostic_test_name.get(m), name);
                } else {
                    CommonUtils.appendAndSetText(CommonUtils.newBuilderWithString(","), model.diagnostic_test_name.get(m), name);
                }

                parentlayout.addView(name);
                holder.testNamesLayout.addView(parentlayout);
            }

            //IF TIME SLOT IS NULL SHOW timestamp TIMING
            boolean isSlotAvailable = CommonMethods.isValidString(CommonMethods.parseMillis(Constants.APPOINTMENT_DATE_FORMAT, model.appointment_datetime));

            // A valid slot gives 'date | start-end' from the appointment start and end; otherwise
            // the text is 'date | time' from created_at. Both paths read millisecond strings with
            // Long.parseLong.
            if (isSlotAvailable) {
                holder.timeText.setText(CommonMethods.formatMillis(Constants.SLOT_DATE_FORMAT, Long.parseLong(model.getAppointment_datetimeForStart()))
                        + " | " + CommonMethods.formatMillis(Constants.SLOT_TIME_FORMAT, Long.parseLong(model.getAppointment_datetimeForStart()))
                        + "-" + CommonMethods.formatMillis(Constants.SLOT_TIME_FORMAT, Long.parseLong(model.getAppointment_datetimeForEnd())));
            } else {
                holder.timeText.setText(CommonMethods.formatMillis(Constants.SLOT_DATE_FORMAT, Long.parseLong(model.getCreated_at()))
                        + " | " + CommonMethods.formatMillis(Constants.SLOT_TIME_FORMAT, Long.parseLong(model.getCreated_at())));
            }

            // Shown only when the status is exactly "Scheduled" (case-sensitive) and prepaid
            // parses as true. After CheckInTask sets the status to "checkedin", the next bind
            // hides it.
            if (model.appointment_status.equals("Scheduled") && CommonMethods.parseBooleanString(model.prepaid)) {
                holder.checkInLayout.setVisibility(View.VISIBLE);
            } else {
                holder.checkInLayout.setVisibility(View.GONE);
            }

            if (model.appointment_status.equals("Scheduled") && CommonMethods.parseBooleanString(model.prepaid)) {
                // The listener captures this row's model, and a click stores it as
                // selectedAppointment before calling checkIn.
                holder.checkInLayout.setOnClickListener(new AppointmentCheckInListener(this, model, i));
            }
            //RECEIPT VIEW
            if (CommonMethods.isValidString(model.receipt_url)) {
                // The receipt action appears only when receipt_url is a valid string, and its
                // listener receives this row's model.
                holder.receiptLayout.setOnClickListener(new ReceiptClickListener(this, model));
                holder.receiptLayout.setVisibility(View.VISIBLE);
            } else {
                holder.receiptLayout.setVisibility(View.GONE);
            }

            holder.statusText.setText(model.appointment_status);

            //BOOK AGAIN
            if (model.appointment_status.equals("Checked Out") || model.appointment_status.equals("Cancelled")) {
                // The layout is set GONE in both branches; for "Checked Out" and "Cancelled" rows
                // a FollowUpClickListener holding the row's model is also attached.
                holder.bookAgainLayout.setVisibility(View.GONE);
                holder.bookAgainLayout.setOnClickListener(new FollowUpClickListener(this, model));
            } else {
                holder.bookAgainLayout.setVisibility(View.GONE);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Inflated without a parent, so the XML layout parameters of the row root are not
            // applied and RecyclerView supplies default ones.
            View v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_booking_consultation_default, null);

            return new AppointmentViewHolder(v);
        }

    }

    /**
     * Looks up each row view once and hides the parts this list never fills: specialist picture,
     * qualification, specialist type and booking info. onBindViewHolder does not change their
     * visibility afterwards.
     */
    public class AppointmentViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout checkInLayout, receiptLayout, bookAgainLayout;
        public ImageView specialistPicView;
        public TextView statusText, specialistNameText, statusDateText, typeText, timeText, addressText, qualificationText, specialistTypeText, otpText, cashlessText;
        public RelativeLayout bookingInfoLayout;
        public FlowLayout testNamesLayout;

        public AppointmentViewHolder(View itemView) {
            super(itemView);
            bookingInfoLayout = itemView.findViewById(R.id.booking_info_ly);
            checkInLayout = itemView.findViewById(R.id.checkin_ly);
            receiptLayout = itemView.findViewById(R.id.view_receipt_ly);
            bookAgainLayout = itemView.findViewById(R.id.booking_again_ly);
            LinearLayout parentLayout = itemView.findViewById(R.id.item_parent_ly);
            statusDateText = itemView.findViewById(R.id.booking_status_date_tv);
            statusText = itemView.findViewById(R.id.appointment_status_tv);
            typeText = itemView.findViewById(R.id.appointment_type_tv);
            specialistNameText = itemView.findViewById(R.id.specialist_name_tv);
            addressText = itemView.findViewById(R.id.address_tv);
            specialistPicView = itemView.findViewById(R.id.specialist_pic_iv);
            timeText = itemView.findViewById(R.id.scheduled_time_tv);
            qualificationText = itemView.findViewById(R.id.specialist_qualification_tv);
            specialistTypeText = itemView.findViewById(R.id.tv_specialist_type);
            otpText = itemView.findViewById(R.id.otp_op);
            cashlessText = itemView.findViewById(R.id.txt_cashless);
            TextView notesText = itemView.findViewById(R.id.note_tv);

            testNamesLayout = itemView.findViewById(R.id.linear_tst_name);

            testNamesLayout.setVisibility(View.VISIBLE);

            specialistPicView.setVisibility(View.GONE);

            qualificationText.setVisibility(View.GONE);
            specialistTypeText.setVisibility(View.GONE);

            bookingInfoLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the check-in request off the main thread and applies the reply on it. The progress
     * dialog is created in the constructor, shown in onPreExecute and dismissed in onPostExecute,
     * so each instance needs a live Activity and, as with any AsyncTask, runs once.
     */
    public class CheckInTask extends AsyncTask {

        public ProgressDialog progressDialog;
        public String url;
        public Activity activity;
        public String response = null;
        public String appointmentSlug;
        public JSONObject requestBody;

        public CheckInTask(Activity activity, String appointmentSlug, String url, JSONObject body) {
            this.url = url;
            this.activity = activity;
            this.appointmentSlug = appointmentSlug;
            this.requestBody = body;
            progressDialog = new ProgressDialog(activity, R.style.MyTheme);
        }

        @Override
        public Object doInBackground(Object[] params) {
            StringBuilder s = CommonUtils.newBuilderWithString("");
            return response = CommonUtils.concatTwoStrings(CommonUtils.appendJsonAndTranslate(s, requestBody, activity, url), "");
        }

        @Override
        public void onPostExecute(Object result) {
            super.onPostExecute((String) result);

            // A failed dismiss is only printed, so handling of the reply still goes on.
            try {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            // A null or empty reply shows "No Data". Otherwise the body must be a JSON object with
            // a boolean SUCCESS; anything else raises JSONException and shows the generic error
            // toast.
            if (result != null && !result.equals("")) {
                try {
                    JSONObject jObject = new JSONObject((String) result);
                    boolean status = jObject.getBoolean("SUCCESS");

                    // If SUCCESS is false, or status_code is absent or is none of "1", "0" and
                    // "-1", the method ends with no message.
                    if (status) {

                        if (jObject.has("status_code")) {
                            String statusCode = jObject.getString("status_code");

                            switch (statusCode) {

                                case "1":
                                    HashMap<String, String> insertMap = new HashMap<>();

                                    insertMap.put("appointment_slug", appointmentSlug);
                                    insertMap.put("appointment_status", "checkedin");

                                    // Stores the checkedin status for this slug in the appointment
                                    // table, keyed by appointment_slug.
                                    dbHelper.upsertRow("appointment", "appointment_slug", insertMap);

                                    // refreshList reads the in-memory appointments list, so the
                                    // same status is set on the matching entry there.
                                    for (DiagnosticAptModel apt : appointments) {
                                        if (appointmentSlug.equals(apt.appointment_slug)) {
                                            apt.appointment_status = "checkedin";
                                        }
                                    }
                                    // refreshList sorts the list again and builds a new adapter;
                                    // the updated row no longer meets the "Scheduled" check-in
                                    // condition, so its check-in area hides.
                                    refreshList();
                                    // Attaches a fresh listener to the book button, which again
                                    // opens ScreenDiagnosticsActivity.
                                    bookButton.setOnClickListener(new BookDiagnosticsListener(DiagnosticsBookingFragment.this));
                                    break;

                                case "0":
                                    AppUtils.showActivityToastWithLength(getActivity(), "Something went wrong. Kindly try again.", Boolean.FALSE);
                                    break;

                                case "-1":
                                    AppUtils.showActivityToastWithLength(getActivity(), "Something went wrong. Kindly try again.", Boolean.FALSE);
                                    break;
                            }
                        }
                    }

                } catch (JSONException e) {
                    AppUtils.showActivityToastWithLength(activity, "Something went wrong.Kindly try after some time.", Boolean.FALSE);
                    e.printStackTrace();
                }
            } else {
                AppUtils.showActivityToastWithLength(activity, "No Data", Boolean.FALSE);

            }

            try {
                // The second dismiss happens only if the dialog is still showing.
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

            progressDialog.setMessage("Loading");
            // The non-cancelable dialog stays up until onPostExecute dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    /**
     * Runs the check-in gates in order: Wi-Fi-state and fine-location permissions, Wi-Fi
     * connected, GPS enabled, hospital Wi-Fi for the selected appointment, then network
     * connectivity. Each failed gate shows its own prompt, except the hospital Wi-Fi check, which
     * ends without a message. selectedAppointment must already be set.
     */
    public void checkIn() {
        if ((CommonMethods.hasWifiPermission(getActivity())) && (CommonMethods.hasFineLocation(getActivity()))) {
            if (CommonMethods.isWifiConnected()) {

                if (AppUtils.isGpsEnabled()) {
                    if (CommonMethods.checkHospitalWifi(getActivity(), selectedAppointment.appointment_slug)) {

                        JSONObject root = new JSONObject();
                        // If putting the slug fails, the error is only printed and root stays an
                        // empty object.
                        try {
                            root.put("appointment_slug", selectedAppointment.appointment_slug);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        if (CommonMethods.isNetworkConnected(getActivity())) {

                            CheckInTask checkInTask = new CheckInTask(getActivity(), selectedAppointment.appointment_slug
                                    , "https://checkin.example:7744//api/hospital-app/appointment_check_in/v1/", root);

                            // Runs on the shared thread pool rather than the serial default
                            // executor, so it does not wait behind other AsyncTasks.
                            checkInTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        } else {
                            String title = "No Internet Connection Detected";
                            String body = "Please make sure that your Wi-Fi or mobile data are turned on, and try again!";
                            CommonMethods.profileCompleteness(getActivity(), title, body);
                        }
                    }
                } else {
                    // Ask the user to switch on GPS
                    AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.AppTheme));
                    // GOTO SETTINGS opens location settings through LocationSettingsListener;
                    // CANCEL only dismisses the dialog.
                    builder.setTitle("GPS NEEDED")
                            .setMessage("Switch on your GPS")
                            .setCancelable(false)
                            .setPositiveButton("GOTO SETTINGS", new LocationSettingsListener(this))
                            .setNegativeButton("CANCEL", new DialogDismissListener(DiagnosticsBookingFragment.this))
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .show();
                }
            } else {
                // Wi-Fi is off: the dialog cannot be cancelled by tapping outside, and its Ok
                // button only dismisses it.
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("Enable Wifi")
                        .setMessage("Kindly enable wifi to proceed checkin")
                        .setCancelable(false)
                        .setPositiveButton("Ok", new WifiDialogDismissListener(DiagnosticsBookingFragment.this));

                // Create the AlertDialog
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        } else {
            // Only the missing permissions are requested, under request code 5;
            // onRequestPermissionsResult retries checkIn once both are granted.
            ArrayList<String> permissionArray = new ArrayList<String>();

            if (!CommonMethods.hasWifiPermission(getActivity())) {
                permissionArray.add("android.permission.ACCESS_WIFI_STATE");
            }
            if (!CommonMethods.hasFineLocation(getActivity())) {
                permissionArray.add("android.permission.ACCESS_FINE_LOCATION");
            }

            requestPermissions(permissionArray.toArray(new String[permissionArray.size()]), 5);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // requestCode and the grant arrays are not read; both permissions are checked directly, so
        // checkIn reruns only when both are held, and a denial ends the flow with no message.
        if ((CommonMethods.hasWifiPermission(getActivity())) && (CommonMethods.hasFineLocation(getActivity()))) {
            checkIn();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The set-up order matters: appointments, dbHelper and the views must all exist before
        // refreshList, which dereferences each of them.
        super.onViewCreated(view, savedInstanceState);

        Gson gson = new Gson();
        // The appointment list is stored as a JSON array string in the "login" preferences; a null
        // or empty string gives an empty list.
        String getData = EcardHelper.getPrefString(getActivity(), "login", CommonMethods.diagnosticAptListKey);

        if (getData != null) {
            if (!getData.equalsIgnoreCase("")) {
                // The TypeToken subclass supplies the generic List<DiagnosticAptModel> type that
                // Gson needs to build typed elements.
                appointments = gson.fromJson(getData, new DiagnosticAptListToken(this).getType());

            } else {
                appointments = new ArrayList<>();
            }
        } else {
            appointments = new ArrayList<>();
        }

        dbHelper = Constants.getDbHelper(getActivity());

        // Called to open the database; the returned handle is not kept.
        dbHelper.getWritableDatabase();

        recyclerView = rootView.findViewById(R.id.city_rv);
        bookButton = rootView.findViewById(R.id.bottom_btn_proceed);
        noAppointmentText = rootView.findViewById(R.id.no_appointment_tv);
        noListLayout = rootView.findViewById(R.id.no_list_ly);

        bookButton.setText("Book Diagnostics");

        refreshList();

        // The book button opens the diagnostics booking screen.
        bookButton.setOnClickListener(new BookDiagnosticsListener(DiagnosticsBookingFragment.this));
    }
}
