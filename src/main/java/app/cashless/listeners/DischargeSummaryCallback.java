/*
 * Handles the discharge-summary POST started by DischargeSummaryFragment. A successful body is
 * read as a string and passed to populateSummary, and a 401 or 403 reply starts logout.
 */
package app.cashless.listeners;

import java.io.IOException;

import org.json.JSONObject;

import app.call.net.ApiClient;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DischargeSummaryCallback implements Callback<ResponseBody> {
    public final DischargeSummaryFragment fragment;
    public DischargeSummaryCallback(DischargeSummaryFragment fragment, String url, JSONObject jsonObject) {
        this.fragment=fragment;
    }
    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.isSuccessful()) {
            String result;
            try {
                // If reading the body throws IOException, the trace is printed and the response is
                // dropped, leaving the screen as it was.
                result = response.body().string();
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            try {
                // Parse or view errors thrown by populateSummary are caught and printed here
                // rather than crashing the callback thread.
                DischargeSummaryFragment.populateSummary(fragment, result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (response.code() == 403 || response.code() == 401) {
            // Any other failing status code, and any transport failure reaching onFailure,
            // produces no visible message.
            ApiClient.startLogoutActivity(null);
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {

    }
}
