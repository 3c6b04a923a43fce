/*
 * Handles the reply to the transactions-history request made by TrackCashlessClickListener. Every
 * path dismisses the activity's progress dialog. A successful reply with "SUCCESS" true opens
 * HealthPrimeRiderWebActivity at the returned url. A reply with "SUCCESS" false shows its
 * "status_message" in an alert. A 401 or 403 status logs the user out, while a network failure is
 * only logged.
 */
package app.listeners;

import android.content.Intent;

import app.call.net.ApiClient;
import app.text.CommonUtils;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.HomeScreen.HealthPrimeRiderWebActivity;
import com.peltezo.vidalhealth.TPA.Activities.BFHLActivity;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TransactionHistoryCallback implements Callback<okhttp3.ResponseBody> {
    public final BFHLActivity activity;

    /**
     * Only the activity is kept; the request body and url are not stored.
     */
    public TransactionHistoryCallback(BFHLActivity activity, JSONObject requestBody, String url) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<okhttp3.ResponseBody> call, Throwable throwable) {
        CommonUtils.logThrowableMessage(throwable, CommonUtils.newBuilderWithString("ttttt "), System.out);
        CommonMethods.dismissSafely(this.activity.progressDialog);
    }

    @Override
    public void onResponse(Call<okhttp3.ResponseBody> call, Response<okhttp3.ResponseBody> response) {
        // Runs before any check, so the keyboard is hidden for every HTTP reply.
        CommonMethods.hideKeyboard(this.activity.hostActivity);
        if (this.activity.progressDialog != null) {
            CommonMethods.dismissSafely(this.activity.progressDialog);
        }
        if (response.isSuccessful()) {
            try {
                // A body can be read only once, so it is read into a string before parsing.
                String body = response.body().string();
                try {
                    JSONObject json = new JSONObject(body);
                    // A missing "SUCCESS" key or a non-boolean value throws JSONException, which
                    // is only logged, so the user sees nothing.
                    if (json.getBoolean("SUCCESS")) {
                        String url = json.getString("url");
                        Intent intent = new Intent(this.activity, HealthPrimeRiderWebActivity.class);
                        intent.putExtra("url", url);
                        this.activity.startActivity(intent);
                        return;
                    } else {
                        String statusMessage = json.getString("status_message");
                        CommonMethods.profileCompleteness(this.activity.hostActivity, "Alert", statusMessage);
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
            } catch (IOException e2) {
                e2.printStackTrace();
                return;
            }
        } else {
            // Non-2xx replies other than 401 and 403 show no message and only close the dialog.
            CommonMethods.dismissSafely(this.activity.progressDialog);
            if (response.code() == 403 || response.code() == 401) {
                ApiClient.startLogoutActivity(this.activity.hostActivity);
            }
        }
    }// public void onResponse(Call<okhttp3.ResponseBody> call, Response<okhttp3.ResponseBody> response)
}
