/*
 * Builds the payment summary screen for a diagnostics booking. It reads patient and slot details
 * from the host ScreenDiagnosticsActivity's flowValues, and the chosen tests from a JSON list kept
 * in the "login" store. It then posts a charges request on a background task and renders the
 * result: corporate wallet row, line items, total and coupon discount. Payment flags are written
 * to the "payment" store along the way. Applying a coupon goes from the coupon activity (request
 * code 6) to ReferralCodeTask and then to a fresh charges fetch with couponApplied set. Each
 * render reassigns the shared view fields pricingTv, discountLayout and discountPriceTv, so later
 * coupon updates land on the most recently built total row.
 */
package app.diagnostics.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import app.claims.upload.EcardHelper;
import app.local.LocalDbHelper;
import app.text.CommonUtils;
import app.util.AppUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.peltezo.vidalhealth.Common.Activity.DiscountCouponCodeActivity;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.Diagnostics.Activity.ScreenDiagnosticsActivity;
import com.peltezo.vidalhealth.Diagnostics.Models.ApiModel.FetchChargesResponse;
import com.peltezo.vidalhealth.Diagnostics.Models.ApiModel.TestPreviewModel;
import com.peltezo.vidalhealth.R;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hosted only by ScreenDiagnosticsActivity, because onCreateView casts getActivity() to it and
 * reads its flowValues map and its static refreshLocationLayout.
 */
public class AppointmentPaymentFragment extends Fragment {
    public View rootView;
    public Button viewCouponsButton;

    /**
     * proceedButton is disabled and greyed when the server reports no appointment for the chosen
     * time, and relabelled "CONFIRM" once the charges render.
     */
    public TextView proceedButton, patientNameTv, patientInfoTv, specialistNameTv, pricingTv, discountPriceTv;

    /**
     * Container that showCharges clears and refills on every response with the wallet, title, item
     * and total rows.
     */
    public LinearLayout serviceListLy;
    public TextView timeTv, dateTv, qualificationTv, locationBranchTv, locationTv, centreNameTv,   couponCodeTv;
    public LayoutInflater inflater;
    public LinearLayout discountLayout;



    /**
     * Created in onCreateView and used there only to look up the hospital branch by slug.
     */
    public LocalDbHelper configStore;

    /**
     * Filled from the stored JSON only when that string is non-empty; fetchAppointmentCharges
     * walks it to build the diagnostic_test_slug array.
     */
    public ArrayList<TestPreviewModel> testPreviews;
    public String className = getClass().getName();

    /**
     * totalPayableText is the server total as text and is handed to routeFragmentWithAmount.
     * isCorporate comes from the "login" store and is matched case-insensitively against "True".
     * offerCode is the coupon returned by the coupon activity.
     */
    public String totalPayableText = "", isCorporate, balanceSumInsured = "", offerCode = "";

    /**
     * couponApplied decides two things: whether offer_code goes into the charges request, and
     * whether showCharges fills in the discount row and switches the coupon button to "Delete".
     */
    public boolean cashless,couponApplied = false;



    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Inflates the layout, restores the selected tests, fills the patient, doctor, date, time and
     * place fields from flowValues, then starts the charges fetch. The fetch runs last, because
     * showCharges writes into views that are looked up here.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_appointment_payment, container, false);
        // Any failure while reading the corporate flag or hiding the activity's location bar is
        // printed and skipped, which leaves isCorporate null.
        try {
           isCorporate = EcardHelper.getLoginValue(getActivity(), "login", "is_corporate");
            ScreenDiagnosticsActivity.refreshLocationLayout.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Gson gson = new Gson();
        String testPreviewStr = EcardHelper.getLoginValue(getActivity(), "login", CommonMethods.diagnosticsListKey);
        if (testPreviewStr != null && !testPreviewStr.equalsIgnoreCase("")) {
            // A TypeToken is needed so Gson rebuilds an ArrayList of TestPreviewModel rather than
            // a list of generic maps.
            testPreviews = gson.fromJson(testPreviewStr, new com.google.gson.reflect.TypeToken<ArrayList<TestPreviewModel>>() {
            }.getType());
        }
        proceedButton = rootView.findViewById(R.id.bottom_btn_proceed);
        timeTv = rootView.findViewById(R.id.time_tv);
        dateTv = rootView.findViewById(R.id.date_tv);
        patientInfoTv = rootView.findViewById(R.id.patient_info_tv);
        patientNameTv = rootView.findViewById(R.id.patient_name_tv);
        specialistNameTv = rootView.findViewById(R.id.specialist_name_tv);
        qualificationTv = rootView.findViewById(R.id.specialist_qualification_tv);
        locationBranchTv = rootView.findViewById(R.id.location_branch_tv);
        locationTv = rootView.findViewById(R.id.location_tv);
        serviceListLy = rootView.findViewById(R.id.service_list_ly);
        LinearLayout paymentOptionsLayout = rootView.findViewById(R.id.payment_option_ly);
        LinearLayout confirmPay_ly = rootView.findViewById(R.id.confirm_payment_ly);
        LinearLayout onlyHos_ly = rootView.findViewById(R.id.pay_only_at_hospital_ly);
        ListView paymentOptionListView = rootView.findViewById(R.id.payment_options_lv);
        ScrollView parentScrollView = rootView.findViewById(R.id.scroll_parent_ly);
        centreNameTv = rootView.findViewById(R.id.txt_name);
        centreNameTv.setText("Diagnostic centre:");

        // Kept in a field because showCharges inflates every charge row with this inflater.
        this.inflater = getActivity().getLayoutInflater();
        CommonMethods.hideKeyboard(getActivity());
        configStore = new LocalDbHelper(getActivity());
        String patientname = ((ScreenDiagnosticsActivity) getActivity()).flowValues.get("full_name");
        if (patientname != null) {
            // equalsIgnoreCase(null) is false for any non-null string, so the real test is the
            // literal text "null", which leaves the layout's default name in place. A missing key
            // shows "Self".
            if (!((ScreenDiagnosticsActivity) getActivity()).flowValues.get("full_name").equalsIgnoreCase(null) && !((ScreenDiagnosticsActivity) getActivity()).flowValues.get("full_name").equalsIgnoreCase("null")) {
                patientNameTv.setText(((ScreenDiagnosticsActivity) getActivity()).flowValues.get("full_name"));
            }
        } else {
            patientNameTv.setText("Self");
        }
        String patientAge = "";
         try {
            patientAge = CommonMethods.convertDobToAge(((ScreenDiagnosticsActivity) getActivity()).flowValues.get("dob"));
                } catch (Exception e) {
            e.printStackTrace();
        }
        // The label is "age | gender" only when the computed age is non-empty and is neither
        // "null" nor "-1". For example, age "32" gives "32 | " followed by the gender label; every
        // other case shows the gender label alone.
        if (patientAge != null && !patientAge.equalsIgnoreCase("")) {
            if (!patientAge.equalsIgnoreCase("null")) {
                if (!patientAge.equalsIgnoreCase("-1")) {
                     patientInfoTv.setText(CommonUtils.concatToBuilder2(patientAge, " | ").append(CommonMethods.genderLabel(((ScreenDiagnosticsActivity) getActivity()).flowValues.get("gender"))).toString());
                } else {
                    patientInfoTv.setText((CommonMethods.genderLabel(((ScreenDiagnosticsActivity) getActivity()).flowValues.get("gender"))));
                }
            } else {
                patientInfoTv.setText((CommonMethods.genderLabel(((ScreenDiagnosticsActivity) getActivity()).flowValues.get("gender"))));
            }
        } else {
            patientInfoTv.setText((CommonMethods.genderLabel(((ScreenDiagnosticsActivity) getActivity()).flowValues.get("gender"))));
        }

        String specialistName = ((ScreenDiagnosticsActivity) getActivity()).flowValues.get("doctor_name");
        specialistNameTv.setText(specialistName);
        String specialistQualification = ((ScreenDiagnosticsActivity) getActivity()).flowValues.get("doctor_qualification");
        if (CommonMethods.isValidString(specialistQualification)) {
            specialistQualification = specialistQualification.trim();
            // Qualifications over 18 characters keep their first 17 and gain "...". A 25-character
            // string becomes 20 characters, while one of exactly 18 is shown whole.
            if (specialistQualification.length() > 18) {
                specialistQualification = specialistQualification.substring(0, 17) + "...";
            }
            qualificationTv.setText(specialistQualification);
        }
        String dateStr = "";
        if (CommonMethods.isValidString(((ScreenDiagnosticsActivity) getActivity()).flowValues.get("appointment_date"))) {

            dateStr = ((ScreenDiagnosticsActivity) getActivity()).flowValues.get("appointment_date");
            Calendar cal = Calendar.getInstance();
            // parseDateMillis returns epoch millis as text for a "yyyy-MM-dd" value. When that
            // text is invalid, the raw appointment_date is displayed unchanged.
            String filterStr = CommonMethods.parseDateMillis("yyyy-MM-dd", dateStr);

            if (CommonMethods.isValidString(filterStr)) {
                cal.setTimeInMillis(Long.parseLong(filterStr));
                dateStr = CommonMethods.formatMillis(Constants.DISPLAY_DATE_FORMAT, cal.getTimeInMillis());
            }
        }

        dateTv.setText(dateStr);
        String timeStr = "";
        if(CommonMethods.isValidString(((ScreenDiagnosticsActivity) getActivity()).flowValues.get("appointment_slots"))) {

          timeStr = ((ScreenDiagnosticsActivity) getActivity()).flowValues.get("appointment_slots");
          Calendar cal = Calendar.getInstance();
          // The slot is first parsed as "HH:mm:ss" and reformatted.
          String filterStr = CommonMethods.parseDateMillis("HH:mm:ss", timeStr);
          if (CommonMethods.isValidString(filterStr)) {
              cal.setTimeInMillis(Long.parseLong(filterStr));
              timeStr = CommonMethods.formatMillis(Constants.DISPLAY_TIME_FORMAT, cal.getTimeInMillis());
          }
            // This repeats the outer condition, so whenever this block runs timeStr is replaced by
            // getFlowValue's result, and that is the value formatTimeRange receives.
            if (CommonMethods.isValidString(((ScreenDiagnosticsActivity) getActivity()).flowValues.get("appointment_slots"))) {
                timeStr = ((ScreenDiagnosticsActivity) getActivity()).getFlowValue("appointment_slots");
            }
        }

        String timeStr12HR = CommonMethods.formatTimeRange(timeStr, false);
        timeTv.setText(timeStr12HR);
        String branchSlug = ((ScreenDiagnosticsActivity) getActivity()).flowValues.get("hospital_branch_slug");
        if (CommonMethods.isValidString(branchSlug)) {

            try {
                configStore.getHospitalBranch(branchSlug);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Runs before the proceed listener is attached. The request is asynchronous, so the charge
        // rows appear only after FetchChargesTask completes.
        fetchAppointmentCharges();

        proceedButton.setOnClickListener(new AppointmentAmountClickListener(this));
        return rootView;
    }



    /**
     * Builds the charges request from the activity's stored values and the test slugs, then posts
     * it. Called on creation, after a coupon is accepted and after a coupon is deleted, so each
     * call reflects the current couponApplied and offerCode.
     */
    public void fetchAppointmentCharges() {
        JSONArray testCodeList = new JSONArray();
        if (testPreviews.size() != 0) {
            for (int i = 0; i < testPreviews.size(); i++) {
                testCodeList.put(testPreviews.get(i).getDiagnosticTestSlug());
            }
        }
        JSONObject requestObject = new JSONObject();

        try {

            requestObject.put("date_of_appointment", CommonMethods.getActivityValue(getActivity(), "appointment_date"));
            requestObject.put("time_of_appointment", CommonMethods.getActivityValue(getActivity(), "appointment_slots"));
         requestObject.put("diagnostic_procedure_name", "Appointment");
            requestObject.put("diagnostic_branch_slug", CommonMethods.getActivityValue(getActivity(), "hospital_branch_slug"));
            requestObject.put("diagnostic_type_slug", CommonMethods.getActivityValue(getActivity(), "diagnostic_type_slug"));
            requestObject.put("diagnostic_test_slug", testCodeList);
            // Only a corporate login, where any case of "True" counts, sends patient_slug.
            if (isCorporate != null && !isCorporate.equalsIgnoreCase("") && isCorporate.equalsIgnoreCase("True")) {
                requestObject.put("patient_slug", CommonMethods.getActivityValue(getActivity(), "patient_slug"));

            }

            // offer_code is read at call time, so callers must set couponApplied before calling,
            // as ReferralCodeTask's success path and the Delete handler do.
            if (couponApplied) {
               requestObject.put("offer_code", offerCode);
            }

        } catch (JSONException e) {

            e.printStackTrace();
        }
        requestObject.toString();

        if (CommonMethods.isNetworkConnected(getActivity())) {

            // executeOnExecutor with THREAD_POOL_EXECUTOR lets this task run beside other
            // AsyncTasks instead of queuing on the default serial executor.
            new FetchChargesTask(getActivity(), "https://portal.example:7744//api/hospital-app/fetch_appointment_charges_diagnostic/", requestObject).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        } else {
            // With no network, no request is sent and the current rows stay as they are.
            CommonMethods.showErrorAlert(getActivity(), "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");


        }
    }



    /**
     * Inner, non-static class, so onPostExecute can call the enclosing fragment's showCharges and
     * use its views.
     */
    public class FetchChargesTask extends AsyncTask<Void, Void, String> {
        public String response = null;
        public Activity activity;
        public String url;
        public ProgressDialog progressDialog;
        public JSONObject requestObject;

        public FetchChargesTask(final Activity activity, String url, JSONObject req_object) {
            this.url = url;
            this.activity = activity;
            this.requestObject = req_object;
        }

        @Override
        public String doInBackground(Void... voids) {

             // The response text comes from CommonUtils.appendJsonAndTranslate, given the request
             // object, the activity and the URL, and is returned for onPostExecute.
             response = CommonUtils.concatTwoStrings(CommonUtils.appendJsonAndTranslate(CommonUtils.newBuilderWithString(""), requestObject, activity, url), "");
            CommonUtils.appendJsonAndString(CommonUtils.newBuilderWithString("===").append(url).append("==="), requestObject, "==");
            return response;
        }

        @Override
        public void onPreExecute() {

            super.onPreExecute();
            // The loading dialog opens on the UI thread before doInBackground runs and is
            // dismissed at the start of onPostExecute.
            progressDialog = CommonMethods.showCancelableLoadingDialog(progressDialog, activity, false);
        }

        @Override
        public void onPostExecute(String sResponse) {
            super.onPostExecute(sResponse);
            CommonMethods.dismissSafely(progressDialog);
            // A null or empty response shows "No Data" and leaves the rows untouched. Text that is
            // not a JSON object raises JSONException and shows the generic toast. Only
            // JSONException is caught here.
            if (sResponse != null && !sResponse.equals("")) {
                try {

                    JSONObject jsonObject = new JSONObject(sResponse);

                    Gson gps = new GsonBuilder()
                            .serializeNulls()
                            .create();

                    // Gson maps the validated JSON into FetchChargesResponse, whose status_code,
                    // items, totals and branch detail drive showCharges.
                    FetchChargesResponse fetchChargesResponse = gps.fromJson(jsonObject.toString(), FetchChargesResponse.class);
                    showCharges(fetchChargesResponse);

                } catch (JSONException e) {
                    AppUtils.showActivityToastWithLength(activity, "Something went wrong.Kindly try after some time.", Boolean.valueOf(false));
                    e.printStackTrace();
                }
            } else {
                AppUtils.showActivityToastWithLength(activity, "No Data", Boolean.valueOf(false));
            }
            try {
                CommonMethods.dismissSafely(progressDialog);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Renders one charges response. status_code 0 only reports a message. status_code 1 stores
     * payment flags and builds the wallet, title, item and total rows. The coupon block at the end
     * then runs for either code.
     */
    public void showCharges(final FetchChargesResponse fetchChargesResponse) {

        final ArrayList<FetchChargesResponse.EachItem> eachChargesItems;

        if (fetchChargesResponse.status_code == 0) {
            if (fetchChargesResponse.status_message != null && !fetchChargesResponse.status_message.equalsIgnoreCase("")) {
                // The no-slot message disables proceeding. Any other non-empty message is a toast,
                // and an empty message shows nothing.
                if (fetchChargesResponse.status_message.contains("No appointment available for the selected time")) {
                    EcardHelper.showOkDialog(getActivity(), "", fetchChargesResponse.status_message);
                    proceedButton.setEnabled(false);
                    proceedButton.setTextColor(getResources().getColor(R.color.light_grey));
                } else {
                    AppUtils.showActivityToastWithLength(getActivity(), fetchChargesResponse.status_message, Boolean.valueOf(true));

                }
            }
        }

        // The list is cleared for every status. With status_code 0, nothing is added back and the
        // list stays empty.
        serviceListLy.removeAllViews();
        final FetchChargesResponse.DiagnosticBranchDetails diagnosticBranchDetails = fetchChargesResponse.diagnostic_branch_detail;
        if (diagnosticBranchDetails != null) {
            if (diagnosticBranchDetails.name != null) {
                // The branch name replaces the doctor name shown in specialistNameTv.
                specialistNameTv.setText(diagnosticBranchDetails.name);
            }
        }

            totalPayableText = CommonUtils.newBuilderWithString("").append(fetchChargesResponse.total_payable).toString();


        if (fetchChargesResponse.status_code == 1) {
            try {
                // Online and offline payment availability is stored as booleans in the "login"
                // store for later payment screens.
                EcardHelper.putPrefBoolean(getActivity(), "login", CommonMethods.payOnlineKey, fetchChargesResponse.accept_payment_online);
                EcardHelper.putPrefBoolean(getActivity(), "login", CommonMethods.payOfflineKey, fetchChargesResponse.accept_payment_offline);
                eachChargesItems = fetchChargesResponse.items;
                // If diagnostic_branch_detail is null, this line throws. The catch below then
                // skips the wallet, title and item rows, and the total block that follows fails as
                // well.
                cashless = fetchChargesResponse.diagnostic_branch_detail.cashless;
                EcardHelper.putPrefBoolean(getActivity(), "login", CommonMethods.cashlessKey, cashless);
                balanceSumInsured = fetchChargesResponse.diagnostic_branch_detail.getBalanceSumInsured();

                // cashlessCheckedKey is the wallet-use flag in the "payment" store. It is written
                // "False" whenever the login is not corporate or the branch is not cashless.
                if (isCorporate != null && !isCorporate.equalsIgnoreCase("")) {
                    if (isCorporate.equalsIgnoreCase("True")) {
                        if (cashless) {
                            // An empty balance adds no wallet row and writes no
                            // cashlessCheckedKey, so the value from an earlier pass stays. A
                            // non-numeric balance throws in the comparison and skips the rest of
                            // this block.
                            if (balanceSumInsured != null && !balanceSumInsured.equalsIgnoreCase("")) {
                                // The wallet covers the visit when the balance is at least the
                                // payable total. The total is truncated to int first: balance
                                // "450" and total 450.75 counts as covered. A balance with
                                // decimals, such as "450.00", is truncated to int the same way.
                                if ((int) Double.parseDouble(balanceSumInsured) >= (int) fetchChargesResponse.total_payable) {
                                    // Covered case: cashlessCheckedKey becomes "True",
                                    // isAmountLessKey "False", and the balance is stored under
                                    // bsiKey.
                                    View eachOPCashlessView = inflater.inflate(R.layout.item_charges_op_cashless, null, false);
                                    CheckBox checkBox = eachOPCashlessView.findViewById(R.id.checkbox_op_cashless);
                                    TextView title_op_cashless = eachOPCashlessView.findViewById(R.id.txt_op_cashless_content);
                                    TextView title_op_cashless_price = eachOPCashlessView.findViewById(R.id.txt_op_cashless_price);
                                    EcardHelper.putPrefString(getActivity(), "payment", CommonMethods.cashlessCheckedKey, "True");
                                    EcardHelper.putPrefString(getActivity(), "payment", CommonMethods.isAmountLessKey, "False");
                                    EcardHelper.putPrefString(getActivity(), "payment", CommonMethods.bsiKey, balanceSumInsured);
                                    title_op_cashless.setText("Pay using corporate wallet");

                                    title_op_cashless_price.setText("₹" + balanceSumInsured);
                                    // INVISIBLE hides the balance but keeps its space in the row,
                                    // unlike GONE.
                                    title_op_cashless_price.setVisibility(View.INVISIBLE);
                                    checkBox.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                            // Unticking the wallet stores the whole total, for
                                            // example " ₹450", under remainingAmountKey as the amount to
                                            // pay.
                                            boolean checked = ((CheckBox) v).isChecked();
                                            // Ticking again restores "True" and the balance but
                                            // leaves any remainingAmountKey written by an earlier
                                            // untick.
                                            if (checked) {
                                                EcardHelper.putPrefString(getActivity(), "payment", CommonMethods.cashlessCheckedKey, "True");
                                                EcardHelper.putPrefString(getActivity(), "payment", CommonMethods.bsiKey, balanceSumInsured);

                                            } else {
                                                EcardHelper.putPrefString(getActivity(), "payment", CommonMethods.cashlessCheckedKey, "False");
                                                EcardHelper.putPrefString(getActivity(), "payment", CommonMethods.remainingAmountKey, CommonUtils.newBuilderWithString(" ₹").append((int) fetchChargesResponse.total_payable).toString());

                                            }
                                        }
                                    });

                                    serviceListLy.addView(eachOPCashlessView);
                                } else {
                                    // Uncovered case: the row shows the balance and the shortfall.
                                    // isAmountLessKey and cashlessCheckedKey are both set to
                                    // "True", so the wallet is used for part of the total.
                                    View eachOPCashlessView = inflater.inflate(R.layout.item_charges_op_cashless_less, null, false);
                                    CheckBox checkBox = eachOPCashlessView.findViewById(R.id.checkbox_op_cashless);
                                    TextView title_op_cashless = eachOPCashlessView.findViewById(R.id.txt_op_cashless_payathos);
                                    TextView title_op_cashless_price = eachOPCashlessView.findViewById(R.id.txt_op_cashless_price);
                                    TextView title_op_cashless_amt = eachOPCashlessView.findViewById(R.id.txt_op_cashless_amt);

                                    // The shortfall is paid outside the wallet. With total 700.0
                                    // and balance "500", amtDif is 200 and " ₹200" is stored under
                                    // remainingAmountKey.
                                    int amtDif = (int) fetchChargesResponse.total_payable - (int) Double.parseDouble(balanceSumInsured);

                                    title_op_cashless_price.setText("₹" + balanceSumInsured);
                                    title_op_cashless_amt.setText(" ₹" + amtDif);
                                    EcardHelper.putPrefString(getActivity(), "payment", CommonMethods.isAmountLessKey, "True");
                                    EcardHelper.putPrefString(getActivity(), "payment", CommonMethods.remainingAmountKey, " ₹" + amtDif);
                                    EcardHelper.putPrefString(getActivity(), "payment", CommonMethods.bsiKey, balanceSumInsured);
                                    EcardHelper.putPrefString(getActivity(), "payment", CommonMethods.cashlessCheckedKey, "True");


                                    serviceListLy.addView(eachOPCashlessView);
                                }
                            }
                        } else {

                            EcardHelper.putPrefString(getActivity(), "payment", CommonMethods.cashlessCheckedKey, "False");

                        }
                    } else {
                        EcardHelper.putPrefString(getActivity(), "payment", CommonMethods.cashlessCheckedKey, "False");

                    }
                } else {
                    EcardHelper.putPrefString(getActivity(), "payment", CommonMethods.cashlessCheckedKey, "False");

                }


                // Title row holding the preview and coupon buttons. Its coupon views are kept in
                // fields for the coupon block and the Delete handler.
                View eachChargeTitleView = inflater.inflate(R.layout.item_charges_title, null, false);
                Button previewBtn = eachChargeTitleView.findViewById(R.id.btn_previeww);
                viewCouponsButton = eachChargeTitleView.findViewById(R.id.viewCouponsButton);
                couponCodeTv = eachChargeTitleView.findViewById(R.id.couponCodeTextView);


                previewBtn.setVisibility(View.VISIBLE);
                previewBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((ScreenDiagnosticsActivity) getActivity()).routeFragmentWithAmount(AppointmentPaymentFragment.this, totalPayableText);
                    }
                });
                viewCouponsButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The "Delete" label appears only after a coupon was shown. couponApplied
                        // is cleared before the refetch because the request reads it immediately.
                        if(viewCouponsButton.getText().equals("Delete")){
                            couponApplied = false;
                            fetchAppointmentCharges();
                            // The refetch is asynchronous, so these resets show at once. The
                            // rebuilt rows from the new response then replace them.
                            couponCodeTv.setText("Have Coupon Code?");
                            viewCouponsButton.setText("View Coupons");
                            totalPayableText = CommonUtils.newBuilderWithString("").append(fetchChargesResponse.total_payable).toString();
                            // pricingTv and discountLayout refer to the total row here, since the
                            // total block assigns them last.
                            pricingTv.setText(totalPayableText);
                            discountLayout.setVisibility(View.GONE);

                        }else{
                            Intent intent = new Intent(getActivity(), DiscountCouponCodeActivity.class);
                            // Request code 6 is the one onActivityResult checks before reading the
                            // chosen code.
                            startActivityForResult(intent,6);
                        }
                    }
                });
                serviceListLy.addView(eachChargeTitleView);

               // Each item row reassigns the shared discount and price view fields. Only the last
               // row shows its divider. An exception in one row skips just that row.
               for (int i = 0; i < eachChargesItems.size(); i++) {
                    try {
                        View eachItemView = inflater.inflate(R.layout.item_charges_default, null, false);
                        discountLayout = eachItemView.findViewById(R.id.discountLayout);
                        discountLayout.setVisibility(View.GONE);
                        discountPriceTv = eachItemView.findViewById(R.id.discount_pricing_tv);
                        discountPriceTv.setText("0.0");
                        FetchChargesResponse.EachItem item = eachChargesItems.get(i);
                        pricingTv = eachItemView.findViewById(R.id.pricing_tv);
                        TextView titleTv = eachItemView.findViewById(R.id.title_tv);
                        LinearLayout dividerLy = eachItemView.findViewById(R.id.divider_ly);
                        titleTv.setText(item.description);
                        // The amount is turned into text by string concatenation, so a double
                        // shows in Double.toString form.
                        pricingTv.setText("" + item.amount);
                        if (i == eachChargesItems.size() - 1) {
                            dividerLy.setVisibility(View.VISIBLE);
                        }

                        serviceListLy.addView(eachItemView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            // set total
            try {
                // The total row reassigns pricingTv, discountLayout and discountPriceTv, so the
                // coupon code and the Delete handler update the total rather than an item row. It
                // runs even if the block above failed.
                View eachChargeTotalView = inflater.inflate(R.layout.item_charges_total, null, false);

                pricingTv = eachChargeTotalView.findViewById(R.id.pricing_tv);
                discountLayout = eachChargeTotalView.findViewById(R.id.discountLayout);
                discountLayout.setVisibility(View.GONE);
                discountPriceTv = eachChargeTotalView.findViewById(R.id.discount_pricing_tv);
                discountPriceTv.setText("0.0");

                // With a null branch detail this throws, and the total row is not added.
                locationTv.setText(diagnosticBranchDetails.address); locationBranchTv.setText(diagnosticBranchDetails.name);
                totalPayableText = "" + fetchChargesResponse.total_payable;
                pricingTv.setText(totalPayableText);
                serviceListLy.addView(eachChargeTotalView);

                proceedButton.setText("CONFIRM");
            } catch (Exception ess) {
                ess.printStackTrace();
            }

        }
        System.out.println("ffffirrrstt 2222");
        // Runs for any status code against the views from the most recent render. Each additional
        // charge overwrites the same views, so with two charges the discount shows the second
        // one's charge_value.
        if(couponApplied) {
            ArrayList<FetchChargesResponse.EachAdditionalCharges> chargesList = fetchChargesResponse.additional_charges;
            for (int i = 0; i < chargesList.size(); i++) {
                FetchChargesResponse.EachAdditionalCharges item = chargesList.get(i);
                couponCodeTv.setText(offerCode);
                viewCouponsButton.setText("Delete");
                discountPriceTv.setText(item.charge_value);
                pricingTv.setText(totalPayableText);
                discountLayout.setVisibility(View.VISIBLE);

            }
        }
    }

    /**
     * Only a successful result for request 6 is handled. The chosen code is taken from the "Sent"
     * extra before it is registered with ReferralCodeTask.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 6) {
            offerCode = data.getStringExtra("Sent");
            data.getStringExtra("SentAmount");
            if (CommonMethods.isNetworkConnected(getActivity())) {
                new ReferralCodeTask(getActivity()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            } else {
                CommonMethods.showErrorAlert(getActivity(), "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");


            }

        }
    }

    /**
     * Registers offerCode with the server. On success it sets couponApplied and refetches charges;
     * otherwise it shows a failure dialog.
     */
    public class ReferralCodeTask extends AsyncTask<Void, Void, String> {
        public String response = null;
        public ProgressDialog progressDialog;
        public Activity activity;
        public JSONObject jsonObject;
        public String url = "https://portal.example:7744//api/hospital-app/patient/register_referral_code/";

        public ReferralCodeTask(final Activity activity) {
            this.activity = activity;
            // The dialog is built in the constructor because onPreExecute shows it and
            // onPostExecute dismisses it.
            progressDialog = new ProgressDialog(activity, R.style.MyTheme);
        }

        @Override
        public String doInBackground(Void... voids) {
            JSONObject json = new JSONObject();
            jsonObject = json;


            try {
                System.out.println("pppiintttt corparateid  " + offerCode);
                 // The body carries only referral_code, taken from offerCode when the task runs.
                 json.put("referral_code", offerCode);
             } catch (Exception je) {
                je.printStackTrace();
            }

             response = CommonUtils.concatTwoStrings(CommonUtils.appendJsonAndTranslate(CommonUtils.newBuilderWithString(""), json, activity, url), "");
             return response;
        }

        @Override
        public void onPostExecute(String s) {

            super.onPostExecute(s);
         try {

                if(progressDialog != null){
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();

            }
            CommonUtils.printConcat("rrresponse 11 ", s, System.out);
            // A null or empty response only dismisses the dialog and shows nothing to the user.
            if (s != null && !s.equals("")) {

                try{
                    JSONObject jsonObject = new JSONObject(s);
                    // getBoolean throws JSONException when SUCCESS is missing or not a boolean;
                    // that exception is caught below and nothing is shown.
                    boolean isSuccess = jsonObject.getBoolean("SUCCESS");
                    if (isSuccess) {
                        // Set before the refetch so the request carries offer_code and showCharges
                        // fills the discount row.
                        couponApplied = true;
                        System.out.println("ffffirrrstt 1111");
                        fetchAppointmentCharges();
                        System.out.println("ffffirrrstt 333 ");

                        System.out.println("vvvvaluuue  discountAmount  new am  newAmount");

                    } else {
                        AlertDialog.Builder alertdialogBuilder = new AlertDialog.Builder(getActivity());
                        alertdialogBuilder.setCancelable(true);
                        alertdialogBuilder.setPositiveButton("Ok", new EmptyDialogClickListener(this));

                        alertdialogBuilder.setTitle("Failed");
                        alertdialogBuilder.setMessage("Entered referral code either does not exist/ is already registered");
                        AlertDialog alertDialog = alertdialogBuilder.show();
                        // getButton returns the button only after show(), so the colour is applied
                        // after the dialog is displayed.
                        Button btnPositive = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                        btnPositive.setTextColor(getResources().getColor(R.color.textColorPrimary));
                    }
                } catch (JSONException e){
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onPreExecute() {

            super.onPreExecute();


                  progressDialog.setMessage("Loading...");
                  // Dismissing this dialog with back does not cancel the task, and its result is
                  // still handled.
                  progressDialog.setCancelable(true);
                 progressDialog.show();
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
        }
    }

}
