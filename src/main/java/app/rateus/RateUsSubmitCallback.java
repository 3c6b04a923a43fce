/*
 * Handles the server reply to a rating submission. A successful response whose JSON has SUCCESS
 * true makes the activity show its thank-you step and finish. A 401 or 403 starts logout. Every
 * other outcome, including a network failure, is only printed and leaves the screen as it is.
 */
package app.rateus;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.profile.RateUs.RateUsActivity;

import app.call.net.ApiClient;
import okhttp3.ResponseBody;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RateUsSubmitCallback implements Callback<ResponseBody> {

    private final RateUsActivity activity;

    public RateUsSubmitCallback(RateUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        System.out.println("ttttt " + t.getMessage());
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        System.out.println("ttttt  ree " + response);
        // The keyboard is hidden on every received response, before the status is checked.
        CommonMethods.hideKeyboard(activity.activity);
        if (response.isSuccessful()) {
            try {
                String resp = response.body().string();
                try {
                    JSONObject respObj = new JSONObject(resp);
                    System.out.println("ttttt  boddy " + response);
                    if (respObj.getBoolean("SUCCESS")) {
                        // getString throws JSONException when message is absent. That lands in the
                        // catch below and skips the thank-you step.
                        String msgResult = respObj.getString("message");
                        activity.showThankYouAndFinish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        else if(response.code() == 403 || response.code() == 401){
            ApiClient.startLogoutActivity(activity.context);
        }
    }
}
