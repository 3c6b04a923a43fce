/*
 * Retrofit callback for a request sent from the AppointmentDetails screen. A reply whose JSON has
 * SUCCESS true reloads that screen, and SUCCESS false shows the server's message in an alert. Both
 * onFailure and onResponse close details.progressDialog, and any reply also hides the keyboard
 * before the body is examined.
 */
package app.healthcheck.listeners;

import android.app.Activity;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.HealthChecks.Activities.AppointmentDetails;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import app.claims.upload.EcardHelper;
import app.text.CommonUtils;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AppointmentRefreshCallback implements Callback<ResponseBody> {
    public final AppointmentDetails details;

    public AppointmentRefreshCallback(AppointmentDetails appointmentDetails) {
        this.details = appointmentDetails;
    }


    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // A transport failure only logs and closes the progress dialog; the screen shows no
        // message.
        CommonUtils.logThrowableMessage(t, CommonUtils.newBuilderWithString("ttttt "), System.out);
        CommonMethods.dismissSafely(details.progressDialog);
    }


    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        CommonUtils.printResponse("ttttt  ree 22 ", response, System.out);
        CommonMethods.hideKeyboard(details.activity);
        if (details.progressDialog != null) {
            CommonMethods.dismissSafely(details.progressDialog);
        }
        if (response.isSuccessful()) {
            try {
                // A response body can be read only once, so its text is kept in responseString and
                // parsed from there.
                String responseString = response.body().string();
                try {
                    final JSONObject jObj = new JSONObject(responseString);
                    System.out.println("ttttt  boddy 22 " + jObj);
                    // getBoolean throws if SUCCESS is missing or not a boolean. That lands in the
                    // JSONException handler and leaves the screen unchanged apart from the closed
                    // dialog.
                    boolean status = jObj.getBoolean("SUCCESS");
                    if (status) {
                        String message = jObj.getString("message");
                        System.out.println("rrresspponnseeee message " + message);
                        // restart the screen without transition animations
                        Activity activity = details;
                        activity.finish();
                        activity.overridePendingTransition(0, 0);
                        activity.startActivity(activity.getIntent());
                        activity.overridePendingTransition(0, 0);
                    } else {
                        String message = jObj.getString("message");
                        // The message shows in an OK dialog over details, and the screen stays as
                        // it is.
                        EcardHelper.showOkDialog(details, "Alert", message);
                        System.out.println("rrresspponnseeee error message " + message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        } else {
            // An HTTP error status ends here with the dialog closed; the error body is read and
            // parsed, but none of its fields are used.
            CommonMethods.dismissSafely(details.progressDialog);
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
