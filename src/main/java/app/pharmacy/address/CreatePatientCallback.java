/*
 * Handles the reply to the create-patient request that SubmitAddressListener sends from
 * AddAddressActivity. Every response first hides the keyboard and dismisses the activity's
 * progress dialog. A successful body is parsed as JSON, and its SUCCESS flag decides the outcome:
 * when true, the server message is only logged; otherwise it is shown to the user in an OK dialog
 * titled Alert. Network failures, unreadable bodies and malformed JSON are only logged.
 */
package app.pharmacy.address;

import app.claims.upload.EcardHelper;
import app.text.CommonUtils;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Pharmacy.Activities.AddAddressActivity;


import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import okhttp3.ResponseBody;
public class CreatePatientCallback implements Callback<ResponseBody> {
    public final AddAddressActivity activity;

    public CreatePatientCallback(AddAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        CommonUtils.printResponse(
                "ttttt  ree 22 ",
                response,
                System.out
        );
        CommonMethods.hideKeyboard(activity.activity);
        if (activity.progressDialog != null) {
            CommonMethods.dismissSafely(activity.progressDialog);
        }

        if (response.isSuccessful()) {

            try {

                // The body string is taken once, because an OkHttp response body can be read only
                // a single time.
                String jsonData = response.body().string();

                try {

                    JSONObject jsonObject = new JSONObject(jsonData);
                    System.out.println("ttttt  boddy 22 " + jsonObject);

                    // A missing or non-boolean SUCCESS throws JSONException and ends handling with
                    // no dialog. On true, the screen is left as it is and only the message is
                    // logged.
                    if (jsonObject.getBoolean("SUCCESS")) {
                        String message = jsonObject.getString("message");
                        System.out.println("rrresspponnseeee message " + message);


                    } else {

                        // The message key is required here too; without it JSONException is thrown
                        // and no dialog appears.
                        String msg = jsonObject.getString("message");

                        EcardHelper.showOkDialog(
                                activity,
                                "Alert",
                                msg
                        );
                        System.out.println("rrresspponnseeee error message " + msg);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            CommonMethods.dismissSafely(activity.progressDialog);
            try {
                String data = response.errorBody().string();
                if (data != null) {
                    new JSONObject(data);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // Reached when no HTTP response arrives, for example when the connection fails. The
        // progress dialog is dismissed here as well, so it does not stay on screen.
        CommonUtils.logThrowableMessage(t, CommonUtils.newBuilderWithString("ttttt "), System.out);
        CommonMethods.dismissSafely(activity.progressDialog);
    }
}
