package app.cashless.listeners;

import java.io.IOException;
import java.io.PrintStream;

import app.call.net.ApiClient;
import app.text.CommonUtils;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Receives the rating check started in CashlessHistoryFragment.onCreateView. On success,
 * handleRateResponse stores the ratings and then starts the history load; on failure the history
 * loads without them.
 */
public class RatingCheckCallback implements Callback<ResponseBody> {
    public final CashlessHistoryFragment fragment;

    public RatingCheckCallback(CashlessHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        PrintStream out = System.out;
        CommonUtils.logThrowableMessage(t, new StringBuilder("ttttt "), out);
        // As with an empty rating body, the history still loads, without ratings.
        try {
            fragment.loadHistoryDetail(fragment.policyGroupSeq);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        System.out.println("ttttt  ree "+response);
        if (response.isSuccessful()) {
            try {
                String jSon = response.body().string();
                try {
                    CashlessHistoryFragment.handleRateResponse(fragment, jSon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (response.code() == 403 || response.code() == 401) {
            ApiClient.startLogoutActivity(null);
        }
    }
}
