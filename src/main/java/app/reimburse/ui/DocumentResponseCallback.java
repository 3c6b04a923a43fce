package app.reimburse.ui;

import java.io.IOException;

import app.call.net.ApiClient;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Passes the raw body text to ReimburseHistoryFragment.onRateResponse.
 */
public class DocumentResponseCallback implements Callback<ResponseBody> {
    public final ReimburseHistoryFragment owner;

    public DocumentResponseCallback(ReimburseHistoryFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        System.out.println("ttttt " + t.getMessage());
        // As with an empty rating body, the claims still load, without ratings.
        try {
            owner.fetchSubClaims();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

        // A body that cannot be read is logged and dropped. 401 or 403 starts logout. Any other
        // error code is ignored; onFailure logs and loads the claims without ratings.
        if (response.isSuccessful()) {

            String res;
            try {
                res = response.body().string();
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            try {
                ReimburseHistoryFragment.onRateResponse(owner, res);

            } catch (Exception e) {
                e.printStackTrace();

            }
        } else if (response.code() == 403 || response.code() == 401) {
            ApiClient.startLogoutActivity(null);

        }
    }
}
