/*
 * Retrofit callback for a request sent from the PaymentSummary screen held in r. When the reply's
 * SUCCESS is true and r.totalAmount is above zero, it stores the returned appointment_slug
 * together with the patient's name, email, slug and amount as activity values. It also saves the
 * slug under "login", sets bookingStatus and calls startPayment. When the total is zero or below,
 * it opens PaymentSuccessfulActivity with the raw reply marked as cashless instead. SUCCESS false
 * shows the server's message in an alert, and any reply closes the progress dialog and hides the
 * keyboard.
 */
package app.healthcheck.listeners;

import android.content.Intent;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.HealthChecks.Activities.PaymentSuccessfulActivity;
import com.peltezo.vidalhealth.HealthChecks.Activities.PaymentSummary;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import app.claims.upload.EcardHelper;
import app.text.CommonUtils;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PaymentResponseCallback implements Callback<ResponseBody> {
    public final PaymentSummary r;

    public PaymentResponseCallback(PaymentSummary ps) {
        this.r = ps;
    }


    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // A transport failure only logs and closes the progress dialog; neither payment nor the
        // success screen starts.
        CommonUtils.logThrowableMessage(t, CommonUtils.newBuilderWithString("ttttt "), System.out);
        CommonMethods.dismissSafely(r.progressDialog);
    }


    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        CommonUtils.printResponse("ttttt  ree ",response, System.out);
        CommonMethods.hideKeyboard(r.activity);
        if (r.progressDialog != null) {
            CommonMethods.dismissSafely(r.progressDialog);
        }
        if (response.isSuccessful()) {
            try {
                String responseString = response.body().string();
                try {
                    JSONObject jObj = new JSONObject(responseString);
                    System.out.println("ttttt  boddy 22 "+jObj);
                    // A missing or non-boolean SUCCESS throws into the JSONException handler, so
                    // neither payment nor the success screen starts.
                    boolean status = jObj.getBoolean("SUCCESS");
                    if(status) {
                        // totalAmount is set by PaymentSummaryCallback from total_charges. For
                        // example, 0.0 takes the cashless branch below and 499.5 takes the payment
                        // branch.
                        if (r
                                .totalAmount > 0) {
                            String message = jObj.getString("message");
                            System.out.println("rrresspponnseeee message " + message);
                            // The server's appointment slug is kept in appointmentSlug and passed on
                            // under the "appointment_slug" key.
                            r
                                    .appointmentSlug = jObj.getString("appointment_slug");
                            // Each value is stored under its exact key, and the reads further down
                            // use the same keys, including the trailing space in "first_name " and
                            // "fv_appointment_amount ".
                            CommonMethods.putActivityValue(r
                                    .activity, "patient_slug", r
                                    .selfPatientSlugs);
                            CommonMethods.putActivityValue(r
                                    .activity, "appointment_slug", r
                                    .appointmentSlug);
                            // The amount is stored as text through string concatenation, so a
                            // total of 1500.0 becomes "1500.0".
                            CommonMethods.putActivityValue(r
                                    .activity, "fv_appointment_amount ", "" + r
                                    .totalAmount);
                            CommonMethods.putActivityValue(r
                                    .activity, "product_info", "Health Checks Appointment");
                            CommonMethods.putActivityValue(r
                                    .activity, "first_name ", r
                                    .selfPatientFullName);
                            CommonMethods.putActivityValue(r
                                    .activity, "email", r
                                    .selfPatientEmail);
                            // Besides the activity values, the slug goes to putPrefString under
                            // the "login" group, so it is kept in two places under the same
                            // "appointment_slug" key.
                            EcardHelper.putPrefString(r
                                    .activity, "login", "appointment_slug", r
                                    .appointmentSlug);
                            if (r
                                    .totalAmount > 0) {
                                // All values above are stored before startPayment runs; the three
                                // reads after it fetch them back only for logging.
                                r
                                        .bookingStatus = 1;
                                r
                                        .startPayment();
                                String fnm = CommonMethods.getActivityValue(r
                                        .activity, "first_name ");
                                String mail = CommonMethods.getActivityValue(r
                                        .activity, "email");
                                String am = CommonMethods.getActivityValue(r
                                        .activity, "fv_appointment_amount ");
                                System.out.println("ffirrtst if " + fnm + "  em " + mail + " amm " + am);
                            } else {
                                r
                                        .bookingStatus = 0;
                                r
                                        .startPayment();
                                String fnm = CommonMethods.getActivityValue(r
                                        .activity, "first_name ");
                                String mail = CommonMethods.getActivityValue(r
                                        .activity, "email");
                                String am = CommonMethods.getActivityValue(r
                                        .activity, "fv_appointment_amount ");
                                System.out.println("ffirrtst else " + fnm + "  em " + mail + " amm " + am);
                            }
                        } else {
                            // The Intent is built on r itself as its context. cashless_response
                            // carries the whole unparsed reply text, and STATUS is the string "0",
                            // not a number.
                            Intent intent = new Intent(r
                                    , PaymentSuccessfulActivity.class);
                            intent.putExtra("STATUS","0");
                            intent.putExtra("is_sucess_status",true);
                            intent.putExtra("is_cashless",true);
                            intent.putExtra("cashless_response",responseString);
                            r
                                    .startActivity(intent);
                        }

                    } else {
                        String message = jObj.getString("message");
                        // The server's message is shown in an OK dialog over r, and nothing else
                        // on the screen changes.
                        EcardHelper.showOkDialog(r,"Alert", message);
                        System.out.println("rrresspponnseeee error message "+message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        } else {
            // An HTTP error status ends with the dialog closed; the error body is read and parsed,
            // but none of its fields are used.
            CommonMethods.dismissSafely(r.progressDialog);
            try {
                String error = response.errorBody().string();
                if (error != null) {
                    JSONObject jObj = new JSONObject(error);
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

}
