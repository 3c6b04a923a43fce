/*
 * Runs the one-time-password step of booking a diagnostic appointment: it builds a JSON
 * create-appointment body from host-activity values, flow values and payment preferences, then
 * posts it through CreateAppointmentTask. When AppointmentPaymentOptionsFragment.bookingFlow is 2
 * or paymentEnabled is "True", it sends an OTP with SendOtpTask, runs a resend countdown and
 * verifies codes that are typed or delivered by the local "otp" broadcast; otherwise it submits
 * once, when the view is first built. A reply with status "1" stores the returned slugs and moves
 * on to the next step or to payment; status "2" opens AdditionDataActivity, whose result feeds a
 * second submission. onCreateView must run before any builder.
 */
package app.diagnostics.ui;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.peltezo.vidalhealth.Common.Activity.AdditionDataActivity;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.Diagnostics.Activity.ScreenDiagnosticsActivity;
import com.peltezo.vidalhealth.Diagnostics.Models.ApiModel.TestPreviewModel;
import com.peltezo.vidalhealth.R;

import app.text.CommonUtils;
import app.util.AppUtils;
import app.core.validation.InputValidator;
import app.call.net.ApiClient;
import app.sync.SyncTask;
import app.claims.upload.EcardHelper;
import app.claims.upload.CoverageDashboardHelper;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Three builders produce the request body: createAppointment, verifyAndCreateAppointment and
 * createAppointmentWithoutOtp. They gather patient, test and cashless fields the same way and
 * differ in the otp, send_otp and payment_type keys, so a change to one patient field usually has
 * to be made in all three.
 */
public class AppointmentOtpFragment extends Fragment{

    public String className = getClass().getName();
    /**
     * Root view inflated from fragment_appointment_confirm_otp in onCreateView; it is also the
     * view returned to the framework, so every findViewById in this class searches inside it.
     */
    public View createAppointmentForCenter;

    public RelativeLayout otpLayout;
    public EditText otpEditText;
    /**
     * Static, so every instance shares it: the timer callbacks write into whichever view the most
     * recent onCreateView assigned, even when that view belongs to another instance's layout.
     */
    public static TextView timerText;
    public TextView otpHintView;
    public LinearLayout resendParentLayout;
    public View arrowLayout;
    /**
     * Static like timerText. It stays invisible while the countdown ticks and onFinish shows it;
     * its click listener is set only in the OTP modes.
     */
    public static TextView resendOtpText;

    public Boolean timerFirstRun = true;
    /**
     * 30 × 1000 = 30,000 ms. startResendTimer counts this down in 1,000 ms ticks, so the resend
     * link stays hidden for about half a minute after each start.
     */
    public long timerDurationMillis = 30 * 1000; // Default timer duration: 30 seconds

    /**
     * One timer shared by all instances. startResendTimer cancels it before replacing it,
     * SendOtpTask cancels it before each send, and onDestroy and onDetach cancel it, so any
     * instance can stop a countdown that another instance started.
     */
    public static CountDownTimer countDownTimer;
    /**
     * Read from the activity value "mobile". SendOtpTask posts it as the only request field and
     * the hint text shows it, so it must be set before the OTP send starts.
     */
    public String mobile;
    public String email;
    /**
     * Set by verifyOtp once validation passes. The builders declare a local of the same name and
     * read the text field directly instead.
     */
    public String otpValue = "";
    /**
     * Read from the activity key "fv_appointment_amount ", which includes a trailing space.
     * onCreateView and the status "1" handler pass it to Double.parseDouble, so it must hold a
     * number; a value of zero or less counts as no fee.
     */
    public String feeAmount;

    /**
     * The payment preference stored under CommonMethods.cashlessCheckedKey. It is compared with
     * equals("True"), so only that exact case turns on wallet mode. Because equals is called on
     * it, it must not be null when onCreateView, the receiver or the result handlers run.
     */
    public String paymentEnabled;

    /**
     * Filled by Gson in onCreateView from the login preference under diagnosticsListKey. When that
     * JSON is empty the list stays null; each builder then leaves its try at the size() call and
     * posts the body collected up to that point.
     */
    public ArrayList<TestPreviewModel> diagnosticTests;

    /**
     * Turned on when the server answers status "2". From then on the builders attach
     * existing_patient or new_patient with isRequiredFields and skip the addNewPatient block, and
     * onResume may resubmit.
     */
    public boolean additionalDataRequired = false;

    /**
     * Makes the unprompted submission in onCreateView happen at most once per instance, even when
     * the view is rebuilt.
     */
    private boolean appointmentRequested = false;

    /**
     * Raised by onActivityResult in the OTP modes and cleared by onResume just before it
     * resubmits, so each return from the extra-data screen triggers exactly one
     * verifyAndCreateAppointment.
     */
    private boolean resubmitPending = false;

    /**
     * Registered for action "otp" through LocalBroadcastManager in onResume and removed in
     * onPause, so codes are accepted only while the fragment is resumed. The "message" extra
     * carries the code to fill in.
     */
    public BroadcastReceiver smsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equalsIgnoreCase("otp")) {
                final String message = intent.getStringExtra("message");

                // The field is updated before the checks, so a null or empty message clears it
                // without starting a verification.
                otpEditText.setText(message);
                if (message != null && !message.equalsIgnoreCase("")) {
                    // Uses the same mode test as onCreateView, onActivityResult and onResume.
                    // Outside these modes a delivered code only fills the field.
                    if (AppointmentPaymentOptionsFragment.bookingFlow == 2 || (paymentEnabled.equals("True"))) {
                        verifyOtp(AppointmentOtpFragment.this);
                    }
                }
            }
        }
    };

    /**
     * Validates the field with InputValidator, which decides what a well-formed code is. On
     * success it stores the code in otpValue and hands over to verifyAndCreateAppointment, which
     * reads the field again and applies its own empty and six-character checks. A failed
     * validation only shows a toast, so no request is sent.
     */
    public static void verifyOtp(AppointmentOtpFragment appointmentOtpFragment) {

        String _otpString = CommonUtils.trimmedText(appointmentOtpFragment.otpEditText);
        boolean isValidOtp = InputValidator.validateOtp(appointmentOtpFragment.getActivity(), _otpString);
        if(isValidOtp){
            appointmentOtpFragment.otpValue = _otpString;
            if(CommonMethods.isValidString(appointmentOtpFragment.otpValue)){
                appointmentOtpFragment.verifyAndCreateAppointment();
            }
        }else{
            AppUtils.showActivityToastWithLength(appointmentOtpFragment.getActivity(), "OTP not entered correctly." , false);
        }
    }

    /**
     * Filled by onActivityResult from the extra-data screen and copied into activity values. The
     * builders declare locals with these names and read the activity values, so these fields reach
     * a request only through that copy.
     */
    public String firstName = "", lastName = ""
            ,gender = "" ,specialityId ="" ,dateOfBirth ="",emergencyContact="";

    /**
     * Sends the booking without an otp key. send_otp is true and payment_type is "online" only
     * when bookingFlow is 1; any other flow gets send_otp false and "center". Called by the
     * unprompted submission when the fee is above zero, and by onActivityResult outside the OTP
     * modes.
     */
    public void createAppointment() {

        String otpValue = "";

        // Read inside its own try, so a failure here leaves otpValue empty and the rest of the
        // body is still built.
        try{
            otpValue = otpEditText.getText().toString();
        }catch (Exception ex){

        }

        // Stored even when empty, which overwrites any code saved by an earlier attempt.
        CommonMethods.putActivityValue(this.getActivity(),"fv_appointment_otp",otpValue);

        JSONObject requestBody = new JSONObject();
        try {
            // The trailing space is part of the key and matches the key onCreateView uses to read
            // the same amount.
            String fee = CommonMethods.getActivityValue(this.getActivity(),"fv_appointment_amount ");

            // bsi, the is_corporate flag, the cashless-checked flag and the remaining amount
            // decide the cashless block below.
            String bsi=EcardHelper.getLoginValue(this.getActivity(),"payment",CommonMethods.bsiKey);
            String bsiValue=EcardHelper.getLoginValue(this.getActivity(),"login","is_corporate");
            String isCorporate=EcardHelper.getLoginValue(this.getActivity(),"payment",CommonMethods.cashlessCheckedKey);
            String payable=EcardHelper.getLoginValue(this.getActivity(),"payment",CommonMethods.remainingAmountKey);
            EcardHelper.getLoginValue(this.getActivity(),"payment",CommonMethods.isAmountLessKey);
            EcardHelper.getPrefBoolean(this.getActivity(),"login", CommonMethods.cashlessKey);

            // Applies only to corporate logins, where is_corporate is "true" in any case. When
            // cashless is also checked, the body carries payable, cashless_deduct true, bsi and
            // fee; otherwise it carries only cashless_deduct false. For other logins none of these
            // keys is sent.
            if(bsiValue!=null && !bsiValue.equalsIgnoreCase("") && bsiValue.equalsIgnoreCase("True")) {
                if (isCorporate != null && !isCorporate.equalsIgnoreCase("") && isCorporate.equalsIgnoreCase("True")) {
                    // Strips the " ₹" suffix (a space and the rupee sign), e.g. "450 ₹" becomes
                    // "450", so payable goes out as a bare number string.
                    if(payable.contains(" ₹")){
                        payable=payable.replace(" ₹","");
                    }
                    requestBody.put("payable", payable);
                    requestBody.put("cashless_deduct", true);
                    requestBody.put("bsi", bsi);
                    requestBody.put("fee", fee);
                } else {
                    requestBody.put("cashless_deduct", false);
                }
            }

            // The two arrays stay parallel: index i holds the test slug and the type slug of the
            // same selected test, so their order must match. An empty list sends two empty arrays.
            JSONArray diagnosticTestArray  = new JSONArray();
            JSONArray diagnosticTypeSlugArray  = new JSONArray();

            if(diagnosticTests.size()!=0){
                for(int i =0;i<diagnosticTests.size();i++){
                    diagnosticTestArray.put(diagnosticTests.get(i).getDiagnosticTestSlug()) ;
                    diagnosticTypeSlugArray.put(diagnosticTests.get(i).getDiagnosticTypeSlug());
                }
            }

            // In this variant, only bookingFlow 1 asks the server to send an OTP.
            if(AppointmentPaymentOptionsFragment.bookingFlow==1){
                requestBody.put("send_otp",true);
            }else{
                requestBody.put("send_otp",false);
            }

            requestBody.put("diagnostic_branch_slug",CommonMethods.getActivityValue(this.getActivity(),"hospital_branch_slug"));
            requestBody.put("diagnostic_test_slug",diagnosticTestArray);
            requestBody.put("diagnostic_type_slug",diagnosticTypeSlugArray);

            // These flags go out as the string "False", not as JSON booleans, unlike
            // cashless_deduct.
            requestBody.put("tpa_whats_app","False");

            // These locals shadow the fields of the same names, so stored activity values, not the
            // fields, supply the patient details.
            String firstName ="", lastName = "",gender = "" ,dateOfBirth ="",emergencyContact="";

            try {
                // The first-name and last-name keys end with a space, the same spelling
                // onActivityResult writes; both sides must change together.
                firstName =  CommonMethods.getActivityValue(this.getActivity(),"first_name ");
                lastName =  CommonMethods.getActivityValue(this.getActivity(),"last_name ");
                gender =  CommonMethods.getActivityValue(this.getActivity(),"gender");
                dateOfBirth =  CommonMethods.getActivityValue(this.getActivity(),"dob");
                emergencyContact =  CommonMethods.getActivityValue(this.getActivity(),"emergency_contact");
            } catch (Exception e) {
                e.printStackTrace();
            }

            // isRequiredFields becomes "2" as soon as any of the five values below is present, and
            // stays "" otherwise. For example, with only gender "M" stored, both objects get
            // patient_gender "M" and the flag is "2".
            String isRequiredFields = "";
            final JSONObject existingPatientObject = new JSONObject();
            final JSONObject newPatientObject = new JSONObject();

            if (firstName != null && !firstName.equalsIgnoreCase("")) {
                existingPatientObject.put("patient_full_name", firstName);
                newPatientObject.put("patient_full_name", firstName);
                isRequiredFields = "2";
            }

            if (lastName != null && !lastName.equalsIgnoreCase("")) {
                existingPatientObject.put("patient_last_name", lastName);
                newPatientObject.put("patient_last_name", lastName);
                isRequiredFields = "2";
            }

            // The literal "Select" is treated like an empty gender and left out.
            if (gender != null && !gender.equalsIgnoreCase("") && !gender.equalsIgnoreCase("Select")) {
                existingPatientObject.put("patient_gender", gender);
                newPatientObject.put("patient_gender", gender);
                isRequiredFields = "2";
            }
            if (dateOfBirth != null && !dateOfBirth.equalsIgnoreCase("")) {
                existingPatientObject.put("patient_dob", dateOfBirth);
                newPatientObject.put("patient_dob", dateOfBirth);
                isRequiredFields = "2";
            }

            if (emergencyContact != null && !emergencyContact.equalsIgnoreCase("")) {
                existingPatientObject.put("patient_emergency_contact", emergencyContact);
                newPatientObject.put("patient_emergency_contact", emergencyContact);
                isRequiredFields = "2";
            }

            String selectedPatient = "";
            try {
                selectedPatient = CommonMethods.getActivityValue(this.getActivity(), "patient_slug");
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // Patient objects go out only after a status "2" reply. With a selected patient slug
            // the server gets existing_patient; without one it gets new_patient, topped up from
            // flow values wherever the stored values were missing.
            if(additionalDataRequired) {
                if (selectedPatient != null && !selectedPatient.equalsIgnoreCase("")) {
                    requestBody.put("existing_patient", existingPatientObject);
                    requestBody.put("isRequiredFields", isRequiredFields);
                } else {
                    // The flow dob always replaces any stored dob put into newPatientObject above.
                    newPatientObject.put("patient_dob", ((ScreenDiagnosticsActivity) this.getActivity()).getFlowValue("dob"));
                    if (gender == null || gender.equalsIgnoreCase("") || gender.equalsIgnoreCase("Select")) {
                        // Uppercases the flow gender and keeps its first letter, e.g. "female"
                        // becomes "F". An empty flow gender throws here, which ends body-building
                        // in the outer catch.
                        newPatientObject.put("patient_gender", ((ScreenDiagnosticsActivity) this.getActivity()).getFlowValue("gender").toLowerCase().toUpperCase().substring(0, 1));
                    }
                    if (emergencyContact == null || emergencyContact.equalsIgnoreCase("")){
                        try {
                            newPatientObject.put("patient_emergency_contact", ((ScreenDiagnosticsActivity) this.getActivity()).getFlowValue("emergency_contact"));
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    if (firstName == null || firstName.equalsIgnoreCase("")) {
                        newPatientObject.put("patient_full_name", ((ScreenDiagnosticsActivity) this.getActivity()).getFlowValue("full_name"));
                    }
                    // Mobile and email always come from the flow values, never from the extra-data
                    // screen.
                    newPatientObject.put("patient_mobile", ((ScreenDiagnosticsActivity) this.getActivity()).getFlowValue("mobile"));
                    newPatientObject.put("patient_email", ((ScreenDiagnosticsActivity) this.getActivity()).getFlowValue("email"));

                    requestBody.put("new_patient", newPatientObject);
                    requestBody.put("isRequiredFields", isRequiredFields);

                }
            }

            // purpose_of_visit is sent when it has a value. lmp and edd are added only when it
            // equals "pregnancy", ignoring case, and each only if it has a value.
            if (CommonMethods.isValidString(((ScreenDiagnosticsActivity) this.getActivity()).getFlowValue("purpose_of_visit"))) {
                requestBody.put("purpose_of_visit", ((ScreenDiagnosticsActivity) this.getActivity()).getFlowValue("purpose_of_visit"));
                if (((ScreenDiagnosticsActivity) this.getActivity()).getFlowValue("purpose_of_visit").equalsIgnoreCase("pregnancy")) {
                    if (CommonMethods.isValidString(((ScreenDiagnosticsActivity) this.getActivity()).getFlowValue("lmp"))) {
                        requestBody.put("lmp", ((ScreenDiagnosticsActivity) this.getActivity()).getFlowValue("lmp"));
                    }
                    if (CommonMethods.isValidString(((ScreenDiagnosticsActivity) this.getActivity()).getFlowValue("edd"))) {
                        requestBody.put("edd", ((ScreenDiagnosticsActivity) this.getActivity()).getFlowValue("edd"));
                    }
                }
            }

            // A stored patient slug is sent as patient_slug; the age-based new_patient block runs
            // only when there is none. After status "2" with a slug, the body carries both
            // patient_slug and existing_patient.
            if (CommonMethods.isValidString(CommonMethods.getActivityValue(this.getActivity(), "patient_slug"))) {
                String patient_id = CommonMethods.getActivityValue(this.getActivity(), "patient_slug");
                requestBody.put("patient_slug", CommonMethods.getActivityValue(this.getActivity(), "patient_slug"));
            } else {
                // When additionalDataRequired is set, nothing is put here, so the new_patient
                // built above remains in the body.
                JSONObject addNewPatient = new JSONObject();

                int age = 22;
                // The initial 22 is always replaced. A non-numeric "dob_age" throws
                // NumberFormatException, which the inner JSONException catches do not take. The
                // outer catch then ends building, and the date, slot and payment_type keys are
                // left out.
                age = Integer.parseInt( CommonMethods.getActivityValue(this.getActivity(), "dob_age"));
                // Under 18 adds the guardian's name and relationship. For example, age 12 sends
                // both guardian keys, while age 18 takes the adult branch without them.
                if (age < 18) {
                    try {
                        if(!additionalDataRequired) {
                            addNewPatient.put("default_profile", ((ScreenDiagnosticsActivity) this.getActivity()).getFlowValue("default_profile"));
                            addNewPatient.put("patient_full_name", ((ScreenDiagnosticsActivity) this.getActivity()).getFlowValue("full_name"));
                            addNewPatient.put("patient_mobile", ((ScreenDiagnosticsActivity) this.getActivity()).getFlowValue("mobile"));
                            addNewPatient.put("patient_email", ((ScreenDiagnosticsActivity) this.getActivity()).getFlowValue("email"));
                            addNewPatient.put("patient_dob", ((ScreenDiagnosticsActivity) this.getActivity()).getFlowValue("dob"));
                            addNewPatient.put("patient_emergency_contact", ((ScreenDiagnosticsActivity) this.getActivity()).getFlowValue("emergency_contact"));
                            addNewPatient.put("patient_gender", ((ScreenDiagnosticsActivity) this.getActivity()).getFlowValue("gender").toLowerCase().toUpperCase().substring(0, 1));
                            addNewPatient.put("patient_guardian_full_name", CommonMethods.getActivityValue(this.getActivity(), "guardian_full_name"));
                            addNewPatient.put("patient_guardian_relationship_with_patient", CommonMethods.getActivityValue(this.getActivity(), "guardian_relationship_with_patient"));

                            requestBody.put("new_patient", addNewPatient);
                        }
                    } catch (JSONException e) {
                        String error = "" + e;
                        e.printStackTrace();
                    }
                } else {
                    try {
                        if(!additionalDataRequired) {
                            addNewPatient.put("default_profile", ((ScreenDiagnosticsActivity) this.getActivity()).getFlowValue("default_profile"));
                            addNewPatient.put("patient_full_name", ((ScreenDiagnosticsActivity) this.getActivity()).getFlowValue("full_name"));
                            addNewPatient.put("patient_mobile", ((ScreenDiagnosticsActivity) this.getActivity()).getFlowValue("mobile"));
                            addNewPatient.put("patient_email", ((ScreenDiagnosticsActivity) this.getActivity()).getFlowValue("email"));
                            addNewPatient.put("patient_dob", ((ScreenDiagnosticsActivity) this.getActivity()).getFlowValue("dob"));
                            addNewPatient.put("patient_emergency_contact", ((ScreenDiagnosticsActivity) this.getActivity()).getFlowValue("emergency_contact"));
                            addNewPatient.put("patient_gender", ((ScreenDiagnosticsActivity) this.getActivity()).getFlowValue("gender").toLowerCase().toUpperCase().substring(0, 1));
                            requestBody.put("new_patient", addNewPatient);
                        }
                    } catch (JSONException e) {
                        String error = "" + e;
                        e.printStackTrace();
                    }
                }
            }
            requestBody.put("appointment_date", CommonMethods.getActivityValue(this.getActivity(), "appointment_date"));
            // The start time joins the stored date and slot with one space, e.g. date D and slot S
            // give "D S". Both come from activity values set earlier in the flow.
            requestBody.put("scheduled_start_time", CommonMethods.getActivityValue(this.getActivity(), "appointment_date") + " " + CommonMethods.getActivityValue(this.getActivity(), "appointment_slots"));
            requestBody.put("walkin","False");
            requestBody.put("send_payment_link","False");

            System.out.println("ppppayyyyy " + AppointmentPaymentOptionsFragment.bookingFlow);
            // payment_type follows the same bookingFlow test as send_otp: 1 gives "online", any
            // other value gives "center".
            if(AppointmentPaymentOptionsFragment.bookingFlow==1) {
                requestBody.put("payment_type", "online");
            } else {
                requestBody.put("payment_type", "center");
            }

        }
        catch ( Exception e) {
            // Any failure while building is only logged. The request below is still sent with
            // whatever keys were put before the failure.
            CommonUtils.logAndPrintException("exx" , e);
        }

        String data = requestBody.toString();

        // All three builders post to this same endpoint.
        final String BASE_URL_GET_TOKEN = "https://appointments.clinic.example:7744//api/hospital-app/create_appointment/v1";

        // Without a network, only a notice is shown and nothing is queued. The unprompted path has
        // already set appointmentRequested, so this instance will not try again by itself.
        if (CommonMethods.isNetworkConnected(this.getActivity())) {
            new CreateAppointmentTask(this.getActivity(), BASE_URL_GET_TOKEN, requestBody)
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }else{
            CommonMethods.profileCompleteness(this.getActivity(), "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
        }
    }

    /**
     * Submits with the entered code in the OTP modes. The field must be non-empty and at least six
     * characters: "12345" shows "OTP is not complete", "123456" passes, and longer input also
     * passes. Reached from verifyOtp and from the onResume resubmit.
     */
    public void verifyAndCreateAppointment() {

        String otpValue = "";
        otpValue = otpEditText.getText().toString();


        if (!CommonMethods.isValidString(otpValue)) {
            AppUtils.showActivityToast(this.getActivity(), "OTP is missing");
            return;
        }
        if (otpValue.length() < 6) {
            AppUtils.showActivityToast(this.getActivity(), "OTP is not complete");
            return;
        }
        // Must come before the body is built, because the "otp" key is read back from this stored
        // value, not from the local.
        CommonMethods.putActivityValue(this.getActivity(),"fv_appointment_otp",otpValue);

        JSONObject requestBody = new JSONObject();

        try {
            // Fee and cashless keys follow the same rules as in createAppointment. This variant
            // sends no send_otp key.
            String fee = CommonMethods.getActivityValue(this.getActivity(),"fv_appointment_amount ");
            String bsi=EcardHelper.getLoginValue(this.getActivity(),"payment",CommonMethods.bsiKey);
            String bsiValue=EcardHelper.getLoginValue(this.getActivity(),"login","is_corporate");
            String isCorporate=EcardHelper.getLoginValue(this.getActivity(),"payment",CommonMethods.cashlessCheckedKey);
            String payable=EcardHelper.getLoginValue(this.getActivity(),"payment",CommonMethods.remainingAmountKey);
            EcardHelper.getLoginValue(this.getActivity(),"payment",CommonMethods.isAmountLessKey);
            EcardHelper.getPrefBoolean(this.getActivity(),"login", CommonMethods.cashlessKey);

            if(bsiValue!=null && !bsiValue.equalsIgnoreCase("") && bsiValue.equalsIgnoreCase("True")) {
                if (isCorporate != null && !isCorporate.equalsIgnoreCase("") && isCorporate.equalsIgnoreCase("True")) {
                    if(payable.contains(" ₹")){
                        payable=payable.replace(" ₹","");
                    }
                    requestBody.put("payable", payable);
                    requestBody.put("cashless_deduct", true);
                    requestBody.put("bsi", bsi);
                    requestBody.put("fee", fee);
                } else {
                    requestBody.put("cashless_deduct", false);
                }
            }

            JSONArray diagnosticTestArray  = new JSONArray();
            JSONArray diagnosticTypeSlugArray  = new JSONArray();

            // Test and type slugs pair by index as in createAppointment, and a null list ends
            // building at this point here too.
            if(diagnosticTests.size()!=0){
                for(int i =0;i<diagnosticTests.size();i++){
                    diagnosticTestArray.put(diagnosticTests.get(i).getDiagnosticTestSlug()) ;
                    diagnosticTypeSlugArray.put(diagnosticTests.get(i).getDiagnosticTypeSlug());
                }
            }

            // The stored value is the one written just above, so it equals the field text at the
            // time of the call.
            requestBody.put("otp",CommonMethods.getActivityValue(this.getActivity(),"fv_appointment_otp"));
            requestBody.put("diagnostic_branch_slug",CommonMethods.getActivityValue(this.getActivity(),"hospital_branch_slug"));
            requestBody.put("diagnostic_test_slug",diagnosticTestArray);
            requestBody.put("diagnostic_type_slug",diagnosticTypeSlugArray);

            requestBody.put("tpa_whats_app","False");

            // When this runs from the onResume resubmit, onActivityResult has just refreshed the
            // activity values these locals read, so the extra-data screen's answers arrive here.
            String firstName ="", lastName = "",gender = "" ,dateOfBirth ="",emergencyContact="";

            try {
                firstName =  CommonMethods.getActivityValue(this.getActivity(),"first_name ");
                lastName =  CommonMethods.getActivityValue(this.getActivity(),"last_name ");
                gender =  CommonMethods.getActivityValue(this.getActivity(),"gender");
                dateOfBirth =  CommonMethods.getActivityValue(this.getActivity(),"dob");
                emergencyContact =  CommonMethods.getActivityValue(this.getActivity(),"emergency_contact");
            } catch (Exception e) {
                e.printStackTrace();
            }

            String isRequiredFields = "";
            final JSONObject existingPatientObject = new JSONObject();
            final JSONObject newPatientObject = new JSONObject();

            if (firstName != null && !firstName.equalsIgnoreCase("")) {
                existingPatientObject.put("patient_full_name", firstName);
                newPatientObject.put("patient_full_name", firstName);
                isRequiredFields = "2";
            }

            if (lastName != null && !lastName.equalsIgnoreCase("")) {
                existingPatientObject.put("patient_last_name", lastName);
                newPatientObject.put("patient_last_name", lastName);
                isRequiredFields = "2";
            }

            if (gender != null && !gender.equalsIgnoreCase("") && !gender.equalsIgnoreCase("Select")) {
                existingPatientObject.put("patient_gender", gender);
                newPatientObject.put("patient_gender", gender);
                isRequiredFields = "2";
            }
            if (dateOfBirth != null && !dateOfBirth.equalsIgnoreCase("")) {
                existingPatientObject.put("patient_dob", dateOfBirth);
                newPatientObject.put("patient_dob", dateOfBirth);
                isRequiredFields = "2";
            }

            if (emergencyContact != null && !emergencyContact.equalsIgnoreCase("")) {
                existingPatientObject.put("patient_emergency_contact", emergencyContact);
                newPatientObject.put("patient_emergency_contact", emergencyContact);
                isRequiredFields = "2";
            }

            String selectedPatient = "";
            try {
                selectedPatient = CommonMethods.getActivityValue(this.getActivity(), "patient_slug");
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // After status "2" and a return from the extra-data screen, this branch carries the
            // screen's answers, since they reach the body only through the activity values read
            // above.
            if(additionalDataRequired) {
                if (selectedPatient != null && !selectedPatient.equalsIgnoreCase("")) {
                    requestBody.put("existing_patient", existingPatientObject);
                    requestBody.put("isRequiredFields", isRequiredFields);
                } else {
                    newPatientObject.put("patient_dob", ((ScreenDiagnosticsActivity) this.getActivity()).getFlowValue("dob"));
                    if (gender == null || gender.equalsIgnoreCase("") || gender.equalsIgnoreCase("Select")) {
                        newPatientObject.put("patient_gender", ((ScreenDiagnosticsActivity) this.getActivity()).getFlowValue("gender").toLowerCase().toUpperCase().substring(0, 1));
                    }
                    if (emergencyContact == null || emergencyContact.equalsIgnoreCase("")){
                        try {
                            newPatientObject.put("patient_emergency_contact", ((ScreenDiagnosticsActivity) this.getActivity()).getFlowValue("emergency_contact"));
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    if (firstName == null || firstName.equalsIgnoreCase("")) {
                        newPatientObject.put("patient_full_name", ((ScreenDiagnosticsActivity) this.getActivity()).getFlowValue("full_name"));
                    }
                    newPatientObject.put("patient_mobile", ((ScreenDiagnosticsActivity) this.getActivity()).getFlowValue("mobile"));
                    newPatientObject.put("patient_email", ((ScreenDiagnosticsActivity) this.getActivity()).getFlowValue("email"));

                    requestBody.put("new_patient", newPatientObject);
                    requestBody.put("isRequiredFields", isRequiredFields);



                }
            }

            if (CommonMethods.isValidString(((ScreenDiagnosticsActivity) this.getActivity()).getFlowValue("purpose_of_visit"))) {
                requestBody.put("purpose_of_visit", ((ScreenDiagnosticsActivity) this.getActivity()).getFlowValue("purpose_of_visit"));
                if (((ScreenDiagnosticsActivity) this.getActivity()).getFlowValue("purpose_of_visit").equalsIgnoreCase("pregnancy")) {
                    if (CommonMethods.isValidString(((ScreenDiagnosticsActivity) this.getActivity()).getFlowValue("lmp"))) {
                        requestBody.put("lmp", ((ScreenDiagnosticsActivity) this.getActivity()).getFlowValue("lmp"));
                    }
                    if (CommonMethods.isValidString(((ScreenDiagnosticsActivity) this.getActivity()).getFlowValue("edd"))) {
                        requestBody.put("edd", ((ScreenDiagnosticsActivity) this.getActivity()).getFlowValue("edd"));
                    }
                }
            }

            if (CommonMethods.isValidString(CommonMethods.getActivityValue(this.getActivity(), "patient_slug"))) {
                String patient_id = CommonMethods.getActivityValue(this.getActivity(), "patient_slug");
                requestBody.put("patient_slug", CommonMethods.getActivityValue(this.getActivity(), "patient_slug"));
            } else {
                JSONObject addNewPatient = new JSONObject();

                int age = 22;
                // Same parse rule as in createAppointment: a missing or non-numeric age ends
                // building before the date keys are added.
                age = Integer.parseInt( CommonMethods.getActivityValue(this.getActivity(), "dob_age"));
                if (age < 18) {
                    try {
                        if(!additionalDataRequired) {
                            addNewPatient.put("default_profile", ((ScreenDiagnosticsActivity) this.getActivity()).getFlowValue("default_profile"));
                            addNewPatient.put("patient_full_name", ((ScreenDiagnosticsActivity) this.getActivity()).getFlowValue("full_name"));
                            addNewPatient.put("patient_mobile", ((ScreenDiagnosticsActivity) this.getActivity()).getFlowValue("mobile"));
                            addNewPatient.put("patient_email", ((ScreenDiagnosticsActivity) this.getActivity()).getFlowValue("email"));
                            addNewPatient.put("patient_dob", ((ScreenDiagnosticsActivity) this.getActivity()).getFlowValue("dob"));
                            addNewPatient.put("patient_emergency_contact", ((ScreenDiagnosticsActivity) this.getActivity()).getFlowValue("emergency_contact"));
                            addNewPatient.put("patient_gender", ((ScreenDiagnosticsActivity) this.getActivity()).getFlowValue("gender").toLowerCase().toUpperCase().substring(0, 1));
                            addNewPatient.put("patient_guardian_full_name", CommonMethods.getActivityValue(this.getActivity(), "guardian_full_name"));
                            addNewPatient.put("patient_guardian_relationship_with_patient", CommonMethods.getActivityValue(this.getActivity(), "guardian_relationship_with_patient"));

                            requestBody.put("new_patient", addNewPatient);
                        }
                    } catch (JSONException e) {
                        String error = "" + e;
                        e.printStackTrace();
                    }
                } else {
                    try {
                        if(!additionalDataRequired) {
                            addNewPatient.put("default_profile", ((ScreenDiagnosticsActivity) this.getActivity()).getFlowValue("default_profile"));
                            addNewPatient.put("patient_full_name", ((ScreenDiagnosticsActivity) this.getActivity()).getFlowValue("full_name"));
                            addNewPatient.put("patient_mobile", ((ScreenDiagnosticsActivity) this.getActivity()).getFlowValue("mobile"));
                            addNewPatient.put("patient_email", ((ScreenDiagnosticsActivity) this.getActivity()).getFlowValue("email"));
                            addNewPatient.put("patient_dob", ((ScreenDiagnosticsActivity) this.getActivity()).getFlowValue("dob"));
                            addNewPatient.put("patient_emergency_contact", ((ScreenDiagnosticsActivity) this.getActivity()).getFlowValue("emergency_contact"));
                            addNewPatient.put("patient_gender", ((ScreenDiagnosticsActivity) this.getActivity()).getFlowValue("gender").toLowerCase().toUpperCase().substring(0, 1));
                            requestBody.put("new_patient", addNewPatient);
                        }
                    } catch (JSONException e) {
                        String error = "" + e;
                        e.printStackTrace();
                    }
                }
            }
            requestBody.put("appointment_date", CommonMethods.getActivityValue(this.getActivity(), "appointment_date"));
            requestBody.put("scheduled_start_time", CommonMethods.getActivityValue(this.getActivity(), "appointment_date") + " " + CommonMethods.getActivityValue(this.getActivity(), "appointment_slots"));
            requestBody.put("walkin","False");
            requestBody.put("send_payment_link","False");

            // The order of tests decides the mode. bookingFlow 1 wins even when paymentEnabled is
            // "True". Only otherwise does wallet mode set the global Constants.paymentMode to 5
            // and send "wallet"; every other case sends "center".
            if(AppointmentPaymentOptionsFragment.bookingFlow ==1) {
                requestBody.put("payment_type", "online");
            }else if(paymentEnabled.equals("True")) {
                // paymentMode is set before the request is sent, and it is not reset if the
                // request fails.
                Constants.paymentMode=5;
                requestBody.put("payment_type", "wallet");
            }else {
                requestBody.put("payment_type", "center");
            }

        }
        catch ( Exception e) {
            CommonUtils.logAndPrintException("exx" , e);
        }

        String data = requestBody.toString();

        final String BASE_URL_GET_TOKEN = "https://appointments.clinic.example:7744//api/hospital-app/create_appointment/v1";

        if (CommonMethods.isNetworkConnected(this.getActivity())) {
            new CreateAppointmentTask(this.getActivity(), BASE_URL_GET_TOKEN, requestBody).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }else{
            CommonMethods.profileCompleteness(this.getActivity(), "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
        }
    }

    /**
     * Used by the unprompted submission when the fee is zero or less. It always sends send_otp
     * true and payment_type "center", whatever bookingFlow is, and never sends an otp key.
     */
    public void createAppointmentWithoutOtp() {

        // Unlike createAppointment, this read is outside any try. onCreateView binds otpEditText
        // before its unprompted path can call this.
        String otpValue = otpEditText.getText().toString();

        CommonMethods.putActivityValue(this.getActivity(),"fv_appointment_otp",otpValue);

        JSONObject requestBody = new JSONObject();
        try {
            String fee = CommonMethods.getActivityValue(this.getActivity(),"fv_appointment_amount ");

            String bsi=EcardHelper.getLoginValue(this.getActivity(),"payment",CommonMethods.bsiKey);
            String bsiValue=EcardHelper.getLoginValue(this.getActivity(),"login","is_corporate");
            String isCorporate=EcardHelper.getLoginValue(this.getActivity(),"payment",CommonMethods.cashlessCheckedKey);
            String payable=EcardHelper.getLoginValue(this.getActivity(),"payment",CommonMethods.remainingAmountKey);
            EcardHelper.getLoginValue(this.getActivity(),"payment",CommonMethods.isAmountLessKey);
            EcardHelper.getPrefBoolean(this.getActivity(),"login", CommonMethods.cashlessKey);

            if(bsiValue!=null && !bsiValue.equalsIgnoreCase("") && bsiValue.equalsIgnoreCase("True")) {
                if (isCorporate != null && !isCorporate.equalsIgnoreCase("") && isCorporate.equalsIgnoreCase("True")) {
                    if(payable.contains(" ₹")){
                        payable=payable.replace(" ₹","");
                    }
                    requestBody.put("payable", payable);
                    requestBody.put("cashless_deduct", true);
                    requestBody.put("bsi", bsi);
                    requestBody.put("fee", fee);
                } else {
                    requestBody.put("cashless_deduct", false);
                }
            }

            JSONArray diagnosticTestArray  = new JSONArray();
            JSONArray diagnosticTypeSlugArray  = new JSONArray();

            if(diagnosticTests.size()!=0){
                for(int i =0;i<diagnosticTests.size();i++){
                    diagnosticTestArray.put(diagnosticTests.get(i).getDiagnosticTestSlug()) ;
                    diagnosticTypeSlugArray.put(diagnosticTests.get(i).getDiagnosticTypeSlug());
                }
            }

            // Fixed at true here, whereas createAppointment ties it to bookingFlow 1.
            requestBody.put("send_otp",true);

            requestBody.put("diagnostic_branch_slug",CommonMethods.getActivityValue(this.getActivity(),"hospital_branch_slug"));
            requestBody.put("diagnostic_test_slug",diagnosticTestArray);
            requestBody.put("diagnostic_type_slug",diagnosticTypeSlugArray);

            requestBody.put("tpa_whats_app","False");

            String firstName ="", lastName = "",gender = "" ,dateOfBirth ="",emergencyContact="";

            try {
                firstName =  CommonMethods.getActivityValue(this.getActivity(),"first_name ");
                lastName =  CommonMethods.getActivityValue(this.getActivity(),"last_name ");
                gender =  CommonMethods.getActivityValue(this.getActivity(),"gender");
                dateOfBirth =  CommonMethods.getActivityValue(this.getActivity(),"dob");
                emergencyContact =  CommonMethods.getActivityValue(this.getActivity(),"emergency_contact");
            } catch (Exception e) {
                e.printStackTrace();
            }

            String isRequiredFields = "";
            final JSONObject existingPatientObject = new JSONObject();
            final JSONObject newPatientObject = new JSONObject();

            if (firstName != null && !firstName.equalsIgnoreCase("")) {
                existingPatientObject.put("patient_full_name", firstName);
                newPatientObject.put("patient_full_name", firstName);
                isRequiredFields = "2";
            }

            if (lastName != null && !lastName.equalsIgnoreCase("")) {
                existingPatientObject.put("patient_last_name", lastName);
                newPatientObject.put("patient_last_name", lastName);
                isRequiredFields = "2";
            }

            if (gender != null && !gender.equalsIgnoreCase("") && !gender.equalsIgnoreCase("Select")) {
                existingPatientObject.put("patient_gender", gender);
                newPatientObject.put("patient_gender", gender);
                isRequiredFields = "2";
            }
            if (dateOfBirth != null && !dateOfBirth.equalsIgnoreCase("")) {
                existingPatientObject.put("patient_dob", dateOfBirth);
                newPatientObject.put("patient_dob", dateOfBirth);
                isRequiredFields = "2";
            }

            if (emergencyContact != null && !emergencyContact.equalsIgnoreCase("")) {
                existingPatientObject.put("patient_emergency_contact", emergencyContact);
                newPatientObject.put("patient_emergency_contact", emergencyContact);
                isRequiredFields = "2";
            }

            String selectedPatient = "";
            try {
                selectedPatient = CommonMethods.getActivityValue(this.getActivity(), "patient_slug");
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // Called only from the guarded first build, before any status "2" reply can arrive on
            // this instance. additionalDataRequired is therefore still false, and this branch is
            // skipped.
            if(additionalDataRequired) {
                if (selectedPatient != null && !selectedPatient.equalsIgnoreCase("")) {
                    requestBody.put("existing_patient", existingPatientObject);
                    requestBody.put("isRequiredFields", isRequiredFields);
                } else {
                    newPatientObject.put("patient_dob", ((ScreenDiagnosticsActivity) this.getActivity()).getFlowValue("dob"));
                    if (gender == null || gender.equalsIgnoreCase("") || gender.equalsIgnoreCase("Select")) {
                        newPatientObject.put("patient_gender", ((ScreenDiagnosticsActivity) this.getActivity()).getFlowValue("gender").toLowerCase().toUpperCase().substring(0, 1));
                    }
                    if (emergencyContact == null || emergencyContact.equalsIgnoreCase("")){
                        try {
                            newPatientObject.put("patient_emergency_contact", ((ScreenDiagnosticsActivity) this.getActivity()).getFlowValue("emergency_contact"));
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    if (firstName == null || firstName.equalsIgnoreCase("")) {
                        newPatientObject.put("patient_full_name", ((ScreenDiagnosticsActivity) this.getActivity()).getFlowValue("full_name"));
                    }
                    newPatientObject.put("patient_mobile", ((ScreenDiagnosticsActivity) this.getActivity()).getFlowValue("mobile"));
                    newPatientObject.put("patient_email", ((ScreenDiagnosticsActivity) this.getActivity()).getFlowValue("email"));

                    requestBody.put("new_patient", newPatientObject);
                    requestBody.put("isRequiredFields", isRequiredFields);

                }
            }

            if (CommonMethods.isValidString(((ScreenDiagnosticsActivity) this.getActivity()).getFlowValue("purpose_of_visit"))) {
                requestBody.put("purpose_of_visit", ((ScreenDiagnosticsActivity) this.getActivity()).getFlowValue("purpose_of_visit"));
                if (((ScreenDiagnosticsActivity) this.getActivity()).getFlowValue("purpose_of_visit").equalsIgnoreCase("pregnancy")) {
                    if (CommonMethods.isValidString(((ScreenDiagnosticsActivity) this.getActivity()).getFlowValue("lmp"))) {
                        requestBody.put("lmp", ((ScreenDiagnosticsActivity) this.getActivity()).getFlowValue("lmp"));
                    }
                    if (CommonMethods.isValidString(((ScreenDiagnosticsActivity) this.getActivity()).getFlowValue("edd"))) {
                        requestBody.put("edd", ((ScreenDiagnosticsActivity) this.getActivity()).getFlowValue("edd"));
                    }
                }
            }

            if (CommonMethods.isValidString(CommonMethods.getActivityValue(this.getActivity(), "patient_slug"))) {
                String patient_id = CommonMethods.getActivityValue(this.getActivity(), "patient_slug");
                requestBody.put("patient_slug", CommonMethods.getActivityValue(this.getActivity(), "patient_slug"));
            } else {
                JSONObject addNewPatient = new JSONObject();

                int age = 22;
                // The same age rules as in createAppointment apply. With a slug already stored,
                // this whole block is skipped.
                age = Integer.parseInt( CommonMethods.getActivityValue(this.getActivity(), "dob_age"));
                if (age < 18) {
                    try {
                        if(!additionalDataRequired) {
                            addNewPatient.put("default_profile", ((ScreenDiagnosticsActivity) this.getActivity()).getFlowValue("default_profile"));
                            addNewPatient.put("patient_full_name", ((ScreenDiagnosticsActivity) this.getActivity()).getFlowValue("full_name"));
                            addNewPatient.put("patient_mobile", ((ScreenDiagnosticsActivity) this.getActivity()).getFlowValue("mobile"));
                            addNewPatient.put("patient_email", ((ScreenDiagnosticsActivity) this.getActivity()).getFlowValue("email"));
                            addNewPatient.put("patient_dob", ((ScreenDiagnosticsActivity) this.getActivity()).getFlowValue("dob"));
                            addNewPatient.put("patient_emergency_contact", ((ScreenDiagnosticsActivity) this.getActivity()).getFlowValue("emergency_contact"));
                            addNewPatient.put("patient_gender", ((ScreenDiagnosticsActivity) this.getActivity()).getFlowValue("gender").toLowerCase().toUpperCase().substring(0, 1));
                            addNewPatient.put("patient_guardian_full_name", CommonMethods.getActivityValue(this.getActivity(), "guardian_full_name"));
                            addNewPatient.put("patient_guardian_relationship_with_patient", CommonMethods.getActivityValue(this.getActivity(), "guardian_relationship_with_patient"));

                            requestBody.put("new_patient", addNewPatient);
                        }
                    } catch (JSONException e) {
                        String error = "" + e;
                        e.printStackTrace();
                    }
                } else {
                    try {
                        if(!additionalDataRequired) {
                            addNewPatient.put("default_profile", ((ScreenDiagnosticsActivity) this.getActivity()).getFlowValue("default_profile"));
                            addNewPatient.put("patient_full_name", ((ScreenDiagnosticsActivity) this.getActivity()).getFlowValue("full_name"));
                            addNewPatient.put("patient_mobile", ((ScreenDiagnosticsActivity) this.getActivity()).getFlowValue("mobile"));
                            addNewPatient.put("patient_email", ((ScreenDiagnosticsActivity) this.getActivity()).getFlowValue("email"));
                            addNewPatient.put("patient_dob", ((ScreenDiagnosticsActivity) this.getActivity()).getFlowValue("dob"));
                            addNewPatient.put("patient_emergency_contact", ((ScreenDiagnosticsActivity) this.getActivity()).getFlowValue("emergency_contact"));
                            addNewPatient.put("patient_gender", ((ScreenDiagnosticsActivity) this.getActivity()).getFlowValue("gender").toLowerCase().toUpperCase().substring(0, 1));
                            requestBody.put("new_patient", addNewPatient);
                        }
                    } catch (JSONException e) {
                        String error = "" + e;
                        e.printStackTrace();
                    }
                }
            }
            requestBody.put("appointment_date", CommonMethods.getActivityValue(this.getActivity(), "appointment_date"));
            requestBody.put("scheduled_start_time", CommonMethods.getActivityValue(this.getActivity(), "appointment_date") + " " + CommonMethods.getActivityValue(this.getActivity(), "appointment_slots"));
            requestBody.put("walkin","False");
            requestBody.put("send_payment_link","False");

            System.out.println("ppppayyyyy " + AppointmentPaymentOptionsFragment.bookingFlow);
            // The payment type is fixed at "center". The log line before it prints bookingFlow but
            // does not affect the body.
            requestBody.put("payment_type", "center");

        }
        catch ( Exception e) {
            CommonUtils.logAndPrintException("exx" , e);
        }

        String data = requestBody.toString();

        final String BASE_URL_GET_TOKEN = "https://appointments.clinic.example:7744//api/hospital-app/create_appointment/v1";

        if (CommonMethods.isNetworkConnected(this.getActivity())) {
            new CreateAppointmentTask(this.getActivity(), BASE_URL_GET_TOKEN, requestBody)
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }else{
            CommonMethods.profileCompleteness(this.getActivity(), "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
        }
    }

    /**
     * Posts one JSON body off the main thread and routes the reply on the main thread. The
     * constructor's activity shows the dialog and the "No Data" toast. Navigation, toasts and
     * preferences in onPostExecute use the fragment's current activity, and read feeAmount and
     * paymentEnabled from the enclosing fragment.
     */
    public class CreateAppointmentTask extends AsyncTask<Void, Void, String> {
        public String response = null;
        public String url = null;
        public ProgressDialog progressDialog;
        public JSONObject requestBody ;
        public Activity activity;

        public CreateAppointmentTask(Activity activity, String url, JSONObject requestBody) {
            this.url  = url;
            this.activity = activity;
            this.requestBody = requestBody;
        }
        @Override
        public String doInBackground(Void... params) {
            response = "";
            // Runs on AsyncTask.THREAD_POOL_EXECUTOR, so two submissions started close together
            // can be in flight at the same time.
            response = ApiClient.postJson(activity, url, requestBody.toString());

            // Appending "" turns a null reply into the text "null", so onPostExecute never
            // receives null from here. That text then fails JSON parsing and is only logged.
            response += "";
            String url1 = "===" + url + "===";
            String res = requestBody.toString() + "==";

            return response;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);

            CommonMethods.dismissSafely(progressDialog);

            String status_code ="";
            if (result != null && !result.equals("")) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    status_code = "";
                    String non_his = "";
                    String appointmentslug = "";
                    String patientSlug = "";
                    String Appointmentstatus = "";
                    // Only "0", "1" and "2" are handled. A missing status_code or any other value
                    // ends with nothing more than the dialog being dismissed.
                    if (jsonObject.has("status_code")) {
                        status_code = jsonObject.getString("status_code");
                        System.out.println(" nnn  1 " + status_code);


                        switch (status_code) {

                            case ("0"): {

                                // Status "0" shows the server's status_message. If that key is
                                // missing, getString throws and the JSONException catch logs it
                                // instead.
                                AppUtils.showActivityToastWithLength(AppointmentOtpFragment.this.getActivity(), jsonObject.getString("status_message"), false);
                                break;
                            }
                            // Success: stores the reply's slugs, starts a sync, then picks the
                            // next screen from the fee and the payment mode.
                            case ("1"): {
                                String debugStr = ("===" + jsonObject + "=");
                                if (jsonObject.has("appointment_slug")) {
                                    appointmentslug = jsonObject.getString("appointment_slug");
                                }

                                if (jsonObject.has("patient_slug")) {
                                    patientSlug = jsonObject.getString("patient_slug");
                                }
                                if (jsonObject.has("non_his")) {
                                    non_his = jsonObject.getString("non_his");
                                }
                                if (jsonObject.has("status_message")) {
                                    Appointmentstatus = jsonObject.getString("status_message");
                                }
                                // All three values are written even when the reply lacked the key,
                                // in which case the stored value becomes "". A reply without
                                // patient_slug therefore clears the slug that the builders test.
                                CommonMethods.putActivityValue(AppointmentOtpFragment.this.getActivity(), "patient_slug", patientSlug);
                                CommonMethods.putActivityValue(AppointmentOtpFragment.this.getActivity(), "appointment_slug", appointmentslug);
                                CommonMethods.putActivityValue(AppointmentOtpFragment.this.getActivity(), "Appointment_status", Appointmentstatus);

                                if(CommonMethods.isValidString(patientSlug)){
                                    // Only a non-empty slug becomes the ACTIVE_PATIENT app
                                    // preference, unlike the activity value above.
                                    AppUtils.saveAppPref("ACTIVE_PATIENT", patientSlug);
                                }

                                // A SyncTask starts on the thread pool before navigation and runs
                                // alongside it.
                                new SyncTask(AppointmentOtpFragment.this.getActivity()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);


                                if (non_his != null && !non_his.equalsIgnoreCase("") && non_his.equalsIgnoreCase("1")) {
                                    System.out.println(" nnn  2 " + Appointmentstatus);
                                    // Fee rule, e.g. "0" or "-5" goes to the next step with
                                    // "false". "500" with paymentEnabled "True" also goes to the
                                    // next step. "500" in any other case calls proceedWithPayment.
                                    // feeAmount must parse as a number, because only JSONException
                                    // is caught here.
                                    if (Double.parseDouble(feeAmount) <= 0) {
                                        ((ScreenDiagnosticsActivity) AppointmentOtpFragment.this.getActivity()).goToNextStep(AppointmentOtpFragment.this, "false");
                                    } else {
                                        if(paymentEnabled.equals("True")){
                                            ((ScreenDiagnosticsActivity) AppointmentOtpFragment.this.getActivity()).goToNextStep(AppointmentOtpFragment.this, "false");
                                        }else {
                                            AppointmentPaymentOptionsFragment.proceedWithPayment(AppointmentOtpFragment.this.getActivity());
                                        }
                                    }
                                } else {
                                    System.out.println(" nnn  3 " + Appointmentstatus);
                                    if (Double.parseDouble(feeAmount) <= 0) {
                                        ((ScreenDiagnosticsActivity) AppointmentOtpFragment.this.getActivity()).goToNextStep(AppointmentOtpFragment.this, "false");
                                    } else {
                                        if(paymentEnabled.equals("True")){
                                            ((ScreenDiagnosticsActivity) AppointmentOtpFragment.this.getActivity()).goToNextStep(AppointmentOtpFragment.this, "false");
                                        }else {
                                            AppointmentPaymentOptionsFragment.proceedWithPayment(AppointmentOtpFragment.this.getActivity());
                                        }
                                    }
                                }

                                break;
                            }
                            case ("2"): {


                                // Set before the screen opens, so every later build, including the
                                // one after it returns, sends the patient objects. Request code 1
                                // is the one onActivityResult handles, and the raw reply travels
                                // under "AdditionalData".
                                additionalDataRequired = true;
                                try {
                                    System.out.println(" nnn  4 " + result);
                                    Intent intent = new Intent(AppointmentOtpFragment.this.getContext(), AdditionDataActivity.class);
                                    intent.putExtra("AdditionalData", result);
                                    // This resolves to the fragment's startActivityForResult, so
                                    // the result comes back to this fragment's onActivityResult.
                                    startActivityForResult(intent, 1);
                                }
                                catch (Exception ex) {
                                    ex.printStackTrace();
                                }

                                break;
                            }
                        }

                    }



                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else{
                // Empty replies reach this branch. A null reply does not, because doInBackground
                // turns it into "null".
                AppUtils.showActivityToastWithLength(activity, "No Data", false);
            }

            try{
                CommonMethods.dismissSafely(progressDialog);
            }catch ( Exception ex){
                ex.printStackTrace();
            }

        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before doInBackground. The dialog stored here is the one
            // onPostExecute dismisses.
            progressDialog =CommonMethods.showCancelableLoadingDialog(progressDialog, activity, false);
        }
    }

    /**
     * For request code 1, whatever the result code, createAppointment runs outside the SMS or
     * wallet modes; in those modes onResume resubmits once instead. If the screen returns no
     * intent, the reads below throw into the inner catch and the request goes out with the values
     * already stored.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            case (1): {
               try {

                   System.out.println("prroocce ent ");
                   // Each extra is copied to its activity value only when it is non-empty, so a
                   // value the screen leaves out keeps whatever was stored before.
                   firstName = intent.getStringExtra("first_name");
                   if (this.firstName != null && !this.firstName.equalsIgnoreCase("")) {
                       CommonMethods.putActivityValue(this.getActivity(), "first_name ", this.firstName);
                   }

                   lastName = intent.getStringExtra("last_name");
                   if (this.lastName != null && !this.lastName.equalsIgnoreCase("")) {
                       CommonMethods.putActivityValue(this.getActivity(), "last_name ", this.lastName);
                   }
                   gender = intent.getStringExtra("gender");
                   if (this.gender != null && !this.gender.equalsIgnoreCase("") && !this.gender.equalsIgnoreCase("Select")) {
                       CommonMethods.putActivityValue(this.getActivity(), "gender", this.gender);
                   }
                   gender = intent.getStringExtra("gender");
                   if (this.gender != null && !this.gender.equalsIgnoreCase("") && !this.gender.equalsIgnoreCase("Select")) {
                       CommonMethods.putActivityValue(this.getActivity(), "gender", this.gender);
                   }

                   try {
                       // displayToIsoDate converts the screen's display date. If it throws,
                       // dateOfBirth keeps the raw extra, which is then stored unchanged.
                       dateOfBirth = intent.getStringExtra("dateofBirth");

                       final String formattedDob = CoverageDashboardHelper.displayToIsoDate(dateOfBirth);

                       dateOfBirth = formattedDob;
                       System.out.println("prroocce 22 ");
                   } catch (Exception ex) {
                       ex.printStackTrace();
                   }

                   if (dateOfBirth != null && !dateOfBirth.equalsIgnoreCase("")) {
                       CommonMethods.putActivityValue(this.getActivity(), "dob", this.dateOfBirth);
                   }
                   try {
                       emergencyContact = intent.getStringExtra("emergency_contact");
                   } catch (Exception ex) {
                       ex.printStackTrace();
                   }
                   if (emergencyContact != null && !emergencyContact.equalsIgnoreCase("")) {
                       CommonMethods.putActivityValue(this.getActivity(), "emergency_contact", this.emergencyContact);
                   }
                   // specialityId is kept only in the field; it is not written to any activity
                   // value.
                   specialityId = intent.getStringExtra("speciality_id");
                   if (specialityId != null && !specialityId.equalsIgnoreCase("")) {
                   }


                   System.out.println("prroocce ent 33 ");

               }
               catch ( Exception ex) {
                   ex.printStackTrace();
               }

                if (AppointmentPaymentOptionsFragment.bookingFlow == 2 || paymentEnabled.equals("True")) {
                    resubmitPending = true;
                } else {
                    createAppointment();
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Reads stored booking values first, then binds the views, then either starts the OTP mode or
     * fires the unprompted submission. The order matters because both paths read feeAmount,
     * paymentEnabled and the bound views.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        createAppointmentForCenter = inflater.inflate(R.layout.fragment_appointment_confirm_otp, container, false);

        // A standard Android View setting: touches are discarded while another visible window
        // covers this view.
        createAppointmentForCenter.setFilterTouchesWhenObscured(true);

        // feeAmount and paymentEnabled must be read before the visibility rule below, which parses
        // and compares them.
        feeAmount = CommonMethods.getActivityValue(getActivity(), "fv_appointment_amount ");
        paymentEnabled=EcardHelper.getLoginValue(getActivity(),"payment", CommonMethods.cashlessCheckedKey);
        mobile = CommonMethods.getActivityValue(getActivity(), "mobile");

        Gson gson =new Gson();
        String json = EcardHelper.getLoginValue(getActivity(), "login", CommonMethods.diagnosticsListKey);
        if (json != null && !json.equalsIgnoreCase("")) {
             diagnosticTests = gson.fromJson(json, new TestPreviewListTypeToken(this).getType());
        }

        otpLayout=createAppointmentForCenter.findViewById(R.id.otpLayout);

        // The first match wins. paymentEnabled "True" shows the OTP input; otherwise bookingFlow 1
        // hides it; otherwise a fee of "0" or less hides it. Any remaining case, e.g. a flow other
        // than 1 with fee "250", shows it.
        if (paymentEnabled.equals("True")) {
            otpLayout.setVisibility(View.VISIBLE);
        }else if (AppointmentPaymentOptionsFragment.bookingFlow==1) {
            otpLayout.setVisibility(View.GONE);
        } else if (Double.parseDouble(feeAmount) <= 0) {
            otpLayout.setVisibility(View.GONE);
        }else{
            otpLayout.setVisibility(View.VISIBLE);
        }

        otpEditText = createAppointmentForCenter.findViewById(R.id.opt_et);
        timerText = createAppointmentForCenter.findViewById(R.id.timer);
        timerText.setTypeface(null);
        otpHintView = createAppointmentForCenter.findViewById(R.id.otp_hint_tv);
        resendParentLayout = createAppointmentForCenter.findViewById(R.id.resend_parent_ly);
        arrowLayout = createAppointmentForCenter.findViewById(R.id.button_arrow_ly);
        resendOtpText = createAppointmentForCenter.findViewById(R.id.resendOTPTxt);

        // Mobile is read again together with email, so the hint uses the current values.
        mobile = CommonMethods.getActivityValue(getActivity(), "mobile");
        email = CommonMethods.getActivityValue(getActivity(), "email");

        // The hint begins "Please type the OTP sent to ", then the mobile, then " and ". The email
        // is passed separately to CommonUtils.appendAndSetText together with the target view.
        CommonUtils.appendAndSetText(new StringBuilder("Please type the OTP sent to ").append(mobile).append(" and "), email, otpHintView);

        // Stays hidden until the first countdown finishes; onFinish makes it visible.
        resendOtpText.setVisibility(View.INVISIBLE);

        System.out.println("paayy nnnn " +AppointmentPaymentOptionsFragment.bookingFlow);
        // OTP mode. Reading SMS needs READ_SMS: if it is already granted the countdown starts at
        // once; otherwise request code 123 is raised, and onRequestPermissionsResult starts the
        // countdown on grant. In either case, SendOtpTask restarts the countdown when its post
        // completes.
        if(AppointmentPaymentOptionsFragment.bookingFlow==2 || paymentEnabled.equals("True")) {
            CommonMethods.setSmsReceiverEnabled(true, this.getActivity());

            // Check if the SMS read permission is already granted
            if (ContextCompat.checkSelfPermission(this.getActivity(), Manifest.permission.READ_SMS) == PackageManager.PERMISSION_GRANTED) {
                startResendTimer();

            } else {
                requestPermissions(new String[]{Manifest.permission.READ_SMS}, 123);
            }

            String forgotPassword = CommonMethods.getActivityValue(this.getActivity(), "forgot_password");
            // When "forgot_password" parses as true, the resend controls are hidden and only code
            // entry remains.
            if (CommonMethods.parseBooleanString(forgotPassword)) {
                resendParentLayout.setVisibility(View.GONE);
            } else {
                resendParentLayout.setVisibility(View.VISIBLE);
            }

            // Send the OTP
            String SEND_OTP_URL = "https://appointments.clinic.example:7744//api/hospital-app/send_appointment_otp/";

            // The OTP is sent on every view build in these modes, so a rebuilt view sends a fresh
            // code.
            if (CommonMethods.isNetworkConnected(this.getActivity())) {
                new SendOtpTask(SEND_OTP_URL, resendOtpText).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                CommonMethods.profileCompleteness(this.getActivity(), "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
            }

            // Set click listeners
            OtpSendClickListener resendOtpClickListener = new OtpSendClickListener(this);
            // Resend and submit actions are wired only in OTP mode; outside it, these views get no
            // listeners here.
            resendOtpText.setOnClickListener(resendOtpClickListener);

            OtpClickListener buttonArrowClickListener = new OtpClickListener(this);
            arrowLayout.setOnClickListener(buttonArrowClickListener);

            try{
                // The activity's static refreshLocationLayout is hidden in this mode. A failure,
                // e.g. while it is unset, is only logged.
                ScreenDiagnosticsActivity.refreshLocationLayout.setVisibility(View.GONE);
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }else{

            System.out.println("ffffee in otp screen " + feeAmount);
            // Outside the OTP modes the request goes out the first time the view is built, with no
            // user action. A fee of zero or less always uses the center, send_otp=true variant.
            if(savedInstanceState == null && !appointmentRequested) {
                // The flag is raised before the call, so even a failed or offline attempt is not
                // repeated by this instance.
                appointmentRequested = true;
                if(Double.parseDouble(feeAmount)<=0){
                    createAppointmentWithoutOtp();
                }else{
                    createAppointment();
                }
            }

        }


        return createAppointmentForCenter;
    }

    /**
     * Only request 123 is handled, and it checks the live permission again instead of reading
     * grantResults. On denial nothing starts here; the countdown still begins when SendOtpTask
     * completes.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 123:
                if (ContextCompat.checkSelfPermission(this.getActivity(), Manifest.permission.READ_SMS) == PackageManager.PERMISSION_GRANTED) {
                    // The SMS read permission has been granted
                    startResendTimer();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends {"mobile": ...} to the OTP endpoint; the constructor keeps only the URL. Its progress
     * dialog is its own, separate from CreateAppointmentTask's.
     */
    public class SendOtpTask extends AsyncTask<Void, Void, String> {
        public ProgressDialog progressDialog;
        public String url = null;

        public SendOtpTask(String url, TextView resendOtpText) {
            this.url = url;

        }

        @Override
        public String doInBackground(Void... params) {
            JSONObject requestBody = new JSONObject();
            try {
                // mobile is read when the background work runs, not when the task is created.
                requestBody.put("mobile", mobile);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return ApiClient.postJson(AppointmentOtpFragment.this.getActivity(), url, requestBody.toString());
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            // The countdown restarts on every completion, before the reply is checked, so a failed
            // send still hides the resend link for the full duration.
            startResendTimer();

            if (result != null) {

                // Two exact reply texts count as transport failures: the first shows an error
                // alert, the second a toast. Anything else is parsed as JSON. Only a true
                // "SUCCESS" shows "OTP has been sent."; a missing key or bad JSON is just logged.
                if (result.equals(" Oops!!! Something went wrong. Please try again later.")) {
                    CommonMethods.showErrorAlert(AppointmentOtpFragment.this.getActivity(), " Oops!!! Something went wrong. Please try again later.");
                } else if (result.equals("No Internet Connection Detected Please make sure that your Wi-Fi or mobile data are turned on, and try again!")) {
                    AppUtils.showActivityToastWithLength(AppointmentOtpFragment.this.getActivity(), "No Internet Connection Detected Please make sure that your Wi-Fi or mobile data are turned on, and try again!", false);
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(result);

                        if (jsonObject.getBoolean("SUCCESS")) {
                            AppUtils.showActivityToastWithLength(AppointmentOtpFragment.this.getActivity(), "OTP has been sent.", false);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            try {
                // Dismissed only while showing, so a dialog that is already closed is left alone.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            try {
                // Stops a running countdown so no resend prompt appears while the send is in
                // flight; onPostExecute starts a fresh one.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }


            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // Non-cancelable, so the user cannot back out of the dialog while the send is pending.
            progressDialog = new ProgressDialog(AppointmentOtpFragment.this.getActivity(), R.style.MyTheme);
            progressDialog.setMessage("Loading");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    /**
     * Shows the timer text and cancels any previous countdown, so only one runs. It then counts
     * down timerDurationMillis in 1,000 ms steps, hiding the resend link on each tick and swapping
     * the timer for the link at the end. Every start resets the full 30 seconds.
     */
    public void startResendTimer() {
        timerText.setVisibility(View.VISIBLE);
        if (timerFirstRun) {
            timerFirstRun = false;
        }
        if (countDownTimer != null) {
            try {
                countDownTimer.cancel();
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }
        countDownTimer = new CountDownTimer(timerDurationMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                resendOtpText.setVisibility(View.INVISIBLE);

                // Shows minutes, then seconds within the minute. For 75,000 ms left, toMinutes
                // gives 1 and toSeconds gives 75, and 75 − 60 = 15, so the text is "01 : 15 ".
                // With the 30-second default the minutes part stays "00".
                String remainingTime = String.format("%02d : %02d ",
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished),
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));

                // Written to the static timerText, so the countdown appears in the most recently
                // bound layout.
                CommonUtils.setTextConcat("", remainingTime, timerText);
            }

            // Runs once when time is up. The resend link becomes usable and the countdown text
            // disappears. These are the static views, so the layout changed may be another
            // instance's.
            @Override
            public void onFinish() {
                try {
                    resendOtpText.setVisibility(View.VISIBLE);
                    timerText.setVisibility(View.GONE);
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }
        }.start();
    }

    @Override
    public void onStart() {
        super.onStart();


    }

    /**
     * Registration here pairs with the unregister in onPause, so the receiver is active exactly
     * while the fragment is resumed.
     */
    @Override
    public void onResume() {
        // Register the SmsReceiver
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(
                smsReceiver, new IntentFilter("otp"));

        super.onResume();
        // In the SMS or wallet modes, the first resume after the extra-data screen returns
        // resubmits once with the OTP currently in the field. onActivityResult only marks that
        // resubmit as pending in those modes.
        if(additionalDataRequired && resubmitPending) {
            if (AppointmentPaymentOptionsFragment.bookingFlow == 2 || paymentEnabled.equals("True")) {
                // Cleared before the call, so a later resume does not send the same request again.
                resubmitPending = false;
                verifyAndCreateAppointment();
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();

        // Removes the receiver registered in onResume. A broadcast sent while the fragment is
        // paused is not delivered to it.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(
                smsReceiver);
    }

    /**
     * Cancels the shared static countdown, which also stops one started by another instance.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        try{
            if(countDownTimer!=null){
                countDownTimer.cancel();
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Cancels the shared countdown again on detach, so the timer stops even on a path where
     * onDestroy has not yet run.
     */
    @Override
    public void onDetach() {
        super.onDetach();

        try{
            if(countDownTimer!=null){
                countDownTimer.cancel();
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
}
