/*
 * Retrofit callback that loads the payment summary into the PaymentSummary screen held in r. On a
 * reply with SUCCESS true, it sets r.totalAmount from total_charges and labels payNowButton to
 * match. It then turns each non-empty at_home_charges and at_center_charges object into a
 * HealthCheckPackage. Each package combines the server's name, patient count and price with the
 * screen's own collection type, branch, address and date for that mode, plus the patients parsed
 * from the matching patient array. PaymentSummary.bindPackages then shows the list, and
 * PaymentResponseCallback later reads the totalAmount set here to choose between payment and the
 * cashless screen.
 */
package app.healthcheck.listeners;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.HealthChecks.Activities.PaymentSummary;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.healthchecks.models.HealthCheckPackage;
import app.text.CommonUtils;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PaymentSummaryCallback implements Callback<ResponseBody> {
    public final PaymentSummary r;

    public PaymentSummaryCallback(PaymentSummary ps) {
        this.r = ps;
    }


    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // A transport failure logs and closes the progress dialog; no packages are added and
        // bindPackages is not called.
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
                    boolean status = jObj.getBoolean("SUCCESS");
                    if(status) {
                        String message = jObj.getString("message");
                        System.out.println("rrresspponnseeee message "+message);

                        r
                                .totalAmount  = jObj.getDouble("total_charges");
                        // A total of 499.5 labels the button "PAY NOW", while 0.0 or any negative
                        // total labels it "PROCEED".
                        if (r.totalAmount > 0) {
                            r
                                    .payNowButton.setText("PAY NOW");
                        } else{
                            r
                                    .payNowButton.setText("PROCEED");
                        }
                        jObj.getBoolean("multi_package");
                        // getJSONObject throws if the key is absent, which skips to the
                        // JSONException handler with no package bound. The reply must therefore
                        // carry both charge objects, even when one of them is empty.
                        JSONObject at_home_charges =jObj.getJSONObject("at_home_charges");
                        // An empty object {} adds no package for that mode.
                        if (at_home_charges!=null&&at_home_charges.length()>0) {
                            HealthCheckPackage healthCheckPackage = null;
                            String package_name = at_home_charges.getString("package_name");
                            int no_of_patients = at_home_charges.getInt("no_of_patients");
                            // The at-home price is read from package_price and is required; the
                            // at-center block reads package_price_gst instead.
                            double package_price_gst = at_home_charges.getDouble("package_price");
                            JSONArray at_home_patients = jObj.getJSONArray("at_home_patients");
                            int len = at_home_patients.length();
                            System.out.println("llleeeeen eee "+len);
                            healthCheckPackage = new HealthCheckPackage(package_name,no_of_patients,package_price_gst,
                                    r.atHomeCollectionType, r.atHomeBranchName, r.atHomeBranchAddress,
                                    r.atHomeDate, PaymentSummary.parsePatients(r, at_home_patients));
                            // healthCheckPackages is appended to and not cleared here, so a second
                            // successful reply adds its packages after the first set.
                            r
                                    .healthCheckPackages.add(healthCheckPackage);
                        }
                        JSONObject at_center_charges =jObj.getJSONObject("at_center_charges");
                        if (at_center_charges!=null&&at_center_charges.length()>0){
                            HealthCheckPackage healthCheckPackage = null;
                            String package_name = at_center_charges.getString("package_name");
                            int no_of_patients = at_center_charges.getInt("no_of_patients");
                            // Falling back to 0.0 keeps a reply without package_price_gst from
                            // throwing.
                            double package_price_gst = at_center_charges.has("package_price_gst") == true ? at_center_charges.getDouble("package_price_gst") : 0.0;
                            JSONArray at_center_patients = jObj.getJSONArray("at_center_patients");
                            int len = at_center_patients.length();
                            System.out.println("llleeeeen eee "+len);
                            healthCheckPackage = new HealthCheckPackage(package_name,no_of_patients,package_price_gst,
                                    r.atCenterCollectionType, r.atCenterBranchName, r.atCenterBranchAddress,
                                    r.atCenterDate, PaymentSummary.parsePatients(r, at_center_patients));
                            r
                                    .healthCheckPackages.add(healthCheckPackage);
                        }

                        // Runs only after both blocks, so the bound list holds the at-home
                        // package, if any, ahead of the at-center one.
                        PaymentSummary.bindPackages(r);
                    } else {
                        // With SUCCESS false the message is only logged; the button text and the
                        // package list stay as they were.
                        String message = jObj.getString("message");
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
            // but no packages or amounts change.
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
