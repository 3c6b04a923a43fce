/*
 * Shows the charges for a health-check booking and starts payment for it. onCreate takes the
 * at-center and at-home package and branch slugs from stored login values, and the patient slugs
 * and booking details from the intent. It posts them as one JSON body to the charges endpoint and
 * hands the reply to PaymentSummaryCallback. bindPackages fills the list and the total from this
 * activity's fields, so those must be set before it runs. startPayment reads the stored
 * appointment values and, unless bookingStatus is 0, runs PayHashTask. That task posts them for a
 * payment hash and opens PayUBaseActivity with the returned parameters.
 */
package com.peltezo.vidalhealth.HealthChecks.Activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.payu.india.Model.PaymentParams;
import com.payu.india.Model.PayuConfig;
import com.payu.india.Model.PayuHashes;

import app.healthcheck.listeners.CreateAppointmentClickListener;
import app.healthcheck.listeners.HomeNavigationDialogListener;
import app.healthcheck.listeners.OpenHomeHealthCheckClickListener;
import app.healthcheck.listeners.PaymentSummaryCallback;
import app.healthcheck.listeners.PaymentSummaryCloseClickListener;
import app.healthchecks.adapters.ParentPackageAdapter;
import app.healthchecks.models.HealthCheckPackage;
import app.healthchecks.models.PatientCharge;

import app.text.CommonUtils;
import app.util.AppUtils;
import app.network.ApiClient;
import app.claims.upload.EcardHelper;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.Common.retrofit.APIInterface;
import com.peltezo.vidalhealth.HealthChecks.payu.PayUBaseActivity;
import com.peltezo.vidalhealth.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields are public, and the listeners and callbacks built in onCreate are each given this
 * activity, so these fields are the state reachable from those classes.
 */
public class PaymentSummary extends AppCompatActivity {

    public ImageButton backButton;
    public RecyclerView recyclerView;
    public Activity activity;
    public TextView totalAmountView;
    public Button payNowButton;
    public RelativeLayout addPackageLayout;
    /**
     * Defaults to true when the intent has no add_member extra; bindPackages passes it to
     * ParentPackageAdapter.
     */
    public boolean addMember;
    public static final int defaultMode = 0;

    public String corporateId = "",atCenterPackageSlug="",atCenterBranchSlug="";
    public String atHomePackageSlug="",atHomeBranchSlug="";
    public APIInterface apiInterface;
    public ProgressDialog progressDialog = null;

    public String atHomeDate="",atCenterDate="",appointmentSlug="";
    public ArrayList<String> atHomePatientSlugs,atCenterPatientSlugs;

    public String selfPatientSlugs;
    public String selfPatientEmail="",selfPatientFullName="",atHomeCollectionType="",atHomeBranchName="";
    public String atHomeBranchAddress="",atCenterCollectionType="",atCenterBranchName="",atCenterBranchAddress="";
    public ParentPackageAdapter packageAdapter;
    public List<HealthCheckPackage> healthCheckPackages = new ArrayList<>();
    /**
     * bindPackages shows this with a rupee sign, so it has to be set before that call; a double
     * prints with a decimal part, so 1500 shows as ₹1500.0.
     */
    public double totalAmount;
    /**
     * startPayment checks this: 0 only logs Appointment_booked and stops before any hash request,
     * while the starting value 1 goes on to payment.
     */
    public int bookingStatus = 1;
    public String atHomePinCode="",atHomeAddress="";

    /**
     * Passed whole as the flow_values extra to PayUBaseActivity when the hash request returns
     * status 1.
     */
    public HashMap<String, String> flowValues = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_summary);

        activity = this;
        // Package and branch slugs come from stored login values, not the intent; the request body
        // below fills a section only when both of its slugs are non-empty.
        corporateId = EcardHelper.getLoginValue(PaymentSummary.this,"login", "corporate_id");
        atCenterPackageSlug = EcardHelper.getLoginValue(PaymentSummary.this,"login", "at_center_package_slug");
        atCenterBranchSlug = EcardHelper.getLoginValue(PaymentSummary.this,"login", "at_center_branch_slug");

        atHomePackageSlug = EcardHelper.getLoginValue(PaymentSummary.this,"login", "at_home_package_slug");
        atHomeBranchSlug = EcardHelper.getLoginValue(PaymentSummary.this,"login", "at_home_branch_slug");

        backButton = findViewById(R.id.backButton);
        recyclerView = findViewById(R.id.parent_recyclerview);
        totalAmountView = findViewById(R.id.tv_total_amount);
        payNowButton = findViewById(R.id.pay_now_btn);
        addPackageLayout = findViewById(R.id.add_another_package_layout);

        // Hidden by default; the add-package entry shows only when health checks are enabled and
        // at-home and at-center are not both enabled.
        addPackageLayout.setVisibility(View.GONE);

        if (Constants.healthCheckEnabled){
            if (Constants.atHomeEnabled && Constants.atCenterEnabled){
                addPackageLayout.setVisibility(View.GONE);
            }else {
                addPackageLayout.setVisibility(View.VISIBLE);
            }
        }else {
            addPackageLayout.setVisibility(View.GONE);
        }

        backButton.setOnClickListener(new PaymentSummaryCloseClickListener(this));

        payNowButton.setOnClickListener(new CreateAppointmentClickListener(this));

        addPackageLayout.setOnClickListener(new OpenHomeHealthCheckClickListener(this));

        if (Constants.healthCheckEnabled){
            if (Constants.atCenterEnabled){
                Activity previousActivity = Constants.currentActivity;
            }else {
                Activity previousActivity = Constants.currentActivity;
            }
        }

        // Unchecked casts of serializable extras; a missing extra leaves the field null, the
        // size() call below then throws inside its try, and that object is sent without
        // patient_slugs.
        atHomePatientSlugs = (ArrayList<String>) getIntent().getSerializableExtra("at_home_patient_slug_list");
        atCenterPatientSlugs = (ArrayList<String>) getIntent().getSerializableExtra("at_center_patient_slug_list");

        // Dates are copied only when the extra is present, so a missing date stays "" rather than
        // null.
        if (getIntent().getStringExtra("at_home_date") != null){
            atHomeDate = getIntent().getStringExtra("at_home_date");
        }
        if (getIntent().getStringExtra("at_center_date") != null){
            atCenterDate = getIntent().getStringExtra("at_center_date");
        }

        System.out.println("sloot dateee at center "+atCenterDate);

        // Unlike the dates, these fields take the value straight from the intent, so a missing
        // extra turns the "" default into null.
        atHomeCollectionType = getIntent().getStringExtra("at_home_collection_type");
        getIntent().getStringExtra("at_home_health_package_name");
        atHomeBranchName = getIntent().getStringExtra("at_home_hospital_branch_name");
        atHomeBranchAddress = getIntent().getStringExtra("at_home_hospital_branch_address");

        atCenterCollectionType = getIntent().getStringExtra("at_center_collection_type");
        getIntent().getStringExtra("at_center_health_package_name");
        atCenterBranchName = getIntent().getStringExtra("at_center_hospital_branch_name");
        atCenterBranchAddress = getIntent().getStringExtra("at_center_hospital_branch_address");


        selfPatientSlugs = getIntent().getStringExtra("self_patient_slugs");
        selfPatientEmail = getIntent().getStringExtra("self_patient_email");
        selfPatientFullName = getIntent().getStringExtra("self_patient_full_name");

        atHomePinCode = getIntent().getStringExtra("at_home_pin_code");
        atHomeAddress = getIntent().getStringExtra("at_home_address");

        addMember = getIntent().getBooleanExtra("add_member",true);

        System.out.println("intentttt  "+atHomePatientSlugs+" ccc "+atCenterPatientSlugs);

        // Both section objects have the same keys and differ only in slugs and patient list; each
        // is then wrapped in a one-element array.
        JSONObject atCenterObject = new JSONObject();
        try {
            atCenterObject.put("corporate_id", corporateId);
            atCenterObject.put("corp_health_checks_package_slug", atCenterPackageSlug);
            atCenterObject.put("corp_health_checks_branch_slug", atCenterBranchSlug);

            JSONArray patientsArray = new JSONArray();
            for (int i = 0; i < atCenterPatientSlugs.size(); i++) {
                patientsArray.put(atCenterPatientSlugs.get(i));
            }
            atCenterObject.put("patient_slugs", patientsArray);
        } catch (Exception e) {
            e.printStackTrace();
        }

        JSONObject atHomeObject = new JSONObject();
        try {
            atHomeObject.put("corporate_id", corporateId);
            atHomeObject.put("corp_health_checks_package_slug", atHomePackageSlug);
            atHomeObject.put("corp_health_checks_branch_slug", atHomeBranchSlug);

            JSONArray patientsArray = new JSONArray();
            for (int i = 0; i < atHomePatientSlugs.size(); i++) {
                patientsArray.put(atHomePatientSlugs.get(i));
            }
            atHomeObject.put("patient_slugs", patientsArray);
        } catch (Exception e) {
            e.printStackTrace();
        }

        JSONArray atCenterArray = new JSONArray();
        atCenterArray.put(atCenterObject);

        JSONArray atHomeArray = new JSONArray();
        atHomeArray.put(atHomeObject);


        // A section gets its one-element array only if both its package and branch slugs are
        // non-null and non-empty; otherwise it is sent as an empty array, so the body carries both
        // keys. For example, a set package slug with an empty branch slug sends "at_center": [].
        JSONObject mainObject = new JSONObject();
        try {
            if (atCenterPackageSlug != null && atCenterPackageSlug.length() !=0
                    && atCenterBranchSlug != null && atCenterBranchSlug.length() !=0){
                System.out.println("att ceentt  "+atCenterPackageSlug+" vv "+atCenterBranchSlug);
                mainObject.put("at_center", atCenterArray);
                System.out.println("att arrrr  "+atCenterArray);
            }else{
                System.out.println("att ceentt else  "+atCenterPackageSlug+"cc"+atCenterBranchSlug);
                mainObject.put("at_center", new JSONArray());
            }

            if (atHomePackageSlug != null && atHomePackageSlug.length() !=0
                    && atHomeBranchSlug != null && atHomeBranchSlug.length() !=0){
                System.out.println("att hoome  "+atHomePackageSlug+" vv "+atHomeBranchSlug);
                mainObject.put("at_home", atHomeArray);
                System.out.println("att home arrrr  "+atHomeArray);
            }else{
                mainObject.put("at_home", new JSONArray());
                System.out.println("att hoome else  "+atHomePackageSlug+" vv "+atHomeBranchSlug);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        System.out.println("arrayyyyyy obj "+mainObject);

        // Offline, only the alert is shown and no request is made, so the list and total stay
        // empty. Online, the reply goes to PaymentSummaryCallback, which is given this activity
        // and can reach progressDialog and the package fields.
        if(CommonMethods.isNetworkConnected(activity)){
            progressDialog = CommonMethods.showCancelableLoadingDialog(progressDialog, activity, false);
            apiInterface = ApiClient.createTokenClient().create(APIInterface.class);

            apiInterface.postAPI("https://api.example:7744//api/hospital-app/healthchecks/fetch_healthchecks_charges/", mainObject.toString())
                    .enqueue(new PaymentSummaryCallback(this));
        }else{
            CommonMethods.showAlertDialog(activity, "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
        }
    }

    /**
     * Builds a new adapter over the current healthCheckPackages on each call, replacing any
     * earlier one, and writes the total at the same time.
     */
    public static void bindPackages(PaymentSummary activity) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity.activity, LinearLayoutManager.VERTICAL, false);
        activity.packageAdapter = new ParentPackageAdapter(activity.healthCheckPackages,activity.activity,
                activity.addMember);
        activity.recyclerView.setAdapter(activity.packageAdapter);
        activity.recyclerView.setLayoutManager(linearLayoutManager);
        activity.totalAmountView.setText("₹" + activity.totalAmount);
    }

    /**
     * Reads one PatientCharge per array element. A missing key or wrong type stops the loop at that
     * element. The entries read so far are still returned, so the list can be shorter than the
     * array.
     */
    public static List parsePatients(PaymentSummary paymentSummary, JSONArray patientsArray) {

        List<PatientCharge> plist = new ArrayList<>();

        try {
            for (int y = 0; y < patientsArray.length(); y++) {
                JSONObject jsonObject2 = patientsArray.getJSONObject(y);
                String full_name = jsonObject2.getString("full_name");
                String gender = jsonObject2.getString("gender");
                String dob = jsonObject2.getString("dob");
                int age = jsonObject2.getInt("age");
                String relation = jsonObject2.getString("relation");
                double price = jsonObject2.getDouble("charges");
                String packageName = jsonObject2.getString("package_name");

                PatientCharge patientCharge = new PatientCharge(full_name,gender,dob,age,relation,price,packageName);
                plist.add(patientCharge);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return plist;
    }

    /** Converts a "dd MMM, yyyy" date into the app's display date format; returns "" on failure. **/
    public final String formatDate(String aDate) {
        String finalDate = "";
        try {
            System.out.println("ddddate before "+aDate);

            // The pattern quotes the comma and space as literal text, so the input must be day,
            // short month name, comma, space, year. parseDateMillis gives the millis as a string,
            // which is parsed to long before formatting. Any exception, such as an unparseable
            // date, is swallowed and leaves "".
            String mill = CommonMethods.parseDateMillis("dd MMM', 'yyyy",aDate);
            finalDate = CommonMethods.formatMillis(Constants.displayDateFormat,Long.parseLong(mill));

            System.out.println("ddddate after "+finalDate);
        } catch (Exception e) {
        }
        return finalDate;

    }

    /** Reports an event together with the stored appointment details. **/
    public static void logEvent(Activity activity,String action){
        // The amount key ends in a space, the same key startPayment reads, so the two must be
        // changed together.
        HashMap<String, Object> evenVal = new HashMap<>();
        evenVal.put("FullName", CommonMethods.getActivityValue(activity, "full_name"));
        evenVal.put("Email", CommonMethods.getActivityValue(activity, "email"));
        evenVal.put("Appointment Amount", CommonMethods.getActivityValue(activity, "fv_appointment_amount "));
        evenVal.put("Patient Slug", CommonMethods.getActivityValue(activity, "patient_slug"));
        evenVal.put("Appointment Slug", CommonMethods.getActivityValue(activity, "appointment_slug"));
        AppUtils.logAppsFlyerEvent(activity, action, evenVal);

    }

    public void startPayment(){

        // The first_name key (with a trailing space) is read, and read once more if that throws; a
        // second failure returns with no payment.
        String fullName = "";
        try {
            fullName =  CommonMethods.getActivityValue(activity, "first_name ");
        }catch (Exception e){
            try {
                e.printStackTrace();
                fullName =  CommonMethods.getActivityValue(activity, "first_name ");
            }catch (Exception ee){
                ee.printStackTrace();
                return;
            }
        }
        try {
            try {
                // A null or empty first name falls back to full_name; if that read throws, the
                // error is only printed and the earlier name is kept.
                if (fullName == null || fullName.equalsIgnoreCase("")){
                    fullName =  CommonMethods.getActivityValue(activity, "full_name");
                }
            }catch (Exception e){
                e.printStackTrace();
            }

            final String email = CommonMethods.getActivityValue(activity, "email");
            final String amount = CommonMethods.getActivityValue(activity, "fv_appointment_amount ");
            final String patientSlug = CommonMethods.getActivityValue(activity, "patient_slug");
            final String appointSlug = CommonMethods.getActivityValue(activity, "appointment_slug");

            // With bookingStatus 0 the booking is only logged and no hash request or payment
            // screen follows.
            if (bookingStatus==0){
                logEvent(activity,"Appointment_booked");
                return;
            }

            // onPostExecute reads amount, first_name and email back from this payload with
            // getString, so these keys must stay or the success branch throws.
            JSONObject object = new JSONObject();
            try {
                object.put("appointment_slug", appointSlug);
                object.put("patient_slug", patientSlug);
                object.put("product_info", "Health Checks Appointment");
                object.put("first_name", fullName);
                object.put("email", email);
                object.put("amount", amount);
            }catch (Exception e){
                e.printStackTrace();
            }
            if (CommonMethods.isNetworkConnected(activity)) {
                // executeOnExecutor with the thread pool lets this task run alongside other
                // AsyncTasks instead of queuing behind them serially.
                new PaymentSummary.PayHashTask(activity,"https://api.example:7744//api/hospital-app/healthchecks/appointment_payment_payuhash/",object)
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }else {
                CommonMethods.showAlertDialog(activity,
                        "No Internet Connection Detected",
                        "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Posts the payload for a payment hash in the background and acts on the reply's status_code
     * on the UI thread. The success branch casts the given activity to PaymentSummary, so the task
     * must be started from that activity.
     */
    public static class PayHashTask extends AsyncTask<Void, Void, String> {
        public String url;
        public JSONObject payload;
        public Activity activity;
        public ProgressDialog progressDialog;
        /**
         * Holds the response text that doInBackground also returns to onPostExecute.
         */
        public String hash = null;

        public PayHashTask(Activity activity, String URL,JSONObject payload) {
            super();
            url = URL;
            this.activity =  activity;
            this.payload = payload;
        }

        @Override public void onPreExecute() {
            super.onPreExecute();
            progressDialog = CommonMethods.showLoadingDialog(progressDialog,activity);
        }

        @Override public String doInBackground(Void... params) {
            // The network reply goes through concatTwoStrings with an empty string before it is
            // stored and returned.
            hash = CommonUtils.concatTwoStrings(app.call.net.ApiClient.postJson(activity,url,payload.toString()),"");
            CommonUtils.appendJsonAndString(CommonUtils.newBuilderWithString("===").append(url).append("===")
                    , payload, "==");
            return hash;
        }

        @Override public void onPostExecute(String res) {
            super.onPostExecute(res);
            CommonUtils.printConcat("ccccosnss paymenmt suum ", res, System.out);
            String message = "";

            // The dialog is dismissed before the reply is checked, so a null or empty reply only
            // closes it, with no message.
            CommonMethods.dismissSafely(progressDialog);

            if (res != null && !res.equals("")){
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    String responseLog = "==" + jsonObject + "====";
                    String payloadLog = "==" + payload + "====";

                    // optBoolean gives false when SUCCESS is missing, which leads to the Hash
                    // Creation Failed toast. status_code is read with getInt, so a missing code
                    // throws into the catch below. Codes other than 0, 1 and 2 do nothing.
                    if (jsonObject.optBoolean("SUCCESS")) {

                        // Status 0 shows the server's status_message through the toast helper.
                        if (jsonObject.getInt("status_code") == 0) {
                            message = jsonObject.getString("status_message");
                            Boolean shortToast = false;
                            AppUtils.showActivityToastWithLength(activity, message,shortToast);
                        } else if (jsonObject.getInt("status_code") == 1) {
                            logEvent(activity,"Appointment_booking_success");
                            Intent intent = new Intent(activity, PayUBaseActivity.class);

                            // Amount, first name and email come from the request payload.
                            // Transaction id, success and failure URLs and user credentials come
                            // from the reply and are read with getString, so a missing one throws
                            // to the catch and no payment screen opens.
                            PaymentParams payUPaymentParams = new PaymentParams();

                            payUPaymentParams.setKey("YOUR_PAYU_MERCHANT_KEY");
                            payUPaymentParams.setAmount(payload.getString("amount"));
                            payUPaymentParams.setProductInfo("Health Checks Appointment");
                            payUPaymentParams.setFirstName(payload.getString("first_name"));
                            payUPaymentParams.setEmail(payload.getString("email"));

                            payUPaymentParams.setTxnId(jsonObject.getString("txn_id"));
                            payUPaymentParams.setSurl(jsonObject.getString("surl"));
                            payUPaymentParams.setFurl(jsonObject.getString("furl"));
                            payUPaymentParams.setUdf1("");
                            payUPaymentParams.setUdf2("");
                            payUPaymentParams.setUdf3("");
                            payUPaymentParams.setUdf4("");
                            payUPaymentParams.setUdf5("");

                            payUPaymentParams.setUserCredentials(jsonObject.getString("user_credentials"));
                            payUPaymentParams.setStoreCard(1);


                            // The hashes use optString, so a hash missing from the reply becomes
                            // an empty string instead of failing.
                            PayuHashes payUHashes = new PayuHashes();
                            payUHashes.setPaymentHash(jsonObject.optString("payment_hash"));
                            payUHashes.setVasForMobileSdkHash(jsonObject.optString("vas_for_mobile_sdk_hash"));
                            payUHashes.setPaymentRelatedDetailsForMobileSdkHash(jsonObject.optString("payment_related_details_for_mobile_sdk_hash"));
                            payUHashes.setDeleteCardHash(jsonObject.optString("delete_user_card_hash"));
                            payUHashes.setStoredCardsHash(jsonObject.optString("get_user_cards_hash"));
                            payUHashes.setEditCardHash(jsonObject.optString("edit_user_card_hash"));
                            payUHashes.setSaveCardHash(jsonObject.optString("save_user_card_hash"));

                            PayuConfig payUConfig = new PayuConfig();
                            payUConfig.setEnvironment(0);

                            intent.putExtra("payuConfig",payUConfig);
                            intent.putExtra("payment_params",payUPaymentParams);
                            intent.putExtra("payu_hashes",payUHashes);

                            // Requires the task's activity to be a PaymentSummary; any other
                            // activity throws ClassCastException, which lands in the catch below.
                            intent.putExtra("flow_values", ((PaymentSummary) activity).flowValues);

                            intent.putExtra("consultation_id", CommonMethods.getActivityValue(((PaymentSummary) activity).activity, "appointment_slug"));

                            activity.startActivity(intent);
                            // Finishing here takes the summary out of the back stack, so leaving
                            // the payment screen does not return to it.
                            activity.finish();

                        } else if (jsonObject.getInt("status_code") == 2) {

                            // Status 2 shows a dialog that cannot be cancelled. paymentFlowState
                            // is set to 2 before the dialog shows, and OKAY is handled by
                            // HomeNavigationDialogListener with this task.
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
                            alertDialogBuilder.setTitle("Payment Made").setMessage("This appointment has already been paid for");
                            alertDialogBuilder.setCancelable(false);
                            Constants.paymentFlowState = 2;
                            alertDialogBuilder.setPositiveButton("OKAY", new HomeNavigationDialogListener(this));
                            alertDialogBuilder.create().show();
                        }

                    } else {
                        message = "Hash Creation Failed";
                        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                    }

                }catch (Exception e){

                    String errorLog = "==" + e + "==";
                    // The error toast is raised only while the activity exists and is not
                    // finishing.
                    if (activity != null && !activity.isFinishing()){
                        String errorDetail = "==" + e + "==";

                        e.printStackTrace();
                        message = "500 found. Oops Something went wrong. Please try again later.";
                        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                    }
                }


            }

        }

    }

}
