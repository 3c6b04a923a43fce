/*
 * Shows the active patient's non-diagnostic appointments in a list and runs the check-in flow for
 * one of them. loadAppointments reads rows from the local database, drops diagnostic ones, toggles
 * the empty-state layout and installs a fresh AppointmentAdapter. The adapter binds each row and
 * attaches click listeners that reach back into the fragment through its fragment field. A
 * check-in tap stores the row in selectedAppointment, then startCheckIn walks permission, Wi-Fi,
 * GPS and hospital-network checks before CheckInTask posts the request off the main thread. On
 * success code "1" the task writes the new status locally and calls loadAppointments again to
 * rebuild the list.
 */
package app.appointment.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.database.LocalDbHelper;
import app.text.CommonUtils;
import app.util.AppUtils;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.VcOne.ConfigModel;
import com.peltezo.vidalhealth.VcOne.Models.DbModels.AppointmentModel;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
public class AppointmentListFragment extends Fragment {

    /**
     * Set in onCreateView and read by loadAppointments for the header title; onViewCreated looks
     * up every child view through it rather than through its view argument, which is the same
     * object.
     */
    public View rootView;
    public String tag = this.getClass().getName();

    // Local database helper
    public LocalDbHelper database;
    public RecyclerView recyclerView;
    public TextView proceedButton, noAppointmentText;
    public LinearLayout noListLayout;
    public AppointmentAdapter adapter;
    /**
     * Row chosen by CheckInClickListener; startCheckIn reads its slug, so it must be set before
     * that call, and it stays set after the check-in finishes.
     */
    public AppointmentModel selectedAppointment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is also kept in rootView so later calls can reach it without getView.
        View view = inflater.inflate(R.layout.fragment_mian_tab_visit, container, false);
        // Touches that arrive while another window covers this view are dropped.
        view.setFilterTouchesWhenObscured(true);
        this.rootView = view;
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View v = rootView;
        database = Constants.getDatabase(getActivity());
        // The writable database is requested before loadAppointments runs its first query; the
        // returned handle is not kept.
        database.getWritableDatabase();
        recyclerView = v.findViewById(R.id.city_rv);
        proceedButton = v.findViewById(R.id.bottom_btn_proceed);
        noAppointmentText = v.findViewById(R.id.no_appointment_tv);
        noListLayout = v.findViewById(R.id.no_list_ly);
        // Must run after the view lookups above because it writes into recyclerView,
        // noAppointmentText and noListLayout.
        loadAppointments();
        // The proceed button's listener is attached here and attached again by CheckInTask after a
        // successful check-in.
        proceedButton.setOnClickListener(new BookAppointmentClickListener(this));
    }
    /**
     * Rebuilds the whole list from the database each time it is called, once the views exist and
     * again after a check-in, installing a new layout manager and a new adapter rather than
     * updating the old ones.
     */
    public void loadAppointments() {
        CommonMethods.setHeaderTitle(rootView, "Appointments");
        ConfigModel config = this.database.getConfig();
        // The empty-state text is only personalised when a config row exists and its full name is
        // a valid string, giving "No Appointments for " followed by the name; otherwise the
        // layout's own text stays.
        if (config != null && CommonMethods.isValidString(config.full_name)){
            CommonUtils.appendAndSetText(CommonUtils.newBuilderWithString("No Appointments for "), config.full_name, noAppointmentText);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Read the current patient's appointments, newest first
        ArrayList<AppointmentModel> appointments = new ArrayList<>();
        // With no active patient the query is skipped, the list stays empty and the empty-state
        // layout is shown.
        if (CommonMethods.isValidString(AppUtils.getActivePatient())) {
            // sqlEscapeString wraps the slug in single quotes and doubles any quote inside it, so
            // the value is inserted as one SQL string literal.
            Cursor cursor = this.database.queryRaw(CommonUtils.newBuilderWithString("SELECT * FROM appointment WHERE patient_slug=")
                    .append(DatabaseUtils.sqlEscapeString(AppUtils.getActivePatient()))
                    .append(" ORDER BY created_at DESC").toString());
            // Each row is turned into a model by the database helper; the cursor is closed once
            // every row has been read.
            while (cursor.moveToNext()) {
                appointments.add(this.database.readAppointment(cursor));
            }
            cursor.close();
        }
        Context context = getActivity();
        ArrayList<AppointmentModel> permittedAppointments = new ArrayList<AppointmentModel>();
        // The type is compared case-insensitively, so "Diagnostic" and "DIAGNOSTIC" rows are
        // dropped too.
        for (int i=0; i < appointments.size(); i++){
            if (!appointments.get(i).appointment_type.equalsIgnoreCase("diagnostic")){
                permittedAppointments.add(appointments.get(i));
            }
        }
        // Visibility is decided from the rows this tab shows, after the diagnostic filter.
        if (permittedAppointments.size() > 0) {
            noListLayout.setVisibility(View.GONE);
        }
        else{
            noListLayout.setVisibility(View.VISIBLE);
        }
        // The adapter keeps only the filtered list; the context argument is not stored.
        adapter = new AppointmentAdapter(context, permittedAppointments);
        recyclerView.setAdapter(adapter);
    }
    /**
     * Binds AppointmentModel rows to the booking item layout; its list is the one built by
     * loadAppointments and getItemCount is that list's size.
     */
    public class AppointmentAdapter extends RecyclerView.Adapter {
        public ArrayList<AppointmentModel> appointments;
        // Owning fragment, used by the item click listeners
        final AppointmentListFragment fragment = AppointmentListFragment.this;

        public AppointmentAdapter(Context context, ArrayList<AppointmentModel> modelList) {
            this.appointments = modelList;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_booking_consultation_default, null);
            v.setFilterTouchesWhenObscured(true);
            return new AppointmentViewHolder(v);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Every holder comes from onCreateViewHolder, so this cast holds.
            AppointmentViewHolder v = (AppointmentViewHolder) holder;

            AppointmentModel model = appointments.get(position);
            // Rows from loadAppointments are already non-diagnostic, so for them only a null model
            // skips binding.
            if (model != null && !model.appointment_type.equalsIgnoreCase("diagnostic")){
                try {
                    // Picture, OTP and cashless badge share one try block, so an exception in any
                    // of them is logged, the later steps inside that block are skipped, and the
                    // binding below still runs.
                    if (model.specialistModel != null){
                        // The thumbnail path is appended to the portal base address; Picasso shows
                        // the avatar placeholder until the image loads.
                        String imgUrl = "https://portal.clinic.example:7744/" + model.specialistModel.profile_pic_thumbnail;
                        RequestCreator request = Picasso.get().load(imgUrl);
                        request.placeholder(R.drawable.avatar_doc);
                        request.into(v.specialistPicView, null);
                    }
                    if (model.appointment_otp != null ){
                        v.otpText.setText("OTP: " + model.appointment_otp);
                    }
                    else{
                        // Cleared explicitly so a recycled holder does not keep the previous row's
                        // OTP.
                        v.otpText.setText("");
                    }
                    if (model.cashless){
                        v.cashlessText.setVisibility(View.VISIBLE);
                    }
                    else{
                        v.cashlessText.setVisibility(View.GONE);
                    }
                }
                catch (Exception e){
                    try {
                        e.printStackTrace();
                    }
                    catch (Exception ex){
                        ex.printStackTrace();
                    }
                }
                // created_at is parsed as a long number of milliseconds outside any try block, so
                // a non-numeric value throws out of onBindViewHolder.
                v.statusDateText.setText(CommonMethods.formatMillis(Constants.DATE_FORMAT_BOOKING, Long.parseLong(model.created_at)));

                v.typeText.setText("Appointment");
                // Both branches set the note text so a recycled row never keeps an older alert;
                // the info layout is hidden when the alert is not a valid string.
                if (CommonMethods.isValidString(model.appointment_alert)) {
                    v.noteText.setText(model.appointment_alert);
                    v.bookingInfoLayout.setVisibility(View.VISIBLE);
                } else {
                    v.noteText.setText(model.appointment_alert);
                    v.bookingInfoLayout.setVisibility(View.GONE);
                }
                // The schedule line is the date, " | ", then the time, taken from
                // appointment_datetime when it is a valid string and from created_at otherwise.
                if (CommonMethods.isValidString(model.appointment_datetime)){
                    String timeString = (CommonMethods.formatMillis(Constants.DATE_FORMAT_SCHEDULE, Long.parseLong(model.appointment_datetime))+" | "+CommonMethods.formatMillis(Constants.TIME_FORMAT_SCHEDULE, Long.parseLong(model.appointment_datetime)));
                    v.timeText.setText(timeString);
                }
                else {
                    String timeString = (CommonMethods.formatMillis(Constants.DATE_FORMAT_SCHEDULE, Long.parseLong(model.created_at))+" | "+CommonMethods.formatMillis(Constants.TIME_FORMAT_SCHEDULE, Long.parseLong(model.created_at)));
                    v.timeText.setText(timeString);
                }
                if (model.hospitalBranchModel != null) {
                    v.addressText.setText(model.hospitalBranchModel.address);
                }
                if (model.specialistModel != null) {
                    try {
                        v.qualificationText.setText(model.specialistModel.qualifications);
                        v.specialistNameText.setText(model.specialistModel.getFullName());
                        v.specialistTypeText.setText(model.specialistModel.areas_of_specialization);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Check-in is offered only when the status is exactly "Scheduled" (case-sensitive)
                // and prepaid parses as true; the listener gets this adapter so it can reach the
                // fragment.
                if (model.appointment_status != null && model.appointment_status.equals("Scheduled") && CommonMethods.parseBooleanString(model.prepaid)) {
                    v.checkInLayout.setVisibility(View.VISIBLE);
                    v.checkInLayout.setOnClickListener(new CheckInClickListener(this, model, position));
                } else {
                    v.checkInLayout.setVisibility(View.GONE);
                }
                // The receipt link appears only when receipt_url is a valid string, and only then
                // gets its listener.
                if (CommonMethods.isValidString(model.receipt_url)){
                    v.viewReceiptLayout.setOnClickListener(new ReceiptClickListener(this, model));
                    v.viewReceiptLayout.setVisibility(View.VISIBLE);
                }
                else {
                    v.viewReceiptLayout.setVisibility(View.GONE);
                }
                if (model.appointment_status != null) {
                    v.statusText.setText(model.appointment_status);
                    // Booking again is offered only after "Checked Out" or "Cancelled"; any other
                    // non-null status hides it.
                    if (model.appointment_status.equals("Checked Out") || model.appointment_status.equals("Cancelled")) {
                        v.bookingAgainLayout.setVisibility(View.VISIBLE);
                        v.bookingAgainLayout.setOnClickListener(new FollowUpClickListener(this, model));
                    } else {
                        v.bookingAgainLayout.setVisibility(View.GONE);
                    }
                }
            }
        }


        @Override
        public int getItemCount() {
            return appointments.size();
        }
    }

    /**
     * Looks up every child view of one booking item once, when the holder is created, so binding
     * only sets values.
     */
    public class AppointmentViewHolder extends RecyclerView.ViewHolder {
        public TextView statusDateText, statusText, typeText, noteText, timeText, addressText, specialistNameText, qualificationText, specialistTypeText, otpText, cashlessText;
        public LinearLayout checkInLayout, viewReceiptLayout, bookingAgainLayout;
        public RelativeLayout bookingInfoLayout;
        public ImageView specialistPicView;

        public AppointmentViewHolder(View v) {
            super(v);
            bookingInfoLayout = v.findViewById(R.id.booking_info_ly);
            checkInLayout = v.findViewById(R.id.checkin_ly);
            viewReceiptLayout = v.findViewById(R.id.view_receipt_ly);
            bookingAgainLayout = v.findViewById(R.id.booking_again_ly);
            LinearLayout parentLayout = v.findViewById(R.id.item_parent_ly);
            statusDateText = v.findViewById(R.id.booking_status_date_tv);
            statusText = v.findViewById(R.id.appointment_status_tv);
            typeText = v.findViewById(R.id.appointment_type_tv);
            noteText = v.findViewById(R.id.note_tv);
            qualificationText = v.findViewById(R.id.specialist_qualification_tv);
            timeText = v.findViewById(R.id.scheduled_time_tv);
            specialistNameText = v.findViewById(R.id.specialist_name_tv);
            addressText = v.findViewById(R.id.address_tv);
            specialistTypeText = v.findViewById(R.id.tv_specialist_type);
            specialistPicView = v.findViewById(R.id.specialist_pic_iv);
            otpText = v.findViewById(R.id.otp_op);
            cashlessText = v.findViewById(R.id.txt_cashless);
        }
    }
    /**
     * Posts the check-in request on a background thread and applies the answer on the main thread;
     * a "Loading" dialog covers the screen from onPreExecute until onPostExecute dismisses it.
     */
    public class CheckInTask extends AsyncTask {
        public String url;
        public Activity activity;
        public String appointmentSlug;
        public JSONObject requestBody;
        public String result = null;
        public ProgressDialog progressDialog;

        public CheckInTask(Activity activity, String appointmentSlug, String url, JSONObject requestBody) {
            super();
            this.url = url;
            this.activity = activity;
            this.appointmentSlug = appointmentSlug;
            this.requestBody = requestBody;
            // The dialog is built with the activity as its context, so onPreExecute only
            // configures and shows it.
            progressDialog = new ProgressDialog(this.activity, R.style.MyTheme);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Loading");
            // Not cancelable, so the user cannot close it before the request returns.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public Object doInBackground(Object[] objects) {
            // The request body is sent to url through the shared helper; its return value, joined
            // with an empty string, is stored in result and handed to onPostExecute.
            result = CommonUtils.concatTwoStrings(
                    CommonUtils.appendJsonAndTranslate(CommonUtils.newBuilderWithString(""), this.requestBody, activity, url), "");
            return result;
        }

        @Override
        public void onPostExecute(Object r) {
            String result = (String) r;
            super.onPostExecute(result);
            try {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A null or empty reply shows "No Data"; an unparsable reply, or one without a SUCCESS
            // boolean, raises JSONException and shows the generic error toast.
            if (result != null && !result.equals("")) {
                try {
                    JSONObject jsonResponse = new JSONObject(result);
                    // When SUCCESS is false or status_code is absent, no message is shown and the
                    // list is left as it is.
                    if (jsonResponse.getBoolean("SUCCESS")) {
                        if (jsonResponse.has("status_code")) {
                            String statusCode = jsonResponse.getString("status_code");
                            // Only "1" counts as checked in; "0" and "-1" show an error toast and
                            // any other code is ignored.
                            switch (statusCode) {
                                case "0":
                                    AppUtils.showActivityToastWithLength(getActivity(), "Something went wrong. Kindly try again.", Boolean.FALSE);
                                    break;
                                case "1":
                                    // Mark the appointment as checked in and reload appointments list
                                    HashMap<String, String> appointmentValues = new HashMap<>();
                                    // The map holds the key column value and the new status;
                                    // upsertRow matches the row on appointment_slug.
                                    appointmentValues.put("appointment_slug", appointmentSlug);
                                    appointmentValues.put("appointment_status", "checkedin");
                                    database.upsertRow("appointment", "appointment_slug", appointmentValues);
                                    // Reloading rebuilds the adapter from the database; the stored
                                    // status "checkedin" is not "Scheduled", so the row loses its
                                    // check-in button.
                                    loadAppointments();
                                    proceedButton.setOnClickListener(new BookAppointmentClickListener(AppointmentListFragment.this));
                                    break;
                                case "-1":
                                    AppUtils.showActivityToastWithLength(getActivity(), "Something went wrong. Kindly try again.", Boolean.FALSE);
                                    break;
                            }
                        }
                    }
                } catch (JSONException e) {
                    AppUtils.showActivityToastWithLength(this.activity, "Something went wrong.Kindly try after some time.", Boolean.FALSE);
                    e.printStackTrace();
                }
            } else {
                AppUtils.showActivityToastWithLength(this.activity, "No Data", Boolean.FALSE);
            }
            // The second dismiss runs after the reply handling, and isShowing skips it when the
            // first one already closed the dialog.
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
     * Runs the check-in for selectedAppointment, which must be set first; each gate either stops
     * with a dialog, requests permissions or, when the hospital Wi-Fi check fails, returns without
     * a message from this method.
     */
    public void startCheckIn(){
        // Both permissions are needed before any network check; if either is missing, the last
        // branch requests it.
        if (CommonMethods.hasWifiPermission(getActivity()) && CommonMethods.hasFineLocation(getActivity())){
            if (CommonMethods.isWifiConnected()){
                if (AppUtils.isGpsEnabled()){
                    // The request is built and sent only when this check on the appointment slug
                    // returns true.
                    if (CommonMethods.checkHospitalWifi(getActivity(), selectedAppointment.appointment_slug)) {
                        String url = "https://portal.clinic.example:7744//api/hospital-app/appointment_check_in/v1/";
                        JSONObject checkInRequestBody = new JSONObject();
                        try {
                            // A failed put is only logged, and the task still runs with whatever
                            // the body holds.
                            checkInRequestBody.put("appointment_slug", selectedAppointment.appointment_slug);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (CommonMethods.isNetworkConnected(getActivity())) {
                            // Running on the thread pool executor keeps it from queuing behind
                            // other AsyncTasks on the default serial executor.
                            new CheckInTask(getActivity(), selectedAppointment.appointment_slug, url, checkInRequestBody).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        } else {
                            CommonMethods.profileCompleteness(getActivity(), "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
                        }
                    }
                }
                else {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.AppTheme));
                    alertDialogBuilder.setTitle("GPS NEEDED");
                    alertDialogBuilder.setMessage("Switch on your GPS");
                    // Not cancelable, so the user must choose one of the two buttons.
                    alertDialogBuilder.setCancelable(false);

                    alertDialogBuilder.setPositiveButton("GOTO SETTINGS", new LocationSettingsListener(this));
                    alertDialogBuilder.setNegativeButton("CANCEL", new DismissAlertListener(this));
                    alertDialogBuilder.setIcon(android.R.drawable.ic_dialog_alert);
                    alertDialogBuilder.show();
                }
            }
            else {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                alertDialogBuilder.setTitle("Enable Wifi");
                alertDialogBuilder.setMessage("Kindly enable wifi to proceed checkin");
                alertDialogBuilder.setCancelable(false);

                alertDialogBuilder.setPositiveButton("Ok", new DismissPromptListener(this));
                alertDialogBuilder.create().show();
            }
        }
        else {
            // Only permissions not yet granted are requested, e.g. just ACCESS_FINE_LOCATION when
            // Wi-Fi state access is already allowed.
            ArrayList<String> permissionsToAsk = new ArrayList<>();
            if (!CommonMethods.hasWifiPermission(getActivity())){
                permissionsToAsk.add(android.Manifest.permission.ACCESS_WIFI_STATE);
            }
            if (!CommonMethods.hasFineLocation(getActivity())){
                permissionsToAsk.add(android.Manifest.permission.ACCESS_FINE_LOCATION);
            }
            requestPermissions(permissionsToAsk.toArray(new String[permissionsToAsk.size()]), 5);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The request code and grant results are not inspected: both permissions are checked again
        // and the check-in restarts only when both are held, so a denial ends the flow without a
        // message.
        if (CommonMethods.hasWifiPermission(getActivity()) && CommonMethods.hasFineLocation(getActivity())) {
            startCheckIn();
        }
    }

}
