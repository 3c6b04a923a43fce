/*
 * Handles the reply to the pin code validation posted by PinCodeCheckListener. Each response first
 * hides the keyboard and dismisses the activity's progress dialog. A successful body is parsed as
 * JSON. When SUCCESS is false, the server message is shown through
 * CommonMethods.profileCompleteness under the title Alert; a true SUCCESS only logs the message.
 * Request failures, body read errors and bad JSON are only logged.
 */
package app.pharmacy.address;

import app.text.CommonUtils;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Pharmacy.Activities.PharmacyHomeActivity;


import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import okhttp3.ResponseBody;
public class PinCodeValidateCallback implements Callback<ResponseBody> {
    public final PharmacyHomeActivity activity;

    public PinCodeValidateCallback(PharmacyHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        CommonUtils.printResponse(
                "ttttt  ree ",
                response,
                System.out
        );
        CommonMethods.hideKeyboard(activity.activity);
        if (activity.progressDialog != null) {
            CommonMethods.dismissSafely(activity.progressDialog);
        }

        if (response.isSuccessful()) {

            try {

                // The body is read once into a string, since an OkHttp body cannot be read again.
                String jsonData = response.body().string();

                try {

                    JSONObject jsonObject = new JSONObject(jsonData);
                    System.out.println("ttttt  boddy 22 " + jsonObject);

                    // If SUCCESS or message is absent, JSONException is thrown and caught below,
                    // so the user sees nothing for that reply.
                    if (jsonObject.getBoolean("SUCCESS")) {
                        String message = jsonObject.getString("message");
                        System.out.println("rrresspponnseeee message " + message);
                    } else {

                        String msg = jsonObject.getString("message");

                        CommonMethods.profileCompleteness(activity, "Alert", msg);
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
        CommonUtils.logThrowableMessage(t, CommonUtils.newBuilderWithString("ttttt "), System.out);
        CommonMethods.dismissSafely(activity.progressDialog);
    }
}
