/*
 * Shows the appointment summary and fee breakdown before booking, and lets a coupon be applied or
 * removed. onCreateView fills the doctor, patient, date and time labels from the host
 * ScreenAppointmentNew's flowValues map, then calls fetchCharges. fetchCharges posts the
 * appointment details on a background FetchChargesTask, whose reply is parsed with Gson and passed
 * to showCharges. showCharges rebuilds serviceListLayout and stores payment flags through
 * EcardHelper. Choosing a coupon opens DiscountCouponCodeActivity. onActivityResult then runs
 * ReferralCodeTask, whose success sets couponApplied and calls fetchCharges again so the discount
 * row appears.
 */
package app.ui.appointment;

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

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import app.database.LocalDbHelper;
import app.claims.upload.EcardHelper;
import app.text.CommonUtils;
import app.util.AppUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.peltezo.vidalhealth.Common.Activity.DiscountCouponCodeActivity;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.VcOne.Activity.ScreenAppointmentNew;
import com.peltezo.vidalhealth.VcOne.Models.ApiModel.FetchChargesResponse;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Must be hosted by ScreenAppointmentNew: onCreateView casts getActivity() to it to read
 * flowValues, and also uses its static refreshLocationLayout.
 */
public class AppointmentPaymentFragment extends Fragment {

    public View rootView;
    public TextView specialistNameText;
    public TextView qualificationText;
    public TextView timeText;
    public TextView dateText;
    public TextView patientInfoText;
    public TextView patientNameText;
    public TextView proceedButton;
    /**
     * Total payable as text, rebuilt from total_payable on each showCharges; shown in the total
     * row and restored when a coupon is deleted.
     */
    public String totalPayable = "";
    public LayoutInflater layoutInflater;
    public LocalDbHelper hospitalApi;
    public String tag = getClass().getName();
    public TextView locationText;
    public TextView pricingText;
    public LinearLayout serviceListLayout;
    /**
     * Corporate wallet balance text from the branch detail; showCharges parses it as a double and
     * compares it with the fee.
     */
    public String balanceSumInsured = "";
    /**
     * Login value is_corporate; only "True", in any case, lets the wallet rows appear.
     */
    public String isCorporate;
    public Button viewCouponsButton;
    public TextView couponCodeText;
    /**
     * Code returned by DiscountCouponCodeActivity; ReferralCodeTask sends it as referral_code, and
     * fetchCharges sends it as offer_code once couponApplied is true.
     */
    public String couponCode = "";
    /**
     * Together with discountPriceText, points at the discount widgets of the row that showCharges
     * assigned last, normally the total row, so the coupon step only edits that row.
     */
    public LinearLayout discountLayout;
    public TextView discountPriceText;
    /**
     * Set only after ReferralCodeTask reports SUCCESS and cleared by Delete; decides whether
     * fetchCharges sends offer_code and whether showCharges shows the discount.
     */
    public boolean couponApplied = false;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Posts params to chargesUrl off the main thread, then parses the reply on the main thread and
     * passes it to showCharges.
     */
    public class FetchChargesTask extends AsyncTask<Void, Void, Object> {
        public String chargesUrl;
        public String result = null;
        public Activity activity;
        public ProgressDialog progressDialog;
        public JSONObject params;

        public FetchChargesTask(Activity activity, String url, JSONObject p) {
            chargesUrl = url;
            this.activity = activity;
            params = p;
        }

        @Override
        public Object doInBackground(Void... params) {
            // The request goes through CommonUtils.appendJsonAndTranslate with the params,
            // activity and URL; its text becomes the argument of onPostExecute.
            result = CommonUtils.concatTwoStrings(CommonUtils.appendJsonAndTranslate(new StringBuilder(""), this.params, activity, chargesUrl), "");
            CommonUtils.appendJsonAndString(new StringBuilder("===").append(chargesUrl).append("==="), this.params, "==");
            return result;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The dialog is kept in a field so onPostExecute can dismiss it.
            progressDialog = CommonMethods.showCancelableLoadingDialog(progressDialog, activity, false);
        }

        @Override
        public void onPostExecute(Object response) {
            String Sresponse = (String) response;
            super.onPostExecute(Sresponse);
            CommonMethods.dismissSafely(progressDialog);
            // A null or empty body shows "No Data" and skips showCharges, so the list on screen
            // stays as it was.
            if (Sresponse != null && !Sresponse.equals("")) {
                try {
                    // Parsing with JSONObject first means malformed text throws JSONException and
                    // shows the retry toast; only valid JSON reaches Gson.
                    JSONObject jsonObject = new JSONObject(Sresponse);
                    GsonBuilder gsonBuilder = new GsonBuilder();
                    Gson gson = gsonBuilder.serializeNulls().create();
                    FetchChargesResponse eachResponse = gson.fromJson(jsonObject.toString(), FetchChargesResponse.class);
                    showCharges(eachResponse);
                } catch (JSONException e) {
                    AppUtils.showActivityToastWithLength(activity, "Something went wrong.Kindly try after some time.", false);
                    e.printStackTrace();
                }
            } else {
                AppUtils.showActivityToastWithLength(activity, "No Data", false);
            }
            try {
                CommonMethods.dismissSafely(progressDialog);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_appointment_payment, container, false);
        // Touches are dropped while another window covers this view.
        rootView.setFilterTouchesWhenObscured(true);
        try {
            // Read before the charges request because showCharges depends on it. A failure here
            // only logs and leaves it null, and null counts as non-corporate.
            isCorporate = EcardHelper.getLoginValue(getActivity(), "login", "is_corporate");

            // Hides the host activity's location refresh row while this step is shown.
            ScreenAppointmentNew.refreshLocationLayout.setVisibility(View.GONE);

        } catch (Exception e) {
            e.printStackTrace();
        }

        proceedButton = rootView.findViewById(R.id.bottom_btn_proceed);
        specialistNameText = rootView.findViewById(R.id.specialist_name_tv);
        qualificationText = rootView.findViewById(R.id.specialist_qualification_tv);
        timeText = rootView.findViewById(R.id.time_tv);
        dateText = rootView.findViewById(R.id.date_tv);
        patientInfoText = rootView.findViewById(R.id.patient_info_tv);
        patientNameText = rootView.findViewById(R.id.patient_name_tv);
        TextView locationBranch = rootView.findViewById(R.id.location_branch_tv);
        locationText = rootView.findViewById(R.id.location_tv);
        serviceListLayout = rootView.findViewById(R.id.service_list_ly);
        LinearLayout paymentOptionLayout = rootView.findViewById(R.id.payment_option_ly);
        LinearLayout confirmPaymentLayout = rootView.findViewById(R.id.confirm_payment_ly);
        LinearLayout payOnlyAtHospLayout = rootView.findViewById(R.id.pay_only_at_hospital_ly);
        ListView paymentOptions = rootView.findViewById(R.id.payment_options_lv);
        ScrollView scrollParentLy = rootView.findViewById(R.id.scroll_parent_ly);
        // Kept in a field because showCharges inflates its rows later, when the request returns.
        layoutInflater = getActivity().getLayoutInflater();
        CommonMethods.hideKeyboard(getActivity());
        hospitalApi = Constants.getLocalDbHelper(getActivity());

        // A missing full_name shows "Self"; any stored name is shown as is.
        if (((ScreenAppointmentNew) getActivity()).flowValues.get("full_name") != null) {
            if (!((ScreenAppointmentNew) getActivity()).flowValues.get("full_name").equalsIgnoreCase(null) || !((ScreenAppointmentNew) getActivity()).flowValues.get("full_name").equalsIgnoreCase("null")) {
                patientNameText.setText(((ScreenAppointmentNew) getActivity()).flowValues.get("full_name"));
            }
        } else {
            patientNameText.setText("Self");
        }
        String age = "";
        try {
           // convertDobToAge may throw; age then stays empty and only the gender label is shown.
           age  = CommonMethods.convertDobToAge(((ScreenAppointmentNew) getActivity()).flowValues.get("dob"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The age prefix is dropped when it is empty, "null" or "-1". An age of "34" gives "34 | "
        // followed by the gender label.
        if (age != null && !age.equalsIgnoreCase("") && !age.equalsIgnoreCase("null") && !age.equalsIgnoreCase("-1"))
            patientInfoText.setText(new StringBuilder(age).append(" | ").append(CommonMethods.genderLabel(((ScreenAppointmentNew) getActivity()).flowValues.get("gender"))).toString());
        else
            patientInfoText.setText(CommonMethods.genderLabel(((ScreenAppointmentNew) getActivity()).flowValues.get("gender")));

        specialistNameText.setText(((ScreenAppointmentNew) getActivity()).flowValues.get("doctor_name"));
        String sQualification = (((ScreenAppointmentNew) getActivity()).flowValues.get("doctor_qualification"));
        if (CommonMethods.isValidString(sQualification)) {
            sQualification = sQualification.trim();
            // Longer than 18 characters is cut to the first 17 plus "...", so a 25-character
            // qualification is shown as 20 characters.
            if (sQualification.length()>18)
                sQualification=sQualification.substring(0,17)+"...";
            qualificationText.setText(sQualification);
        }
        String sAppDate="";
        if (CommonMethods.isValidString(((ScreenAppointmentNew) getActivity()).flowValues.get("appointment_date"))) {

            sAppDate = "" + ((ScreenAppointmentNew) getActivity()).flowValues.get("appointment_date");
            Calendar c = Calendar.getInstance();
            // parseDateMillis yields epoch milliseconds as text. When that is valid the date is
            // reformatted with dateDisplayFormat; otherwise the stored yyyy-MM-dd text is shown.
            String formattedDate = CommonMethods.parseDateMillis("yyyy-MM-dd", sAppDate);
            if (CommonMethods.isValidString(formattedDate)) {
                c.setTimeInMillis(Long.parseLong(formattedDate));
                sAppDate = CommonMethods.formatMillis(Constants.dateDisplayFormat, c.getTimeInMillis());
            }
        }
        dateText.setText(sAppDate);
        String sAppTime="";
        if (CommonMethods.isValidString(((ScreenAppointmentNew) getActivity()).flowValues.get("appointment_slots"))) {
            sAppTime = "" + ((ScreenAppointmentNew) getActivity()).flowValues.get("appointment_slots");

            Calendar c = Calendar.getInstance();
            // The slot follows the same path: a value such as 14:30:00 is shown in
            // timeDisplayFormat when parseDateMillis returns a valid value, and as stored when it
            // does not.
            String formattedDate = CommonMethods.parseDateMillis("HH:mm:ss", sAppTime);
            if (CommonMethods.isValidString(formattedDate)) {
                c.setTimeInMillis(Long.parseLong(formattedDate));
                sAppTime = CommonMethods.formatMillis(Constants.timeDisplayFormat, c.getTimeInMillis());
            }
        }
        timeText.setText(sAppTime);

        String hBranchSlug = ((ScreenAppointmentNew) getActivity()).flowValues.get("hospital_branch_slug");
        if (CommonMethods.isValidString(hBranchSlug)) {
            try {
                hospitalApi.getHospitalBranch(hBranchSlug);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The charge rows and total appear only after this request returns.
        fetchCharges();

        proceedButton.setOnClickListener(new AmountClickListener(this));
        return rootView;
    }

    /**
     * Builds the charge request from values that CommonMethods.getActivityValue reads for the host
     * activity, then runs it. hospital_procedure_name is fixed to "Appointment". offer_code is
     * added only while couponApplied is true, so the same call serves the first load, applying a
     * coupon and deleting one.
     */
    public void fetchCharges() {
        System.out.println("hhoossss  " + CommonMethods.getActivityValue(getActivity(), "hospital_branch_slug"));
        JSONObject params = new JSONObject();
        try {
            params.put("date_of_appointment", CommonMethods.getActivityValue(getActivity(), "appointment_date"));
            params.put("time_of_appointment", CommonMethods.getActivityValue(getActivity(), "appointment_slots"));
            params.put("hospital_procedure_name", "Appointment");
            params.put("hospital_branch_slug", CommonMethods.getActivityValue(getActivity(), "hospital_branch_slug"));
            params.put("specialist_type_slug", CommonMethods.getActivityValue(getActivity(), "specialist_type_slug"));
            params.put("specialist_slug", CommonMethods.getActivityValue(getActivity(), "doctor_slug"));
            params.put("patient_slug", CommonMethods.getActivityValue(getActivity(), "patient_slug"));

            if (couponApplied){
                params.put("offer_code", couponCode);
            }
        } catch (JSONException e) {
            // A failed put only logs; the request still goes out with the keys added so far.
            e.printStackTrace();
        }
        params.toString();
        // When offline, no task starts and an alert is shown; the current list stays as it is.
        if (CommonMethods.isNetworkConnected(getActivity())) {
            // THREAD_POOL_EXECUTOR lets this run alongside other AsyncTasks instead of waiting in
            // the default serial queue.
            new FetchChargesTask(getActivity(), "https://portal.example:7744//api/hospital-app/fetch_appointment_charges/", params).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {

            CommonMethods.showAlertDialog(getActivity(), "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
        }

    }

    /**
     * Rebuilds the charge list from a response. status_code 0 only reports status_message.
     * status_code 1 stores the payment flags, adds a wallet row when it applies, then a title row
     * with the coupon button, one row per item and a total row. The coupon step at the end runs
     * for any status.
     */
    public void showCharges(FetchChargesResponse eachResponse) {
        if (eachResponse.status_code == 0) {
            if (eachResponse.status_message != null && !eachResponse.status_message.equalsIgnoreCase("")) {
                // When no slot is free, an OK dialog is shown and the proceed button is disabled
                // and greyed; any other message appears as a toast.
                if (eachResponse.status_message.contains("No appointment available for the selected time")) {
                    EcardHelper.showOkDialog(getActivity(), "", eachResponse.status_message);

                    proceedButton.setEnabled(false);
                    proceedButton.setTextColor(getResources().getColor(R.color.light_grey));
                } else
                    AppUtils.showActivityToastWithLength(getActivity(), eachResponse.status_message, true);
            }
        }
        // Cleared for every response, so a status_code 0 reply leaves the list empty.
        serviceListLayout.removeAllViews();
        FetchChargesResponse.HospitalDetails hospitalDetails = eachResponse.hospital_branch_detail;
        totalPayable = "" + eachResponse.total_payable;
        if (eachResponse.status_code == 1) {
            try {
                // Records under the login group whether the branch takes online and offline
                // payment.
                EcardHelper.putPrefBoolean(getActivity(), "login", CommonMethods.payOnlineKey, eachResponse.accept_payment_online);
                EcardHelper.putPrefBoolean(getActivity(), "login", CommonMethods.payOfflineKey, eachResponse.accept_payment_offline);
                ArrayList<FetchChargesResponse.EachItem> items = eachResponse.items;
                balanceSumInsured = eachResponse.hospital_branch_detail.getBalanceSumInsured();
                // Stored as the text "True" or "False", not as a boolean.
                if (eachResponse.hospital_branch_detail.isCashless())
                    EcardHelper.putPrefString(getActivity(), "payment", CommonMethods.cashlessHospitalKey, "True");
                else
                    EcardHelper.putPrefString(getActivity(), "payment", CommonMethods.cashlessHospitalKey, "False");

                // Anything other than "True" (any case) counts as non-corporate and stores "False"
                // under cashlessCheckedKey.
                if (isCorporate == null || isCorporate.equalsIgnoreCase("") || !isCorporate.equalsIgnoreCase("True")) {
                    EcardHelper.putPrefString(getActivity(), "payment", CommonMethods.cashlessCheckedKey, "False");

                } else {
                    if (eachResponse.hospital_branch_detail.isCashless()) {
                        // With no balance text, no wallet row is added and cashlessCheckedKey is
                        // not written on this path.
                        if (balanceSumInsured != null && !balanceSumInsured.equalsIgnoreCase("")) {
                            // A balance with decimals, such as "450.00", is truncated to int.
                            // total_payable is truncated toward zero too, so 499.75 becomes 499.
                            int bcp = (int) Double.parseDouble(balanceSumInsured);
                            int rec = (int) eachResponse.total_payable;
                            // The corporate wallet either covers the whole fee or only part of it
                            if ((int) Double.parseDouble(balanceSumInsured) >= (int) eachResponse.total_payable) {
                                // Full-cover case: a balance of "1200.00" against a fee of 499.75
                                // compares as 1200 >= 499. The wallet row is then marked checked,
                                // isAmountLessKey becomes "False" and the amount text is hidden.
                                View v = layoutInflater.inflate(R.layout.item_charges_op_cashless, null, false);
                                v.setFilterTouchesWhenObscured(true);
                                CheckBox checkBox = v.findViewById(R.id.checkbox_op_cashless);
                                TextView payAtHospital = v.findViewById(R.id.txt_op_cashless_content);
                                TextView amount = v.findViewById(R.id.txt_op_cashless_price);
                                EcardHelper.putPrefString(getActivity(), "payment", CommonMethods.cashlessCheckedKey, "True");
                                EcardHelper.putPrefString(getActivity(), "payment", CommonMethods.isAmountLessKey, "False");
                                EcardHelper.putPrefString(getActivity(), "payment", CommonMethods.bsiKey, balanceSumInsured);
                                payAtHospital.setText("Pay using corporate wallet");
                                amount.setText("₹" + balanceSumInsured);
                                amount.setVisibility(View.INVISIBLE);
                                checkBox.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Unchecking switches to paying the full fee and records
                                        // it under remainingAmountKey. Checking again restores wallet
                                        // use with the same balance.
                                        if (((CheckBox) v).isChecked()) {
                                            EcardHelper.putPrefString(getActivity(), "payment", CommonMethods.cashlessCheckedKey, "True");
                                            EcardHelper.putPrefString(getActivity(), "payment", CommonMethods.bsiKey, balanceSumInsured);
                                        } else {
                                            EcardHelper.putPrefString(getActivity(), "payment", CommonMethods.cashlessCheckedKey, "False");
                                            // Saved with a leading space and the rupee sign, for
                                            // example " ₹499".
                                            EcardHelper.putPrefString(getActivity(), "payment", CommonMethods.remainingAmountKey, " ₹" + (int) eachResponse.total_payable);
                                        }
                                    }
                                });
                                serviceListLayout.addView(v);
                            } else {
                                // Part-cover case: a fee of 800 and a balance of "300" give rec -
                                // bcp = 500. That is shown and saved as " ₹500", with
                                // isAmountLessKey "True". This checkbox gets no click handler, so
                                // cashlessCheckedKey stays "True".
                                View v = layoutInflater.inflate(R.layout.item_charges_op_cashless_less, null, false);
                                v.setFilterTouchesWhenObscured(true);
                                CheckBox checkBox = v.findViewById(R.id.checkbox_op_cashless);
                                TextView payAtHospital = v.findViewById(R.id.txt_op_cashless_payathos);
                                TextView bcpTv = v.findViewById(R.id.txt_op_cashless_price);
                                TextView amountTv = v.findViewById(R.id.txt_op_cashless_amt);
                                int result = rec - bcp;
                                bcpTv.setText("₹" + balanceSumInsured);
                                amountTv.setText(" ₹" + result);
                                EcardHelper.putPrefString(getActivity(), "payment", CommonMethods.isAmountLessKey, "True");
                                EcardHelper.putPrefString(getActivity(), "payment", CommonMethods.remainingAmountKey, " ₹" + result);
                                EcardHelper.putPrefString(getActivity(), "payment", CommonMethods.bsiKey, balanceSumInsured);
                                EcardHelper.putPrefString(getActivity(), "payment", CommonMethods.cashlessCheckedKey, "True");
                                serviceListLayout.addView(v);
                            }
                        }
                    } else {
                        // A corporate user at a non-cashless branch gets cashlessCheckedKey
                        // "False" and no wallet row.
                        EcardHelper.putPrefString(getActivity(), "payment", CommonMethods.cashlessCheckedKey, "False");
                    }
                }
                // The title row holds the coupon controls. viewCouponsButton and couponCodeText
                // are replaced on each rebuild, so the coupon step below edits the new row.
                View v = layoutInflater.inflate(R.layout.item_charges_title, null, false);
                v.setFilterTouchesWhenObscured(true);
                viewCouponsButton = v.findViewById(R.id.viewCouponsButton);
                couponCodeText = v.findViewById(R.id.couponCodeTextView);

                viewCouponsButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The button label doubles as state: "Delete" means a coupon is shown.
                        // Deleting clears couponApplied and refetches without offer_code. Until
                        // that reply rebuilds the list, the labels are reset and this response's
                        // total is shown.
                        if (viewCouponsButton.getText().equals("Delete")) {

                            couponApplied = false;
                            fetchCharges();

                            couponCodeText.setText("Have Coupon Code?");
                            viewCouponsButton.setText("View Coupons");

                            totalPayable = "" + ""+eachResponse.total_payable;
                            pricingText.setText(totalPayable);
                            discountLayout.setVisibility(View.GONE);
                        } else {
                            Intent iChange = new Intent(getActivity(), DiscountCouponCodeActivity.class);
                            // Request code 5 is the one that onActivityResult acts on.
                            startActivityForResult(iChange, 5);
                        }
                    }
                });
                serviceListLayout.addView(v);


                // A null items list throws here and is caught below, so the item rows are skipped
                // but the total row is still added.
                for (int i = 0; i < items.size(); i++) {
                    try {
                        v = layoutInflater.inflate(R.layout.item_charges_default, null, false);
                        v.setFilterTouchesWhenObscured(true);

                        // Each item row has its own hidden discount widgets; these fields are
                        // overwritten by each later row and finally by the total row.
                        discountLayout = (LinearLayout) v.findViewById(R.id.discountLayout);
                        discountLayout.setVisibility(View.GONE);
                        discountPriceText = (TextView) v.findViewById(R.id.discount_pricing_tv);
                        discountPriceText.setText("0.0");
                        FetchChargesResponse.EachItem eItem = items.get(i);
                        pricingText = v.findViewById(R.id.pricing_tv);
                        TextView name = v.findViewById(R.id.title_tv);
                        LinearLayout divider = v.findViewById(R.id.divider_ly);
                        name.setText(eItem.description);
                        pricingText.setText("" + eItem.amount);
                        // Only the last item row makes its divider visible.
                        if (i == items.size() - 1) {
                            divider.setVisibility(View.VISIBLE);
                        }
                        serviceListLayout.addView(v);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Built in its own try, so a failure in the rows above still shows the total. The
            // button reads CONFIRM only if this row is built.
            try {
                View v = layoutInflater.inflate(R.layout.item_charges_total, null, false);
                v.setFilterTouchesWhenObscured(true);
                pricingText = v.findViewById(R.id.pricing_tv);

                discountLayout = (LinearLayout) v.findViewById(R.id.discountLayout);
                discountLayout.setVisibility(View.GONE);
                discountPriceText = (TextView) v.findViewById(R.id.discount_pricing_tv);
                discountPriceText.setText("0.0");
                // The branch address is set here, so the location label is filled only on
                // status_code 1.
                locationText.setText(hospitalDetails.address);
                totalPayable = "" + eachResponse.total_payable;
                pricingText.setText(totalPayable);
                serviceListLayout.addView(v);

                proceedButton.setText("CONFIRM");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        System.out.println("ffffirrrstt 2222");

        // With a coupon applied, each additional charge writes its charge_value into the discount
        // text and shows the discount row; with several charges, the last one's value is what
        // stays on screen.
        if (couponApplied){
            ArrayList<FetchChargesResponse.EachAdditionalCharges> items = eachResponse.additional_charges;
            for (int i = 0; i < items.size(); i++){
                FetchChargesResponse.EachAdditionalCharges eItem = items.get(i);
                couponCodeText.setText(couponCode);
                viewCouponsButton.setText("Delete");
                discountPriceText.setText(eItem.charge_value);
                pricingText.setText(totalPayable);
                discountLayout.setVisibility(View.VISIBLE);

            }
        }
    }

    /**
     * Registers couponCode with the referral endpoint in the background. A reply with SUCCESS true
     * marks the coupon applied and refetches the charges; false shows a Failed dialog.
     */
    public class ReferralCodeTask extends AsyncTask<Void, Void, Object> {
        public JSONObject params;
        public String result = null;
        public Activity activity;
        public ProgressDialog progressDialog;
        public String appointmentUrl = "https://portal.example:7744//api/hospital-app/patient/register_referral_code/";

        public ReferralCodeTask(Activity activity) {
            this.activity = activity;
            // The dialog is created here and shown in onPreExecute.
            progressDialog = new ProgressDialog(activity, R.style.MyTheme);
        }

        @Override
        public Object doInBackground(Void... params) {
            // The body is built on the background thread, reading couponCode as set by
            // onActivityResult just before the task started.
            this.params = new JSONObject();
            try {
                System.out.println("pppiintttt corparateid  " + couponCode);

                this.params.put("referral_code", couponCode);

            } catch (Exception e) {
                e.printStackTrace();
            }
            result = CommonUtils.concatTwoStrings(CommonUtils.appendJsonAndTranslate(new StringBuilder(""), this.params, activity, appointmentUrl), "");
            return result;
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Loading...");
            progressDialog.setCancelable(true);
            progressDialog.show();
        }

        @Override
        public void onPostExecute(Object response) {
            String sResponse = (String) response;
            super.onPostExecute(sResponse);

            try {
                if (progressDialog != null)
                    progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            System.out.println("rrresponse 11 " + sResponse);
            // A null or empty reply does nothing beyond closing the dialog.
            if (sResponse != null && !sResponse.equals("")) {
                try {
                    JSONObject jsonObject = new JSONObject(sResponse);
                    // getBoolean throws JSONException when SUCCESS is missing or can't be read as
                    // a boolean; that is only logged, and neither branch runs.
                    boolean informationStatus = jsonObject.getBoolean("SUCCESS");
                    if (informationStatus) {
                        couponApplied = true;
                        System.out.println("ffffirrrstt 1111");

                        // couponApplied is set first because fetchCharges reads it to add
                        // offer_code.
                        fetchCharges();
                        System.out.println("ffffirrrstt 333 ");
                        System.out.println("vvvvaluuue  discountAmount  new am  newAmount");
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setCancelable(true);
                        // The OK listener has no action; the button click alone closes the dialog.
                        builder.setPositiveButton("Ok", new EmptyDialogClickListener(ReferralCodeTask.this));
                        builder.setTitle("Failed");
                        builder.setMessage("Entered referral code either does not exist/ is already registered");
                        AlertDialog alert = builder.show();
                        Button btnPositive = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                        btnPositive.setTextColor(getResources().getColor(R.color.textColorPrimary));


                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Handles only RESULT_OK with request code 5 from the coupon screen. The "Sent" extra becomes
     * couponCode, and ReferralCodeTask checks it when a network is available.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("vvvvaluuue 11 ");
        if ((resultCode == Activity.RESULT_OK)) {
            if (requestCode == 5) {
                System.out.println("vvvvaluuue 22 ");
                couponCode = data.getStringExtra("Sent");
                String discountAmount = data.getStringExtra("SentAmount");
                if (CommonMethods.isNetworkConnected(getActivity())) {
                    new ReferralCodeTask(getActivity()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    CommonMethods.showAlertDialog(getActivity(), "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
                }
            }
        }
    }
}
