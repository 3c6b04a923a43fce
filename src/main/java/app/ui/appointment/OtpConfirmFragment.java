/*
 * Runs the last step of booking an appointment. It decides whether an OTP is needed, requests the
 * OTP and fills it in from a broadcast, builds the create-appointment JSON and posts it, then acts
 * on the server's status code. onCreateView picks the path from paymentFlag,
 * AppointmentPaymentOptionsFragment.flowState and the stored amount: OTP flows call requestOtp and
 * wait for submitOtpBooking, an amount due without an OTP calls bookAppointment, and a zero amount
 * builds and posts the payload inline. Inputs come from string values stored on the activity and
 * from the ScreenAppointmentNew flow values, and a success reply writes patient and appointment
 * slugs back there. A status "2" reply sets needPatientDetails and opens AdditionDataActivity,
 * whose result is stored before the booking is retried.
 */
package app.ui.appointment;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.call.net.ApiClient;
import app.sync.SyncTask;
import app.core.validation.InputValidator;
import app.claims.upload.CoverageDashboardHelper;
import app.claims.upload.EcardHelper;
import app.text.CommonUtils;
import app.util.AppUtils;

import com.peltezo.vidalhealth.Common.Activity.AdditionDataActivity;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.VcOne.Activity.ScreenAppointmentNew;

import java.io.PrintStream;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the per-screen state that the payload builders and both AsyncTasks read. The widget fields
 * are filled in onCreateView, so bookAppointment, submitOtpBooking, verifyOtp and the timer must
 * only run after the view exists, or they dereference null views.
 */
public class OtpConfirmFragment extends Fragment {

    /**
     * The framework re-creates fragments through this no-argument constructor, so all setup
     * belongs in the lifecycle methods rather than here.
     */
    public OtpConfirmFragment() {
        // Required empty public constructor
    }

    public String className = this.getClass().getName();
    public View rootView, buttonArrowLayout;
    public LinearLayout resendParent;
    public EditText otpInput;
    /**
     * These are static, so they are shared by every instance and outlive this one. Each
     * onCreateView points them at the newest view's widgets, and the countdown callbacks always
     * write to whichever widgets they point to at that moment.
     */
    public static TextView resendOtpText, timerText;
    /**
     * Only one countdown exists at a time because startResendTimer cancels this before it creates
     * a new one. SendOtpTask.onPreExecute, onDetach and onDestroy also cancel it.
     */
    public static CountDownTimer countDownTimer;
    public Boolean timerFirstRun = true;
    /**
     * Countdown length in milliseconds. 30000 gives roughly thirty one-second ticks before the
     * resend link is shown again.
     */
    public long timerDuration = 30000L;
    public TextView otpHint;
    /**
     * Both are read from activity values in onCreateView and shown in the hint. SendOtpTask sends
     * only mobile.
     */
    public String mobile, email;
    /**
     * Kept as the raw stored string. It is parsed with Double.parseDouble in onCreateView and in
     * CreateAppointmentTask.onPostExecute, so a null value throws NullPointerException there and a
     * non-numeric one throws NumberFormatException.
     */
    public String amount;
    public RelativeLayout otpLayout;
    /**
     * The cashless-checked login value. Only the exact, case-sensitive string "True" selects the
     * wallet OTP path. Every use calls equals on this field, so it must be non-null.
     */
    public String paymentFlag;
    /**
     * Set only by status "2". It changes which patient block the payload builders send.
     */
    public boolean needPatientDetails = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * verifyOtp sets this after validation. submitOtpBooking reads the text field again instead of
     * this value.
     */
    public String otp = "";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // setFilterTouchesWhenObscured makes the view drop touches that arrive while another
        // window covers it.
        rootView = inflater.inflate(R.layout.fragment_appointment_confirm_otp, container, false);
        rootView.setFilterTouchesWhenObscured(true);

         // The key ends with a space. Every read of the amount in this class uses the same
         // spelling, so any new read or write must match it character for character.
         amount= CommonMethods.getActivityValue(getActivity(),
                        "fv_appointment_amount ");
        paymentFlag = EcardHelper.getLoginValue(getActivity(),
                "payment", CommonMethods.cashlessCheckedKey);

        /*for  mob no and email adderss*/
        mobile = CommonMethods.getActivityValue(getActivity(),
                "mobile");

         // The order of the checks below matters: the wallet flag wins over flowState. For
         // example, paymentFlag "False", flowState 0 and amount "250" show the OTP layout. Amount
         // "0" or "-5" hides it, and flowState 1 hides it whatever the amount is.
         otpLayout = rootView.findViewById(R.id.otpLayout);

        if(paymentFlag.equals("True")){
            otpLayout.setVisibility(View.VISIBLE);
        }
       else if (AppointmentPaymentOptionsFragment.flowState == 1) {
            otpLayout.setVisibility(View.GONE);
        } else {
            // A positive amount shows the layout. A non-numeric amount throws out of onCreateView
            // here, so no view is returned.
            if (!(Double.parseDouble(amount) <= 0)) {
                otpLayout.setVisibility(View.VISIBLE);
            } else {
                otpLayout.setVisibility(View.GONE);
            }
        }

        otpInput = rootView.findViewById(R.id.opt_et);
        // Assigning the static timerText here points any running countdown, even one started by an
        // earlier instance, at this view's widget.
        timerText = rootView.findViewById(R.id.timer);
        Activity currentActivity = Constants.currentActivity;
        timerText.setTypeface(null);

        otpHint = rootView.findViewById(R.id.otp_hint_tv);
        resendParent = rootView.findViewById(R.id.resend_parent_ly);
        buttonArrowLayout = rootView.findViewById(R.id.button_arrow_ly);
        resendOtpText = rootView.findViewById(R.id.resendOTPTxt);
        mobile = CommonMethods.getActivityValue(getActivity(),
                "mobile");
        email = CommonMethods.getActivityValue(getActivity(),
                "email");
        CommonUtils.appendAndSetText(CommonUtils.newBuilderWithString("Please type the OTP sent to ").append(mobile).append(" and "),email,otpHint);
        // The link stays hidden until the countdown finishes. INVISIBLE rather than GONE keeps its
        // space in the layout, so the screen does not shift when the link appears.
        resendOtpText.setVisibility(View.INVISIBLE);


        System.out.println(CommonUtils.newBuilderWithString("ssseeeel  ").append(AppointmentPaymentOptionsFragment.flowState).toString());


        // OTP path, taken for flowState 2 or the wallet flag. The OTP is requested at once and
        // listeners are attached to the resend link and the arrow. The booking then waits until
        // verifyOtp or submitOtpBooking runs.
        if(AppointmentPaymentOptionsFragment.flowState == 2 || paymentFlag.equals("True")){
            requestOtp();
            resendOtpText.setOnClickListener(new SendOtpClickListener(this));
            buttonArrowLayout.setOnClickListener(new HospitalClickListener(this));
            try {
                // Any exception, such as a null static layout, is caught and printed, so the OTP
                // screen still appears.
                ScreenAppointmentNew.refreshLocationLayout.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else{
            PrintStream out = System.out;
            CommonUtils.appendAndPrint(CommonUtils.newBuilderWithString("ffffee in otp screen "), amount, out);
            // Non-OTP path with an amount due. bookAppointment posts the booking directly, with
            // payment_type online when flowState is 1 and center otherwise.
            if(!(Double.parseDouble(amount) <= 0)) {
                if(paymentFlag.equals("True")){
                    System.out.println(CommonUtils.newBuilderWithString("sssleeectt  ").append(paymentFlag).toString());
                    requestOtp();
                    resendOtpText.setOnClickListener(new SendOtpClickListener(this));
                    buttonArrowLayout.setOnClickListener(new HospitalClickListener(this));
                    try {
                        ScreenAppointmentNew.refreshLocationLayout.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else{
                    bookAppointment();
                }
            }  else{
                // Nothing to pay: book right away
                System.out.println("crrreeee3 ");

                // Zero-amount booking, assembled inline. It follows the same steps as
                // bookAppointment except that send_otp is always true, payment_type is always
                // center, and flow values are read through the flowValues map instead of
                // getFlowValue.
                String otp = otpInput.getText().toString();
                CommonMethods.putActivityValue(getActivity(),
                       "fv_appointment_otp", otp);
                JSONObject otpBooking = new JSONObject();
                try {
                    String amount= CommonMethods.getActivityValue(getActivity(),
                            "fv_appointment_amount ");

                    String bsi = EcardHelper.getLoginValue(getActivity(),
                            "payment", CommonMethods.bsiKey);
                    String is_corporate = EcardHelper.getLoginValue(getActivity(),
                            "login", "is_corporate");
                    String cashless_deduct = EcardHelper.getLoginValue(getActivity(),
                            "payment", CommonMethods.cashlessCheckedKey);
                    String payable = EcardHelper.getLoginValue(getActivity(),
                            "payment", CommonMethods.remainingAmountKey);
                    EcardHelper.getLoginValue(getActivity(), "payment", CommonMethods.isAmountLessKey);

                    // Only a corporate login ("True" in any case) adds cashless keys. When
                    // cashless is also "True", payable, bsi and fee are sent; otherwise only
                    // cashless_deduct false is sent. A non-corporate or missing login value adds
                    // none of these keys.
                    if (is_corporate != null && !is_corporate.equalsIgnoreCase("")) {
                        if (is_corporate.equalsIgnoreCase("True")) {
                            if (cashless_deduct != null && !cashless_deduct.equalsIgnoreCase("")
                                    && cashless_deduct.equalsIgnoreCase("True")) {

                                // Strips the space-and-rupee suffix, so "450 ₹" becomes "450".
                                // payable must be non-null here, or contains throws into the outer
                                // catch and nothing is posted.
                                if (payable.contains(" ₹")) {
                                    payable = payable.replace(" ₹", "");
                                }
                                otpBooking.put("payable", payable);
                                otpBooking.put("cashless_deduct", true);
                                otpBooking.put("bsi", bsi);
                                otpBooking.put("fee", amount);

                            } else {
                                otpBooking.put("cashless_deduct", false);
                            }
                        }
                    }
                    otpBooking.put("send_otp", true);
                    otpBooking.put("hospital_branch_slug", CommonMethods.getActivityValue(getActivity(),
                           "hospital_branch_slug"));
                    otpBooking.put("specialist_type_slug", CommonMethods.getActivityValue(getActivity(),
                           "specialist_type_slug"));
                    otpBooking.put("specialist_slug", CommonMethods.getActivityValue(getActivity(),
                           "doctor_slug"));
                    // Empty defaults keep the null-and-empty checks below uniform. If a read
                    // throws partway through, the values read before it are kept and the rest stay
                    // empty.
                    String patient_full_name = "";
                    String gender = "";
                    String dob = "";
                    String patient_last_name = "";
                    String emergency_contact = "";

                    try {
                        patient_full_name = CommonMethods.getActivityValue(getActivity(), "first_name ");
                        patient_last_name = CommonMethods.getActivityValue(getActivity(), "last_name ");
                        gender = CommonMethods.getActivityValue(getActivity(), "gender");
                        dob = CommonMethods.getActivityValue(getActivity(), "dob");
                        emergency_contact = CommonMethods.getActivityValue(getActivity(), "emergency_contact");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    JSONObject existingPatientObj = new JSONObject();
                    JSONObject newPatientObj = new JSONObject();
                    // This becomes "2" as soon as any of the five stored values is present, and
                    // stays empty otherwise. For example, a stored dob alone still gives "2".
                    String isRequiredFields = "";
                    if (patient_full_name != null && !patient_full_name.equalsIgnoreCase("")) {
                        existingPatientObj.put("patient_full_name", patient_full_name);
                        newPatientObj.put("patient_full_name", patient_full_name);
                        isRequiredFields = "2";
                    }
                    if (patient_last_name != null && !patient_last_name.equalsIgnoreCase("")) {
                        existingPatientObj.put("patient_last_name", patient_last_name);
                        newPatientObj.put("patient_last_name", patient_last_name);
                        isRequiredFields = "2";
                    }
                    // "Select" is treated the same as an empty gender, so that value is never sent
                    // as a gender.
                    if (gender != null && !gender.equalsIgnoreCase("") && !gender.equalsIgnoreCase("Select")) {
                        existingPatientObj.put("patient_gender", gender);
                        newPatientObj.put("patient_gender", gender);
                        isRequiredFields = "2";
                    }
                    if (dob != null && !dob.equalsIgnoreCase("")) {
                        existingPatientObj.put("patient_dob", dob);
                        newPatientObj.put("patient_dob", dob);
                        isRequiredFields = "2";
                    }
                    if (emergency_contact != null && !emergency_contact.equalsIgnoreCase("")) {
                        existingPatientObj.put("patient_emergency_contact", emergency_contact);
                        newPatientObj.put("patient_emergency_contact", emergency_contact);
                        isRequiredFields = "2";
                    }

                    String patientDetails = "";
                    try {
                        patientDetails = CommonMethods.getActivityValue(getActivity(), "patient_slug");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Patient blocks are added here only after a status "2" reply. A stored
                    // patient_slug sends existing_patient built from the stored values. Without a
                    // slug, new_patient mixes stored and flow values.
                    if (needPatientDetails) {

                        if (patientDetails != null && !patientDetails.equalsIgnoreCase("")) {
                            otpBooking.put("existing_patient", existingPatientObj);
                            otpBooking.put("isRequiredFields", isRequiredFields);
                        } else {
                            // For a new patient, the flow's dob always replaces the stored one.
                            // Gender, emergency contact and full name come from the flow only when
                            // the stored value is missing.
                            newPatientObj.put("patient_dob", ((ScreenAppointmentNew) getActivity()).flowValues.get("dob"));
                            if (gender == null || gender.equalsIgnoreCase("") || gender.equalsIgnoreCase("Select")) {
                                // Gender is cut to its first letter in upper case, so "female"
                                // becomes "F". An empty flow gender throws
                                // StringIndexOutOfBoundsException and a null one throws
                                // NullPointerException. Both reach the outer catch, so nothing is
                                // posted.
                                newPatientObj.put("patient_gender", ((ScreenAppointmentNew) getActivity()).flowValues.get("gender").toLowerCase().toUpperCase().substring(0, 1));
                            }
                            if (emergency_contact == null || emergency_contact.equalsIgnoreCase("")) {
                                try {
                                    // Only the first character of the upper-cased flow value is
                                    // put. A failure is caught locally, so the booking goes on and
                                    // the key is simply left out.
                                    newPatientObj.put("patient_emergency_contact", ((ScreenAppointmentNew) getActivity()).flowValues.get("emergency_contact").toLowerCase()
                                            .toUpperCase().substring(0, 1));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            if (patient_full_name == null || patient_full_name.equalsIgnoreCase("")) {
                                newPatientObj.put("patient_full_name", ((ScreenAppointmentNew) getActivity()).flowValues.get("full_name"));
                            }
                            newPatientObj.put("patient_mobile", ((ScreenAppointmentNew) getActivity()).flowValues.get("mobile"));
                            newPatientObj.put("patient_email", ((ScreenAppointmentNew) getActivity()).flowValues.get("email"));
                            otpBooking.put("new_patient", newPatientObj);
                            otpBooking.put("isRequiredFields", isRequiredFields);
                        }
                    }


                    // purpose_of_visit is sent whenever it is valid. lmp and edd are added only
                    // when the purpose equals "pregnancy" ignoring case, and each only when that
                    // value is itself valid.
                    if (CommonMethods.isValidString(((ScreenAppointmentNew) getActivity()).flowValues.get("purpose_of_visit"))) {
                        otpBooking.put("purpose_of_visit", ((ScreenAppointmentNew) getActivity()).flowValues.get("purpose_of_visit"));
                        if (((ScreenAppointmentNew) getActivity()).flowValues.get("purpose_of_visit").equalsIgnoreCase("pregnancy")) {
                            if (CommonMethods.isValidString(((ScreenAppointmentNew) getActivity()).flowValues.get("lmp"))) {
                                otpBooking.put("lmp", ((ScreenAppointmentNew) getActivity()).flowValues.get("lmp"));
                            }
                            if (CommonMethods.isValidString(((ScreenAppointmentNew) getActivity()).flowValues.get("edd"))) {
                                otpBooking.put("edd", ((ScreenAppointmentNew) getActivity()).flowValues.get("edd"));
                            }
                        }
                    }

                    // A stored patient_slug is sent as is. Otherwise a new_patient block is built
                    // from flow values, with guardian fields added for minors.
                    if (CommonMethods.isValidString(CommonMethods.getActivityValue(getActivity(), "patient_slug"))) {
                        CommonMethods.getActivityValue(getActivity(), "patient_slug");
                        otpBooking.put("patient_slug", CommonMethods.getActivityValue(getActivity(), "patient_slug"));
                    } else {
                        JSONObject patientObj = new JSONObject();
                        CommonMethods.getActivityValue(getActivity(),
                                "dob_age");
                        // dob_age is parsed even when needPatientDetails is true. A missing or
                        // non-numeric value throws NumberFormatException to the outer catch, and
                        // nothing is posted. An age such as "17" adds the guardian name and
                        // relationship; "18" and above take the branch without them.
                        if (Integer.parseInt(CommonMethods.getActivityValue(getActivity(), "dob_age")) < 18) {
                            try {
                                // Skipped when needPatientDetails is true, so the new_patient
                                // written by the earlier block is not overwritten. A null flow
                                // value passed to put removes that key rather than sending null.
                                if (!needPatientDetails) {

                                    patientObj.put("default_profile", ((ScreenAppointmentNew) getActivity()).flowValues.get("default_profile"));
                                    patientObj.put("patient_full_name", ((ScreenAppointmentNew) getActivity()).flowValues.get("full_name"));
                                    patientObj.put("patient_mobile", ((ScreenAppointmentNew) getActivity()).flowValues.get("mobile"));
                                    patientObj.put("patient_email", ((ScreenAppointmentNew) getActivity()).flowValues.get("email"));
                                    patientObj.put("patient_dob", ((ScreenAppointmentNew) getActivity()).flowValues.get("dob"));
                                    patientObj.put("patient_emergency_contact", ((ScreenAppointmentNew) getActivity()).flowValues.get("emergency_contact"));
                                    patientObj.put("patient_gender", ((ScreenAppointmentNew) getActivity()).flowValues.get("gender").toLowerCase().toUpperCase().substring(0, 1));
                                    patientObj.put("patient_guardian_full_name", CommonMethods.getActivityValue(getActivity(), "guardian_full_name"));
                                    patientObj.put("patient_guardian_relationship_with_patient", CommonMethods.getActivityValue(getActivity(), "guardian_relationship_with_patient"));
                                    otpBooking.put("new_patient", patientObj);
                                }
                            } catch (JSONException e) {
                                String err = "" + e;
                                e.printStackTrace();
                            }

                        } else {
                            try {

                                if (!needPatientDetails) {
                                    patientObj.put("default_profile", ((ScreenAppointmentNew) getActivity()).flowValues.get("default_profile"));
                                    patientObj.put("patient_full_name", ((ScreenAppointmentNew) getActivity()).flowValues.get("full_name"));
                                    patientObj.put("patient_mobile", ((ScreenAppointmentNew) getActivity()).flowValues.get("mobile"));
                                    patientObj.put("patient_email", ((ScreenAppointmentNew) getActivity()).flowValues.get("email"));
                                    patientObj.put("patient_dob", ((ScreenAppointmentNew) getActivity()).flowValues.get("dob"));
                                    patientObj.put("patient_emergency_contact", ((ScreenAppointmentNew) getActivity()).flowValues.get("emergency_contact"));
                                    patientObj.put("patient_gender", ((ScreenAppointmentNew) getActivity()).flowValues.get("gender").toLowerCase().toUpperCase().substring(0, 1));
                                    otpBooking.put("new_patient", patientObj);
                                }
                            } catch (JSONException e) {
                                String err = "" + e;
                                e.printStackTrace();
                            }
                        }
                    }
                    // scheduled_start_time is the stored date, one space, then the stored slot
                    // value. Both come from the same activity values as appointment_date.
                    otpBooking.put("appointment_date", CommonMethods.getActivityValue(getActivity(),
                            "appointment_date"));
                    otpBooking.put("scheduled_start_time", CommonMethods.getActivityValue(getActivity(),
                            "appointment_date") + " " + CommonMethods.getActivityValue(getActivity(),
                            "appointment_slots"));
                    // These flags are sent as the strings "False", while send_otp and
                    // cashless_deduct above are JSON booleans.
                    otpBooking.put("walkin", "False");
                    otpBooking.put("send_payment_link", "False");
                    otpBooking.put("payment_type", "center");
                } catch (Exception e) {
                    CommonUtils.logAndPrintException("exx", e);
                    // On any failure while building, the view is still returned but no request is
                    // made and no message is shown.
                    return rootView;
                }
                String targetUrl = "https://clinic-api.example:7744//api/hospital-app/create_appointment/v1";
                otpBooking.toString();

                // The network is checked before the task starts. Without a connection only a
                // dialog is shown, and the user must trigger the booking again.
                if (CommonMethods.isNetworkConnected(getActivity())) {
                    new CreateAppointmentTask(getActivity(), targetUrl, otpBooking).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    CommonMethods.showAlertDialog(getActivity(), "No Internet Connection Detected",
                            "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
                }
            }
        }



        return rootView;
    }

    /**
     * Builds the create-appointment payload without an OTP and posts it. It runs when an amount is
     * due and no OTP is asked for, and again after AdditionDataActivity returns outside OTP
     * flows. The same payload is built in three places: here, in submitOtpBooking and in the
     * zero-amount branch of onCreateView. They differ only in send_otp, the otp field and payment_type, so a new field
     * has to be added to all three.
     */
    public void bookAppointment(){
        // Whatever the OTP box holds, possibly nothing, is stored under fv_appointment_otp,
        // although this payload carries no otp field.
        String otp = otpInput.getText().toString();
        CommonMethods.putActivityValue(getActivity(),
                "fv_appointment_otp", otp);
        JSONObject otpBooking = new JSONObject();
        try {
            String amount= CommonMethods.getActivityValue(getActivity(),
                    "fv_appointment_amount ");

            String bsi = EcardHelper.getLoginValue(getActivity(),
                    "payment", CommonMethods.bsiKey);
            String is_corporate = EcardHelper.getLoginValue(getActivity(),
                    "login", "is_corporate");
            String cashless_deduct = EcardHelper.getLoginValue(getActivity(),
                    "payment", CommonMethods.cashlessCheckedKey);
            String payable = EcardHelper.getLoginValue(getActivity(),
                    "payment", CommonMethods.remainingAmountKey);
            EcardHelper.getLoginValue(getActivity(), "payment", CommonMethods.isAmountLessKey);

            // Same corporate and cashless rule as the other builders: the keys are added only for
            // a corporate login, and payable must be non-null when cashless is "True".
            if (is_corporate != null && !is_corporate.equalsIgnoreCase("")) {
                if (is_corporate.equalsIgnoreCase("True")) {
                    if (cashless_deduct != null && !cashless_deduct.equalsIgnoreCase("")
                            && cashless_deduct.equalsIgnoreCase("True")) {

                        if (payable.contains(" ₹")) {
                            payable = payable.replace(" ₹", "");
                        }
                        otpBooking.put("payable", payable);
                        otpBooking.put("cashless_deduct", true);
                        otpBooking.put("bsi", bsi);
                        otpBooking.put("fee", amount);

                    } else {
                        otpBooking.put("cashless_deduct", false);
                    }
                }
            }

            // send_otp is true only for flowState 1. Any other state, including the default, sends
            // false.
            if (AppointmentPaymentOptionsFragment.flowState == 1) {
                otpBooking.put("send_otp", true);
            } else {
                otpBooking.put("send_otp", false);
            }

            otpBooking.put("hospital_branch_slug", CommonMethods.getActivityValue(getActivity(),
                    "hospital_branch_slug"));
            otpBooking.put("specialist_type_slug", CommonMethods.getActivityValue(getActivity(),
                    "specialist_type_slug"));
            otpBooking.put("specialist_slug", CommonMethods.getActivityValue(getActivity(),
                    "doctor_slug"));

            String patient_full_name = "";
            String gender = "";
            String dob = "";
            String patient_last_name = "";
            String emergency_contact = "";

            // Stored values win over flow values in the patient blocks below. A read that throws
            // leaves the remaining fields empty instead of stopping the booking.
            try {
                patient_full_name = CommonMethods.getActivityValue(getActivity(), "first_name ");
                patient_last_name = CommonMethods.getActivityValue(getActivity(), "last_name ");
                gender = CommonMethods.getActivityValue(getActivity(), "gender");
                dob = CommonMethods.getActivityValue(getActivity(), "dob");
                emergency_contact = CommonMethods.getActivityValue(getActivity(), "emergency_contact");
            } catch (Exception e) {
                e.printStackTrace();
            }


            JSONObject existingPatientObj = new JSONObject();
            JSONObject newPatientObj = new JSONObject();
            String isRequiredFields = "";
            if (patient_full_name != null && !patient_full_name.equalsIgnoreCase("")) {
                existingPatientObj.put("patient_full_name", patient_full_name);
                newPatientObj.put("patient_full_name", patient_full_name);
                isRequiredFields = "2";
            }
            if (patient_last_name != null && !patient_last_name.equalsIgnoreCase("")) {
                existingPatientObj.put("patient_last_name", patient_last_name);
                newPatientObj.put("patient_last_name", patient_last_name);
                isRequiredFields = "2";
            }
            if (gender != null && !gender.equalsIgnoreCase("") && !gender.equalsIgnoreCase("Select")) {
                existingPatientObj.put("patient_gender", gender);
                newPatientObj.put("patient_gender", gender);
                isRequiredFields = "2";
            }
            if (dob != null && !dob.equalsIgnoreCase("")) {
                existingPatientObj.put("patient_dob", dob);
                newPatientObj.put("patient_dob", dob);
                isRequiredFields = "2";
            }
            if (emergency_contact != null && !emergency_contact.equalsIgnoreCase("")) {
                existingPatientObj.put("patient_emergency_contact", emergency_contact);
                newPatientObj.put("patient_emergency_contact", emergency_contact);
                isRequiredFields = "2";
            }

            String patientDetails = "";
            try {
                patientDetails = CommonMethods.getActivityValue(getActivity(), "patient_slug");
            } catch (Exception e) {
                e.printStackTrace();
            }

            // needPatientDetails is true only after a status "2" reply. A first attempt therefore
            // never sends existing_patient or isRequiredFields.
            if (needPatientDetails) {

                if (patientDetails != null && !patientDetails.equalsIgnoreCase("")) {
                    otpBooking.put("existing_patient", existingPatientObj);
                    otpBooking.put("isRequiredFields", isRequiredFields);
                } else {
                    // The flow dob replaces any stored dob for a new patient. Gender, emergency
                    // contact and name are taken from the flow only where the stored value is
                    // missing.
                    newPatientObj.put("patient_dob", ((ScreenAppointmentNew) getActivity()).getFlowValue("dob"));
                    if (gender == null || gender.equalsIgnoreCase("") || gender.equalsIgnoreCase("Select")) {
                        newPatientObj.put("patient_gender", ((ScreenAppointmentNew) getActivity()).getFlowValue("gender").toLowerCase().toUpperCase().substring(0, 1));
                    }
                    if (emergency_contact == null || emergency_contact.equalsIgnoreCase("")) {
                        try {
                            newPatientObj.put("patient_emergency_contact", ((ScreenAppointmentNew) getActivity()).getFlowValue("emergency_contact").toLowerCase()
                                    .toUpperCase().substring(0, 1));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (patient_full_name == null || patient_full_name.equalsIgnoreCase("")) {
                        newPatientObj.put("patient_full_name", ((ScreenAppointmentNew) getActivity()).getFlowValue("full_name"));
                    }
                    newPatientObj.put("patient_mobile", ((ScreenAppointmentNew) getActivity()).getFlowValue("mobile"));
                    newPatientObj.put("patient_email", ((ScreenAppointmentNew) getActivity()).getFlowValue("email"));
                    otpBooking.put("new_patient", newPatientObj);
                    otpBooking.put("isRequiredFields", isRequiredFields);
                }
            }


            // getFlowValue is called on the activity cast to ScreenAppointmentNew. A host activity
            // of another type makes the cast throw ClassCastException, which the outer catch logs
            // before stopping.
            if (CommonMethods.isValidString(((ScreenAppointmentNew) getActivity()).getFlowValue("purpose_of_visit"))) {
                otpBooking.put("purpose_of_visit", ((ScreenAppointmentNew) getActivity()).getFlowValue("purpose_of_visit"));
                if (((ScreenAppointmentNew) getActivity()).getFlowValue("purpose_of_visit").equalsIgnoreCase("pregnancy")) {
                    if (CommonMethods.isValidString(((ScreenAppointmentNew) getActivity()).getFlowValue("lmp"))) {
                        otpBooking.put("lmp", ((ScreenAppointmentNew) getActivity()).getFlowValue("lmp"));
                    }
                    if (CommonMethods.isValidString(((ScreenAppointmentNew) getActivity()).getFlowValue("edd"))) {
                        otpBooking.put("edd", ((ScreenAppointmentNew) getActivity()).getFlowValue("edd"));
                    }
                }
            }

            // With no stored slug, the age check below decides whether guardian fields join the
            // new_patient block.
            if (CommonMethods.isValidString(CommonMethods.getActivityValue(getActivity(), "patient_slug"))) {
                CommonMethods.getActivityValue(getActivity(), "patient_slug");
                otpBooking.put("patient_slug", CommonMethods.getActivityValue(getActivity(), "patient_slug"));
            } else {
                JSONObject patientObj = new JSONObject();
                CommonMethods.getActivityValue(getActivity(),
                        "dob_age");
                // Integer.parseInt needs a numeric dob_age. For example, "12" adds the guardian
                // keys, and "30" builds the same block without them.
                if (Integer.parseInt(CommonMethods.getActivityValue(getActivity(), "dob_age")) < 18) {
                    try {
                        // When needPatientDetails is true this block is skipped, so the
                        // new_patient from the patient-details branch stays in the payload.
                        if (!needPatientDetails) {

                            patientObj.put("default_profile", ((ScreenAppointmentNew) getActivity()).getFlowValue("default_profile"));
                            patientObj.put("patient_full_name", ((ScreenAppointmentNew) getActivity()).getFlowValue("full_name"));
                            patientObj.put("patient_mobile", ((ScreenAppointmentNew) getActivity()).getFlowValue("mobile"));
                            patientObj.put("patient_email", ((ScreenAppointmentNew) getActivity()).getFlowValue("email"));
                            patientObj.put("patient_dob", ((ScreenAppointmentNew) getActivity()).getFlowValue("dob"));
                            patientObj.put("patient_emergency_contact", ((ScreenAppointmentNew) getActivity()).getFlowValue("emergency_contact"));
                            patientObj.put("patient_gender", ((ScreenAppointmentNew) getActivity()).getFlowValue("gender").toLowerCase().toUpperCase().substring(0, 1));
                            patientObj.put("patient_guardian_full_name", CommonMethods.getActivityValue(getActivity(), "guardian_full_name"));
                            patientObj.put("patient_guardian_relationship_with_patient", CommonMethods.getActivityValue(getActivity(), "guardian_relationship_with_patient"));
                            otpBooking.put("new_patient", patientObj);
                        }
                    } catch (JSONException e) {
                        String err = "" + e;
                        e.printStackTrace();
                    }

                } else {
                    try {

                        if (!needPatientDetails) {
                            patientObj.put("default_profile", ((ScreenAppointmentNew) getActivity()).getFlowValue("default_profile"));
                            patientObj.put("patient_full_name", ((ScreenAppointmentNew) getActivity()).getFlowValue("full_name"));
                            patientObj.put("patient_mobile", ((ScreenAppointmentNew) getActivity()).getFlowValue("mobile"));
                            patientObj.put("patient_email", ((ScreenAppointmentNew) getActivity()).getFlowValue("email"));
                            patientObj.put("patient_dob", ((ScreenAppointmentNew) getActivity()).getFlowValue("dob"));
                            patientObj.put("patient_emergency_contact", ((ScreenAppointmentNew) getActivity()).getFlowValue("emergency_contact"));
                            patientObj.put("patient_gender", ((ScreenAppointmentNew) getActivity()).getFlowValue("gender").toLowerCase().toUpperCase().substring(0, 1));
                            otpBooking.put("new_patient", patientObj);
                        }
                    } catch (JSONException e) {
                        String err = "" + e;
                        e.printStackTrace();
                    }
                }
            }
            otpBooking.put("appointment_date", CommonMethods.getActivityValue(getActivity(),
                    "appointment_date"));
            otpBooking.put("scheduled_start_time", CommonMethods.getActivityValue(getActivity(),
                    "appointment_date") + " " + CommonMethods.getActivityValue(getActivity(),
                    "appointment_slots"));
            otpBooking.put("walkin", "False");
            otpBooking.put("send_payment_link", "False");

            // flowState 1 pays online. Every other state pays at the center on this path.
            if (AppointmentPaymentOptionsFragment.flowState == 1) {
                otpBooking.put("payment_type", "online");
            } else {
                otpBooking.put("payment_type", "center");
            }
        } catch (Exception e) {
            // Any exception while building the payload lands here and is only logged. This
            // includes a non-integer dob_age, an empty gender or a null form value. Nothing is
            // sent then.
            CommonUtils.logAndPrintException("exx", e);
            return;
        }
        String targetUrl = "https://clinic-api.example:7744//api/hospital-app/create_appointment/v1";
        otpBooking.toString();

        // CreateAppointmentTask runs on the thread pool executor, so it does not queue behind
        // other AsyncTasks on the default serial executor.
        if (CommonMethods.isNetworkConnected(getActivity())) {
            new OtpConfirmFragment.CreateAppointmentTask(getActivity(), targetUrl, otpBooking).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            CommonMethods.showAlertDialog(getActivity(), "No Internet Connection Detected",
                    "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
        }
    }


    public BroadcastReceiver otpReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // this will update the UI with message
            if (intent.getAction().equalsIgnoreCase("otp")) {
                String otp = intent.getStringExtra("message");
                otpInput.setText(otp);
                if (otp != null && !otp.equalsIgnoreCase("")) {
                    if (AppointmentPaymentOptionsFragment.flowState == 2 || paymentFlag.equals("True")) {

                        // The receiver passes this fragment to the static verifyOtp, which then
                        // reads the text box that was just filled.
                        verifyOtp(OtpConfirmFragment.this);
                    }
                }
            }
        }
    };

    /**
     * Validates the OTP in the fragment's text box with InputValidator.validateOtp. On success the
     * OTP is stored in otp and, if it is a valid string, submitOtpBooking runs and applies its own
     * six-character check. On failure only a short toast is shown.
     */
    public static void verifyOtp(OtpConfirmFragment fragment) {

        String otp = CommonUtils.trimmedText(fragment.otpInput);

        if (InputValidator.validateOtp(fragment.getActivity(), otp)) {
            fragment.otp = otp;
            if (CommonMethods.isValidString(otp)) {
                fragment.submitOtpBooking();
            }
        } else {
            AppUtils.showActivityToastWithLength(
                    fragment.getActivity(),
                    "OTP not entered correctly.",
                    Boolean.FALSE
            );
        }
    }



    /**
     * Posts the booking with the entered OTP. It stops with a toast when the field is empty or
     * shorter than six characters: "12345" is rejected, while "123456" and "1234567" pass this
     * check. The OTP is written to the activity values first and read back for the otp key.
     */
    public void submitOtpBooking() {

        String otp = otpInput.getText().toString();

        if (!CommonMethods.isValidString(otp)) {
            AppUtils.showActivityToast(getActivity(), "OTP is missing");
            return;
        }

        int otpLenth = otp.length();
        if (otpLenth < 6) {
            AppUtils.showActivityToast(getActivity(), "OTP is not complete");
            return;
        }
        // Must run before the payload is built, because the otp key below is read back from this
        // stored value rather than from the local variable.
        CommonMethods.putActivityValue(getActivity(),
                "fv_appointment_otp", otp);
        JSONObject otpBooking = new JSONObject();
        try {
            String amount= CommonMethods.getActivityValue(getActivity(),
                    "fv_appointment_amount ");

            String bsi = EcardHelper.getLoginValue(getActivity(),
                    "payment", CommonMethods.bsiKey);
            String is_corporate = EcardHelper.getLoginValue(getActivity(),
                    "login", "is_corporate");
            String cashless_deduct = EcardHelper.getLoginValue(getActivity(),
                    "payment", CommonMethods.cashlessCheckedKey);
            String payable = EcardHelper.getLoginValue(getActivity(),
                    "payment", CommonMethods.remainingAmountKey);
            EcardHelper.getLoginValue(getActivity(), "payment", CommonMethods.isAmountLessKey);

            // Same corporate and cashless rule as bookAppointment. A non-corporate login sends no
            // cashless keys at all.
            if (is_corporate != null && !is_corporate.equalsIgnoreCase("")) {
                if (is_corporate.equalsIgnoreCase("True")) {
                    if (cashless_deduct != null && !cashless_deduct.equalsIgnoreCase("")
                            && cashless_deduct.equalsIgnoreCase("True")) {

                        if (payable.contains(" ₹")) {
                            payable = payable.replace(" ₹", "");
                        }
                        otpBooking.put("payable", payable);
                        otpBooking.put("cashless_deduct", true);
                        otpBooking.put("bsi", bsi);
                        otpBooking.put("fee", amount);

                    } else {
                        otpBooking.put("cashless_deduct", false);
                    }
                }
            }
            // The OTP is sent as the string stored just above, so the value validated and the
            // value posted are the same.
            otpBooking.put("otp", CommonMethods.getActivityValue(getActivity(),
                    "fv_appointment_otp"));
            otpBooking.put("hospital_branch_slug", CommonMethods.getActivityValue(getActivity(),
                    "hospital_branch_slug"));
            otpBooking.put("specialist_type_slug", CommonMethods.getActivityValue(getActivity(),
                    "specialist_type_slug"));
            otpBooking.put("specialist_slug", CommonMethods.getActivityValue(getActivity(),
                    "doctor_slug"));
            String patient_full_name = "";
            String gender = "";
            String dob = "";
            String patient_last_name = "";
            String emergency_contact = "";

            try {
                patient_full_name = CommonMethods.getActivityValue(getActivity(), "first_name ");
                patient_last_name = CommonMethods.getActivityValue(getActivity(), "last_name ");
                gender = CommonMethods.getActivityValue(getActivity(), "gender");
                dob = CommonMethods.getActivityValue(getActivity(), "dob");
                emergency_contact = CommonMethods.getActivityValue(getActivity(), "emergency_contact");
            } catch (Exception e) {
                e.printStackTrace();
            }


            JSONObject existingPatientObj = new JSONObject();
            JSONObject newPatientObj = new JSONObject();
            // Any non-empty stored field marks isRequiredFields "2". This value is sent only when
            // needPatientDetails is true.
            String isRequiredFields = "";
            if (patient_full_name != null && !patient_full_name.equalsIgnoreCase("")) {
                existingPatientObj.put("patient_full_name", patient_full_name);
                newPatientObj.put("patient_full_name", patient_full_name);
                isRequiredFields = "2";
            }
            if (patient_last_name != null && !patient_last_name.equalsIgnoreCase("")) {
                existingPatientObj.put("patient_last_name", patient_last_name);
                newPatientObj.put("patient_last_name", patient_last_name);
                isRequiredFields = "2";
            }
            if (gender != null && !gender.equalsIgnoreCase("") && !gender.equalsIgnoreCase("Select")) {
                existingPatientObj.put("patient_gender", gender);
                newPatientObj.put("patient_gender", gender);
                isRequiredFields = "2";
            }
            if (dob != null && !dob.equalsIgnoreCase("")) {
                existingPatientObj.put("patient_dob", dob);
                newPatientObj.put("patient_dob", dob);
                isRequiredFields = "2";
            }
            if (emergency_contact != null && !emergency_contact.equalsIgnoreCase("")) {
                existingPatientObj.put("patient_emergency_contact", emergency_contact);
                newPatientObj.put("patient_emergency_contact", emergency_contact);
                isRequiredFields = "2";
            }

            String patientDetails = "";
            try {
                patientDetails = CommonMethods.getActivityValue(getActivity(), "patient_slug");
            } catch (Exception e) {
                e.printStackTrace();
            }

            // This block runs only after AdditionDataActivity has returned and needPatientDetails
            // was set by a status "2" reply.
            if (needPatientDetails) {

                if (patientDetails != null && !patientDetails.equalsIgnoreCase("")) {
                    otpBooking.put("existing_patient", existingPatientObj);
                    otpBooking.put("isRequiredFields", isRequiredFields);
                } else {
                    newPatientObj.put("patient_dob", ((ScreenAppointmentNew) getActivity()).getFlowValue("dob"));
                    if (gender == null || gender.equalsIgnoreCase("") || gender.equalsIgnoreCase("Select")) {
                        // A missing stored gender falls back to the flow gender's first letter, so
                        // "male" becomes "M". An empty flow gender aborts the whole booking
                        // through the outer catch.
                        newPatientObj.put("patient_gender", ((ScreenAppointmentNew) getActivity()).getFlowValue("gender").toLowerCase().toUpperCase().substring(0, 1));
                    }
                    if (emergency_contact == null || emergency_contact.equalsIgnoreCase("")) {
                        try {
                            newPatientObj.put("patient_emergency_contact", ((ScreenAppointmentNew) getActivity()).getFlowValue("emergency_contact").toLowerCase()
                                    .toUpperCase().substring(0, 1));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (patient_full_name == null || patient_full_name.equalsIgnoreCase("")) {
                        newPatientObj.put("patient_full_name", ((ScreenAppointmentNew) getActivity()).getFlowValue("full_name"));
                    }
                    newPatientObj.put("patient_mobile", ((ScreenAppointmentNew) getActivity()).getFlowValue("mobile"));
                    newPatientObj.put("patient_email", ((ScreenAppointmentNew) getActivity()).getFlowValue("email"));
                    otpBooking.put("new_patient", newPatientObj);
                    otpBooking.put("isRequiredFields", isRequiredFields);
                }
            }


            if (CommonMethods.isValidString(((ScreenAppointmentNew) getActivity()).getFlowValue("purpose_of_visit"))) {
                otpBooking.put("purpose_of_visit", ((ScreenAppointmentNew) getActivity()).getFlowValue("purpose_of_visit"));
                if (((ScreenAppointmentNew) getActivity()).getFlowValue("purpose_of_visit").equalsIgnoreCase("pregnancy")) {
                    if (CommonMethods.isValidString(((ScreenAppointmentNew) getActivity()).getFlowValue("lmp"))) {
                        otpBooking.put("lmp", ((ScreenAppointmentNew) getActivity()).getFlowValue("lmp"));
                    }
                    if (CommonMethods.isValidString(((ScreenAppointmentNew) getActivity()).getFlowValue("edd"))) {
                        otpBooking.put("edd", ((ScreenAppointmentNew) getActivity()).getFlowValue("edd"));
                    }
                }
            }

            // The slug is read three times; the value sent is from the last read, after the
            // validity check.
            if (CommonMethods.isValidString(CommonMethods.getActivityValue(getActivity(), "patient_slug"))) {
                CommonMethods.getActivityValue(getActivity(), "patient_slug");
                otpBooking.put("patient_slug", CommonMethods.getActivityValue(getActivity(), "patient_slug"));
            } else {
                JSONObject patientObj = new JSONObject();
                CommonMethods.getActivityValue(getActivity(),
                        "dob_age");
                // A dob_age that is not an integer aborts the booking here even when
                // needPatientDetails is true, because the parse comes before the
                // needPatientDetails check.
                if (Integer.parseInt(CommonMethods.getActivityValue(getActivity(), "dob_age")) < 18) {
                    try {
                        if (!needPatientDetails) {

                            patientObj.put("default_profile", ((ScreenAppointmentNew) getActivity()).getFlowValue("default_profile"));
                            patientObj.put("patient_full_name", ((ScreenAppointmentNew) getActivity()).getFlowValue("full_name"));
                            patientObj.put("patient_mobile", ((ScreenAppointmentNew) getActivity()).getFlowValue("mobile"));
                            patientObj.put("patient_email", ((ScreenAppointmentNew) getActivity()).getFlowValue("email"));
                            patientObj.put("patient_dob", ((ScreenAppointmentNew) getActivity()).getFlowValue("dob"));
                            patientObj.put("patient_emergency_contact", ((ScreenAppointmentNew) getActivity()).getFlowValue("emergency_contact"));
                            patientObj.put("patient_gender", ((ScreenAppointmentNew) getActivity()).getFlowValue("gender").toLowerCase().toUpperCase().substring(0, 1));
                            patientObj.put("patient_guardian_full_name", CommonMethods.getActivityValue(getActivity(), "guardian_full_name"));
                            patientObj.put("patient_guardian_relationship_with_patient", CommonMethods.getActivityValue(getActivity(), "guardian_relationship_with_patient"));
                            otpBooking.put("new_patient", patientObj);
                        }
                    } catch (JSONException e) {
                        String err = "" + e;
                        e.printStackTrace();
                    }

                } else {
                    try {

                        if (!needPatientDetails) {
                            patientObj.put("default_profile", ((ScreenAppointmentNew) getActivity()).getFlowValue("default_profile"));
                            patientObj.put("patient_full_name", ((ScreenAppointmentNew) getActivity()).getFlowValue("full_name"));
                            patientObj.put("patient_mobile", ((ScreenAppointmentNew) getActivity()).getFlowValue("mobile"));
                            patientObj.put("patient_email", ((ScreenAppointmentNew) getActivity()).getFlowValue("email"));
                            patientObj.put("patient_dob", ((ScreenAppointmentNew) getActivity()).getFlowValue("dob"));
                            patientObj.put("patient_emergency_contact", ((ScreenAppointmentNew) getActivity()).getFlowValue("emergency_contact"));
                            patientObj.put("patient_gender", ((ScreenAppointmentNew) getActivity()).getFlowValue("gender").toLowerCase().toUpperCase().substring(0, 1));
                            otpBooking.put("new_patient", patientObj);
                        }
                    } catch (JSONException e) {
                        String err = "" + e;
                        e.printStackTrace();
                    }
                }
            }
            otpBooking.put("appointment_date", CommonMethods.getActivityValue(getActivity(),
                    "appointment_date"));
            otpBooking.put("scheduled_start_time", CommonMethods.getActivityValue(getActivity(),
                    "appointment_date") + " " + CommonMethods.getActivityValue(getActivity(),
                    "appointment_slots"));
            otpBooking.put("walkin", "False");
            otpBooking.put("send_payment_link", "False");

            // Priority order: flowState 1 gives online; otherwise the wallet flag gives wallet and
            // sets Constants.paymentMode to 5; otherwise center. paymentMode is changed only on
            // the wallet branch.
            if (AppointmentPaymentOptionsFragment.flowState == 1) {
                otpBooking.put("payment_type", "online");
            } else if(paymentFlag.equals("True")){
                Constants.paymentMode = 5;
                otpBooking.put("payment_type", "wallet");
            }
            else{
                otpBooking.put("payment_type", "center");
            }
        } catch (Exception e) {
            // A build failure is only logged. The OTP stays stored under fv_appointment_otp, and
            // the user can submit again.
            CommonUtils.logAndPrintException("exx", e);
            return;
        }
        String targetUrl = "https://clinic-api.example:7744//api/hospital-app/create_appointment/v1";
        otpBooking.toString();

        if (CommonMethods.isNetworkConnected(getActivity())) {
            new CreateAppointmentTask(getActivity(), targetUrl, otpBooking).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            CommonMethods.showAlertDialog(getActivity(), "No Internet Connection Detected",
                    "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
        }
    }


    /**
     * Starts an OTP round. It calls CommonMethods.setSmsReceiverEnabled with true, asks for
     * READ_SMS if needed, shows or hides the resend row, then posts the mobile number with
     * SendOtpTask. The countdown starts here only when permission is already granted; otherwise
     * onRequestPermissionsResult may start it, and SendOtpTask.onPostExecute starts it again
     * either way.
     */
    public void requestOtp() {
        CommonMethods.setSmsReceiverEnabled(true, getActivity());
        int readOtpPermission = ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.READ_SMS);

        if (readOtpPermission == PackageManager.PERMISSION_GRANTED) {
            startResendTimer();
        } else {
            String[] permissions = {Manifest.permission.READ_SMS};
            // Request code 123 must match the check in onRequestPermissionsResult, or the timer
            // will not start after the user grants permission.
            requestPermissions(permissions, 123);

        }

        // When forgot_password parses as true the resend row is hidden, so the user cannot ask for
        // another OTP from this screen.
        if (CommonMethods.parseBooleanString(
                CommonMethods.getActivityValue(getActivity(),
                        "forgot_password"))) {

            resendParent.setVisibility(View.GONE);
        } else {
            resendParent.setVisibility(View.VISIBLE);
        }


        String targetUrl = "https://clinic-api.example:7744//api/hospital-app/send_appointment_otp/";
        // Without a connection a dialog is shown and no OTP is sent, although the countdown may
        // already be running from above.
        if (CommonMethods.isNetworkConnected(getActivity())) {
            new SendOtpTask(targetUrl, resendOtpText).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            CommonMethods.showAlertDialog(getActivity(),
                    "No Internet Connection Detected",
                    "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {


        // Only the READ_SMS request from requestOtp is handled. The permission is checked again
        // instead of read from grantResults, and a denial starts no timer here.
        if (requestCode == 123) {
            int readOtpPermission = ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.READ_SMS);
            if (readOtpPermission == PackageManager.PERMISSION_GRANTED) {
                startResendTimer();
            }
        }
    }

    // Stores the additional patient details and retries the booking.
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the one used when status "2" starts AdditionDataActivity.
        // resultCode is not checked. A null data makes the first read throw into the catch, and
        // the booking is still retried with whatever is already stored: submitOtpBooking in OTP
        // flows, bookAppointment otherwise.
        if (requestCode == 1) {
            try {
                // Each extra is stored only when non-empty, under the same keys the payload
                // builders read, including the trailing space in the name keys. Empty extras keep
                // earlier stored values.
                firstName = data.getStringExtra("first_name");
                if (firstName != null && !firstName.equalsIgnoreCase("")) {
                    CommonMethods.putActivityValue(getActivity(),
                            "first_name ", firstName);
                }

                lastName = data.getStringExtra("last_name");
                if (lastName != null && !lastName.equalsIgnoreCase("")) {
                    CommonMethods.putActivityValue(getActivity(),
                            "last_name ", lastName);
                }

                gender = data.getStringExtra("gender");
                // A "Select" gender is not stored, so the builders later fall back to the flow
                // gender.
                if (gender != null && !gender.equalsIgnoreCase("")) {
                    if (!gender.equalsIgnoreCase("Select")) {
                        CommonMethods.putActivityValue(getActivity(),
                                "gender", gender);
                    }
                }
                gender = data.getStringExtra("gender");
                if (gender != null && !gender.equalsIgnoreCase("")) {
                    if (!gender.equalsIgnoreCase("Select")) {
                        CommonMethods.putActivityValue(getActivity(),
                                "gender", gender);
                    }
                }

                try {
                    // The date extra goes through CoverageDashboardHelper.displayToIsoDate before
                    // it is stored. If the conversion throws, dob keeps the unconverted extra,
                    // which is still stored when non-empty.
                    dob = data.getStringExtra("dateofBirth");
                    dob = CoverageDashboardHelper.displayToIsoDate(dob);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (dob != null && !dob.equalsIgnoreCase("")) {
                    CommonMethods.putActivityValue(getActivity(),
                            "dob", dob);
                }
                try {
                    // emergencyContact keeps its previous field value if this read throws, and
                    // that value is then stored when non-empty.
                    emergencyContact = data.getStringExtra("emergency_contact");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (emergencyContact != null && !emergencyContact.equalsIgnoreCase("")) {
                    CommonMethods.putActivityValue(getActivity(),
                            "emergency_contact", emergencyContact);
                }

                // The speciality id is kept only in this field and is not written to the activity
                // values.
                specialityId = data.getStringExtra("speciality_id");

                if (specialityId != null && !specialityId.equalsIgnoreCase("")) {
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The retry uses the same flow test as onCreateView: OTP flows resubmit with the OTP
            // still in the text box, and other flows rebuild the no-OTP payload.
            if (AppointmentPaymentOptionsFragment.flowState == 2 || paymentFlag.equals("True")) {
                submitOtpBooking();
            } else {
                bookAppointment();
            }
        }
    }



    /**
     * Posts the stored mobile number through ApiClient.postJson and reports the result.
     * onPreExecute cancels the countdown and shows a blocking dialog. onPostExecute restarts the
     * countdown before it looks at the result, so the resend link is locked again even when
     * sending failed.
     */
    public class SendOtpTask extends AsyncTask<Void, Void, String> {
        public String endpointUrl = null;
        public ProgressDialog progressDialog;

        public SendOtpTask(String targetApi, TextView resendText) {
            endpointUrl = targetApi;
        }

        @Override
        public String doInBackground(Void... unused) {

            JSONObject parameter = new JSONObject();
            try {
                // Only the mobile number is sent. A null mobile makes put remove the key, so the
                // body is then an empty JSON object.
                parameter.put("mobile", mobile);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return ApiClient.postJson(getActivity(), endpointUrl, parameter.toString());

        }


        @Override
        public void onPreExecute() {
            Activity currentActivity = Constants.currentActivity;
            super.onPreExecute();

            try {
                if (countDownTimer != null) {
                    // Cancelling first stops the old countdown from showing the resend link while
                    // a new request is still in flight.
                    countDownTimer.cancel();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The dialog cannot be cancelled, so it blocks the screen until onPostExecute
            // dismisses it.
            progressDialog = new ProgressDialog(getActivity(), R.style.MyTheme);
            progressDialog.setMessage("Loading");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);

            // The countdown restarts whatever the outcome, including network errors and unparsable
            // replies.
            startResendTimer();

            // Two fixed error strings are matched exactly, including the leading space in the
            // first. Anything else is parsed as JSON, and only a true SUCCESS shows a toast. A
            // false SUCCESS, a missing key or invalid JSON shows nothing.
            if (result != null) {
                if (result.equals(" Oops!!! Something went wrong. Please try again later.")) {
                    CommonMethods.showErrorAlert(getActivity(), " Oops!!! Something went wrong. Please try again later.");
                } else if (result.equals("No Internet Connection Detected Please make sure that your Wi-Fi or mobile data are turned on, and try again!")) {

                    AppUtils.showActivityToastWithLength(
                            getActivity(),
                            result,
                            Boolean.FALSE
                    );

                } else {
                    try {
                        JSONObject resp = new JSONObject(result);
                        boolean success = resp.getBoolean("SUCCESS");

                        if (success) {

                            AppUtils.showActivityToastWithLength(
                                    getActivity(),
                                    "OTP has been sent.",
                                    Boolean.FALSE
                            );

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            try {
                // Dismissal runs after all result handling, so the dialog closes on every path,
                // including a null result.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Posts one booking payload and acts on the reply's status_code. "0" shows the server message,
     * "1" stores slugs and moves on, and "2" asks for more patient data. Other codes or unparsable
     * JSON only close the dialog, and an empty reply also shows a "No Data" toast.
     */
    public class CreateAppointmentTask extends AsyncTask<Void, Void, String> {
        public String endpointUrl = null;
        public JSONObject request = null;
        public String response = null;
        public ProgressDialog progressDialog;
        /**
         * The Activity given at construction. It hosts the loading dialog and the empty-reply
         * toast, while the other branches use getActivity().
         */
        public Activity applicationContext;

        public CreateAppointmentTask(Activity aContext, String targetApi, JSONObject req) {
            super();
            this.endpointUrl = targetApi;
            applicationContext = aContext;
            request = req;
        }

        @Override
        public String doInBackground(Void... unused) {
            // The request and endpoint go to CommonUtils.appendJsonAndTranslate. Its result,
            // joined with an empty string by concatTwoStrings, becomes both the response field and
            // the return value.
            response = CommonUtils.concatTwoStrings(CommonUtils.appendJsonAndTranslate(CommonUtils.newBuilderWithString(""), request, applicationContext, endpointUrl), "");
            CommonUtils.appendJsonAndString(CommonUtils.newBuilderWithString("===").append(endpointUrl).append("==="), request, "==");

            return response;
        }


        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The dialog from CommonMethods.showCancelableLoadingDialog is kept so onPostExecute
            // can dismiss it.
            progressDialog = CommonMethods.showCancelableLoadingDialog(progressDialog, applicationContext, Boolean.FALSE);
        }



    @Override
    public void onPostExecute(String result) {
        super.onPostExecute(result);
        CommonMethods.dismissSafely(progressDialog);
        // Null and empty replies are treated the same, with a toast and no navigation.
        if (result != null && !result.equals("")) {
            try {
                JSONObject json = new JSONObject(result);
                String appointmentSlug = "", patientSlug = "";
                String statusMsg = "";
                String status_code = "";
                // A reply without status_code is ignored apart from dismissing the dialog.
                if (json.has("status_code")) {
                    status_code = json.getString("status_code");

                    System.out.println("statuss coode " + status_code);
                    // Codes are compared as strings. Any code other than "0", "1" or "2" falls
                    // through the switch without action.
                    switch (status_code) {
                        case "0":
                            String message = json.getString("status_message");
                            AppUtils.showActivityToastWithLength(getActivity(), message, Boolean.FALSE);

                            break;
                        case "1":
                            String appointment_response = "===" + json + "=";
                            if (json.has("appointment_slug")) {
                                appointmentSlug = json.getString("appointment_slug");
                            }
                            if (json.has("patient_slug")) {
                                patientSlug = json.getString("patient_slug");
                            }
                            String nonHis1 = "";
                            if (json.has("non_his")) {
                                nonHis1 = json.getString("non_his");
                            }

                            if (json.has("status_message")) {
                                statusMsg = json.getString("status_message");
                            }
                            // Missing keys leave empty strings, and these still overwrite earlier
                            // stored slugs and status. A later booking then sees no valid
                            // patient_slug and builds new_patient again.
                            CommonMethods.putActivityValue(getActivity(), "patient_slug", patientSlug);
                            CommonMethods.putActivityValue(getActivity(), "appointment_slug", appointmentSlug);
                            CommonMethods.putActivityValue(getActivity(), "Appointment_status", statusMsg);


                            if (CommonMethods.isValidString(patientSlug)) {
                                // ACTIVE_PATIENT is updated only for a valid slug, so an empty
                                // reply slug keeps the previous preference.
                                AppUtils.savePreference("ACTIVE_PATIENT", patientSlug);
                            }
                            // SyncTask is started with an empty argument array on the thread pool
                            // and does not wait for navigation.
                            new SyncTask(getActivity()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
                            // Every non_his branch routes the same way. When an amount is due and
                            // paymentFlag is not "True", the flow goes to
                            // AppointmentPaymentOptionsFragment.proceedWithBooking. When the amount is
                            // zero, or on the wallet path, it goes to onOtpVerified with "false".
                            if (nonHis1 != null && !nonHis1.equalsIgnoreCase("")) {

                                if (nonHis1.equalsIgnoreCase("1")) {
                                    System.out.println("statuss non hiis " + status_code);
                                    // For example, amount "0" calls navigateAfterFragment with
                                    // "false", and amount "250" with paymentFlag "False" calls
                                    // proceedWithBooking.
                                    if (!(Double.parseDouble(OtpConfirmFragment.this.amount) <= 0)) {
                                        if(OtpConfirmFragment.this.paymentFlag.equals("True")){
                                            ((ScreenAppointmentNew) getActivity()).navigateAfterFragment(OtpConfirmFragment.this, "false");
                                        }else{
                                            AppointmentPaymentOptionsFragment.proceedWithBooking(getActivity());
                                        }
                                    } else {
                                        ((ScreenAppointmentNew) getActivity()).navigateAfterFragment(OtpConfirmFragment.this, "false");
                                    }
                                } else {
                                    System.out.println("statuss hiis " + status_code);
                                    if (!(Double.parseDouble(OtpConfirmFragment.this.amount) <= 0)) {
                                        if(OtpConfirmFragment.this.paymentFlag.equals("True")){
                                            ((ScreenAppointmentNew) getActivity()).navigateAfterFragment(OtpConfirmFragment.this, "false");
                                        }else{
                                            AppointmentPaymentOptionsFragment.proceedWithBooking(getActivity());
                                        }
                                    } else {
                                        ((ScreenAppointmentNew) getActivity()).navigateAfterFragment(OtpConfirmFragment.this, "false");
                                    }
                                }
                            } else {

                                System.out.println("statuss hiis " + status_code);
                                if (!(Double.parseDouble(OtpConfirmFragment.this.amount) <= 0)) {
                                    if(OtpConfirmFragment.this.paymentFlag.equals("True")){
                                        ((ScreenAppointmentNew) getActivity()).navigateAfterFragment(OtpConfirmFragment.this, "false");
                                    }else{
                                        AppointmentPaymentOptionsFragment.proceedWithBooking(getActivity());
                                    }
                                } else {
                                    ((ScreenAppointmentNew) getActivity()).navigateAfterFragment(OtpConfirmFragment.this, "false");
                                }
                            }

                            break;
                        case "2":
                            // Set before AdditionDataActivity starts. On the retry the payload
                            // builders then send existing_patient or new_patient.
                            OtpConfirmFragment.this.needPatientDetails = true;
                            try {
                                Intent i = new Intent(getContext(),
                                        AdditionDataActivity.class);
                                // The whole reply JSON is passed to AdditionDataActivity under
                                // "AdditionalData".
                                i.putExtra("AdditionalData", result);
                                // Called on the fragment, so the result arrives in this fragment's
                                // onActivityResult with request code 1.
                                startActivityForResult(i, 1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            AppUtils.showActivityToastWithLength(applicationContext, "No Data", Boolean.FALSE);

        }
        try {
            CommonMethods.dismissSafely(progressDialog);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

    /**
     * Shows the timer text and replaces any running countdown with a new one of timerDuration.
     * Each tick hides the resend link and writes the remaining time as minutes and seconds. When
     * it finishes, the link is shown and the timer text is hidden.
     */
    public void startResendTimer() {
        timerText.setVisibility(View.VISIBLE);
        if (timerFirstRun) {
            timerFirstRun = false;
        }
        if (countDownTimer != null) {
            try {
                countDownTimer.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The one-second interval gives one onTick per second until onFinish.
        countDownTimer = new CountDownTimer(timerDuration, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                resendOtpText.setVisibility(View.INVISIBLE);
                // Seconds are the whole seconds minus whole minutes times sixty. For example,
                // 65000 ms gives 1 minute and 65 - 60 = 5 seconds, shown as "01 : 05 ", and 29500
                // ms gives "00 : 29 " because the conversion truncates.
                CommonUtils.setTextConcat("", String.format("%02d : %02d ", TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished),
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))), timerText);
            }

            @Override
            public void onFinish() {
                try {
                    // The exception guard covers the widgets being unusable by the time the
                    // countdown finishes.
                    resendOtpText.setVisibility(View.VISIBLE);
                    timerText.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    @Override
    public void onResume() {
        // Registered on resume and removed in onPause, so OTP broadcasts arrive only while the
        // screen is in the foreground.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(otpReceiver, new IntentFilter("otp"));
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Must stay paired with the registration in onResume, or the receiver keeps a reference to
        // a paused fragment.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(otpReceiver);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The countdown is cancelled on detach and again on destroy. Cancelling an already
        // cancelled CountDownTimer has no effect.
        if (countDownTimer != null) {
            try {
                countDownTimer.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            try {
                countDownTimer.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * These fields hold the last values read in onActivityResult. Each starts empty and is
     * overwritten only by the extras of a returning AdditionDataActivity.
     */
    public String dob = "", emergencyContact = "", firstName = "", lastName = "", gender = "", specialityId = "";
}
