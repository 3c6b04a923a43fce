/*
 * Builds the payment step of a diagnostics appointment booking and starts either a direct booking
 * confirmation or an online payment. onCreateView reads login and payment flags from stored
 * preferences, shows or hides the pay-online and pay-at-centre rows, writes the confirmation text,
 * and sets the static bookingFlow to 2 for a logged-in corporate user with a payment mode. The
 * static proceedWithPayment reads bookingFlow. Value 2 sets Constants.paymentStatus to 5 and
 * reopens ScreenDiagnosticsActivity; any other value posts the patient and amount to the server
 * through PaymentHashTask. PaymentHashTask branches on the reply's status_code: 0 shows the server
 * message, 1 passes PayU parameters and hashes to PayUBaseActivity, and 2 shows an already-paid
 * dialog. Because bookingFlow is static and is only set in onCreateView, proceedWithPayment sees
 * the value left by the most recently built instance of this screen.
 */
package app.diagnostics.ui;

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

import com.payu.india.Model.PaymentParams;
import com.payu.india.Model.PayuConfig;
import com.payu.india.Model.PayuHashes;
import androidx.fragment.app.Fragment;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.Common.payu.PayUBaseActivity;
import com.peltezo.vidalhealth.Diagnostics.Activity.ScreenDiagnosticsActivity;
import com.peltezo.vidalhealth.R;

import java.util.Calendar;
import java.util.HashMap;

import org.apmem.tools.layouts.FlowLayout;
import org.json.JSONObject;

import app.call.net.ApiClient;
import app.claims.upload.EcardHelper;
import app.sync.SyncTask;
import app.text.CommonUtils;
import app.util.AppUtils;

public class AppointmentPaymentOptionsFragment extends Fragment {
    public String tag = getClass().getName();
    /**
     * Static. It is reset to 0 each time this screen is built and set to 2 for a logged-in
     * corporate user with a payment mode.
     */
    public static int bookingFlow;
    /**
     * Raw strings read from preferences; the checks below compare them to "True" or "False"
     * ignoring case, and treat null and empty as neither.
     */
    public String onlinePaymentFlag, chargesFlag, isCorporate, paymentMode;
    /**
     * showPayAtHospital starts true and showPayOnline false, and both keep these values if a
     * preference read in onCreateView throws before they are assigned.
     */
    public boolean isLoggedIn, showPayOnline, showPayAtHospital = true;
    public View rootView;
    public TextView confirmationText, chargesText, proceedButton,
            payAtHospitalText;
    public LinearLayout payOnlineLayout, payAtHospitalLayout, optionsLayout;
    public CheckBox payOnlineCheckBox, payAtHospitalCheckBox;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_appointment_payment_options, container, false);

        // Every read shares one try block, so the first exception skips the remaining reads and
        // the rest of the fields keep their defaults. The static refreshLocationLayout is hidden
        // last, so if it throws, all the preference values have already been stored.
        try {
            isCorporate = EcardHelper.getLoginValue(getActivity(), "login", "is_corporate");
            isLoggedIn = EcardHelper.getPrefBoolean(getActivity(), "login", CommonMethods.cashlessKey);
            onlinePaymentFlag = EcardHelper.getLoginValue(getActivity(), "payment", CommonMethods.cashlessCheckedKey);
            chargesFlag = EcardHelper.getLoginValue(getActivity(), "payment", CommonMethods.isAmountLessKey);
            paymentMode = EcardHelper.getLoginValue(getActivity(), "payment", CommonMethods.bsiKey);
            showPayOnline = EcardHelper.getPrefBoolean(getActivity(), "login", CommonMethods.payOnlineKey);
            showPayAtHospital = EcardHelper.getPrefBoolean(getActivity(), "login", CommonMethods.payOfflineKey);
            ScreenDiagnosticsActivity.refreshLocationLayout.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        View v = rootView;
        getActivity().getLayoutInflater();

        FlowLayout mFlowLayout = (FlowLayout) v.findViewById(R.id.flow_layout);
        confirmationText = (TextView) v.findViewById(R.id.appointment_confirmation_tv);
        chargesText = (TextView) v.findViewById(R.id.appointment_charges_tv);
        proceedButton = (TextView) v.findViewById(R.id.bottom_btn_proceed);
        payAtHospitalLayout = (LinearLayout) v.findViewById(R.id.pay_at_hospital_ly);
        payOnlineLayout = (LinearLayout) v.findViewById(R.id.pay_online_ly);
        payAtHospitalCheckBox = (CheckBox) v.findViewById(R.id.pay_at_hospital_cb);

        payAtHospitalText = (TextView) v.findViewById(R.id.pay_at_hospital_text);
        // The label is set in code, so it replaces whatever text the layout defines for this view.
        String payText = "Pay at Diagnostic Centre ( Cash / Card )";
        payAtHospitalText.setText(payText);

        payOnlineCheckBox = (CheckBox) v.findViewById(R.id.pay_online_cb);
        optionsLayout = (LinearLayout) v.findViewById(R.id.options_parent_ly);

        // Each payment row is shown only when its preference flag is true; both rows can be hidden
        // at once.
        if (showPayOnline) {

            payOnlineLayout.setVisibility(View.VISIBLE);

        } else {
            payOnlineLayout.setVisibility(View.GONE);
        }
        if (showPayAtHospital) {

            payAtHospitalLayout.setVisibility(View.VISIBLE);

        } else {
            payAtHospitalLayout.setVisibility(View.GONE);
        }

        // dispDate stays empty when the flow has no appointment_date, so the confirmation sentence
        // then has nothing between "on" and "at".
        String dispDate = "";
        if (CommonMethods.isValidString(((ScreenDiagnosticsActivity) getActivity()).flowValues.get("appointment_date"))) {

            dispDate = ((ScreenDiagnosticsActivity) getActivity()).flowValues.get("appointment_date");
            Calendar calDate = Calendar.getInstance();

            // The stored date is expected in yyyy-MM-dd form. When parseDateMillis gives back a
            // valid millisecond string, it is reformatted with Constants.displayDateFormat;
            // otherwise the raw stored value is shown unchanged.
            String dispDateMillis = CommonMethods.parseDateMillis(
                    "yyyy-MM-dd", dispDate);

            if (CommonMethods.isValidString(dispDateMillis)) {

                calDate.setTimeInMillis(Long.parseLong(dispDateMillis));
                dispDate = CommonMethods.formatMillis(
                        Constants.displayDateFormat, calDate.getTimeInMillis());
            }
        }

        if (CommonMethods.isValidString(((ScreenDiagnosticsActivity) getActivity()).flowValues.get("appointment_slots"))) {

            String dispTime = ((ScreenDiagnosticsActivity) getActivity()).flowValues.get("appointment_slots");
            Calendar calTime = Calendar.getInstance();

            String dispTimeAsMillis = CommonMethods.parseDateMillis(
                    "HH:mm:ss", dispTime);

            if (CommonMethods.isValidString(dispTimeAsMillis)) {

                calTime.setTimeInMillis(Long.parseLong(dispTimeAsMillis));
                CommonMethods.formatMillis(
                        Constants.displayTimeFormat, calTime.getTimeInMillis());
            }
        }

        // Reset on every build so that a 2 left by an earlier screen cannot send a non-corporate
        // user down the direct booking path.
        bookingFlow = 0;
        // The corporate path needs all three conditions: is_corporate equal to "True" in any case,
        // the cashless login flag set, and a non-empty payment mode. For example, "TRUE", true and
        // a non-empty mode give bookingFlow 2 and hide the options; "False" for is_corporate
        // leaves bookingFlow at 0.
        if (isCorporate != null && !isCorporate.equalsIgnoreCase("") && isCorporate.equalsIgnoreCase("True") && isLoggedIn && paymentMode != null && !paymentMode.equalsIgnoreCase("")) {
            optionsLayout.setVisibility(View.GONE);
            bookingFlow = 2;

            // Inside the corporate path, an online-payment flag of exactly "False" (any case)
            // shows the options again. Any other value, including null or empty, shows the PROCEED
            // button instead.
            if (onlinePaymentFlag != null && !onlinePaymentFlag.equalsIgnoreCase("") && onlinePaymentFlag.equalsIgnoreCase("False")) {
                optionsLayout.setVisibility(View.VISIBLE);
            } else {
                proceedButton.setVisibility(View.VISIBLE);
                proceedButton.setText("PROCEED");
                chargesText.setText("");
            }
        }
        // The slots value is turned into the time range shown after "at" by formatTimeRange.
        String isAmbulateString = CommonMethods.getActivityValue(getActivity(), Constants.slotsKey);

        // The sentence is assembled from the diag_name activity value, the formatted date and the
        // time range.
        confirmationText.setText(CommonUtils.newBuilderWithString("Select Payment mode for Appointment with ").append(CommonMethods.getActivityValue(getActivity(), "diag_name")).append(" on ").append(dispDate).append(" at ").append(CommonMethods.formatTimeRange(isAmbulateString, false)).append(" to confirmed.").toString());


        if (chargesFlag != null && !chargesFlag.equalsIgnoreCase("") && chargesFlag.equalsIgnoreCase("True")) {
            chargesText.setText("");
        } else {
            chargesText.setText(CommonUtils.newBuilderWithString("Appointment charges: Rs.").append(CommonMethods.getActivityValue(getActivity(), "fv_appointment_amount ")).append("\nPay now to save time at the hospital").append("\n").toString());
            if (onlinePaymentFlag != null && !onlinePaymentFlag.equalsIgnoreCase("") && onlinePaymentFlag.equalsIgnoreCase("True")) {
                chargesText.setText("");
            } else {
                chargesText.setText("");
            }
        }

        CommonMethods.hideKeyboard(getActivity());
        payOnlineLayout.setOnClickListener(new PayOnlineClickListener(this));
        payAtHospitalLayout.setOnClickListener(new PayAtCentreClickListener(this));
        proceedButton.setOnClickListener(new InternetCheckedClickListener(this));

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Collects five activity values (name, email, amount, patient and appointment slugs) into one
     * map and logs them under eventName through AppUtils.logAppsFlyerEvent. It is called with
     * "Appointment_booked" on the direct path and with "Appointment_booking_success" when the hash
     * request succeeds.
     */
    public static void trackEvent(Activity context, String eventName) {

        HashMap<String, Object> eventValue = new HashMap<String, Object>();
        eventValue.put("FullName", CommonMethods.getActivityValue(context, "full_name"));
        eventValue.put("Email", CommonMethods.getActivityValue(context, "email"));
        eventValue.put("Appointment Amount", CommonMethods.getActivityValue(context, "fv_appointment_amount "));
        eventValue.put("Patient Slug", CommonMethods.getActivityValue(context, "patient_slug"));
        eventValue.put("Appointment Slug", CommonMethods.getActivityValue(context, "appointment_slug"));

        AppUtils.logAppsFlyerEvent(context, eventName, eventValue);

    }

    /**
     * Posts a JSON payload to url on a background thread and shows a loading dialog from
     * onPreExecute until onPostExecute. The reply's status_code decides the next screen. The
     * payload must hold amount, first_name and email, because onPostExecute reads them back for
     * the payment parameters.
     */
    public static class PaymentHashTask extends AsyncTask<Void, Void, String> {

        public String url;
        public Activity activity;
        public JSONObject payload;
        public String result = null;
        public ProgressDialog progressDialog;

        public PaymentHashTask(Activity activity, String url, JSONObject payload) {
            this.url = url;
            this.activity = activity;
            this.payload = payload;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is created on the UI thread before the request starts and is stored so
            // that onPostExecute can dismiss it.
            this.progressDialog = CommonMethods.showLoadingDialog(progressDialog, activity);
        }

        @Override
        protected String doInBackground(Void... params) {
            // The posted body is the payload's JSON text, and the combined response string is both
            // stored in result and returned.
            this.result = CommonUtils.concatTwoStrings(ApiClient.postJson(activity, this.url, this.payload.toString()), "");
            CommonUtils.appendJsonAndString(CommonUtils.newBuilderWithString("===").append(this.url).append("==="), this.payload, "==");

            return this.result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Dismissed before any parsing, so the dialog closes on every outcome, including an
            // empty reply or an exception.
            CommonMethods.dismissSafely(this.progressDialog);
            // A null or empty reply ends the task silently, with no toast.
            if (result != null && !result.equals("")) {
                try {
                    JSONObject jsonResult = new JSONObject(result);
                    String message;
                    message = "==" + jsonResult + "====";
                    message = "==" + payload + "====";

                    // optBoolean gives false when SUCCESS is missing or not a boolean, so such
                    // replies also show the "Hash Creation Failed" toast.
                    if (jsonResult.optBoolean("SUCCESS")) {

                        // getInt throws when status_code is missing or not numeric; the catch
                        // below then shows the generic error toast. A code other than 0, 1 or 2
                        // does nothing.
                        if (jsonResult.getInt("status_code") == 0) {
                            AppUtils.showActivityToastWithLength(activity, jsonResult.getString("status_message"), Boolean.FALSE);
                        } else if (jsonResult.getInt("status_code") == 1) {
                            trackEvent(activity, "Appointment_booking_success");
                            // Amount, first name and email come from the request payload, while
                            // the transaction id, success and failure URLs and user credentials
                            // come from the reply. getString throws on any missing key, which
                            // moves control to the catch block before any activity is started.
                            Intent intent = new Intent(activity, PayUBaseActivity.class);
                            PaymentParams mPaymentParams = new PaymentParams();
                            mPaymentParams.setKey("YOUR_PAYU_MERCHANT_KEY");
                            mPaymentParams.setAmount(payload.getString("amount"));
                            mPaymentParams.setProductInfo("Appointment");
                            mPaymentParams.setFirstName(payload.getString("first_name"));
                            mPaymentParams.setEmail(payload.getString("email"));
                            mPaymentParams.setTxnId(jsonResult.getString("txn_id"));
                            mPaymentParams.setSurl(jsonResult.getString("surl"));
                            mPaymentParams.setFurl(jsonResult.getString("furl"));
                            // The five user-defined fields are all sent empty.
                            mPaymentParams.setUdf1("");
                            mPaymentParams.setUdf2("");
                            mPaymentParams.setUdf3("");
                            mPaymentParams.setUdf4("");
                            mPaymentParams.setUdf5("");
                            mPaymentParams.setUserCredentials(jsonResult.getString("user_credentials"));
                            mPaymentParams.setStoreCard(1);

                            // optString gives an empty string for a missing hash instead of
                            // throwing, so absent hashes do not stop the payment screen from
                            // opening.
                            PayuHashes payUHashes = new PayuHashes();
                            payUHashes.setPaymentHash(jsonResult.optString("payment_hash"));
                            payUHashes.setVasForMobileSdkHash(jsonResult.optString("vas_for_mobile_sdk_hash"));
                            payUHashes.setPaymentRelatedDetailsForMobileSdkHash(jsonResult.optString("payment_related_details_for_mobile_sdk_hash"));
                            payUHashes.setDeleteCardHash(jsonResult.optString("delete_user_card_hash"));
                            payUHashes.setStoredCardsHash(jsonResult.optString("get_user_cards_hash"));
                            payUHashes.setEditCardHash(jsonResult.optString("edit_user_card_hash"));
                            payUHashes.setSaveCardHash(jsonResult.optString("save_user_card_hash"));

                            PayuConfig payuConfig = new PayuConfig();
                            payuConfig.setEnvironment(0);
                            intent.putExtra("payuConfig", payuConfig);
                            intent.putExtra("payment_params", mPaymentParams);
                            intent.putExtra("payu_hashes", payUHashes);
                            // The cast needs the task's activity to be a
                            // ScreenDiagnosticsActivity; any other type throws ClassCastException,
                            // which the catch below turns into the error toast.
                            intent.putExtra("flow_values", ((ScreenDiagnosticsActivity) activity).flowValues);
                            activity.startActivity(intent);
                            // Finishing removes this screen from the back stack, so leaving the
                            // payment screen does not return here.
                            activity.finish();
                        } else if (jsonResult.getInt("status_code") == 2) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                            builder.setTitle("Payment Made");
                            builder.setMessage("This appointment has already been paid for");
                            // The dialog cannot be cancelled, so the user can only close it with
                            // the OKAY button.
                            builder.setCancelable(false);
                            // paymentStatus is set before the dialog appears, so the restart listener
                            // sees step 2.
                            Constants.paymentStatus = 2;
                            FlowRestartListener okayListener = new FlowRestartListener(this);
                            builder.setPositiveButton("OKAY", okayListener);
                            builder.create().show();
                        }

                    } else {
                        Toast.makeText(activity, "Hash Creation Failed", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // When the activity is gone or finishing, the method returns without a toast;
                    // otherwise the error is printed and a generic failure toast is shown.
                    String s;
                    s = "==" + e + "==";
                    if (activity == null || activity.isFinishing()) {
                        return;
                    }

                    s = "==" + e + "==";
                    e.printStackTrace();
                    Toast.makeText(activity, "500 found. Oops Something went wrong. Please try again later.", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Reads the name, email, amount and both slugs from the activity, stores the patient slug as
     * ACTIVE_PATIENT, starts a background SyncTask, and then either confirms the booking directly
     * or requests payment hashes. It depends on bookingFlow having been set by the most recent
     * onCreateView.
     */
    public static void proceedWithPayment(Activity activity) {

        String name = CommonMethods.getActivityValue(activity, "full_name");
        String email = CommonMethods.getActivityValue(activity, "email");
        String amount = CommonMethods.getActivityValue(activity, "fv_appointment_amount ");
        String patientIdentifier = CommonMethods.getActivityValue(activity, "patient_slug");
        String appointmentSlug = CommonMethods.getActivityValue(activity, "appointment_slug");

        // The patient slug is stored only when it is a valid string, so an empty slug does not
        // overwrite a stored ACTIVE_PATIENT.
        if (CommonMethods.isValidString(patientIdentifier)) {
            AppUtils.saveAppPref("ACTIVE_PATIENT", patientIdentifier);
        }

        // The sync runs on the thread pool alongside the rest of this method, and its result is
        // never awaited.
        SyncTask sync = new SyncTask(activity);
        sync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);

        // Flow 2 skips the server hash request and goes straight to the post-payment screen.
        if (bookingFlow == 2) {

            trackEvent(activity, "Appointment_booked");
            // paymentStatus 5 (booked) is set before starting the activity, so the new screen confirms it.
            Constants.paymentStatus = 5;
            Intent intent1 = new Intent(activity, ScreenDiagnosticsActivity.class);
            // The cast needs activity to be a ScreenDiagnosticsActivity; there is no catch here,
            // so any other type throws to the caller.
            intent1.putExtra("flow_values", ((ScreenDiagnosticsActivity) activity).flowValues);
            intent1.putExtra("is_flow_after_payment", true);
            activity.startActivity(intent1);
            activity.finish();

        } else {
            JSONObject json = new JSONObject();
            String deeplink;
            // A failed deeplink lookup falls back to an empty string.
            try {
                deeplink = CommonMethods.getActivityValue(activity, "deeplink");

            } catch (Exception e) {
                e.printStackTrace();
                deeplink = "";
            }

            if (deeplink != null && deeplink.equalsIgnoreCase("") && deeplink.equalsIgnoreCase("confirmed")) {
                String appointmentSlugNew = CommonMethods.getActivityValue(activity, "appointment_slug");
                String patientIdentifierNew = CommonMethods.getActivityValue(activity, "patient_slug");
                String productInfo = CommonMethods.getActivityValue(activity, "product_info");
                String nameNew = CommonMethods.getActivityValue(activity, "first_name ");
                String emailNew = CommonMethods.getActivityValue(activity, "email");
                String amountNew = CommonMethods.getActivityValue(activity, "fv_appointment_amount ");

                JSONObject jsonNew = new JSONObject();
                try {
                    jsonNew.put("appointment_slug", appointmentSlugNew);
                    jsonNew.put("patient_slug", patientIdentifierNew);
                    jsonNew.put("product_info", productInfo);
                    jsonNew.put("first_name", nameNew);
                    jsonNew.put("email", emailNew);
                    jsonNew.put("amount", amountNew);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // These keys form the payload that PaymentHashTask.onPostExecute reads back; a
                // failed put is only printed, and the missing key would then make that later
                // getString throw.
                try {

                    json.put("appointment_slug", appointmentSlug);
                    json.put("patient_slug", patientIdentifier);
                    json.put("product_info", "Appointment");
                    json.put("first_name", name);
                    json.put("email", email);
                    json.put("amount", amount);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Without a network connection no request is sent, and the user sees an alert
                // instead.
                if (CommonMethods.isNetworkConnected(activity)) {
                    new PaymentHashTask(activity, "https://api.healthapp.example:7744//api/hospital-app/appointment_payment_payuhash/", json).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                } else {
                    CommonMethods.showAlertDialog(activity, "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
                }
            }

        }

    }

}
