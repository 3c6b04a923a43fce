/*
 * Loads health-check slots for a branch and package and lets the user pick a date and a time, with
 * address and pin code fields on the same screen. onCreate reads the branch and package extras,
 * wires the back, date-spinner and done listeners, and posts a single slot request whose
 * SlotsResponseCallback is given this activity. renderSlots is static and takes the activity; it
 * rebuilds the time tiles in flowLayout from the slot group at selectedIndex and styles the tile
 * whose index equals highlightIndex. convertTime and formatSlotDate reformat raw times and dates
 * for display.
 */
package com.peltezo.vidalhealth.HealthChecks.Activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;


import app.healthcheck.listeners.CloseSlotListener;
import app.healthcheck.listeners.ConfirmSlotListener;
import app.healthcheck.listeners.SlotSelectionListener;
import app.healthcheck.listeners.SlotsResponseCallback;
import app.healthcheck.listeners.TimeSlotClickListener;
import app.healthchecks.models.SlotDateTimes;
import app.claims.upload.EcardHelper;
import app.network.ApiClient;
import app.text.CommonUtils;

import com.toptoche.searchablespinnerlibrary.SearchableSpinner;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.Common.profile.RateUs.FlowLayout;
import com.peltezo.vidalhealth.Common.retrofit.APIInterface;
import com.peltezo.vidalhealth.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

import androidx.appcompat.app.AppCompatActivity;
public class AppointmentSlot extends AppCompatActivity {

    public ImageButton backButton;
    public APIInterface apiInterface;
    public Button doneButton;
    public EditText homeAddressEdit, pinCodeEdit;
    public String selectedTime,branchAddress = "",corporateId = "",packageSlug = "",branchSlug = "",pincode = "";
    public ProgressDialog progressDialog = null;
    /**
     * times is cleared just before the slot request is sent.
     */
    public List<String> times = new ArrayList<>(),timeOptions;
    /**
     * renderSlots reads the entry at selectedIndex, so the list must hold at least selectedIndex +
     * 1 groups.
     */
    public List<SlotDateTimes> slotGroups = new ArrayList<>();
    public Activity activity;
    public FlowLayout flowLayout;
    public SearchableSpinner slotSpinner;
    /**
     * selectedIndex defaults to 0, the first slot group. highlightIndex is compared with each
     * tile's loop index in renderSlots.
     */
    public int selectedIndex,highlightIndex = 222;
    public String slotDate = "";

    /**
     * Turns a 24-hour "HH:mm:ss" string into 12-hour "hh:mm a"; for example, "14:30:00" becomes
     * "02:30 PM", with the AM/PM marker from the default locale. Unparseable input returns "".
     */
    public String convertTime(String inTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        Date dateObj;
        String tempDate = "";
        try {
            dateObj = sdf.parse(inTime);
            tempDate = new SimpleDateFormat("hh:mm a").format(dateObj);
        } catch (final ParseException e) {
            e.printStackTrace();
        }
        return tempDate;
    }

    /**
     * Removes all views first, so repeated calls replace the tiles rather than adding more. It
     * throws if slotGroups is empty or selectedIndex is out of range.
     */
    public static void renderSlots(AppointmentSlot appointmentSlot) {
        System.out.println(CommonUtils.newBuilderWithString("arratttl ").append(appointmentSlot.selectedIndex).append(" ss ").append(appointmentSlot.slotGroups.get(appointmentSlot.selectedIndex).slotTimes.size()).toString());
        appointmentSlot.flowLayout.removeAllViews();
        for (int i = 0; i < appointmentSlot.slotGroups.get(appointmentSlot.selectedIndex).slotTimes.size(); i++) {
            // One-element arrays give each tile its own mutable reference and selection flag, and
            // a fresh pair is made on every iteration for that tile's TimeSlotClickListener.
            final TextView[] textViews = new TextView[1];
            final boolean isSelected[] = {false};
            View rowView = appointmentSlot.getLayoutInflater().inflate(R.layout.flow_tv, null);
            textViews[0] = rowView.findViewById(R.id.tvText);
            textViews[0].setText(appointmentSlot.slotGroups.get(appointmentSlot.selectedIndex).slotTimes.get(i));

            // Only the tile whose position equals highlightIndex gets the teal background and
            // white text; all others get the grey style.
            if (i == appointmentSlot.highlightIndex) {
                textViews[0].setBackgroundResource(R.drawable.dark_teal_corner_box);
                textViews[0].setTextColor(Color.parseColor("#FFFFFF"));
            } else {
                textViews[0].setBackgroundResource(R.drawable.dark_grey_rate_corner_box);
                textViews[0].setTextColor(Color.parseColor("#357C5A"));
            }
            // The tag records the tile's position within the current slot group.
            textViews[0].setTag(i);

            appointmentSlot.flowLayout.addView(rowView);

            textViews[0].setOnClickListener(new TimeSlotClickListener(appointmentSlot,textViews[0],isSelected));
        }
    }

    /**
     * Takes a yyyy-MM-dd date and goes through the same millis round trip as in
     * AppointmentDetails, using Constants.DISPLAY_DATE_FORMAT; a non-numeric millis string throws
     * NumberFormatException.
     */
    public static String formatSlotDate(AppointmentSlot appointmentSlot, String dateTime) {
        long millisecond = Long.parseLong(CommonMethods.parseDateMillis("yyyy-MM-dd", dateTime));
        String dateTimeString = CommonMethods.formatMillis(Constants.DISPLAY_DATE_FORMAT, millisecond);

        // created but never used
        new SimpleDateFormat("MMMM");

        return dateTimeString;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_member);

        activity = AppointmentSlot.this;
        corporateId = EcardHelper.getLoginValue(this, "login", "corporate_id");
        backButton = (ImageButton) findViewById(R.id.backButton);
        doneButton = (Button) findViewById(R.id.done_btn);
        homeAddressEdit = (EditText) findViewById(R.id.home_address_ed);
        pinCodeEdit= (EditText) findViewById(R.id.pin_code_ed);
        flowLayout = findViewById(R.id.flowImprove_lay);
        TextView appointmentDate = findViewById(R.id.tv_appointment_date);
        TextView slotTime = findViewById(R.id.tv_dob);
        slotSpinner = findViewById(R.id.searchableSpinner);
        slotSpinner.setTitle("Select Appointment Date");
        backButton.setOnClickListener(new CloseSlotListener(this));
        slotSpinner.setOnItemSelectedListener(new SlotSelectionListener(this));
        doneButton.setOnClickListener(new ConfirmSlotListener(this));

        // If reading the extras throws, the error is printed and any fields not yet set keep their
        // "" defaults.
        try {
            branchAddress = getIntent().getStringExtra("hospital_branch_address");
            packageSlug = getIntent().getStringExtra("health_package_slug");
            branchSlug = getIntent().getStringExtra("hospital_branch_slug");
            pincode = getIntent().getStringExtra("hospital_branch_pincode");

            System.out.println("serviccee " + branchAddress + "  cc " + packageSlug + " vv " + branchSlug + " pp " + pincode);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The body has the same shape as the slots request in AppointmentDetails: the branch
        // address is sent as the city and lat_lng is empty.
        JSONObject dataObjec = new JSONObject();
        try {
            dataObjec.put("city", branchAddress);
            dataObjec.put("corporate_id", corporateId);
            dataObjec.put("health_package_slug",packageSlug);
            dataObjec.put("hospital_branch_slug", branchSlug);
            dataObjec.put("lat_lng", "");
            dataObjec.put("pincode", pincode);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The loading dialog is shown only when a connection exists; otherwise only the
        // no-connection message is shown and no request is sent.
        if ( CommonMethods.isNetworkConnected(activity)) {
            times.clear();
            progressDialog = CommonMethods.showCancelableLoadingDialog(progressDialog, activity, false);
            apiInterface = ApiClient.createTokenClient().create(APIInterface.class);
            apiInterface.postAPI("https://api.example:7744//api/hospital-app/healthchecks/fetch_corp_health_checks_slots/",dataObjec.toString()).enqueue(new SlotsResponseCallback(this));
        } else {
            CommonMethods.profileCompleteness(activity, "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
        }

    }

}
