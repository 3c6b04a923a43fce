/*
 * Lets the user choose how an appointment is paid, then either finishes the booking or starts an
 * online payment. onCreateView reads corporate and payment-mode flags from the login and payment
 * preferences, shows or hides the online and pay-at-hospital rows, builds the confirmation text
 * from the host ScreenAppointmentNew's flowValues and attaches the click listeners. The static
 * proceedWithBooking reads booking values stored on the activity. When the static flowState is 2
 * it relaunches ScreenAppointmentNew as a post-payment flow; otherwise it posts the booking
 * through PayuHashTask. That task turns the server reply into a PayU checkout launch, a message or
 * an already-paid dialog.
 */
package app.ui.appointment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import app.call.net.ApiClient;
import app.claims.upload.EcardHelper;
import app.sync.SyncTask;
import app.util.AppUtils;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.Common.payu.PayUBaseActivity;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.VcOne.Activity.ScreenAppointmentNew;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.apmem.tools.layouts.FlowLayout;
import org.json.JSONObject;
import com.payu.india.Model.PaymentParams;
import com.payu.india.Model.PayuConfig;
import com.payu.india.Model.PayuHashes;

public class AppointmentPaymentOptionsFragment extends Fragment {
    /**
     * Static, so one value is shared by every instance and by the static proceedWithBooking, which
     * has no fragment to read from. onCreateView sets it to 2 only in the corporate online-payment
     * case and never lowers it.
     */
    public static int flowState;
    /**
     * Raw preference strings. Each is tested case-insensitively against "True" or "False", so a
     * null, blank or other value counts as neither.
     */
    public String isCorporate;
    public String payAtHospitalMode;
    public String onlinePaymentMode;
    public String hideCharges;
    public String paymentSetting;

    /**
     * These defaults stay in effect when reading the preferences throws before they are assigned:
     * the online row is hidden and the pay-at-hospital row is shown.
     */
    public boolean onlinePaymentAvailable = false;
    public boolean payAtHospitalAvailable = true;
    public LinearLayout payOnlineLayout;
    public LinearLayout payAtHospitalLayout;
    public LinearLayout optionsLayout;
    public View rootView;
    public String logTag = this.getClass().getName();
    public TextView confirmationText;
    public TextView chargesText;
    public TextView proceedButton;

    public CheckBox payAtHospitalCheck;
    public CheckBox payOnlineCheck;

    public AppointmentPaymentOptionsFragment() {

    }

    /**
     * The activity must be a ScreenAppointmentNew, because its flowValues are read through a cast.
     * Any other activity throws ClassCastException, which the outer catch only logs.
     */
    public static void proceedWithBooking(final Activity activity) {
        String fullName = "";
        String fname = "";
        String patientSlug ="";
        String email="";
        String amount="";
        String appointmentSlug = "";
        try {
            // The name is read with the key "first_name " exactly as written. On an exception the
            // same read is retried once, and a second failure abandons the booking without any
            // message.
            fname = CommonMethods.getActivityValue(activity , "first_name ");
        } catch (Exception e) {
            try {
                e.printStackTrace();
                fname = CommonMethods.getActivityValue(activity , "first_name ");
            } catch (Exception e1) {
                e1.printStackTrace();
                return;
            }
        }
        try {
            // A null or blank first name falls back to the stored full_name. If that read throws,
            // fullName stays empty.
            if(fname == null || fname.equalsIgnoreCase("")){
                fullName = CommonMethods.getActivityValue(activity , "full_name");
            }else{
                fullName = fname;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            email = CommonMethods.getActivityValue(activity , "email");
            amount = CommonMethods.getActivityValue(activity , "fv_appointment_amount ");
            patientSlug = CommonMethods.getActivityValue(activity , "patient_slug");
            appointmentSlug = CommonMethods.getActivityValue(activity , "appointment_slug");
            // Only a valid patient slug replaces the ACTIVE_PATIENT preference, so an empty slug
            // keeps whichever patient was active before.
            if(CommonMethods.isValidString(patientSlug)){
                AppUtils.savePreference("ACTIVE_PATIENT", patientSlug);
            }

            // A background sync starts on the thread pool before either branch runs, and nothing
            // waits for it to finish.
            new SyncTask(activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);

            // Value 2 comes from onCreateView's corporate online case, and no gateway call is
            // made. The activity is relaunched with the current flow values and
            // is_flow_after_payment set to true, then this one finishes so Back does not return to
            // it.
            if (flowState == 2) {
                trackEvent(activity,"Appointment_booked");
                Constants.paymentStatus = 5;
                Intent ii = new Intent(activity,ScreenAppointmentNew.class);
                ii.putExtra("flow_values",((ScreenAppointmentNew)activity).flowValues);
                ii.putExtra("is_flow_after_payment",true);
                activity.startActivity(ii);
                activity.finish();
            } else {
                String deepLink="";
                try {
                    deepLink = CommonMethods.getActivityValue(activity , "deeplink");
                } catch (Exception e1) {
                    e1.printStackTrace();
                }

                if (deepLink != null && deepLink.equalsIgnoreCase("") && deepLink.equalsIgnoreCase("confirmed")) {
                    //deep link flow
                    String appointmentSlugDeepLink = CommonMethods.getActivityValue(activity , "appointment_slug");
                    String patientSlugDeepLink = CommonMethods.getActivityValue(activity , "patient_slug");
                    String productInfoDeepLink = CommonMethods.getActivityValue(activity , "product_info");
                    String fullNameDeepLink = CommonMethods.getActivityValue(activity , "first_name ");
                    String emailDeepLink = CommonMethods.getActivityValue(activity , "email");
                    String appointmentAmountDeepLink = CommonMethods.getActivityValue(activity , "fv_appointment_amount ");

                    JSONObject params = new JSONObject();
                    try {
                        params.put("appointment_slug", appointmentSlugDeepLink);
                        params.put("patient_slug", patientSlugDeepLink);
                        params.put("product_info", productInfoDeepLink);
                        params.put("first_name", fullNameDeepLink);
                        params.put("email", emailDeepLink);
                        params.put("amount", appointmentAmountDeepLink);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    // The request body carries both slugs, a fixed product_info of "Appointment",
                    // the resolved name, the email and the amount. A failing put is logged, and
                    // the request is still sent with whatever keys were added.
                    JSONObject params = new JSONObject();
                    try {
                        params.put("appointment_slug", appointmentSlug);
                        params.put("patient_slug", patientSlug);
                        params.put("product_info", "Appointment");
                        params.put("first_name", fullName);
                        params.put("email", email);
                        params.put("amount", amount);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // When offline, no request is sent and a dialog asks the user to turn on data.
                    // The booking is not retried.
                    if (CommonMethods.isNetworkConnected(activity)) {
                        new PayuHashTask(activity, "https://hospital-api.example:7744//api/hospital-app/appointment_payment_payuhash/", params).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                                new Void[0]);
                    } else {
                        CommonMethods.profileCompleteness(activity, "No Internet Connection Detected",
                                "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Performs one POST on the thread pool. onPreExecute shows the progress dialog on the UI
     * thread, doInBackground sends params as JSON text, and onPostExecute, back on the UI thread,
     * closes the dialog and acts on the reply. The activity must still be alive when the reply
     * arrives, because the result branches start activities, show toasts and build dialogs from
     * it.
     */
    public static class PayuHashTask extends AsyncTask<Void, Void, String> {
        public Activity activity;
        public ProgressDialog progressDialog;
        public String url;
        public String payuHash = null;
        public JSONObject params;

        public PayuHashTask(Activity activity, String url, JSONObject params) {
            this.url = url;
            this.activity = activity;
            this.params = params;
        }

        @Override
        public String doInBackground(final Void... arg0) {
            // Concatenating with "" turns a null reply into the text "null". That text is not
            // empty, so onPostExecute tries to parse it, and the JSON error ends in its catch
            // block with the generic toast.
            payuHash = ApiClient.postJson(activity , url , params.toString()) + "";
            return payuHash;
        }


        @Override
        public void onPostExecute(final String result) {
            super.onPostExecute(result);
            // The dialog is closed before anything else so it goes away on every outcome,
            // including an empty reply, which then shows nothing further.
            CommonMethods.dismissSafely(progressDialog);
            if (result != null && !result.equals("")) {
                try {
                    JSONObject object = new JSONObject(result);
                    // optBoolean yields false when SUCCESS is absent or cannot be read as a
                    // boolean, and that leads to the "Hash Creation Failed" toast.
                    Boolean success = object.optBoolean("SUCCESS");
                    if (success) {
                        // status_code chooses the outcome: 0 shows the server's status_message, 1
                        // opens the payment screen, and 2 reports that the appointment is already
                        // paid. Any other code does nothing, and a missing status_code makes
                        // getInt throw into the catch block.
                        if(object.getInt("status_code") == 0){
                            AppUtils.showActivityToastWithLength(activity , object.getString("status_message") , false);
                        } else if(object.getInt("status_code") == 1){
                            trackEvent(activity,"Appointment_booking_success");
                            Intent intent = new Intent(activity, PayUBaseActivity.class);
                            PaymentParams payUPaymentParams = new PaymentParams();
                            payUPaymentParams.setKey("YOUR_PAYU_MERCHANT_KEY");
                            // Amount, first name and email come from the request params sent
                            // earlier. The transaction id, success and failure URLs and user
                            // credentials must come from the reply, and if any of those four is
                            // missing, an exception is thrown before the payment screen opens.
                            payUPaymentParams.setAmount(params.getString("amount"));
                            payUPaymentParams.setProductInfo("Appointment");
                            payUPaymentParams.setFirstName(params.getString("first_name"));
                            payUPaymentParams.setEmail(params.getString("email"));
                            payUPaymentParams.setTxnId(object.getString("txn_id"));
                            payUPaymentParams.setSurl(object.getString("surl"));
                            payUPaymentParams.setFurl(object.getString("furl"));
                            payUPaymentParams.setUdf1("");
                            payUPaymentParams.setUdf2("");
                            payUPaymentParams.setUdf3("");
                            payUPaymentParams.setUdf4("");
                            payUPaymentParams.setUdf5("");
                            payUPaymentParams.setUserCredentials(object.getString("user_credentials"));
                            payUPaymentParams.setStoreCard(1);

                            PayuHashes payUHashes = new PayuHashes();
                            // The hashes are read with optString, so a missing hash becomes an
                            // empty string instead of an error.
                            payUHashes.setPaymentHash(object.optString("payment_hash"));
                            payUHashes.setVasForMobileSdkHash(object.optString("vas_for_mobile_sdk_hash"));
                            payUHashes.setPaymentRelatedDetailsForMobileSdkHash(object.optString("payment_related_details_for_mobile_sdk_hash"));
                            payUHashes.setDeleteCardHash(object.optString("delete_user_card_hash"));
                            payUHashes.setStoredCardsHash(object.optString("get_user_cards_hash"));
                            payUHashes.setEditCardHash(object.optString("edit_user_card_hash"));
                            payUHashes.setSaveCardHash(object.optString("save_user_card_hash"));

                            PayuConfig payUConfig = new PayuConfig();
                            payUConfig.setEnvironment(0);

                            // PayUBaseActivity receives the config, the payment parameters, the
                            // hashes and the booking's flow values. The current activity then
                            // finishes, so the flow continues from the payment screen.
                            intent.putExtra("payuConfig", payUConfig);
                            intent.putExtra("payment_params", payUPaymentParams);
                            intent.putExtra("payu_hashes",payUHashes);
                            intent.putExtra("flow_values",((ScreenAppointmentNew) activity).flowValues);
                            activity.startActivity(intent);
                            activity.finish();
                        }else if(object.getInt("status_code") == 2){
                            //payment done
                            final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                            builder.setTitle("Payment Made");
                            builder.setMessage("This appointment has already been paid for");
                            builder.setCancelable(false);
                            // The status is set to 2 (paid) before the dialog shows. The dialog
                            // cannot be cancelled, so only its button closes it.
                            Constants.paymentStatus = 2;
                            builder.setPositiveButton("OKAY", new PaymentDoneClickListener(this));
                            final AlertDialog alertDialog = builder.create();
                            alertDialog.show();
                        }
                    }else{
                        Toast.makeText(activity, "Hash Creation Failed", Toast.LENGTH_SHORT).show();
                    }
                } catch (final Exception e) {
                    // The stack trace and the error toast are skipped when the activity is null or
                    // finishing.
                    if (activity != null && !activity.isFinishing()) {
                        e.printStackTrace();
                        Toast.makeText(activity, "500 found. Oops Something went wrong. Please try again later.",
                                Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // showLoadingDialog is passed the still-unset field, and its return value is stored so
            // onPostExecute can dismiss the same dialog.
            progressDialog = CommonMethods.showLoadingDialog(progressDialog, activity);
        }
    }

    /**
     * Tracks an appointment event together with the current booking details.
     * @param activity
     *            The current activity
     * @param EvnetName
     *            The name of the event to be tracked
     */
    public static void trackEvent(Activity activity , String EvnetName){
        // The five booking values are read from the activity's stored values at the moment of the
        // call, so the event reflects whatever patient and slot are stored then. The map goes to
        // AppUtils under the given event name.
        Map<String,Object> eventValue = new HashMap<String, Object>();
        eventValue.put("FullName", CommonMethods.getActivityValue(activity , "full_name"));
        eventValue.put("Email", CommonMethods.getActivityValue(activity , "email"));
        eventValue.put("Appointment Amount", CommonMethods.getActivityValue(activity , "fv_appointment_amount "));
        eventValue.put("Patient Slug", CommonMethods.getActivityValue(activity , "patient_slug"));
        eventValue.put("Appointment Slug", CommonMethods.getActivityValue(activity , "appointment_slug"));
        AppUtils.logAppsFlyerEvent(activity,EvnetName,eventValue);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_appointment_payment_options, container, false);
        // Touches are discarded while another visible window covers this view, so taps cannot
        // reach the payment options through an overlay.
        rootView.setFilterTouchesWhenObscured(true);

        // All preference reads share one try. If one throws, the later reads keep their previous
        // values and the location layout is not hidden.
        try {
            isCorporate = EcardHelper.getLoginValue(getActivity(), "login", "is_corporate");
            payAtHospitalMode = EcardHelper.getLoginValue(getActivity(), "payment", CommonMethods.PREF_PAY_AT_HOSPITAL_MODE);
            onlinePaymentMode = EcardHelper.getLoginValue(getActivity(), "payment", CommonMethods.PREF_ONLINE_PAYMENT_MODE);
            hideCharges = EcardHelper.getLoginValue(getActivity(), "payment", CommonMethods.PREF_HIDE_CHARGES);
            paymentSetting = EcardHelper.getLoginValue(getActivity(), "payment", CommonMethods.PREF_PAYMENT_SETTING);
            onlinePaymentAvailable = EcardHelper.getPrefBoolean(getActivity(), "login", CommonMethods.PREF_PAYMENT_OPTION_ONLINE);
            payAtHospitalAvailable = EcardHelper.getPrefBoolean(getActivity(), "login", CommonMethods.PREF_PAYMENT_OPTION_PAY_AT_HOSPITAL);

            // refreshLocationLayout is a static view on ScreenAppointmentNew, and it is hidden
            // while this step is shown.
            ScreenAppointmentNew.refreshLocationLayout.setVisibility(View.GONE);

        } catch (Exception e) {
            e.printStackTrace();
        }

        getActivity().getLayoutInflater();
        FlowLayout flowLayout = (FlowLayout) rootView.findViewById(R.id.flow_layout);

        confirmationText = (TextView) rootView.findViewById(R.id.appointment_confirmation_tv);
        chargesText = (TextView) rootView.findViewById(R.id.appointment_charges_tv);
        proceedButton = (TextView) rootView.findViewById(R.id.bottom_btn_proceed);

        payAtHospitalLayout = (LinearLayout) rootView.findViewById(R.id.pay_at_hospital_ly);
        payOnlineLayout = (LinearLayout) rootView.findViewById(R.id.pay_online_ly);

        payAtHospitalCheck = (CheckBox) rootView.findViewById(R.id.pay_at_hospital_cb);
        payOnlineCheck = (CheckBox) rootView.findViewById(R.id.pay_online_cb);

        optionsLayout = (LinearLayout) rootView.findViewById(R.id.options_parent_ly);

        // The two availability flags decide independently, so both rows, one row or neither may
        // show.
        if (onlinePaymentAvailable) {
            payOnlineLayout.setVisibility(View.VISIBLE);
        } else {
            payOnlineLayout.setVisibility(View.GONE);
        }
        if (payAtHospitalAvailable) {
            payAtHospitalLayout.setVisibility(View.VISIBLE);
        } else {
            payAtHospitalLayout.setVisibility(View.GONE);
        }

        String dateString = "";
        String timeString = "";

        // The stored date is expected as yyyy-MM-dd. When parseDateMillis returns a valid
        // millisecond string, the date is reformatted with Constants.displayDateFormat; otherwise
        // the stored text is shown unchanged.
        if (CommonMethods.isValidString(((ScreenAppointmentNew) getActivity()).flowValues.get("appointment_date"))) {
            dateString =  ((ScreenAppointmentNew) getActivity()).flowValues.get("appointment_date");
            Calendar endDateCalendar = Calendar.getInstance();
            String endDate = CommonMethods.parseDateMillis("yyyy-MM-dd", dateString);
            if (CommonMethods.isValidString(endDate)) {
                endDateCalendar.setTimeInMillis(Long.parseLong(endDate));
                dateString  = CommonMethods.formatMillis(Constants.displayDateFormat, endDateCalendar.getTimeInMillis());
            }
        }
        // The slot goes through the same steps, using the HH:mm:ss pattern and
        // Constants.displayTimeFormat.
        if (CommonMethods.isValidString(((ScreenAppointmentNew) getActivity()).flowValues.get("appointment_slots"))) {
            timeString =  ((ScreenAppointmentNew) getActivity()).flowValues.get("appointment_slots");
            Calendar endDateCalendar = Calendar.getInstance();
            String endDate = CommonMethods.parseDateMillis("HH:mm:ss", timeString);
            if (CommonMethods.isValidString(endDate)) {
                endDateCalendar.setTimeInMillis(Long.parseLong(endDate));
                timeString  = CommonMethods.formatMillis(Constants.displayTimeFormat,endDateCalendar.getTimeInMillis());
            }
        }

        // The layout changes here only for a corporate login whose online payment mode is "True"
        // and whose payment setting is not empty. In that case the option rows are hidden and
        // flowState becomes 2, so proceedWithBooking will skip the gateway.
        if ( isCorporate != null && !isCorporate.equalsIgnoreCase("") && isCorporate.equalsIgnoreCase("True") )
        {
            if (onlinePaymentMode != null && !onlinePaymentMode.equalsIgnoreCase("") && onlinePaymentMode.equalsIgnoreCase("True") && !paymentSetting.equalsIgnoreCase(""))
            {
                optionsLayout.setVisibility(View.GONE);
                flowState = 2;
                // A pay-at-hospital mode of exactly "False" shows the option rows again while
                // flowState stays 2. Any other value shows the PROCEED button with an empty
                // charges line instead.
                if (payAtHospitalMode != null && !payAtHospitalMode.equalsIgnoreCase("") && payAtHospitalMode.equalsIgnoreCase("False") ){
                    optionsLayout.setVisibility(View.VISIBLE);
                }
                else{
                    proceedButton.setVisibility(View.VISIBLE);
                    proceedButton.setText("PROCEED");
                    chargesText.setText("");
                }
            }
        }

        // The sentence is built from the stored doctor_name and the formatted date and time. If
        // either value stayed empty, the text simply has a gap.
        String confirmation_string = "Select Payment mode for Appointment with "
                + CommonMethods.getActivityValue(getActivity(), "doctor_name")
                + " on "
                + dateString
                + " at ";
        confirmationText.setText(confirmation_string + timeString
                + " to confirmed.\nPlease reach the hospital 10 minutes before your scheduled time");

        if ( hideCharges != null && !hideCharges.equalsIgnoreCase("") && hideCharges.equalsIgnoreCase("True") ){
            chargesText.setText("");
        }else{
            chargesText.setText("Appointment charges: Rs." + CommonMethods.getActivityValue(getActivity(), "fv_appointment_amount ")
                    + "\nPay now to save time at the hospital\n");
            if (payAtHospitalMode != null && !payAtHospitalMode.equalsIgnoreCase("") && payAtHospitalMode.equalsIgnoreCase("True") ) {
                chargesText.setText("");
            }else {
                chargesText.setText("");
            }
        }
        CommonMethods.hideKeyboard(getActivity());

        // Clicks on the two option rows and on PROCEED go to separate listener classes, each given
        // this fragment as its owner.
        payOnlineLayout.setOnClickListener(new PayOnlineClickListener(this));

        payAtHospitalLayout.setOnClickListener(new PayAtHospitalClickListener(this));

        proceedButton.setOnClickListener(new SubmitIfOnlineListener(this));

        return rootView;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }



}
