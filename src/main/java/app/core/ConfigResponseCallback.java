package app.core;

import org.json.JSONObject;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reads the answer to the config request: when the server names an update link ("url") for this
 * app version, the loader's callback gets it. Failures and answers without a link change nothing.
 */
public class ConfigResponseCallback implements Callback<ResponseBody> {
    public final ConfigLoader configLoader;

    public ConfigResponseCallback(ConfigLoader configLoader) {
        this.configLoader = configLoader;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (!response.isSuccessful() || response.body() == null || configLoader.callback == null) {
            return;
        }
        try {
            JSONObject config = new JSONObject(response.body().string());
            String url = config.optString("url", "");
            if (!url.isEmpty()) {
                configLoader.callback.onUrlReceived(url);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        t.printStackTrace();
    }
}
