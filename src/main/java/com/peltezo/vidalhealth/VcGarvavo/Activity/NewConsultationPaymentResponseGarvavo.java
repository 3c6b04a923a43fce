/*
 * Shows the result of a consultation payment and, from the same screen, retries creating the
 * consultation and paying for it. onCreate reads the STATUS extra. Status 1 sends purchase
 * analytics, then either routes an instant non-text consultation onward or shows a confirmation.
 * Other values show a retry layout. The action button either moves forward after success or runs
 * CreateConsultationTask, which posts the active consultation. That task may run FileUploadTask
 * for pending files, then calls proceedToPayment, which opens the PayU screen or reopens this
 * activity with STATUS "1" when the amount is zero. Every step reads and writes the active
 * consultation stored through AppUtils, and the shared consultationSlug field.
 */
package com.peltezo.vidalhealth.VcGarvavo.Activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.core.BaseScreenActivity;
import app.call.net.ApiClient;
import app.call.session.ConsultationFlow;
import app.call.session.SpecialistUtils;
import app.util.AppUtils;
import com.payu.india.Model.PayuConfig;
import com.payu.india.Model.PayuHashes;
import com.payu.india.Model.PaymentParams;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.ecommerce.Product;
import com.google.android.gms.analytics.ecommerce.ProductAction;
import com.google.android.material.snackbar.Snackbar;
import com.peltezo.vidalhealth.Common.Activity.ScreenViewAppointments;
import com.peltezo.vidalhealth.Common.App;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.HomeScreen.HomeScreenActivity;
import com.peltezo.vidalhealth.Common.Push.RedirectionService;
import com.peltezo.vidalhealth.Common.payu.PayUBaseActivity;
import com.peltezo.vidalhealth.Common.views.LatoBoldText;
import com.peltezo.vidalhealth.Common.views.LatoRegularText;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.VcGarvavo.Models.ConsultationInstance.ConsultationModelCreateConsultation;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import androidx.core.content.ContextCompat;
import androidx.core.app.ActivityCompat;

public class NewConsultationPaymentResponseGarvavo extends BaseScreenActivity {

    /**
     * View references are filled in onCreate and then reused by the status branches and the click
     * listener.
     */
    public ImageView statusImage,tickImage;
    public TextView toolbarTitle;
    public LatoBoldText titleText;
    public String className = this.getClass().getName();
    public LatoRegularText messageText;
    public LatoRegularText actionButton;
    /**
     * Parsed from the STATUS extra. 1 means success, 0 shows the failed layout, and -1, -2 and any
     * other value show retry layouts. The click listener and onBackPressed read it again later.
     */
    public int consultationStatus = 0;
    /**
     * Comes from the consultation_id extra, otherwise from the active consultation.
     * CreateConsultationTask overwrites it with the slug the server returns, and openConsultation
     * builds its URI from it.
     */
    public String consultationSlug;
    public LinearLayout bottomWrapper;
    /**
     * Bundle.getBoolean yields false when ISPAYMENTMADE is absent. The zero-amount route in
     * proceedToPayment sets only STATUS, so there it stays false.
     */
    public Boolean isPaymentMade = false;

    /**
     * Sets the layout for the given status, then wires the action button. Steps that must not
     * block the screen are each wrapped in their own try.
     */
    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_result);

        bottomWrapper = (LinearLayout) findViewById(R.id.paymentResultButtomWrapper);
        // An exception while reading the extra leaves an empty slug. The check below then replaces
        // it with the active consultation's slug.
        try {
            Intent intent = getIntent();
            if (intent != null) {
                consultationSlug = intent.getStringExtra("consultation_id");
            }
        } catch (Exception e) {
            consultationSlug = "";
            e.printStackTrace();
        }

        SpecialistUtils.getDatabase(this);

        CommonMethods.setToolbarWithTitle(this, "Payment Result");

        // Closes the payment screen that led here through its static reference. If that reference
        // is null, the exception is caught and only logged.
        try {
            NewConsultationPaymentGarvavo.currentActivity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Null (no intent, or no consultation_id extra) and empty both fall back to the stored
        // consultation. This covers the zero-amount relaunch from proceedToPayment, which passes
        // no consultation_id.
        if (consultationSlug == null || consultationSlug.equalsIgnoreCase("")) {
            consultationSlug = AppUtils.getActiveConsultation().consultation_slug;
        }
        messageText = (LatoRegularText) findViewById(R.id.paymentResultTxt);
        LinearLayout topWrapper = (LinearLayout) findViewById(R.id.paymentResultTopWrapper);
        LinearLayout centerWrapper = (LinearLayout) findViewById(R.id.paymentResultCenterWrapper);
        LinearLayout childBody = (LinearLayout) findViewById(R.id.child_body);
        statusImage = (ImageView) findViewById(R.id.paymentResultImageView);
        titleText = (LatoBoldText) findViewById(R.id.textView);
        actionButton = (LatoRegularText) findViewById(R.id.category_continue);
        CommonMethods.setButtonEnabled(actionButton, true);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        tickImage = (ImageView) findViewById(R.id.paymentTickImageView);

        // STATUS is required as a numeric string. This parse is outside any try, so a missing
        // bundle or a value like "ok" throws here.
        consultationStatus = Integer.parseInt(getIntent().getExtras().getString("STATUS"));
        try {
            isPaymentMade = getIntent().getExtras().getBoolean("ISPAYMENTMADE");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Default toolbar text. Only branches 0 and 1 replace it, so -1, -2 and other statuses
        // keep it.
        toolbarTitle.setText("Payment Failed.");

        // Status 0 hides the title and shows the retry message with a visible button wrapper.
        if (consultationStatus == 0) {
            // set options to failed options

            toolbarTitle.setText("Payment Failed.");
            tickImage.setImageResource(R.drawable.tick_primary1);
            statusImage.setBackgroundResource(R.drawable.tryagain);
            titleText.setVisibility(View.GONE);
            messageText.setText(R.string.OOPS_TRY_AGAIN_STRING);
            actionButton.setText("Try Again");
            bottomWrapper.setVisibility(View.VISIBLE);
        } else if (consultationStatus == 1) {
            // Status 1 tracks the purchase first, then chooses between routing away and showing a
            // confirmation.
            toolbarTitle.setText("Payment Successful.");
            tickImage.setImageResource(R.drawable.pay_success);
            // Attributes are looked up by key from stored activity values and sent as one
            // payment-success event through AppUtils.logAppsFlyerEvent.
            HashMap<String, String> hashMap = new HashMap<String, String>();
            hashMap.put("FullName", CommonMethods.getActivityValue(this, "full_name"));
            hashMap.put("Email", CommonMethods.getActivityValue(this, "email"));
            hashMap.put("Consultation Amount", CommonMethods.getActivityValue(this, "fv_appointment_amount "));
            hashMap.put("Patient Slug", CommonMethods.getActivityValue(this, "patient_slug"));
            hashMap.put("Consultation Slug", CommonMethods.getActivityValue(this, "appointment_slug"));
            AppUtils.logAppsFlyerEvent(this,"Online_consultation_payment_success", hashMap);
            // All ecommerce tracking sits in one try. A null anywhere in the active consultation
            // chain (type, payment) skips the remaining hits without stopping the screen set-up
            // below.
            try {
                Product actionProduct = null;

                // The product is identified by the consultation slug and named by its type. Price
                // and quantity are both fixed at 1, not the amount paid.
                actionProduct = new Product()
                        .setId(AppUtils.getActiveConsultation().consultation_slug)
                        .setName(AppUtils.getActiveConsultation().consultation_type)
                        .setPrice(1)
                        .setQuantity(1);
                // The clinic permalink becomes the product category only when both clinic and
                // permalink are present. Failures here are logged apart so the other hits still go
                // out.
                try {
                    if (AppUtils.getActiveConsultation().clinic != null &&
                            AppUtils.getActiveConsultation().clinic.clinic_permalink != null) {
                        actionProduct.setCategory(AppUtils.getActiveConsultation().clinic.clinic_permalink);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // The transaction id starts as the literal "NULL" and is replaced below when the
                // payment holds a transaction id. Revenue is fixed at 1, and tax and shipping at
                // 0.
                ProductAction actionproductaction = new ProductAction(ProductAction.ACTION_PURCHASE)
                        .setTransactionId("NULL")
                        .setTransactionAffiliation(AppUtils.getUserProfilePrefs())
                        .setTransactionRevenue(1)
                        .setTransactionTax(0)
                        .setTransactionShipping(0);

                if (AppUtils.getActiveConsultation().payment.payment_transc_id != null) {
                    actionproductaction.setTransactionId(AppUtils.getActiveConsultation().payment.payment_transc_id);
                }
                // An offer code is attached twice, as the product's coupon and as the
                // transaction's coupon.
                if (AppUtils.getActiveConsultation().payment.offer_code != null) {
                    actionProduct.setCouponCode(AppUtils.getActiveConsultation().payment.offer_code);
                    actionproductaction.setTransactionCouponCode(AppUtils.getActiveConsultation().payment.offer_code);
                }

                // The analytics tracker is owned by the App instance.
                Tracker mTracker = ((App) getApplication()).getTracker();

                // Item hit with price 0 and currency INR, carrying the same product action as the
                // other two hits.
                HitBuilders.ItemBuilder builder1 = new HitBuilders.ItemBuilder()
                        .setName(AppUtils.getActiveConsultation().consultation_type)
                        .setSku(AppUtils.getActiveConsultation().consultation_type)
                        .setCategory("Success screen")
                        .setProductAction(actionproductaction)
                        .setPrice(0)
                        .setQuantity(1).setCurrencyCode("INR");

                HitBuilders.TransactionBuilder builder2 = new HitBuilders.TransactionBuilder()
                        .setAffiliation("Northwind Care");
                // Event hit that carries the product and purchase action, labelled with the user
                // profile preference.
                HitBuilders.HitBuilder builder3 = new HitBuilders.EventBuilder()
                        .addProduct(actionProduct)
                        .setProductAction(actionproductaction)
                        .setLabel(AppUtils.getUserProfilePrefs())
                        .setCategory("Success screen")
                        .setAction("NewConsultationPaymentResponse");

                // The transaction hit repeats revenue 1, tax and shipping 0 and currency INR,
                // matching the product action.
                builder2.setRevenue(1).setTax(0).setProductAction(actionproductaction).setShipping(0).setCurrencyCode("INR");

                // Item and transaction hits get the real transaction id only when one is stored.
                // Otherwise they carry none.
                if (AppUtils.getActiveConsultation().payment.payment_transc_id != null) {
                    builder1.setTransactionId(AppUtils.getActiveConsultation().payment.payment_transc_id);
                    builder2.setTransactionId(AppUtils.getActiveConsultation().payment.payment_transc_id);
                }

                // The screen name is set before sending so each hit carries it. Hits go out in the
                // order item, event, transaction.
                mTracker.setScreenName("NewConsultationPaymentResponse");
                mTracker.send(builder1.build());
                mTracker.send(builder3.build());
                mTracker.send(builder2.build());

            } catch (Exception e) {
                e.printStackTrace();
            }


            // Failures while resetting the specialist lists are only logged.
            try {
                SpecialistUtils.resetLists();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (AppUtils.getActiveConsultation().consultation_type.equals(getString(R.string.consult_type_followup_phone))) {
                HashMap<String, String> existingHashMapExtras = new HashMap<String, String>();
                existingHashMapExtras.put("last_sync_time", ""
                        + Calendar.getInstance().getTimeInMillis());
                existingHashMapExtras.put("patient_action_on_response", "true");
                existingHashMapExtras.put("sync_complete", "false");
            }

            // Instant (talk-now) consultations that are not text. After a payment made in this
            // flow, only the talk-now response view is shown. Otherwise openConsultation routes
            // straight into the consultation and finishes this screen.
            if (AppUtils.getActiveConsultation().consultation_talknow &&
                    !AppUtils.getActiveConsultation().consultation_type.equalsIgnoreCase(getString(R.string.consult_type_text))) {
                Toast.makeText(this, "Consultation confirmed.", Toast.LENGTH_LONG).show();
                if (isPaymentMade) {
                    findViewById(R.id.consultation_talknow_reponse).setVisibility(View.VISIBLE);
                } else {
                    openConsultation();
                }
            } else {
                // Every other success case: scheduled consultations, plus text consultations
                // whether instant or not.
                toolbarTitle.setText("");
                // Closes the confirm screen through its static reference when that reference is
                // set. Failures are ignored.
                if (NewConsultationConfirm.activity != null) {
                    try {
                        NewConsultationConfirm.activity.finish();
                    } catch (Exception ex) {
                    }
                }
                try {
                    if (isPaymentMade) {
                        Float payableAmmout = Float.parseFloat(AppUtils.getActiveConsultation().payment.payment_final_amount);
                    }
                } catch (Exception e) {
                    Log.e("ex :", e.toString());
                }

                // Here talk-now can only be a text consultation, because instant non-text ones
                // took the branch above. These go on to the upload screen, flagged when the
                // payment was made in this flow.
                if (AppUtils.getActiveConsultation().consultation_talknow) {
                    Intent intent = new Intent(this, NewConsultationUploadGarvavo.class);
                    if (isPaymentMade) {
                        intent.putExtra("instantPaymetSuccessfull", "true");
                    }

                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    // For scheduled bookings, the three permission states are read so that only
                    // missing ones are requested. All requests use code 126.
                    int hasCameraPermission = ContextCompat.checkSelfPermission(this,
                            android.Manifest.permission.CAMERA);
                    int hasWriteExternalStoragePermission = ContextCompat.checkSelfPermission(this,
                            android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    int hasRecordPermisson = ContextCompat.checkSelfPermission(this,
                            android.Manifest.permission.RECORD_AUDIO);

                    // Requests are made only above API 22, where runtime permissions apply, and
                    // only when camera or storage is missing. Example: camera denied, storage
                    // granted → CAMERA and RECORD_AUDIO are requested. Storage and camera denied,
                    // audio granted → storage and camera are requested.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                        if (hasCameraPermission != PackageManager.PERMISSION_GRANTED || hasWriteExternalStoragePermission != PackageManager.PERMISSION_GRANTED) {

                            if (hasWriteExternalStoragePermission == PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(this,
                                        new String[]{android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO},
                                        126);
                            } else if (hasCameraPermission == PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(this,
                                        new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.RECORD_AUDIO},
                                        126);
                            } else if (hasRecordPermisson == PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(this,
                                        new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA},
                                        126);
                            } else {
                                ActivityCompat.requestPermissions(this,
                                        new String[]{android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA},
                                        126);
                            }
                        }
                    }
                    // The toast appears only when the payment was made in this flow, not on the
                    // zero-amount relaunch.
                    if (isPaymentMade) {
                        Toast.makeText(this, "Transaction successful", Toast.LENGTH_LONG).show();
                    }
                }

                // The confirmation replaces the default layout. The title is hidden, a 250×250
                // pixel tick is centred without margins, and the retry wrapper is hidden.
                toolbarTitle.setText("Consultation confirmed!");
                titleText.setVisibility(View.GONE);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(250, 250);
                layoutParams.setMargins(0, 0, 0, 0);
                bottomWrapper.setVisibility(View.GONE);
                layoutParams.gravity = Gravity.CENTER;
                statusImage.setLayoutParams(layoutParams);
                statusImage.setBackgroundResource(R.mipmap.tick_primary);

                bottomWrapper.setVisibility(View.GONE);

                // Video and phone consultations get a call-specific message. Every other type gets
                // the response-time message below.
                if (AppUtils.getActiveConsultation().consultation_type.equals(getString(R.string.consult_type_video)) || AppUtils.getActiveConsultation().consultation_type.equals(getString(R.string.consult_type_phone))) {
                    String consultationType = "";
                    // Turns the type string into the word used in the message.
                    if (AppUtils.getActiveConsultation().consultation_type.equals(getString(R.string.consult_type_video)))
                    {
                        consultationType = "video";
                    } else if (AppUtils.getActiveConsultation().consultation_type.equals(getString(R.string.consult_type_phone)))
                    {
                        consultationType = "phone";
                    }
                    // Scheduled calls show the booked time; instant calls name the specialist
                    // instead.
                    if (!AppUtils.getActiveConsultation().consultation_talknow) {
                        String dateToBeShown = "";
                        try {
                            // The text is the booked consultation_starttime, as the confirm
                            // screen shows it. Every "T" is turned into a space so the result matches
                            // "yyyy-MM-dd HH:mm:ss". If parsing fails, the raw text is shown
                            // unchanged.
                            dateToBeShown = AppUtils.getActiveConsultation().consultation_starttime;
                            dateToBeShown = dateToBeShown.replace("T", " ");

                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            // The output puts the 12-hour time and AM/PM first, then day, short
                            // month name and year, joined by the literal word on.
                            DateFormat sdfFinalOutput = new SimpleDateFormat("h:mm a 'on' dd-MMM-yyyy");

                            try {
                                Date date = sdf.parse(dateToBeShown);
                                dateToBeShown = sdfFinalOutput.format(date);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // dateToBeShown keeps the raw start text when parsing fails, and stays
                        // empty if reading the start time throws.
                        messageText.setText("Your " + consultationType + " call at\n" + dateToBeShown + "\n has been confirmed.");
                    } else {
                        messageText.setText(new StringBuilder("Your instant ").append(consultationType).append(" call has been confirmed \n ")
                                .append(AppUtils.getActiveConsultation().specialist.getFullName())
                                .append("will call you shortly.")
                                .toString());
                    }
                } else {
                    // Text and other types name the specialist and promise a reply within working
                    // hours.
                    messageText.setText(AppUtils.getActiveConsultation().specialist.getFullName() + " will respond to you soon (typically within 6 working hours).");
                }
                // Bottom padding is converted from 30 dp to pixels for the current screen density.
                messageText.setPadding(0, 0, 0, CommonMethods.dipToPx(30));


                actionButton.setText("Proceed");
            }


        } else if (consultationStatus == -1) {
            // Status -1 shows the generic retry text with the OOPS title.
            statusImage.setBackgroundResource(R.drawable.tryagain);
            titleText.setText("OOPS!");
            messageText.setText(R.string.OOPS_TRY_AGAIN_STRING);
            actionButton.setText("Try Again");
            bottomWrapper.setVisibility(View.VISIBLE);
        } else if (consultationStatus == -2) {
            // Status -2 and every unlisted status show the connection-error text with the same
            // retry layout.
            statusImage.setBackgroundResource(R.drawable.tryagain);
            titleText.setText("OOPS!");
            messageText.setText(R.string.ERROR_WITH_CONNECTION);
            actionButton.setText("Try Again");
            bottomWrapper.setVisibility(View.VISIBLE);
        } else {
            statusImage.setBackgroundResource(R.drawable.tryagain);
            titleText.setText("OOPS!");
            messageText.setText(R.string.ERROR_WITH_CONNECTION);
            actionButton.setText("Try Again");
            bottomWrapper.setVisibility(View.VISIBLE);
        }
        // Fills the specialist header for every status, after the branch-specific layout.
        CommonMethods.bindSpecialistHeader((ViewGroup) findViewById(R.id.DocdetailsWrapper));

        // After success the button moves forward. On any other status it retries creating the
        // consultation, checking the network first.
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (consultationStatus == 1) {
                    // Scheduled video or phone calls continue through ConsultationFlow, and
                    // instant ones open the consultation. Text and other types go to the
                    // appointments list in a cleared task.
                    if (AppUtils.getActiveConsultation().consultation_type.equals(getString(R.string.consult_type_video)) || AppUtils.getActiveConsultation().consultation_type.equals(getString(R.string.consult_type_phone))) // if video or phone call
                    {
                        if (!AppUtils.getActiveConsultation().consultation_talknow) {
                            ConsultationFlow.navigateFromActivity(NewConsultationPaymentResponseGarvavo.this, null);

                        } else {
                            openConsultation();
                        }
                    } else {
                        Intent intent = new Intent(NewConsultationPaymentResponseGarvavo.this, ScreenViewAppointments.class);

                        intent.putExtra("FROM", "TextConsultation");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    }
                } else {
                    // Without a network only an alert is shown, and no task starts.
                    if (CommonMethods.isNetworkConnected(NewConsultationPaymentResponseGarvavo.this)) {
                        new CreateConsultationTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } else {
                        CommonMethods.showAlertDialog(NewConsultationPaymentResponseGarvavo.this, "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");

                    }
                }
            }
        });


    }

    /**
     * Resets the SpecialistUtils counter and slug, then opens RedirectionService with data
     * consultation/<slug>/ and empty params in a cleared task. It then finishes this screen. With
     * slug abc the data is consultation/abc/.
     */
    public void openConsultation() {
        SpecialistUtils.counter = 1;
        SpecialistUtils.specialistSlug = "";
        Intent consultationIntent = new Intent(this, RedirectionService.class);
        consultationIntent.setData(Uri.parse(new StringBuilder("consultation/")
                .append(consultationSlug)
                .append("/").toString()));
        consultationIntent.putExtra("params", "");
        consultationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(consultationIntent);
        finish();
    }

    /**
     * Back always opens the home screen in a cleared task. The counter and specialist slug are
     * reset after a success, or otherwise whenever the current tag is not myConsultationList. That
     * tag must be non-null unless the status is 1.
     */
    @Override
    public void onBackPressed () {
        if (consultationStatus == 1 || !SpecialistUtils.currentTag.equals("myConsultationList")) {
            SpecialistUtils.counter = 1;
            SpecialistUtils.specialistSlug = "";
        }
        Intent intent = new Intent(this, HomeScreenActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);

    }

    /**
     * The toolbar home button acts like back, and the item is still passed on to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * On a worker thread, builds the create request from the active consultation and posts it. For
     * talk-now or text consultations it also posts the patient question, plus health answers for
     * text. The raw create response then goes to onPostExecute.
     */
    public class CreateConsultationTask extends AsyncTask<Void, Void, String> {
        public String responseBody = null;
        /**
         * Created together with the task and shown in onPreExecute.
         */
        public ProgressDialog pd = new ProgressDialog(NewConsultationPaymentResponseGarvavo.this);

        @Override
        public String doInBackground (Void... params) {
            // Request body. Its keys depend on the consultation type.
            JSONObject loginJobject = new JSONObject();
            try {
                String consultationType = "", patientSlug = "";

                consultationType = AppUtils.getActiveConsultation().consultation_type;

                patientSlug = AppUtils.getActiveConsultation().patient.slug;
                // A clinic is sent only when it exists and its permalink is neither null nor the
                // text "none".
                if (AppUtils.getActiveConsultation().clinic != null &&
                        AppUtils.getActiveConsultation().clinic.clinic_permalink != null &&
                        !AppUtils.getActiveConsultation().clinic.clinic_permalink.equals("none")) {
                    loginJobject.put("clinic", AppUtils.getActiveConsultation().clinic.clinic_permalink);
                }
                // Video and phone both send type and patient. Talk-now adds the specialist type,
                // while a scheduled booking adds the start time and the chosen specialist.
                if (consultationType.equals(getString(R.string.consult_type_video)) || consultationType.equals(getString(R.string.consult_type_phone))) // if video or phone
                {
                    loginJobject.put("consultation_type", consultationType);
                    loginJobject.put("patient_slug_id", patientSlug);
                    if (AppUtils.getActiveConsultation().consultation_talknow) // if talknow required
                    {
                        loginJobject.put("specialist_type_permalink", AppUtils.getActiveConsultation().specialist_type_permalink);
                        loginJobject.put("talk_now", true);
                    } else {
                        loginJobject.put("consultation_start_time", AppUtils.getActiveConsultation().consultation_starttime);
                        loginJobject.put("specialist_slug_id", AppUtils.getActiveConsultation().specialist.user_slug_id);
                        loginJobject.put("talk_now", false);
                    }
                } else if (consultationType.equals(getString(R.string.consult_type_text))) // if text
                {
                    loginJobject.put("talk_now", false);
                    loginJobject.put("consultation_type", "Text");
                    loginJobject.put("specialist_slug_id", AppUtils.getActiveConsultation().specialist.user_slug_id);
                    loginJobject.put("patient_slug_id", patientSlug);
                }


                // Follow-up phone bookings send their type, both slugs and confirm "true", with no
                // amounts. Every other type sends consultation_amount from the payment and
                // final_consultation_amount from the Additional_Charge preference.
                if (consultationType.equals(getString(R.string.consult_type_followup_phone))) {
                    loginJobject.put("consultation_type", getString(R.string.consult_type_followup_phone));
                    loginJobject.put("specialist_slug_id", AppUtils.getActiveConsultation().specialist.user_slug_id);
                    loginJobject.put("patient_slug_id", AppUtils.getActiveConsultation().patient.slug);
                    loginJobject.put("confirm", "true");
                } else {
                    loginJobject.put("consultation_amount", "" + AppUtils.getActiveConsultation().payment.payment_amount);
                    loginJobject.put("final_consultation_amount", "" + AppUtils.getPreference("Additional_Charge"));
                }

                // The stored final amount is reset to the base amount before posting.
                // onPostExecute later replaces it with the server's figure on success.
                ConsultationModelCreateConsultation model = AppUtils.getActiveConsultation();
                model.payment.payment_final_amount = AppUtils.getActiveConsultation().payment.payment_amount;

                // A promo code goes out as referral_code and is saved as the offer code only when
                // the preference is non-null, non-empty and not the text "null".
                String promocode;
                try {
                    promocode = AppUtils.getPreference("PromoCode");
                } catch (Exception e) {
                    e.printStackTrace();
                    promocode = "";
                }
                if (promocode != null && !promocode.equals("null") && !promocode.equals("")) {
                    loginJobject.put("referral_code", "" + promocode);
                    model.payment.offer_code = promocode;
                }

                // Saved before the network call, so the offer code and reset amount persist even
                // if the request fails.
                AppUtils.saveActiveConsultation(model);

            } catch (JSONException e) {

            }
            String url = "https://api.telecare.example:7744//api/hospital-app/consultations/create/mobile/";

            // A null result from postJson becomes the text "null". onPostExecute then fails to
            // parse it as an object and shows the generic error snackbar, not No Data.
            responseBody = ApiClient.postJson(NewConsultationPaymentResponseGarvavo.this, url, "" + loginJobject);
            responseBody = responseBody + "";

            // Follow-up posts run only for talk-now or text consultations, and only after the
            // server reports SUCCESS. Any exception in them is swallowed, and the create response
            // is still returned.
            if (AppUtils.getActiveConsultation().consultation_talknow || AppUtils.getActiveConsultation().consultation_type.equals(getString(R.string.consult_type_text))) {
                try {
                    JSONObject response = new JSONObject(responseBody);
                    if (response.getBoolean("SUCCESS")) {
                        String patientAnswers = AppUtils.getActiveConsultation().consultation_extras.patient_question;
                        // stops here when no question was saved
                        patientAnswers.length();
                        // Replaces the screen's slug with the new consultation's slug, which the
                        // follow-up posts and openConsultation use.
                        consultationSlug = response.optString("consultation_slug");

                        if (AppUtils.getActiveConsultation().consultation_type.equals(getString(R.string.consult_type_text))) {
                            JSONArray ansarray = new JSONObject(AppUtils.getActiveConsultation().consultation_extras.patient_healthinfo).optJSONArray("consultation_answers");
                            JSONArray slug_ansarray = new JSONArray();
                            // Null answers are dropped before sending. Answers [a, null, b] become
                            // [a, b].
                            for (int i = 0; i < ansarray.length(); i++) {

                                if (!ansarray.isNull(i)) {
                                    slug_ansarray.put(ansarray.get(i));
                                }
                            }
                            String multimaterialbody = slug_ansarray + "";
                            JSONObject obj = new JSONObject();
                            obj.put("consultation_answers", slug_ansarray);
                            obj.put("consultation_slug", consultationSlug);
                            String ansbody = ApiClient.postJson(NewConsultationPaymentResponseGarvavo.this, "https://api.telecare.example:7744//api/hospital-app/consultations/update_patient_health_information/", "" + obj);
                        }

                        // The stored patient question is sent against the new slug. The responses
                        // to this and the health-answer post are not read.
                        JSONObject questionupdatejson = new JSONObject();
                        questionupdatejson.put("consultation_slug", "" + consultationSlug);
                        questionupdatejson.put("patient_question", "" + patientAnswers);
                        String questionbody = ApiClient.postJson(NewConsultationPaymentResponseGarvavo.this, "https://api.telecare.example:7744//api/hospital-app/consultations/update_question/", "" + questionupdatejson);
                    }
                } catch (Exception e) {
                }
            }
            return responseBody;
        }

        /**
         * Runs on the main thread with the create response and decides between showing an error,
         * uploading files and paying.
         */
        @Override
        public void onPostExecute (String responseBody) {
            super.onPostExecute(responseBody);
            try {
                if (pd != null) {
                    pd.dismiss();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // Null or empty responses show No Data. Anything else must parse as an object with a
            // SUCCESS flag.
            if (responseBody != null && !responseBody.equals("")) {
                try {
                    JSONObject jobject = new JSONObject(responseBody);
                    if (jobject.getBoolean("SUCCESS")) {
                        // On success the slug, final amount and transaction id are saved into the
                        // active consultation before continuing.
                        ConsultationModelCreateConsultation model = AppUtils.getActiveConsultation();
                        model.payment.payment_final_amount = AppUtils.getActiveConsultation().payment.payment_amount;
                        model.consultation_slug = jobject.optString("consultation_slug");
                        // The final amount prefers consultation_payment_amount and falls back to
                        // amount. With only amount 500, "500" is stored. With both present, the
                        // former wins.
                        if (jobject.has("consultation_payment_amount")) {
                            model.payment.payment_final_amount = jobject.optString("consultation_payment_amount");
                        } else {
                            model.payment.payment_final_amount = jobject.optString("amount");
                        }
                        model.payment.payment_transc_id = jobject.optString("txn_id");
                        AppUtils.saveActiveConsultation(model);
                        String amountToBePaid = AppUtils.getActiveConsultation().payment.payment_final_amount;
                        // Files are uploaded before payment only when upload has entries and the
                        // consultation is talk-now or text. FileUploadTask then calls
                        // proceedToPayment itself.
                        if (AppUtils.getActiveConsultation().upload.size() > 0 &&
                                (AppUtils.getActiveConsultation().consultation_talknow ||
                                        AppUtils.getActiveConsultation().consultation_type.equalsIgnoreCase(getString(R.string.consult_type_text)))) {
                            new FileUploadTask(jobject).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        } else {
                            proceedToPayment(NewConsultationPaymentResponseGarvavo.this, jobject);
                        }
                    } else {
                        try {
                            // A failed response shows the server's message. If there is no
                            // message, the generic snackbar is shown.
                            CommonMethods.showErrorAlert(NewConsultationPaymentResponseGarvavo.this, jobject.getString("message"));
                        } catch (JSONException ex) {
                            final Snackbar snackbar = Snackbar
                                    .make(findViewById(android.R.id.content),
                                            "Something went wrong.Kindly try after some time.",
                                            Snackbar.LENGTH_SHORT);

                            snackbar.show();
                            ex.printStackTrace();
                        }
                    }
                } catch (JSONException ex) {
                    final Snackbar snackbar = Snackbar
                            .make(findViewById(android.R.id.content),
                                    "Something went wrong.Kindly try after some time.",
                                    Snackbar.LENGTH_SHORT);

                    snackbar.show();
                    ex.printStackTrace();
                }
            } else {
                final Snackbar snackbar = Snackbar
                        .make(findViewById(android.R.id.content), "No Data", Snackbar.LENGTH_SHORT);

                snackbar.show();
            }
            try {
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }

        /**
         * Shows a non-cancelable dialog before the background work starts.
         */
        @Override
        public void onPreExecute () {
            super.onPreExecute();
            pd.setMessage("Loading");
            pd.setCancelable(false);
            pd.show();
        }
    }

    /**
     * Opens the PayU screen unless the stored final amount is a zero string. The comparison is
     * textual, so only "0", "0.0" and "0.00" count as free. act supplies the intent context, but
     * starting and finishing use this activity.
     */
    public void proceedToPayment (Activity act, JSONObject responseJson12) {
        if (!AppUtils.getActiveConsultation().payment.payment_final_amount.equals("0.0") && !AppUtils.getActiveConsultation().payment.payment_final_amount.equals("0") && !AppUtils.getActiveConsultation().payment.payment_final_amount.equals("0.00")) {

            // Payment params are copied field by field from the create response. udf1 to udf5 are
            // left empty and storeCard is set to 1.
            Intent _intent = new Intent(act, PayUBaseActivity.class);
            PaymentParams parcel = new PaymentParams();
            parcel.setKey(responseJson12.optString("key"));
            parcel.setTxnId(responseJson12.optString("txn_id"));
            parcel.setAmount(responseJson12.optString("amount"));
            parcel.setProductInfo(responseJson12.optString("productinfo"));
            parcel.setFirstName(responseJson12.optString("full_name"));
            parcel.setEmail(responseJson12.optString("email"));
            parcel.setSurl(responseJson12.optString("success_url"));
            parcel.setFurl(responseJson12.optString("failure_url"));
            parcel.setUdf1("");
            parcel.setUdf2("");
            parcel.setUdf3("");
            parcel.setUdf4("");
            parcel.setUdf5("");
            parcel.setStoreCard(1);
            parcel.setUserCredentials(responseJson12.optString("user_credentials"));

            // Every hash comes from the server response, and none are computed on the device.
            PayuHashes mPayUHashes = new PayuHashes();
            mPayUHashes.setPaymentHash(responseJson12.optString("payu_hash"));
            mPayUHashes.setPaymentRelatedDetailsForMobileSdkHash(responseJson12.optString("payment_related_details_for_mobile_sdk_hash"));
            mPayUHashes.setVasForMobileSdkHash(responseJson12.optString("vas_for_mobile_sdk_hash"));
            mPayUHashes.setDeleteCardHash(responseJson12.optString("delete_card_hash"));
            mPayUHashes.setEditCardHash(responseJson12.optString("edit_card_hash"));
            mPayUHashes.setSaveCardHash(responseJson12.optString("save_card_hash"));

            PayuConfig payUConfig = new PayuConfig();
            payUConfig.setEnvironment(0);

            // Config, params and hashes go to PayUBaseActivity as extras, together with the
            // consultation slug under consultation_id.
            _intent.putExtra("payuConfig", payUConfig);
            _intent.putExtra("payment_params", parcel);
            _intent.putExtra("payu_hashes", mPayUHashes);
            _intent.putExtra("consultation_id", responseJson12.optString("consultation_slug"));

            startActivity(_intent);
            // This screen is finished once the payment screen starts.
            finish();
        } else {
            // Zero amount skips payment and relaunches this activity with STATUS "1" in a cleared
            // task. Without consultation_id or ISPAYMENTMADE, the new instance takes the slug from
            // the active consultation and treats the payment as not made.
            Intent intent = new Intent(act, NewConsultationPaymentResponseGarvavo.class);
            intent.putExtra("STATUS", "1");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            act.startActivity(intent);
        }
    }


    /**
     * Uploads the consultation's files that are not yet uploaded, then goes on to payment with the
     * create response passed to the constructor.
     */
    public class FileUploadTask extends AsyncTask<String, String, String> {
        /**
         * Keys of the entries sent in this run; onPostExecute marks exactly these as uploaded.
         */
        public ArrayList<String> pendingNames = new ArrayList<String>();
        /**
         * Paths actually sent, added in the same order as pendingNames.
         */
        public ArrayList<String> uploadPaths = new ArrayList<String>();
        public ProgressDialog pd;
        public JSONObject responseJson;

        /**
         * The dialog made here is replaced by a new one in onPreExecute.
         */
        public FileUploadTask (JSONObject body) {
            responseJson = body;
            pd = new ProgressDialog(NewConsultationPaymentResponseGarvavo.this);
        }

        @Override
        public String doInBackground (String... param) {

            // Both lists are rebuilt on each run, so entries from an earlier run are not marked
            // again.
            pendingNames = new ArrayList<String>();
            uploadPaths = new ArrayList<String>();

            // Null entries and entries already flagged is_uploaded are skipped.
            ArrayList<String> mKeys = new ArrayList<String>(AppUtils.getActiveConsultation().upload.keySet());

            for (String key : mKeys) {
                if (AppUtils.getActiveConsultation().upload.get(key) != null) {
                    boolean uploaded = AppUtils.getActiveConsultation().upload.get(key).is_uploaded;
                    if (uploaded) {
                        continue;
                    } else {
                        pendingNames.add(key);
                        String finalPath = AppUtils.getActiveConsultation().upload.get(key).filepath_final;
                        // Entries without a stored final path are compressed first. An entry that
                        // already has one is sent again from it.
                        if (finalPath == null) {
                            // Non-image files are sent from their original path. Images are
                            // compressed when large, and a compression failure falls back to the
                            // original path.
                            finalPath = key;
                            try {
                                if (AppUtils.getActiveConsultation().upload.get(key).isImage) {
                                    finalPath = CommonMethods.compressImageIfLarge(key);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                finalPath = key;
                            }
                            // Storing the final path means a later run does not compress this
                            // file again.
                            CommonMethods.updateUploadEntry("FINAL_PATH", key, finalPath);
                        }
                        uploadPaths.add(finalPath);
                    }
                }
            }
            // "2" means nothing was pending, and onPostExecute handles it apart from a real
            // response.
            if (uploadPaths.size() > 0) {
                String response = null;
                response = CommonMethods.uploadConsultationFiles(NewConsultationPaymentResponseGarvavo.this, uploadPaths);

                return response;
            } else {
                return "2";
            }
        }

        @Override
        public void onPostExecute (String responseBody) {
            super.onPostExecute(responseBody);
            // A real response must be a JSON array of result objects. A parse failure is only
            // logged, and payment does not start.
            if (responseBody != null && !responseBody.equals("") && !responseBody.equals("2")) {
                try {
                    JSONArray jsonarr = new JSONArray(responseBody);
                    boolean paymentStarted = false;
                    for (int i = 0; i < jsonarr.length(); i++) {
                        try {
                            JSONObject obj = jsonarr.getJSONObject(i);
                            // Each SUCCESS element marks every pending key as uploaded; the first
                            // one calls proceedToPayment. Elements that fail show their message instead.
                            if (obj.getBoolean("SUCCESS")) {
                                for (String key : pendingNames) {
                                    CommonMethods.updateUploadEntry("UPLOADED", key, true);
                                }
                                Snackbar snackbar = Snackbar
                                        .make(findViewById(android.R.id.content),
                                                "Files uploaded Successfully.",
                                                Snackbar.LENGTH_SHORT);

                                snackbar.show();
                                if (!paymentStarted) {
                                    paymentStarted = true;
                                    proceedToPayment(NewConsultationPaymentResponseGarvavo.this, responseJson);
                                }
                            } else {
                                CommonMethods.showErrorAlert(NewConsultationPaymentResponseGarvavo.this, obj.getString("message"));
                            }

                        } catch (JSONException ex) {
                            ex.printStackTrace();
                        }
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            } else {
                // "2" means there were no new files, so payment starts directly. A null or empty
                // response shows No Data, and payment does not start.
                if ("2".equals(responseBody)) {
                    final Snackbar snackbar = Snackbar
                            .make(findViewById(android.R.id.content),
                                    "No new files added.",
                                    Snackbar.LENGTH_SHORT);

                    snackbar.show();
                    proceedToPayment(NewConsultationPaymentResponseGarvavo.this, responseJson);
                } else {
                    final Snackbar snackbar = Snackbar
                            .make(findViewById(android.R.id.content),
                                    "No Data", Snackbar.LENGTH_SHORT);

                    snackbar.show();
                }
            }
            // The dialog is dismissed on every path, after any payment screen has been started.
            try {
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        public void onPreExecute () {
            super.onPreExecute();
            // A fresh dialog is created here, so the one from the constructor is never shown.
            pd = new ProgressDialog(NewConsultationPaymentResponseGarvavo.this);
            pd.setMessage("Uploading... Please wait...");
            pd.setCancelable(false);
            pd.show();
        }
    }

    @Override
    public void onRequestPermissionsResult (int requestCode, String[] permissions, int[] grantResults) {

    }
}
