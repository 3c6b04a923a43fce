/*
 * Shows the outcome of a health-check payment, chosen by the intent extra "is_sucess_status". On
 * success the booking details come from one of two sources. For cashless bookings, the extra
 * "cashless_response" is parsed at once. For other bookings, details are fetched by a POST that
 * sends the appointment slug stored in the "login" preferences. Both parsers read a center section
 * and then a home section, append their patient names to the shared name lists, and hand the text
 * fields to showBookingDetails. The layouts are switched before the network reply arrives. The
 * back key restarts the task at HomeHealthCheck.
 */
package com.peltezo.vidalhealth.HealthChecks.Activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.healthcheck.listeners.PaymentSuccessHomeActionListener;
import app.healthcheck.listeners.PaymentSuccessHomeButtonListener;
import app.healthcheck.listeners.PaymentSuccessHomeClickListener;
import app.network.ApiClient;
import app.claims.upload.EcardHelper;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.Common.retrofit.APIInterface;
import com.peltezo.vidalhealth.R;

import okhttp3.ResponseBody;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PaymentSuccessfulActivity extends AppCompatActivity {

    public ImageButton backButton;
    public RelativeLayout successLayout, failureLayout;
    public Button doneButton, failBookPackageButton;
    public TextView thankTextView, referenceNumberText, packageNameText, hospitalNameText, dateText, memberNameText;

    public Activity activity;
    public ProgressDialog progressDialog = null;
    /**
     * Read from the intent in onCreate, and only there.
     */
    public boolean isSuccess, isCashless;
    public APIInterface apiInterface;
    /**
     * Appended to by both parsers and never cleared. Whether centerPatientNames is empty decides
     * which list showBookingDetails prints and whether the home section may redraw the screen.
     */
    public ArrayList<String> homePatientNames = new ArrayList<>();
    public ArrayList<String> centerPatientNames = new ArrayList<>();

    @Override
    public void onBackPressed() {
        // This clears the task and creates HomeHealthCheck again, which sets its payment flag back
        // to true.
        Intent intent = new Intent(PaymentSuccessfulActivity.this, HomeHealthCheck.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_successful);
        activity = this;

        backButton = findViewById(R.id.backButton);
        successLayout = findViewById(R.id.success_lay);
        failureLayout = findViewById(R.id.failure_lay);
        failBookPackageButton = findViewById(R.id.fail_book_pkg_btn);
        doneButton = findViewById(R.id.done_btn);
        thankTextView = findViewById(R.id.txt_thank);
        referenceNumberText = findViewById(R.id.reference_number_tv);
        packageNameText = findViewById(R.id.package_name_tv);
        hospitalNameText = findViewById(R.id.hosp_name_tv);
        dateText = findViewById(R.id.date_tv);
        memberNameText = findViewById(R.id.member_name_tv);


        backButton.setOnClickListener(new PaymentSuccessHomeClickListener(this));
        failBookPackageButton.setOnClickListener(new PaymentSuccessHomeButtonListener(this));
        doneButton.setOnClickListener(new PaymentSuccessHomeActionListener(this));

        try {
            // Both extras default to false, so a launch without them shows the failure layout and
            // makes no request.
            isSuccess = getIntent().getBooleanExtra("is_sucess_status", false);
            isCashless = getIntent().getBooleanExtra("is_cashless",false);
            System.out.println("serviccee status " + isSuccess);
            if (isSuccess){
                if(isCashless){
                    // Parsed synchronously on the UI thread. No network call is made on this path.
                    parseCashlessResponse(getIntent().getStringExtra("cashless_response"));
                }
                else{
                    // The request is asynchronous. The success layout is made visible below with
                    // empty fields, and onResponse fills them in later.
                    requestBookingDetails();
                }
                successLayout.setVisibility(View.VISIBLE);
                failureLayout.setVisibility(View.GONE);
            }
            else {
                failureLayout.setVisibility(View.VISIBLE);
                successLayout.setVisibility(View.GONE);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public final void requestBookingDetails() {

        // The stored slug is the only field in the request body.
        String appointmentSlugStr = EcardHelper.getLoginValue(PaymentSuccessfulActivity.this, "login", "appointment_slug");

        JSONObject paramMap = new JSONObject();
        try {

            // If the stored value is null, JSONObject.put leaves the key out, and the body sent is
            // "{}".
            paramMap.put("appointment_slug", appointmentSlugStr);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // When offline, no dialog is shown and no request is made. The screen stays on the success
        // layout with its fields unset.
        if (CommonMethods.isNetworkConnected(activity)) {
            progressDialog = CommonMethods.showCancelableLoadingDialog(progressDialog, activity, Boolean.FALSE);
            apiInterface = ApiClient.createTokenClient().create(APIInterface.class);

            Call<ResponseBody> call = apiInterface.postAPI("https://api.healthapp.example:7744//api/hospital-app/healthchecks/healthchecks_booking_details_post_successful_payment/", paramMap.toString());


            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    System.out.println("ttttt  ree 22 " + response);

                    // The dialog is dismissed before parsing, so it also closes when the body
                    // turns out to be unusable.
                    CommonMethods.hideKeyboard(activity);
                    if (progressDialog != null) {
                        CommonMethods.dismissSafely(progressDialog);
                    }
                    String responseStr = "";
                    String  email = "";
                    String reference_number = "";
                    String package_name = "";
                    String provider_name = "";
                    String booking_date = "";
                    JSONArray patient_names = null;
                    // Only a 2xx reply is parsed. Other codes go to the else branch below.
                    if (response.isSuccessful()) {
                        try {
                            // The body can be read only once. An IOException here skips all
                            // parsing, and the error is only printed.
                            responseStr = response.body().string();
                            try {
                                JSONObject jsonObject = new JSONObject(responseStr);
                                System.out.println("ttttt  boddy 22 " + jsonObject);

                                // getBoolean throws when "SUCCESS" is missing or not a boolean.
                                // The JSONException catch then leaves every field unset.
                                boolean success = jsonObject.getBoolean("SUCCESS");
                                if (success) {

                                    email = jsonObject.getString("email");
                                    // getJSONObject throws if the key is absent, so a missing
                                    // center section also stops the home section from being read.
                                    // An empty object "{}" passes that call and is skipped by the
                                    // length check.
                                    JSONObject at_center_booking_details = jsonObject.getJSONObject("at_center_booking_details");
                                    if (at_center_booking_details != null && at_center_booking_details.length() > 0) {
                                        reference_number = at_center_booking_details.getString("reference_number");
                                        package_name = at_center_booking_details.getString("package_booked");
                                        provider_name = at_center_booking_details.getString("provider_name");
                                        booking_date = at_center_booking_details.getString("appointment_date");
                                        patient_names = at_center_booking_details.getJSONArray("patient_names");

                                        for (int i = 0; i < patient_names.length(); i++) {
                                            String name = patient_names.getString(i);
                                            centerPatientNames.add(name);
                                        }

                                        // If both sections are present, the home section below
                                        // does not redraw the screen once center names are held,
                                        // so text fields and member names both come from the
                                        // center section.
                                        showBookingDetails(email,reference_number,package_name,provider_name,booking_date);
                                    }

                                    // This is read even when the center section was shown, so its
                                    // patient names always go into homePatientNames.
                                    JSONObject at_home_booking_details = jsonObject.getJSONObject("at_home_booking_details");
                                    if (at_home_booking_details != null && at_home_booking_details.length() > 0) {
                                        reference_number = at_home_booking_details.getString("reference_number");
                                        package_name = at_home_booking_details.getString("package_booked");
                                        provider_name = at_home_booking_details.getString("provider_name");
                                        booking_date = at_home_booking_details.getString("appointment_date");
                                        patient_names = at_home_booking_details.getJSONArray("patient_names");
                                        for (int i = 0; i < patient_names.length(); i++) {
                                            String name = patient_names.getString(i);
                                            homePatientNames.add(name);
                                        }
                                        // Example: the center section has patient_names [] and the
                                        // home section has ["P1"]. centerPatientNames stays empty,
                                        // so this call overwrites the center text with the home
                                        // values, and the member line reads "P1 ,".
                                        if (centerPatientNames.isEmpty()) showBookingDetails(email,reference_number,package_name,provider_name,booking_date);
                                    }

                                } else {
                                    // The message is only printed, and the success layout stays
                                    // visible with unset fields.
                                    String msgStr = jsonObject.getString("message");

                                    System.out.println("rrresspponnseeee error message " + msgStr);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // On a non-2xx reply the error body is read and parsed, and any errors are
                        // printed. No text is set on screen.
                        CommonMethods.dismissSafely(progressDialog);
                        try {
                            JSONObject jObjError = null;
                            try {
                                final String errorMessageStr = response.errorBody().string();
                                if (errorMessageStr != null) {
                                    jObjError = new JSONObject(errorMessageStr);
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // A transport failure only closes the dialog, so the success layout stays
                    // visible with unset fields.
                    System.out.println("ttttt " + t.getMessage());
                    CommonMethods.dismissSafely(progressDialog);
                }
            });

        } else {
            CommonMethods.profileCompleteness(activity, "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
        }
    }

    /**
     * Applies the same center-then-home rules as the network response handler, but to the string
     * passed in the intent. The outer catch of Exception also stops runtime errors, such as one
     * thrown inside showBookingDetails, from leaving onCreate; they are only printed.
     */
    public final void parseCashlessResponse(String cashlessResponseStr) {
        String  email = "";
        String reference_number = "";
        String package_name = "";
        String provider_name = "";
        String booking_date = "";
        JSONArray patient_names = null;
        try{
               try {
                   JSONObject jsonObject = new JSONObject(cashlessResponseStr);
                   System.out.println("ttttt  boddy 22 " + jsonObject);

                   boolean success = jsonObject.getBoolean("SUCCESS");
                   if (success) {

                       email = jsonObject.getString("email");
                       JSONObject at_center_booking_details = jsonObject.getJSONObject("at_center_booking_details");
                       // A center object with at least one key is shown first. The home section
                       // then redraws the screen only if no center names were collected.
                       if (at_center_booking_details != null && at_center_booking_details.length() > 0) {
                           reference_number = at_center_booking_details.getString("reference_number");
                           package_name = at_center_booking_details.getString("package_booked");
                           provider_name = at_center_booking_details.getString("provider_name");
                           booking_date = at_center_booking_details.getString("appointment_date");
                           patient_names = at_center_booking_details.getJSONArray("patient_names");

                           for (int i = 0; i < patient_names.length(); i++) {
                               String name = patient_names.getString(i);
                               centerPatientNames.add(name);
                           }

                           showBookingDetails(email,reference_number,package_name,provider_name,booking_date);
                       }

                       JSONObject at_home_booking_details = jsonObject.getJSONObject("at_home_booking_details");
                       if (at_home_booking_details != null && at_home_booking_details.length() > 0) {
                           reference_number = at_home_booking_details.getString("reference_number");
                           package_name = at_home_booking_details.getString("package_booked");
                           provider_name = at_home_booking_details.getString("provider_name");
                           booking_date = at_home_booking_details.getString("appointment_date");
                           patient_names = at_home_booking_details.getJSONArray("patient_names");
                           for (int i = 0; i < patient_names.length(); i++) {
                               String name = patient_names.getString(i);
                               homePatientNames.add(name);
                           }
                           // The same guard as in the network path, so the two sources produce the
                           // same screen for the same JSON.
                           if (centerPatientNames.isEmpty()) showBookingDetails(email,reference_number,package_name,provider_name,booking_date);
                       }

                   } else {
                       String msgStr = jsonObject.getString("message");

                       System.out.println("rrresspponnseeee error message " + msgStr);
                   }

               } catch (JSONException e) {
                   e.printStackTrace();
               }
           } catch (Exception e) {
               e.printStackTrace();
           }


    }

    /**
     * Shows the email and the three text values as given, converts the "yyyy-MM-dd" date for
     * display, and joins one of the two name lists into the member line. Callers must collect
     * patient names before calling, because the lists are read here, not passed in.
     */
    public final void showBookingDetails(String email, String reference_number, String package_name, String provider_name, String booking_date) {

        thankTextView.setText("Your booking details have been shared on your email " + email);
        referenceNumberText.setText(reference_number);
        packageNameText.setText(package_name);
        hospitalNameText.setText(provider_name);
        String formatedDate = "";
        // The result is handed to Long.parseLong, so it must be a decimal string. Any other value
        // throws NumberFormatException before the date and member fields are set.
        String formatedBDay = CommonMethods.parseDateMillis("yyyy-MM-dd", booking_date);
        long dtBBDay = Long.parseLong(formatedBDay);
        SimpleDateFormat MMDDYY = Constants.DISPLAY_DATE_FORMAT;
        // The numeric value is formatted with the shared display pattern held in Constants.
        formatedDate = CommonMethods.formatMillis(MMDDYY, dtBBDay);
        SimpleDateFormat sdf = new SimpleDateFormat("MMMM");
        dateText.setText(formatedDate);
        // Center names take priority. Home names are printed only when no center names were
        // collected.
        if(centerPatientNames.size() > 0){
            StringBuilder builder = new StringBuilder();
            for (String details : centerPatientNames) {
                // Each name is followed by " ,", so ["P1", "P2"] becomes "P1 ,P2 ,", and an empty
                // list gives an empty line.
                builder.append(details + " ,");
            }
            memberNameText.setText("" + builder.toString());
        }
        else
        {
            StringBuilder builder = new StringBuilder();
            for (String details : homePatientNames) {
                builder.append(details + " ,");
            }
            memberNameText.setText("" + builder.toString());
        }

    }
}
