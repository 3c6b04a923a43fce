/*
 * Handles the wellness services reply. On success it replaces the activity's item list with one
 * WellnessItem per entry of services. It then builds a new adapter over that list with the
 * background colors and sets it on the recycler view. A 401 or 403 starts the logout screen. Other
 * error codes, a SUCCESS of false and a network failure set no new adapter.
 */
package app.health.ui;

import com.peltezo.vidalhealth.Common.HomeScreen.WellnessActivity;
import com.peltezo.vidalhealth.R;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.call.net.ApiClient;

/**
 * Fills the wellness screen's grid with the services the server lists for the user's corporate.
 */
public class WellnessResponseCallback implements Callback<ResponseBody> {
    public final WellnessActivity activity;

    public WellnessResponseCallback(WellnessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (!response.isSuccessful()) {
            // 401 and 403 are handled alike, as a session the server no longer accepts.
            if (response.code() == 403 || response.code() == 401) {
                ApiClient.startLogoutActivity(activity);
            }
            return;
        }
        try {
            JSONObject json = new JSONObject(response.body().string());
            if (json.getBoolean("SUCCESS")) {
                JSONArray services = json.getJSONArray("services");
                // Clearing first makes a repeated reply replace the list rather than add to it.
                activity.items.clear();
                for (int i = 0; i < services.length(); i++) {
                    JSONObject s = services.getJSONObject(i);
                    // key, name and icon are required; a missing one throws JSONException and no
                    // adapter is set. react_url defaults to an empty string, is_react_module to
                    // false, and order to the 1-based position, so a third entry without order
                    // gets 3.
                    activity.items.add(new WellnessItem(s.getString("key"), s.getString("name"), s.getString("icon"),
                            s.optString("react_url"), s.optInt("order", i + 1), s.optBoolean("is_react_module")));
                }
                String[] colors = activity.getResources().getStringArray(R.array.backgroundcolors);
                // The adapter is rebuilt over the same items list on each successful reply.
                activity.servicesAdapter = new WellnessServicesAdapter(activity.items, colors, activity);
                activity.recyclerView.setAdapter(activity.servicesAdapter);
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
    }
}
