/*
 * Runs the booking screen for a corporate health-check package. onCreate reads login values and
 * intent extras, fills the package summary views and wires the click and selection listeners, each
 * built with this activity. It then queues three POST requests for package details, prefilled
 * dependents and available slots, each with a callback that is also given this activity. The
 * static helpers bindPackageDetails and setupBranchList take the activity as an argument and write
 * to its public view fields, so they need onCreate to have looked up those views first.
 * updateSlotSelection keeps one slug list for at-home bookings and one for at-center bookings, and
 * a home slot picked on another screen comes back through onActivityResult under request code 1.
 */
package com.peltezo.vidalhealth.HealthChecks.Activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;


import app.claims.upload.EcardHelper;
import app.healthcheck.listeners.AppointmentSlotClickListener;
import app.healthcheck.listeners.AppointmentSubmitClickListener;
import app.healthcheck.listeners.AvailableSlotsCallback;
import app.healthcheck.listeners.DateOfBirthClickListener;
import app.healthcheck.listeners.DependentsListCallback;
import app.healthcheck.listeners.EnableButtonListener;
import app.healthcheck.listeners.FinishActivityClickListener;
import app.healthcheck.listeners.GenderPopupClickListener;
import app.healthcheck.listeners.HideViewListener;
import app.healthcheck.listeners.NullInputFilter;
import app.healthcheck.listeners.OpenRelationMatrixClickListener;
import app.healthcheck.listeners.PackageDetailsCallback;
import app.healthcheck.listeners.PatientSubmitListener;
import app.healthcheck.listeners.RelationSpinnerListener;
import app.healthcheck.listeners.SpinnerSelectionListener;
import app.healthchecks.adapters.HealthCheckMemberAdapter;
import app.healthchecks.models.BranchSlot;
import app.healthchecks.models.PackageDetails;
import app.network.ApiClient;
import app.text.CommonUtils;

import com.toptoche.searchablespinnerlibrary.SearchableSpinner;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.Common.retrofit.APIInterface;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.VcOne.Models.DbModels.PatientModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import androidx.appcompat.app.AppCompatActivity;
/**
 * Implements HealthCheckMemberAdapter.OnMemberSelectedListener, and setupBranchList hands this
 * activity to the adapter it creates.
 */
public class AppointmentDetails extends AppCompatActivity implements HealthCheckMemberAdapter.OnMemberSelectedListener {
    public ImageButton backButton,matrixButton;
    public CoordinatorLayout bottomLayout;
    public RelativeLayout dateLayout,dobLayout,genderLayout,bookingDetailsLayout,homeBookingDateLayout,atCenterDateLayout;
    public ImageView closeImage;
    public SearchableSpinner relationSpinner,dateSpinner;
    public EditText fullNameEdit, mobileEdit, emailEdit;
    public TextView tvDob,tvGender,tvTitle,tvType,tvDate;
    /**
     * Start empty rather than null, so string checks on them are safe before the user picks
     * anything.
     */
    public String gender = "", dateOfBirth = "", relation = "";
    public APIInterface apiInterface;
    public Button addMemberButton,submitButton;
    public static final int NONE = 0;
    public PopupWindow popupWindow;
    public RecyclerView branchRecyclerView;
    public TextView addMemberView,branchNameText,branchAddressText,amountText,testCountText,appointmentDateText,atHomeDateText,atHomeTimeText;
    public HealthCheckMemberAdapter branchAdapter;
    public String corporateId = "",isCorporateText,packageSlug = "", branchName = "", branchAddress = "",branchPincode = "",
            branchSlug = "",unusedHealthText = "";
    public boolean isCorporate, eReportAvailable, pendingFlag;
    public PatientModel patientModel;
    public int pageIndex = 1, noOfProfiles;
    public ProgressDialog progressDialog = null;
    /**
     * Indexed by position in updateSlotSelection, so it must be filled before any member is
     * selected; onCreate clears it before the package and dependents requests.
     */
    public List<BranchSlot> branches = new ArrayList<>();
    public ArrayList<String> loadedSlugs = new ArrayList<>();
    public double rateAmount;
    /**
     * updateSlotSelection keeps homeSelectedSlugs and centerSelectedSlugs free of duplicates; a
     * slug goes into one list or the other depending on the package's first booking type.
     */
    public ArrayList<String> slotDates = new ArrayList<>(),homeSelectedSlugs  = new ArrayList<>(),centerSelectedSlugs = new ArrayList<>();
    public String selectedDate = "",selectedTime = "",selectedValue = "";
    public List<String>homeSlugs = new ArrayList<>(),centerSlugs = new ArrayList<>();
    /**
     * Only element 0 is read here, in bindPackageDetails and updateSlotSelection, and both throw
     * IndexOutOfBoundsException while the list is empty.
     */
    public List<PackageDetails>packageDetails = new ArrayList<>();
    /**
     * slotDate is set only in onActivityResult, from the slot_date extra.
     */
    public String atCenterDate = "", pickedDate = "", selectedSlotDate = "",
            pendingEmail = "",slotDate = "",appointmentDate = "",patientSlug,atHomePinCode = "",atHomeAddress = "";
    public Activity activity;

    /**
     * Uses only the first PackageDetails entry and its first booking type, so both lists must be
     * non-empty. The booking type is matched with equalsIgnoreCase, so "at home" shows the home
     * date layout and hides the at-center one, and any other value does the reverse. It overwrites
     * the branch, amount and test-count text that onCreate set from the intent.
     */
    public static void bindPackageDetails(AppointmentDetails packageDetailsActivity) {
        packageDetailsActivity.tvType.setText(packageDetailsActivity.packageDetails.get(0).bookingTypes.get(0));

        if( packageDetailsActivity.packageDetails.get(0).bookingTypes.get(0).equalsIgnoreCase("At Home")) {
            packageDetailsActivity.homeBookingDateLayout.setVisibility(View.VISIBLE);
            packageDetailsActivity.atCenterDateLayout.setVisibility(View.GONE);
        }else {
            packageDetailsActivity.homeBookingDateLayout.setVisibility(View.GONE);
            packageDetailsActivity.atCenterDateLayout.setVisibility(View.VISIBLE);
        }

        packageDetailsActivity.tvTitle.setText(packageDetailsActivity.packageDetails.get(0).packageName);
        packageDetailsActivity.branchNameText.setText(packageDetailsActivity.packageDetails.get(0).branchName);
        packageDetailsActivity.branchAddressText.setText(packageDetailsActivity.packageDetails.get(0).branchAddress);

        // A null or empty amount clears the field rather than showing a bare currency sign; "1500"
        // becomes "₹1500".
        if(packageDetailsActivity.packageDetails.get(0).amount != null && !packageDetailsActivity.packageDetails.get(0).amount.isEmpty())
            packageDetailsActivity.amountText.setText(CommonUtils.newBuilderWithString("₹").append(packageDetailsActivity.packageDetails.get(0).amount).toString());
        else packageDetailsActivity.amountText.setText("");
        // The count is the size of the tests list, so 7 tests shows "7 Tests included".
        packageDetailsActivity.testCountText.setText(String.valueOf(packageDetailsActivity.packageDetails.get(0).tests.size()) + " Tests included");


    }

    /**
     * The layout manager is set before the empty check, so the recycler always has one. A null or
     * empty list only hides the recycler and leaves any earlier branchAdapter in place.
     */
    public static void setupBranchList(AppointmentDetails branchDiffActivity, List branchSlots) {

        LinearLayoutManager linearLayoutManager = CommonUtils.createLinearLayoutManager(branchDiffActivity.branchRecyclerView, true, LinearLayoutManager.VERTICAL, false);
        branchDiffActivity.branchRecyclerView.setLayoutManager(linearLayoutManager);
        if(branchSlots == null || branchSlots.size() == 0){
            branchDiffActivity.branchRecyclerView.setVisibility(View.GONE);
        }
        else {
            branchDiffActivity.branchAdapter = new HealthCheckMemberAdapter(branchDiffActivity, branchSlots, branchDiffActivity);
            branchDiffActivity.branchRecyclerView.setAdapter(branchDiffActivity.branchAdapter);
            branchDiffActivity.branchRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * position indexes branches. When b is true the slug is added, and when b is false it is
     * removed. The contains checks make repeated calls no-ops: selecting the same member twice
     * leaves one copy of its slug, and deselecting an absent slug changes nothing. The first
     * booking type decides the list: "At Home" in any case uses homeSelectedSlugs, and anything
     * else uses centerSelectedSlugs.
     */
    public void updateSlotSelection(int position,boolean b) {
        // These debug prints already read packageDetails.get(0) and branches.get(position), so a
        // bad position or empty list throws before either slug list is touched.
        System.out.println(CommonUtils.newBuilderWithString("aertr neww ").append(packageDetails.get(0).bookingTypes.get(0)).toString());
        System.out.println(CommonUtils.newBuilderWithString("aertr ccb ").append(homeSelectedSlugs.contains(branches.get(position).slug)).toString());
        System.out.println(CommonUtils.newBuilderWithString("aertr sizee ").append(packageDetails.get(0).bookingTypes.size()).toString());

        if(packageDetails.get(0).bookingTypes.get(0).equalsIgnoreCase("At Home") ){
            if(b) {
                if(!homeSelectedSlugs.contains(branches.get(position).slug)) {
                    homeSelectedSlugs.add(branches.get(position).slug);
                }}
                else {
                if(homeSelectedSlugs.contains(branches.get(position).slug)) {
                    homeSelectedSlugs.remove(branches.get(position).slug);
                }
            }
        }else {
            if (b) {
                if (!centerSelectedSlugs.contains(branches.get(position).slug)) {
                    centerSelectedSlugs.add(branches.get(position).slug);
                }
            } else {
                if (centerSelectedSlugs.contains(branches.get(position).slug)) {
                    centerSelectedSlugs.remove(branches.get(position).slug);
                }
            }
        }

        System.out.println(CommonUtils.newBuilderWithString("seeelcett ").append(branches.get(position).name).append(" iss ").append(b).append(" slug ").append(homeSelectedSlugs).append(" at ").append(centerSelectedSlugs).toString());
    }

    /**
     * Only request code 1 is handled. With RESULT_OK, data must be non-null because its extras are
     * read directly.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case (1) :
                if (resultCode == Activity.RESULT_OK) {
                    // The booking details panel starts hidden (see onCreate) and is shown only
                    // after a slot has been returned.
                    bookingDetailsLayout.setVisibility(View.VISIBLE);
                    String slotSelectedData = data.getStringExtra("slot_date");
                    String slotSelectedTime = data.getStringExtra("slot_time");
                    atHomeAddress = data.getStringExtra("home_address");
                    atHomePinCode = data.getStringExtra("at_home_pin_code");
                    // Address and pin code go on two lines joined by the platform line separator.
                    // StringBuilder.append writes "null" for a missing extra.
                    appointmentDateText.setText(new StringBuilder().append(atHomeAddress).append(System.getProperty("line.separator")).append(atHomePinCode).toString());
                    slotDate = slotSelectedData;
                    atHomeDateText.setText(slotSelectedData);
                    atHomeTimeText.setText(slotSelectedTime);

                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment_details);
        activity = AppointmentDetails.this;
        corporateId = EcardHelper.getLoginValue(this, "login", "corporate_id");
        isCorporateText = EcardHelper.getLoginValue(this, "login", "is_corporate");
        // Boolean.parseBoolean returns true only for "true" in any case; null or any other value
        // gives false.
        isCorporate = Boolean.parseBoolean(isCorporateText);
        backButton = (ImageButton) findViewById(R.id.backButton);
        matrixButton = (ImageButton) findViewById(R.id.matrixButton);
        branchNameText = findViewById(R.id.hospital_branch);
        branchAddressText = findViewById(R.id.hospital_address);
        amountText = findViewById(R.id.tv_amount);
        testCountText = findViewById(R.id.test_no);
        dateLayout = findViewById(R.id.date_lay);
        homeBookingDateLayout = findViewById(R.id.rel_home_booking_date);
        atCenterDateLayout = findViewById(R.id.rel_at_center_date);
        appointmentDateText = findViewById(R.id.tv_appointment_date);
        TextView appointmentDateHint = findViewById(R.id.tv_appointment_date_hint);
        branchRecyclerView = (RecyclerView) findViewById (R.id.recyle_view_affliated_hospitals);
        addMemberView = (TextView) findViewById(R.id.add_member_View);
        submitButton = (Button) findViewById(R.id.submit_btn);
        bottomLayout = (CoordinatorLayout) findViewById(R.id.bottomLayout);
        closeImage = (ImageView) findViewById(R.id.img_bottomsheet_close);
        relationSpinner = findViewById(R.id.relation_searchableSpinner);
        relationSpinner.setTitle("Select Relationship");
        dateSpinner = findViewById(R.id.date_searchableSpinner);
        dateSpinner.setTitle("Select Appointment Date");
        fullNameEdit = (EditText) findViewById(R.id.full_name_ed);
        emailEdit = (EditText) findViewById(R.id.email_ed);
        mobileEdit = (EditText) findViewById(R.id.mobile_no_ed);
        tvDob = (TextView) findViewById(R.id.tv_dob);
        tvGender = (TextView) findViewById(R.id.tv_gender);
        addMemberButton = (Button) findViewById(R.id.ad_member_btn);
        dobLayout = (RelativeLayout) findViewById(R.id.dob_lay);
        genderLayout = (RelativeLayout) findViewById(R.id.gender_lay);
        tvType = findViewById(R.id.tv_type);
        tvTitle = findViewById(R.id.tvTitle);
        ImageView calenderImg = findViewById(R.id.calender_img);
        bookingDetailsLayout = (RelativeLayout) findViewById (R.id.rel_booking_details);
        bookingDetailsLayout.setVisibility(View.GONE);
        atHomeDateText = findViewById(R.id.at_home_date);
        atHomeTimeText = findViewById(R.id.at_home_time);

        // The mobile field is capped at 10 characters, which is the exact length
        // bindFormValidation requires before it enables the add-member button.
        mobileEdit.setFilters(new InputFilter[]{new NullInputFilter(this), new InputFilter.LengthFilter(10)});

        // package_slug and hospital_branch_name replace their "" defaults only when present.
        // Address, pincode and slug are assigned directly and may become null.
        if (getIntent() != null) {
            if (getIntent().getStringExtra("package_slug") != null) {
                packageSlug = getIntent().getStringExtra("package_slug");
            }

            if (getIntent().getStringExtra("hospital_branch_name") != null) {
                branchName = getIntent().getStringExtra("hospital_branch_name");
            }

            branchAddress = getIntent().getStringExtra("hospital_branch_address");
            branchPincode = getIntent().getStringExtra("hospital_branch_pincode");
            branchSlug = getIntent().getStringExtra("hospital_branch_slug");
            // The defaults are 0 for the amount, false for the e-report flag and 0 for the profile
            // count.
            rateAmount = getIntent().getDoubleExtra("rate_amount",0);
            eReportAvailable = getIntent().getBooleanExtra("e_report_available",false);
            noOfProfiles = getIntent().getIntExtra("no_of_profiles_included",0);

            System.out.println(CommonUtils.newBuilderWithString("ttttsss ").append(packageSlug).append(" branch ").append(branchName).append(" address ").append(branchAddress).append(" amount ").append(rateAmount).append(" ereport ").append(eReportAvailable).append(" no of profile+").append(noOfProfiles).toString());

            branchNameText.setText(branchName.toString());
            branchAddressText.setText(branchAddress);
            // rateAmount is a double, so 1500 shows as "₹1500.0". bindPackageDetails later
            // replaces this text with the server's amount string.
            amountText.setText(CommonUtils.newBuilderWithString("₹").append(rateAmount).toString());
            testCountText.setText(String.valueOf(noOfProfiles)+ " Tests included");

        }

        backButton.setOnClickListener(new FinishActivityClickListener(this));
        matrixButton.setOnClickListener(new OpenRelationMatrixClickListener(this));
        dateLayout.setOnClickListener(new AppointmentSlotClickListener(this));
        addMemberView.setOnClickListener(new EnableButtonListener(this));
        closeImage.setOnClickListener(new HideViewListener(this));
        dateSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(this));
        addMemberButton.setOnClickListener(new PatientSubmitListener(this));
        dobLayout.setOnClickListener(new DateOfBirthClickListener(this));
        genderLayout.setOnClickListener(new GenderPopupClickListener(this));
        relationSpinner.setOnItemSelectedListener(new RelationSpinnerListener(this));
        submitButton.setOnClickListener(new AppointmentSubmitClickListener(this));
        Constants.initialize(this);

        // The active profile's patient_slug is loaded before any request body is built, because
        // the package and dependents requests both send it.
        patientModel = new PatientModel();
        patientModel.addCriteria(patientModel.CRITERIA_ACTIVE_PROFILE);
        patientModel.load();
        patientSlug = patientModel.patient_slug;

        JSONObject dataObject = new JSONObject();
        // If a put fails, the exception is printed and the request is still sent with the keys
        // already added.
        try {
            dataObject.put("corporate_id", corporateId);
            dataObject.put("health_package_slug",packageSlug);
            dataObject.put("hospital_branch_slug", branchSlug);
            dataObject.put("patient_slug", patientSlug);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only this first request opens the loading dialog; the dialog reference is kept in
        // progressDialog.
        if ( CommonMethods.isNetworkConnected(activity)) {
            // The clears run on the main thread before any callback is delivered, so both
            // responses start from empty loadedSlugs and branches lists. The second clear, before
            // the dependents request, is redundant for the same reason.
            loadedSlugs.clear();
            branches.clear();
            progressDialog = CommonMethods.showCancelableLoadingDialog(progressDialog, activity, false);
            // A new token client is created for each of the three requests.
            apiInterface = ApiClient.createTokenClient().create(APIInterface.class);
            apiInterface.postAPI("https://api.example:7744//api/hospital-app/healthchecks/get_corporate_package_details/",dataObject.toString()).enqueue(new PackageDetailsCallback(this));

        } else {
            CommonMethods.profileCompleteness(activity, "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
        }


        JSONObject dependentsObject = new JSONObject();
        try {
            dependentsObject.put("patient_slug", patientSlug);
            dependentsObject.put("corp_package_slug", packageSlug);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if ( CommonMethods.isNetworkConnected(activity)) {
            loadedSlugs.clear();
            branches.clear();
            apiInterface = ApiClient.createTokenClient().create(APIInterface.class);
            apiInterface.postAPI("https://api.example:7744//api/hospital-app/healthchecks/prefilling_of_dependents_data/",dependentsObject.toString()).enqueue(new DependentsListCallback(this));

        } else {
            CommonMethods.profileCompleteness(activity, "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
        }

        JSONObject slotsObject = new JSONObject();
        try {
            // The branch address is sent as the city, and lat_lng is always empty.
            slotsObject.put("city", branchAddress);
            slotsObject.put("corporate_id", corporateId);
            slotsObject.put("health_package_slug",packageSlug);
            slotsObject.put("hospital_branch_slug", branchSlug);
            slotsObject.put("lat_lng", "");
            slotsObject.put("pincode", branchPincode);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if ( CommonMethods.isNetworkConnected(activity)) {
            slotDates.clear();
            apiInterface = ApiClient.createTokenClient().create(APIInterface.class);
            apiInterface.postAPI("https://api.example:7744//api/hospital-app/healthchecks/fetch_corp_health_checks_slots/",slotsObject.toString()).enqueue(new AvailableSlotsCallback(this));

        } else {
            CommonMethods.profileCompleteness(activity, "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
        }

        // The submit button is enabled and styled here whatever the form state; only the
        // add-member button is gated by bindFormValidation.
        submitButton.setEnabled(true);
        submitButton.setBackground(getResources().getDrawable(R.drawable.catbg_login));
        bindFormValidation(emailEdit, mobileEdit, addMemberButton);

    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    /**
     * dateTime must be in yyyy-MM-dd form. parseDateMillis returns the millis as a string, which
     * Long.parseLong turns into a long, throwing NumberFormatException if it is not numeric. The
     * result is formatted with Constants.DISPLAY_DATE_FORMAT.
     */
    public static String formatSlotDate(AppointmentDetails appointmentDetailsActivity, String dateTime) {
        long millisecond = Long.parseLong(CommonMethods.parseDateMillis("yyyy-MM-dd", dateTime));
        String dateTimeString = CommonMethods.formatMillis(Constants.DISPLAY_DATE_FORMAT, millisecond);

        // created but never used
        new SimpleDateFormat("MMMM");

        return dateTimeString;
    }

    /**
     * One watcher is shared by both fields, so an edit to either one rechecks both. The button is
     * enabled only when the first field is non-empty and the second holds exactly 10 characters;
     * for example, a filled email with 9 mobile digits stays disabled until the 10th digit is
     * typed. Nothing sets the button's state before the first edit.
     */
    public void bindFormValidation(EditText editText, EditText editText2, Button button) {
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Both lengths are read from the fields themselves rather than from s, because s
                // is only the field that changed.
                if (editText.getText().length() > 0 && editText2.getText().length() == 10) {
                    button.setEnabled(true);

                    button.setBackground(getResources().getDrawable(R.drawable.catbg_login));
                } else {
                    button.setEnabled(false);
                    button.setBackground(getResources().getDrawable(R.drawable.catbg_login2));
                }
            }
        };
        editText.addTextChangedListener(watcher);
        editText2.addTextChangedListener(watcher);
    }


}
