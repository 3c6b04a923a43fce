/*
 * Shows a summary of the active consultation held by AppUtils, creates the consultation on the
 * server and then hands off to payment. onCreate fills the screen for the consultation type
 * (video, phone, follow-up phone or text), starts background tasks for referral codes and
 * additional charges, and wires the proceed button. Proceeding either goes straight to
 * startPayment (paid follow-up calls) or runs CreateConsultationTask. That task's response either
 * starts FileUploadTask for pending attachments or goes directly to startPayment, and
 * FileUploadTask also ends in startPayment. startPayment opens the payment response screen when
 * the final amount is zero; otherwise it builds PayU parameters and hashes from the server
 * response and launches PayUBaseActivity. A code chosen on the offers screen comes back through
 * onActivityResult, is kept in offerCode, and runs AdditionalChargesTask again so the shown final
 * amount uses it.
 */
package com.peltezo.vidalhealth.VcGarvavo.Activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.BaseScreenActivity;
import app.call.net.ApiClient;
import app.call.session.SpecialistUtils;
import app.util.AppUtils;
import app.text.CommonUtils;

import com.payu.india.Model.PayuConfig;
import com.payu.india.Model.PayuHashes;
import com.payu.india.Model.PaymentParams;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.ecommerce.Product;
import com.google.android.material.snackbar.Snackbar;
import com.peltezo.vidalhealth.Common.App;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.payu.PayUBaseActivity;
import com.peltezo.vidalhealth.Common.views.LatoBoldText;
import com.peltezo.vidalhealth.Common.views.LatoRegularText;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.VcGarvavo.Models.ConsultationInstance.ConsultationModelCreateConsultation;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen state lives in public fields that the inner AsyncTask classes share. Most are touched on
 * the main thread, but offerCode, paymentAmount and finalConsultationAmount are also read inside
 * doInBackground methods.
 */
public class NewConsultationConfirm extends BaseScreenActivity {

    public String className = getClass().getName();
    public LatoRegularText promo, proceedButton, consultationLabel, promoDesc;
    public LatoBoldText promoApply;
    public ImageView consultationTypeIcon, referralCodeEditIcon;
    public String consultationType;
    public LatoBoldText docName;
    public LayoutInflater inflater = null;
    /**
     * Set to the current instance in onCreate, so it always refers to the most recently created
     * summary screen.
     */
    public static Activity activity;
    public Drawable textIcon, videoIcon;
    public LatoRegularText title;
    public LatoRegularText amount, content, finalPayAmount;
    public String consultationStartTime;
    /**
     * Parsed from the got_response intent extra, and only in the follow-up phone branch. The
     * proceed button passes it to startPayment there; for every other type it stays null.
     */
    public JSONObject gotResponse;
    public LinearLayout promoLayout, detailsBlock, regularParent, addChargesBlock, outpatientLayout, availableNowParent;
    /**
     * Base amount from the active consultation's payment. It is shown as the Rs. amount and
     * written back as payment_final_amount before the create request is sent.
     */
    public String paymentAmount;
    public String patientQuestion;
    /**
     * Set by AdditionalChargesTask from final_consultation_amount. It stays null until that task
     * succeeds, and CreateConsultationTask sends whatever value it holds at that moment.
     */
    public String finalConsultationAmount;
    public TextView paymentTitleOutpatient;

    // promo code details
    public ArrayList<String> promoCodes;
    /**
     * These lists run parallel to promoCodes: index i of each list describes the same code.
     * parsePromoCodes fills them together, and promoCounts starts every entry at "0".
     */
    public ArrayList<String> promoNames;
    public ArrayList<String> promoDescriptions;
    public ArrayList<String> promoDiscountValues;
    public ArrayList<String> promoExpiryDates;
    public ArrayList<String> promoDiscountTypes;
    public ArrayList<String> promoCounts;
    /**
     * Assigned in CreateConsultationTask.doInBackground from the create response, only for
     * talk-now or text consultations. It keys the health-info and question update requests sent
     * right after.
     */
    public String consultationSlug;

    /**
     * Everything here reads AppUtils.getActiveConsultation(), which must already hold
     * consultation_type and payment. Both are dereferenced without null checks, so a missing value
     * throws before the screen is usable.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_confirm_consultation_new);
        CommonMethods.setToolbarWithTitle(NewConsultationConfirm.this, "Consultation summary");

        try {
            Intent mIntent = getIntent();
            mIntent.getStringExtra("consultation_id");
            mIntent.getStringExtra("is_after_payment");
        } catch (Exception e) {
            e.printStackTrace();
        }
        SpecialistUtils.jsonSpecialists.toString();

        // Request body for ReferralCodesTask. Only the doctor-block branch adds specialist_slug,
        // so in the other branch it is posted as an empty object.
        JSONObject data = new JSONObject();

        // Must be set before addSummaryRow or AdditionalChargesTask inflate rows, because both
        // inflate through this field.
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Compared against the consult_type string resources below to choose which summary branch
        // runs and, later, what the create request contains.
        consultationType = AppUtils.getActiveConsultation().consultation_type;
        consultationTypeIcon = (ImageView) findViewById(R.id.consultationtype_ic);
        promoApply = (LatoBoldText) findViewById(R.id.promo_apply);

        // Initial label. It is forwarded to the offers screen as promo_apply, and onActivityResult
        // replaces it with the chosen code when that code does not start with CO.
        promoApply.setText("Apply it here");


        outpatientLayout = (LinearLayout) findViewById(R.id.consultiaon_outpatient_layout);
        consultationLabel = (LatoRegularText) findViewById(R.id.consultationLbl);
        proceedButton = (LatoRegularText) findViewById(R.id.category_continue); //next button
        promoDesc = (LatoRegularText) findViewById(R.id.promo_desc);

        textIcon = getResources().getDrawable(R.drawable.text_icon);
        videoIcon = getResources().getDrawable(R.drawable.video_icon);

        regularParent = (LinearLayout) findViewById(R.id.consultation_regular_parent);
        addChargesBlock = (LinearLayout) findViewById(R.id.add_charges_block);
        paymentTitleOutpatient = (TextView) findViewById(R.id.payment_title_outpatient);

        // doctor block
        if (AppUtils.getActiveConsultation().consultation_talknow && (!consultationType.equals(getString(R.string.consult_type_text)))) {
            // Talk-now consultations that are not text are booked by specialist type, as
            // CreateConsultationTask shows. So the doctor details are hidden, and no
            // specialist_slug goes into the referral request.
            findViewById(R.id.DocdetailsWrapper).setVisibility(View.GONE);

        } else {
            try {
                // The "" + prefix turns a null user_slug_id into the string "null" instead of
                // leaving the field out.
                data.put("specialist_slug", "" + AppUtils.getActiveConsultation().specialist.user_slug_id);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            docName = (LatoBoldText) findViewById(R.id.doc_name);
            docName.setText(AppUtils.getActiveConsultation().specialist.getFullName());
            availableNowParent = (LinearLayout) findViewById(R.id.availablenow_parent);

            try {
                // Any status other than "available" (any letter case) hides the available-now
                // badge. A null status throws here and is caught, which leaves the badge visible.
                if (!AppUtils.getActiveConsultation().specialist.specialist_availability_status.equalsIgnoreCase("available")) {
                    availableNowParent.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            // Fills the specialist header views inside the same wrapper that the talk-now branch
            // hides.
            CommonMethods.bindSpecialistHeader((ViewGroup) findViewById(R.id.DocdetailsWrapper));
        }
        // doctor block over

        title = (LatoRegularText) findViewById(R.id.title);
        content = (LatoRegularText) findViewById(R.id.content);
        amount = (LatoRegularText) findViewById(R.id.amount);
        finalPayAmount = (LatoRegularText) findViewById(R.id.finalpayamount_txt);
        promo = (LatoRegularText) findViewById(R.id.promo);
        referralCodeEditIcon = (ImageView) findViewById(R.id.referral_code_editic);


        // Tapping the whole promo row does the same as tapping the Apply label, so users can hit
        // either target.
        promoLayout = (LinearLayout) findViewById(R.id.relativeLayout2);   //promo field

        promo.setText("Have a promo code? ");

        // Opens the offers screen with request code 101. The chosen code comes back in
        // onActivityResult, which does not check the request code.
        promoApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NewConsultationConfirm.this, NewConsultationOffersGarvavo.class);
                intent.putExtra("promo_apply", promoApply.getText().toString());
                startActivityForResult(intent, 101);
            }
        });

        promoLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NewConsultationConfirm.this, NewConsultationOffersGarvavo.class);
                intent.putExtra("promo_apply", promoApply.getText().toString());
                startActivityForResult(intent, 101);
            }
        });

        // Scheduled consultations are titled Schedule. Talk-now ones are titled by type, and any
        // type other than Video (any letter case) reads Phone Consultation. The follow-up and text
        // branches below overwrite this title.
        if (!AppUtils.getActiveConsultation().consultation_talknow)
            title.setText("Schedule");
        else {
            if (AppUtils.getActiveConsultation().consultation_type.equalsIgnoreCase("Video")) {
                title.setText("Video Consultation");
            } else {
                title.setText("Phone Consultation");
            }
        }

        proceedButton.setText(getResources().getString(R.string.proceed_submit));

        // Read once here. Later changes to the stored payment amount do not update this field or
        // the shown Rs. text.
        paymentAmount = AppUtils.getActiveConsultation().payment.payment_amount;

        // Branches on the type resource strings. Video and phone show a start time or a
        // within-an-hour line; follow-up phone builds a fee breakdown; text shows the question. A
        // type matching none of them keeps the layout defaults and still gets the proceed
        // listener.
        if (consultationType.equals(getString(R.string.consult_type_video))) {
            videoIcon.setColorFilter(getResources().getColor(R.color.text_light_grey), PorterDuff.Mode.SRC_ATOP);
            consultationTypeIcon.setImageDrawable(videoIcon);

            consultationLabel.setText(getString(R.string.video_consultation));
            if (!AppUtils.getActiveConsultation().consultation_talknow) {
                consultationStartTime = AppUtils.getActiveConsultation().consultation_starttime;
                amount.setText("Rs." + paymentAmount);
                // The raw start time is the fallback if formatRelativeTime throws, so the content
                // line is never left blank.
                String timeString = consultationStartTime;
                try {
                    timeString = CommonMethods.formatRelativeTime(consultationStartTime);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                content.setText(timeString);
            } else {
                // For talk-now bookings no time is chosen, so the line names the specialist type
                // instead, for example "with a Dermatologist within an hour".
                content.setText("with a " + AppUtils.getActiveConsultation().specialist_type + " within an hour");
            }
            amount.setText("Rs." + paymentAmount);
        } else if (consultationType.equals(getString(R.string.consult_type_phone))) {
            consultationLabel.setText(getString(R.string.phone_consultation));
            if (!AppUtils.getActiveConsultation().consultation_talknow) {
                consultationStartTime = AppUtils.getActiveConsultation().consultation_starttime;
                String timeString = consultationStartTime;
                try {
                    timeString = CommonMethods.formatRelativeTime(consultationStartTime);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                content.setText(timeString);
            } else {
                content.setText("with a " + AppUtils.getActiveConsultation().specialist_type + " within an hour");
            }
            amount.setText("Rs." + paymentAmount);

        } else if (consultationType.equals(getString(R.string.consult_type_followup_phone))) {
            title.setText("Follow Up Phone Call");
            content.setText("The specialist will call you as soon as he/she can (typically the same day if booked in the morning or the next day if booked in the evening)");
            // Follow-up calls swap the regular summary for the outpatient layout. Its
            // details_block holds the fee rows, and addSummaryRow needs that block, which is only
            // found in this branch.
            regularParent.setVisibility(View.GONE);
            outpatientLayout.setVisibility(View.VISIBLE);

            detailsBlock = (LinearLayout) findViewById(R.id.details_block);

            try {
                gotResponse = new JSONObject(getIntent().getStringExtra("got_response"));
                // The breakdown is an array of [label, value] pairs. For [["Consultation
                // fee","500"],["Total Payment Amount","500"]] one fee row is added, then the
                // divider, then the total row. The total always ends up below the divider,
                // wherever it sits in the array.
                JSONArray dataArray = gotResponse.getJSONArray("consultation_fee_breakdown");
                String totCon = null;
                for (int i = 0; i < dataArray.length(); i++) {
                    String text = dataArray.getJSONArray(i).optString(0);
                    if (!text.equalsIgnoreCase("Total Payment Amount"))
                        addSummaryRow(text, dataArray.getJSONArray(i).optString(1));
                    else
                        totCon = dataArray.getJSONArray(i).optString(1);
                }
                // The divider is added even when the breakdown is empty. If no total pair exists,
                // nothing follows it.
                detailsBlock.addView(inflater.inflate(R.layout.divider, null, true));
                if (totCon != null)
                    addSummaryRow("Total Payment Amount", totCon);
                // The listener set after this branch replaces this one, since a view keeps a
                // single click listener. That later listener still calls startPayment with the
                // same gotResponse when the final amount is nonzero.
                proceedButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startPayment(NewConsultationConfirm.this, gotResponse);
                    }
                });
            } catch (JSONException e) {
                // A parse failure can leave some rows already added and leaves the proceed button
                // with only the later listener.
                CommonUtils.logJsonException("errr", e);
            }


        } else if (consultationType.equals(getString(R.string.consult_type_text))) {
            consultationLabel.setText(getString(R.string.text_consultation));
            textIcon.setColorFilter(getResources().getColor(R.color.text_light_grey), PorterDuff.Mode.SRC_ATOP);
            consultationTypeIcon.setImageDrawable(textIcon);
            amount.setText("Rs." + paymentAmount);
            // patient_question must be non-null. Anything longer than 65 characters is cut to its
            // first 65 plus "...", so a 100-character question shows 68 characters.
            patientQuestion = AppUtils.getActiveConsultation().consultation_extras.patient_question;
            title.setText("Question");
            if (patientQuestion.length() > 65)
                content.setText(patientQuestion.substring(0, 65) + "...");
            else
                content.setText(patientQuestion);
        }
        CommonMethods.setButtonEnabled(proceedButton, Boolean.TRUE);

        // Paid follow-up calls go straight to payment using the breakdown response. A follow-up
        // final amount of "0" or "0.0" falls through to creating the consultation, like the other
        // types. Without a network connection an alert is shown and nothing is sent.
        proceedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (consultationType.equals(getString(R.string.consult_type_followup_phone))
                        && !AppUtils.getActiveConsultation().payment.payment_final_amount.equals("0")
                        && !AppUtils.getActiveConsultation().payment.payment_final_amount.equals("0.0")) {
                    startPayment(NewConsultationConfirm.this, gotResponse);
                } else if (CommonMethods.isNetworkConnected(NewConsultationConfirm.this)) {
                    new CreateConsultationTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    CommonMethods.profileCompleteness(NewConsultationConfirm.this, "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
                }
            }
        });

        if (consultationType.equals(getString(R.string.consult_type_followup_phone))) {
            // Free is recognised here only for the strings "0" and "0.0", while startPayment also
            // accepts "0.00". For a free call the button text changes and a notice naming the
            // specialist is appended after the fee rows.
            if ((AppUtils.getActiveConsultation().payment.payment_final_amount.equals("0")) || (AppUtils.getActiveConsultation().payment.payment_final_amount.equals("0.0"))) {
                proceedButton.setText("Confirm & Book Phone Call");
                paymentTitleOutpatient.setText("Your phone call is free");

                // Reuses the summary row layout, but fills its payment_subtext view instead of the
                // title and value.
                View rowView = inflater.inflate(R.layout.each_consultationsummary, null, true);
                rowView.setFilterTouchesWhenObscured(true);

                LatoRegularText subtextLay = (LatoRegularText) rowView.findViewById(R.id.payment_subtext);
                String text = AppUtils.getActiveConsultation().specialist.getFullName() + " is not charging you any consultation fees for this phone call";
                subtextLay.setText(text);
                detailsBlock.addView(rowView);
            }
        } else {
            // Referral codes are fetched for every type except follow-up phone, using the data
            // body built above.
            new ReferralCodesTask("https://consult.example:7744//api/hospital-app/patient/registered_referral_codes/list/", data.toString()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }

        try {
            // Sends an analytics event. The product is named by consultation type, with a fixed
            // price of 1.00 and quantity 1, and is categorised by clinic permalink when one
            // exists. The label is the user profile prefs string. Any failure is caught, so
            // tracking cannot stop the screen from opening.
            Tracker mTracker = ((App) getApplication()).getTracker();
            Product p1 = new Product()
                    .setId("NOTDEFINED")
                    .setName(AppUtils.getActiveConsultation().consultation_type)
                    .setPrice(1.00)
                    .setQuantity(1);

            try {
                if (AppUtils.getActiveConsultation().clinic != null && AppUtils.getActiveConsultation().clinic.clinic_permalink != null)
                    p1.setCategory(AppUtils.getActiveConsultation().clinic.clinic_permalink);
            } catch (Exception e) {
                e.printStackTrace();
            }

            mTracker.setScreenName("NewConsultationConfirm");

            // Add the product details to the event.
            HitBuilders.EventBuilder builtParams = new HitBuilders.EventBuilder()
                    .setCategory("Summary screen")
                    .addProduct(p1);

            mTracker.send(builtParams.setLabel(AppUtils.getUserProfilePrefs())
                    .setAction(AppUtils.getActiveConsultation().consultation_type)
                    .build());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Additional charges are fetched for every type when the screen opens, and again after
        // each code is chosen.
        new AdditionalChargesTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Code picked on the offers screen; null until onActivityResult runs. AdditionalChargesTask
     * and CreateConsultationTask read it in the background.
     */
    public String offerCode;

    /**
     * Appends a title/value row to detailsBlock, which must already be assigned (only the
     * follow-up branch does that). leftText must be non-null. Values other than "0" and "0.0" get
     * the Rs. prefix through concatTwoStrings; zero is shown bare.
     */
    public final void addSummaryRow(String text, String leftText) {
        View rowView = inflater.inflate(R.layout.each_consultationsummary, null, true);
        rowView.setFilterTouchesWhenObscured(true);
        LatoRegularText title = (LatoRegularText) rowView.findViewById(R.id.title);
        LatoRegularText value = (LatoRegularText) rowView.findViewById(R.id.value);

        title.setText(text);
        if ((!leftText.equalsIgnoreCase("0")) && (!leftText.equals("0.0")))
            leftText = CommonUtils.concatTwoStrings("Rs.", leftText);

        value.setText(leftText);
        detailsBlock.addView(rowView);
    }

    /**
     * The toolbar home button goes through onBackPressed, so it follows the same navigation rules
     * as the system back key.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Text consultations simply go back. For other types, when SpecialistUtils.isLoading is set
     * and deviceId equals pathPrefix, the running profile-select screen is finished and a fresh
     * one is started, instead of returning to the previous screen.
     */
    @Override
    public void onBackPressed() {
        if (AppUtils.getActiveConsultation().consultation_type.equalsIgnoreCase("Text")) {
            super.onBackPressed();
            finish();
        } else {
            if (SpecialistUtils.isLoading && SpecialistUtils.deviceId.equals(SpecialistUtils.pathPrefix)) {
                try {
                    // currentActivity may be null or already finished. The catch lets navigation
                    // continue in either case.
                    NewConsultationProfileSelectGarvavo.currentActivity.finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Starts the profile-select screen in a new task, then finishes this summary
                // screen.
                Intent mIntent = new Intent(App.appContext, NewConsultationProfileSelectGarvavo.class);
                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(mIntent);
                finish();
            } else {
                super.onBackPressed();
                finish();
            }

        }
    }

    /**
     * Fills the parallel promo lists from referral_codes_list. An empty array leaves the lists as
     * they were, which is null on first load. Missing fields become empty strings through
     * optString. A non-object element throws midway, which leaves the lists partly filled.
     */
    public void parsePromoCodes(JSONArray dataArray) {
        try {
            if (dataArray.length() > 0) {
                promoCodes = new ArrayList<String>();
                promoNames = new ArrayList<String>();
                promoDiscountTypes = new ArrayList<String>();
                promoExpiryDates = new ArrayList<String>();
                promoDiscountValues = new ArrayList<String>();
                promoDescriptions = new ArrayList<String>();
                promoCounts = new ArrayList<>();

                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject codesObj = dataArray.getJSONObject(i);

                    promoCodes.add(codesObj.optString("code"));
                    promoNames.add(codesObj.optString("name"));
                    promoDiscountTypes.add(codesObj.optString("discount_type"));
                    promoExpiryDates.add(codesObj.optString("expiry_date"));
                    promoDiscountValues.add(codesObj.optString("discount_value"));
                    promoDescriptions.add(codesObj.optString("description"));
                    promoCounts.add("0");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts requestFields to url in the background. On SUCCESS the raw code list is kept in
     * SpecialistUtils.lastMessage and parsed into the promo lists. A null result is ignored.
     */
    public class ReferralCodesTask extends AsyncTask {
        public String url;
        public String requestFields;

        public ReferralCodesTask(String url, String requestFields) {
            this.url = url;
            this.requestFields = requestFields;

        }

        @Override
        public void onPostExecute(Object result) {
            super.onPostExecute(result);
            if (result != null) {
                String response = (String) result;
                // Matched exactly, leading space included. The fixed error texts are shown to the
                // user instead of being parsed as JSON.
                if (response.equals(" Oops!!! Something went wrong. Please try again later.")) {
                    CommonMethods.showErrorAlert(NewConsultationConfirm.this, " Oops!!! Something went wrong. Please try again later.");
                    return;
                }
                if (response.equals("No Internet Connection Detected Please make sure that your Wi-Fi or mobile data are turned on, and try again!")) {
                    CommonMethods.openBadConnectivityScreen(NewConsultationConfirm.this, "No Internet Connection Detected Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
                    CommonMethods.openBadConnectivityScreen(NewConsultationConfirm.this, "No Internet Connection Detected Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
                    return;
                }
                JSONObject responseObj;

                try {
                    responseObj = new JSONObject(response);

                    // optBoolean yields false when SUCCESS is missing, so an unexpected body just
                    // skips parsing. Malformed JSON is caught below.
                    if (responseObj.optBoolean("SUCCESS")) {
                        JSONArray dataArray = responseObj.getJSONArray("referral_codes_list");
                        SpecialistUtils.lastMessage = dataArray.toString();
                        parsePromoCodes(dataArray);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Object doInBackground(Object[] params) {
            return ApiClient.postJson(NewConsultationConfirm.this, url, requestFields);
        }

    }

    /**
     * Asks the server for extra charges on the base amount, adding offer_code and talk_now when
     * set. It then rebuilds the charge rows, shows the final amount, and stores that amount as the
     * Additional_Charge preference.
     */
    public class AdditionalChargesTask extends AsyncTask {
        @Override
        public void onPostExecute(Object result) {
            super.onPostExecute(result);
            if (result != null) {
                String response = (String) result;
                if (response.equals(" Oops!!! Something went wrong. Please try again later.")) {
                    CommonMethods.showErrorAlert(NewConsultationConfirm.this, " Oops!!! Something went wrong. Please try again later.");
                    return;
                }
                if (response.equals("No Internet Connection Detected Please make sure that your Wi-Fi or mobile data are turned on, and try again!")) {
                    CommonMethods.openBadConnectivityScreen(NewConsultationConfirm.this, "No Internet Connection Detected Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
                    CommonMethods.openBadConnectivityScreen(NewConsultationConfirm.this, "No Internet Connection Detected Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
                    return;
                }
                JSONObject responseObj;

                try {
                    responseObj = new JSONObject(response);

                    if (responseObj.optBoolean("SUCCESS")) {
                        // Assigned before the charges array is read. If
                        // consultation_additional_charges is missing, the new amount is still
                        // kept, but the rows, the preference and the display are skipped.
                        finalConsultationAmount = responseObj.getString("final_consultation_amount");
                        JSONArray addChargesArray = responseObj.getJSONArray("consultation_additional_charges");

                        // Cleared first because the task runs again after each chosen code.
                        // Without this, rows from the previous run would remain next to the new
                        // ones.
                        addChargesBlock.removeAllViews();

                        for (int i = 0; i < addChargesArray.length(); i++) {
                            JSONObject chargeObj = addChargesArray.getJSONObject(i);
                            // getString throws when charge_name or charge_value is missing. That
                            // stops the loop after the rows already added and skips the
                            // final-amount update.
                            String chargeName = chargeObj.getString("charge_name");
                            String chargeValue = chargeObj.getString("charge_value");

                            // inflate a new view with this code and text
                            View addChargesEachLayout = inflater.inflate(R.layout.add_charges_each, null);
                            addChargesEachLayout.setFilterTouchesWhenObscured(true);
                            TextView chargeKey = (TextView) addChargesEachLayout.findViewById(R.id.key_tv);
                            TextView chargeValueTV = (TextView) addChargesEachLayout.findViewById(R.id.value_tv);

                            chargeKey.setText(chargeName);
                            // Written with a space after Rs., for example charge_value "50" shows
                            // "Rs. 50", unlike the "Rs." prefix used in the summary rows.
                            chargeValueTV.setText("Rs. " + chargeValue);

                            // add it to the layout
                            addChargesBlock.addView(addChargesEachLayout);
                        }

                        AppUtils.savePreference("Additional_Charge", finalConsultationAmount);

                        // set the final pay amount TextView
                        finalPayAmount.setText("Rs. " + finalConsultationAmount);
                    }
                } catch (JSONException e) {
                    CommonUtils.logJsonException("===", e);
                }
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Object doInBackground(Object[] params) {
            // Built off the UI thread from the offerCode value at that moment. A code chosen while
            // an earlier task is still running is picked up by the next task.
            JSONObject requestObj = new JSONObject();
            try {
                requestObj.put("consultation_amount", AppUtils.getActiveConsultation().payment.payment_amount);
                // The offer code is sent only when isValidString accepts it, so a null offerCode
                // leaves the field out.
                if (CommonMethods.isValidString(offerCode)) {
                    requestObj.put("offer_code", offerCode);
                }
                // Uses the shared CommonMethods.isTalkNow flag, not the consultation's own
                // talk-now field. When the flag is false, talk_now is left out instead of being
                // sent as false.
                if (CommonMethods.isTalkNow) { // talk-now consultation
                    requestObj.put("talk_now", true);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return ApiClient.postJson(NewConsultationConfirm.this, "https://consult.example:7744/api/hospital-app/consultations/fetch_additional_charges/", requestObj.toString());
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked. Any OK result from
        // another launched screen lands here too, so data must be non-null and carry a "code"
        // extra of at least two characters. A null code throws NullPointerException and a
        // one-character code throws StringIndexOutOfBoundsException.
        if (resultCode == Activity.RESULT_OK) {
            // Replaced before AdditionalChargesTask starts, so the new task's doInBackground sends
            // this code.
            offerCode = data.getStringExtra("code");
            String promoDescription = data.getStringExtra("description");

            data.getStringExtra("name");


            new AdditionalChargesTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            // The first two characters decide the display. A code starting with C then O, such as
            // CO123, shows its description under the promo row. Any other code, such as NEW50, is
            // saved as the PromoCode preference and shown on the Apply label.
            String referrerCode = "" + offerCode.charAt(0);
            String referrerCode2 = "" + offerCode.charAt(1);


            if (referrerCode.equals("C") && referrerCode2.equals("O")) {
                promoDesc.setVisibility(View.VISIBLE);
                promoDesc.setText(promoDescription);
                referralCodeEditIcon.setVisibility(View.VISIBLE);
                promo.setVisibility(View.GONE);
            } else {
                AppUtils.savePreference("PromoCode", offerCode);
                promoApply.setVisibility(View.VISIBLE);
                promoApply.setText(offerCode);
                promoDesc.setVisibility(View.GONE);
            }


            // Every accepted code ends with the edit icon shown and the have-a-promo prompt
            // hidden.
            referralCodeEditIcon.setVisibility(View.VISIBLE);
            promo.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the create request from the active consultation and posts it. For talk-now or text
     * consultations it then sends the question and health-info updates in the same background run.
     * A non-cancelable Loading dialog covers the screen from onPreExecute until onPostExecute.
     */
    public class CreateConsultationTask extends AsyncTask<Void, Void, String> {
        public String responseString = null;
        /**
         * The dialog is created when the task is constructed, so the task must be built on the UI
         * thread while this screen is alive.
         */
        public ProgressDialog progress = new ProgressDialog(NewConsultationConfirm.this);

        @Override
        public String doInBackground(Void... params) {

            JSONObject postData = new JSONObject();
            try {
                String consultationType = AppUtils.getActiveConsultation().consultation_type;
                String patientSlugId = AppUtils.getActiveConsultation().patient.slug;
                // A clinic is sent only when a permalink exists and is not the literal "none".
                if (AppUtils.getActiveConsultation().clinic != null && AppUtils.getActiveConsultation().clinic.clinic_permalink != null &&
                        (!AppUtils.getActiveConsultation().clinic.clinic_permalink.equals("none")))
                    postData.put("clinic", AppUtils.getActiveConsultation().clinic.clinic_permalink);

                // Video and phone send type and patient. Talk-now bookings add the specialist type
                // permalink; scheduled bookings add the start time and the chosen specialist.
                if (consultationType.equals(getString(R.string.consult_type_video)) || consultationType.equals(getString(R.string.consult_type_phone))) {
                    postData.put("consultation_type", consultationType);
                    postData.put("patient_slug_id", patientSlugId);

                    if (AppUtils.getActiveConsultation().consultation_talknow) {
                        postData.put("specialist_type_permalink", AppUtils.getActiveConsultation().specialist_type_permalink);
                        postData.put("talk_now", true);
                    } else {
                        postData.put("consultation_start_time", AppUtils.getActiveConsultation().consultation_starttime);
                        postData.put("specialist_slug_id", AppUtils.getActiveConsultation().specialist.user_slug_id);
                        postData.put("talk_now", false);
                    }
                } else if (consultationType.equals(getString(R.string.consult_type_text))) {
                    postData.put("talk_now", false);
                    postData.put("consultation_type", "Text");
                    postData.put("specialist_slug_id", AppUtils.getActiveConsultation().specialist.user_slug_id);
                    postData.put("patient_slug_id", patientSlugId);
                }

                // Follow-up calls send confirm with no amounts. Every other type sends both
                // amounts, and "" + finalConsultationAmount becomes "null" if
                // AdditionalChargesTask has not succeeded yet.
                if (consultationType.equals(getString(R.string.consult_type_followup_phone))) {
                    postData.put("consultation_type", getString(R.string.consult_type_followup_phone));
                    postData.put("specialist_slug_id", AppUtils.getActiveConsultation().specialist.user_slug_id);
                    postData.put("patient_slug_id", AppUtils.getActiveConsultation().patient.slug);
                    postData.put("confirm", "true");
                } else {
                    postData.put("consultation_amount", "" + AppUtils.getActiveConsultation().payment.payment_amount);
                    postData.put("final_consultation_amount", "" + finalConsultationAmount);
                }
                ConsultationModelCreateConsultation consultation = AppUtils.getActiveConsultation();
                // The base amount is written back and saved before the request. onPostExecute
                // overwrites it with the amount returned by the server.
                consultation.payment.payment_final_amount = paymentAmount;

                // A code equal to the string "null" or to "" is treated as no code and is not sent
                // or stored.
                if (offerCode != null) {
                    if (!(offerCode.equals("null") || offerCode.equals(""))) {
                        postData.put("referral_code", "" + offerCode);
                        consultation.payment.offer_code = offerCode;
                    }
                }
                AppUtils.saveActiveConsultation(consultation);

            } catch (JSONException e) {
            }

            // The raw create response is kept in responseString and returned to onPostExecute,
            // whatever the follow-up updates below do.
            responseString = CommonUtils.concatTwoStrings(ApiClient.postJson(NewConsultationConfirm.this, "https://consult.example:7744//api/hospital-app/consultations/create/mobile/", "" + postData), "");
            // Only talk-now or text consultations get the follow-up updates. Both requests run one
            // after the other on this background thread before onPostExecute, and any exception is
            // swallowed so the create result is still returned.
            if (AppUtils.getActiveConsultation().consultation_talknow ||
                    (AppUtils.getActiveConsultation().consultation_type.equals(getString(R.string.consult_type_text)))
                    ) {
                try {
                    JSONObject createOBj = new JSONObject(responseString);
                    if (createOBj.getBoolean("SUCCESS")) {
                        // A null question throws at length() below. The catch then skips both
                        // update requests.
                        String question = AppUtils.getActiveConsultation().consultation_extras.patient_question;
                        question.length();
                        consultationSlug = createOBj.optString("consultation_slug");
                        if ((AppUtils.getActiveConsultation().consultation_type.equals(getString(R.string.consult_type_text)))) {
                            // Reads consultation_answers from the stored health info and drops
                            // null entries, so [a, null, b] is sent as [a, b]. If the array is
                            // missing, the exception skips both updates.
                            JSONObject answerObj = new JSONObject(AppUtils.getActiveConsultation().consultation_extras.patient_healthinfo);
                            JSONArray queArray = answerObj.optJSONArray("consultation_answers");
                            JSONArray removedArray = new JSONArray();
                            for (int i = 0; i < queArray.length(); i++) {
                                if (!queArray.isNull(i))
                                    removedArray.put(queArray.get(i));
                            }

                            JSONObject updatePatholdobj = new JSONObject();
                            String removedArrayString = removedArray + "";
                            updatePatholdobj.put("consultation_answers", removedArray);
                            updatePatholdobj.put("consultation_slug", consultationSlug);
                            ApiClient.postJson(NewConsultationConfirm.this, "https://consult.example:7744//api/hospital-app/consultations/update_patient_health_information/", updatePatholdobj + "");
                        }

                        // The question update is sent for text and talk-now consultations alike,
                        // after the health-info update for text.
                        JSONObject updateQuestion__requestFields = new JSONObject();
                        updateQuestion__requestFields.put("consultation_slug", "" + consultationSlug);
                        updateQuestion__requestFields.put("patient_question", "" + question);
                        ApiClient.postJson(NewConsultationConfirm.this, "https://consult.example:7744//api/hospital-app/consultations/update_question/", updateQuestion__requestFields + "");
                    }
                } catch (Exception e) {
                }
            }
            return responseString;
        }

        /**
         * Dismisses the dialog first. On SUCCESS it stores the slug, the server amount and txn_id
         * in the active consultation, then moves on to uploads or payment. A failed create shows
         * the server message, or a generic snackbar if there is none.
         */
        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                ProgressDialog dialog = progress;
                if (dialog != null)
                    dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (result != null && !result.equals("")) {
                JSONObject createOBj = null;
                try {
                    createOBj = new JSONObject(result);
                    if (createOBj.getBoolean("SUCCESS")) {
                        ConsultationModelCreateConsultation consultation = AppUtils.getActiveConsultation();
                        consultation.payment.payment_final_amount = paymentAmount;
                        consultation.consultation_slug = createOBj.optString("consultation_slug");
                        // consultation_payment_amount wins over amount. A response with only
                        // amount "500" stores "500"; a response with neither stores "" through
                        // optString.
                        if (createOBj.has("consultation_payment_amount")) {
                            consultation.payment.payment_final_amount = createOBj.optString("consultation_payment_amount");

                        } else
                            consultation.payment.payment_final_amount = createOBj.optString("amount");
                        consultation.payment.payment_transc_id = createOBj.optString("txn_id");
                        AppUtils.saveActiveConsultation(consultation);
                        String amount = AppUtils.getActiveConsultation().payment.payment_final_amount;

                        // Attachments are uploaded only for talk-now or text consultations that
                        // have upload entries. Everything else goes straight to payment with the
                        // create response.
                        if (AppUtils.getActiveConsultation().upload.size() > 0 && (AppUtils.getActiveConsultation().consultation_talknow ||
                                AppUtils.getActiveConsultation().consultation_type.equalsIgnoreCase(getString(R.string.consult_type_text)))) {
                            new FileUploadTask(createOBj).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        } else {
                            startPayment(NewConsultationConfirm.this, createOBj);
                        }
                    } else {
                        try {
                            String message = createOBj.getString("message");
                            CommonMethods.showErrorAlert(NewConsultationConfirm.this, message);
                        } catch (JSONException e) {
                            Snackbar.make(findViewById(android.R.id.content), "Something went wrong.Kindly try after some time.", Snackbar.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }
                } catch (JSONException e) {
                    Snackbar.make(findViewById(android.R.id.content), "Something went wrong.Kindly try after some time.", Snackbar.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            } else {
                Snackbar.make(findViewById(android.R.id.content), "No Data", Snackbar.LENGTH_SHORT).show();
            }
            // Second dismissal, guarded by isShowing, in case the dialog was not closed at the
            // top.
            try {
                ProgressDialog dialog = progress;
                if (dialog != null) {
                    if (dialog.isShowing()) {
                        progress.dismiss();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progress.setMessage("Loading");
            progress.setCancelable(false);
            progress.show();
        }
    }

    /**
     * A final amount of "0", "0.0" or "0.00" skips the gateway and opens the response screen with
     * STATUS 1 on a cleared task. Otherwise every PayU parameter and hash is taken from createOBj,
     * and missing fields become empty strings through optString. The free check reads the saved
     * active consultation, while the amount charged comes from createOBj's amount field.
     */
    public void startPayment(final Activity activity, JSONObject createOBj) {
        if ((AppUtils.getActiveConsultation().payment.payment_final_amount.equals("0.0")) || (AppUtils.getActiveConsultation().payment.payment_final_amount.equals("0")) || (AppUtils.getActiveConsultation().payment.payment_final_amount.equals("0.00"))) {
            Intent intent = new Intent(activity, NewConsultationPaymentResponseGarvavo.class);
            intent.putExtra("STATUS", "1");
            // Clearing the task removes this screen and the booking flow from the back stack
            // before the response screen opens.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
            return;
        }

        Intent launchPayUMoneyFlow = new Intent(activity, PayUBaseActivity.class);

        // Parameters required for the payment
        PaymentParams mPaymentParams = new PaymentParams();

        mPaymentParams.setKey(createOBj.optString("key")); // merchant key
        mPaymentParams.setAmount(createOBj.optString("amount"));
        mPaymentParams.setProductInfo(createOBj.optString("productinfo"));
        mPaymentParams.setFirstName(createOBj.optString("full_name"));
        mPaymentParams.setEmail(createOBj.optString("email"));
        mPaymentParams.setTxnId(createOBj.optString("txn_id"));
        mPaymentParams.setSurl(createOBj.optString("success_url"));
        mPaymentParams.setFurl(createOBj.optString("failure_url"));
        // The five user-defined fields are sent empty.
        mPaymentParams.setUdf1("");
        mPaymentParams.setUdf2("");
        mPaymentParams.setUdf3("");
        mPaymentParams.setUdf4("");
        mPaymentParams.setUdf5("");
        mPaymentParams.setUserCredentials(createOBj.optString("user_credentials"));
        mPaymentParams.setStoreCard(1);

        PayuHashes payuParcel = new PayuHashes();
        payuParcel.setPaymentHash(createOBj.optString("payu_hash"));
        payuParcel.setVasForMobileSdkHash(createOBj.optString("vas_for_mobile_sdk_hash"));
        // Every hash is supplied by the server response. None is computed on the device.
        payuParcel.setPaymentRelatedDetailsForMobileSdkHash(createOBj.optString("payment_related_details_for_mobile_sdk"));
        payuParcel.setDeleteCardHash(createOBj.optString("delete_card_hash"));
        payuParcel.setStoredCardsHash(createOBj.optString("stored_card_hash"));
        payuParcel.setEditCardHash(createOBj.optString("edit_card_hash"));
        payuParcel.setSaveCardHash(createOBj.optString("save_card_hash"));

        PayuConfig config = new PayuConfig();
        config.setEnvironment(0);

        launchPayUMoneyFlow.putExtra("payuConfig", config);
        launchPayUMoneyFlow.putExtra("payment_params", mPaymentParams);
        launchPayUMoneyFlow.putExtra("payu_hashes", payuParcel);
        // The consultation slug is passed on as consultation_id, so the payment screen can refer
        // to the booking.
        launchPayUMoneyFlow.putExtra("consultation_id", createOBj.optString("consultation_slug"));

        startActivity(launchPayUMoneyFlow);
        // This summary screen closes once the gateway starts, so leaving the gateway does not
        // return here.
        finish();
    }

    /**
     * Uploads attachments of the active consultation that are not yet marked uploaded, then goes
     * to payment with the create response held in responseJson. doInBackground returns the upload
     * response string, or "2" when nothing is pending; onPostExecute reports "no new files" for
     * "2" and goes straight to payment.
     */
    public class FileUploadTask extends AsyncTask {
        public JSONObject responseJson;
        public ProgressDialog progressDialog;
        public ArrayList<String> pendingItems = new ArrayList<String>();
        public ArrayList<String> pendingFilesArray = new ArrayList<String>();

        public FileUploadTask(JSONObject responseJson) {
            this.responseJson = responseJson;
            // A dialog made here is replaced by a new one in onPreExecute, which is the one shown
            // and later dismissed.
            progressDialog = new ProgressDialog(NewConsultationConfirm.this);
        }

        @Override
        public void onPostExecute(Object result) {
            super.onPostExecute(result);
            // Any result other than null, "" or "2" is parsed as a JSON array of per-upload
            // results. A body that is not an array is caught, and then no payment starts; only the
            // dialog is dismissed.
            if (result != null && !result.equals("") && !result.equals("2")) {
                String responses = (String) result;

                JSONArray aa;
                try {
                    aa = new JSONArray(responses);
                    boolean paymentStarted = false;
                    for (int i = 0; i < aa.length(); i++) {
                        try {
                            JSONObject object = aa.getJSONObject(i);
                            // startPayment runs once, on the first successful element in the returned
                            // array. Each success marks every pending item as uploaded, not just
                            // the one that element reports.
                            if (object.getBoolean("SUCCESS")) {
                                for (String key : pendingItems) {
                                    CommonMethods.updateUploadEntry("UPLOADED", key, Boolean.TRUE);
                                }
                                Snackbar.make(findViewById(android.R.id.content), "Files uploaded Successfully.", Snackbar.LENGTH_SHORT).show();
                                if (!paymentStarted) {
                                    paymentStarted = true;
                                    startPayment(NewConsultationConfirm.this, responseJson);
                                }
                            } else {
                                // A failed element shows its message. A missing message throws and
                                // is caught, and the loop moves on to the next element.
                                String message = object.getString("message");
                                CommonMethods.showErrorAlert(NewConsultationConfirm.this, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if ("2".equals(result)) {
                Snackbar.make(findViewById(android.R.id.content), "No new files added.", Snackbar.LENGTH_SHORT).show();
                startPayment(NewConsultationConfirm.this, responseJson);
            } else {
                // A null or empty result shows No Data and does not start payment.
                Snackbar.make(findViewById(android.R.id.content), "No Data", Snackbar.LENGTH_SHORT).show();
            }
            try {
                if (progressDialog != null) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(NewConsultationConfirm.this);
            progressDialog.setMessage("Uploading... Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public Object doInBackground(Object[] params) {
            // Reset on each run, so pendingItems lists only the keys sent in this upload, which
            // onPostExecute then marks as uploaded.
            pendingItems = new ArrayList<String>();
            pendingFilesArray = new ArrayList<String>();
            // The keys are copied into a list first, so changes to the upload map during the loop
            // do not affect the iteration.
            for (String key : new ArrayList<>(AppUtils.getActiveConsultation().upload.keySet())) {
                // Null entries and already-uploaded entries are skipped. The key itself serves as
                // the local file path.
                if (((AppUtils.getActiveConsultation().upload.get(key)) != null) && (!AppUtils.getActiveConsultation().upload.get(key).is_uploaded)) {
                    pendingItems.add(key);
                    // Items that already have filepath_final are sent again from it, and a
                    // success marks them uploaded.
                    if (AppUtils.getActiveConsultation().upload.get(key).filepath_final == null) {
                        String imageName = key;
                        try {
                            if (AppUtils.getActiveConsultation().upload.get(key).isImage) {
                                // Images may be replaced by a compressed copy. If compression
                                // throws, the original key path is uploaded instead.
                                imageName = CommonMethods.compressImageIfLarge(key);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        pendingFilesArray.add(imageName);
                        // The chosen path is recorded as FINAL_PATH, so a later run uploads the
                        // same file through the filepath_final branch.
                        CommonMethods.updateUploadEntry("FINAL_PATH", key, imageName);
                    } else {
                        pendingFilesArray.add(AppUtils.getActiveConsultation().upload.get(key).filepath_final);
                    }
                }
            }
            // All pending files go out in one call, and its raw response is handed to
            // onPostExecute.
            if (pendingFilesArray.size() > 0) {
                return CommonMethods.uploadConsultationFiles(NewConsultationConfirm.this, pendingFilesArray);
            } else {
                return "2";
            }
        }
    }
}
